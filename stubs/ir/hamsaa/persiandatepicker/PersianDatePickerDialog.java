// Stand-in for ir.hamsaa.persiandatepicker.PersianDatePickerDialog (JitPack only): year, month and day pickers over the Jalali calendar.
package ir.hamsaa.persiandatepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.hamsaa.persiandatepicker.api.PersianPickerListener;
import ir.hamsaa.persiandatepicker.date.PersianDateImpl;

import java.util.Calendar;

import saman.zamani.persiandate.PersianDate;

/**
 * Set up with the setters, then show(). The listener hears of the date the user confirms
 * (onDateSelected) or of a cancel (onDismissed).
 */
public class PersianDatePickerDialog {
    /** For setMinYear/setMaxYear: the current Jalali year. */
    public static final int THIS_YEAR = -1;
    public static final int NO_TITLE = 0;
    public static final int WEEKDAY_DAY_MONTH_YEAR = 1;
    public static final int DAY_MONTH_YEAR = 2;

    private static final String[] WEEKDAYS = {"یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه"};

    private final Context context;
    private String positiveButtonString = "تایید";
    private String negativeButtonString = "انصراف";
    private String todayButtonString = "امروز";
    private boolean todayButtonVisible;
    private int minYear;
    private int maxYear = THIS_YEAR;
    private int initYear;
    private int initMonth;
    private int initDay;
    private Integer actionTextColor;
    private int titleType = WEEKDAY_DAY_MONTH_YEAR;
    private boolean showInBottomSheet;
    private PersianPickerListener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
        minYear = new PersianDate().getShYear() - 100;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negativeButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        todayButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayButtonVisible = visible;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int minYear) {
        this.minYear = minYear;
        return this;
    }

    public PersianDatePickerDialog setMaxYear(int maxYear) {
        this.maxYear = maxYear;
        return this;
    }

    /** The date shown first (Jalali); today when not set or out of range. */
    public PersianDatePickerDialog setInitDate(int year, int month, int day) {
        initYear = year;
        initMonth = month;
        initDay = day;
        return this;
    }

    /** Text colour of the buttons. */
    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    /** NO_TITLE, WEEKDAY_DAY_MONTH_YEAR or DAY_MONTH_YEAR of the date being picked. */
    public PersianDatePickerDialog setTitleType(int titleType) {
        this.titleType = titleType;
        return this;
    }

    public PersianDatePickerDialog setShowInBottomSheet(boolean showInBottomSheet) {
        this.showInBottomSheet = showInBottomSheet;
        return this;
    }

    public PersianDatePickerDialog setListener(PersianPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        PersianDate today = new PersianDate();
        int max = maxYear == THIS_YEAR ? today.getShYear() : maxYear;
        int min = Math.min(minYear == THIS_YEAR ? today.getShYear() : minYear, max);
        boolean initValid = initYear >= min && initYear <= max && initMonth >= 1 && initMonth <= 12
                && initDay >= 1 && initDay <= PersianDate.getMonthLength(initYear, initMonth);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setVisibility(titleType == NO_TITLE ? View.GONE : View.VISIBLE);
        root.addView(title);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        NumberPicker year = picker(pickers, min, max, initValid ? initYear : Math.max(min, Math.min(max, today.getShYear())));
        NumberPicker month = picker(pickers, 1, 12, initValid ? initMonth : today.getShMonth());
        String[] monthNames = new String[12];
        for (int i = 0; i < 12; i++) {
            monthNames[i] = PersianDate.monthName(i + 1);
        }
        month.setDisplayedValues(monthNames);
        NumberPicker day = picker(pickers, 1, 31, initValid ? initDay : today.getShDay());
        root.addView(pickers);

        Runnable update = () -> {
            day.setMaxValue(PersianDate.getMonthLength(year.getValue(), month.getValue()));
            PersianDate picked = new PersianDate().initJalaliDate(year.getValue(), month.getValue(), day.getValue());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(picked.getTime());
            String text = picked.getShDay() + " " + picked.monthName() + " " + picked.getShYear();
            title.setText(titleType == WEEKDAY_DAY_MONTH_YEAR
                    ? WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " " + text : text);
        };
        NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) -> update.run();
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        day.setOnValueChangedListener(onChange);
        update.run();

        Dialog dialog = showInBottomSheet ? new BottomSheetDialog(context) : new AppCompatDialog(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        Button positive = button(buttons, positiveButtonString);
        Button negative = button(buttons, negativeButtonString);
        Button todayButton = button(buttons, todayButtonString);
        todayButton.setVisibility(todayButtonVisible ? View.VISIBLE : View.GONE);
        root.addView(buttons);
        positive.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onDateSelected(new PersianDateImpl(year.getValue(), month.getValue(), day.getValue()));
            }
        });
        negative.setOnClickListener(v -> dialog.cancel());
        todayButton.setOnClickListener(v -> {
            PersianDate now = new PersianDate();
            year.setValue(now.getShYear());
            month.setValue(now.getShMonth());
            update.run();
            day.setValue(now.getShDay());
            update.run();
        });
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onDismissed();
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private NumberPicker picker(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private Button button(LinearLayout parent, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setBackground(null);
        if (actionTextColor != null) {
            button.setTextColor(actionTextColor);
        }
        parent.addView(button);
        return button;
    }
}

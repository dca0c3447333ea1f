/*
 * Turns one click into one of many actions, chosen by an action code and carrying a target and a
 * payload that each case casts to the types it expects. Cases share an offer link, open comment,
 * bug, offer-search, property and details sheets, install a downloaded APK, batch-register offers,
 * change the mobile number, cancel or resend an OTP, and open a Persian date picker. Several cases
 * start a request through ApiClient or AppConfig and pass a callback object built around the
 * target. A target or payload of the wrong type fails only at click time with a
 * ClassCastException.
 */
package app.comments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import app.dispatch2.RegisterForm;
import app.login.handlers.DateCallback;
import app.login.handlers.TargetCallback;
import app.login.handlers.MultiCallback;
import app.login.handlers.ResultDispatcher;
import app.login.handlers.TaggedCallback;
import app.login.handlers.MultiCallback2;
import app.daldenix.ui.MiniAppAdapter;
import app.daldenix.ui.MiniAppListFragment;
import app.daldenix.ui.PlayerEventHandler;
import app.offers.SearchHistoryFragment;
import app.offers.OfferDismissListener;
import app.offers.SearchHistoryHandler;
import app.offers.ui.OfferAdapter;
import app.offers.ui.OfferSearchSheet;
import app.propertyui.PropertyBottomSheet;
import app.remote.AppConfig;
import app.remote.ApiClient;
import app.history.DeleteHistoryCallback;


import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protobuf.Empty;

import ir.zennovik.appsansdk.tools.debugging.WarningsDebugFragment;
import ir.zennovik.crm.intr.Comment;
import ir.zennovik.crm.intr.Offer;
import ir.zennovik.crm.intr.RegisterMiniAppBatchRequest;
import ir.zennovik.crm.intr.SearchHistory;
import ir.zennovik.crm.intr.sso.ChangeMobileRequest;
import ir.briralin.app.activities.login.LoginOTPEntryViewHolder;
import ir.briralin.app.ui.views.ButtonView;

import app.model.OfferItem;

import java.io.File;
import java.util.ArrayList;

import viewmodels.MiniAppListViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import phone.PhoneView;

import services.UserRef;
import gateway.SsoGateway;

import screens.ApkInstallFragment;

import sms.SmsReceiver;

import binding.EditTextWatcher;

public final class PayloadClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    /**
     * Per-click data whose type depends on the action: for example an Offer for 0, a file name for
     * 2, and a Context for 12, 13 and 15.
     */
    public final Object payload;

    public PayloadClickListener(Object obj, int i, Object obj2) {
        this.action = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object target = this.target;
        switch (this.action) {
            case 0:
                // Target is a callback wrapping the sheet fragment; the chooser starts from that
                // sheet's activity, so the sheet must be attached.
                Activity activity = ((CommentsSheetFragment) ((TargetCallback) target).target).getActivity();
                String title = ((Offer) payload).getTitle();
                String miniAppName = ((Offer) payload).getMiniAppName();
                // The message is a Persian sentence naming the offer title, then a newline, then a
                // fixed URL prefix ending in the offer's mini app name.
                StringBuilder sb = new StringBuilder("سرویس ");
                sb.append(title);
                sb.append(" را روی سوپراپ نمونه امتحان کنید!\n");
                sb.append("https://app.superapp.example/app/");
                sb.append(miniAppName);
                String text = sb.toString();
                // ACTION_SEND with text/plain and EXTRA_TEXT, wrapped in a chooser so the user
                // picks the receiving app each time.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", text);
                activity.startActivity(Intent.createChooser(intent, "اشتراک گذاری با..."));
                return;
            case 1:
                MultiCallback multiCallback = (MultiCallback) target;
                CommentsSheetFragment commentsSheetFragment = (CommentsSheetFragment) multiCallback.target;
                Offer offer = commentsSheetFragment.offer;
                CommentBottomSheetDialog commentBottomSheetDialog = new CommentBottomSheetDialog();
                // The dialog starts with a zero rating and not submitted, and the payload Comment
                // is attached. Its dismiss dispatcher (code 1) gets the callback and the dialog.
                commentBottomSheetDialog.rating = 0;
                commentBottomSheetDialog.submitted = false;
                commentBottomSheetDialog.offer = offer;
                commentBottomSheetDialog.comment = (Comment) payload;
                commentBottomSheetDialog.dismissListener = new DismissDispatcher(multiCallback, 1, commentBottomSheetDialog);
                commentBottomSheetDialog.show(commentsSheetFragment.getParentFragmentManager(), "comment");
                return;
            case 2:
                ApkInstallFragment installFragment = (ApkInstallFragment) target;
                installFragment.getClass();
                Intent intent2 = new Intent("android.intent.action.VIEW");
                // The file is looked up by the payload name in the public Downloads directory.
                File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                String fileName = (String) payload;
                File file = new File(externalStoragePublicDirectory, fileName);
                // getUriForFile turns the file into a content URI under this authority. It throws
                // IllegalArgumentException unless a FileProvider with that authority is declared
                // and its paths cover the file.
                Uri uri = FileProvider.getUriForFile(installFragment.getActivity(), "ir.briralin.app.briralin.provider", file);
                Intent intent3 = new Intent("android.intent.action.INSTALL_PACKAGE");
                intent3.setData(uri);
                intent3.setFlags(268435457);
                // The install screen starts only while the fragment is attached.
                if (installFragment.getActivity() != null) {
                    installFragment.getActivity().startActivity(intent3);
                    return;
                }
                return;
            case 3:
                MiniAppListFragment miniAppListFragment = (MiniAppListFragment) target;
                miniAppListFragment.getClass();
                OfferSearchSheet offerSearchSheet = new OfferSearchSheet();
                // The search sheet's dismiss dispatcher (code 2) carries the list fragment and the
                // view model passed as payload.
                offerSearchSheet.dismissListener = new DismissDispatcher((Object) miniAppListFragment, 2, (MiniAppListViewModel) payload);
                offerSearchSheet.show(miniAppListFragment.getParentFragmentManager(), "add_service");
                return;
            case 4:
                OfferSearchSheet offerSearchSheet2 = (OfferSearchSheet) target;
                offerSearchSheet2.getClass();
                AppConfig config = AppConfig.getInstance();
                // The adapter's extraItems list supplies the offer ids for a single batch
                // registration request.
                ArrayList list = (ArrayList) ((OfferAdapter) payload).extraItems;
                TaggedCallback taggedCallback = new TaggedCallback(3, offerSearchSheet2);
                ((UserRef) config.userService.payload).getClass();
                ApiClient instance = ApiClient.getInstance();
                ListenableFuture<Empty> registerMiniAppBatch = ApiClient.getInstance().miniAppService.registerMiniAppBatch((RegisterMiniAppBatchRequest) RegisterMiniAppBatchRequest.newBuilder().addAllOfferId(list).build());
                instance.getClass();
                // With directExecutor, TaggedCallback (code 3, holding the search sheet) runs on
                // whichever thread completes the future, which is not necessarily the main thread.
                Futures.addCallback(registerMiniAppBatch, taggedCallback, MoreExecutors.directExecutor());
                return;
            case 5:
                // The tab click is delegated with the tab's text view and the clicked view.
                WarningsDebugFragment.onTabClicked((WarningsDebugFragment) target, (AppCompatTextView) payload, view);
                return;
            case 6:
                PropertyBottomSheet propertyBottomSheet = (PropertyBottomSheet) target;
                propertyBottomSheet.getClass();
                try {
                    String path = propertyBottomSheet.propertyPath;
                    JSONObject json = (JSONObject) payload;
                    // With a property path set, only that key's string reaches the listener;
                    // without one, the whole object passes through joinValues.
                    if (path != null) {
                        propertyBottomSheet.listener.onValueSelected(json.getString(path));
                    } else {
                        propertyBottomSheet.listener.onValueSelected(PropertyBottomSheet.joinValues(json));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                propertyBottomSheet.dismiss();
                return;
            case 7:
                SearchHistoryFragment offersFragment = (SearchHistoryFragment) target;
                offersFragment.getClass();
                // Posting to the main looper runs the task (code 12, holding the fragment and the
                // adapter) after the current click handling returns, not inside it.
                new Handler(Looper.getMainLooper()).post(new TaskDispatcher((Object) offersFragment, 12, (Object) (OfferAdapter) payload));
                return;
            case 8:
                // The history entry to delete is named by the payload string and is confirmed
                // through the callback's fragment.
                SearchHistoryFragment.confirmDelete((SearchHistoryFragment) ((DeleteHistoryCallback) target).fragment, (String) payload);
                return;
            case 9:
                OfferAdapter offerAdapter = (OfferAdapter) target;
                // Here extraItems holds a PlayerEventHandler whose target is the search history
                // fragment and whose payload is an OfferAdapter; without a handler the click does
                // nothing.
                PlayerEventHandler selectionHandler = (PlayerEventHandler) offerAdapter.extraItems;
                if (selectionHandler != null) {
                    SearchHistoryFragment offersFragment2 = (SearchHistoryFragment) selectionHandler.target;
                    offersFragment2.getClass();
                    Offer offer2 = (Offer) payload;
                    CommentsSheetFragment sheet = CommentsSheetFragment.newInstance(offer2);
                    // OfferDismissListener receives the fragment, the offer, the sheet and the
                    // handler's adapter.
                    sheet.dismissListener = new OfferDismissListener(offersFragment2, offer2, sheet, (OfferAdapter) selectionHandler.payload);
                    // Shown with the child fragment manager, so the sheet belongs to the search
                    // history fragment.
                    sheet.show(offersFragment2.getChildFragmentManager(), "service_details");
                    return;
                }
                return;
            case 10:
                // MiniAppAdapter's inflater field is cast to the history handler; when it is null,
                // taps on history rows do nothing.
                SearchHistoryHandler searchHistoryHandler = (SearchHistoryHandler) ((MiniAppAdapter) target).inflater;
                if (searchHistoryHandler != null) {
                    searchHistoryHandler.onHistorySelected((SearchHistory) payload);
                    return;
                }
                return;
            case 12:
                PhoneView changeMobileDialog = (PhoneView) target;
                ButtonView buttonView = changeMobileDialog.submitButton;
                // The submit button is disabled and switched to progress mode before the request,
                // so further taps cannot send a second edit.
                buttonView.setEnabled(false);
                buttonView.setProgressMode(true);
                ResultDispatcher resultDispatcher = AppConfig.getInstance().miniAppService;
                // The number sent is the phone input's text exactly as entered.
                String mobile = changeMobileDialog.phoneInput.getText().toString();
                Context context = (Context) payload;
                EditTextWatcher editTextWatcher = new EditTextWatcher(changeMobileDialog, 16, context);
                ((SsoGateway) resultDispatcher.pool).getClass();
                ApiClient instance2 = ApiClient.getInstance();
                ListenableFuture<Empty> editMobile = ApiClient.getInstance().userSsoService.editMobile((ChangeMobileRequest) ChangeMobileRequest.newBuilder().setMobile(mobile).build());
                instance2.getClass();
                // As in case 4, EditTextWatcher (code 16, holding the dialog and the payload
                // Context) runs on the thread that completes the future.
                Futures.addCallback(editMobile, editTextWatcher, MoreExecutors.directExecutor());
                return;
            case 13:
                LoginOTPEntryViewHolder loginOTPEntryViewHolder = (LoginOTPEntryViewHolder) target;
                // Acts only while a countdown exists. It unregisters the SMS receiver from the
                // payload Context when one is set, then cancels the timer. unregisterReceiver
                // throws IllegalArgumentException if the receiver was not registered on that
                // Context.
                if (loginOTPEntryViewHolder.countdownTimer != null) {
                    SmsReceiver smsRetriever = loginOTPEntryViewHolder.smsRetriever;
                    if (smsRetriever != null) {
                        ((Context) payload).unregisterReceiver(smsRetriever);
                    }
                    loginOTPEntryViewHolder.countdownTimer.cancel();
                    return;
                }
                return;
            case 14:
                LoginOTPEntryViewHolder loginOTPEntryViewHolder2 = (LoginOTPEntryViewHolder) target;
                // Shows the progress indicator, stops further resend taps and hides the icon
                // before requesting a new OTP for the payload string.
                loginOTPEntryViewHolder2.progressIndicator.setVisibility(0);
                loginOTPEntryViewHolder2.resendLayout.setClickable(false);
                loginOTPEntryViewHolder2.iconView.setVisibility(8);
                ResultDispatcher authDispatcher = AppConfig.getInstance().miniAppService;
                MultiCallback2 taskCallback = new MultiCallback2(11, loginOTPEntryViewHolder2);
                authDispatcher.requestOtp((String) payload, taskCallback);
                return;
            case 15:
                RegisterForm dateSelectionDialog = (RegisterForm) target;
                dateSelectionDialog.getClass();
                Context context2 = (Context) payload;
                // The picker is built on the payload Context, with Persian button labels and the
                // today button hidden.
                ir.hamsaa.persiandatepicker.PersianDatePickerDialog datePicker = new ir.hamsaa.persiandatepicker.PersianDatePickerDialog(context2);
                datePicker.setPositiveButtonString("ثبت");
                datePicker.setNegativeButton("لغو");
                datePicker.setTodayButton("امروز");
                datePicker.setTodayButtonVisible(false);
                // Years run from 1250 to the current year (-1), and the picker starts from the
                // dialog's current year, month and day.
                datePicker.setMinYear(1250);
                datePicker.setMaxYear(-1);
                int year = dateSelectionDialog.year;
                int month = dateSelectionDialog.month;
                int day = dateSelectionDialog.day;
                // The picker opens on the form's stored year, month and day.
                datePicker.setInitDate(year, month, day);
                datePicker.setActionTextColor(-7829368);
                datePicker.setTitleType(2);
                datePicker.setShowInBottomSheet(true);
                // The chosen date goes to DateCallback (code 11), which holds the form.
                datePicker.setListener(new DateCallback(11, dateSelectionDialog));
                datePicker.show();
                return;
            default:
                // Any other action code opens the details sheet for a catalog offer item; the
                // dismiss dispatcher (code 4) gets the item and the sheet. Before show, getTag
                // returns null, so the sheet is added without a tag.
                app.catalog.OfferAdapter catalogAdapter = (app.catalog.OfferAdapter) target;
                catalogAdapter.getClass();
                OfferItem offerItem = (OfferItem) payload;
                CommentsSheetFragment sheet2 = CommentsSheetFragment.newInstance(offerItem.offer);
                sheet2.dismissListener = new DismissDispatcher((Object) offerItem, 4, (Object) sheet2);
                sheet2.show(catalogAdapter.fragmentManager, sheet2.getTag());
                return;
        }
    }
}

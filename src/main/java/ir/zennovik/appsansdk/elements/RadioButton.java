/*
 * Radio-button element built on AppCompatRadioButton. init runs the Button setup, then applies in
 * turn the reverse layout, highlight color, checked state, disabled state and groupvalue.
 * RadioGroup reports the groupvalue when this button is checked. onUpdate repeats the same steps
 * with the merged attributes, and notifyAddedToLayout applies the disabled state again once the
 * button sits in a layout.
 */
package ir.zennovik.appsansdk.elements;

import androidx.appcompat.widget.AppCompatRadioButton;

import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.core.content.res.ResourcesCompat;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <radiobutton groupvalue='machine learning' text='یادگیری ماشین' />
 * <radiobutton groupvalue='deep learning' text='یادگیری عمیق' checked='true' />
 * <radiobutton groupvalue='ai' text='هوش مصنوعی' />
 * */
public class RadioButton extends Button {
	private String groupValue = null;







	public void init(AppCompatRadioButton radioButtonView, org.jsoup.nodes.Element element) {
		super.init(radioButtonView, element);
		setView(radioButtonView);
		// The attribute set is built from the tag here instead of using the inherited field.
		init(radioButtonView, AttributeSet.fromXML(element));
	}

	private void init(AppCompatRadioButton radioButtonView, AttributeSet attributeSet) {
		parseReverse(radioButtonView, attributeSet);
		parseRadioColor(radioButtonView, attributeSet);
		// parseChecked runs after parseReverse, so the checked attribute overrides the
		// setChecked(true) that reverse mode performs.
		parseChecked(radioButtonView, attributeSet);
		parseDisabled(radioButtonView, attributeSet);
		parseGroupValue(radioButtonView, attributeSet);
	}

	//Constructors
	public RadioButton() {
		super();
		setName(NAME);
	}


	private void parseChecked(AppCompatRadioButton radioButtonView, AttributeSet attributeSet) {
		// The state is set on every run: any value other than "true", in any letter case, leaves
		// the button unchecked.
		radioButtonView.setChecked(attributeSet.attr(ATTR_CHECKED).equalsIgnoreCase("true"));
	}


	private void parseDisabled(AppCompatRadioButton radioButtonView, AttributeSet attributeSet) {
		// The attribute is inverted: disabled="true" gives setEnabled(false), and anything else
		// enables the button.
		radioButtonView.setEnabled(!attributeSet.attr(ATTR_DISABLED).equalsIgnoreCase("true"));
	}

	private void parseGroupValue(AppCompatRadioButton radioButtonView, AttributeSet attributeSet) {
		// When the attribute is absent the earlier groupvalue is kept, so an update without it
		// does not clear the value.
		if(attributeSet.hasAttr(ATTR_GROUP_VALUE))
		{
			groupValue = attributeSet.attr(ATTR_GROUP_VALUE);
		}
	}

	//Static Methods
	public static RadioButton parseRadioButton(org.jsoup.nodes.Element element, ZennovikSession session) {
		RadioButton radioButton = new RadioButton();
		radioButton.setSession(session);
		AppCompatRadioButton radioButtonView = new AppCompatRadioButton(session.getContext(), null);
		radioButton.init(radioButtonView, element);
		radioButton.afterInit(radioButtonView, element);
		return radioButton;
	}

	private void parseRadioColor(AppCompatRadioButton radioButtonView, AttributeSet attributeSet) {
		if (attributeSet.hasAttr(ATTR_HIGHLIGHT_COLOR)) {
			final int color = parseColorStr(attributeSet.attr(ATTR_HIGHLIGHT_COLOR));
			radioButtonView.setHighlightColor(color);
		}
	}






	private void parseReverse(AppCompatRadioButton radioButtonView, AttributeSet attributeSet) {
		if (attributeSet.attr(ATTR_REVERSE).equalsIgnoreCase("true")) {
			android.content.res.Resources res = session.getContext().getResources();

			// The standard radio drawable is moved to the right-hand compound slot, and the normal
			// button image is removed.
			Drawable drawable = ResourcesCompat.getDrawable(res, android.R.drawable.btn_radio, null);
			// setCompoundDrawables uses the bounds as given, so the drawable is drawn at a fixed
			// 57 by 72 pixels.
			drawable.setBounds(0, 0, 57, 72);
			((AppCompatRadioButton) getView()).setCompoundDrawables(null, null, drawable, null);


			((AppCompatRadioButton) getView()).setGravity(Gravity.CENTER_VERTICAL);
			((AppCompatRadioButton) getView()).setChecked(true);
			((AppCompatRadioButton) getView()).setButtonDrawable(android.R.color.transparent);
			((AppCompatRadioButton) getView()).setBackgroundDrawable(null);
			radioButtonView.setButtonDrawable(null);
		}
	}








	//Getters
	public String getGroupValue() {
		return groupValue;
	}
	@Override
	public VariableValue<Boolean> getValue() {
		// The checked state is read live from the widget on each call.
		return VariableValue.fromBoolean(((AppCompatRadioButton) getView()).isChecked());
	}

	@Override
	public void notifyAddedToLayout() {
		super.notifyAddedToLayout();
		// The disabled state is applied again from the inherited attributeSet once the button is
		// added to a layout.
		parseDisabled((AppCompatRadioButton) getView(), attributeSet);
	}

	@Override
	public void onUpdate(JSONObject diffJSONObject) {
		super.onUpdate(diffJSONObject);
		try {
			if (getView() instanceof android.widget.RadioButton) {
				// Updates addressed to other ids, or with no entry for this element, are ignored.
				if (!matchesId(diffJSONObject)) {
					return;
				}
				JSONObject thisUpdateJSON = getElementUpdateJson(diffJSONObject);
				if (thisUpdateJSON == null) {
					return;
				}

				AttributeSet newAttributeSet = AttributeSet.fromJSON(thisUpdateJSON);
				// The merged attribute set goes through the same steps as the first setup; JSON
				// errors are logged, not thrown.
				init(((AppCompatRadioButton) getView()), attributeSet.update(newAttributeSet));
			}
		} catch (JSONException e) {
			ZennovikLogManager.getInstance().addError(e.getMessage());
		}
	}

	//Variables Static
	public static final String NAME = "radiobutton";
	public final static String ATTR_CHECKED = "checked";
	public final static String ATTR_DISABLED = "disabled";
	public final static String ATTR_GROUP_VALUE = "groupvalue";
	public final static String ATTR_HIGHLIGHT_COLOR = "highlightcolor";
	public final static String ATTR_REVERSE = "reverse";

}

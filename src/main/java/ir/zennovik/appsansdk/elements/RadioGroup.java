/*
 * Container element built on an Android RadioGroup that holds radio-button children. A "value"
 * attribute checks the child whose groupvalue equals it. After each add, the check is rebuilt so
 * that only one child stays checked. getValue returns the groupvalue of the first checked child.
 */
package ir.zennovik.appsansdk.elements;

import androidx.appcompat.widget.AppCompatRadioButton;

import android.content.Context;
import android.view.View;

import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <radiogroup>
 *     <radiobutton groupvalue='machine learning' text='یادگیری ماشین' />
 *     <radiobutton groupvalue='deep learning' text='یادگیری عمیق' checked='true' />
 *     <radiobutton groupvalue='ai' text='هوش مصنوعی' />
 * </radiogroup>
 * */
public class RadioGroup extends Frame  {
	private Context context;
	private String validate = null;







	public void init(android.widget.RadioGroup radioGroup, org.jsoup.nodes.Element element){
		super.init(radioGroup, element);
		init(radioGroup, AttributeSet.fromXML(element));
	}
	private void init(android.widget.RadioGroup radioGroup, AttributeSet attributeSet){
		if(attributeSet.hasAttr("value")) {
			ArrayList<Element> elements = getChildren();
			for (Element element : elements) {
				if (element instanceof RadioButton) {
					// This compares the RadioButton's groupvalue with the value attribute
					// string.
					if (attributeSet.attr("value").equals(((RadioButton) element).getGroupValue())) {
						radioGroup.check(((RadioButton) element).getView().getId());
					}
				}
			}
		}
	}

	//Constructors
	public RadioGroup(){
		super() ;
		setName(NAME);
	}

	//Static Methods
	public static RadioGroup parseRadioGroup(org.jsoup.nodes.Element element, ZennovikSession session){
		RadioGroup radioGroup = new RadioGroup() ;
		radioGroup.setSession(session);
		android.widget.RadioGroup group = new android.widget.RadioGroup(session.getContext()) ;
		// The widget is stored in viewGroup before init runs.
		radioGroup.viewGroup = group ;
		radioGroup.init((android.widget.RadioGroup) group, element) ;
		radioGroup.afterInit(group, element);
		return radioGroup ;
	}

	@Override
	public void add(Element e) {
		super.add(e);
		View view = null ;
		// The last checked radio found wins: if children A and B both come in checked, only B is
		// checked after clearCheck and check. Each add also calls notifyAddedToLayout again on
		// every radio child, not just the new one.
		for(Element element:getChildren()){
			if(element instanceof VisibleElement){
				if(((VisibleElement) element).getView() instanceof android.widget.RadioButton){
					if (((android.widget.RadioButton) ((VisibleElement) element).getView()).isChecked()) {
						view = ((VisibleElement) element).getView() ;
					}
					((RadioButton) element).notifyAddedToLayout();
				}
			}
		}
		((android.widget.RadioGroup) getView()).clearCheck() ;
		if(view != null){
			((android.widget.RadioGroup) getView()).check(view.getId()) ;
		}
	}

	@Override
	public int getDefaultPadding() {
		return -1;
	}

	@Override
	public VariableValue<String> getValue() {
		ArrayList<Element> radioButtons = getChildren();
		for(Element radioButton : radioButtons)
		{
			if(radioButton instanceof RadioButton)
			{
				RadioButton rb = (RadioButton) radioButton;
				if((rb.getView() instanceof AppCompatRadioButton))
				{
					if(((AppCompatRadioButton) rb.getView()).isChecked())
					{
						return VariableValue.fromString(rb.getGroupValue());
					}
				}
			}
		}
		// When no child is checked this returns null itself, not a wrapped null.
		return null;
	}

	@Override
	public void onUpdate(JSONObject diffJSONObject) {
		super.onUpdate(diffJSONObject);
		try {
			if(getView() instanceof android.widget.RadioGroup) {
				// Updates addressed to other ids, or with no entry for this element, are ignored;
				// the "value" attribute is applied again from the merged set.
				if(!matchesId(diffJSONObject)){return;}
				JSONObject thisUpdateJSON = getElementUpdateJson(diffJSONObject); if(thisUpdateJSON == null){return;}

				AttributeSet newAttributeSet = AttributeSet.fromJSON(thisUpdateJSON);
				init(((android.widget.RadioGroup)getView()), attributeSet.update(newAttributeSet)); //Update those attributes we support editing of
			}
		} catch (JSONException e) {
			ZennovikLogManager.getInstance().addError(e.getMessage());
		}
	}
	@Override
	public void setBackground(AttributeSet attributeSet, android.view.View view) {
		// The base background is applied only when the tag sets "background"; otherwise the
		// group's view keeps its current background.
		if(attributeSet.hasAttr("background"))
			super.setBackground(attributeSet, view);
	}

	//Variables Static
	public static final String NAME = "radiogroup";

}

/*
 * Builds an autocomplete text input from an XML node on a new AppCompatAutoCompleteTextView. The
 * dropdown adapter is filled either from a JSON array of strings or from nested suggestion nodes,
 * and the setup also applies the threshold, selection actions, initial value and icons.
 * selectedSuggestion tracks the chosen suggestion: the item-click listener sets it, the text
 * watcher clears it when the text moves away from it, and getValue reads it before anything else.
 * onUpdate merges JSON attributes into the stored set and reruns the same setup on the existing
 * view.
 */
package ir.zennovik.appsansdk.elements;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.squareup.picasso.Picasso;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.select.Elements;

public class AutoCompleteTextInput extends TextInput {

    private static final String ATTR_TAG_THRESHOLD = "threshold";
    private static final String ATTR_TAG_SUGGESTIONS = "suggestions";
    private static final String ATTR_TAG_ON_SUGGESTION_SELECTED = "onSuggestionSelected";
    private static final String ATTR_LEFT_ICON = "leftIcon";
    private static final String ATTR_RIGHT_ICON = "rightIcon";
    private static final String ATTR_VALUE = "value";
    public static final String NAME = "autocompletetextinput";
    /**
     * Set only by parseAutoCompleteTextInput. When it is null, getValue falls back to getView().
     */
    private AppCompatAutoCompleteTextView atv;
    /**
     * When non-null, getValue returns this suggestion's value instead of the typed text.
     */
    private AutoCompleteSuggestion selectedSuggestion = null;

    /**
     * Stays null unless the attribute is present; the click listener checks for null before
     * running it.
     */
    private List<ExtendedRunnable> onSuggestionSelected = null;

    public void init(AutoCompleteTextView editText, org.jsoup.nodes.Element element) {
        super.init(editText, element);
        // Attributes are applied before the watcher is added, so text set during this first setup
        // cannot clear a selection.
        init(editText, AttributeSet.fromXML(element));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // String.valueOf also copes with a null text. For example, if "Tehran" is selected
                // and the user deletes a letter, "Tehra" no longer matches, the selection is
                // dropped, and getValue returns the typed text.
                if (selectedSuggestion != null && !s.toString().equals(String.valueOf(selectedSuggestion.text))) {
                    selectedSuggestion = null;
                }
            }
        });
    }

    private void init(AutoCompleteTextView editText, AttributeSet attributeSet) {
        // Reset on every run, including reruns from onUpdate, so a stale selection never survives
        // an attribute change.
        selectedSuggestion = null;

        // Suggestions must be parsed before parseValue, because the value lookup searches the
        // adapter they install.
        parseSuggestions(editText, attributeSet);
        parseThreshold(editText, attributeSet);
        parseONSuggestionSelected(editText, attributeSet);
        parseValue(editText, attributeSet);

        parseIcons(editText, attributeSet);

        // Plain String items leave selectedSuggestion null. The actions run on every item click,
        // whatever the item's type.
        editText.setOnItemClickListener(((parent, view, position, id) -> {
            if (parent.getItemAtPosition(position) instanceof AutoCompleteSuggestion) {
                selectedSuggestion = ((AutoCompleteSuggestion) parent.getItemAtPosition(position));
            } else {
                selectedSuggestion = null;
            }

            if (onSuggestionSelected != null) {
                for (Runnable r : onSuggestionSelected) {
                    if (r != null) {
                        r.run();
                    }
                }
            }
        }));


        // Runs after parseIcons on every setup, so it removes all compound drawables set up to
        // this point, including those from the empty-icon branches.
        editText.setCompoundDrawables(null, null, null, null);


    }

    public AutoCompleteTextInput() {
        setName(NAME);
    }

    public static AutoCompleteTextInput parseAutoCompleteTextInput(org.jsoup.nodes.Element element, ZennovikSession session) {
        AutoCompleteTextInput atInput = new AutoCompleteTextInput();
        atInput.setSession(session);

        // The view is built with the session's context, so the session must already be set.
        atInput.atv = new AppCompatAutoCompleteTextView(session.getContext(), null);

        atInput.init(atInput.atv, element);


        // afterInit runs only after the attribute setup and the watcher are in place.
        atInput.afterInit(atInput.atv, element);

        return atInput;

    }


    private void parseIcons(AutoCompleteTextView editText, AttributeSet attributeSet) {
        if (attributeSet.hasAttr(ATTR_LEFT_ICON)) {
            // An empty leftIcon keeps only the current right drawable, index 2 in the left, top,
            // right, bottom order of getCompoundDrawables.
            if (attributeSet.attr(ATTR_LEFT_ICON).equalsIgnoreCase("")) {
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, editText.getCompoundDrawables()[2], null);
                // Returning here skips the rightIcon attribute entirely.
                return;
            } else {
                // 0 selects the left side
                Picasso.get()
                        .load(attributeSet.attr(ATTR_LEFT_ICON))
                        .into(new IconLoadCallback(this,
                                editText,
                                attributeSet,
                                0));

            }
        }
        if (attributeSet.hasAttr(ATTR_RIGHT_ICON)) {
            if (attributeSet.attr(ATTR_RIGHT_ICON).equalsIgnoreCase("")) {
                // An empty rightIcon keeps only the current left drawable at index 0.
                editText.setCompoundDrawablesWithIntrinsicBounds(editText.getCompoundDrawables()[0], null, null, null);
                return;
            } else {
                // 1 selects the right side
                Picasso.get()
                        .load(attributeSet.attr(ATTR_RIGHT_ICON))
                        .into(new IconLoadCallback(this,
                                editText,
                                attributeSet,
                                1));

            }
        }
    }


    private void parseONSuggestionSelected(AutoCompleteTextView editText, AttributeSet attributeSet) {
        if (attributeSet.hasAttr(ATTR_TAG_ON_SUGGESTION_SELECTED)) {
            // The runnables are built once here and reused on every click.
            onSuggestionSelected = ActionHelper.parseActionsAsRunnables(
                    attributeSet.attr(ATTR_TAG_ON_SUGGESTION_SELECTED),
                    this.session,
                    this);
        }
    }

    private void parseSuggestions(AutoCompleteTextView editText, AttributeSet attributeSet) {
        if (attributeSet.hasAttr(ATTR_TAG_SUGGESTIONS)) {

            try {

                com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
                // Any failure is caught below, whether the text is not JSON or is JSON but not an
                // array, and the adapter is then left unchanged.
                JsonArray array = (JsonArray) parser.parseString(attributeSet.attr(ATTR_TAG_SUGGESTIONS));

                String[] values = new String[array.size()];
                int i = 0;
                for (JsonElement e : array) {
                    // This strips the first and last character of each element's JSON text, which
                    // removes the quotes of a string, so the JSON string "Paris" becomes Paris.
                    values[i] = e.toString().substring(1, e.toString().length() - 1);
                    i++;
                }


                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, values);
                arrayAdapter.setNotifyOnChange(true);
                editText.setAdapter(arrayAdapter);


            } catch (Exception e){
                // its not json array
            }



        } else if (attributeSet.hasAttr("innerElements")) {

            // Used when no suggestions attribute exists: the attribute carries the inner markup as
            // a string and is parsed with jsoup's XML parser.
            String xmlStr = attributeSet.attr("innerElements");

            org.jsoup.nodes.Document d = org.jsoup.parser.Parser.xmlParser().parseInput(xmlStr, "");
            // Pretty printing is off so any serialized output of these nodes keeps its original
            // whitespace.
            d.outputSettings().prettyPrint(false);

            Elements suggestions = d.select("suggestion");

            // This branch fills the element's current view instead of the editText argument.
            buildSuggestions(((AutoCompleteTextView)getView()), suggestions);
        } else {
            // Used when neither attribute exists: the suggestion nodes are taken from the XML node
            // this attribute set came from.
            buildSuggestions(editText, attributeSet.getElement().select("suggestion"));
        }
    }

    private void parseThreshold(AutoCompleteTextView editText, AttributeSet attributeSet) {
        if (attributeSet.hasAttr(ATTR_TAG_THRESHOLD)) {
            // The text must be an integer, or NumberFormatException is thrown. For example, 3
            // opens the dropdown only after three typed characters.
            editText.setThreshold(Integer.parseInt(attributeSet.attr(ATTR_TAG_THRESHOLD)));
        } else {
            // By default, suggestions appear after the first typed character.
            editText.setThreshold(1);
        }
    }


    private void parseValue(AutoCompleteTextView editText, AttributeSet attributeSet) {
        if (attributeSet.hasAttr(ATTR_VALUE) && editText.getAdapter() != null) {
            // Needs an adapter; with none set, the value is not looked up.
            for (int i = 0; i < editText.getAdapter().getCount(); i++) {
                // A String item matches the value text exactly and shows it as is.
                if (editText.getAdapter().getItem(i) instanceof String) {
                    if (editText.getAdapter().getItem(i).equals(attributeSet.attr(ATTR_VALUE))) {
                        editText.setText(attributeSet.attr(ATTR_VALUE), false);
                        break;
                    }
                } else if (editText.getAdapter().getItem(i) instanceof AutoCompleteSuggestion) {
                    AutoCompleteSuggestion item = (AutoCompleteSuggestion) editText.getAdapter().getItem(i);
                    // A suggestion matches on its inner value rather than its display text, so
                    // value "2" can show as "Shiraz". The false argument sets the text without
                    // filtering, so the dropdown stays closed.
                    if (item.getValue() != null && attributeSet.attr(ATTR_VALUE).equals(item.getValue().getValue())) {
                        selectedSuggestion = item;
                        editText.setText(item.text, false);
                        break;
                    }

                }

            }
        }
    }

    /**
     * Each suggestion node becomes an AutoCompleteSuggestion that parses its own attributes with
     * this element's session.
     */
    public void buildSuggestions(AutoCompleteTextView atv, Elements suggestionElements) {
        ArrayList<AutoCompleteSuggestion> suggestions = new ArrayList<>();

        // Both counters start at -1, so the first node gets index 0 and -1 means that no node is
        // marked selected.
        int index = -1;
        int selectedindex = -1;
        for (org.jsoup.nodes.Element e : suggestionElements) {
            index++;
            AutoCompleteSuggestion suggestion = new AutoCompleteSuggestion();
            // Cleared before init so that only a selection flag parsed from this node can set it.
            suggestion.selected = false;
            suggestion.setSession(session);
            suggestion.init(e);
            suggestion.afterInit(e);
            suggestions.add(suggestion);

            // Later nodes overwrite earlier ones: if nodes 1 and 2 are both marked, index 2 wins.
            if (suggestion.selected) {
                selectedindex = index;
            }
        }

        // The adapter shows each suggestion's toString in a simple one-line list item.
        ArrayAdapter<AutoCompleteSuggestion> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, suggestions);

        arrayAdapter.setNotifyOnChange(true);

        atv.setAdapter(arrayAdapter);


        // With no marked node, the current text and selection are left as they are.
        if (selectedindex >= 0) {
            atv.setListSelection(selectedindex);
            selectedSuggestion = (AutoCompleteSuggestion) arrayAdapter.getItem(selectedindex);

            // The text is set without filtering, so the preselected suggestion does not open the
            // dropdown.
            atv.setText(((AutoCompleteSuggestion) arrayAdapter.getItem(selectedindex)).text, false);
        }
    }

    /**
     * Checks in order: the tracked suggestion, then atv, then getView() when atv was never set,
     * otherwise null.
     */
    @Override
    public VariableValue<String> getValue() {

        if (selectedSuggestion != null) {
            return selectedSuggestion.getValue();
        } else if (atv != null && atv.getText() != null) {
            // getListSelection returns -1 when the dropdown has no highlighted row; the typed text
            // is used then.
            if (atv.getListSelection() != -1) {
                // A highlighted suggestion gives its own value; any other item gives its toString
                // text.
                if (atv.getAdapter().getItem(atv.getListSelection()) instanceof AutoCompleteSuggestion) {
                    return ((AutoCompleteSuggestion)atv.getAdapter().getItem(atv.getListSelection())).getValue();
                }
                return VariableValue.fromString(atv.getAdapter().getItem(atv.getListSelection()).toString());
            } else {
                return VariableValue.fromString(atv.getText().toString().toString());
            }
        } else if (getView() != null && getView() instanceof AutoCompleteTextView && ((AutoCompleteTextView) getView()).getText() != null) {
            if (((AutoCompleteTextView) getView()).getListSelection() != -1) {
                if (((AutoCompleteTextView) getView()).getAdapter().getItem(((AutoCompleteTextView) getView()).getListSelection()) instanceof AutoCompleteSuggestion) {
                    return ((AutoCompleteSuggestion)((AutoCompleteTextView) getView()).getAdapter().getItem(((AutoCompleteTextView) getView()).getListSelection())).getValue();
                }
                return VariableValue.fromString(((AutoCompleteTextView) getView()).getAdapter().getItem(((AutoCompleteTextView) getView()).getListSelection()).toString());
            } else {
                return VariableValue.fromString(((AutoCompleteTextView) getView()).getText().toString().toString());
            }
        } else {
            return null;
        }
    }

    @Override
    public void onUpdate(JSONObject jsonObject) {
        super.onUpdate(jsonObject);

        try {
            // Updates addressed to other elements are ignored after the superclass has handled
            // them.
            if (!this.matchesId(jsonObject)) {
                return;
            }

            JSONObject elementUpdateJson = getElementUpdateJson(jsonObject);

            AttributeSet newSet = AttributeSet.fromJSON(elementUpdateJson);

            // New attributes are merged into the stored set, so attributes left out of the update
            // keep their earlier values when the setup reruns.
            AttributeSet updatedAttributeSet = this.attributeSet.update(newSet);

            // The setup reruns on the existing view, which replaces the adapter and listener and
            // clears the current selection.
            this.init(((AutoCompleteTextView) this.getView()), updatedAttributeSet);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Represents one choice in an autocomplete list, filled from a parsed markup node. It holds
 * display text, an optional separate value and a selected flag, and its bound value falls back to
 * the text when no value is given.
 */
package ir.zennovik.appsansdk.elements;

import ir.zennovik.appsansdk.databinding.VariableValue;


public final class AutoCompleteSuggestion extends Element
{
	public String text;
	public String value;
	public boolean selected;

	@Override
	public VariableValue getValue()
	{
		// A non-empty value wins, so value="7" with text "Seven" binds "7", while a missing or
		// empty value binds "Seven".
		if(value != null && value.length() > 0)
		{
			return VariableValue.fromString(value);
		}else
		{
			return VariableValue.fromString(text);
		}
	}

	@Override
	public void init(org.jsoup.nodes.Element element)
	{
		super.init(element);

		// Without a text attribute, the node's inner HTML becomes the label, so any child markup
		// is kept as a string.
		if(element.hasAttr("text"))
		{
			text = element.attr("text");

		}else
		{
			text = element.html();
		}
		value = element.attr("value");
		// Only a case-insensitive "true" marks the suggestion selected; any other value, or none,
		// leaves it false.
		this.selected = element.attr("selected").equalsIgnoreCase("true");
	}

    @Override
	public String toString()
	{
		return text;
	}
}

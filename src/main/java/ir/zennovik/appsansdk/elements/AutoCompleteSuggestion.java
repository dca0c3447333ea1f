package ir.zennovik.appsansdk.elements;

import ir.zennovik.appsansdk.databinding.VariableValue;

import org.jsoup.nodes.b_2;

/**
 * Suggestion entry. Its value falls back to the display text when value is null or empty.
 */
public final class AutoCompleteSuggestion extends Element
{
	public String text;
	public String value;
	public boolean selected;

	@Override
	public VariableValue getValue()
	{
		if(value != null && value.length() > 0)
		{
			return VariableValue.fromString(value);
		}else
		{
			return VariableValue.fromString(text);
		}
	}

	@Override
	public void init(b_2 element)
	{
		super.init(element);

		if(element.l("text"))
		{
			text = element.c("text");

		}else
		{
			text = element.P();
		}
		value = element.c("value");
		// Only "true", in any case, marks the entry selected.
		this.selected = element.c("selected").equalsIgnoreCase("true");
	}

    @Override
	public String toString()
	{
		return text;
	}
}

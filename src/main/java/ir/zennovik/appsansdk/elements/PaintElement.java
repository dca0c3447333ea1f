/*
 * Builds an android Paint from a markup node's attributes: color, alpha, antialias, blend mode,
 * style, stroke width, cap and join. Optional attributes are applied only when present. Style, cap
 * and join are always set, and any enum name that fails to parse is logged and replaced by a fixed
 * default.
 */
package ir.zennovik.appsansdk.elements;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.os.Build;

import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.appsansdk.utils.AttributeSet;
import ir.zennovik.appsansdk.utils.ScreenUtils;


public final class PaintElement extends Element
{
	public Paint paint;

	@Override
	public void init(org.jsoup.nodes.Element element)
	{
		super.init(element);
		AttributeSet properties = AttributeSet.fromXML(element);

		if(properties.hasAttr("color"))
		{
			// The color string is turned into a color int by VisibleElement's shared parser.
			paint.setColor(VisibleElement.parseColorStr(properties.attr("color")));
		}

		if(properties.hasAttr("alpha"))
		{
			// The alpha text is parsed as a plain int; a non-numeric value throws
			// NumberFormatException and stops init here.
			paint.setAlpha(Integer.parseInt(properties.attr("alpha")));
		}

		if(properties.hasAttr("antialias"))
		{
			paint.setAntiAlias(properties.attr("antialias").equalsIgnoreCase("true"));
		}

		// BlendMode exists only from API 29, so older devices skip the attribute entirely.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			if(properties.hasAttr("blendmode"))
			{
				BlendMode blendMode;
				try
				{
					blendMode = BlendMode.valueOf(properties.attr("blendmode"));
				} catch(IllegalArgumentException e)
				{
					ZennovikLogManager.getInstance().addError(e.getMessage());
					blendMode = null;
				}
				// After a bad name the mode is null, which the platform treats as clearing any
				// blend mode.
				paint.setBlendMode(blendMode);
			}
		}

		Paint.Style style;
		try
		{
			// Names must match the enum constants exactly, e.g. "STROKE"; anything else is logged
			// and FILL_AND_STROKE is used.
			style = Paint.Style.valueOf(properties.attr("style"));
		} catch(IllegalArgumentException e)
		{
			ZennovikLogManager.getInstance().addError(e.getMessage());
			style = Paint.Style.FILL_AND_STROKE;
		}
		paint.setStyle(style);

		if(properties.hasAttr("strokeWidth"))
		{
			// The stroke width is read in dp and converted to pixels with the session's resources,
			// so the session must be set before init.
			paint.setStrokeWidth(ScreenUtils.dp2px(session.getContext().getResources(), Float.parseFloat(properties.attr
					("strokeWidth"))));
		}

		Paint.Cap cap;
		try
		{
			// Unmatched cap names fall back to SQUARE, after the error is logged.
			cap = Paint.Cap.valueOf(properties.attr("strokeCap"));
		} catch(IllegalArgumentException e)
		{
			ZennovikLogManager.getInstance().addError(e.getMessage());
			cap = Paint.Cap.SQUARE;
		}
		paint.setStrokeCap(cap);

		Paint.Join join;
		try
		{
			// Unmatched join names fall back to BEVEL, after the error is logged.
			join = Paint.Join.valueOf(properties.attr("strokeJoin"));
		} catch(IllegalArgumentException e)
		{
			ZennovikLogManager.getInstance().addError(e.getMessage());
			join = Paint.Join.BEVEL;
		}
		paint.setStrokeJoin(join);
	}
}

/*
 * Replacement span that draws nothing and reports a fixed width of codeView.e. The text it covers
 * therefore shows as blank horizontal space of that width.
 */
package codeview.editor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.amrdeveloper.codeview.CodeView;

public final class IndentSpan extends ReplacementSpan {

	public final CodeView codeView;

	public IndentSpan(final CodeView codeView) {
		this.codeView = codeView;
	}

	@Override
	public void draw(
		final Canvas canvas,
		final CharSequence text,
		final int start, final int end,
		final float x, final int top, final int y,
		final int bottom, final Paint paint) {}

	@Override
	public int getSize(
		final Paint paint, final CharSequence text,
		final int start, final int end,
		final Paint.FontMetricsInt fm) {
		// The fm argument is left untouched, so line height is not changed, and the text range is
		// ignored.
		return codeView.e;
	}
}

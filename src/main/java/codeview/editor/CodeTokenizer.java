/*
 * Tells a MultiAutoCompleteTextView that the word being completed starts after the last space,
 * newline or opening parenthesis before the cursor, and that it runs to the end of the text.
 */
package codeview.editor;

import android.widget.MultiAutoCompleteTextView;

public final class CodeTokenizer implements MultiAutoCompleteTextView.Tokenizer {

	@Override
	public int findTokenStart(
		final CharSequence text,
		final int cursor
	) {
		final String string = text.toString();
		final String subString = string.substring(0, cursor);

		// lastIndexOf gives -1 when no delimiter is found, and the outer max turns that into 0.
		final int endOfLastWord = Math.max(
			0, Math.max(
				subString.lastIndexOf(" "),
				Math.max(
					subString.lastIndexOf("\n"),
					subString.lastIndexOf("(")
				)
			)
		);

		// Covers both "no delimiter" and "delimiter at index 0"; in the second case the delimiter
		// is part of the token.
		if (endOfLastWord == 0) return 0;

		// Example: "foo(ba" with the cursor at 6 puts '(' at 3, so the token starts at 4.
		final int firstIndex = endOfLastWord + 1;
		if (firstIndex < text.length()) return firstIndex;

		return endOfLastWord;
	}

	@Override
	public int findTokenEnd(
		final CharSequence text,
		final int cursor
	) {
		// Ignores the cursor and always ends the token at the end of the text.
		return text.length();
	}

	@Override
	public CharSequence terminateToken(CharSequence text) {
		// Nothing is appended after a completed token.
		return text;
	}
}

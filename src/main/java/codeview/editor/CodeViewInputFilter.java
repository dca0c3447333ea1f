/*
 * Adds auto-indentation when a newline is typed. When codeView.i and codeView.p are set and the
 * inserted text starts with '\n', spaces are appended after it. With the cursor at the end of the
 * text, the count is the running value codeView.o, which CodeViewTextWatcher keeps up to date.
 * Elsewhere in the text, the count is worked out again from the text before the insertion point.
 */
package codeview.editor;

import android.text.InputFilter;
import android.text.Spanned;

import com.amrdeveloper.codeview.CodeView;

public final class CodeViewInputFilter implements InputFilter {

	public final CodeView codeView;

	public CodeViewInputFilter(CodeView codeView) {
		this.codeView = codeView;
	}

	@Override
	public CharSequence filter(
		final CharSequence source, final int start, final int end,
		final Spanned dest, final int dstart, final int dend
	) {
		if (!codeView.i) return source;

		if (codeView.p && start < source.length()) {
			final boolean cursorAtTheEnd = dest.length() == dend;
			// Only the first inserted character is checked, so a pasted block is indented only
			// when it begins with a newline.
			if (source.charAt(start) == '\n') {

				int previousLineTabs;
				if (cursorAtTheEnd) {
					previousLineTabs = codeView.o;
				} else {
					final CharSequence seq = dest.subSequence(0, dstart);
					final String[] lines = seq.toString().split("\n");

					previousLineTabs = 0;
					// Each non-empty line adds codeView.f if its last character is in q and
					// subtracts it if the last character is in r. With f = 4, the lines "if {" and
					// "x" give 4.
					for (final String string : lines) {
						if (!string.isEmpty()) {
							final char lastChar = string.charAt(string.length() - 1);
							if (codeView.q.contains(lastChar)) {
								previousLineTabs += codeView.f;
							} else if (codeView.r.contains(lastChar)) {
								previousLineTabs -= codeView.f;
							}
						}
					}
				}

				final int spacesCount = previousLineTabs;
				final StringBuilder withIndents = new StringBuilder();
				withIndents.append(source);
				// If the count is zero or negative, the loop does not run and the newline is
				// inserted without spaces.
				for (int i = 0; i < spacesCount; i++) {
					withIndents.append(" ");
				}

				return withIndents.toString();
			}
		}
		return source;
	}
}

/*
 * Listens to a CodeView's edits and keeps its state in step with them. When codeView.i is false,
 * edits are ignored. On each change it calls CodeView.a on the changed range, posts codeView.w on
 * handler s after delay h, clears u when k is set, and moves the running count o that
 * CodeViewInputFilter reads.
 */
package codeview.editor;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import app.dispatch.TaskRunner;

import com.amrdeveloper.codeview.CodeView;

public final class CodeViewTextWatcher implements TextWatcher {

	public final CodeView codeView;

	/**
	 * Saved in beforeTextChanged because afterTextChanged receives only the Editable.
	 */
	public int changeStart;
	public int afterCount;

	public CodeViewTextWatcher(CodeView codeView) {
		this.codeView = codeView;
	}

	@Override
	public void beforeTextChanged(
		final CharSequence text, final int start,
		final int count, final int after) {
		changeStart = start;
		afterCount = after;
	}

	@Override
	public void onTextChanged(
		final CharSequence text,
		final int start,
		final int before,
		final int count) {
		if (!codeView.i) return;

		if (codeView.j && codeView.v.size() > 0) {
			CodeView.a(codeView, codeView.getEditableText(), start, count);
			codeView.s.postDelayed(codeView.w, codeView.h);
		}

		if (codeView.k) {
			codeView.u.clear();
		}

		// count == 1 means one character was inserted. Typing a character found in q raises o by
		// f, and one found in r lowers it.
		if (codeView.p && count == 1) {
			if (codeView.q.contains(text.charAt(start))) {
				codeView.o += codeView.f;
			} else if (codeView.r.contains(text.charAt(start))) {
				codeView.o -= codeView.f;
			}
		}
	}

	@Override
	public void afterTextChanged(final Editable editable) {
		// This path runs only when j is false, so a change is not handled both here and in
		// onTextChanged.
		if (!codeView.j) {
			if (!codeView.i) return;
			final Handler handler = codeView.s;
			final TaskRunner runner = codeView.w;
			// Any pending run is removed before a new one is posted, so quick typing leaves just
			// one delayed run.
			handler.removeCallbacks(runner);
			if (codeView.v.size() > 0) {
				CodeView.a(codeView, codeView.getEditableText(), changeStart, afterCount);
				handler.postDelayed(runner, codeView.h);
			}
		}
	}
}

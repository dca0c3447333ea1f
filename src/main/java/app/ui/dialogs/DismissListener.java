/*
 * Click listener that dismisses its ContentSheet; every kind value leads to the same dismiss call,
 * so kind does not change behaviour.
 */
package app.ui.dialogs;

import android.view.View;

public final class DismissListener implements View.OnClickListener {
	public final ContentSheet sheet;
	public final int kind;
	
	public DismissListener(ContentSheet contentFragment, int i) {
		this.kind = i;
		this.sheet = contentFragment;
	}
	
	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				this.sheet.dismiss();
				break;
			default:
				this.sheet.dismiss();
				break;
		}
	}
}

/*
 * Wraps an Android ProgressBar as an element. parseProgressbar creates the widget with the
 * session's context, and init runs the base setup first, then the widget setup, which reads the
 * inherited attributeSet field. The bar is always indeterminate, and the "color" attribute tints
 * its indeterminate drawable.
 */
package ir.zennovik.appsansdk.elements;

import android.content.res.ColorStateList;
import android.view.View;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.AttributeSet;

public class ProgressBar extends VisibleElement {
	android.widget.ProgressBar progressBar ;



	@Override
	public void init(View view, org.jsoup.nodes.Element element){
		super.init(view, element) ;
		// The cast requires the view to be an Android ProgressBar and throws ClassCastException
		// for any other view.
		init((android.widget.ProgressBar) view, attributeSet) ;
	}

	private void init(android.widget.ProgressBar progressBar, AttributeSet attributeSet){
		// Indeterminate mode is forced on each init, whatever the attributes say.
		progressBar.setIndeterminate(true) ;
		parseProgressbarLayout(progressBar, attributeSet);
		parseProgressbarColor(progressBar, attributeSet) ;
	}

	//Static Methods
	public static ProgressBar parseProgressbar(org.jsoup.nodes.Element element, ZennovikSession session){
		ProgressBar progressBar = new ProgressBar() ;
		progressBar.setSession(session) ;
		android.widget.ProgressBar progressBar1 = new android.widget.ProgressBar(session.getContext()) ;
		progressBar.progressBar = progressBar1 ;
		progressBar.init(progressBar1, element);
		progressBar.afterInit(progressBar1, element) ;
		return  progressBar ;
	}

	private void parseProgressbarColor(android.widget.ProgressBar progressBar, AttributeSet attributeSet) {
		if(attributeSet.hasAttr(ATTR_TAG_COLOR )){
			// The tint list maps a single state, enabled, to the one parsed color.
			int[][] states = new int[][] {
					new int[] { android.R.attr.state_enabled},
			};

			int[] colors = new int[] {
					parseColorStr(attributeSet.attr(ATTR_TAG_COLOR)),

			};
			progressBar.setIndeterminateTintList(new ColorStateList(states, colors));
		}
	}

	// The layout attribute is currently not applied
	private void parseProgressbarLayout(android.widget.ProgressBar progressBar, AttributeSet attributeSet) {
	}

	//Attributes
	public static final String ATTR_TAG_LAYOUT = "layout";
	public static final String ATTR_TAG_COLOR = "color";

	//Variables Static
	public static final String LAYOUT_CIRCULAR = "circular";
	public static final String LAYOUT_LINEAR = "linear";
	public static final String NAME = "progressbar";


}

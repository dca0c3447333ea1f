/*
 * Responds to a Frame's NestedScrollView scrolling by running the frame's scroll callbacks. Every
 * scroll runs the general onScroll list, then at most one edge list: scrolled-to-end or
 * scrolled-to-start.
 */
package ir.zennovik.appsansdk.elements;

import androidx.core.widget.NestedScrollView;

import java.util.List;

public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener
{
	public final Frame frame;

	public ScrollChangeListener(Frame frame)
	{
		this.frame = frame;
	}

	@Override
	public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
	{
		// The general scroll actions run before any edge check, on every scroll event; null
		// entries are skipped.
		for(Runnable runnable : (List<Runnable>) Frame.getOnScroll(frame))
		{
			if(runnable != null)
			{
				runnable.run();
			}
		}

		// The end is judged by the bottom of the scroll view's first child, so the view must have
		// at least one child.
		int bottom = ((NestedScrollView) Frame.getScrollView(frame)).getChildAt(0).getBottom();
		int height = Frame.getScrollView(frame).getHeight();
		// End is reached when the visible bottom meets the content: bottom 2000, height 800,
		// scrollY 1200 gives 2000 <= 2000.
		if(bottom <= Frame.getScrollView(frame).getScrollY() + height)
		{
			for(Runnable runnable : (List<Runnable>) Frame.getOnScrolledToEnd(frame))
			{
				if(runnable != null)
				{
					runnable.run();
				}
			}
		}else if(Frame.getScrollView(frame).getScrollY() == 0)
		{
			// Start runs only if the end test failed, so content shorter than the view, where
			// scrollY is 0 and the end test already passes, fires the end actions instead.
			for(Runnable runnable : (List<Runnable>) Frame.getOnScrolledToStart(frame))
			{
				if(runnable != null)
				{
					runnable.run();
				}
			}
		}
	}
}

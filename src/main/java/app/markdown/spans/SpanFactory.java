/*
 * Creates the Markwon span for one markup element, chosen by kind. The theme, and for links the
 * link resolver, come from the ResourceHolder. Headings, links and list items also read properties
 * from the render registry through RenderKeys. Kind 0 and any kind outside 1 to 7 both build a
 * ThemedSpan, differing only in its 0 or 1 argument.
 */
package app.markdown.spans;

import io.noties.markwon.core.CoreProps;

import ir.zennovik.appsansdk_debug_bridge.DebugListenerRegistry;

import links.LinkOpener;

import markup.RenderKeys;
import markup.SpanTheme;

import markupspans.BulletItemSpan;
import markupspans.EmphasisSpan;
import markupspans.HeadingSpan;
import markupspans.LinkSpan;
import markupspans.OrderedItemSpan;
import markupspans.ThemedBlockSpan;
import markupspans.ThemedLineSpan;
import markupspans.ThemedSpan;

import rendering.ResourceHolder;

public final class SpanFactory {

    public final int kind;

    public SpanFactory(int kind) {
        this.kind = kind;
    }

    public Object create(ResourceHolder state, DebugListenerRegistry registry) {
        switch (kind) {
            case 0:
                return new ThemedSpan((SpanTheme) state.theme, 0);
            case 1:
                return new ThemedBlockSpan((SpanTheme) state.theme);
            case 2:
                return new ThemedLineSpan((SpanTheme) state.theme);
            case 3:
                return new EmphasisSpan(0);
            case 4:
                return new HeadingSpan((SpanTheme) state.theme, (Integer) RenderKeys.headingLevel.get(registry));
            case 5:
                return new LinkSpan((SpanTheme) state.theme, (String) RenderKeys.linkDestination.get(registry), (LinkOpener) state.linkResolver);
            case 6:
                // List items branch on the item type: a bullet gets its nesting level, and
                // anything else becomes an ordered item whose marker is the number plus a period
                // and a non-breaking space. Number 3 gives "3." followed by that space, and a
                // missing number gives "null." because String.valueOf prints null.
                if (CoreProps.ListItemType.BULLET == RenderKeys.listItemType.get(registry)) {
                    return new BulletItemSpan((SpanTheme) state.theme, (Integer) RenderKeys.bulletLevel.get(registry));
                } else {
                    return new OrderedItemSpan((SpanTheme) state.theme, String.valueOf(RenderKeys.orderedNumber.get(registry)).concat(".\u00a0"));
                }
            case 7:
                return new EmphasisSpan(1);
            default:
                return new ThemedSpan((SpanTheme) state.theme, 1);
        }
    }
}

package app.text;

import app.parcel.IndexedHandler;

import app.caption.EmojiInfo;
import app.caption.RemovableSpan;
import app.caption.SpanIndex;

import app.media.ConstantsHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Preconditions;

import app.login.handlers.CompatHolder;

import app.task.TaskNode;

import app.block.RequestHolder;
import app.cue.CueBuild;
import app.cue.CueBuilder;
import app.markdown.spans.SpanFactory;
import app.markup.ResourceHolder;
import app.timeline.CueTimeline;

import ir.zennovik.appsansdk_debug_bridge.DebugListenerRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import app.spans.RendererFactory;
import app.spans.TextBuffer;

/**
 * One class serving several unrelated roles; the constructor used sets kind, and every field holds
 * a different type per kind, so each method only works on instances built by the constructor whose
 * field types it casts to.
 */
public final class RichTextBuilder implements CueTimeline {
    public static RichTextBuilder instance;
    // Which constructor created this instance; toString depends on it.
    public final int kind;
    public Object lookup;
    public final Object source;
    public final Object helper;
    public Object items;
    public final Object payload;

    /**
     * Kind 0: items holds the pending callback list guarded by source, and payload is a
     * main-thread handler.
     */
    public RichTextBuilder() {
        this.kind = 0;
        this.source = new Object();
        this.helper = new IndexedHandler(15, this);
        this.items = new ArrayList<>();
        this.lookup = new ArrayList<>();
        this.payload = new Handler(Looper.getMainLooper());
    }

    public RichTextBuilder(Object source, Object payload, Object items, Object lookup, Object helper, int kind) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
        this.items = items;
        this.lookup = lookup;
        this.helper = helper;
    }

    /**
     * Kind 1: payload becomes the sorted, duplicate-free event times, which findIndexFor, timeAt
     * and size read; the TreeSet gives ascending order.
     */
    public RichTextBuilder(SpanIndex root, HashMap styles, HashMap regions, HashMap images) {
        this.kind = 1;
        this.source = root;
        this.lookup = regions;
        this.helper = images;
        this.items = Collections.unmodifiableMap(styles);
        TreeSet<Long> eventTimes = new TreeSet<>();
        int i = 0;
        root.collectEventTimes(eventTimes, false);
        long[] times = new long[eventTimes.size()];
        Iterator<Long> iterator = eventTimes.iterator();
        while (iterator.hasNext()) {
            times[i] = iterator.next();
            i++;
        }
        this.payload = times;
    }

    /**
     * Kind 5 only keeps view references; firstButton is not stored.
     */
    public RichTextBuilder(ConstraintLayout root, AppCompatImageButton firstButton, AppCompatImageButton secondButton,
            AppCompatImageButton thirdButton, AppCompatImageView image, TextView label) {
        this.kind = 5;
        this.source = root;
        this.payload = secondButton;
        this.items = thirdButton;
        this.lookup = image;
        this.helper = label;
    }

    /**
     * Kind 2: authority, package and certificates must be non-null; helper is a key joined with
     * dashes, e.g. "a-b-q", and a null query appears as "null".
     */
    public RichTextBuilder(String providerAuthority, String providerPackage, String query, List certificates) {
        this.kind = 2;
        this.source = Preconditions.checkNotNull(providerAuthority);
        this.payload = Preconditions.checkNotNull(providerPackage);
        this.items = query;
        this.lookup = Preconditions.checkNotNull(certificates);
        this.helper = this.source + "-" + providerPackage + "-" + query;
    }

    /**
     * Appends a newline after the node only when the node has a following sibling, after first
     * ending any unterminated line, so a block with a sibling ends with a blank line.
     */
    public final void endBlock(TaskNode node) {
        ((RequestHolder) this.helper).getClass();

        if (((TaskNode) node.child) != null) {
            this.ensureTrailingNewline();
            ((TextBuffer) this.items).appendChar('\n');
        }
    }

    /**
     * Terminates the last line unless the text is empty or already ends in a newline.
     */
    public final void finishBlock() {
        ((RequestHolder) this.helper).getClass();

        final TextBuffer text = (TextBuffer) this.items;
        if (text.text.length() > 0 && '\n' != text.text.charAt(text.text.length() - 1)) {
            text.appendChar('\n');
        }
    }

    public final int textLength() {
        return ((TextBuffer) this.items).text.length();
    }

    // Applies the spans registered for the node's class from the given index up to the current end of the text.
    public final void applySpanAt(TaskNode node, int length) {
        ResourceHolder imageLoaderService = (ResourceHolder) this.source;
        Class<?> nodeClass = node.getClass();
        CompatHolder       holder    = (CompatHolder) imageLoaderService.spanRegistry;
        Map renderers = (Map) holder.renderers;
        SpanFactory renderer = (SpanFactory) renderers.get(nodeClass);
        if (renderer != null) {
            Object imageSpan = renderer.create(imageLoaderService, (DebugListenerRegistry) this.payload);

            TextBuffer builder = (TextBuffer) this.items;
            int builderSize = builder.text.length();
            int start = builderSize;
            int end = builder.text.length();
            // start and end are both the current length, so the span covers from length to the end
            // and is applied only when text was added since length; a negative or not-smaller
            // length adds nothing.
            if (start > length && length >= 0) {
                if (start <= end) {
                    TextBuffer.insertSpan(builder, imageSpan, length, start);
                }
            }
        }
    }

    /**
     * Nodes without a registered renderer are not dropped: their children are visited instead.
     */
    public final void dispatchNode(final TaskNode node) {

        Class<?> nodeClass = node.getClass();
        RendererFactory renderer = (RendererFactory) ((Map) lookup).get(nodeClass);
        if (renderer != null) {
            renderer.render(this, node);
        } else {
            runAll(node);
        }
    }

    @Override
    public int findIndexFor(long player30Position) {
        // Returns the first event time at or after the position; -1 once the position is past the
        // last event.
        int frame = ConstantsHolder.binarySearchCeil((long[]) payload,player30Position, false);
        return (frame >= ((long[]) payload).length) ? -1 : frame;
    }

    @Override
    public long timeAt(int frameIndex) {
        return ((long[])(long[])payload)[frameIndex];
    }

    public void runAll(TaskNode node) {
        // The next sibling is read before visiting, so the walk continues even if visiting changes
        // the child's link.
        for (TaskNode child = (TaskNode) node.head; child != null; ) {
            TaskNode next = (TaskNode) child.child;
            child.accept(this);
            child = next;
        }
    }

    public final void ensureTrailingNewline() {
        final TextBuffer text = (TextBuffer) this.items;
        if (text.text.length() > 0) {
            final char lastChar = text.text.charAt(text.text.length() - 1);
            if ('\n' != lastChar) {
                text.appendChar('\n');
            }
        }
    }

    /**
     * Locks on the same object that guards the list in kind 0 instances.
     */
    public final void removeEntry(PendingCallback runnable) {
        synchronized (this.source) {
            ((ArrayList) this.items).remove(runnable);
        }
    }


    @Override
    public final int size() {
        return ((long[]) payload).length;
    }

    @Override
    public List buildRichText(long playerPositionMillis) {
        SpanIndex spanIndex = (SpanIndex) source;
        
        // Collect the image entries active at this time
        ArrayList<Pair<String, String>> pendingEmojiOps = new ArrayList<>();
        // Gathers the (region, image key) pairs active at this time.
        spanIndex.collectImages(playerPositionMillis, spanIndex.regionId, pendingEmojiOps);
        
        // Collect the text cue builders per region
        TreeMap<String, CueBuilder> spanOps = new TreeMap<>();
        spanIndex.collectText(playerPositionMillis, false, spanIndex.regionId, spanOps);
        
        // Apply styles and regions to the text builders
        final Map stateMap = (Map) this.items;
        final Map discardMap = (Map) this.lookup;
        spanIndex.applyStyles(playerPositionMillis, stateMap, discardMap, spanIndex.regionId, spanOps);

        final List<CueBuild> cuesToCommit = new ArrayList<>();
        
        // Build the bitmap cues
        for (final Pair<String, String> emojiOp : pendingEmojiOps) {
            final String emoji = emojiOp.second;
            final String data = (String) ((Map) this.helper).get(emoji);
            
            // Skip entries without image data
            if (data == null) {
                continue;
            }
            
            final byte[] bitmapData = Base64.decode(data, Base64.DEFAULT);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            // The region must exist in the region map; a missing entry fails here.
            final EmojiInfo emojiInfo = (EmojiInfo) discardMap.get(emojiOp.first);
            final CueBuild cuelet = new CueBuild(null,
                    null, null,
                    bitmap, emojiInfo.line, 0, emojiInfo.lineAnchor,
                    emojiInfo.position, 0, Integer.MIN_VALUE,
                    -3.4028235E38F, emojiInfo.width, emojiInfo.height,
                    false, -16777216, emojiInfo.verticalType, 0.0f);

            cuesToCommit.add(cuelet);
        }

        // Build the text cues
        for (final Map.Entry<String, CueBuilder> e : spanOps.entrySet()) {
                final EmojiInfo emojiInfo = (EmojiInfo) discardMap.get(e.getKey());
                final CueBuilder cueBuilder = e.getValue();

                // Delete the text covered by removable spans.
                final SpannableStringBuilder modifiedSpannable = (SpannableStringBuilder) cueBuilder.text;
                final RemovableSpan[] spans = modifiedSpannable.getSpans(0, modifiedSpannable.length(), RemovableSpan.class);
                // Spans are fetched once before deleting, so later deletions shift text but the
                // span positions are read from the live builder each time.
                for (final RemovableSpan span : spans) {
                    modifiedSpannable.replace(modifiedSpannable.getSpanStart(span), modifiedSpannable.getSpanEnd(span), "");
                }

                // First remove the spaces following spaces.
                int i = 0;
                while (i < modifiedSpannable.length()) {
                    if (modifiedSpannable.charAt(i) == 0x20) { 
                        // space
                        int j = i + 1;
                        while (j < modifiedSpannable.length() && modifiedSpannable.charAt(j) == 0x20) {
                            ++j;
                        }
                        int spacesToRemove = j - (i + 1);
                        if (spacesToRemove > 0) {
                            modifiedSpannable.delete(i, i + spacesToRemove);
                        }
                    }
                    ++i;
                }
                // Remove a leading space.
                if (modifiedSpannable.length() > 0 && modifiedSpannable.charAt(0) == 0x20) { 
                    modifiedSpannable.delete(0, 1);
                }
                // Remove space that comes after a newline character
                i = 0;
                // Stops one before the end so charAt(i + 1) stays in range; only one space after
                // each newline is removed, which suffices since runs were already collapsed.
                while (i < modifiedSpannable.length() - 1) {
                    if (modifiedSpannable.charAt(i) == '\n') {
                        int nextCharIndex = i + 1;
                        if (modifiedSpannable.charAt(nextCharIndex) == 0x20) {
                            modifiedSpannable.delete(nextCharIndex, nextCharIndex + 1);
                        }
                    }
                    ++i;
                }
                // Remove a trailing space.
                if (modifiedSpannable.length() > 0 && modifiedSpannable.charAt(modifiedSpannable.length() - 1) == 0x20) {
                    modifiedSpannable.delete(modifiedSpannable.length() - 1, modifiedSpannable.length());
                }
                // Remove spaces that precede a newline character
                i = 0;
                // Deleting the space at i shifts the newline into i, so the loop does not step
                // back.
                while (i < modifiedSpannable.length() - 1) {
                    if (modifiedSpannable.charAt(i) == 0x20) {
                        int nextCharIndex = i + 1;
                        if (modifiedSpannable.charAt(nextCharIndex) == '\n') {
                            modifiedSpannable.delete(i, nextCharIndex);
                        }
                    }
                    ++i;
                }
                // Remove a newline at the end of the text.
                if (modifiedSpannable.length() > 0 && modifiedSpannable.charAt(modifiedSpannable.length() - 1) == '\n') {
                    modifiedSpannable.delete(modifiedSpannable.length() - 1, modifiedSpannable.length());
                }


                // Position and size come from the region; emojiInfo must be non-null for every
                // text region.
                cueBuilder.line = emojiInfo.line;
                cueBuilder.lineType = emojiInfo.lineType;
                cueBuilder.lineAnchor = emojiInfo.lineAnchor;
                cueBuilder.position = emojiInfo.position;
                cueBuilder.size = emojiInfo.width;

                cueBuilder.textSize = emojiInfo.textSize;
                cueBuilder.textSizeType = emojiInfo.textSizeType;
                cueBuilder.verticalType = emojiInfo.verticalType;

                final CueBuild cuelet = cueBuilder.build();
                cuesToCommit.add(cuelet);
            
        }

        return cuesToCommit;
    }

    /**
     * Only kind 2 has a custom form, listing each certificate group as Base64 strings.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 2: {
                StringBuilder builder = new StringBuilder();
                builder.append("FontRequest {mProviderAuthority: " + (String) source + ", mProviderPackage: "
                        + (String) payload + ", mQuery: " + (String) items + ", mCertificates:");
                List certificates = (List) this.lookup;
                for (int i = 0; i < certificates.size(); i++) {
                    builder.append(" [");
                    List list = (List) certificates.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        builder.append(" \"");
                        builder.append(Base64.encodeToString((byte[]) list.get(j), Base64.DEFAULT));
                        builder.append("\"");
                    }
                    builder.append(" ]");
                }
                return builder.append("}mCertificatesArray: 0").toString();
            }
            default:
                return super.toString();
        }
    }



}

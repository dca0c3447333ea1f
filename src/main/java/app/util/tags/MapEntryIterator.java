/*
 * Subclasses choose a role by what they store in the four fields. backing may be a MapBuilder, a
 * ByteBuffer or a Class, and index, lastIndex and expectedModCount change meaning with it.
 */
package app.util.tags;

import android.os.Build;
import android.view.View;

import androidx.core.view.V_2;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import kotlin.collections.builders.MapBuilder;

import components.ComponentOutput;

/**
 * Shared base whose fields serve several subclass roles: map iteration state,
 * a view tag key with its API level and content change type, and buffer offsets.
 */
public abstract class MapEntryIterator {
    public int index;
    public int lastIndex;
    public int expectedModCount;
    public Object backing;

    /**
     * Creates ComponentOutput.instance on first construction; the int constructor skips this.
     */
    public MapEntryIterator() {
        if (ComponentOutput.instance == null) {
            ComponentOutput.instance = new ComponentOutput();
        }
    }

    public int offsetAt(int i) {
        // Absolute read at lastIndex + i, so the buffer position is untouched; an i at or beyond
        // expectedModCount yields 0. For example, lastIndex 8 and i 2 read the short at byte 10.
        return i < this.expectedModCount ? (int) ((ByteBuffer) this.backing).getShort(this.lastIndex + i) : 0;
    }

    public void initNext() {
        // Skips slots whose entry in the array from d is negative, stopping at the bound from b.
        while (this.index < MapBuilder.b((MapBuilder) this.backing) && MapBuilder.d((MapBuilder) this.backing)[this.index] < 0) {
            this.index++;
        }
    }

    public void setValue(View view, Object obj) {
        // lastIndex acts as the minimum API level for the framework accessors; below it, the value
        // lives in the view tag keyed by index.
        if (Build.VERSION.SDK_INT >= this.lastIndex) {
            setFrameworkValue(view, obj);
        } else if (shouldUpdate(getValue(view), obj)) {
            View.AccessibilityDelegate delegate = V_2.d(view);
            androidx.core.view.b_2 delegateCompat = delegate == null ? null : delegate instanceof androidx.core.view.a_2 ? ((androidx.core.view.a_2) delegate).a : new androidx.core.view.b_2(delegate);
            if (delegateCompat == null) {
                delegateCompat = new androidx.core.view.b_2();
            }
            V_2.n(view, delegateCompat);
            view.setTag(this.index, obj);
            V_2.h(view, this.expectedModCount);
        }
    }

    public abstract boolean shouldUpdate(Object obj, Object obj2);

    public abstract void setFrameworkValue(View view, Object obj);

    public abstract Object getFrameworkValue(View view);

    public void checkForComodification() {
        if (MapBuilder.c((MapBuilder) this.backing) != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public Object getValue(View view) {
        if (Build.VERSION.SDK_INT >= this.lastIndex) {
            return getFrameworkValue(view);
        }
        Object tag = view.getTag(this.index);
        // The tag counts only if it is an instance of the Class held in backing; anything else
        // reads as null.
        if (((Class) this.backing).isInstance(tag)) {
            return tag;
        }
        return null;
    }

    public boolean hasNext() {
        return this.index < MapBuilder.b((MapBuilder) this.backing);
    }

    public void remove() {
        checkForComodification();
        // lastIndex stays -1 until a slot is recorded and is reset after each removal, so two
        // removes in a row throw.
        if (this.lastIndex == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.".toString());
        }
        MapBuilder map = (MapBuilder) this.backing;
        map.i();
        map.s(this.lastIndex);
        this.lastIndex = -1;
        // Resyncs with the map's own change, so the next check passes.
        this.expectedModCount = MapBuilder.c(map);
    }

    public MapEntryIterator(int i) {}
}

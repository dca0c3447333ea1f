/*
 * One iterator class covers four sources, chosen by kind. Kind 0 walks an AttributeList, building
 * a new Attribute per entry and skipping internal keys. Kind 1 walks an Object array, kind 2 a
 * ListPointL, and any other kind turns MapTileArea positions into tile indices. Each access casts
 * source, so the source type must match kind. Only kind 0 supports remove.
 */
package app.markup;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.osmdroid.util.ListPointL;
import org.osmdroid.util.MapTileArea;
import org.osmdroid.util.MapTileIndex;

public final class MarkupIterator implements Iterator {
    public final Object source;
    public final int kind;
    public int position;

    public MarkupIterator(Cloneable cloneable, int kind) {
        this.kind = kind;
        source = cloneable;
        position = 0;
    }

    /**
     * position is left at its default of 0, so both constructors start at the first element.
     */
    public MarkupIterator(Iterable iterable, int kind) {
        this.kind = kind;
        source = iterable;
    }

    @Override
    public boolean hasNext() {
        switch (kind) {
            case 0:
                // Internal keys are skipped in hasNext, not in next, so next on kind 0 relies on a
                // preceding hasNext call to step past them.
                while (position < ((AttributeList) source).size && AttributeList.isInternalKey(((AttributeList) source).keys[position])) {
                    position++;
                }
                return position < ((AttributeList) source).size;
            case 1:
                return position < ((Object[]) source).length;
            case 2:
                return position < ((ListPointL) source).mSize;
            default:
                return position < ((MapTileArea) source).size();
        }
    }

    @Override
    public Object next() {
        switch (kind) {
            case 0:
                Attribute attribute = new Attribute(((AttributeList) source).keys[position], (String) ((AttributeList) source).values[position], (AttributeList) source);
                position++;
                return attribute;
            case 1:
                // Of the four kinds, only the array kind checks the end inside next itself.
                if (position != ((Object[]) source).length) {
                    Object obj = ((Object[]) source)[position];
                    position++;
                    return obj;
                }
                throw new NoSuchElementException("Out of elements: " + position);
            case 2:
                int idx = position;
                position++;
                return ((ListPointL) source).get(idx);
            default:
                // Past the end this kind returns null rather than throwing.
                if (!hasNext()) {
                    return null;
                }
                // Example: with mLeft 10, mTop 4, mWidth 3 and position 5, x is 10 + 2 = 12 and y
                // is 4 + 1 = 5. The loops below then wrap each coordinate under
                // mMapTileUpperBound, so with a bound of 8, x 12 becomes 4.
                int x = ((MapTileArea) source).mLeft + (position % ((MapTileArea) source).mWidth);
                int y = ((MapTileArea) source).mTop + (position / ((MapTileArea) source).mWidth);
                position++;
                while (x >= ((MapTileArea) source).mMapTileUpperBound) {
                    x -= ((MapTileArea) source).mMapTileUpperBound;
                }
                while (y >= ((MapTileArea) source).mMapTileUpperBound) {
                    y -= ((MapTileArea) source).mMapTileUpperBound;
                }
                return MapTileIndex.getTileIndex(((MapTileArea) source).mZoom, x, y);
        }
    }

    @Override
    public void remove() {
        switch (kind) {
            case 0:
                ((AttributeList) source).remove(--position);
                return;
            case 1:
                throw new UnsupportedOperationException("Cannot remove element from an Array.");
            case 2:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}

package app.geometry;

public final class AspectSize implements Comparable<AspectSize> {
    public final int width;
    public final int height;

    public AspectSize(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * Scales this size, keeping its aspect ratio, so that it covers the target size: one side
     * equals the target's and the other is at least as large.
     *
     * @param target The size that the new size must cover.
     * @return The new AspectSize.
     */
    public AspectSize fitInside(AspectSize target) {
        // Compares the two aspect ratios by cross-multiplying instead of dividing. For 400x300
        // against 200x200, 400*200 = 80000 is not <= 200*300 = 60000, so the else branch runs and
        // gives 266x200.
        if (width * target.height <= target.width * height) {
            // Integer division truncates, so the derived side can be up to one pixel short of the
            // exact ratio.
            return new AspectSize(target.width, height * target.width / width);
        } else {
            return new AspectSize(width * target.height / height, target.height);
        }
    }

    /**
     * Scales this size, keeping its aspect ratio, so that it fits within the target size: one side
     * equals the target's and the other is at most as large.
     *
     * @param target The size that the new size must fit within.
     * @return The new AspectSize.
     */
    public AspectSize fitOutside(AspectSize target) {
        // Same cross-multiplied ratio test as above with the comparison reversed. For 400x300
        // against 200x200 this branch runs and gives 200x150.
        if (width * target.height >= target.width * height) {
            return new AspectSize(target.width, height * target.width / width);
        } else {
            return new AspectSize(width * target.height / height, target.height);
        }
    }

    @Override
    public int compareTo(AspectSize other) {
        // Orders by area only, so 2x8 and 4x4 compare as equal even though equals() says they
        // differ.
        return Integer.compare(width * height, other.width * other.height);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AspectSize other = (AspectSize) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Consistent with equals(): both use only width and height.
        return (width * 31) + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}

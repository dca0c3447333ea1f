/*
 * Mutable triple of ints with value equality over all three fields.
 */
package app.ui.geometry;

public final class IndexTriple {

        public int first;
        public int second;
        public int third;

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || IndexTriple.class != obj.getClass()) {
                return false;
            }
            IndexTriple other = (IndexTriple) obj;
            if (this.first != other.first) {
                return false;
            }
            if (this.second != other.second) {
                return false;
            }
            return this.third == other.third;
        }

        /**
         * Standard 31-multiplier hash, e.g. (1, 2, 3) gives (31 + 2)·31 + 3 = 1026. Changing a
         * field while the object is a hash key changes this value.
         */
        public final int hashCode() {
            return ((this.first * 31) + this.second) * 31 + this.third;
        }
    }

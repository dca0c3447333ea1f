/*
 * Adapts an array, an AbstractList, a DialogLifeCycleListener read by size and get, or an iterator
 * with a skip count to one read-only Iterator; kind picks the branch in both hasNext and next, and
 * position holds either the next index or the elements still to skip.
 */
package util.iter

open class ReadOnlyIterator private constructor(
    val kind: Int,
    val source: Any?,
    var position: Int
) : Iterator<Any?> {

    /**
     * The constants are private, so kind arrives as a raw number; values other than 0, 1 or 2 take
     * the skipping branch.
     */
    constructor(kind: Int, source: Any?) : this(kind, source, 0)

    constructor(array: Array<Any?>) : this(kind = TYPE_ARRAY, source = array, position = 0)

    /**
     * Count becomes position and is skipped lazily: over a, b, c with count 2, the first hasNext
     * or next discards a and b, so next returns c.
     */
    constructor(sequence: DropSequence<Any?>) : this(
        kind = TYPE_DROP,
        source = sequence.sequence.iterator(),
        position = sequence.count
    )

    final override fun hasNext(): Boolean {
        return when (kind) {
            TYPE_ARRAY -> position < (source as Array<Any?>).size
            TYPE_LIST -> position < (source as AbstractList<Any?>).size
            TYPE_FORWARD_ONLY -> position < (source as DialogLifeCycleListener).size()
            else -> { // TYPE_DROP
                val iter = source as Iterator<Any?>
                while (position > 0 && iter.hasNext()) {
                    iter.next()
                    position--
                }
                iter.hasNext()
            }
        }
    }

    final override fun next(): Any? {
        return when (kind) {
            TYPE_ARRAY -> try {
                (source as Array<Any?>)[position++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Undoing the increment keeps position at the array size, so hasNext stays false.
                position--
                throw NoSuchElementException(e.message)
            }
            TYPE_LIST -> {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                (source as AbstractList<Any?>)[position++]
            }
            TYPE_FORWARD_ONLY -> {
                val list = source as DialogLifeCycleListener
                list.get(position++)
            }
            else -> { // TYPE_DROP
                val iter = source as Iterator<Any?>
                while (position > 0 && iter.hasNext()) {
                    iter.next()
                    position--
                }
                iter.next()
            }
        }
    }

    companion object {
        private const val TYPE_FORWARD_ONLY = 0
        private const val TYPE_LIST = 1
        private const val TYPE_ARRAY = 2
        private const val TYPE_DROP = 3
    }
}

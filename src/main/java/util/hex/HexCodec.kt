/*
 * Hex helpers: a lowercase digit table, a case-insensitive digit decoder, and a search mapping a
 * byte offset to its segment in an okio SegmentedByteString.
 */
package util.hex

import okio.SegmentedByteString

object HexCodec {
    @JvmField
    val hexDigits = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    @JvmStatic
    fun hexDigitValue(c: Char): Int {
        // For example '7' gives 7, and both 'c' and 'C' give 12.
        return when (c) {
            in '0'..'9' -> c.code - '0'.code
            in 'a'..'f' -> c.code - 'a'.code + 10
            in 'A'..'F' -> c.code - 'A'.code + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }
    }

    @JvmStatic
    fun binarySearchSegment(segment: SegmentedByteString, index: Int): Int {
        // Searches the directory's first segments.size entries for index + 1: with entries 4 and
        // 10, index 3 matches 4 and returns segment 0, while index 5 (key 6) ends with fromIndex 1
        // and returns segment 1.
        val key = index + 1
        val segments = segment.segments
        val directory = segment.directory
        var fromIndex = 0
        var toIndex = segments.size - 1
        while (fromIndex <= toIndex) {
            val midIndex = (fromIndex + toIndex) ushr 1
            val midValue = directory[midIndex]
            if (midValue < key) {
                fromIndex = midIndex + 1
            } else {
                if (midValue <= key) return midIndex
                toIndex = midIndex - 1
            }
        }
        // Not found: turn the encoded insertion point back into the segment index
        return (-fromIndex - 1).inv()
    }
}

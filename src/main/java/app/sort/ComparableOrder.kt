/*
 * Orders comparables ascending when order is 0 and descending otherwise; reversed returns the
 * shared opposite instance.
 */
package app.sort

class ComparableOrder(private val order: Int): Comparator<Comparable<Any>>
{
	override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int
		= when (order)
		{
		0 -> a.compareTo(b)
		else -> b.compareTo(a)
		}

	override fun reversed(): kotlin.Comparator<Comparable<Any>>
		= when (order)
		{
		0 -> REVERSE_ORDER
		else -> NATURAL_ORDER
		}

	companion object
	{
		val NATURAL_ORDER = ComparableOrder(0)
		val REVERSE_ORDER = ComparableOrder(1)
	}
}

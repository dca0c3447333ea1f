/*
 * Supplies java.util.Random instances by casting the value fetched from a shared holder.
 */
package app.random

import java.util.Random

class RandomProvider: AbstractRandom() {
  val threadLocalRandom = com.squareup.picasso.c_2(1)

  override fun getRandom(): Random =
    threadLocalRandom.get() as Random
}

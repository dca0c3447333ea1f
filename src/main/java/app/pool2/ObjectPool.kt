/*
 * A fixed-capacity stack of reusable instances. acquire pops the most recently released instance,
 * or returns null when the pool is empty. release pushes an instance and silently drops it when
 * the pool is full.
 */
package app.pool2

open class ObjectPool <T: Any> {
  @JvmField
  var count = 0

  @JvmField
  val pool: Array<T?>

  constructor(maxPoolSize: Int) {
    require(maxPoolSize > 0) { "The max pool size must be > 0" }
    pool = arrayOfNulls<Any?>(maxPoolSize) as Array<T?>
  }

  constructor() {
    pool = arrayOfNulls<Any?>(MAX_POOL_SIZE) as Array<T?>
  }

  open fun acquire(): T? {
    if (count > 0) {
      // Pops from the top so the pool works last-in first-out; the freed slot is nulled so the
      // pool keeps no reference to the instance.
      val lastPooledIndex = --count
      val instance: T = pool[lastPooledIndex] as T
      pool[lastPooledIndex] = null
      return instance
    }
    return null
  }

  // Unlike releaseChecked, this does not look for the instance in the pool.
  open fun release(instance: T?) {
    // With capacity 2 and count 2, the instance is dropped and count stays 2.
    if (count < pool.size) {
      pool[count++] = instance
    }
  }

  open fun releaseChecked(instance: T): Boolean {
    var isInPool = false
    for (i in 0..<count) {
      if (pool[i] === instance) {
        isInPool = true
        break
      }
    }
    // A duplicate found by identity throws IllegalStateException before any slot changes; false
    // means only that the pool was full.
    check(!isInPool) { "Already in the pool!" }
    if (count < pool.size) {
      pool[count++] = instance
      return true
    }
    return false
  }

  companion object {
    private const val MAX_POOL_SIZE = 256
  }
}

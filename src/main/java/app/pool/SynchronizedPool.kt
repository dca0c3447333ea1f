/*
 * Wraps ObjectPool so that acquire and release each run while holding one shared lock, which
 * serializes their calls across threads.
 */
package app.pool

import L.ObjectPool

class SynchronizedPool(maxPoolSize: Int) : ObjectPool(maxPoolSize) {
    val lock = Any()
    override fun acquire(): Any? {
        synchronized(lock) { return super.acquire() }
    }

    override fun release(instance: Any): Boolean {
        synchronized(lock) { return super.release(instance) }
    }

}

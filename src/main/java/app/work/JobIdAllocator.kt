/*
 * Gives out job ids from a counter stored under next_job_scheduler_id, advancing it on each call.
 * The counter wraps from Integer.MAX_VALUE to 0. An id outside minId..maxId resets the counter so
 * minId is returned. For example, with maxId 100 a stored 101 returns 0 and stores 1.
 */
package app.work

import androidx.work.impl.WorkDatabase
import app.model.Preference
import app.parcel.DatabaseHolder
import java.util.concurrent.Callable

class JobIdAllocator(val owner: DatabaseHolder, val maxId: Int) : Callable<Int> {
    val minId = 0

    override fun call(): Int {
        val db = owner.database as WorkDatabase

        // An absent counter (null) counts as 0.
        var id = (db.d().q("next_job_scheduler_id") ?: 0).toInt()

        val next = if (id == Integer.MAX_VALUE) 0 else id + 1
        db.d().r(Preference("next_job_scheduler_id", next.toLong()))

        // Out of range: restart the sequence at the lower bound.
        if (minId > id || id > maxId) {
            db.d().r(Preference("next_job_scheduler_id", (minId + 1).toLong()))
            id = minId
        }
        return id
    }
}

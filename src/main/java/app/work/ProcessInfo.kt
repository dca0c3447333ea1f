/*
 * Reports the name of the running process through Application.
 */
package app.work

import android.app.Application

object ProcessInfo {
    fun currentProcessName(): String {
        return Application.getProcessName()
    }
}

package app.storage

import androidx.work.Logger

/**
 * Helper class for work database.
 */
object WorkDbPathHelper {
  /**
   * The tag gets the WorkManager logger prefix, so these messages are filtered together with the
   * library's own log output.
   */
  @JvmField
  val TAG: String = Logger.tagWithPrefix("WrkDbPathHelper")

  // Suffixes of the files SQLite keeps next to a database file.
  @JvmField
  val sidecarSuffixes = arrayOf("-journal", "-shm", "-wal")
}

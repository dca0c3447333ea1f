package app.storage

import android.content.Context

import java.io.File

/**
 * Helper to access [no backup directory][Context.getNoBackupFilesDir].
 */
object NoBackupDirHelper {
  /**
   * Files here are left out of Android's automatic backup, so their contents do not come back
   * after a restore onto another device.
   */
  fun getNoBackupDir(context: Context): File = context.noBackupFilesDir
}

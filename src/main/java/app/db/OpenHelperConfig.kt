/*
 * Holds the settings passed together when opening a database helper.
 */
package app.db

import android.content.Context
import database.OpenCallback

class OpenHelperConfig(val context: Context, val name: String?, val callback: OpenCallback, val useNoBackupDirectory: Boolean, val allowDataLoss: Boolean)

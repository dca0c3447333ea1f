/*
 * Turns each string from config.h() into a Uri and returns the results in a new ArrayList. Any
 * string whose parsing throws is logged and skipped, not returned.
 */
package app.urls

import android.content.Context
import android.net.Uri
import app.logging.ReportLog
import org.acra.config.CoreConfiguration

object UriListParser {
  @JvmStatic
  fun parseUris(context: Context, config: CoreConfiguration): ArrayList<Uri> {
    return config.h()
      .mapNotNullTo(ArrayList()) { uriString ->
        try {
          Uri.parse(uriString)
        } catch (e: Exception) {
          ReportLog.log("Failed to parse Uri $uriString", e)
          null
        }
      }
  }
}

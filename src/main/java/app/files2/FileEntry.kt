/*
 * Marks a file for scanning, optionally recursive, and records whether it was scanned or skipped.
 */
package app.files2

import java.io.File

class FileEntry(val file: File, val recursive: Boolean)
{
	var scanned = false
	var skipped = false
}

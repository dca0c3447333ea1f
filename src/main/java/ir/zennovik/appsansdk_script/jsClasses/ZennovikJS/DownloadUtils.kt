package ir.zennovik.appsansdk_script.jsClasses.ZennovikJS

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import ir.zennovik.appsansdk.models.structure.ZennovikSession
import ir.zennovik.appsansdk.utils.FileAccessUtils

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Response

/**
 * Helpers for saving HTTP downloads into the shared Downloads directory.
 */
object DownloadUtils {
    /**
     * Copies a file to the Downloads directory on both modern and legacy Android versions.
     *
     * @param context The application context.
     * @param file The source file to copy.
     * @return A URI pointing to the copied file, or null if no URI could be created.
     */
    private fun copyFileToDownloads(context: Context, file: File): Uri? {
        val downloadsFolder: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val contentResolver: ContentResolver = context.contentResolver

        // Android Q and later create the entry through MediaStore; older versions resolve a path
        // in the public Downloads folder through this app's FileProvider.
        val uri: Uri? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // --- Android 10 (Q) and above ---
                val values: ContentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                    // The MIME type is looked up from the text after the last dot; a name without
                    // a dot gives an empty extension and may give a null type.
                    val extension: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.name.substringAfterLast('.', ""))
                    put(MediaStore.MediaColumns.MIME_TYPE, extension)
                    put(MediaStore.MediaColumns.SIZE, file.length())
                }
                contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            }
            else {
                // --- Android 9 (API 28) and below ---
                FileProvider.getUriForFile(context, context.packageName + ".provider", File(downloadsFolder, file.name))
            }

        // When no URI could be obtained nothing is copied, and null is returned.
        uri?.let { uri: Uri ->
            contentResolver.openOutputStream(uri).use { outputStream ->
                val buffer = ByteArray(1024)
                val inStream = BufferedInputStream(FileInputStream(file.absoluteFile))
                while (true) {
                    // Data is copied in 1024-byte chunks until read returns -1 at end of file.
                    val read = inStream.read(buffer, 0, 1024)
                    if (read == -1) {
                        break
                    }
                    outputStream?.write(buffer, 0, read)
                }
                outputStream?.flush()
                inStream.close()
            }
        }
        return uri
    }

    /**
     * Saves the body of a response and copies it to the Downloads directory.
     *
     * @param response The OkHttp Response object containing the file data.
     * @param session The ZennovikSession providing the context and permission handling.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun downloadFile(response: Response, session: ZennovikSession): String {
        // The name is taken from the text after "filename=" in Content-Disposition with the quotes
        // removed; without that header or key, "Downloaded File" is used.
        val name: String =
            response.header("Content-Disposition")?.let { disposition: String ->
                if (disposition.contains("filename=")) {
                    disposition.substring(disposition.indexOf("filename=")+"filename=".length).replace("\"", "").replace("\"", "")
                } else {
                    "Downloaded File"
                }
            } ?: "Downloaded File"

        // Keep only the last path segment so the name cannot point outside the files directory.
        val file = File(session.context.filesDir, File(name).name)

        // Write the file to the local storage.
        val fos = FileOutputStream(file)
        // The whole body is read into memory before being written; a response without a body
        // leaves an empty file.
        response.body?.let { body -> fos.write(body.bytes()) }
        fos.close()

        // The local copy is already written when permission is refused, and it stays in filesDir
        // because the method throws before the delete.
        if (!FileAccessUtils.requestPermissionIfNeeded(session, file, null, null)) {
            throw IOException("Permission denied")
        }

        // Copy the file to the Downloads directory and get its new URI.
        val uri: Uri? = copyFileToDownloads(session.context, file)

        // Delete the original temporary file.
        file.delete()

        // Return the final URI of the file as a string.
        return uri.toString()
    }

    /**
     * Compares the MIME type derived from the file extension with the allowed type.
     *
     * @param file The downloaded file.
     * @param allowedContentType The MIME type that is allowed (e.g., "application/pdf").
     */
    private fun validateFileContentType(file: File, allowedContentType: String?) {
        // Get the file extension from the name.
        val extension: String = file.name.substringAfterLast('.', "")

        // Get the MIME type from the extension.
        val mediaType: String? =
            allowedContentType?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) }

        // Ignore case when comparing MIME types.
        if (mediaType != null) {
            // The result of this comparison is not used, so a mismatch does not stop anything.
            mediaType.equals(allowedContentType, ignoreCase = true)
        }
    }
}

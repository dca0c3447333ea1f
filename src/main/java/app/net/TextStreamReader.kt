/*
 * Reads a stream to a string, either fully or until a deadline. It then optionally keeps only
 * lines passing lineFilter and at most maxLines of them, rejoining with "\n". Set the fields
 * before calling readText, which closes the stream.
 */
package app.net

import functions.UnaryFunction
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlin.math.min

class TextStreamReader(val inputStream: InputStream)
{
	companion object
	{
		val LINE_SEPARATOR_REGEX = "\\r?\\n".toRegex()
	}

	constructor(f: File) : this(FileInputStream(f))

	/**
	 * -1 disables the deadline, and likewise the line cap for maxLines.
	 */
	var timeoutMillis = -1
	var maxLines = -1
	var lineFilter: UnaryFunction<String, Boolean>? = null

	fun readText(): String
	{
		val text: String
		if (timeoutMillis==-1)
			text = inputStream.reader().buffered().use { it.readText() }
		else
		{
			val endTime = System.currentTimeMillis()+timeoutMillis
			text = inputStream.use {
				val barr = ByteArray(DEFAULT_BUFFER_SIZE)
				val bout = ByteArrayOutputStream()
				while (true)
				{
					var offset = 0
					var endOfStream = false
					while (System.currentTimeMillis()<endTime && offset<barr.size)
					{
						// Reading at most available() bytes keeps the read from blocking past the
						// deadline. The loop polls until the buffer fills, the stream ends or time
						// runs out.
						val read = inputStream.read(barr, offset, min(inputStream.available(), barr.size-offset))
						if (read==-1)
						{
							endOfStream = true
							break
						}
						offset += read
					}
					bout.write(barr, 0, offset)
					// stop once the stream has ended or the deadline has passed
					if (endOfStream || System.currentTimeMillis()>=endTime)
						break
				}
				bout.toString()
			}
		}
		// The local copy allows a smart cast of the mutable property.
		val lineFilter = lineFilter
		if (lineFilter!=null)
		{
			val list = LINE_SEPARATOR_REGEX.split(text).filterTo(ArrayList()) { lineFilter.invoke(it) }
			// Filtering happens before the cap: with maxLines 2, the first two lines that pass are
			// kept.
			return (if (maxLines!=-1) list.take(maxLines) else list).joinToString("\n")
		}
		else if (maxLines!=-1)
			return LINE_SEPARATOR_REGEX.split(text).take(maxLines).joinToString("\n")
		else
			return text
	}
}

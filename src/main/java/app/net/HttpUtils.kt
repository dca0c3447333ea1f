/*
 * Gathers unrelated static helpers: HTTP cache and charset header parsing, view tag setup,
 * exception rethrowing, map wrapping, GL texture-size probing, item-set merging, file text input
 * and output, and logging under one tag. Most are independent; the one shared path is that
 * parseCacheHeaders calls parseDateHeader for each date header, where 0 stands for an absent or
 * unreadable date.
 */
package app.net

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.util.Log
import android.view.View
import androidx.core.view.a0_2
import items.ItemSet
import functions.UnaryFunction
import java.io.File
import java.io.Reader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.EnumMap
import java.util.Locale
import java.util.TimeZone
import kotlin.collections.v_2
import viewtag.ViewTagHolder
import http.CacheEntry
import http.NetworkResponse
import http.VolleyLog

object HttpUtils
{
	// For each view yielded by a0_2.f on this view, makes sure a ViewTagHolder is stored under the
	// fixed tag key, creating and storing one when the key holds none.
	@JvmStatic fun View.initViewTags()
	{
		var tag: ViewTagHolder?
		for (v in a0_2.f(this))
		{
			tag = v.getTag(2131362528) as ViewTagHolder?
			if (tag==null)
			{
				tag = ViewTagHolder()
				v.setTag(2131362528, tag)
			}
			for (i in tag.items.indices.reversed())
			{
				com.google.android.datatransport.runtime.a_2.j(tag.items[i])
				throw NullPointerException()
			}
		}
	}

	// Never returns normally: Errors and RuntimeExceptions are rethrown unchanged, and any other
	// Throwable is wrapped in a RuntimeException so callers need not declare checked exceptions.
	@JvmStatic fun throwUnchecked(e: Throwable)
	{
		if (e is Error)
			throw e
		if (e !is RuntimeException)
			throw RuntimeException(e)
		throw e
	}

	// A map that is already a v_2 is unwrapped through its a field and retried, so the result
	// wraps the inner map once with the new defaultValue instead of nesting wrappers.
	@Suppress("UNCHECKED_CAST")
	@JvmStatic fun withDefaultValue(map: EnumMap<*, *>, defaultValue: UnaryFunction<*, *>): Map<*, *>
		= if ((map as Any) is v_2<*, *>)
			withDefaultValue((map as Any as v_2<*, *>).a as EnumMap<*, *>, defaultValue)
		else
			v_2(map, defaultValue) as Map<*, *>

	// glGetIntegerv needs a current GL context, so a throwaway 64x64 pbuffer surface and an ES 2
	// context are made current just for the query. The function returns 0 when no matching config
	// exists, and it unbinds, destroys and terminates everything afterwards.
	@JvmStatic fun probeMaxTextureSize(): Int
	{
		val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
		val version = IntArray(2)
		EGL14.eglInitialize(display, version, 0, version, 1)
		val conf = intArrayOf(EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER, EGL14.EGL_LEVEL, 0, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE)
		val conf1 = arrayOfNulls<EGLConfig>(1)
		val numConfigs = IntArray(1)
		EGL14.eglChooseConfig(display, conf, 0, conf1, 0, 1, numConfigs, 0)
		if (numConfigs[0]==0)
			return 0
		val surface = EGL14.eglCreatePbufferSurface(display, conf1[0], intArrayOf(EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE), 0)
		val context = EGL14.eglCreateContext(display, conf1[0], EGL14.EGL_NO_CONTEXT, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
		EGL14.eglMakeCurrent(display, surface, surface, context)
		val params = IntArray(1)
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, params, 0)
		EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
		EGL14.eglDestroySurface(display, surface)
		EGL14.eglDestroyContext(display, context)
		EGL14.eglTerminate(display)
		return params[0]
	}

	// With no itemSet, a single name returns the map value itself, which may be null, and several
	// names build a new ItemSet. Otherwise items are added in place and the same itemSet is
	// returned; an empty names array returns itemSet unchanged.
	@JvmStatic fun collectByNames(itemSet: ItemSet?, names: Array<String>?, map: Map<String, ItemSet?>): ItemSet?
	{
		if (itemSet==null)
		{
			if (names==null)
				return null
			if (names.size==1)
				return map[names[0]]
			if (names.size>1)
			{
				val nitm = ItemSet()
				for (name in names)
					nitm += map[name]
				return nitm
			}
		}
		else if (names!=null && names.size==1)
			itemSet += map[names[0]]
		else if (names!=null && names.size>1)
			for (name in names)
				itemSet += map[name]
		return itemSet
	}

	// File.reader defaults to UTF-8, and use closes the reader even when reading fails.
	@JvmStatic fun readFileText(file: File)
		= file.reader().use(Reader::readText)

	// Overwrites the file with the UTF-8 bytes of text.
	@JvmStatic fun writeTextFile(file: File, text: String)
		= file.outputStream().use({ it.write(text.toByteArray()) })

	// All four log helpers share the tag "a".
	@JvmStatic fun logInfo(msg: String) { Log.i("a", msg) }
	@JvmStatic fun logWarning(msg: String) { Log.w("a", msg) }
	@JvmStatic fun logWarningWithError(msg: String, e: Throwable) { Log.w("a", msg, e) }
	@JvmStatic fun logError(msg: String, e: Throwable) { Log.e("a", msg, e) }

	// Returns null when there are no headers or Cache-Control holds no-cache or no-store. Dates
	// that are missing or fail to parse count as 0.
	@JvmStatic fun parseCacheHeaders(response: NetworkResponse): CacheEntry?
	{
		val headers = response.headers
		val now = System.currentTimeMillis()
		if (headers==null)
			return null
		val serverDate = headers["Date"]?.let(::parseDateHeader) ?: 0L
		var ttl = 0L
		var softTtl = 0L
		val cacheControl = headers["Cache-Control"]
		var hasCacheControl = false
		var mustRevalidate = false
		var finalMaxAge = 0L
		var finalStaleWhileRevalidate = 0L
		if (cacheControl!=null)
		{
			hasCacheControl = true
			// forEach is inline, so the return null inside it exits parseCacheHeaders. Tokens must
			// match exactly after trimming, and a later max-age or stale-while-revalidate
			// overwrites an earlier one.
			cacheControl.split(",").forEach {
				val token = it.trim()
				if (token=="no-cache" || token=="no-store")
					return null
				else if (token.startsWith("max-age="))
					try
					{
						// Skips the 8 characters of "max-age=". A non-numeric value leaves the
						// previous value in place.
						finalMaxAge = token.substring(8).toLong()
					}
					catch (ignored: Exception)
					{
					}
				else if (token.startsWith("stale-while-revalidate="))
					try
					{
						// 23 is the length of "stale-while-revalidate=".
						finalStaleWhileRevalidate = token.substring(23).toLong()
					}
					catch (ignored: Exception)
					{
					}
				else if (token=="must-revalidate" || token=="proxy-revalidate")
					mustRevalidate = true
			}
		}
		val serverExpires = headers["Expires"]?.let(::parseDateHeader) ?: 0L
		val lastModfied = headers["Last-Modified"]?.let(::parseDateHeader) ?: 0L
		val serverEtag = headers["ETag"]
		if (hasCacheControl)
		{
			// Cache-Control wins over Expires. For example, max-age=60 with
			// stale-while-revalidate=30 gives softTtl now+60s and ttl now+90s.
			softTtl = now+finalMaxAge*1000
			ttl = if (mustRevalidate)
				softTtl
			else
				softTtl+finalStaleWhileRevalidate*1000
		}
		else if (serverDate>0L && serverExpires>=serverDate)
		{
			ttl = now+(serverExpires-serverDate)
			softTtl = ttl
		}
		return CacheEntry().also {
			it.data = response.data
			it.etag = serverEtag
			it.ttl = ttl
			it.softTtl = softTtl
			it.serverDate = serverDate
			it.lastModified = lastModfied
			it.responseHeaders = headers
			it.allResponseHeaders = response.allHeaders
		}
	}

	// For "text/html; charset=ISO-8859-1", the part after ';' splits into ["charset",
	// "ISO-8859-1"], giving "ISO-8859-1". A Content-Type without ';', an empty charset value or a
	// missing header falls back to "utf-8". The "charset" key match is case-sensitive.
	@JvmStatic fun parseCharset(headers: Map<String, String>?): String
	{
		val contentType = headers?.get("Content-Type")
		// trailing empty parts are dropped, as String.split(regex) does
		return contentType?.run {
				split(";").takeUnless { it.size==1 }?.run {
				subList(1, size).map { it.trim().split("=").dropLastWhile(String::isEmpty) }.let { elements ->
				elements.find { it.size==2 && it[0]=="charset" }?.get(1)
				}}}
			?: "utf-8";
	}

	@JvmStatic fun parseDateHeader(dateStr: String): Long
	{
		try
		{
			// Parses the HTTP date form in GMT with US locale, so day and month names parse on any
			// device locale. A new formatter is made per call because SimpleDateFormat is not
			// thread-safe.
			return SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }.parse(dateStr).time
		}
		catch (e: ParseException)
		{
			// "0" and "-1" are logged only at debug level, while other unparseable values are
			// logged as errors with the exception.
			if (dateStr=="0" || dateStr=="-1")
				VolleyLog.d("Unable to parse dateStr: %s, falling back to 0", dateStr)
			else
				Log.e("Volley", VolleyLog.formatMessage("Unable to parse dateStr: %s, falling back to 0", dateStr), e)
			return 0L
		}
	}
}

/*
 * Groups unrelated static helpers. They place a span at an exact range without piling up
 * duplicates, enforce simple preconditions, and match a parenthesized argument string. They also
 * build getter names, detect whether app tracing is on, and write surrounding text and selection
 * into input editor extras. The tracing check caches a reflected method and tag in companion
 * fields, so later calls skip the lookup.
 */
package app.text2

import android.os.Bundle
import android.os.Trace
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.inputmethod.EditorInfo
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Static helpers. R8 merged more into this class: ASM's boxing emitter, a drawable-layer search,
 * a cached-instance slot, a marker-array factory and Guava AbstractFuture's atomic helper; those
 * library internals do not compile against the libraries' public API, have no project use and are
 * left out.
 */
abstract class SpanUtils {
    companion object {
        /**
         * Removes only spans of the same class that cover exactly start to end with
         * exclusive-exclusive flags, so repeated calls replace the span instead of stacking
         * copies. Spans with other ranges or flags are kept.
         */
        fun setUniqueSpan(spannable: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            for (oldSpan in spannable.getSpans(start, end, span.javaClass)) {
                if (spannable.getSpanStart(oldSpan) == start && spannable.getSpanEnd(oldSpan) == end
                    && spannable.getSpanFlags(oldSpan) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    spannable.removeSpan(oldSpan)
                }
            }
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        fun checkArgument(state: Boolean, message: String) {
            if (!state) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Zero passes; only negative values throw.
         */
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        fun checkNotNull(reference: Any?, message: String) {
            if (reference == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Equal strings match at once. Otherwise current must open with a parenthesis that closes
         * only at its last character, and its trimmed inside must equal target. For example, "(
         * int )" matches "int", but "(a)(b)" fails because the depth reaches zero at index 2, and
         * "(a" fails because the depth ends at 1.
         */
        fun matchesMethodArgs(current: String, target: String?): Boolean {
            if (current == target) {
                return true
            }
            if (current.isEmpty()) {
                return false
            }
            var stack = 0
            var i = 0
            while (i < current.length) {
                val ch = current[i]
                if (i == 0 && ch != '(') {
                    return false
                }
                if (ch == '(') {
                    stack++
                } else if (ch == ')') {
                    stack--
                    if (stack == 0 && i != current.length - 1) {
                        return false
                    }
                }
                i++
            }
            return if (stack == 0)
                current.substring(1, current.length - 1).trim() == target
            else
                false
        }

        /**
         * Turns "name" into "getName". Only an ASCII lowercase first letter is uppercased, by
         * subtracting 32, and an empty property throws when index 0 is read.
         */
        fun toGetterName(property: String): String {
            val result = CharArray(property.length + 3)
            result[0] = 'g'
            result[1] = 'e'
            result[2] = 't'
            val first = property[0]
            result[3] = if (first in 'a'..'z') {
                first - 32
            } else {
                first
            }
            // Copies characters from index 1 to the end into the result, starting at slot 4.
            property.toCharArray(result, 4, 1, property.length)
            return String(result)
        }

        var enabled: Boolean = true

        /**
         * Trace.isEnabled is tried directly until the reflected method is cached. If isTagEnabled
         * itself throws, a runtime cause is rethrown unwrapped and any other cause is wrapped.
         * Lookup failures are logged and the method returns false.
         */
        fun isTraceEnabled(): Boolean {
            try {
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (e: NoSuchMethodError) {
                // Trace.isEnabled is not available; fall back to reflection below
            } catch (e: NoClassDefFoundError) {
            }
            return try {
                if (isTagEnabledMethod == null) {
                    traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }
                isTagEnabledMethod!!.invoke(null, traceTag) as Boolean
            } catch (e: Exception) {
                if (e is InvocationTargetException && e.cause is RuntimeException) {
                    throw e.cause as RuntimeException
                }
                if (e is InvocationTargetException) {
                    throw RuntimeException(e.cause)
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                false
            }
        }

        /**
         * The tag and method found by reflection are cached here, and they are set together only
         * after both lookups succeed.
         */
        var traceTag: Long = 0L
        var isTagEnabledMethod: Method? = null

        fun setSurroundingText(
            editorInfo: EditorInfo,
            text: CharSequence?,
            selStart: Int,
            selEnd: Int,
        ){
            // Creates and attaches an extras bundle when the editor has none, so the values below
            // always have somewhere to go.
            val extras = editorInfo.extras ?: Bundle().also {
                editorInfo.extras = it
            }
            // A null text stores null; otherwise the text is wrapped in a new
            // SpannableStringBuilder before it is stored.
            val input = text?.let { SpannableStringBuilder(it) }

            extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                input
            )
            extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD",
                selStart
            )
            extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END",
                selEnd
            )
        }
    }
}

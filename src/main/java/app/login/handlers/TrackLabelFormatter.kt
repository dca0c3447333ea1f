package app.login.handlers

import app.parcel.MenuPresenterCallback
import app.tasks.CascadingMenu
import app.tasks.HoverRunnable
import app.tasks.MenuCallback
import app.tasks.MenuEntry
import app.tasks.MenuInfo
import app.tasks.MenuPresenter
import app.tasks.PlayerListener

import compat.ActivityDelegate

import htmlnodes.HtmlCDataNode
import htmlnodes.HtmlTextNode
import htmltext.NodeVisitor
import htmlutil.StringUtils

import loaderror.LoadErrorAction
import loading.Loadable
import loading.Loader
import loading.LoaderCallback

import media.MimeTypeUtil
import media.TrackFormat

import mediautil.Platform

import recycler.ChildViewCallback

import session.SessionController

import timesync.TimeSyncClient

import tracing.TaskBuffer

import trackui.TrackNameProvider

import android.content.res.Resources
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.inputmethod.InputContentInfo

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.V_2
import androidx.recyclerview.widget.RecyclerView

import java.io.IOException
import java.util.ConcurrentModificationException
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

import okhttp3.Route

/**
 * One holder for many roles: every method casts target to the type its role needs, so each
 * instance must be built with the matching target or the cast fails at call time.
 */
class TrackLabelFormatter : MenuPresenterCallback, MenuCallback, ChildViewCallback, TrackNameProvider, LoaderCallback,
    NodeVisitor, PlayerListener {

    @JvmField
    var target: Any? = null

    constructor(pool: Any?, unused: Boolean) {
        target = pool
    }

    constructor(resources: Resources) {
        target = resources
    }

    /**
     * Mode 9 gives an AtomicLong, 13 a LinkedHashSet (the set removeRoute expects), and every
     * other value a TaskBuffer of 12.
     */
    constructor(mode: Int) {
        target = when (mode) {
            9 -> AtomicLong()
            13 -> LinkedHashSet<Any?>()
            else -> TaskBuffer(12)
        }
    }

    constructor()

    fun buildLabel(format: TrackFormat): String {
        val language = format.language
        var languageLabel = ""
        // An empty language or "und" yields no language label, so the result falls back to the
        // role label and then to format.label.
        if (!TextUtils.isEmpty(language) && "und" != language) {
            // Locale.forLanguageTag needs API 21; older levels take the tag as a bare language
            // code.
            val displayLocale = if (Platform.sdkInt >= 21) {
                Locale.forLanguageTag(language)
            } else {
                Locale(language)
            }
            // From API 24 the display-category default locale is used, so names follow the user's
            // display language.
            val newLocale = if (Platform.sdkInt >= 24) {
                Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                Locale.getDefault()
            }
            languageLabel = displayLocale.getDisplayName(newLocale)
            if (!TextUtils.isEmpty(languageLabel)) {
                // Capitalize the first code point of the language name.
                try {
                    // Works by code point rather than char, so a first letter outside the BMP is
                    // uppercased whole instead of split.
                    val firstCodePointLen = languageLabel.offsetByCodePoints(0, 1)
                    languageLabel = languageLabel.substring(0, firstCodePointLen).uppercase(newLocale) +
                            languageLabel.substring(firstCodePointLen)
                } catch (e: IndexOutOfBoundsException) {
                }
            } else {
                languageLabel = ""
            }
        }
        // Language and roles are joined with the shared separator; for example "English" plus one
        // role label becomes one combined string.
        var result = joinNonEmpty(languageLabel, buildRoleLabel(format))
        // Only when neither language nor role gives text is the format's own label used; a null
        // label yields "".
        if (TextUtils.isEmpty(result)) {
            val labelField = format.label
            result = if (!TextUtils.isEmpty(labelField)) labelField!! else ""
        }
        return result
    }

    fun buildRoleLabel(format: TrackFormat): String {
        val resources = target as Resources
        // Each role bit adds its own string; several set bits are joined in this fixed order: 2,
        // 4, 8, then 1088.
        var roleLabel = if ((format.roleFlags and 2) != 0) {
            resources.getString(2132017395)
        } else {
            ""
        }
        if ((format.roleFlags and 4) != 0) {
            roleLabel = joinNonEmpty(roleLabel, resources.getString(2132017398))
        }
        if ((format.roleFlags and 8) != 0) {
            roleLabel = joinNonEmpty(roleLabel, resources.getString(2132017397))
        }
        // 1088 covers two bits (64 and 1024); either one alone adds the same label.
        if ((format.roleFlags and 1088) != 0) {
            roleLabel = joinNonEmpty(roleLabel, resources.getString(2132017396))
        }
        return roleLabel
    }

    override fun onCloseMenu(menu: MenuPresenter, allMenusAreClosing: Boolean) {
        (target as ActivityDelegate).closeActionMenu(menu)
    }

    override fun onItemHoverEnter(menu: MenuPresenter, item: MenuEntry?) {
        val cascadingMenu = target as CascadingMenu
        // Pending hover actions are cleared first so only the latest hover can open a submenu.
        cascadingMenu.handler.removeCallbacksAndMessages(null)
        val showingMenus = cascadingMenu.showingMenus
        val size = showingMenus.size
        var index = 0
        while (true) {
            // A menu not among the showing menus gets no hover action.
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showingMenus[index] as MenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // The runnable gets the menu after the hovered one, or null when the hovered menu is last.
        index++
        val nextInfo = if (index < showingMenus.size) showingMenus[index] as MenuInfo else null
        val hoverRunnable = HoverRunnable(this, nextInfo, item, menu, 0)
        // The 200 ms delay lets a quick pass over items cancel the action before it runs; the menu
        // token lets onItemHoverExit remove it.
        val uptime = SystemClock.uptimeMillis() + 200L
        cascadingMenu.handler.postAtTime(hoverRunnable, menu, uptime)
    }

    override fun head(node: org.jsoup.nodes.c_2, depth: Int) {
        val builder = target as StringBuilder
        if (node is HtmlTextNode) {
            val text = node.text()
            // Whitespace is collapsed unless the text sits in a whitespace-preserving parent or is
            // CDATA, which are copied verbatim.
            if (!org.jsoup.nodes.b_2.I(node.a) && node !is HtmlCDataNode) {
                StringUtils.appendNormalisedWhitespace(builder, text, HtmlTextNode.lastCharIsWhitespace(builder))
            } else {
                builder.append(text)
            }
        } else if (node is org.jsoup.nodes.b_2) {
            // A space before a block element or br keeps words from adjacent nodes apart; none is
            // added at the start or after whitespace.
            if (builder.length > 0 && (node.d.c || node.q() == "br") && !HtmlTextNode.lastCharIsWhitespace(builder)) {
                builder.append(' ')
            }
        }
    }

    /**
     * Synchronized because the route set is a plain LinkedHashSet shared across callers.
     */
    @Synchronized
    fun removeRoute(route: Route) {
        (target as LinkedHashSet<Any?>).remove(route)
    }

    override fun onLoadError(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): LoadErrorAction {
        val callback = target as TimeSyncCallback?
        if (callback != null) {
            (callback.owner as SessionController).onInitializationFailed(error)
        }
        // Failures are reported once and never retried.
        return Loader.DONT_RETRY
    }

    override fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {}

    fun buildTrackDescription(format: TrackFormat): String {
        var trackType = MimeTypeUtil.getTrackType(format.sampleMimeType)
        val channelCount = format.channelCount
        val height = format.height
        val width = format.width
        // -1 means the MIME type gave no track type; codecs are checked video first, then audio,
        // then dimensions or audio fields.
        if (trackType == -1) {
            // Infer the track type from the codecs and the format's dimensions.
            val codecs = format.codecs
            if (MimeTypeUtil.getVideoMediaMimeType(codecs) == null) {
                if (MimeTypeUtil.getAudioMediaMimeType(codecs) == null) {
                    // Any known dimension means video; any known channel count or sample rate
                    // means audio; with none the type stays unknown.
                    if (width != -1 || height != -1) {
                        trackType = 2
                    } else if (channelCount == -1 && format.sampleRate == -1) {
                        trackType = -1
                    } else {
                        trackType = 1
                    }
                } else {
                    trackType = 1
                }
            } else {
                trackType = 2
            }
        }
        val resources = target as Resources
        val bitrate = format.bitrate
        val description: String
        if (trackType == 2) {
            description = joinNonEmpty(
                buildRoleLabel(format),
                if (width != -1 && height != -1)
                    resources.getString(2132017394, width, height)
                else "",
                if (bitrate != -1) resources.getString(2132017392, bitrate / 1000000f) else ""
            )
        } else if (trackType == 1) {
            description = joinNonEmpty(
                buildLabel(format),
                if (channelCount != -1 && channelCount >= 1) {
                    when (channelCount) {
                        1 -> resources.getString(2132017393)
                        2 -> resources.getString(2132017402)
                        6, 7 -> resources.getString(2132017404)
                        8 -> resources.getString(2132017405)
                        else -> resources.getString(2132017403)
                    }
                } else {
                    ""
                },
                if (bitrate != -1) resources.getString(2132017392, bitrate / 1000000f) else ""
            )
        } else {
            description = buildLabel(format)
        }
        // When nothing is known, the raw language tag or a generic string is returned, so the
        // result is never empty.
        if (description.isNotEmpty()) {
            return description
        }
        val trackLanguage = format.language
        return if (trackLanguage != null && trackLanguage.trim().isNotEmpty()) {
            resources.getString(2132017407, trackLanguage)
        } else {
            resources.getString(2132017406)
        }
    }

    override fun onOpenSubMenu(menu: MenuPresenter): Boolean {
        val callback = (target as ActivityDelegate).window.callback
        if (callback != null) {
            // 108 is the feature id passed to the window callback for the opened submenu.
            callback.onMenuOpened(108, menu)
        }
        return true
    }

    override fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val callback = target as TimeSyncCallback?
        if (callback != null) {
            // The initialized flag is read under TimeSyncClient.lock; a load that finished without
            // initialization is reported as a failure.
            val initialized = synchronized(TimeSyncClient.lock) {
                TimeSyncClient.initialized
            }
            if (!initialized) {
                val error = IOException(ConcurrentModificationException())
                (callback.owner as SessionController).onInitializationFailed(error)
            } else {
                callback.onInitialized()
            }
        }
    }

    override fun onMenuItemSelected(menu: MenuPresenter, item: MenuItem): Boolean {
        val callback = (target as Toolbar).O
        return callback != null && callback.onMenuItemSelected(menu, item)
    }

    override fun onItemHoverExit(menu: MenuPresenter, item: MenuEntry?) {
        (target as CascadingMenu).handler.removeCallbacksAndMessages(menu)
    }

    override fun tail(node: org.jsoup.nodes.c_2, depth: Int) {
        if (node is org.jsoup.nodes.b_2) {
            val next = node.o()
            if (node.d.c && (next is HtmlTextNode || next is org.jsoup.nodes.b_2 && !next.d.d)) {
                val builder = target as StringBuilder
                if (!HtmlTextNode.lastCharIsWhitespace(builder)) {
                    builder.append(' ')
                }
            }
        }
    }

    override fun onMenuModeChange(menu: MenuPresenter) {
        val toolbar = target as Toolbar
        val presenter = toolbar.a.t
        // Menu providers are told of the change only while no overflow menu is showing.
        if (presenter == null || !presenter.isOverflowMenuShowing()) {
            for (provider in toolbar.G.b as CopyOnWriteArrayList<androidx.core.view.p>) {
                (provider as V_2).a.s(menu)
            }
        }
        val callback = toolbar.O
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    /**
     * Empty items are skipped; the first non-empty item is taken as is and later ones are combined
     * through the separator string, so no stray separators appear.
     */
    fun joinNonEmpty(vararg items: String): String {
        var joined = ""
        for (item in items) {
            if (item.length > 0) {
                if (TextUtils.isEmpty(joined)) {
                    joined = item
                } else {
                    joined = (target as Resources).getString(2132017391, joined, item)
                }
            }
        }
        return joined
    }

    fun buildViewAtIndex(index: Int) {
        val recyclerView = target as RecyclerView
        // A child missing at the index is still removed by index.
        val child = recyclerView.getChildAt(index)
        if (child != null) {
            recyclerView.p(child)
            child.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    fun fillLog() {
        (target as InputContentInfo).requestPermission()
    }

    companion object {

        @JvmField
        var instance: TrackLabelFormatter? = null
    }
}

package app.login.handlers

/**
 * AppConfig's history service holder, created by LineSink.historyServiceHolder().
 *
 * R8 merged this class with library internals that have no project use and do not compile against
 * those libraries' public API; they are left out: media3 DefaultTrackNameProvider (track labels),
 * AppCompat CascadingMenuPopup hover and Toolbar menu callbacks, a media3 Loader callback of a
 * time-sync client, jsoup's text NodeVisitor, OkHttp RouteDatabase, RecyclerView child removal and
 * InputContentInfo permission.
 */
class TrackLabelFormatter {

    companion object {

        @JvmField
        var instance: TrackLabelFormatter? = null
    }
}

package app.daldenix.ui;

import app.actions.ActionCallback;
import app.analytics.AnalyticsCollector;
import app.analytics.AnalyticsDispatcher;
import app.analytics.AnalyticsEventTime;
import app.analytics.MetricsEvents;
import app.analytics.SessionManager;
import app.analytics.SessionRecord;
import app.callbacks.OfferResultConsumer;
import app.catalog.FragmentHost;
import app.compat.LegacyReceiverRegistrar;
import app.compat.TiramisuReceiverRegistrar;
import app.config.ConfigStore;
import app.core.MultiCallback;
import app.database.DatabaseProvider;
import app.database.dao.MiniAppDao;
import app.database.dao.MiniAppQueryCallable;
import app.dispatch2.RunnableDispatcher;
import app.entities.CatalogEntity;
import app.extractor.ContainerExtractor;
import app.extractor.PinVerifier;
import app.functions.ValueConsumer;
import app.media.pipeline.CallbackRunnable;
import app.metrics.ErrorInfo;
import app.offers.ui.OfferAdapter;
import app.parcel.PopupMenuHelper;
import app.parcel.TrackUpdate;
import app.playback.DrmData;
import app.playback.DrmSchemes;
import app.playback.Format2;
import app.playback.MediaTimeline;
import app.playback.PlayerController;
import app.playback.PlayerEvents;
import app.playback.TrackGroupInfo;
import app.playback.TrackSelectionState;
import app.playback.TrackSet;
import app.reactive.EmitterSubscriber;
import app.reactive.ResultEmitter;
import app.schedulers.SchedulerProvider;
import app.source.MediaPeriodKey;
import app.source.MediaSourceHolder;
import app.source.RendererHolder;
import app.source.UnknownFormatExtractor;
import app.subtitle.ParserFactory;
import app.subtitle.SubtitleTrackExtractor;
import app.tasks.MenuPopupController;
import app.tasks.MenuPresenter;
import app.trackselection.SelectionConstraints;
import app.trackselection.TextTrackCandidate;
import app.trackselection.TrackInfoFactory;
import app.trackselection.VideoTrackCandidate;
import app.util.BatchEventListener;
import app.util.BroadcastReceiverHolder;
import app.util.ConstantsHolder;
import app.util.EventInvoker;
import app.util.MetricsCompat;
import app.util.PromptInfoBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.metrics.PlaybackMetrics;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.J_2;
import androidx.media3.common.ParserException;
import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.FileDataSource.FileDataSourceException;
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException;
import androidx.media3.datasource.HttpDataSource.InvalidContentTypeException;
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException;
import androidx.media3.datasource.UdpDataSource.UdpDataSourceException;
import androidx.media3.exoplayer.A_2;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.audio.AudioSink.InitializationException;
import androidx.media3.exoplayer.audio.AudioSink.WriteException;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager.MissingSchemeDataException;
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.p;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.MiniApp;
import ir.zennovik.crm.intr.Offer;
import ir.briralin.app.activities.login.LoginOTPEntryViewHolder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * One handler type serves many unrelated callbacks. Each method casts target and payload to the
 * types it needs, so a handler built for one callback throws ClassCastException if used for
 * another. kind matters only in execute and createTrackInfos.
 */
public final class PlayerEventHandler implements ActionTask, BatchEventListener, EventInvoker, ComponentFactory, EmitterSubscriber, PinVerifier, TrackInfoFactory, SynchronizationGuard.CriticalSection, OnSuccessListener, ValueConsumer {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, kind, payload, which differs from the field order.
     */
    public PlayerEventHandler(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void accept(Object obj) {
        // The raw list is posted to the main looper first. Then catalogs is rebuilt in list order.
        List list = (List) obj;
        FragmentHost fragmentHost = (FragmentHost) this.target;
        fragmentHost.getClass();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new RunnableDispatcher(fragmentHost, 8, list));
        // The new adapter holds this same catalogs list, not a copy, so later edits to catalogs
        // show up in the adapter.
        fragmentHost.catalogs.clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            CatalogEntity catalogEntity = (CatalogEntity) it.next();
            // A null color is replaced on the entity itself before building, so the entity is
            // changed as a side effect.
            if (catalogEntity.color == null) {
                catalogEntity.color = "";
            }
            Catalog build = Catalog.newBuilder().setId(catalogEntity.id).setTitle(catalogEntity.title).setImageUrl(catalogEntity.imageUrl).setColor(catalogEntity.color).setOrder(catalogEntity.order).build();
            fragmentHost.catalogs.add(build);
        }
        ArrayList arrayList = fragmentHost.catalogs;
        OfferAdapter offerAdapter = new OfferAdapter(3);
        offerAdapter.items = arrayList;
        fragmentHost.adapter = offerAdapter;
        offerAdapter.banners = new MultiCallback(10, fragmentHost);
        // The RecyclerView from payload is touched only through the main looper post.
        new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(fragmentHost, 9, (RecyclerView) this.payload));
    }

    @Override
    public Object b(ComponentContainer componentContainer) {
        String str = (String) this.target;
        Component component = (Component) this.payload;
        // The trace section always ends in finally, even if the factory throws, so begin and end
        // stay paired on this thread.
        try {
            Trace.beginSection(str);
            return component.f.b(componentContainer);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public void onEventsFlushed(Object obj, PlayerEvents events) {
        AnalyticsDispatcher dispatcher = (AnalyticsDispatcher) this.target;
        PlayerController player = (PlayerController) this.payload;
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) obj;
        SparseArray eventTimes = dispatcher.eventTimes;
        SparseArray eventTimesByType = new SparseArray<>(events.flags.size());
        // Every flagged event type must have a stored event time. A missing one throws
        // NullPointerException at getClass() before any session is touched.
        for (int index = 0; index < events.flags.size(); index++) {
            int eventType = events.get(index);
            AnalyticsEventTime eventTime = (AnalyticsEventTime) eventTimes.get(eventType);
            eventTime.getClass();
            eventTimesByType.append(eventType, eventTime);
        }
        analyticsCollector.getClass();
        if (events.flags.size() != 0) {
            int index = 0;
            while (true) {
                int size = events.flags.size();
                int autoTransition = 1;
                if (index >= size) {
                    break;
                }
                int eventType = events.get(index);
                AnalyticsEventTime eventTime = (AnalyticsEventTime) eventTimesByType.get(eventType);
                eventTime.getClass();
                // Type 0 moves all sessions to the new timeline. Sessions that cannot be resolved,
                // or that are already finished at this event time, are removed.
                if (eventType == 0) {
                    SessionManager sessionManager = analyticsCollector.sessionManager;
                    synchronized (sessionManager) {
                        sessionManager.listener.getClass();
                        MediaTimeline previousTimeline = sessionManager.currentTimeline;
                        sessionManager.currentTimeline = eventTime.timeline;
                        Iterator it = sessionManager.sessions.values().iterator();
                        while (it.hasNext()) {
                            SessionRecord session = (SessionRecord) it.next();
                            if (session.tryResolvingToNewTimeline(previousTimeline, sessionManager.currentTimeline) && !session.isFinishedAtEventTime(eventTime)) {
                                continue;
                            }
                            // Removal goes through the iterator so the map is not changed under
                            // the loop. The current session is cleared before the listener hears
                            // it finished. Sessions that were never created are dropped without a
                            // callback.
                            it.remove();
                            if (session.isCreated) {
                                if (session.sessionId.equals(sessionManager.currentSessionId)) {
                                    sessionManager.clearCurrentSession(session);
                                }
                                sessionManager.listener.onSessionFinished(eventTime, session.sessionId);
                            }
                        }
                        // The current session is re-chosen after all removals, while the session
                        // manager's lock is still held.
                        sessionManager.updateCurrentSession(eventTime);
                    }
                } else if (eventType == 11) {
                    SessionManager sessionManager = analyticsCollector.sessionManager;
                    int discontinuityReason = analyticsCollector.discontinuityReason;
                    synchronized (sessionManager) {
                        sessionManager.listener.getClass();
                        // autoTransition stays 1 only when discontinuityReason is 0.
                        if (discontinuityReason != 0) {
                            autoTransition = 0;
                        }
                        Iterator it = sessionManager.sessions.values().iterator();
                        while (it.hasNext()) {
                            SessionRecord session = (SessionRecord) it.next();
                            if (session.isFinishedAtEventTime(eventTime)) {
                                it.remove();
                                if (session.isCreated) {
                                    boolean equals = session.sessionId.equals(sessionManager.currentSessionId);
                                    if (autoTransition != 0 && equals) {
                                        boolean isActive = session.isActive;
                                    }
                                    if (equals) {
                                        sessionManager.clearCurrentSession(session);
                                    }
                                    sessionManager.listener.onSessionFinished(eventTime, session.sessionId);
                                }
                            }
                        }
                        sessionManager.updateCurrentSession(eventTime);
                    }
                } else {
                    analyticsCollector.sessionManager.updateSessions(eventTime);
                }
                index++;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (events.flags.get(0)) {
                AnalyticsEventTime eventTime = (AnalyticsEventTime) eventTimesByType.get(0);
                eventTime.getClass();
                if (analyticsCollector.metricsBuilder != null) {
                    analyticsCollector.maybeUpdateTimelineMetadata(eventTime.timeline, eventTime.mediaPeriodId);
                }
            }
            // The DRM type is set only when the metrics builder exists and flag 2 is present. The
            // labeled break leaves both loops at the first selected track whose format carries
            // drmInitData. Unselected tracks are skipped.
            if (events.flags.get(2) && analyticsCollector.metricsBuilder != null) {
                Iterator it = ((A_2) player).T().groups.z_3(0);
                DrmData drmData;
                findDrm: while (true) {
                    if (!it.hasNext()) {
                        drmData = null;
                        break;
                    }
                    TrackGroupInfo trackGroupInfo = (TrackGroupInfo) it.next();
                    for (int trackIndex = 0; trackIndex < trackGroupInfo.length; trackIndex++) {
                        if (trackGroupInfo.trackSelected[trackIndex]) {
                            drmData = trackGroupInfo.trackSet.formats[trackIndex].drmInitData;
                            if (drmData != null) {
                                break findDrm;
                            }
                        }
                    }
                }
                if (drmData != null) {
                    PlaybackMetrics.Builder builder = (PlaybackMetrics.Builder) analyticsCollector.metricsBuilder;
                    int schemeIndex = 0;
                    // The first scheme with a known UUID decides the type: Widevine 3, PlayReady
                    // 2, ClearKey 6. Unknown UUIDs are skipped, and 1 is set when none match.
                    while (true) {
                        int drmType;
                        if (schemeIndex < drmData.schemeDataCount) {
                            UUID uuid = drmData.schemeData[schemeIndex].uuid;
                            if (uuid.equals(DrmSchemes.WIDEVINE_UUID)) {
                                drmType = 3;
                            } else if (uuid.equals(DrmSchemes.PLAYREADY_UUID)) {
                                drmType = 2;
                            } else {
                                if (!uuid.equals(DrmSchemes.CLEARKEY_UUID)) {
                                    schemeIndex++;
                                    continue;
                                }
                                drmType = 6;
                            }
                        } else {
                            drmType = 1;
                        }
                        MetricsCompat.setDrmType(builder, drmType);
                        break;
                    }
                }
            }
            if (events.flags.get(1011)) {
                analyticsCollector.audioUnderruns++;
            }
            PlaybackException playbackException = analyticsCollector.pendingPlayerError;
            // Each pending error is reported once, because it is cleared after the report.
            // reportedEvents records that this collector has sent something.
            if (playbackException != null) {
                int isManifestError = analyticsCollector.ioErrorType == 4 ? 1 : 0;
                ErrorInfo errorInfo;
                // errorCode 1001 maps to 20 without looking at the cause. Every other error must
                // carry a non-null cause, or the getClass() call below throws
                // NullPointerException.
                if (playbackException.errorCode == 1001) {
                    errorInfo = new ErrorInfo(20, 0);
                } else {
                    int rendererFormatSupport;
                    int isRendererError;
                    if (playbackException instanceof ExoPlaybackException) {
                        ExoPlaybackException exoPlaybackException = (ExoPlaybackException) playbackException;
                        if (exoPlaybackException.type == 1) {
                            isRendererError = 1;
                        } else {
                            isRendererError = 0;
                        }
                        rendererFormatSupport = exoPlaybackException.rendererFormatSupport;
                    } else {
                        rendererFormatSupport = 0;
                        isRendererError = 0;
                    }
                    Throwable cause = playbackException.getCause();
                    cause.getClass();
                    boolean isIoError = cause instanceof IOException;
                    int drmErrorCode = 27;
                    // IO causes are matched most specific first. A bad response code gives 5 with
                    // the HTTP status as sub-code, and content-type or parser failures give 10 or
                    // 11. The data source, network and DRM cases follow.
                    if (isIoError) {
                        if (cause instanceof InvalidResponseCodeException) {
                            int responseCode = ((InvalidResponseCodeException) cause).responseCode;
                            errorInfo = new ErrorInfo(5, responseCode);
                        } else if (!(cause instanceof InvalidContentTypeException)
                                && !(cause instanceof ParserException)) {
                            boolean isHttpError = cause instanceof HttpDataSourceException;
                            if (!isHttpError && !(cause instanceof UdpDataSourceException)) {
                                if (playbackException.errorCode == 1002) {
                                    errorInfo = new ErrorInfo(21, 0);
                                } else if (cause instanceof DrmSessionException) {
                                    Throwable drmCause = cause.getCause();
                                    drmCause.getClass();
                                    int sdkInt = ConstantsHolder.SDK_INT;
                                    // The MediaDrm diagnostic string is parsed to an int, which
                                    // becomes the sub-code. A DRM error code outside 6002 to 6005
                                    // keeps the default 27.
                                    if (sdkInt >= 21 && drmCause instanceof MediaDrm.MediaDrmStateException) {
                                        int diagnosticCode = ConstantsHolder.parseDiagnosticErrorCode(((MediaDrm.MediaDrmStateException) drmCause).getDiagnosticInfo());
                                        switch (ConstantsHolder.getDrmErrorCode(diagnosticCode)) {
                                            case 6002:
                                                drmErrorCode = 24;
                                                break;
                                            case 6003:
                                                drmErrorCode = 28;
                                                break;
                                            case 6004:
                                                drmErrorCode = 25;
                                                break;
                                            case 6005:
                                                drmErrorCode = 26;
                                                break;
                                            default:
                                                break;
                                        }
                                        errorInfo = new ErrorInfo(drmErrorCode, diagnosticCode);
                                    } else if (sdkInt >= 23 && drmCause instanceof MediaDrmResetException) {
                                        errorInfo = new ErrorInfo(27, 0);
                                    } else if (drmCause instanceof NotProvisionedException) {
                                        errorInfo = new ErrorInfo(24, 0);
                                    } else if (drmCause instanceof DeniedByServerException) {
                                        errorInfo = new ErrorInfo(29, 0);
                                    } else if (drmCause instanceof UnsupportedDrmException) {
                                        errorInfo = new ErrorInfo(23, 0);
                                    } else if (drmCause instanceof MissingSchemeDataException) {
                                        errorInfo = new ErrorInfo(28, 0);
                                    } else {
                                        errorInfo = new ErrorInfo(30, 0);
                                    }
                                } else if (cause instanceof FileDataSourceException
                                        && cause.getCause() instanceof FileNotFoundException) {
                                    Throwable fileCause = cause.getCause();
                                    fileCause.getClass();
                                    Throwable errnoCause = fileCause.getCause();
                                    // Access denied on the underlying file maps to 32. Any other
                                    // missing file maps to 31.
                                    if (ConstantsHolder.SDK_INT >= 21 && errnoCause instanceof ErrnoException
                                            && ((ErrnoException) errnoCause).errno == OsConstants.EACCES) {
                                        errorInfo = new ErrorInfo(32, 0);
                                    } else {
                                        errorInfo = new ErrorInfo(31, 0);
                                    }
                                } else {
                                    errorInfo = new ErrorInfo(9, 0);
                                }
                            } else if (PromptInfoBuilder.getInstance(analyticsCollector.context).getNetworkType() == 1) {
                                errorInfo = new ErrorInfo(3, 0);
                            } else {
                                Throwable networkCause = cause.getCause();
                                if (networkCause instanceof UnknownHostException) {
                                    errorInfo = new ErrorInfo(6, 0);
                                } else if (networkCause instanceof SocketTimeoutException) {
                                    errorInfo = new ErrorInfo(7, 0);
                                } else if (isHttpError && ((HttpDataSourceException) cause).type == 1) {
                                    errorInfo = new ErrorInfo(4, 0);
                                } else {
                                    errorInfo = new ErrorInfo(8, 0);
                                }
                            }
                        } else {
                            // ioErrorType 4 selects 10; any other value selects 11.
                            errorInfo = new ErrorInfo(isManifestError != 0 ? 10 : 11, 0);
                        }
                    } else {
                        int cryptoErrorCode = 28;
                        // Renderer errors map by format support first: 0 or 1 give 35, 3 gives 15,
                        // and 2 gives 23. Only other support values fall through to the cause
                        // checks.
                        if (isRendererError != 0 && (rendererFormatSupport == 0 || rendererFormatSupport == 1)) {
                            errorInfo = new ErrorInfo(35, 0);
                        } else if (isRendererError != 0 && rendererFormatSupport == 3) {
                            errorInfo = new ErrorInfo(15, 0);
                        } else if (isRendererError != 0 && rendererFormatSupport == 2) {
                            errorInfo = new ErrorInfo(23, 0);
                        } else if (cause instanceof DecoderInitializationException) {
                            int r = ConstantsHolder.parseDiagnosticErrorCode(((DecoderInitializationException) cause).diagnosticInfo);
                            errorInfo = new ErrorInfo(13, r);
                        } else if (cause instanceof MediaCodecDecoderException) {
                            int errorCode = ((MediaCodecDecoderException) cause).errorCode;
                            errorInfo = new ErrorInfo(14, errorCode);
                        } else if (cause instanceof OutOfMemoryError) {
                            errorInfo = new ErrorInfo(14, 0);
                        } else if (cause instanceof InitializationException) {
                            int audioTrackState = ((InitializationException) cause).audioTrackState;
                            errorInfo = new ErrorInfo(17, audioTrackState);
                        } else if (cause instanceof WriteException) {
                            int errorCode = ((WriteException) cause).errorCode;
                            errorInfo = new ErrorInfo(18, errorCode);
                        } else if (cause instanceof MediaCodec.CryptoException) {
                            int errorCode = ((MediaCodec.CryptoException) cause).getErrorCode();
                            // Unlike the DRM session switch above, 6003 keeps 28 here and unknown
                            // codes map to 27. The raw crypto error code is the sub-code.
                            switch (ConstantsHolder.getDrmErrorCode(errorCode)) {
                                case 6002:
                                    cryptoErrorCode = 24;
                                    break;
                                case 6003:
                                    break;
                                case 6004:
                                    cryptoErrorCode = 25;
                                    break;
                                case 6005:
                                    cryptoErrorCode = 26;
                                    break;
                                default:
                                    cryptoErrorCode = 27;
                                    break;
                            }
                            errorInfo = new ErrorInfo(cryptoErrorCode, errorCode);
                        } else {
                            errorInfo = new ErrorInfo(22, 0);
                        }
                    }
                }
                // All events in one flush use the same elapsedRealtime reading, measured from
                // startTimeMs, so they share one timestamp.
                analyticsCollector.playbackSession.reportPlaybackErrorEvent(MetricsEvents.newPlaybackErrorEvent().setTimeSinceCreatedMillis(elapsedRealtime - analyticsCollector.startTimeMs).setErrorCode(errorInfo.errorCode).setSubErrorCode(errorInfo.subErrorCode).setException(playbackException).build());
                analyticsCollector.reportedEvents = true;
                analyticsCollector.pendingPlayerError = null;
            }
            // playbackState is preset to 2 on every path through this track check. That preset
            // reaches the state report only when playerState is 2 and the last reported state is
            // 0, 2 or 12, because that branch assigns nothing.
            int playbackState;
            if (events.flags.get(2)) {
                TrackSelectionState tracks = ((A_2) player).T();
                boolean hasVideo = tracks.containsType(2);
                boolean hasAudio = tracks.containsType(1);
                boolean hasText = tracks.containsType(3);
                if (hasVideo || hasAudio || hasText) {
                    if (!hasVideo) {
                        if (ConstantsHolder.areEqual(analyticsCollector.currentVideoFormat, null)) {
                            playbackState = 2;
                        } else {
                            int reason = analyticsCollector.currentVideoFormat == null ? 1 : 0;
                            analyticsCollector.currentVideoFormat = null;
                            playbackState = 2;
                            analyticsCollector.reportTrackChangeEvent(1, elapsedRealtime, null, reason);
                        }
                    } else {
                        playbackState = 2;
                    }
                    // Audio and text that disappear from the tracks are reported once as changed
                    // to null. Nothing more is sent while the current format stays null.
                    if (!hasAudio && !ConstantsHolder.areEqual(analyticsCollector.currentAudioFormat, null)) {
                        int reason = analyticsCollector.currentAudioFormat == null ? 1 : 0;
                        analyticsCollector.currentAudioFormat = null;
                        analyticsCollector.reportTrackChangeEvent(0, elapsedRealtime, null, reason);
                    }
                    if (!hasText && !ConstantsHolder.areEqual(analyticsCollector.currentTextFormat, null)) {
                        int reason = analyticsCollector.currentTextFormat == null ? 1 : 0;
                        analyticsCollector.currentTextFormat = null;
                        analyticsCollector.reportTrackChangeEvent(2, elapsedRealtime, null, reason);
                    }
                } else {
                    playbackState = 2;
                }
            } else {
                playbackState = 2;
            }
            // Video stays pending while its height is -1 and is retried on a later flush. Audio
            // and text are reported as soon as they can be.
            if (analyticsCollector.canReportPendingFormat(analyticsCollector.pendingVideoFormat)) {
                TrackUpdate trackUpdate = analyticsCollector.pendingVideoFormat;
                Format2 format2 = (Format2) trackUpdate.format;
                if (format2.height != -1) {
                    int selectionReason = trackUpdate.selectionReason;
                    if (!ConstantsHolder.areEqual(analyticsCollector.currentVideoFormat, format2)) {
                        // A first format with selection reason 0 is reported with reason 1;
                        // otherwise the track's own reason is passed through. An equal format is
                        // not reported again, but it still clears the pending slot.
                        int reason = (analyticsCollector.currentVideoFormat == null && selectionReason == 0) ? 1 : selectionReason;
                        analyticsCollector.currentVideoFormat = format2;
                        analyticsCollector.reportTrackChangeEvent(1, elapsedRealtime, format2, reason);
                    }
                    analyticsCollector.pendingVideoFormat = null;
                }
            }
            if (analyticsCollector.canReportPendingFormat(analyticsCollector.pendingAudioFormat)) {
                TrackUpdate trackUpdate = analyticsCollector.pendingAudioFormat;
                Format2 format2 = (Format2) trackUpdate.format;
                int selectionReason = trackUpdate.selectionReason;
                if (!ConstantsHolder.areEqual(analyticsCollector.currentAudioFormat, format2)) {
                    int reason = (analyticsCollector.currentAudioFormat == null && selectionReason == 0) ? 1 : selectionReason;
                    analyticsCollector.currentAudioFormat = format2;
                    analyticsCollector.reportTrackChangeEvent(0, elapsedRealtime, format2, reason);
                }
                analyticsCollector.pendingAudioFormat = null;
            }
            if (analyticsCollector.canReportPendingFormat(analyticsCollector.pendingTextFormat)) {
                TrackUpdate trackUpdate = analyticsCollector.pendingTextFormat;
                Format2 format2 = (Format2) trackUpdate.format;
                int selectionReason = trackUpdate.selectionReason;
                if (!ConstantsHolder.areEqual(analyticsCollector.currentTextFormat, format2)) {
                    int reason = (analyticsCollector.currentTextFormat == null && selectionReason == 0) ? 1 : selectionReason;
                    analyticsCollector.currentTextFormat = format2;
                    analyticsCollector.reportTrackChangeEvent(2, elapsedRealtime, format2, reason);
                }
                analyticsCollector.pendingTextFormat = null;
            }
            int networkType;
            switch (PromptInfoBuilder.getInstance(analyticsCollector.context).getNetworkType()) {
                case 0:
                    networkType = 0;
                    break;
                case 1:
                    networkType = 9;
                    break;
                case 2:
                    networkType = 2;
                    break;
                case 3:
                    networkType = 4;
                    break;
                case 4:
                    networkType = 5;
                    break;
                case 5:
                    networkType = 6;
                    break;
                case 7:
                    networkType = 3;
                    break;
                case 9:
                    networkType = 8;
                    break;
                case 10:
                    networkType = 7;
                    break;
                default:
                    networkType = 1;
                    break;
            }
            // Network events are sent only when the mapped type changes. Unmapped values,
            // including 6 and 8, map to 1.
            if (networkType != analyticsCollector.currentNetworkType) {
                analyticsCollector.currentNetworkType = networkType;
                analyticsCollector.playbackSession.reportNetworkEvent(MetricsEvents.newNetworkEvent().setNetworkType(networkType).setTimeSinceCreatedMillis(elapsedRealtime - analyticsCollector.startTimeMs).build());
            }
            A_2 exoPlayer = (A_2) player;
            // isSeeking is cleared only here, and it stays set while playerState is 2.
            if (exoPlayer.W() != 2) {
                analyticsCollector.isSeeking = false;
            }
            exoPlayer.r0();
            // hasFatalError stays true across flushes until exoPlayer.i0.f is null again. A
            // non-null value without event 10 leaves the flag as it was.
            if (exoPlayer.i0.f == null) {
                analyticsCollector.hasFatalError = false;
            } else if (events.flags.get(10)) {
                analyticsCollector.hasFatalError = true;
            }
            int playerState = exoPlayer.W();
            // Priority order is seeking, then fatal error, then playerState. Each later test runs
            // only when all earlier ones fail.
            if (analyticsCollector.isSeeking) {
                playbackState = 5;
            } else if (analyticsCollector.hasFatalError) {
                playbackState = 13;
            } else if (playerState == 4) {
                playbackState = 11;
            } else if (playerState == 2) {
                int previousState = analyticsCollector.currentPlaybackState;
                // Previous states 0, 2 and 12 keep the preset 2 instead of moving to 6, 7 or 10.
                if (previousState != 0 && previousState != 2 && previousState != 12) {
                    if (!exoPlayer.V()) {
                        playbackState = 7;
                    } else {
                        exoPlayer.r0();
                        if (exoPlayer.i0.n != 0) {
                            playbackState = 10;
                        } else {
                            playbackState = 6;
                        }
                    }
                }
            } else if (playerState == 3) {
                if (!exoPlayer.V()) {
                    playbackState = 4;
                } else {
                    exoPlayer.r0();
                    if (exoPlayer.i0.n != 0) {
                        playbackState = 9;
                    } else {
                        playbackState = 3;
                    }
                }
            } else if (playerState == 1 && analyticsCollector.currentPlaybackState != 0) {
                playbackState = 12;
            } else {
                playbackState = analyticsCollector.currentPlaybackState;
            }
            // A state event goes out only on change, so repeated flushes that derive the same
            // state send nothing.
            if (analyticsCollector.currentPlaybackState != playbackState) {
                analyticsCollector.currentPlaybackState = playbackState;
                analyticsCollector.reportedEvents = true;
                analyticsCollector.playbackSession.reportPlaybackStateEvent(MetricsEvents.newPlaybackStateEvent().setState(analyticsCollector.currentPlaybackState).setTimeSinceCreatedMillis(elapsedRealtime - analyticsCollector.startTimeMs).build());
            }
            // For event 1028 the current session is cleared first. Then every session is removed,
            // and the created ones are reported finished. Unlike the branches above, a null
            // listener is tolerated here.
            if (events.flags.get(1028)) {
                SessionManager sessionManager = analyticsCollector.sessionManager;
                AnalyticsEventTime releaseEventTime = (AnalyticsEventTime) eventTimesByType.get(1028);
                releaseEventTime.getClass();
                synchronized (sessionManager) {
                    String currentSessionId = sessionManager.currentSessionId;
                    if (currentSessionId != null) {
                        SessionRecord currentSession = (SessionRecord) sessionManager.sessions.get(currentSessionId);
                        currentSession.getClass();
                        sessionManager.clearCurrentSession(currentSession);
                    }
                    Iterator it = sessionManager.sessions.values().iterator();
                    while (it.hasNext()) {
                        SessionRecord session = (SessionRecord) it.next();
                        it.remove();
                        if (session.isCreated) {
                            AnalyticsCollector listener = sessionManager.listener;
                            if (listener != null) {
                                listener.onSessionFinished(releaseEventTime, session.sessionId);
                            }
                        }
                    }
                    return;
                }
            }
            return;
        }
    }

    @Override
    public void d(Object obj) {
        Void voidR = (Void) obj;
        LoginOTPEntryViewHolder loginOTPEntryViewHolder = (LoginOTPEntryViewHolder) this.target;
        loginOTPEntryViewHolder.getClass();
        System.out.println("SMS Retriever Started");
        // Each call creates a new receiver and overwrites smsRetriever.
        BroadcastReceiverHolder broadcastReceiverHolder = new BroadcastReceiverHolder(4);
        loginOTPEntryViewHolder.smsRetriever = broadcastReceiverHolder;
        broadcastReceiverHolder.callback = new MultiCallback(7, loginOTPEntryViewHolder);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        int i = Build.VERSION.SDK_INT;
        Context context = (Context) this.payload;
        // API 33 and above register through the Tiramisu registrar and older levels through the
        // legacy one. Both get the same filter, sender permission and flag 2.
        if (i >= 33) {
            TiramisuReceiverRegistrar.register(context, broadcastReceiverHolder, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null, 2);
        } else {
            LegacyReceiverRegistrar.register(context, broadcastReceiverHolder, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null, 2);
        }
    }

    @Override
    public ContainerExtractor[] createExtractors() {
        RendererHolder rendererHolder = (RendererHolder) this.target;
        ParserFactory parserFactory = rendererHolder.subtitleParserFactory;
        Format2 format = (Format2) this.payload;
        // A single extractor is always returned: a subtitle extractor when the factory supports
        // the format, otherwise an UnknownFormatExtractor for it.
        if (parserFactory.supportsFormat(format)) {
            return new ContainerExtractor[]{new SubtitleTrackExtractor(rendererHolder.subtitleParserFactory.create(format), format)};
        }
        return new ContainerExtractor[]{new UnknownFormatExtractor(format)};
    }

    @Override
    public Object execute() {
        // Kind 10 forwards the payload as an Iterable. Any other kind expects a map from string
        // key to Integer count and logs each entry as dropped with reason INVALID_PAYLOD, widening
        // the count to long.
        switch (this.kind) {
            case 10:
                ((Uploader) this.target).c.j((Iterable) this.payload);
                return null;
            default:
                Uploader uploader = (Uploader) this.target;
                uploader.getClass();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.payload).entrySet()) {
                    uploader.i.d((long) ((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public void subscribe(ResultEmitter emitter) {
        Offer offer = ((MiniApp) this.target).getOffer();
        // Configs are stored before the lookup starts, so they are kept even when no row matches
        // or the query fails.
        ConfigStore.getInstance().saveConfigs(offer.getMiniAppName(), offer.getConfigs());
        MiniAppDao miniAppDao = DatabaseProvider.getInstance().miniAppDao();
        long offerId = offer.getId();
        miniAppDao.getClass();
        p query = p.a(1, "SELECT * FROM MiniAppEntity WHERE offer_id = ?");
        query.P(1, offerId);
        MiniAppQueryCallable queryCallable = new MiniAppQueryCallable(miniAppDao, 1, query);
        io.reactivex.rxjava3.internal.operators.single.a_2 single = new io.reactivex.rxjava3.internal.operators.single.a_2(new CallbackRunnable(12, queryCallable));
        io.reactivex.rxjava3.internal.schedulers.k_2 scheduler = (io.reactivex.rxjava3.internal.schedulers.k_2) SchedulerProvider.defaultScheduler;
        // This throws NullPointerException if no default scheduler is set.
        Objects.requireNonNull(scheduler, "scheduler is null");
        io.reactivex.rxjava3.internal.operators.single.b_2 scheduledSingle = new io.reactivex.rxjava3.internal.operators.single.b_2(single, scheduler);
        J_2 activity = (J_2) (Activity) this.payload;
        scheduledSingle.l(new OfferResultConsumer(offer, emitter, activity), new OfferResultConsumer(offer, activity, emitter));
    }

    @Override
    public List createTrackInfos(int groupIndex, TrackSet trackSet, int[] supports) {
        Object payload = this.payload;
        Object target = this.target;
        switch (this.kind) {
            case 8:
                {
                    // payload is an int array indexed by group, and target carries the
                    // constraints.
                    int mixedMimeTypeSupport = ((int[]) payload)[groupIndex];
                    SelectionConstraints constraints = (SelectionConstraints) target;
                    int viewportWidth = constraints.viewportWidth;
                    int viewportHeight;
                    int maxPixelsToRetain;
                    // The pixel cap applies only when both viewport sides are set. If either is
                    // Integer.MAX_VALUE, every track passes.
                    if (viewportWidth != Integer.MAX_VALUE && (viewportHeight = constraints.viewportHeight) != Integer.MAX_VALUE) {
                        maxPixelsToRetain = Integer.MAX_VALUE;
                        for (int trackIndex = 0; trackIndex < trackSet.length; trackIndex++) {
                            Format2 format = trackSet.formats[trackIndex];
                            int formatWidth = format.width;
                            if (formatWidth > 0) {
                                int formatHeight = format.height;
                                if (formatHeight > 0) {
                                    int maxHeight;
                                    int maxWidth;
                                    if (constraints.viewportOrientationMayChange && (formatWidth > formatHeight ? 1 : 0) != (viewportWidth > viewportHeight ? 1 : 0)) {
                                        // Portrait/landscape mismatch: the viewport is rotated.
                                        maxHeight = viewportWidth;
                                        maxWidth = viewportHeight;
                                    } else {
                                        maxWidth = viewportWidth;
                                        maxHeight = viewportHeight;
                                    }
                                    // Cross-multiplying fits the format's aspect ratio inside the
                                    // viewport. Example: take a 1080×1920 viewport that may rotate
                                    // and a 1920×1080 format. The viewport is treated as 1920 wide
                                    // by 1080 high, both products are 2073600, and the point is
                                    // (1920, ceil(2073600/1920) = 1080).
                                    int scaledWidth = formatWidth * maxHeight;
                                    int scaledHeight = formatHeight * maxWidth;
                                    Point point;
                                    if (scaledWidth >= scaledHeight) {
                                        int height = ConstantsHolder.ceilDivide(scaledHeight, formatWidth);
                                        point = new Point(maxWidth, height);
                                    } else {
                                        int width = ConstantsHolder.ceilDivide(scaledWidth, formatHeight);
                                        point = new Point(width, maxHeight);
                                    }
                                    int width = format.width;
                                    int pixelCount = width * formatHeight;
                                    // A format fills the viewport if both sides reach 98% of the
                                    // fitted size, truncated; for (1920, 1080) that is 1881 and
                                    // 1058. The smallest such pixel count becomes the cap. For
                                    // example, 1920×1080 sets it to 2073600, so a 1280×720 track
                                    // (921600) stays within it.
                                    if (width >= (int) (point.x * 0.98F) && formatHeight >= (int) (point.y * 0.98F) && pixelCount < maxPixelsToRetain) {
                                        maxPixelsToRetain = pixelCount;
                                    }
                                }
                            }
                        }
                    } else {
                        maxPixelsToRetain = Integer.MAX_VALUE;
                    }
                    UnmodifiableListIterator emptyIterator = ImmutableList.b;
                    ImmutableList.Builder builder = new ImmutableList.Builder<>();
                    for (int trackIndex = 0; trackIndex < trackSet.length; trackIndex++) {
                        int pixelCount = trackSet.formats[trackIndex].getPixelCount();
                        // While a cap is in force, tracks with unknown pixel count (-1) are marked
                        // as outside it. Every track is still added as a candidate.
                        boolean isWithinMaxPixels = maxPixelsToRetain == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixelsToRetain;
                        int support = supports[trackIndex];
                        builder.h(new VideoTrackCandidate(groupIndex, trackSet, trackIndex, constraints, support, mixedMimeTypeSupport, isWithinMaxPixels));
                    }
                    return builder.j();
                }
            default:
                {
                    UnmodifiableListIterator emptyIterator = ImmutableList.b;
                    ImmutableList.Builder builder = new ImmutableList.Builder<>();
                    // Any kind other than 8 builds text candidates. The payload is the language
                    // string and is passed on unchanged.
                    for (int trackIndex = 0; trackIndex < trackSet.length; trackIndex++) {
                        int support = supports[trackIndex];
                        SelectionConstraints constraints = (SelectionConstraints) target;
                        String language = (String) payload;
                        builder.h(new TextTrackCandidate(groupIndex, trackSet, trackIndex, constraints, support, language));
                    }
                    return builder.j();
                }
        }
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsCollector analyticsCollector = (AnalyticsCollector) obj;
        analyticsCollector.getClass();
        AnalyticsEventTime eventTime = (AnalyticsEventTime) this.target;
        // Events without a media period are ignored.
        if (eventTime.mediaPeriodId != null) {
            MediaSourceHolder mediaSourceHolder = (MediaSourceHolder) this.payload;
            Format2 format2 = mediaSourceHolder.trackFormat;
            format2.getClass();
            MediaPeriodKey mediaPeriodKey = eventTime.mediaPeriodId;
            mediaPeriodKey.getClass();
            TrackUpdate trackUpdate = new TrackUpdate(format2, mediaSourceHolder.trackSelectionReason, analyticsCollector.sessionManager.getSessionForMediaPeriodId(eventTime.timeline, mediaPeriodKey), 2);
            int trackType = mediaSourceHolder.trackType;
            // Track types 0 and 2 both fill the video slot, and types outside 0 to 3 are dropped.
            // A newer update replaces any pending one that has not yet been reported.
            if (trackType != 0) {
                if (trackType == 1) {
                    analyticsCollector.pendingAudioFormat = trackUpdate;
                } else if (trackType == 2) {
                    analyticsCollector.pendingVideoFormat = trackUpdate;
                } else if (trackType == 3) {
                    analyticsCollector.pendingTextFormat = trackUpdate;
                }
            } else {
                analyticsCollector.pendingVideoFormat = trackUpdate;
            }
        }
    }

    @Override
    public void onAppClick(MiniApp miniApp, View view) {
        MiniAppListFragment miniAppListFragment = (MiniAppListFragment) this.target;
        PopupMenuHelper popupMenuHelper = new PopupMenuHelper(miniAppListFragment.getActivity(), view);
        ((MenuPresenter) popupMenuHelper.menu).add(1, 1, 1, "حذف از سرویس های من");
        popupMenuHelper.itemClickListener = new ElementActionClickListener(miniAppListFragment, miniApp, (ActionCallback) this.payload);
        MenuPopupController popupController = (MenuPopupController) popupMenuHelper.popupController;
        // Nothing happens if the popup is already showing. Without an anchor view this throws
        // IllegalStateException instead of showing.
        if (!popupController.isShowing()) {
            if (popupController.anchorView != null) {
                popupController.show(0, 0, false, false);
            } else {
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            }
        }
    }
}

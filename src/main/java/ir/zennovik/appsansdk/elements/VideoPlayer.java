package ir.zennovik.appsansdk.elements;

import E0.B_2;
import E0.C_2;
import E0.F;
import E0.W_2;
import E0.u_2;
import E0.w_2;
import E0.x;
import E0.y_2;
import E0.z_2;

import H0.E_2;

import L1.I_2;
import L1.t_2;

import U0.d0_2;

import android.net.Uri;
import android.util.Pair;
import android.view.View;

import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.exoplayer.A_2;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.X_2;
import androidx.media3.exoplayer.b0_2;

import com.google.common.collect.ImmutableList;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.jsoup.nodes.b_2;

/**
 * Element for the "videoplayer" tag. It plays the single media item at src in a player view whose
 * height follows the video's aspect ratio.
 */
public class VideoPlayer extends VisibleElement
{
	//<tag src={URL}/>

	public static final String NAME       = "videoplayer";
	public static final String ATTR_TAG_SOURCE = "src";
	private static final String ATTR_TAG_AUTO_PLAY = "autoplay";
	private static final String ATTR_TAG_PLAY_AUDIO = "playaudio";
	private static final String ATTR_TAG_CONTROLLABLE = "controlable";

	private Uri contentUri ;
	private boolean autoPlay = true;
	private boolean playAudio = true;
	private boolean controllable = true;
	ExoPlayer player;
	I_2 playerView ;

	// Constructors

	public VideoPlayer()
	{
		setName(NAME);
	}

	// Static Functions

	public static void adjustHeightForAspectRatio(VideoPlayer videoPlayer, float aspectRatio, float naturalRatio, boolean mismatch)
	{
		videoPlayer.adjustPlayerViewHeight(aspectRatio,naturalRatio,mismatch);
	}
	private void adjustPlayerViewHeight(float aspectRatio,float naturalRatio,boolean mismatch){
		// The height is derived from the current width. For example, width 1080 at ratio 1.7778
		// gives 607.
		int newHeight = (int)( playerView.getWidth()/aspectRatio);
		playerView.getLayoutParams().height=  newHeight;

	}

	/**
	 * An absent attribute, or any value other than "false" in any case, gives true. So "no" or "0"
	 * still enables the flag.
	 */
	private boolean parseAutoPlay(b_2 element) {
		if (element.l(ATTR_TAG_AUTO_PLAY)) {
			String value = element.c(ATTR_TAG_AUTO_PLAY);
			return !"false".equalsIgnoreCase(value);
		}
		return true;
	}

	private boolean parsePlayAudio(b_2 element) {
		if (element.l(ATTR_TAG_PLAY_AUDIO)) {
			String value = element.c(ATTR_TAG_PLAY_AUDIO);
			return !"false".equalsIgnoreCase(value);
		}
		return true;
	}

	private boolean parseControllable(b_2 element) {
		if (element.l(ATTR_TAG_CONTROLLABLE)) {
			String value = element.c(ATTR_TAG_CONTROLLABLE);
			return !"false".equalsIgnoreCase(value);
		}
		return true;
	}

	public static VideoPlayer parseVideoPlayer(b_2 element, ZennovikSession session)
	{
		VideoPlayer videoPlayer = new VideoPlayer();
		videoPlayer.setSession(session);
		androidx.media3.exoplayer.n_2 builder = new androidx.media3.exoplayer.n_2(session.getContext());
		// A builder may build only one player
		H0.a_2.i(!builder.u);
		builder.u = true;
		videoPlayer.player = new A_2(builder);
		videoPlayer.playerView = new I_2(session.getContext());
		videoPlayer.playerView.setPlayer(videoPlayer.player);
		// This runs only after player and playerView exist, because init casts player and attaches
		// the listener to playerView.
		videoPlayer.init(videoPlayer.playerView,element);
		videoPlayer.afterInit(videoPlayer.playerView,element);
		return videoPlayer;
	}

	// Override Functions

	@Override
	public int getDefaultMargin()
	{
		return 0;
	}

	@Override
	public void init(View displayElement, b_2 element) {
		super.init(displayElement, element);
		autoPlay = parseAutoPlay(element);
		controllable = parseControllable(element);
		playAudio = parsePlayAudio(element);
		contentUri = Uri.parse(element.c(ATTR_TAG_SOURCE));

		// Build the media item for the source uri
		String mediaItemId = "";
		u_2 clippingConfiguration = new u_2();
		x drmConfiguration = new x();
		List streamKeys = Collections.emptyList();
		ImmutableList subtitleConfigurations = ImmutableList.F();
		z_2 liveConfiguration = new z_2();
		C_2 requestMetadata = C_2.a;
		// Fails fast unless field d is set whenever field e is set.
		H0.a_2.i((Uri) drmConfiguration.e == null || (UUID) drmConfiguration.d != null);
		// A source uri is required for local playback data. -9223372036854775807L is
		// Long.MIN_VALUE + 1, media3's unset-time marker.
		B_2 localConfiguration = contentUri != null
				? new B_2(contentUri, null, (UUID) drmConfiguration.d != null ? new y_2(drmConfiguration) : null,
						streamKeys, null, subtitleConfigurations, null, -9223372036854775807L)
				: null;
		E0.F mediaItem = new E0.F(
				mediaItemId,
				new w_2(clippingConfiguration),
				localConfiguration,
				new E0.A_2(liveConfiguration),
				E0.I_2.H,
				requestMetadata
		);

		// Append the media item to the player's playlist
		E0.h_2 basePlayer = (E0.h_2) player;
		List mediaItems = ImmutableList.H(mediaItem);
		A_2 playerImpl = (A_2) basePlayer;
		playerImpl.r0();
		ArrayList mediaSources = new ArrayList<>();
		for (int i = 0; i < mediaItems.size(); i++) {
			F item = (F) mediaItems.get(i);
			mediaSources.add(playerImpl.r.e(item));
		}
		playerImpl.r0();
		ArrayList holders = playerImpl.p;
		// This always equals holders.size(), so new items are appended at the end of the playlist.
		int insertIndex = Math.min(Integer.MAX_VALUE, holders.size());
		boolean empty = holders.isEmpty();
		androidx.media3.exoplayer.F internalPlayer = playerImpl.l;
		// An empty playlist takes the item together with a start window and position. A non-empty
		// one appends the item and keeps the current position.
		if (empty) {
			boolean resetPosition = playerImpl.j0 == -1;
			playerImpl.r0();
			int windowIndex = playerImpl.U(playerImpl.i0);
			long positionMs = playerImpl.Q();
			playerImpl.H++;
			if (!holders.isEmpty()) {
				int size = holders.size();
				for (int i = size - 1; i >= 0; i--) {
					holders.remove(i);
				}
				d0_2 oldShuffleOrder = playerImpl.L;
				int[] shuffled = oldShuffleOrder.b;
				int[] newShuffled = new int[shuffled.length - size];
				int removed = 0;
				for (int i = 0; i < shuffled.length; i++) {
					int value = shuffled[i];
					if (value >= 0 && value < size) {
						removed++;
					} else {
						int target = i - removed;
						if (value >= 0) {
							value -= size;
						}
						newShuffled[target] = value;
					}
				}
				playerImpl.L = new d0_2(newShuffled, new Random(oldShuffleOrder.a.nextLong()));
			}
			ArrayList addedHolders = playerImpl.H(mediaSources, 0);
			b0_2 timeline = new b0_2(holders, playerImpl.L);
			boolean timelineEmpty = timeline.q();
			int windowCount = timeline.d;
			if (!timelineEmpty && -1 >= windowCount) {
				throw new IllegalSeekPositionException(timeline);
			}
			// When j0 is -1, the start window and position are taken from the new timeline.
			if (resetPosition) {
				windowIndex = timeline.a(playerImpl.G);
				positionMs = -9223372036854775807L;
			}
			X_2 playbackInfo = playerImpl.a0(playerImpl.i0, timeline, playerImpl.b0(timeline, windowIndex, positionMs));
			int state = playbackInfo.e;
			// Unless the state is idle (1), it becomes buffering (2) when the target window exists
			// and ended (4) otherwise.
			if (windowIndex != -1 && state != 1) {
				if (!timeline.q() && windowIndex < windowCount) {
					state = 2;
				} else {
					state = 4;
				}
			}
			X_2 newPlaybackInfo = playbackInfo.f(state);
			long positionUs = E_2.I(positionMs);
			d0_2 shuffleOrder = playerImpl.L;
			// Message 17 hands the added holders, shuffle order, start window and position to
			// internalPlayer's handler.
			internalPlayer.h.a(17, new androidx.media3.exoplayer.C_2(addedHolders, shuffleOrder, windowIndex, positionUs)).b();
			playerImpl.o0(newPlaybackInfo, 0,
					!playerImpl.i0.b.a.equals(newPlaybackInfo.b.a) && !playerImpl.i0.a.q(), 4,
					playerImpl.R(newPlaybackInfo), -1, false);
		} else {
			X_2 playbackInfo = playerImpl.i0;
			E0.X_2 oldTimeline = playbackInfo.a;
			playerImpl.H++;
			ArrayList addedHolders = playerImpl.H(mediaSources, insertIndex);
			b0_2 timeline = new b0_2(holders, playerImpl.L);
			int windowIndex = playerImpl.U(playbackInfo);
			long contentPositionMs = playerImpl.L(playbackInfo);
			Pair periodPosition;
			// When both timelines have items, the current period is kept if it still exists.
			// Otherwise a new window is resolved from the repeat and shuffle mode, and the
			// position is unset if none is found.
			if (!oldTimeline.q() && !timeline.q()) {
				long contentPositionUs = E_2.I(contentPositionMs);
				periodPosition = oldTimeline.j((W_2) playerImpl.b, playerImpl.o, windowIndex, contentPositionUs);
				Object periodUid = periodPosition.first;
				if (timeline.b(periodUid) == -1) {
					int repeatMode = playerImpl.F;
					boolean shuffleEnabled = playerImpl.G;
					int newWindowIndex = androidx.media3.exoplayer.F.G((W_2) playerImpl.b, playerImpl.o, repeatMode,
							shuffleEnabled, periodUid, oldTimeline, timeline);
					if (newWindowIndex != -1) {
						W_2 window = (W_2) playerImpl.b;
						timeline.n(newWindowIndex, window, 0L);
						periodPosition = playerImpl.b0(timeline, newWindowIndex, E_2.U(window.l));
					} else {
						periodPosition = playerImpl.b0(timeline, -1, -9223372036854775807L);
					}
				}
			} else {
				// If the old timeline had items and the new one is empty, the window becomes -1
				// and the position unset.
				boolean playlistCleared = !oldTimeline.q() && timeline.q();
				periodPosition = playerImpl.b0(timeline, playlistCleared ? -1 : windowIndex,
						playlistCleared ? -9223372036854775807L : contentPositionMs);
			}
			X_2 newPlaybackInfo = playerImpl.a0(playbackInfo, timeline, periodPosition);
			d0_2 shuffleOrder = playerImpl.L;
			H0.z_2 handler = internalPlayer.h;
			androidx.media3.exoplayer.C_2 addMessage = new androidx.media3.exoplayer.C_2(addedHolders, shuffleOrder, -1,
					-9223372036854775807L);
			H0.y_2 handlerMessage = H0.z_2.b();
			// Message 18 carries insertIndex as its first argument. Window -1 with an unset
			// position leaves playback where it is.
			handlerMessage.a = handler.a.obtainMessage(18, insertIndex, 0, addMessage);
			handlerMessage.b();
			playerImpl.o0(newPlaybackInfo, 0, false, 5, -9223372036854775807L, -1, false);
		}

		// Keep the view's height in line with the video's aspect ratio
		playerView.setAspectRatioListener((aspectRatio, naturalRatio, mismatch) ->
				adjustHeightForAspectRatio(this, aspectRatio, naturalRatio, mismatch));
		((A_2) player).d0();
		// Playback starts only when autoplay was not "false".
		if(autoPlay)
		{
			A_2 autoPlayer = (A_2) player;
			autoPlayer.r0();
			int playerCommand = autoPlayer.B.c(autoPlayer.W(), true);
			autoPlayer.n0(playerCommand, playerCommand == -1 ? 2 : 1, true);
		}
		if(!controllable)
		{
			// The controller may be null, so it is hidden only when present.
			t_2 controller = this.playerView.l;
			if (controller != null)
			{
				controller.g();
			}
		}else
		{
			playerView.j(playerView.i());
		}
		// Muting sets the volume to 0 and leaves the media item unchanged.
		if(playAudio)
		{
			((A_2) player).l0(1f);

		}else{
			((A_2) player).l0(0f);
		}

	}

    /**
     * These lifecycle hooks only delegate to the parent class.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

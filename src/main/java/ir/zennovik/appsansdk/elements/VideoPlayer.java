/*
 * Shows a video from a URL using a Media3 ExoPlayer and PlayerView. parseVideoPlayer builds the
 * player and view first, then init reads the autoplay, playaudio and controlable attributes,
 * queues the source and prepares playback. An aspect-ratio listener resizes the view's height to
 * match the video, and onDestroy releases the player.
 */
package ir.zennovik.appsansdk.elements;

import android.net.Uri;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;


public class VideoPlayer extends VisibleElement
{
	//<tag src={URL}/>

	public static final String NAME       = "videoplayer";
	public static final String ATTR_TAG_SOURCE = "src";
	private static final String ATTR_TAG_AUTO_PLAY = "autoplay";
	private static final String ATTR_TAG_PLAY_AUDIO = "playaudio";
	/**
	 * The attribute name is spelled "controlable" in markup, so that spelling is what authors must
	 * use.
	 */
	private static final String ATTR_TAG_CONTROLLABLE = "controlable";

	private Uri contentUri ;
	private boolean autoPlay = true;
	private boolean playAudio = true;
	private boolean controllable = true;
	/**
	 * Both player and playerView must be assigned before init runs, because init uses them
	 * directly.
	 */
	ExoPlayer player;
	PlayerView playerView ;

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
		// The height comes from the current width and the ratio, e.g. width 1080 and ratio 1.777
		// give 607 pixels; only aspectRatio affects the result.
		int newHeight = (int)( playerView.getWidth()/aspectRatio);
		playerView.getLayoutParams().height=  newHeight;

	}

	/**
	 * These three flags share one rule: default true, and only a case-insensitive "false" turns a
	 * flag off.
	 */
	private boolean parseAutoPlay(org.jsoup.nodes.Element element) {
		if (element.hasAttr(ATTR_TAG_AUTO_PLAY)) {
			String value = element.attr(ATTR_TAG_AUTO_PLAY);
			return !"false".equalsIgnoreCase(value);
		}
		return true;
	}

	private boolean parsePlayAudio(org.jsoup.nodes.Element element) {
		if (element.hasAttr(ATTR_TAG_PLAY_AUDIO)) {
			String value = element.attr(ATTR_TAG_PLAY_AUDIO);
			return !"false".equalsIgnoreCase(value);
		}
		return true;
	}

	private boolean parseControllable(org.jsoup.nodes.Element element) {
		if (element.hasAttr(ATTR_TAG_CONTROLLABLE)) {
			String value = element.attr(ATTR_TAG_CONTROLLABLE);
			return !"false".equalsIgnoreCase(value);
		}
		return true;
	}

	public static VideoPlayer parseVideoPlayer(org.jsoup.nodes.Element element, ZennovikSession session)
	{
		VideoPlayer videoPlayer = new VideoPlayer();
		videoPlayer.setSession(session);
		// The player and view are created and linked before init, because init adds media and
		// prepares the player.
		ExoPlayer.Builder builder = new ExoPlayer.Builder(session.getContext());
		videoPlayer.player = builder.build();
		videoPlayer.playerView = new PlayerView(session.getContext());
		videoPlayer.playerView.setPlayer(videoPlayer.player);
		videoPlayer.init(videoPlayer.playerView,element);
		// afterInit runs only after init has set up playback.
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
	public void init(View displayElement, org.jsoup.nodes.Element element) {
		super.init(displayElement, element);
		autoPlay = parseAutoPlay(element);
		controllable = parseControllable(element);
		playAudio = parsePlayAudio(element);
		// A missing src still yields a Uri, and playback problems surface later through the
		// player, not here.
		contentUri = Uri.parse(element.attr(ATTR_TAG_SOURCE));

		// Build the media item for the source uri
		MediaItem mediaItem = MediaItem.fromUri(contentUri);

		// Append the media item to the player's playlist
		player.addMediaItem(mediaItem);

		// Keep the view's height in line with the video's aspect ratio
		playerView.setAspectRatioListener((aspectRatio, naturalRatio, mismatch) ->
				adjustHeightForAspectRatio(this, aspectRatio, naturalRatio, mismatch));
		// Prepare begins loading the queued item; with autoplay, setPlayWhenReady starts playback
		// as soon as it is buffered.
		player.prepare();
		if(autoPlay)
		{
			player.setPlayWhenReady(true);
		}
		// With controls off the controller is disabled completely; otherwise it is shown right
		// away.
		if(!controllable)
		{
			playerView.setUseController(false);
		}else
		{
			playerView.showController();
		}
		if(playAudio)
		{
			// Volume 1 is full sound and 0 mutes, so playaudio="false" plays silently.
			player.setVolume(1f);

		}else{
			player.setVolume(0f);
		}

	}

    /**
     * These lifecycle hooks only delegate to the parent class; onDestroy also releases the player.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released after the parent's destroy, so it must not be used once this
        // element is destroyed.
        player.release();
    }
}

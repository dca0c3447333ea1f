/*
 * A list tile that shows an app logo and name, inflated from a layout whose top container opens
 * the long-press popup. The show flags, the active state and menuListener are public fields that
 * the popup listeners read when a long press happens, so the setters take effect from the next
 * popup. startBounce runs an endless vertical bounce, and stopBounce posts a BounceRunnable when a
 * bounce exists.
 */
package app.menu;

import app.comments.BounceRunnable;

import app.tasks.UrlBuilder;

import app.remote.AppConfig;

import app.anim.PresetInterpolator;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class MenuItemView extends FrameLayout {
    public boolean showShare = true;
    public boolean showDelete = true;
    public boolean showAbout = true;
    public boolean showReport = true;
    public boolean active = false;

    public final ImageView logoView;
    public final TextView nameView;
    public MenuActionListener menuListener;

    public ObjectAnimator bounceAnimator;

    public MenuItemView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.view_menu_item, this);
        logoView = findViewById(R.id.appLogoView);
        nameView = findViewById(R.id.appNameView);
        findViewById(R.id.topLayout).setOnLongClickListener(new ItemLongClickListener(this));
    }

    public void startBounce() {
        // Ending the previous bounce first leaves only the newest animator running.
        if(bounceAnimator != null){
            bounceAnimator.end();
        }
        // A 30 ms pulse marks the start of the bounce; it is skipped when no vibrator service is
        // returned.
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null)
            vibrator.vibrate(30);

        // Each 700 ms cycle moves the view 25 px down and back to rest, repeating until the
        // animator is ended.
        bounceAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, 25f, 0f);
        bounceAnimator.setInterpolator(new PresetInterpolator(0));
        bounceAnimator.setDuration(700);
        bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bounceAnimator.start();
        // The listener is added after start, so it changes the animator's settings only once the
        // animator ends.
        bounceAnimator.addListener(new AnimationEndListener());

    }

    public void stopBounce() {
        if(bounceAnimator != null) {
            // Does nothing if no bounce was ever started.
            post(new BounceRunnable(25, this));
        }
    }

    public void setWithShare(boolean show) {
        this.showShare = show;
    }

    public void setWithDelete(boolean show) {
        this.showDelete = show;
    }

    public void setWithAbout(boolean show) {
        this.showAbout = show;
    }

    public void setWithReport(boolean show) {
        this.showReport = show;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAppLogoUrl(String logoUrl) {
        // logoUrl must be non-null. A relative path gets AppConfig.baseUrl in front, and any value
        // starting with http, including https, is used as is. An empty string makes Picasso load a
        // null path into the view instead.
        if (!logoUrl.isEmpty()) {
            if (!logoUrl.startsWith("http"))
                logoUrl = UrlBuilder.join(new StringBuilder(), AppConfig.baseUrl, logoUrl);
            RequestCreator request = Picasso.get().load(logoUrl);
            request.placeholder(R.drawable.logo_place_holder);
            request.error(R.drawable.logo_place_holder);
            request.into(logoView);
        } else {
            Picasso.get().load((String) null).into(logoView);
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setOnMenuClickListener(MenuActionListener menuListener) {
        this.menuListener = menuListener;
    }

}

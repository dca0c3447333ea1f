/*
 * TimerTask that on every tick passes a DelayedTask carrying itself, the frame list and the image
 * view to the LoginActivity's UI thread. This hand-off is needed because Timer runs the task on a
 * background thread, where views must not be touched. step starts at 0 and is not changed here;
 * DelayedTask receives this task and so can reach it.
 */
package app.dispatch2;

import app.task2.DelayedTask;

import androidx.appcompat.widget.AppCompatImageView;

import ir.briralin.app.activities.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public final class TickTask extends TimerTask {

    public final LoginActivity activity;

    public final AppCompatImageView imageView;

    public final List frames;

    public int step = 0;

    public TickTask(LoginActivity activity, final ArrayList arrayList, final AppCompatImageView appCompatImageView) {
        this.activity = activity;
        this.frames = arrayList;
        this.imageView = appCompatImageView;
    }

    @Override
    public final void run() {
        AppCompatImageView imageView = this.imageView;
        ArrayList arrayList = (ArrayList) this.frames;
        DelayedTask task = new DelayedTask(this, arrayList, imageView, 18);
        activity.runOnUiThread(task);
    }
}

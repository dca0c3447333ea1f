package app.daldenix.ui;

import app.comments.BounceRunnable;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * LiveData observer whose kind decides both the value type it expects and the owner type it casts
 * to.
 */
public final class ObservedValueHandler implements Observer {
    // 0 receives the mini app list, 1 a load error, anything else text for a TextView
    public final int kind;
    public final Object owner;

    public ObservedValueHandler(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                List list = (List) obj;
                MiniAppListFragment miniAppListFragment = (MiniAppListFragment) this.owner;
                ArrayList arrayList = miniAppListFragment.items;
                // The list is replaced in place because the adapter holds this same ArrayList
                // instance.
                arrayList.clear();
                arrayList.addAll(list);
                ((CircularProgressIndicator) miniAppListFragment.binding.progress).setVisibility(8);
                // An empty result shows the empty layout instead of an empty list.
                if (arrayList.size() == 0) {
                    ((LinearLayoutCompat) miniAppListFragment.binding.emptyLayout).setVisibility(0);
                } else {
                    ((LinearLayoutCompat) miniAppListFragment.binding.emptyLayout).setVisibility(8);
                }
                miniAppListFragment.adapter.notifyDataSetChanged();
                return;
            case 1:
                MiniAppListFragment fragment = (MiniAppListFragment) this.owner;
                // Reporting is posted to the main looper so the fragment UI is touched on the main
                // thread. A load that succeeded clears the error with null, which reports nothing.
                if (obj != null) {
                    new Handler(Looper.getMainLooper()).post(new BounceRunnable(2, fragment));
                }
                return;
            default:
                ((TextView) this.owner).setText((String) obj);
                return;
        }
    }
}

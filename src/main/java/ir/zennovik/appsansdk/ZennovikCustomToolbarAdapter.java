/*
 * Plugs in a custom toolbar: it builds its view for a mini app under a parent, then receives title
 * updates.
 */
package ir.zennovik.appsansdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.zennovik.appsansdk.models.structure.MiniApp;

public abstract class ZennovikCustomToolbarAdapter {

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup parent, MiniApp app);
    public abstract void updateTitle(String title);
}

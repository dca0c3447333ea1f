/*
 * Builds its view in code rather than inflating it: a frame with a barcode view filling it, both
 * kept in binding. The camera follows the fragment's lifecycle, resumed in onResume and paused in
 * onPause. Those calls need binding, and they are safe to rely on because onCreateView always runs
 * before onResume.
 */
package app.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.media.pipeline.CallbackRunnable;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * The QR scan screen that MainActivity shows once the camera permission is granted: a full-screen
 * barcode view that decodes continuously; each result goes to CallbackRunnable.barcodeResult,
 * which opens the linked mini-app or pauses the view and has ScanTimerTask resume it.
 */
public class ProfileFragment extends Fragment {
    public Binding binding;

    /**
     * The views of the screen: the root frame and the barcode view that fills it.
     */
    public static final class Binding {
        public final FrameLayout root;
        public final DecoratedBarcodeView barcodeView;

        public Binding(FrameLayout root, DecoratedBarcodeView barcodeView) {
            this.root = root;
            this.barcodeView = barcodeView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        DecoratedBarcodeView barcodeView = new DecoratedBarcodeView(inflater.getContext());
        root.addView(barcodeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Assigned before decoding starts, so the scan callback and ScanTimerTask, which read it
        // through the fragment, find it set.
        binding = new Binding(root, barcodeView);
        // The barcode callback reads only target; the kind is not used by it.
        barcodeView.decodeContinuous(new CallbackRunnable(0, this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Decoding was set up in onCreateView, but the camera only runs between resume and pause.
        binding.barcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera whenever the screen leaves the foreground, so no scans arrive while it
        // is hidden.
        binding.barcodeView.pause();
    }
}

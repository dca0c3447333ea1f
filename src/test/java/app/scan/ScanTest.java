/*
 * Opens the scan tab on a signed-in main screen, with a back camera registered in Robolectric and
 * the camera permission granted. The preview texture is made available by hand, and the camera
 * manager is reached by reflection to wait until the preview runs. The test then feeds a built
 * NV21 frame holding a QR code until the scanner closes the camera on its result. It checks that
 * the link started the SDK activity for the named mini-app.
 */
package app.scan;

import static ir.zennovik.appsansdk.Views.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.ViewGroup;

import app.account.SignedInUser;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraManager;

import ir.briralin.app.R;
import ir.briralin.app.ui.views.BottomNav;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

/** The scan tab: Robolectric's camera is the device; a frame showing a link's QR code opens the linked mini-app. */
public class ScanTest extends SignedInUser {

    /** An NV21 frame of the preview's size whose brightness plane shows the text's QR code in the middle. */
    private static byte[] frame(Size size, String text) throws Exception {
        // The code takes half the shorter side; a 640x480 preview gives a 240-pixel square.
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 needs a full-size brightness plane plus half that again for colour: 640x480 gives
        // 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // A white brightness plane around the code gives the decoder its light background.
        Arrays.fill(data, (byte) 255);
        // 128 in the colour bytes means no colour, so only the brightness plane carries the image.
        Arrays.fill(data, size.width * size.height, data.length, (byte) 128);
        // Centres the square: for 640x480 with side 240, left is 200 and top is 120.
        int left = (size.width - side) / 2, top = (size.height - side) / 2;
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++)
                if (code.get(x, y)) data[(top + y) * size.width + left + x] = 0;
        return data;
    }

    /**
     * Looks only at direct children and returns the first TextureView, or null.
     */
    private static TextureView texture(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++)
            if (view.getChildAt(i) instanceof TextureView) return (TextureView) view.getChildAt(i);
        return null;
    }

    @Test
    public void aScannedLinkOpensItsMiniApp() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera at id 0 so the scanner has a device to open.
        ShadowCamera.addCameraInfo(0, back);
        // Granting in advance means the tab opens the camera without a permission prompt.
        shadowOf(main.get().getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.get().bottomNav.callback.onItemSelected(BottomNav.Item.SCAN);
        // Waits until the tab's fragment has replaced the main content.
        await(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ProfileFragment);
        ProfileFragment scan = (ProfileFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.main_content);
        BarcodeView barcode = scan.binding.barcodeView.getBarcodeView();
        // the preview's texture becomes available, as a device's does once the view is laid out
        TextureView preview = texture(barcode);
        // The listener exists once the preview has been wired to the view.
        await(() -> preview.getSurfaceTextureListener() != null);
        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        // Robolectric doesn't lay the view out to a real surface, so the availability callback is
        // made directly to start the camera.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, preview.getWidth(), preview.getHeight());
        // getCameraManager isn't public, so reflection reaches the manager that owns the camera.
        Method manager = CameraInstance.class.getDeclaredMethod("getCameraManager");
        manager.setAccessible(true);
        CameraManager camera = (CameraManager) manager.invoke(barcode.getCameraInstance());
        // Frames are fed only after the camera is open and previewing, since earlier callbacks
        // have nowhere to go.
        await(() -> camera.isOpen() && shadowOf(camera.getCamera()).isPreviewing());
        // the camera sees the code until the scanner pauses on its result
        Camera device = camera.getCamera();
        // The frame has the camera's natural preview size, the size of the buffer the decoder
        // reads.
        byte[] frame = frame(camera.getNaturalPreviewSize(), "https://app.host.example/app/address");
        // Each poll feeds the frame again until the scanner closes the camera after decoding, and
        // never feeds a closed camera.
        await(() -> {
            if (!barcode.isCameraClosed()) shadowOf(device).invokePreviewCallback(frame);
            return barcode.isCameraClosed();
        });
        await(() -> shadowOf(main.get().getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main.get().getApplication()).getNextStartedActivity();
        assertEquals(ZennovikAndroidActivity.class.getName(), opened.getComponent().getClassName());
        // The link's last path segment becomes the appName extra.
        assertEquals("address", opened.getStringExtra("appName"));
    }
}

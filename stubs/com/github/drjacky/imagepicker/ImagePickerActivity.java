// Stand-in for com.github.drjacky.imagepicker.ImagePickerActivity (JitPack only): takes one image from the platform's camera or gallery and returns its Uri.
package com.github.drjacky.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.github.drjacky.imagepicker.constant.ImageProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads "extra.image_provider" and starts the camera (a full-size photo through the app's
 * FileProvider "&lt;package&gt;.provider" into the cache, else the camera's thumbnail) or the
 * gallery. Finishes with RESULT_OK and the image Uri as data, or RESULT_CANCELED.
 * Cropping, resizing and multiple selection (the other extras) are not done.
 */
public class ImagePickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 4281;
    private static final int REQUEST_GALLERY = 4282;
    private static final String STATE_PHOTO = "photo";

    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_PHOTO);
            photo = path == null ? null : new File(path);
            return;
        }
        Object provider = getIntent().getSerializableExtra("extra.image_provider");
        if (provider == ImageProvider.CAMERA) {
            startCamera();
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File dir = new File(getCacheDir(), "camera");
            dir.mkdirs();
            photo = File.createTempFile("IMG_", ".jpg", dir);
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".provider", photo);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IOException | IllegalArgumentException e) {
            // no file or no provider: the camera returns its thumbnail
            photo = null;
        }
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (android.content.ActivityNotFoundException e) {
            finishWith(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) {
            outState.putString(STATE_PHOTO, photo.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finishWith(null);
        } else if (requestCode == REQUEST_GALLERY) {
            finishWith(data == null ? null : data.getData());
        } else if (photo != null && photo.length() > 0) {
            finishWith(Uri.fromFile(photo));
        } else {
            finishWith(data == null ? null : saveThumbnail((Bitmap) data.getParcelableExtra("data")));
        }
    }

    private Uri saveThumbnail(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = photo != null ? photo : new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }

    private void finishWith(Uri uri) {
        if (uri == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().setData(uri));
        }
        finish();
    }
}

/*
 * Initialises Fresco with the application context, so the pipeline never holds on to an activity.
 */
package app.view;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/** Sets up the image pipeline that the SDK's image elements (Fresco drawee views) load through. */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * This must run before any drawee view is inflated; calling it again reinitialises Fresco.
     */
    public static void initialize(Context context) {
        // Java memory chunks (memory-type-java); no native code is shipped with the pipeline.
        Fresco.initialize(context.getApplicationContext(), ImagePipelineConfig.newBuilder(context.getApplicationContext())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).experiment().setNativeCodeDisabled(true).build());
    }
}

// Stand-in for the short-video SDK's camera recorder and editor encoder (a device and a codec): the camera preview is
// a no-op; a recording or an encode writes the video file as a line of its settings followed by the source's bytes,
// and a cover image of the frame size.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public final class VideoCodec {
    private static final int[] HEIGHTS = {360, 540, 720, 1080};
    private static final float[] ASPECT_RATIOS = {9 / 16f, 3 / 4f, 1f};

    public static void startCameraPreview(View view, boolean touchFocus) {
    }

    /** source is null for a camera recording. */
    public static void write(File source, File video, File cover, int resolution, int aspectRatio, String settings) throws IOException {
        byte[] frames = source == null ? new byte[0] : Files.readAllBytes(source.toPath());
        int height = HEIGHTS[resolution];
        int width = Math.round(height * ASPECT_RATIOS[aspectRatio]);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write((width + "x" + height + " " + settings + "\n").getBytes());
            out.write(frames);
        }
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }
}

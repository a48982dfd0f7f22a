/*
 * Plain stand-in for the device camera, which a JVM run does not have: it hands out the picture
 * last put in front of it, as a camera preview hands out frames.
 */
package standin;

import android.graphics.Bitmap;

public final class CameraFrames {
    private static Bitmap frame;

    private CameraFrames() {
    }

    /** Puts a picture in front of the camera; null takes it away. */
    public static synchronized void show(Bitmap picture) {
        frame = picture;
    }

    /** The current frame, or null when the camera sees nothing. */
    public static synchronized Bitmap grab() {
        return frame;
    }
}

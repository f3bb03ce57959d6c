/*
 * Stand-in for BGAQRCode 1.x's QRCodeView (cn.bingoogolapple.qrcode.core), the camera preview
 * that spots codes. There is no camera: its frames are the image file named by the system
 * property "sscd.camera.image", read at startCamera and again at startSpot. No readable image
 * there → Delegate.onScanQRCodeOpenCameraError() at startCamera.
 * While spotting, a frame is decoded every FRAME_INTERVAL_MS on the main looper (so a test
 * advances the looper by that much); after a success nothing is decoded until startSpot again.
 * Subclasses do the decoding (ZXingView: zxing core).
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public abstract class QRCodeView extends FrameLayout {
    /** Time between two camera frames. */
    public static final long FRAME_INTERVAL_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private Frame frame;
    private boolean cameraOpen;
    private boolean spotting;
    private boolean flashlightOn;

    private final Runnable spotTask = new Runnable() {
        @Override
        public void run() {
            if (!spotting) {
                return;
            }
            String result = frame == null ? null : processData(frame.pixels, frame.width, frame.height);
            if (result == null) {
                // Re-posting retries the same still image every 200 ms on the main thread, while
                // the real view decodes live camera preview frames in a background task.
                handler.postDelayed(this, FRAME_INTERVAL_MS);
                return;
            }
            spotting = false;
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(result);
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (cameraOpen) {
            return;
        }
        frame = readFrame();
        if (frame == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        cameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        closeFlashlight();
        cameraOpen = false;
        frame = null;
    }

    public void startSpot() {
        if (!cameraOpen) {
            return;
        }
        frame = readFrame();
        spotting = true;
        handler.removeCallbacks(spotTask);
        handler.postDelayed(spotTask, FRAME_INTERVAL_MS);
    }

    public void stopSpot() {
        spotting = false;
        handler.removeCallbacks(spotTask);
    }

    /** No preview is drawn, so there is no scan frame to show. */
    public void showScanRect() {
    }

    /** The light needs the camera on. */
    public void openFlashlight() {
        if (cameraOpen) {
            // Only a flag changes here and no light is switched on, whereas the real view sets the
            // camera's flash mode to torch.
            flashlightOn = true;
        }
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public boolean isFlashlightOn() {
        return flashlightOn;
    }

    /** Decodes one frame of ARGB pixels; null when it holds no code. */
    protected abstract String processData(int[] pixels, int width, int height);

    private static Frame readFrame() {
        String path = System.getProperty("sscd.camera.image");
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        // Read as bytes: decodeFile fails in Robolectric's NATIVE graphics mode (file descriptor access).
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new Frame(pixels, w, h);
    }

    private static final class Frame {
        final int[] pixels;
        final int width;
        final int height;

        Frame(int[] pixels, int width, int height) {
            this.pixels = pixels;
            this.width = width;
            this.height = height;
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}

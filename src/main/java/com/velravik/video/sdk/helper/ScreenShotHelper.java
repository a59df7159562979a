/*
 * Three entry points cover the three ways a player can draw. A TextureView is copied here and
 * written by save, while a renderer or the four-split fisheye view writes the file itself and
 * reports back through a callback. Every path ends in notifyScreenShotOver, which needs the
 * application context and a non-null path. Saving here runs either on the caller's thread or on a
 * new thread for each call.
 */
package com.velravik.video.sdk.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.TextureView;

import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.view.opengl.VelravikRenderer;
import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.view.FourSplitFishView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what a player shows to an image file and then sends the local broadcast
 * "Action_Screent_Shot" with the file in "Extra_File_Path" (the live screen shows its toast on
 * it). Files ending in .jpg or .jpeg are written as JPEG, all others as PNG.
 */
public class ScreenShotHelper {
    private static final String TAG = ScreenShotHelper.class.getSimpleName();
    /**
     * Public so that receivers can register for this exact action; the file path travels in
     * EXTRA_FILE_PATH.
     */
    public static final String ACTION_SCREEN_SHOT = "Action_Screent_Shot";
    public static final String EXTRA_FILE_PATH = "Extra_File_Path";

    public interface OnScreenshotCallback {
        void onScreenShot(String filePath);
    }

    /**
     * Broadcasts each screenshot a renderer reports as written.
     */
    private static final OnScreenshotCallback NOTIFY_CALLBACK = new OnScreenshotCallback() {
        @Override
        public void onScreenShot(String filePath) {
            notifyScreenShotOver(filePath);
        }
    };

    /**
     * The picture the TextureView shows now, or null when its surface is not available.
     */
    public static Bitmap getScreenShotBitmap(TextureView textureView) {
        if (textureView == null || !textureView.isAvailable()) {
            return null;
        }
        // getBitmap returns a new Bitmap of the view's size, which belongs to the caller.
        return textureView.getBitmap();
    }

    /**
     * @param renderBG draw the picture on black, so the file has no transparent pixels
     * @param async    write the file on a worker thread
     */
    public static void screenShot(TextureView textureView, final String dstFile, boolean renderBG, boolean async) {
        Bitmap bitmap = getScreenShotBitmap(textureView);
        if (bitmap == null) {
            LogUtil.e(TAG, "screenShot: no picture to save");
            return;
        }
        if (renderBG) {
            // The view's picture may contain transparent pixels; drawing it over black makes every
            // pixel opaque, and the first copy is recycled because only the new one is kept.
            Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(opaque);
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(bitmap, 0, 0, null);
            bitmap.recycle();
            bitmap = opaque;
        }
        final Bitmap picture = bitmap;
        // Starts a new thread named TAG for each call; picture is final so that the runnable can
        // use it.
        if (async) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    save(picture, dstFile);
                }
            }, TAG).start();
        } else {
            save(picture, dstFile);
        }
    }

    public static void screenShot(VelravikRenderer renderer, String dstFile, boolean renderBG, boolean async) {
        // The shared callback is set on every call, replacing any callback the renderer had, so
        // the file the renderer finishes is broadcast here.
        renderer.setScreenShotCallback(NOTIFY_CALLBACK);
        renderer.screenShot(dstFile, renderBG, async);
    }

    /**
     * The four-split view saves its next drawn frame; the broadcast goes out once it is written.
     */
    public static void screenShot(FourSplitFishView.RenderProxy renderProxy, String dstFile, boolean renderBG, boolean async) {
        renderProxy.screenShot(dstFile, new FishEyeRender.ScreenShotCallback() {
            @Override
            public void onComplete(String filePath) {
                notifyScreenShotOver(filePath);
            }
        });
    }

    private static void save(Bitmap bitmap, String dstFile) {
        // The extension check ignores case: shot.JPG is written as JPEG, while shot.webp or a name
        // with no extension is written as PNG.
        String lower = dstFile.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        File file = new File(dstFile);
        File dir = file.getParentFile();
        // Missing parent folders are created first, because FileOutputStream cannot open a file in
        // a folder that does not exist.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 applies to JPEG only, since PNG is lossless and ignores it; the broadcast
            // goes out only when compress reports success.
            if (bitmap.compress(format, 90, out)) {
                out.flush();
                notifyScreenShotOver(dstFile);
            }
        } catch (IOException e) {
            // A failure to open or write the file is only logged, and no broadcast follows.
            LogUtil.e(TAG, "screenShot: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A null path (a renderer that could not save) sends nothing.
     */
    private static void notifyScreenShotOver(String filePath) {
        Context context = ContextUtil.get().getContext();
        // Both the context and the path must be present; without a context the broadcast is
        // dropped as well.
        if (context == null || filePath == null) {
            return;
        }
        Intent intent = new Intent(ACTION_SCREEN_SHOT);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        // LocalBroadcastManager keeps the broadcast inside this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

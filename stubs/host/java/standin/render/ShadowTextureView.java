package standin.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayDeque;

/**
 * Stand-in for the display surface behind a TextureView (the compositor, which Robolectric does not run), as a
 * Robolectric shadow: once the view is attached and has a size, it has a surface, a picture of the view's size
 * (the listener hears onSurfaceTextureAvailable, then onSurfaceTextureSizeChanged on each new size; there is no
 * GL texture, so the SurfaceTexture argument is null). lockCanvas gives a canvas on the back buffer (clipped to
 * the dirty rectangle of lockCanvas(dirty); the rest keeps the last frame); unlockCanvasAndPost shows it: the shown
 * picture is what getBitmap copies, and {@link #framesShown()} counts the posts. Robolectric's legacy graphics
 * draw no pixels, so that canvas does the pixel work of the calls a video renderer makes itself: drawBitmap
 * (scaled, nearest pixel, no blending), drawColor, clipRect with save and restore.
 */
@Implements(TextureView.class)
public class ShadowTextureView extends ShadowView {
    @RealObject
    private TextureView real;
    private final Object lock = new Object();
    private Bitmap back;
    private Bitmap front;
    private boolean announced;
    private int framesShown;

    /**
     * Unlike the real TextureView, which tells the listener its surface is available when the view
     * first draws its layer, this stub announces availability here on the first nonzero size.
     * Every resize also replaces both buffers with new blank bitmaps.
     */
    @Implementation
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w <= 0 || h <= 0) return;
        synchronized (lock) {
            back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            front = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        TextureView.SurfaceTextureListener listener = real.getSurfaceTextureListener();
        if (listener == null) return;
        if (announced) {
            listener.onSurfaceTextureSizeChanged(null, w, h);
        } else {
            announced = true;
            listener.onSurfaceTextureAvailable(null, w, h);
        }
    }

    @Implementation
    protected boolean isAvailable() {
        synchronized (lock) {
            return back != null && real.isAttachedToWindow();
        }
    }

    @Implementation
    protected Canvas lockCanvas() {
        return lockCanvas(null);
    }

    @Implementation
    protected Canvas lockCanvas(Rect dirty) {
        synchronized (lock) {
            if (back == null || !real.isAttachedToWindow()) return null;
            SurfaceCanvas canvas = new SurfaceCanvas(back);
            if (dirty != null) canvas.clipRect(dirty);
            return canvas;
        }
    }

    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
        synchronized (lock) {
            if (back == null || front == null || back.getWidth() != front.getWidth()) return;
            copy(back, new Rect(0, 0, back.getWidth(), back.getHeight()), front, new Rect(0, 0, front.getWidth(), front.getHeight()), null);
            framesShown++;
        }
    }

    /**
     * The real TextureView copies nothing while it is unavailable and returns the bitmap
     * untouched. This stub has no availability check and copies the front buffer even after the
     * view is detached.
     */
    @Implementation
    protected Bitmap getBitmap(Bitmap bitmap) {
        synchronized (lock) {
            if (bitmap != null && front != null) {
                copy(front, new Rect(0, 0, front.getWidth(), front.getHeight()), bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
            }
            return bitmap;
        }
    }

    /** How many pictures were posted to the surface. */
    public int framesShown() {
        synchronized (lock) {
            return framesShown;
        }
    }

    public static ShadowTextureView of(TextureView view) {
        return Shadow.extract(view);
    }

    /** Copies src's part into dst's part, scaled to the nearest pixel, within the clip (null: all of dst). */
    static void copy(Bitmap src, Rect from, Bitmap dst, Rect to, Rect clip) {
        Rect area = new Rect(to);
        if (!area.intersect(0, 0, dst.getWidth(), dst.getHeight()) || (clip != null && !area.intersect(clip))) return;
        if (from.width() <= 0 || from.height() <= 0) return;
        int[] in = new int[from.width() * from.height()];
        src.getPixels(in, 0, from.width(), from.left, from.top, from.width(), from.height());
        int[] out = new int[area.width() * area.height()];
        for (int y = 0; y < area.height(); y++) {
            int sy = (int) ((long) (area.top + y - to.top) * from.height() / to.height());
            for (int x = 0; x < area.width(); x++) {
                int sx = (int) ((long) (area.left + x - to.left) * from.width() / to.width());
                out[y * area.width() + x] = in[Math.min(sy, from.height() - 1) * from.width() + Math.min(sx, from.width() - 1)];
            }
        }
        dst.setPixels(out, 0, area.width(), area.left, area.top, area.width(), area.height());
    }

    /** A canvas on the back buffer that draws pixels for the calls a video renderer makes. */
    private static final class SurfaceCanvas extends Canvas {
        private final Bitmap target;
        private final ArrayDeque<Rect> saved = new ArrayDeque<>();
        private Rect clip;

        SurfaceCanvas(Bitmap target) {
            super(target);
            this.target = target;
            clip = new Rect(0, 0, target.getWidth(), target.getHeight());
        }

        @Override
        public int save() {
            saved.push(new Rect(clip));
            return saved.size();
        }

        @Override
        public void restore() {
            // Android's Canvas.restore throws IllegalStateException when there are more restores
            // than saves; this stub ignores the extra restore.
            if (!saved.isEmpty()) clip = saved.pop();
        }

        @Override
        public boolean clipRect(Rect rect) {
            if (!clip.intersect(rect)) clip.setEmpty();
            return !clip.isEmpty();
        }

        @Override
        public void drawColor(int color) {
            // The real drawColor blends with SRC_OVER, but this stub writes the color straight
            // into the clip, so a translucent color replaces the pixels instead of blending over
            // them.
            if (clip.isEmpty()) return;
            int[] fill = new int[clip.width() * clip.height()];
            java.util.Arrays.fill(fill, color);
            target.setPixels(fill, 0, clip.width(), clip.left, clip.top, clip.width(), clip.height());
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            Rect from = src != null ? src : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            copy(bitmap, from, target, dst, clip);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            Rect from = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect to = new Rect(from);
            to.offset((int) left, (int) top);
            copy(bitmap, from, target, to, clip);
        }
    }
}

package standin.render;

import android.opengl.GLSurfaceView;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for a GLSurfaceView's GL thread, which Robolectric does not run: calls the renderer that was set on
 * the view (setRenderer) on a thread of its own, as the GL thread would when the surface is made and sized and
 * for each frame. There is no GL context: the renderers get no GL10 or EGLConfig.
 */
public final class GlThread {
    private static final ExecutorService THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "GLThread stand-in");
        t.setDaemon(true);
        return t;
    });

    private GlThread() {
    }

    /** The surface was made and has this size. */
    public static void surface(GLSurfaceView view, int width, int height) {
        GLSurfaceView.Renderer renderer = renderer(view);
        run(() -> {
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, width, height);
        });
    }

    /** One frame. */
    public static void draw(GLSurfaceView view) {
        GLSurfaceView.Renderer renderer = renderer(view);
        run(() -> renderer.onDrawFrame(null));
    }

    private static GLSurfaceView.Renderer renderer(GLSurfaceView view) {
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
        if (renderer == null) throw new IllegalStateException("no renderer set on " + view);
        return renderer;
    }

    private static void run(Runnable work) {
        try {
            THREAD.submit(work).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
    }
}

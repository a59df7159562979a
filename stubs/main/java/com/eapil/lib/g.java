/*
 * Stand-in for the Eapil panorama renderer SDK (a vendor library no registry serves): only the
 * members this app calls. It draws nothing.
 */
package com.eapil.lib;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * The panorama renderer. This stand-in keeps the state it is given (initialised, projection mode,
 * orientation, rotation, zoom, template, last picture size) and clears the surface to black; it
 * does no panorama projection.
 */
public class g {
    private static final int MODE_NONE = -1;
    private static final int MODE_BALL = 0;
    private static final int MODE_FOUR = 1;
    private static final int MODE_PLANET = 2;
    private static final int MODE_WIDE = 3;
    private static final int MODE_VR = 4;

    private final Context context;
    private boolean initialised;
    private int mode = MODE_NONE;
    private int orientation;
    private float rotateX;
    private float rotateY;
    private float rotateZ;
    private short zoom;
    private String euid;
    private String template;
    private int pictureWidth;
    private int pictureHeight;

    public g(Context context) {
        this.context = context;
    }

    /** init */
    public void a() {
        initialised = true;
    }

    /** release */
    public void b() {
        initialised = false;
        pictureWidth = 0;
        pictureHeight = 0;
    }

    /** one video picture */
    public void a(byte[] frame, int width, int height) {
        if (initialised && frame != null) {
            pictureWidth = width;
            pictureHeight = height;
        }
    }

    /** one still picture */
    public void b(byte[] picture, int width, int height) {
        a(picture, width, height);
    }

    /** ball view parameters */
    public void c(float fov, float distance, float scale) {
    }

    /** ball view */
    public void d() {
        mode = MODE_BALL;
    }

    /** four views */
    public void e() {
        mode = MODE_FOUR;
    }

    /** planet view */
    public void f() {
        mode = MODE_PLANET;
    }

    /** wide view */
    public void g() {
        mode = MODE_WIDE;
    }

    /** VR view */
    public void h() {
        mode = MODE_VR;
    }

    /** camera orientation as rotations about X and Y */
    public void a(int orientation, float rotateX, float rotateY) {
        this.orientation = orientation;
        this.rotateX = rotateX;
        this.rotateY = rotateY;
    }

    /** VR rotation */
    public void b(float x, float y, float z) {
        rotateX = x;
        rotateY = y;
        rotateZ = z;
    }

    /** screenshot to a file; this stand-in has no picture to save */
    public void a(String filePath, boolean isVideo) {
    }

    /** lens template of a device */
    public void a(String euid, String template) {
        this.euid = euid;
        this.template = template;
    }

    /** zoom step */
    public void a(short rate) {
        zoom = rate;
    }

    /** touch down */
    public void a(int x, int y) {
    }

    /** touch move */
    public void b(int x, int y) {
    }

    /** touch up */
    public void c() {
    }

    /**
     * Makes the OpenGL ES 2 context the renderer draws in.
     */
    public class a implements GLSurfaceView.EGLContextFactory {
        private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            int[] attributes = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attributes);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    /**
     * The GL renderer: clears the surface to black.
     */
    public class b implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }
}

/*
 * Routes decoded video frames to one of three display paths, chosen by the show mode: per-channel
 * NormalRenderHelpers drawing on a TextureView, a FisheyeRenderHelper on a GL surface with a
 * four-split companion view, or an EapilRenderHelper. Callers set the show mode first, attach
 * fisheye views with addFisheyeView in the fisheye modes, and then call preStart and setChannels.
 * setChannels builds the normal-mode helpers and raises the playing flag. Frames reaching
 * onFigureOutFrame while playing post a visibility update to the main thread and are rendered
 * under the instance monitor. stop clears the flag and tears down the path for the current mode.
 * The show mode, channel mode and helper map are shared by all of these steps.
 */
package com.velravik.video.sdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.view.TextureView;
import android.view.View;

import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.sdk.callback.VelravikSuraceHolderCallback;
import com.velravik.video.sdk.callback.VelravikTextureViewListener;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.constant.ChannelMode;
import com.velravik.video.sdk.constant.RenderOrientation;
import com.velravik.video.sdk.helper.EapilRenderHelper;
import com.velravik.video.sdk.helper.FisheyeRenderHelper;
import com.velravik.video.sdk.helper.NormalRenderHelper;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.VelravikRenderer;
import com.velravik.video.view.opengl.EapilRenderer;
import com.eapil.lib.g;
import com.galvotra.fisheye.view.FourSplitFishView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;


/**
 * Acts as the frame sink, and is also the owner handed to each VelravikTextureViewListener it
 * creates.
 */
public class VelravikPlayer implements OnFigureOutFrameListener {

    private static final String TAG = VelravikPlayer.class.getSimpleName();

    private Context mContext;
    private TextureView mTextureView;

    private VelravikTextureViewListener mTextureViewListener;

    private VelravikGlSurfaceView mFisheyeView;

    private FourSplitFishView mFourSplitFishView;

    /**
     * In SINGLE mode the only key is 0. In FOUR_SPLIT mode the keys are the channel numbers
     * themselves, so normalRender can look a helper up directly by the incoming channel. It is
     * null before the first normal-mode setChannels and after stop.
     */
    private ConcurrentHashMap<Integer, NormalRenderHelper> mRenderHelperMap = null;

    private FisheyeRenderHelper mFisheyeHelper;

    private VelravikRenderer mFisheyeRenderer;

    /**
     * Derived by setChannels from the number of channels: one channel gives SINGLE, more than one
     * gives FOUR_SPLIT.
     */
    private ChannelMode mChannelMode = ChannelMode.SINGLE;

    private OnPlayerStateChangeListener mListener;

    private EapilRenderHelper mEapiRendererHelper;

    private OnAudioDataCallback mAudioDataCallback = null;

    private ShowMode mShowMode = ShowMode.NORMAL;

    private int[] mChannels;

    /**
     * Gate for incoming frames. setChannels sets it to true and stop sets it to false.
     */
    private boolean mIsPlaying = false;

    private FishMode mFishMode = FishMode.NORMAL;

    private String mDeviceId;


    private VelravikSuraceHolderCallback mSurfaceHolderCallback;

    /**
     * Assigned only when createFileIfNotExists actually creates a new file.
     */
    private File mFile = null;

    /**
     * Counts attempts by writeDataIntoFile. Starting from 0, only one write passes the writeTime
     * != 1 check per instance.
     */
    private int writeTime = 0;

    /**
     * Hidden so every instance gets a context and a TextureView.
     */
    private VelravikPlayer() {

    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public VelravikPlayer(Context context, TextureView textureView) {
        mContext = context;
        mTextureView = textureView;
        bindTextViewListener(mTextureView);
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public VelravikPlayer(Context context, TextureView textureView, VelravikGlSurfaceView glSurfaceView) {
        mContext = context;
        mTextureView = textureView;
        bindTextViewListener(mTextureView);

        glSurfaceView.setVisibility(View.GONE);
    }

    /**
     * Removes any earlier holder callback before adding a new one, so repeated binding never
     * stacks callbacks on the same holder. It also requests an RGBA_8888 surface format.
     */
    private void bindSurfaceHolderCallback(VelravikGlSurfaceView glSurfaceView) {
        if (glSurfaceView != null && glSurfaceView.getHolder() != null) {

            if (mSurfaceHolderCallback != null) {
                glSurfaceView.getHolder().removeCallback(mSurfaceHolderCallback);
            }

            mSurfaceHolderCallback = new VelravikSuraceHolderCallback();
            glSurfaceView.getHolder().addCallback(mSurfaceHolderCallback);

            glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void bindTextViewListener(TextureView textureView) {
        // A foreign listener is replaced, and an existing VelravikTextureViewListener is kept in
        // place and stored in mTextureViewListener.
        if (textureView.getSurfaceTextureListener() == null) {
            mTextureViewListener = new VelravikTextureViewListener(this);
            textureView.setSurfaceTextureListener(mTextureViewListener);
        } else if (textureView.getSurfaceTextureListener() != null) {
            {
                if (textureView.getSurfaceTextureListener() instanceof VelravikTextureViewListener) {
                    mTextureViewListener = (VelravikTextureViewListener) textureView.getSurfaceTextureListener();
                } else {
                    mTextureViewListener = new VelravikTextureViewListener(this);
                    textureView.setSurfaceTextureListener(mTextureViewListener);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void unbindTextViewListener(TextureView textureView) {
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            mTextureViewListener = null;
        }
    }

    public void useBuffer(boolean useBuffer) {

    }

    public void fishEyeHide() {

    }

    /**
     * Stores the device id and returns true on every path. In EAPIL_FISHEYE mode it starts the
     * Eapil helper and passes it the id. In FISHEYE mode it applies the cut radius of the cached
     * device. Both branches dereference helpers created by addFisheyeView, so that call must come
     * first in those modes.
     */
    public synchronized boolean preStart(boolean playMusic, String deviceId) {
        mDeviceId = deviceId;
        if (mShowMode == ShowMode.EAPIL_FISHEYE) {
            mEapiRendererHelper.start();
            if (mDeviceId != null) {
                mEapiRendererHelper.setDeviceInfo(mDeviceId);
            }
        } else if (mShowMode == ShowMode.FISHEYE) {
            // When the device is not in the cache, the fisheye helper keeps its previous cut
            // radius.
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (device != null) {
                mFisheyeHelper.setFisheyeCutRadius(device.getFisheyeCutRadius());
            }
        }
        return true;
    }

    /**
     * Only the null check uses the argument; the helpers are built from mChannels. SINGLE builds
     * one full-screen helper under key 0. FOUR_SPLIT builds one helper per quadrant in array
     * order; for example {5,6,7,8} gives key 5 TOP_LEFT, 6 TOP_RIGHT, 7 BOTTOM_LEFT and 8
     * BOTTOM_RIGHT. A repeated channel number overwrites the earlier map entry, while both helpers
     * stay registered as window-size listeners.
     */
    private void adjustRenderHelper(int[] channels) {
        if (channels != null) {
            NormalRenderHelper dcrh = null;
            if (mChannelMode == ChannelMode.SINGLE) {
                if (mRenderHelperMap != null) {
                    mRenderHelperMap.clear();
                } else {
                    mRenderHelperMap = new ConcurrentHashMap<>();
                }

                dcrh = new NormalRenderHelper(mTextureView, false);
                dcrh.setRenderOrientation(RenderOrientation.FULL);
                dcrh.setOnPlayerStateChangeListener(mListener);
                dcrh.setChannel(mChannels[0]);
                if (mTextureViewListener != null) {
                    // Drops the size listeners of previously built helpers, so only the new helper
                    // reacts to TextureView size changes.
                    mTextureViewListener.removeAll();
                    mTextureViewListener.addOnWindowSizeChangeListener(dcrh);
                }
                mRenderHelperMap.put(0, dcrh);
            } else if (mChannelMode == ChannelMode.FOUR_SPLIT) {
                if (mRenderHelperMap != null) {
                    mRenderHelperMap.clear();
                } else {
                    mRenderHelperMap = new ConcurrentHashMap<>();
                }

                // This check runs after the map has been cleared. A channel count of 2 or 3, which
                // still selects FOUR_SPLIT, therefore throws and leaves an empty map.
                if (mChannels.length != 4) {
                    throw new IllegalArgumentException("Only support four split");
                }

                if (mTextureViewListener != null) {
                    mTextureViewListener.removeAll();
                }

                for (int i = 0; i < 4; i++) {
                    int channel = mChannels[i];
                    dcrh = new NormalRenderHelper(mTextureView, true);
                    dcrh.setOnPlayerStateChangeListener(mListener);
                    switch (i) {
                        case 0:
                            dcrh.setRenderOrientation(RenderOrientation.TOP_LEFT);
                            break;
                        case 1:
                            dcrh.setRenderOrientation(RenderOrientation.TOP_RIGHT);
                            break;
                        case 2:
                            dcrh.setRenderOrientation(RenderOrientation.BOTTOM_LEFT);
                            break;
                        case 3:
                            dcrh.setRenderOrientation(RenderOrientation.BOTTOM_RIGHT);
                            break;
                        default:
                            break;
                    }
                    dcrh.setChannel(channel);
                    if (mTextureViewListener != null) {
                        mTextureViewListener.addOnWindowSizeChangeListener(dcrh);
                    }
                    mRenderHelperMap.put(channel, dcrh);
                }
            }
        }
    }

    /**
     * One channel, for example {3}, selects SINGLE; two or more select FOUR_SPLIT. In NORMAL mode
     * an empty array fails on mChannels[0], and a length of 2 or 3 throws
     * IllegalArgumentException. Either failure happens before the playing flag is set. The fisheye
     * modes only hand the current state listener to their helper.
     */
    public void setChannels(int... channels) {
        this.mChannels = channels;
        if (mChannels.length > 1) {
            mChannelMode = ChannelMode.FOUR_SPLIT;
        } else {
            mChannelMode = ChannelMode.SINGLE;
        }

        if (mShowMode == ShowMode.NORMAL) {
            adjustRenderHelper(mChannels);
        }else if (mShowMode == ShowMode.FISHEYE) {
            if (mFisheyeHelper != null) {
                mFisheyeHelper.setOnPlayerStateChangeListener(mListener);
            }
        }else if (mShowMode == ShowMode.EAPIL_FISHEYE) {
            if (mEapiRendererHelper != null) {
                mEapiRendererHelper.setOnPlayerStateChangeListener(mListener);
            }
        }

        // Raised in every show mode, which opens onFigureOutFrame to frames.
        setIsPlaying(true);
    }


    /**
     * Only channel, width1, height1 and buffer are used; width1 and height1 become the render
     * size. The block holds the same monitor as stop, so a frame cannot be rendered while teardown
     * is running.
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onFigureOutFrame(String sessionId, int channel, int length, int width, ByteBuffer buffer,
                                 long timeStamp, int width1, int height1) {
        synchronized (this) {
            if (isPlaying()) {
                // Posted for each frame because view visibility has to change on the main thread.
                // The receiving methods compare visibility first, so repeated posts are cheap.
                controlViewShowState();
                render(channel, width1, height1, buffer);
            }
        }
    }

    /**
     * Creates a new main-looper Handler on each call. The runnable reads mShowMode when it runs,
     * not when it was posted.
     */
    private void controlViewShowState() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mShowMode == ShowMode.NORMAL) {
                    normalViewShow();
                }else if (mShowMode == ShowMode.FISHEYE || mShowMode == ShowMode.EAPIL_FISHEYE) {
                    fisheyeViewShow();
                }
            }
        });
    }

    /**
     * Shows the TextureView and hides both fisheye views. A view that is null is skipped.
     */
    private void normalViewShow() {
        if (mTextureView != null && mTextureView.getVisibility() != View.VISIBLE) {
            mTextureView.setVisibility(View.VISIBLE);
        }

        if (mFisheyeView != null && mFisheyeView.getVisibility() != View.GONE) {
            mFisheyeView.setVisibility(View.GONE);
        }

        if (mFourSplitFishView != null && mFourSplitFishView.getVisibility() != View.GONE) {
            mFourSplitFishView.setFishViewVisibility(View.GONE);
        }
    }

    /**
     * Hides the TextureView. FishMode.NORMAL shows the single GL fisheye view; any other fish mode
     * shows the four-split view instead, and the other view is hidden.
     */
    private void fisheyeViewShow() {
        if (mTextureView != null && mTextureView.getVisibility() != View.GONE) {
            mTextureView.setVisibility(View.GONE);
        }

        if (mFishMode == FishMode.NORMAL) {
            if (mFisheyeView != null && mFisheyeView.getVisibility() != View.VISIBLE) {
                mFisheyeView.setVisibility(View.VISIBLE);
            }

            if (mFourSplitFishView != null && mFourSplitFishView.getVisibility() == View.VISIBLE) {
                mFourSplitFishView.setFishViewVisibility(View.GONE);
            }
        }else {
            if (mFourSplitFishView != null && mFourSplitFishView.getVisibility() != View.VISIBLE) {
                mFourSplitFishView.setFishViewVisibility(View.VISIBLE);
            }

            if (mFisheyeView != null && mFisheyeView.getVisibility() == View.VISIBLE) {
                mFisheyeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any mode other than NORMAL goes to fisheyeRender, which handles FISHEYE and EAPIL_FISHEYE.
     */
    private void render(int channel, int width, int height, ByteBuffer buffer) {

        if (mShowMode == ShowMode.NORMAL) {
            normalRender(channel, width, height, buffer);
        } else {
            fisheyeRender(channel, width, height, buffer);
        }
    }

    /**
     * In SINGLE mode the helper under key 0 is used, and the channel comparison drops frames from
     * other channels. For example, a helper set to channel 3 ignores a frame for channel 5. In
     * FOUR_SPLIT mode a frame whose channel has no helper is ignored.
     */
    private void normalRender(int channel, int width, int height, ByteBuffer buffer) {
        if (mRenderHelperMap != null) {
            NormalRenderHelper dcrh = null;
            if (mChannelMode == ChannelMode.SINGLE) {
                dcrh = mRenderHelperMap.get(0);
            } else {
                dcrh = mRenderHelperMap.get(channel);
            }

            if (dcrh != null && dcrh.getChannel() == channel) {
                dcrh.setVideoSize(width, height);
                dcrh.render(buffer);
            }
        }
    }

    /**
     * The Eapil path passes the buffer's whole backing array, ignoring position and limit. It
     * needs a buffer with an accessible array; ByteBuffer.array() throws
     * UnsupportedOperationException for a direct buffer.
     */
    private void fisheyeRender(int channel, int width, int height, ByteBuffer buffer) {
        if (mShowMode == ShowMode.FISHEYE) {
            if (mFisheyeHelper != null) {
                mFisheyeHelper.render(width, height, buffer);
            }
        }else if (mShowMode == ShowMode.EAPIL_FISHEYE) {
            byte[] bytes = buffer.array();
            mEapiRendererHelper.update(bytes, width, height);
        }
    }

    /**
     * Returns null unless the player is playing in NORMAL mode. Only the TextureView path supports
     * a bitmap capture.
     */
    public Bitmap getScreenShotBitmap() {
        Bitmap bitmap = null;
        if (isPlaying()) {
            synchronized (this) {
                if (mShowMode == ShowMode.NORMAL) {
                    bitmap = ScreenShotHelper.getScreenShotBitmap(mTextureView);
                }
            }
        }
        return bitmap;
    }

    public void pause() {

    }

    public void resume() {

    }

    /**
     * Delegates with reRender set to true.
     */
    public void stop(boolean removeAll) {
        stop(removeAll, true);
    }

    /**
     * In NORMAL mode each helper is stopped, optionally drawn black, and the map is discarded, so
     * setChannels must rebuild it before frames render again. In FISHEYE mode teardown happens
     * only when reRender is true. In EAPIL_FISHEYE mode the holder callback is removed and the
     * helper is destroyed regardless of reRender.
     */
    public void stop(boolean removeAll, boolean reRender) {
        synchronized (this) {
            setIsPlaying(false);
            if (mShowMode == ShowMode.NORMAL) {
                if (mRenderHelperMap != null) {
                    for (NormalRenderHelper renderHelper : mRenderHelperMap.values()) {
                        renderHelper.stop();
                        if (reRender) {
                            renderHelper.drawBlack();
                        }
                    }
                    mRenderHelperMap.clear();
                    mRenderHelperMap = null;
                }
            } else if (mShowMode == ShowMode.FISHEYE) {
                if (mFisheyeHelper != null && reRender) {
                    mFisheyeHelper.release();

                    // The reference is dropped only when the view is visible. A view that is
                    // already hidden stays attached to this player.
                    if (mFisheyeView != null && mFisheyeView.getVisibility() == View.VISIBLE) {
                        mFisheyeView.setVisibility(View.GONE);
                        mFisheyeView = null;
                    }

                    if (mFourSplitFishView != null && mFourSplitFishView.getVisibility() == View.VISIBLE) {
                        mFourSplitFishView.setFishViewVisibility(View.GONE);
                        mFourSplitFishView = null;
                    }
                }
            } else if (mShowMode == ShowMode.EAPIL_FISHEYE) {
                if (mFisheyeView != null && mFisheyeView.getHolder() != null) {
                    mFisheyeView.getHolder().removeCallback(mSurfaceHolderCallback);
                }

                if (mEapiRendererHelper != null) {
                    mEapiRendererHelper.destroy();
                }

                if (mFisheyeView != null && mFisheyeView.getVisibility() == View.VISIBLE) {
                    mFisheyeView.setVisibility(View.GONE);
                    mFisheyeView = null;
                }

                if (mFourSplitFishView != null && mFourSplitFishView.getVisibility() == View.VISIBLE) {
                    mFourSplitFishView.setFishViewVisibility(View.GONE);
                    mFourSplitFishView = null;
                }
            }
        }
    }

    public void setOnPlayerStateChangeListener(
            OnPlayerStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * Only stores the mode. addFisheyeView, setChannels, preStart and every render path branch on
     * it, so it has to be set before them.
     */
    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
    }

    /**
     * Does nothing in NORMAL mode. Both views must be non-null and stay hidden until the first
     * frame reveals one of them. FISHEYE builds a FisheyeRenderHelper around the view's renderer,
     * using the current fish mode and the four-split render proxy. EAPIL_FISHEYE casts the view's
     * renderer to EapilRenderer, so any other renderer type throws ClassCastException.
     */
    public void addFisheyeView(VelravikGlSurfaceView fisheyeView, FourSplitFishView glView2) {
        if (mShowMode == ShowMode.FISHEYE) {
            mFisheyeView = fisheyeView;
            mFourSplitFishView = glView2;

            bindSurfaceHolderCallback(fisheyeView);

            mFisheyeRenderer =  fisheyeView.getRenderer();
            mFisheyeView.setVisibility(View.GONE);
            mFourSplitFishView.setFishViewVisibility(View.GONE);

            mFisheyeHelper = new FisheyeRenderHelper(mFisheyeRenderer);
            mFisheyeHelper.setFisheyeRender(mFisheyeRenderer);
            mFisheyeHelper.setFishShowMode(mFishMode);
            mFisheyeHelper.setFisheyeFourSplitRender(mFourSplitFishView.getRenderProxy());

        } else if (mShowMode == ShowMode.EAPIL_FISHEYE) {
            mFisheyeView = fisheyeView;
            mFourSplitFishView = glView2;

            mEapiRendererHelper = new EapilRenderHelper(mContext, fisheyeView, ((EapilRenderer) fisheyeView.getRenderer()).getEapilRenderer());
            mFisheyeView.getHolder().addCallback(mEapiRendererHelper.getSurfaceCallback());
            mFisheyeView.setVisibility(View.GONE);
            mFourSplitFishView.setFishViewVisibility(View.GONE);

            // The device id is applied here if it is already known; otherwise preStart supplies it
            // later.
            if (mDeviceId != null) {
                mEapiRendererHelper.setDeviceInfo(mDeviceId);
            }
        }
    }

    /**
     * The helper switches its drawing at once. The visible view switches on the next frame through
     * fisheyeViewShow.
     */
    public void setFishMode(FishMode fishMode) {
        this.mFishMode = fishMode;

        if (mFisheyeHelper != null) {
            mFisheyeHelper.setFishShowMode(mFishMode);
        }
    }

    public FisheyeRenderHelper getFisheyeHelper() {
        return mFisheyeHelper;
    }

    public FishMode getFishMode() {
        return mFishMode;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    private void setIsPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public EapilRenderHelper getEapilHelper() {
        return mEapiRendererHelper;
    }

    /**
     * Builds a path under external storage from the session and channel; for example, session 7
     * and channel 2 give "video_7_2". If that file already exists, mFile is left unchanged.
     */
    public void createFileIfNotExists(int sessionId, int channel) {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "video_"+ sessionId+"_" + channel);
        if (!file.exists()) {
            try {
                file.createNewFile();
                mFile = file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * FileOutputStream truncates the file, so each write replaces its contents. The counter is
     * raised before writing, which means a failed write also uses up the single allowed attempt.
     */
    public void writeDataIntoFile(File file, byte[] buffer) {
        if (file != null && writeTime != 1) {
            writeTime ++;
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);

                bos.write(buffer);
                bos.flush();

                bos.close();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Captures from whichever surface is active: the TextureView in NORMAL mode, the GL renderer
     * or the four-split proxy depending on the fish mode in FISHEYE mode, or the Eapil helper. A
     * null target skips the capture silently.
     */
    public void screenShot(String dstFile, boolean renderBG, boolean async) {
        if (mShowMode == ShowMode.NORMAL) {
            if (mTextureView != null) {
                ScreenShotHelper.screenShot(mTextureView, dstFile, renderBG, async);
            }
        } else if (mShowMode == ShowMode.FISHEYE){
            if (mFishMode == FishMode.NORMAL) {
                if (mFisheyeRenderer != null) {
                    ScreenShotHelper.screenShot(mFisheyeRenderer, dstFile, renderBG, async);
                }
            } else {
                if (mFourSplitFishView != null) {
                    ScreenShotHelper.screenShot(mFourSplitFishView.getRenderProxy(), dstFile, renderBG, async);
                }
            }
        } else if (mShowMode == ShowMode.EAPIL_FISHEYE) {
            if (mEapiRendererHelper != null) {
                mEapiRendererHelper.screenShot(dstFile, renderBG);
            }
        }
    }



    /**
     * Replaces mEapiRendererHelper with a helper bound to the given view. getEapilHelper,
     * screenShot and the render paths use this new helper from then on.
     */
    public void renderEapilPictureByPath(Context context, GLSurfaceView glSurfaceView, String path) {
        g renderer = new g(context);
        mEapiRendererHelper = new EapilRenderHelper(context, glSurfaceView, renderer);
        mEapiRendererHelper.renderPicture(path);
    }

    /**
     * Takes effect only in SINGLE mode, where adjustRenderHelper has stored the helper under key
     * 0. FOUR_SPLIT, and a map discarded by stop, are ignored.
     */
    public synchronized void setDragAndScaleBound(boolean enable, PointF bottomLeft,
                                                  PointF topRight, float scaleTo) {
        if (mRenderHelperMap != null) {
            if (mChannelMode == ChannelMode.SINGLE) {
                mRenderHelperMap.get(0).setDragAndScaleBound(enable, bottomLeft, topRight, scaleTo);
            }
        }
    }
}

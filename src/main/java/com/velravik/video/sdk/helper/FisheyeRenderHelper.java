/*
 * Routes decoded fisheye frames to one of two render targets and reports playback state to a
 * listener. mFishMode decides which target render() feeds and which one the config and orientation
 * getters query: the four-split proxy in FOUR_SPLIT mode, otherwise the VelravikRenderer. Setters
 * for camera type, source config, orientation and cut radius go to every target that is currently
 * set, so switching mode does not require re-applying them. Attaching a listener starts a
 * 30-second countdown. The first render() call reports playing and cancels that countdown;
 * otherwise the listener gets a timeout on the main thread.
 */
package com.velravik.video.sdk.helper;

import android.os.Handler;
import android.os.Looper;

import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.player.FishMode;
import com.velravik.video.view.opengl.VelravikRenderer;
import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.render.FishEyeRender.CameraType;
import com.galvotra.fisheye.render.FishEyeRender.DataSourceType;
import com.galvotra.fisheye.render.FishEyeRender.DisplayScene;
import com.galvotra.fisheye.view.FourSplitFishView;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

import static com.galvotra.fisheye.render.FishEyeRender.DisplayScene.DOME_HORIZONTAL;
import static com.galvotra.fisheye.render.FishEyeRender.DisplayScene.DOME_VERTICAL;

public class FisheyeRenderHelper {
    /**
     * Milliseconds, so 30 seconds between attaching the listener and the timeout callback.
     */
    private final static long DEFAULT_PLAY_TIME_OUT_TIME = 30 * 1000;

    /**
     * Receives frames and answers the getters only while mFishMode is FOUR_SPLIT.
     */
    private FourSplitFishView.RenderProxy mFourSplitRenderProxy;

    /**
     * Receives frames and answers the getters in every mode other than FOUR_SPLIT.
     */
    private VelravikRenderer mFisheyeRender;

    private OnPlayerStateChangeListener mListener = null;

    /**
     * Set by the first render() call and cleared only through setFirstFrameRendered(false). It
     * gates the one-time playing notification and the timeout check.
     */
    private boolean mIsFirstFrameRendered = false;

    private Timer mPlayTimeoutTimer = null;
    private int mChannelNo = 0;
    /**
     * Read on the main thread inside the posted runnable. It becomes true once the timeout has
     * fired or stopPlayTimeoutTask ran, so a runnable posted just before a stop does nothing.
     */
    private boolean mStopTimeoutTimer = false;

    private int mVideoHeight;
    private int mVideoWidth;

    private FishMode mFishMode = FishMode.NORMAL;
    private CameraType mCameraType = CameraType.TYPE_AUTO;
    private DisplayScene mOrientation = DOME_HORIZONTAL;


    private boolean isStoppedTimeoutTimer() {
        return mStopTimeoutTimer;
    }

    private void setStoppedTimeoutTimer(boolean stoppedTimeoutTimer) {
        this.mStopTimeoutTimer = stoppedTimeoutTimer;
    }

    private void startPlayTimeoutTask() {

        // The Timer is reused, and a new one is built only after stopPlayTimeoutTask has cancelled
        // and cleared it, because a cancelled java.util.Timer rejects new tasks.
        if (null == mPlayTimeoutTimer) {
            mPlayTimeoutTimer = new Timer();
        }
        setStoppedTimeoutTimer(false);

        mPlayTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isFirstFrameRendered()) {
                    // The timer thread only checks the flag. The callback is posted to the main
                    // looper so the listener runs there, and the stop flag is checked again at
                    // that point.
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isStoppedTimeoutTimer()) {
                                notifyPlayTimeout();

                                // 定时任务需要取消
                                setStoppedTimeoutTimer(true);
                            }
                        }
                    });
                }
            }
        }, DEFAULT_PLAY_TIME_OUT_TIME);
    }

    /**
     * Cancels any pending task and drops the Timer, so the next startPlayTimeoutTask builds a
     * fresh one. The flag is set even when no Timer exists.
     */
    private void stopPlayTimeoutTask() {
        if (mPlayTimeoutTimer != null) {
            mPlayTimeoutTimer.purge();
            mPlayTimeoutTimer.cancel();
            mPlayTimeoutTimer = null;
        }
        setStoppedTimeoutTimer(true);
    }


    public FisheyeRenderHelper(VelravikRenderer render) {
        mFisheyeRender = render;
    }

    public String getCurrConfigText() {
        String str = null;
        if (mFishMode == FishMode.FOUR_SPLIT) {
            if (mFourSplitRenderProxy != null) {
                str = mFourSplitRenderProxy.getConfigText();
            }
        } else {
            if (mFisheyeRender != null) {
                str = mFisheyeRender.getCurrConfigText();
            }
        }
        return str;
    }

    public DisplayScene getFishEyeOrientation() {
        // Returned when the target for the current mode is null.
        DisplayScene displayScene = DOME_VERTICAL;
        if (mFishMode == FishMode.FOUR_SPLIT) {
            if (mFourSplitRenderProxy != null) {
                displayScene = mFourSplitRenderProxy.getDisplayScene();
            }
        } else {
            if (mFisheyeRender != null) {
                displayScene = mFisheyeRender.getFishEyeOrientation();
            }
        }
        return displayScene;
    }

    public String getFourSplitAngleConfig() {
        // Stays empty, not null, outside FOUR_SPLIT mode or when no proxy is set.
        String angleConfig = "";
        if (mFishMode == FishMode.FOUR_SPLIT && mFourSplitRenderProxy != null) {
            angleConfig = mFourSplitRenderProxy.getAngleConfig();
        }
        return angleConfig;
    }

    public boolean isFirstFrameRendered() {
        return mIsFirstFrameRendered;
    }

    public void notifyFirstFrameRendered() {
        if (mListener != null) {
            LogUtil.e("mRenderTargetRect", "notifyFirstFrameRendered ");
            mListener.onVideoPlaying(1);
        }
    }

    public void notifyPlayTimeout() {
        if (mListener != null) {
            LogUtil.e("mRenderTargetRect", "notifyPlayTimeout ");
            mListener.onVideoTimout();
        }
    }

    public void notifyVideoSizeChange() {
        if (mListener != null) {
            mListener.onVideoSizeChange(mChannelNo, mVideoWidth, mVideoHeight);
        }
    }

    public void release() {
        if (mFourSplitRenderProxy != null) {
            mFourSplitRenderProxy.release();
            mFourSplitRenderProxy = null;
        }
        if (mFisheyeRender != null) {
            mFisheyeRender.destory();
            mFisheyeRender = null;
        }
        stopPlayTimeoutTask();
    }

    public void render(int dataWidth, int dataHeight, ByteBuffer dataBuffer) {
        // Resets the position to 0 so the target reads the frame from its start, even if the
        // caller already consumed the buffer.
        dataBuffer.rewind();
        if (mFishMode == FishMode.FOUR_SPLIT) {
            if (mFourSplitRenderProxy != null) {
                mFourSplitRenderProxy.update(dataBuffer, dataWidth, dataHeight);
            }
        } else {
            if (mFisheyeRender != null) {
                mFisheyeRender.update(dataBuffer, dataWidth, dataHeight);
            }
        }


        // Runs once per playback: the flag stops repeats, and cancelling the timer keeps a late
        // timeout from following the playing callback.
        if (!isFirstFrameRendered()) {
            setFirstFrameRendered(true);
            notifyFirstFrameRendered();
            stopPlayTimeoutTask();
        }
    }

    /**
     * Both targets get the value, whichever mode is active.
     */
    public void setCameraType(CameraType cameraType) {
        mCameraType = cameraType;

        if (mFourSplitRenderProxy != null) {
            mFourSplitRenderProxy.setCameraType(cameraType);
        }
        if (mFisheyeRender != null) {
            mFisheyeRender.setCameraType(cameraType);
        }
    }

    public void setChannel(int channelNo) {
        mChannelNo = channelNo;
    }

    public void setFirstFrameRendered(boolean firstFrameRendered) {
        mIsFirstFrameRendered = firstFrameRendered;
    }

    public void setFishConfigure(DataSourceType type, FishEyeRender.SourceConfig config) {
        if (mFourSplitRenderProxy != null) {
            mFourSplitRenderProxy.configure(type, config);
        }
        if (mFisheyeRender != null) {
            mFisheyeRender.setFishConfigure(type, config);
        }
    }

    public void setFishConfigure(DataSourceType type, String configure) {
        if (mFourSplitRenderProxy != null) {
            mFourSplitRenderProxy.configure(type, configure);
        }
        if (mFisheyeRender != null) {
            mFisheyeRender.setFishConfigure(type, configure);
        }
    }

    public void setFishEyeOrientation(DisplayScene displayScene) {
        mOrientation = displayScene;

        if (mFourSplitRenderProxy != null) {
            mFourSplitRenderProxy.setDisplayScene(displayScene);
        }
        if (mFisheyeRender != null) {
            mFisheyeRender.setFishEyeOrientation(displayScene);
        }
    }

    /**
     * Takes effect on the next render() or getter call. Nothing is pushed to the targets here.
     */
    public void setFishShowMode(FishMode fishMode) {
        mFishMode = fishMode;
    }


    public void setFisheyeCutRadius(int px) {
        if (mFourSplitRenderProxy != null) {
            mFourSplitRenderProxy.setCutRadiusPx(px);
        }
        if (mFisheyeRender != null) {
            mFisheyeRender.setCutRadiusPx(px);
        }

    }

    public void setFisheyeFourSplitRender(FourSplitFishView.RenderProxy renderProxy) {
        mFourSplitRenderProxy = renderProxy;
    }

    public void setFisheyeRender(VelravikRenderer render) {
        mFisheyeRender = render;
    }

    public void setFourSplitAngleConfig(String angleConfig) {
        if (mFishMode == FishMode.FOUR_SPLIT && mFourSplitRenderProxy != null) {
            mFourSplitRenderProxy.setAngleConfig(angleConfig);
        }
    }

    /**
     * The countdown starts here, not at the first render attempt. Each call schedules another
     * timeout task.
     */
    public void setOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        mListener = listener;
        startPlayTimeoutTask();
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

}

package com.velravik.player.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.entity.MultiChannel;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.galvotra.fisheye.view.FourSplitFishView;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's window: the screens of a layout (one, or four in a 2x2 grid), one of them shown
 * alone when integrated, the per-screen loading, playing, timeout and no-data overlays, the
 * fisheye views of fisheye sources, and for channel layouts a cover drawing the channel grid.
 * Screen state calls may come from any thread; they are carried out on the main thread.
 */
public class WindowController extends FrameLayout {

    public interface OnWindowUpdateListener {
        void onWindowUpdate();
    }

    private float mAspectRatio;
    private float mWidthProportion;
    private float mHeightProportion;
    private ScreenType mScreenType;
    private final ScreensLayout mWindow;
    private final List<ScreenBit> mScreens = new ArrayList<>();
    private final List<View> mSurfaceViews = new ArrayList<>();
    private final List<View> mGlSurfaceViews = new ArrayList<>();
    private final SparseArray<VelravikGlSurfaceView> mFishViews = new SparseArray<>();
    private final SparseArray<FourSplitFishView> mFourSplitFishViews = new SparseArray<>();
    private MultiDividerCover mMultiDividerCover;
    private boolean mIsIntegrate;
    private int mIntegrateIndex;
    private int mSelectedBorderWidth = 2;
    private int mSelectedBorderColor = Color.YELLOW;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OnSingleClickListener mOnSingleClickListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnScreenTouchListener mOnScreenTouchListener;
    private OnWindowUpdateListener mOnWindowUpdateListener;
    private SPlayer.OnChangeSourceListener mOnChangeSourceListener;
    private OnConnectListener mOnConnectListener;

    /**
     * @param aspectRatio      width to height of the window
     * @param widthProportion  the window's width as a part of the screen width
     * @param heightProportion the window's height as a part of the screen height
     */
    public WindowController(Context context, float aspectRatio, float widthProportion, float heightProportion) {
        super(context);
        mAspectRatio = aspectRatio;
        mWidthProportion = widthProportion;
        mHeightProportion = heightProportion;
        setBackgroundColor(Color.BLACK);
        mWindow = new ScreensLayout(context);
        addView(mWindow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setProportion(float widthProportion, float heightProportion) {
        mWidthProportion = widthProportion;
        mHeightProportion = heightProportion;
        requestLayout();
    }

    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * Builds the screens of the layout. One and LocalRecord start integrated (their one screen is
     * the whole window); Four, Channel and MultiChannel start split.
     */
    public void bindScreenType(ScreenType screenType) {
        release();
        mWindow.removeAllViews();
        mScreens.clear();
        mSurfaceViews.clear();
        mGlSurfaceViews.clear();
        if (mMultiDividerCover != null) {
            removeView(mMultiDividerCover);
            mMultiDividerCover = null;
        }
        mScreenType = screenType;
        for (int i = 0; i < screenType.getScreenNum(); i++) {
            ScreenBit screenBit = new ScreenBit(getContext(), i);
            screenBit.setBorderWidth(mSelectedBorderWidth);
            screenBit.setBorderColor(mSelectedBorderColor);
            screenBit.setOnSingleClickListener(mInnerSingleClickListener);
            screenBit.setOnDoubleClickListener(mInnerDoubleClickListener);
            screenBit.setOnScreenTouchListener(mOnScreenTouchListener);
            mWindow.addView(screenBit);
            mScreens.add(screenBit);
            mSurfaceViews.add(screenBit.getTextureView());
            mGlSurfaceViews.add(screenBit.getGlSurfaceView());
        }
        if (screenType == ScreenType.Channel || screenType == ScreenType.MultiChannel) {
            mMultiDividerCover = new MultiDividerCover(getContext());
            addView(mMultiDividerCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mIsIntegrate = screenType == ScreenType.One || screenType == ScreenType.LocalRecord;
        mIntegrateIndex = 0;
        mWindow.requestLayout();
    }

    public List<ScreenBit> getScreensContainer() {
        return mScreens;
    }

    /**
     * The screens' TextureViews, by screen index.
     */
    public List<View> getSurfaceViewContainer() {
        return mSurfaceViews;
    }

    /**
     * The screens' GL views (VelravikGlSurfaceView), by screen index.
     */
    public List<View> getGlSurfaceViewsContainer() {
        return mGlSurfaceViews;
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        mOnSingleClickListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    public void setOnScreenTouchListener(OnScreenTouchListener listener) {
        mOnScreenTouchListener = listener;
        for (ScreenBit screenBit : mScreens) {
            screenBit.setOnScreenTouchListener(listener);
        }
    }

    public void setOnWindowUpdateListener(OnWindowUpdateListener listener) {
        mOnWindowUpdateListener = listener;
    }

    public void setOnChangeSourceListener(SPlayer.OnChangeSourceListener listener) {
        mOnChangeSourceListener = listener;
    }

    public void setOnConnectListener(OnConnectListener listener) {
        mOnConnectListener = listener;
    }

    /**
     * The screen that shows the item at this data index.
     */
    public int getScreenIndex(int dataIndex) {
        int count = mScreens.size();
        return count == 0 ? 0 : Math.max(dataIndex, 0) % count;
    }

    private ScreenBit screenOf(int dataIndex) {
        if (mScreens.isEmpty()) {
            return null;
        }
        return mScreens.get(getScreenIndex(dataIndex));
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * Shows (with the thumbnail when given) or hides the loading progress of the screen of this
     * data index.
     */
    public void setOnLoading(final int index, final String thumbPath, final boolean loading) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ScreenBit screenBit = screenOf(index);
                if (screenBit == null) {
                    return;
                }
                if (loading) {
                    if (thumbPath != null) {
                        screenBit.onShowLoadThumb(thumbPath);
                    }
                    screenBit.onShowLoadPb();
                } else {
                    screenBit.onHideLoadPd();
                    screenBit.onHideLoadThumb();
                }
            }
        });
    }

    /**
     * The screen's video stopped: its overlays go.
     */
    public void onStop(final int index) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ScreenBit screenBit = screenOf(index);
                if (screenBit != null) {
                    screenBit.clear();
                    screenBit.resetZoom();
                }
            }
        });
    }

    /**
     * The screen's video timed out: the retry panel shows, and the connect listener is told.
     */
    public void onTimeout(final int index) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ScreenBit screenBit = screenOf(index);
                if (screenBit == null) {
                    return;
                }
                screenBit.onTimeout(index, mInnerConnectListener);
                mInnerConnectListener.onTimeout(index);
            }
        });
    }

    public void notifyScreenBitOnPlaying(final int index) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ScreenBit screenBit = screenOf(index);
                if (screenBit != null) {
                    screenBit.onPlaying();
                }
            }
        });
    }

    public void notifyScreenNoData(final int index) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ScreenBit screenBit = screenOf(index);
                if (screenBit != null) {
                    screenBit.onNoDataView();
                }
            }
        });
    }

    /**
     * The GL view the screen draws a fisheye source with, made for the show mode on first use.
     */
    public VelravikGlSurfaceView addFishView(int index, ShowMode showMode) {
        int screenIndex = getScreenIndex(index);
        VelravikGlSurfaceView fishView = mFishViews.get(screenIndex);
        if (fishView != null && fishView.getShowMode() == showMode) {
            return fishView;
        }
        removeView(mFishViews, screenIndex);
        fishView = new VelravikGlSurfaceView(getContext());
        fishView.init(showMode);
        fishView.setVisibility(GONE);
        addFishView(screenIndex, fishView);
        return fishView;
    }

    /**
     * Puts the given GL view on the screen of this data index, in place of an earlier one.
     */
    public void addFishView(int index, VelravikGlSurfaceView fishView) {
        int screenIndex = getScreenIndex(index);
        if (mFishViews.get(screenIndex) != fishView) {
            removeView(mFishViews, screenIndex);
        }
        mFishViews.put(screenIndex, fishView);
        ScreenBit screenBit = screenOf(screenIndex);
        if (screenBit != null) {
            screenBit.addFishLayer(fishView);
        }
    }

    /**
     * The four-split fisheye view of the screen of this data index, made on first use.
     */
    public FourSplitFishView addFourSplitFishView(int index, ShowMode showMode) {
        int screenIndex = getScreenIndex(index);
        FourSplitFishView fourSplitFishView = mFourSplitFishViews.get(screenIndex);
        if (fourSplitFishView == null) {
            fourSplitFishView = new FourSplitFishView(getContext());
            fourSplitFishView.setFishViewVisibility(GONE);
            mFourSplitFishViews.put(screenIndex, fourSplitFishView);
            ScreenBit screenBit = screenOf(screenIndex);
            if (screenBit != null) {
                screenBit.addFishLayer(fourSplitFishView);
            }
        }
        return fourSplitFishView;
    }

    /**
     * Takes the fisheye views off the screen of this data index.
     */
    public void removeFishView(int index) {
        int screenIndex = getScreenIndex(index);
        removeView(mFishViews, screenIndex);
        removeView(mFourSplitFishViews, screenIndex);
    }

    private <T extends View> void removeView(SparseArray<T> views, int screenIndex) {
        T view = views.get(screenIndex);
        if (view != null) {
            views.remove(screenIndex);
            ScreenBit screenBit = screenOf(screenIndex);
            if (screenBit != null) {
                screenBit.removeFishLayer(view);
            }
        }
    }

    /**
     * The listener is added to the screens' view, and may remove itself from getWindow_2()'s
     * ViewTreeObserver.
     */
    public void addOnWindowLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        mWindow.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * The view holding the screens.
     */
    public View getWindow_2() {
        return mWindow;
    }

    /**
     * Draws the channel grid of a channel layout.
     */
    public void multiDraw(List<MultiChannel> multiChannels) {
        if (mMultiDividerCover != null) {
            mMultiDividerCover.setChannels(multiChannels);
        }
    }

    public MultiDividerCover getMultiDividerCover() {
        return mMultiDividerCover;
    }

    /**
     * Shows only the screen of this index on the whole window.
     */
    public void integrate(int screenIndex) {
        mIsIntegrate = true;
        mIntegrateIndex = screenIndex < 0 || screenIndex >= mScreens.size() ? 0 : screenIndex;
        for (ScreenBit screenBit : mScreens) {
            screenBit.setShowBorder(false);
        }
        if (mMultiDividerCover != null) {
            mMultiDividerCover.setVisibility(GONE);
        }
        mWindow.requestLayout();
        if (mOnChangeSourceListener != null) {
            mOnChangeSourceListener.onChange(true);
        }
    }

    public boolean isIntegrate() {
        return mIsIntegrate;
    }

    /**
     * Shows all screens again.
     */
    public void split() {
        mIsIntegrate = false;
        for (ScreenBit screenBit : mScreens) {
            screenBit.resetZoom();
        }
        if (mMultiDividerCover != null) {
            mMultiDividerCover.setVisibility(VISIBLE);
        }
        mWindow.requestLayout();
        if (mOnChangeSourceListener != null) {
            mOnChangeSourceListener.onChange(false);
        }
    }

    public int getIntegrateIndex() {
        return mIntegrateIndex;
    }

    public float getWindowWidth() {
        int width = mWindow.getWidth();
        return width > 0 ? width : Utils.screenWidth(getContext()) * mWidthProportion;
    }

    public float getWindowHeight() {
        int height = mWindow.getHeight();
        if (height > 0) {
            return height;
        }
        float byProportion = Utils.screenHeight(getContext()) * mHeightProportion;
        return byProportion > 0 ? byProportion : getWindowWidth() / mAspectRatio;
    }

    /**
     * Lays the window out again (after a size change) and tells the update listener.
     */
    public void update() {
        requestLayout();
        mWindow.requestLayout();
        if (mOnWindowUpdateListener != null) {
            mOnWindowUpdateListener.onWindowUpdate();
        }
    }

    /**
     * Marks the selected screen; its border shows when showBorder is set.
     */
    public void setScreenSelected(ScreenBit screenBit, boolean showBorder) {
        for (ScreenBit bit : mScreens) {
            bit.setShowBorder(showBorder && bit == screenBit);
        }
    }

    public void setSelectedBorderWidth(int selectedBorderWidth) {
        mSelectedBorderWidth = selectedBorderWidth;
        for (ScreenBit screenBit : mScreens) {
            screenBit.setBorderWidth(selectedBorderWidth);
        }
    }

    public void setSelectedBorderColor(int selectedBorderColor) {
        mSelectedBorderColor = selectedBorderColor;
        for (ScreenBit screenBit : mScreens) {
            screenBit.setBorderColor(selectedBorderColor);
        }
    }

    /**
     * Drops the fisheye views and the screens' overlays and pending state calls.
     */
    public void release() {
        mMainHandler.removeCallbacksAndMessages(null);
        for (int i = mFishViews.size() - 1; i >= 0; i--) {
            removeView(mFishViews, mFishViews.keyAt(i));
        }
        for (int i = mFourSplitFishViews.size() - 1; i >= 0; i--) {
            removeView(mFourSplitFishViews, mFourSplitFishViews.keyAt(i));
        }
        for (ScreenBit screenBit : mScreens) {
            screenBit.clear();
        }
    }

    private final OnSingleClickListener mInnerSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            selectChannelAt(view);
            if (mOnSingleClickListener != null) {
                mOnSingleClickListener.onSingleClick(view);
            }
        }
    };

    private final OnDoubleClickListener mInnerDoubleClickListener = new OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View view) {
            selectChannelAt(view);
            if (mOnDoubleClickListener != null) {
                mOnDoubleClickListener.onDoubleClick(view);
            }
        }
    };

    private final OnConnectListener mInnerConnectListener = new OnConnectListener() {
        @Override
        public void onRetry(int screenIndex) {
            if (mOnConnectListener != null) {
                mOnConnectListener.onRetry(screenIndex);
            }
        }

        @Override
        public void onTimeout(int screenIndex) {
            if (mOnConnectListener != null) {
                mOnConnectListener.onTimeout(screenIndex);
            }
        }
    };

    /**
     * In a channel layout a tap picks the channel under the finger.
     */
    private void selectChannelAt(View view) {
        if (mMultiDividerCover != null && view instanceof ScreenBit) {
            PointF point = ((ScreenBit) view).getLastDownPoint();
            mMultiDividerCover.selectAt(point.x, point.y);
        }
    }

    /**
     * Lays the screens out: the integrated one alone on the whole area, or all of them in a
     * square grid.
     */
    private class ScreensLayout extends ViewGroup {
        ScreensLayout(Context context) {
            super(context);
        }

        private int columns() {
            int count = getChildCount();
            return count <= 1 ? 1 : (int) Math.ceil(Math.sqrt(count));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            int columns = columns();
            int rows = columns == 0 ? 1 : (getChildCount() + columns - 1) / columns;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                boolean alone = mIsIntegrate || getChildCount() == 1;
                int childWidth = alone ? width : width / columns;
                int childHeight = alone ? height : height / Math.max(rows, 1);
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int columns = columns();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (mIsIntegrate && getChildCount() > 1) {
                    if (i == mIntegrateIndex) {
                        child.setVisibility(VISIBLE);
                        child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                    } else {
                        child.setVisibility(INVISIBLE);
                        child.layout(0, 0, 0, 0);
                    }
                } else {
                    child.setVisibility(VISIBLE);
                    int left = (i % columns) * child.getMeasuredWidth();
                    int top = (i / columns) * child.getMeasuredHeight();
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                }
            }
        }
    }

    /**
     * Draws the outline of each channel's area of a channel layout and marks the selected channel;
     * a tap selects the channel under it.
     */
    public static class MultiDividerCover extends View {
        private final List<MultiChannel> mChannels = new ArrayList<>();
        private final Paint mLinePaint = new Paint();
        private final Paint mSelectedPaint = new Paint();
        private int mSelectedChannel = -1;

        public MultiDividerCover(Context context) {
            super(context);
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(Color.DKGRAY);
            mLinePaint.setStrokeWidth(2);
            mSelectedPaint.setStyle(Paint.Style.STROKE);
            mSelectedPaint.setColor(Color.YELLOW);
            mSelectedPaint.setStrokeWidth(3);
        }

        public void setChannels(List<MultiChannel> channels) {
            mChannels.clear();
            if (channels != null) {
                mChannels.addAll(channels);
            }
            if (findChannel(mSelectedChannel) == null) {
                mSelectedChannel = mChannels.isEmpty() ? -1 : mChannels.get(0).getChannel();
            }
            invalidate();
        }

        /**
         * The selected channel, 0 when there is none.
         */
        public int getSelectedChannel() {
            return mSelectedChannel < 0 ? 0 : mSelectedChannel;
        }

        public void selectAt(float x, float y) {
            for (MultiChannel channel : mChannels) {
                if (rectOf(channel).contains((int) x, (int) y)) {
                    mSelectedChannel = channel.getChannel();
                    invalidate();
                    return;
                }
            }
        }

        private MultiChannel findChannel(int channelNo) {
            for (MultiChannel channel : mChannels) {
                if (channel.getChannel() == channelNo) {
                    return channel;
                }
            }
            return null;
        }

        private static Rect rectOf(MultiChannel channel) {
            return new Rect(channel.getMinPoint().x, channel.getMinPoint().y,
                    channel.getMaxPoint().x, channel.getMaxPoint().y);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (MultiChannel channel : mChannels) {
                Rect rect = rectOf(channel);
                canvas.drawRect(rect, channel.getChannel() == mSelectedChannel ? mSelectedPaint : mLinePaint);
            }
        }
    }
}

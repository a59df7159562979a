/*
 * FrameLayout overlay for a video window that builds its child views only when first needed: a
 * cover thumbnail, a LoadingView percentage, a retry panel and a no-data notice. Progress runs on
 * uiHandler. loadPb resets progress to 1 and posts ACTION_LOAD, which adds 1 every 100 ms up to
 * waitProgress. onPlaying raises that ceiling to 99 and, 50 ms later, hides thumbnail and loader.
 * onTimeout swaps the loader for the retry panel; a retry click calls the OnConnectListener and
 * hides the panel 100 ms later.
 */
package com.velravik.player.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.player.R;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.sdk.utils.LogUtil;

import java.io.File;

public class Attacher extends FrameLayout {

    protected TextView mRetryAlertTv;
    protected ImageButton mRetryButton;
    protected RelativeLayout mRetryRl;
    protected String mThumbPath;
    protected ImageView mThumbView;
    /**
     * Percentage shown by mLoadingView. loadPb resets it to 1 and each ACTION_LOAD tick adds 1.
     */
    protected int mProgress = 30;
    /**
     * what codes for uiHandler messages.
     */
    protected final int ACTION_LOAD = 2;
    protected final int ACTION_DISMISS_LOAD = 3;
    protected final int ACTION_DISMISS_RETRY = 4;
    /**
     * Ceiling where ACTION_LOAD ticks stop: 95 while connecting, 99 once onPlaying runs.
     */
    protected int waitProgress = 95;
    protected LoadingView mLoadingView;
    protected TextView mNoDataTips;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs this view; all delayed view changes run there.
     */
    Handler uiHandler = new Handler() {
        @Override public void handleMessage(Message message) {
            if (message.what == ACTION_LOAD) {
                // From 1 with ceiling 95, progress reaches 95 after 94 ticks, about 9.4 s, and
                // posting stops. It stays there until onPlaying lifts the ceiling.
                if (mProgress < waitProgress && mLoadingView != null) {
                    mProgress += 1;
                    mLoadingView.setProgress(mProgress);
                    sendEmptyMessageDelayed(ACTION_LOAD, 100);
                } else if (mProgress >= 99) {
                    onHideLoadThumb();
                    onHideLoadPd();
                }
            }else if (message.what == ACTION_DISMISS_LOAD){
                LogUtil.d("showVideoState", "ACTION_DISMISS_LOAD = " + System.currentTimeMillis());
                onHideLoadThumb();
                onHideLoadPd();
            }else if (message.what == ACTION_DISMISS_RETRY){
                // Expects mRetryRl to exist; onTimeout builds it before any retry view can call
                // onRetry.
                mRetryRl.setVisibility(View.GONE);
            }
            super.handleMessage(message);
        }
    };

    public Attacher(Context context) {
        super(context);
    }

    public Attacher(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public Attacher(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * 隐藏封面缩略图
     */
    private void hideThumb() {
        if (mThumbView != null) {
            mThumbView.setVisibility(GONE);
        }
    }

    /**
     * Builds the loader once and centres it, then hides the retry and no-data views so only the
     * loader shows.
     */
    private void loadPb() {
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(getContext());
            // -2 is LayoutParams.WRAP_CONTENT; -1, used below, is MATCH_PARENT.
            LayoutParams lp = new LayoutParams(-2, -2);
            lp.gravity = Gravity.CENTER;
            mLoadingView.setLayoutParams(lp);
            addView(mLoadingView);
        }
        if (mRetryRl != null) {
            mRetryRl.setVisibility(GONE);
        }
        if(mNoDataTips != null){
            mNoDataTips.setVisibility(GONE);
        }
        // A new load always starts counting from 1 with ceiling 95, whatever a previous load
        // reached.
        mProgress = 1;
        mLoadingView.setVisibility(VISIBLE);
        setWaitProgress(95);
        LogUtil.d("showVideoState", "loadPb removeMessages(ACTION_DISMISS_LOAD) = " + System.currentTimeMillis());
        uiHandler.sendEmptyMessage(ACTION_LOAD);
    }

    /**
     * A null thumbPath keeps the last stored path, so a null call reloads the previous thumbnail.
     * With no path ever stored, only the view is built and nothing is loaded.
     */
    private void loadThumb(String thumbPath) {
        if (mThumbView == null) {
            mThumbView = new ImageView(getContext());
            mThumbView.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams lp = new LayoutParams(-1, -1);
            // The 2 px margins leave a thin border of the parent around the image.
            lp.setMargins(2, 2, 2, 2);
            mThumbView.setLayoutParams(lp);
            addView(mThumbView);
        }
        if (thumbPath != null) {
            mThumbPath = thumbPath;
        }
        if (mThumbPath != null) {
            // Skips Glide's memory cache, shows a black placeholder while loading, and requests a
            // 0.1-size thumbnail before the full image.
            Glide.with(getContext())
                    .load(new File(mThumbPath))
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .placeholder(android.R.color.black))
                    .thumbnail(0.1f)
                    .into(mThumbView);
            mThumbView.setVisibility(VISIBLE);
        }
    }

    private void setWaitProgress(int waitProgress) {
        this.waitProgress = waitProgress;
    }

    /**
     * Hides all four overlay views. Unlike hidePb, it leaves queued uiHandler messages in place.
     */
    public void clear() {
        if (mRetryRl != null) {
            mRetryRl.setVisibility(GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
        if (mThumbView != null) {
            mThumbView.setVisibility(GONE);
        }
        if(mNoDataTips != null){
            mNoDataTips.setVisibility(GONE);
        }
    }

    /**
     * 隐藏加载条
     */
    public void hidePb() {
        if (mRetryRl != null) {
            mRetryRl.setVisibility(GONE);
        }
        if(mNoDataTips != null){
            mNoDataTips.setVisibility(GONE);
        }
        // Removing queued ticks and dismissals stops the loop, so progress freezes until loadPb
        // resets it.
        uiHandler.removeMessages(ACTION_LOAD);
        LogUtil.d("showVideoState", "hidePb removeMessages(ACTION_DISMISS_LOAD) = " + System.currentTimeMillis());
        uiHandler.removeMessages(ACTION_DISMISS_LOAD);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
    }

    /**
     * 加载缩略图
     *
     * @param bitmap
     * @param isScaleBitmap
     */
    public void loadThumbBitmap(Bitmap bitmap, boolean isScaleBitmap) {
        // The scale type is set only when this call creates the view. If loadThumb or an earlier
        // call built it, isScaleBitmap has no effect. CENTER_CROP fills the view; CENTER leaves
        // the image unscaled. Visibility is not changed, so a thumbnail hidden by hideThumb stays
        // hidden.
        if (mThumbView == null) {
            mThumbView = new ImageView(getContext());
            if (isScaleBitmap) {
                mThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else {
                mThumbView.setScaleType(ImageView.ScaleType.CENTER);
            }
            LayoutParams lp = new LayoutParams(-1, -1);
            lp.setMargins(2, 2, 2, 2);
            mThumbView.setLayoutParams(lp);
            addView(mThumbView);
        }
        mThumbView.setImageBitmap(bitmap);
    }

    /**
     * 加载缩略图
     *
     * @param drawable
     * @param isScaleBitmap
     */
    public void loadThumbDrawable(Drawable drawable, boolean isScaleBitmap) {
        // Drawable form of loadThumbBitmap; the scale type is likewise chosen only on first
        // creation.
        if (mThumbView == null) {
            mThumbView = new ImageView(getContext());
            if (isScaleBitmap) {
                mThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else {
                mThumbView.setScaleType(ImageView.ScaleType.CENTER);
            }
            LayoutParams lp = new LayoutParams(-1, -1);
            lp.setMargins(2, 2, 2, 2);
            mThumbView.setLayoutParams(lp);
            addView(mThumbView);
        }
        mThumbView.setImageDrawable(drawable);
    }

    public void onHideLoadPd() {
        hidePb();
    }

    public void onHideLoadThumb() {
        hideThumb();
    }

    /**
     * Built once as a full-size black panel with centred white text. loadPb, hidePb and clear hide
     * it again.
     */
    public void onNoDataView(){
        if(mNoDataTips == null){
            mNoDataTips = new TextView(getContext());
            mNoDataTips.setGravity(Gravity.CENTER);
            mNoDataTips.setBackgroundColor(Color.BLACK);
            mNoDataTips.setTextColor(Color.WHITE);
            mNoDataTips.setTextSize(14);
            mNoDataTips.setText(R.string.no_video);
            LayoutParams lp = new LayoutParams(-1, -1);
            lp.gravity = Gravity.CENTER;
            lp.setMargins(2, 2, 2, 2);
            mNoDataTips.setLayoutParams(lp);
            addView(mNoDataTips);
        }
        mNoDataTips.setVisibility(VISIBLE);
    }

    /**
     * Lifts the ceiling to 99 and ticks at once, so 95 becomes 96. ACTION_DISMISS_LOAD fires at 50
     * ms, before the next 100 ms tick. It hides the thumbnail and the loader, and hidePb drops the
     * queued tick.
     */
    public void onPlaying() {
        LogUtil.d("showVideoState", "onPlaying currentTime = " + System.currentTimeMillis());
        setWaitProgress(99);
        uiHandler.sendEmptyMessage(ACTION_LOAD);
        Message message = Message.obtain();
        message.what = ACTION_DISMISS_LOAD;
        uiHandler.sendMessageDelayed(message, 50);
    }

    /**
     * onConnectListener must not be null. The panel hides 100 ms after the listener runs, unless a
     * new onTimeout cancels that pending hide first.
     */
    public void onRetry(OnConnectListener onConnectListener, int channel) {
        onConnectListener.onRetry(channel);
        Message message = new Message();
        message.what = ACTION_DISMISS_RETRY;
        uiHandler.sendMessageDelayed(message, 100);
    }

    /**
     * 显示加载进度条
     */
    public void onShowLoadPb() {
        loadPb();
    }

    /**
     * 加载缩略图
     *
     * @param thumbpath
     */
    public void onShowLoadThumb(String thumbpath) {
        loadThumb(thumbpath);
    }

    /**
     * Hides thumbnail and loader first. It then builds the retry panel once: a centred
     * RelativeLayout holding the refresh button, with text below it.
     */
    public void onTimeout(final int channel, final OnConnectListener onConnectListener) {
        onHideLoadThumb();
        onHideLoadPd();

        if (mRetryRl == null) {
            mRetryRl = new RelativeLayout(getContext());
            LayoutParams lp = new LayoutParams(-2, -2);
            lp.gravity = Gravity.CENTER;
            mRetryRl.setLayoutParams(lp);
            addView(mRetryRl);
        }
        if (mRetryButton == null) {
            mRetryButton = new ImageButton(getContext());
            mRetryButton.setBackgroundResource(0);
            mRetryButton.setImageResource(R.drawable.refresh);
            mRetryButton.setId(R.id.retry_button);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mRetryButton.setLayoutParams(layoutparams);
            mRetryRl.addView(mRetryButton);
        }
        // Bound on every timeout, so a retry asks for the channel and listener of the last one.
        mRetryButton.setOnClickListener(reTryClick(channel, onConnectListener));
        // Cancels a hide still pending from an earlier retry, so the panel just shown doesn't
        // vanish 100 ms later.
        uiHandler.removeMessages(ACTION_DISMISS_RETRY);
        mRetryButton.setVisibility(VISIBLE);
        if (mRetryAlertTv == null) {
            mRetryAlertTv = new TextView(getContext());
            mRetryAlertTv.setTextColor(Color.WHITE);
            String connectFail = getContext().getString(R.string.network_bad);
            String plsRetry = getContext().getString(R.string.pls_retry);
            // Only the second string is underlined. For lengths 10 and 6, the span covers
            // characters 10 to 16.
            SpannableString retry = new SpannableString(connectFail + plsRetry);
            retry.setSpan(new UnderlineSpan(), connectFail.length(),
                    connectFail.length() + plsRetry.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mRetryAlertTv.setText(retry);
            mRetryAlertTv.setClickable(true);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Placed below the button by its id, which is why the button is given
            // R.id.retry_button.
            layoutparams.addRule(RelativeLayout.BELOW, mRetryButton.getId());
            layoutparams.setMargins(0, 10, 0, 0);
            mRetryRl.addView(mRetryAlertTv, layoutparams);
        }
        // The text view also gets a fresh listener on every timeout, so clicks on either view
        // retry the same channel.
        mRetryAlertTv.setOnClickListener(reTryClick(channel, onConnectListener));
        mRetryAlertTv.setVisibility(VISIBLE);
        mRetryRl.setVisibility(VISIBLE);
    }

    /**
     * Each call makes a new listener that captures this channel and listener.
     */
    @NonNull public OnClickListener reTryClick(final int channel,
            final OnConnectListener onConnectListener) {
        return new OnClickListener() {
            @Override public void onClick(View view) {
                onRetry(onConnectListener, channel);
            }
        };
    }
}

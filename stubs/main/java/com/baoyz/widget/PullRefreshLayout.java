/*
 * Replacement for com.baoyz.widget.PullRefreshLayout (library "com.baoyz.pullrefreshlayout", which
 * no registry serves): a small working pull-to-refresh layout with the members this app calls.
 */
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Holds one content view. Pulling the content down from its top past a threshold starts a
 * refresh: a spinner shows at the top and the listener's onRefresh is called; the app ends it with
 * setRefreshing(false).
 */
public class PullRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** how far, in dp, the content must be pulled to start a refresh */
    private static final int REFRESH_DISTANCE_DP = 64;

    private final ProgressBar mSpinner;
    private final int mTouchSlop;
    private final int mRefreshDistance;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private int mOffset;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes go only to the ViewGroup constructor; the library's own layout also reads
        // its refresh type and colours from them, and this stub ignores them.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (REFRESH_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        mSpinner = new ProgressBar(context);
        mSpinner.setIndeterminate(true);
        mSpinner.setVisibility(GONE);
        addView(mSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows or hides the refresh spinner; it does not call the listener.
     */
    public void setRefreshing(boolean refreshing) {
        // Ending a refresh puts the content straight back at the top with no animation, whereas
        // the library's own layout animates it back.
        mRefreshing = refreshing;
        mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
        if (!refreshing) {
            mOffset = 0;
        }
        requestLayout();
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSpinner) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View content = getContent();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        measureChild(mSpinner, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContent();
        int top = getPaddingTop() + (mRefreshing ? mSpinner.getMeasuredHeight() : mOffset);
        if (content != null) {
            content.layout(getPaddingLeft(), top, getPaddingLeft() + content.getMeasuredWidth(),
                    top + content.getMeasuredHeight());
        }
        int spinnerLeft = (getMeasuredWidth() - mSpinner.getMeasuredWidth()) / 2;
        mSpinner.layout(spinnerLeft, getPaddingTop(), spinnerLeft + mSpinner.getMeasuredWidth(),
                getPaddingTop() + mSpinner.getMeasuredHeight());
    }

    private boolean canContentScrollUp() {
        View content = getContent();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canContentScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mOffset = (int) Math.max(0, (ev.getY() - mDownY) / 2);
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                if (mOffset >= mRefreshDistance / 2) {
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    mOffset = 0;
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mOffset = 0;
                requestLayout();
                return true;
            default:
                return true;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}

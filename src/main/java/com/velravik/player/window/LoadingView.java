/*
 * Loading indicator drawn from two bitmaps. A grey image is drawn whole, and a white copy is
 * clipped to show its bottom mProgress percent. The percentage text is centred below both.
 * setProgress stores the value and invalidates, so onDraw repaints.
 */
package com.velravik.player.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velravik.player.R;

public class LoadingView extends View {

    private Bitmap mGreyBm;
    private Bitmap mWhiteBm;
    private int mProgress;
    private Paint mTextPaint;

    public LoadingView(Context context) {
        super(context);
        init();
    }


    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Bitmaps are decoded once per view. onMeasure sizes the view from the grey bitmap, while
     * onDraw clips and centres by the white one.
     */
    private void init() {
        mGreyBm = BitmapFactory.decodeResource(getResources(), R.drawable.loading_grey);
        mWhiteBm = BitmapFactory.decodeResource(getResources(), R.drawable.loading_white);
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(30f);
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //灰色底图，完整绘制
        canvas.save();
        canvas.drawBitmap(mGreyBm, 0, 0, null);
        canvas.restore();
        //白色图，按进度从底部向上裁剪显示
        canvas.save();
        int w = mWhiteBm.getWidth();
        int h = mWhiteBm.getHeight();
        // Clip top is h * (100 - p) / 100. With h = 80 and p = 25, rows 60 to 80 show white, the
        // bottom quarter.
        canvas.clipRect(0, h * (100 - mProgress) / 100f, w, h);
        canvas.drawBitmap(mWhiteBm, 0, 0, null);
        canvas.restore();

        //进度文字
        String text = mProgress + "%";
        // (bitmap width - text width) halved by the shift centres the text; its baseline sits 30
        // px below the bitmap.
        int textWidth = (int) (w - mTextPaint.measureText(text)) >> 1;
        canvas.drawText(text, textWidth, h + 30, mTextPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs. The extra 50 px below the bitmap leaves room for the
        // 30 px text.
        setMeasuredDimension(mGreyBm.getWidth(), mGreyBm.getHeight() + 50);
    }

    /**
     * No range check: above 100 the whole white image shows, and below 0 none of it does.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

}

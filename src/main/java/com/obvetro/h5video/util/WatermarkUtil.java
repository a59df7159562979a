/*
 * Draws a text watermark near the bottom-right corner of a bitmap, converting size and margins
 * from dp to pixels. It returns a changed copy and leaves the source bitmap as it was.
 */
package com.obvetro.h5video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 水印处理
 */
public class WatermarkUtil {

    /**
     * 处理水印
     *
     * @param src        源图片
     * @param water      水印内容
     * @param pixelSize  水印字体大小,单位dp
     * @param color      水印字体颜色
     * @param marginLeft 右边距,单位dp
     * @param marginTop  下边距,单位dp
     */
    public static Bitmap drawWatermark(Context context, Bitmap src, String water, int pixelSize, int color, int marginLeft, int marginTop) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(dpToPx(context, pixelSize));

        Rect textBounds = new Rect();
        textPaint.getTextBounds(water, 0, water.length(), textBounds);
        int paddingRight = dpToPx(context, marginLeft);
        int paddingBottom = dpToPx(context, marginTop);
        // startX puts the text's measured width plus the margin left of the right edge. For
        // example, width 1080, text 200 px and a 10 dp margin at density 3 (30 px) give 850.
        // startY is the baseline, so descenders may reach into the bottom margin.
        int startX = src.getWidth() - textBounds.width() - paddingRight;
        int startY = src.getHeight() - paddingBottom;
        return drawTextOnBitmap(context, src, water, textPaint, textBounds, startX, startY);
    }

    private static Bitmap drawTextOnBitmap(Context context, Bitmap src, String water, Paint textPaint, Rect textBounds, int startX, int startY) {
        Bitmap.Config srcConfig = src.getConfig();
        // A null config falls back to ARGB_8888, so copy has a format to use.
        if (srcConfig == null) {
            srcConfig = Bitmap.Config.ARGB_8888;
        }
        textPaint.setDither(true); //获取跟清晰的图像采样
        textPaint.setFilterBitmap(true);//过滤一些
        // The copy is mutable so a Canvas can draw on it.
        src = src.copy(srcConfig, true);
        Canvas canvas = new Canvas(src);
        canvas.drawText(water, startX, startY, textPaint);
        return src;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; 5 dp at
        // density 1.5 is 7.5, which becomes 8.
        return (int) (dpValue * scale + 0.5f);
    }

}

/*
 * Screen, unit and layout helpers cover display size in pixels, dp and px conversion with
 * rounding, full display height read through reflection, and the runtime class of a collection's
 * first element. multiGroup lays a grid of channel numbers over a width and height and returns one
 * bounding rectangle per channel, in order of first appearance.
 */
package com.velravik.player;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.velravik.player.entity.MultiChannel;
import com.velravik.sdk.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Utils {

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp转换为px
     *
     * @param context
     * @param dpValue
     *            dp值
     * @return px值
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest for positive input: at density 2.0,
        // 10.3 dp gives 20.6 + 0.5 = 21.1, so 21 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        return 0;
    }
    public static int getTotalHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        int totalScreenHeight = 0;
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            // Reads heightPixels of the real display metrics. Any reflection failure returns 0.
            totalScreenHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalScreenHeight;
    }

    public static Class getContentClass(Collection c) {
        if (c != null) {
            // The first element must be non-null, since getClass is called on it; null or empty
            // collections give Object.class.
            return c.isEmpty() ? Object.class : c.iterator().next().getClass();
        } else {
            return Object.class;
        }
    }

    /**
     * 按格子的通道号把区域分组, 得到每个通道占据的矩形
     *
     * @param type 每个格子对应的通道号, 按行排列
     * @param width 总宽度
     * @param height 总高度
     * @return 每个通道及其区域
     */
    public static List<MultiChannel> multiGroup(int[][] type, float width, float height) {
        LogUtil.d("multGroup", "width:" + width + "\theight:" + height);
        List<MultiChannel> results = new ArrayList<>();
        int rowCount = type.length;
        if (rowCount > 0) {
            int columnCount = type[0].length;
            // Cell sizes are truncated, so the grid can fall short of the full area: a width of
            // 100 over 3 columns gives 33-pixel cells ending at 99. Every row is assumed to have
            // type[0].length columns.
            int rowWidth = (int) (width / columnCount);
            int rowHeight = (int) (height / rowCount);
            LogUtil.d("multGroup", "cellWidth:" + rowWidth + "\tcellHeight:" + rowHeight);
            // Walks the cells row by row using one flat index. Example: type {{1,1},{2,2}} with
            // width 200 and height 100 gives 100 by 50 cells; channel 1 spans (0,0) to (200,50)
            // and channel 2 spans (0,50) to (200,100).
            for (int i = 0; i < columnCount * rowCount; i++) {
                int rowIndex = i / columnCount;
                int colIndex = i % columnCount;
                LogUtil.d("multGroup", "rowIndex:" + rowIndex + "\tcolIndex:" + colIndex + "\t" + type[rowIndex][colIndex]+"\t");

                MultiChannel channel = null;
                for (MultiChannel temp : results) {
                    if (temp.getChannel() == type[rowIndex][colIndex]) {
                        channel = temp;
                        LogUtil.e("multGroup","channel:"+temp.getChannel());
                        // When this cell's far corner exceeds the stored max on either axis, the
                        // max corner is set to this cell's far corner.
                        if (channel.getMaxPoint().x < rowWidth * (colIndex + 1) || channel.getMaxPoint().y < rowHeight * (rowIndex + 1)) {
                            channel.updateMaxPoint(rowWidth * (colIndex + 1), rowHeight * (rowIndex + 1));
                            LogUtil.e("multGroup","x: "+rowWidth * (colIndex + 1)+"\ty: "+rowHeight * (rowIndex + 1));
                        }
                        break;
                    }
                }
                // A channel's first cell in row-major order sets its min corner, which later cells
                // never change, and its initial max corner.
                if (channel==null) {
                    channel = new MultiChannel(type[rowIndex][colIndex]);
                    channel.updateMinPoint(colIndex * rowWidth, rowIndex * rowHeight);
                    channel.updateMaxPoint((colIndex+1)*rowWidth, (rowIndex+1)*rowHeight);
                    results.add(channel);
                }
            }

            for(MultiChannel channel:results){
                LogUtil.d("multGroup",channel.toString());
            }


        }
        return results;
    }
}

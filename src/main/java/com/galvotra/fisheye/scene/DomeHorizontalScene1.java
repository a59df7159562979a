/*
 * Configures a horizontal dome scene from the window shape and starts a horizontal transition
 * animator supplied by the display when auto-travel is switched on. create() picks one of two
 * fixed scale sets by aspect ratio and attaches a zoom gesture controller with its ranges applied.
 * It then sets the camera range limits from the display's screen size. Auto-travel requests go
 * through a handler on the main Looper, so the animator is started on the main thread.
 */
package com.galvotra.fisheye.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.galvotra.fisheye.model.Camera;
import com.galvotra.fisheye.model.Frustum;
import com.galvotra.fisheye.model.ScaleParams;
import com.galvotra.fisheye.mvp.MatrixSource;
import com.galvotra.fisheye.mvp.MvpCalculator;
import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.touch.GestureController;
import com.galvotra.fisheye.touch.ZoomGestureController;

/**
 * 球幕水平场景1类
 * 继承自Scene类，支持自动旅行和范围限制的摄像机控制
 */
public class DomeHorizontalScene1 extends Scene {
    // 摄像机移动范围的最小值
    private float rangeMin = -4.1f;
    // 摄像机移动范围的最大值
    private float rangeMax = 4.1f;
    // 自动移动方向（0:负方向，1:正方向）
    private int direction = 0;
    // 是否启用自动旅行模式
    private boolean autoTravel;
    
    // 主线程消息处理器
    private Handler handler;


    /**
     * 构造函数，用于创建场景实例
     * 
     * @param display 显示控制器
     * @param scaling 缩放参数
     * @param camera 相机参数
     * @param frustum 视锥体参数
     * @param settings 手势控制器
     */
    public DomeHorizontalScene1(FishEyeController display, ScaleParams scaling, Camera camera, Frustum frustum, GestureController settings) {
        super(display, scaling, camera, frustum, settings);
        // 初始化消息处理器，绑定到主线程Looper
        handler = new TravelHandler(Looper.getMainLooper());
    }

    /**
     * 消息处理器，处理自动旅行相关消息
     */
    private class TravelHandler extends Handler {
        public TravelHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 892 has an action; any other what value falls through the switch and
            // does nothing.
            switch (msg.what) {
                case 892: // 自动旅行消息
                    display.createHorizontalTransitionAnimator().start();
                    break;
            }
        }
    }

    /**
     * 创建球幕水平场景1的工厂方法
     * 
     * @param display 显示控制器
     * @param context 上下文
     * @param windowWidth 窗口宽度
     * @param windowHeight 窗口高度
     * @return 配置好的DomeHorizontalScene1实例
     */
    public static DomeHorizontalScene1 create(FishEyeController display, Context context, int windowWidth, int windowHeight) {
        float ratio = windowWidth / (float) windowHeight;

        Frustum frustum = new Frustum(-ratio, ratio, -1, 1, 1, 1000);
        // Example: 1920x1080 gives a ratio of 1.778 and z = 4.1 / 1.778 ≈ 2.31, which is handed to
        // adjustRange().
        float z = 4.1f / ratio;
        Camera camera = new Camera(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 4.1f, 0.0f, -1.0f, 0.0f);
        ScaleParams scaling = new ScaleParams();

        // The second test is implied by the first, because height/width above 1.2 means
        // width/height below about 0.83, so any window under 1.2:1 takes the first scale set.
        // Example: 1080x1920 (0.5625) takes 1.9/1.2/1.8 and 1920x1080 (1.778) takes 2.6/0.9/2.5.
        // Both sets share the -90 X rotation and the -3.2 Y translation.
        if (windowWidth / (windowHeight * 1.0f) < 1.2 || windowHeight / (windowWidth * 1.0f) > 1.2) {
            float relativeRatio = windowWidth / (float) windowHeight;
            scaling.scaleX = 1.9F;
            scaling.scaleY = 1.2F;
            scaling.scaleZ = 1.8F;
            scaling.rotateX = -90.0F;
            scaling.translateY = -3.2F;
        } else {
            scaling.scaleX = 2.6F;
            scaling.scaleY = 0.9F;
            scaling.scaleZ = 2.5F;
            scaling.rotateX = -90.0F;
            scaling.translateY = -3.2F;
        }
        ZoomGestureController settings = new ZoomGestureController(display, context, windowWidth, windowHeight);
        // Both range setters run before the controller is handed to the scene.
        settings.setZoomRange();
        settings.setRotationRange();
        DomeHorizontalScene1 globeScene = new DomeHorizontalScene1(display, scaling, camera, frustum, settings);
        // Range limits are set after construction because adjustRange() reads the display rather
        // than the window size given to create().
        globeScene.adjustRange(z);
        return globeScene;
    }

    /**
     * 调整摄像机移动范围
     * 
     * @param z Z轴位置参数
     */
    public void adjustRange(float z) {
        float ratio = display.getScreenWidth() / display.getScreenHeight();

        // Example: a 1080x1920 screen gives 0.5625, below 1.1, so the range is ±3.36; a 1920x1080
        // screen gives ±1.6.
        if(ratio < 1.1) {
            rangeMin = -3.36f;
            rangeMax = 3.36f;
        }else {
            rangeMin = -1.6f;
            rangeMax = 1.6f;
        }
    }

    /**
     * 设置自动旅行模式
     * 
     * @param auto 是否启用自动旅行
     */
    @Override
    public void setAutoTravel(boolean  auto) {
        // Every toggle is logged at error level under the scene-name tag.
        Log.e("DomeSceneHorizontal1", "autoTravel = " + auto);
        if (auto){
            this.autoTravel = true;
            if (handler != null){
                handler.sendEmptyMessageDelayed(892, 0);
            }
        }else{
            this.autoTravel = false;
            if (handler != null){
                // Drops a start message that is still queued, so it never reaches the handler.
                handler.removeMessages(892);
                handler.sendEmptyMessage(566);
            }
        }
    }

    /**
     * 克隆当前场景
     * 
     * @return 当前场景的副本
     * @throws CloneNotSupportedException 如果克隆过程中发生错误
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), so clone() returns a DomeHorizontalScene1.
        return copy();
    }

    /**
     * 获取场景名称
     * 
     * @return 场景名称字符串
     */
    @Override
    public String getSceneName() {
        return "DomeSceneHorizontal1";
    }

    /**
     * 构建视图状态矩阵计算器
     * 
     * @return MvpCalculator矩阵计算器实例
     */
    @Override
    public MatrixSource buildViewState() {
        MvpCalculator mvp = new MvpCalculator();
        mvp.setMatrices(this.scaling, this.frustum, this.camera);
        return mvp;
    }

    /**
     * 创建当前场景的副本
     * 
     * @return 当前场景的副本
     */
    @Override
    public Scene copy() {
        // The copy gets a new handler, autoTravel false and the default ±4.1 range, because
        // adjustRange() is not rerun; the display and gesture controller are shared.
        DomeHorizontalScene1 dst = new DomeHorizontalScene1(display, scaling.copy(), camera.copy(), frustum.copy(), settings);
        return dst;
    }

    /**
     * 停止线程
     */
    @Override
    public void stopThread() {
        super.stopThread();
    }
}

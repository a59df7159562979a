/*
 * Runs a horizontal dome scene whose auto-travel sweeps the camera yaw back and forth on a timer.
 * create() sets a uniform scale from the window shape and attaches a touch handler with pitch and
 * yaw limits. setAutoTravel() posts start or stop messages to a main-thread handler. That handler
 * creates or cancels a Timer whose task steps the yaw between the display's minimum and current
 * horizontal field-of-view values. stopThread() quits the base render thread and also cancels that
 * timer. getZoom() is recomputed from the display on each call.
 */
package com.galvotra.fisheye.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvotra.fisheye.model.Camera;
import com.galvotra.fisheye.model.Frustum;
import com.galvotra.fisheye.model.ScaleParams;
import com.galvotra.fisheye.mvp.MatrixSource;
import com.galvotra.fisheye.mvp.MvpCalculator;
import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.touch.DomeTouchHandler;
import com.galvotra.fisheye.touch.GestureController;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 球幕水平场景2类
 * 继承自Scene类，支持自动旅行和范围限制的摄像机控制
 */
public class DomeHorizontalScene2 extends Scene {
    // 定时器，用于控制动画
    private Timer animTimer;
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
     * 行动代码执行过程：
     * 1. 首先调用父类Scene的构造函数，初始化显示控制器、缩放参数、相机参数、视锥体参数和手势控制器
     * 2. 设置默认缩放值zoom为1.8f
     * 3. 初始化消息处理器handler，绑定到主线程Looper，用于处理自动旅行相关消息
     * 
     * @param display 显示控制器
     * @param scaling 缩放参数
     * @param camera 相机参数
     * @param frustum 视锥体参数
     * @param settings 手势控制器
     */
    public DomeHorizontalScene2(FishEyeController display, ScaleParams scaling, Camera camera, Frustum frustum, GestureController settings) {
        super(display, scaling, camera, frustum, settings);
        this.zoom = 1.8f;
        // 初始化消息处理器，绑定到主线程Looper
        handler = new TimerHandler(Looper.getMainLooper());
    }

    /**
     * 消息处理器，处理自动旅行相关消息
     */
    private class TimerHandler extends Handler{
        public TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both messages are handled on the single main Looper, so start and stop run one after
            // the other, never at the same time.
            switch (msg.what) {
                case 892: // 自动旅行消息
                    startAnimation();
                    break;
                case 566: // 停止自动旅行消息
                    stopAnimation();
                    break;
            }
        }
    }


    /**
     * 创建球幕水平场景2的工厂方法
     * 
     * @param display 显示控制器
     * @param context 上下文
     * @param windowWidth 窗口宽度
     * @param windowHeight 窗口高度
     * @return 配置好的DomeHorizontalScene2实例
     */
    public static DomeHorizontalScene2 create(FishEyeController display, Context context, int windowWidth, int windowHeight) {
        // 计算宽高比
        float ratio = windowWidth / (float) windowHeight;

        // 创建视锥体参数：左，右，下，上，近平面，远平面
        Frustum frustum = new Frustum(-ratio, ratio, -1, 1, 1, 1000);
        // 计算Z轴位置
        float z = 4.1f / ratio;
        // 创建相机参数：眼睛位置，观察点，上方向
        Camera camera = new Camera(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 4.1f, 0.0f, -1.0f, 0.0f);
        // 创建缩放参数
        ScaleParams scaling = new ScaleParams();
        // 计算缩放因子
        float relativeRatio = windowWidth >= windowHeight ? windowWidth / (float) windowHeight : 2f;
        // Landscape windows scale by width/height and portrait ones use a fixed 2. Example:
        // 1920x1080 gives 1.778 on every axis, and 1080x1920 gives 2.
        float newZoom = 1.0f * relativeRatio;
        // 应用缩放
        scaling.scaleX = newZoom;
        scaling.scaleY = newZoom;
        scaling.scaleZ = newZoom;
        scaling.rotateX = -90.0F;
        scaling.translateY = 0F;

        // 创建手势控制器并配置范围
        DomeTouchHandler settings = new DomeTouchHandler(display, context, windowWidth, windowHeight);
        settings.updatePitchLimits();
        settings.updateYawLimits();
        // 创建场景实例
        DomeHorizontalScene2 scene = new DomeHorizontalScene2(display, scaling, camera, frustum, settings);
        // The range is set after construction from the display's screen shape.
        scene.adjustRange(z);
        return scene;
    }
    private void stopAnimation() {
        if (animTimer != null) {
            // Timer.cancel() stops future runs, but a tick already in progress still finishes.
            animTimer.cancel();
        }
    }
    /**
     * 开始自动旅行动画
     */
    private void startAnimation() {
        if (animTimer != null) {
            // Cancelling the previous timer first keeps at most one sweep task per scene. A new
            // Timer follows because a cancelled Timer cannot be scheduled again.
            animTimer.cancel();
        }

        animTimer = new Timer();
        // The task runs on the timer thread and writes the camera yaw that the render side
        // reads, without locking.
        animTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                float d = getCamera().yaw;
                float step = 0.003f; // 移动的步长
                // The limits are reread from the display on every tick, so a changing field of
                // view moves the turning points. direction changes only at or beyond a limit, so
                // between limits the sweep keeps its heading. It starts at 0, so the yaw first
                // decreases.
                if (d <= display.getFovXMin()) {
                    direction = 1;
                }
                float xF = display.getFovX();
                if (d >= xF) {
                    direction = 0;
                }

                // Example: at 0.003 per 10 ms tick the yaw moves 0.3 units a second.
                if (direction == 0) {
                    // 向最小值方向移动
                    d -= step;
                } else if (direction == 1) {
                    d += step;
                }

                // Writes into whatever camera the scene holds now, so a camera swapped in through
                // setCamera() is picked up on the next tick.
                getCamera().yaw = d;
            }
        }, 0, 10);
    }

    /**
     * 调整摄像机移动范围
     * 
     * @param z Z轴位置参数
     */
    public void adjustRange(float z) {
        float ratio = display.getScreenWidth() / display.getScreenHeight();

        // Example: a 1080x1920 screen gives 0.5625, so the range is ±3.36; a 1920x1080 screen
        // gives ±1.6.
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
    public void setAutoTravel(boolean auto) {
        if (auto){
            this.autoTravel = true;
            if (handler != null){
                handler.sendEmptyMessageDelayed(892, 0);
            }
        }else{
            this.autoTravel = false;
            if (handler != null){
                // Removing the pending start before posting the stop drops a queued start instead
                // of running it and then stopping it.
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
        return copy();
    }

    /**
     * 获取场景名称
     * 
     * @return 场景名称字符串
     */
    @Override
    public String getSceneName() {
        return "DomeSceneHorizontal2";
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
        // The copy gets a new handler, no timer and autoTravel false, so a running sweep is not
        // carried over.
        DomeHorizontalScene2 dst = new DomeHorizontalScene2(display, scaling.copy(), camera.copy(), frustum.copy(), settings);
        return dst;
    }

    /**
     * 获取缩放因子
     * 当屏幕宽高比或高宽比大于1.2时，返回1.8f；否则返回1.1f
     * 
     * @return 缩放因子
     */
    @Override
    public float getZoom() {
        float x = display.getScreenWidth() / (display.getScreenHeight() * 1.0f);
        float y = (display.getScreenHeight() / display.getScreenWidth()) * 1.0f;
        // Example: 1920x1080 gives x ≈ 1.78, which is above 1.2, so the result is 1.8; 1000x1000
        // gives x = y = 1, so the result is 1.1.
        if (x > 1.2 || y > 1.2) {
            return 1.8f;
        }
        return 1.1f;
    }

    /**
     * 停止线程
     * 停止动画定时器并调用父类方法
     */
    @Override
    public void stopThread() {
        super.stopThread();
        // Cancelling the sweep here leaves no timer task writing the camera yaw once the scene is
        // torn down.
        stopAnimation();
    }
}

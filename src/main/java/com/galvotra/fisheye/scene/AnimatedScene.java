/*
 * Builds a scene whose auto-travel mode hands the motion to the display. create() derives the
 * frustum, camera and a uniform scale from the window size and attaches a fling gesture
 * controller. setAutoTravel() posts a message to a main-thread handler, or removes it; when the
 * message arrives, the handler asks the display for a dome transition animator and starts it.
 * Copies share the display and gesture controller but take copy() results of scaling, camera and
 * frustum.
 */
package com.galvotra.fisheye.scene;

import android.animation.ValueAnimator;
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
import com.galvotra.fisheye.touch.FlingGestureController;
import com.galvotra.fisheye.touch.GestureController;

import java.util.Timer;

/**
 * 动画场景类
 * 继承自Scene类，实现自动旋转动画功能
 */
public class AnimatedScene extends Scene {
    // 定时器
    private Timer timer = new Timer();
    // 是否正在运行动画
    private boolean running = false;
    // 动画处理Handler
    private Handler animHandler;

    /**
     * 构造函数
     * @param display 显示控制器
     * @param scaling 缩放参数
     * @param camera 相机参数
     * @param frustum 视锥体参数
     * @param settings 手势控制器
     */
    public AnimatedScene(FishEyeController display, ScaleParams scaling, Camera camera, Frustum frustum, GestureController settings) {
        // After the base fields are set, the handler is bound to the main Looper, so handleMessage
        // and the animator start run on the main thread whichever thread calls setAutoTravel.
        super(display, scaling, camera, frustum, settings );
        // 初始化动画Handler，绑定到主线程Looper
        animHandler = new AnimationHandler(Looper.getMainLooper());
    }

    /**
     * 自定义Handler类，处理动画相关消息
     */
    private class AnimationHandler extends Handler {
        /**
         * 构造函数
         * @param looper 主线程Looper
         */
        public AnimationHandler(Looper looper) {
            super(looper);
        }

        /**
         * 处理接收到的消息
         * @param msg 消息对象
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            // 创建动画并开始执行
            ValueAnimator animator = display.createDomeTransitionAnimator();
            // The display may return no animator, in which case the message is consumed with no
            // effect.
            if (animator != null) {
                animator.start();
            }
        }
    }

    /**
     * 创建场景实例
     * @param display 显示控制器
     * @param context 上下文
     * @param windowWidth 窗口宽度
     * @param windowHeight 窗口高度
     * @return 返回创建的动画场景实例
     */
    public static AnimatedScene create(FishEyeController display, Context context, int windowWidth, int windowHeight) {
        // 计算宽高比
        float ratio = windowWidth / (float) windowHeight;
        // 创建视锥体参数：左，右，下，上，近平面，远平面
        Frustum frustum = new Frustum(-ratio, ratio, -1, 1, 1, 1000);
        // 创建相机参数：眼睛位置，观察点，上方向
        Camera camera = new Camera(0f, 1.0f, 0f, 0f, 0f, 0f, 0f, 0f, -1.0f);
        // 创建缩放参数
        ScaleParams scaling = new ScaleParams();
        // 计算缩放因子
        float relativeRatio = windowWidth < windowHeight ? windowWidth / (float) windowHeight : 1.0f;
        // Portrait windows shrink the scale by width/height, while landscape and square windows
        // keep 0.52. Example: 1080x1920 gives 0.5625 × 0.52 = 0.2925 on all three axes, and
        // 1920x1080 gives 0.52.
        float newZoom = 0.52F * relativeRatio;
        // 应用缩放
        scaling.scaleX = newZoom;
        scaling.scaleY = newZoom;
        scaling.scaleZ = newZoom;
        // 创建手势控制器
        FlingGestureController touchHandler = new FlingGestureController(display, context, windowWidth, windowHeight);
        // 创建场景实例
        return new AnimatedScene(display, scaling, camera, frustum, touchHandler);
    }

    /**
     * 设置是否自动旋转
     * @param auto true为自动旋转，false为停止旋转
     */
    @Override
    public void setAutoTravel(boolean auto) {
        if (auto) {
            // 开始自动旋转
            running = true;
            if (animHandler != null) {
                // A zero delay still defers the start to the main loop, so the caller returns
                // before the animator begins; each true call posts its own message.
                animHandler.sendEmptyMessageDelayed(123, 0L);
            }
        } else {
            // 停止自动旋转
            running = false;
            if (animHandler != null) {
                // Only a start message still waiting in the queue is removed here.
                animHandler.removeMessages(123);
            }
        }
    }

    /**
     * 克隆场景
     * @return 返回克隆的场景实例
     * @throws CloneNotSupportedException 克隆不支持异常
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // clone() and copy() both go through cloneScene(), so either returns an AnimatedScene.
        return cloneScene();
    }

    /**
     * 获取场景名称
     * @return 返回场景名称
     */
    @Override
    public String getSceneName() {
        return "SCENE1";
    }

    /**
     * 构建MVP变换矩阵
     * @return 返回MVP变换对象
     */
    @Override
    public MatrixSource buildViewState() {
        // Builds a new calculator on each call from the scene's current scaling, frustum and
        // camera.
        MatrixSource mvp = new MvpCalculator();
        mvp.setMatrices(scaling, frustum, camera);
        return mvp;
    }

    /**
     * 复制场景
     * @return 返回复制的场景实例
     */
    @Override
    public Scene copy() {
        return cloneScene();
    }

    /**
     * 停止线程
     */
    @Override
    public void stopThread() {
        super.stopThread();
    }

    /**
     * 克隆当前场景实例
     * @return 返回克隆的动画场景实例
     */
    public AnimatedScene cloneScene() {
        // The new scene builds its own handler in the constructor, starts with running false, and
        // reuses the same display and gesture controller objects.
        AnimatedScene dst = new AnimatedScene(display, scaling.copy(), camera.copy(), frustum.copy(), settings);
        return dst;
    }
}

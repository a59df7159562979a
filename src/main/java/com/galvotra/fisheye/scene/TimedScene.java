package com.galvotra.fisheye.scene;

import android.content.Context;

import com.galvotra.fisheye.model.Camera;
import com.galvotra.fisheye.model.Frustum;
import com.galvotra.fisheye.model.ScaleParams;
import com.galvotra.fisheye.mvp.MatrixSource;
import com.galvotra.fisheye.mvp.MvpCalculator;
import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.touch.GestureController;
import com.galvotra.fisheye.touch.SceneTouchHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时场景类
 * 继承自Scene类，提供基于时间的场景变换功能
 */
public class TimedScene extends Scene {
    Timer timer = new Timer();
    /**
     * startOffset, offsetX and offsetY are public but not read anywhere in this class.
     */
    public float startOffset=-132;
    public float offsetX = 0;
    public float offsetY = 0;
    // 是否正在旅行
    private boolean travelling;
    /**
     * 构造函数
     * @param display 显示控制器
     * @param scaling 缩放参数
     * @param camera 相机参数
     * @param frustum 视锥体参数
     * @param settings 手势控制器
     */
    public TimedScene(FishEyeController display, ScaleParams scaling, Camera camera, Frustum frustum, GestureController settings) {
        super(display, scaling, camera, frustum, settings );
    }

    /**
     * 创建场景实例
     * @param display 显示控制器
     * @param context 上下文
     * @param windowWidth 窗口宽度
     * @param windowHeight 窗口高度
     * @param rotateX X轴旋转角度
     * @param rotateY Y轴旋转角度
     * @param rotateZ Z轴旋转角度
     * @param horizontal 是否启用水平滑动
     * @param vertical 是否启用垂直滑动
     * @return 返回创建的定时场景实例
     */
    public static TimedScene create(FishEyeController display, Context context, int windowWidth, int windowHeight,float rotateX, float rotateY, float rotateZ,
                                    boolean horizontal, boolean vertical) {
        // 计算宽高比
        float ratio = windowWidth / (float) windowHeight;
        // 创建视锥体参数：左，右，下，上，近平面，远平面
        Frustum frustum = new Frustum(-ratio, ratio, -1, 1, 1, 1000);
        // 创建相机参数：眼睛位置，观察点，上方向
        Camera camera = new Camera(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 4.1f, 0.0f, -1.0f, 0.0f);
        // 创建缩放参数
        ScaleParams scaling = new ScaleParams();
        // 计算缩放因子
        float relativeRatio = windowWidth >= windowHeight ? windowWidth / (float) windowHeight : 2;

        // Example: a 1920x1080 window gives zoom about 1.78; portrait windows get a fixed 2.
        float newZoom = 1.0f * relativeRatio;
        // 应用缩放
        scaling.scaleX = newZoom;
        scaling.scaleY = newZoom;
        scaling.scaleZ = newZoom;
        // 设置旋转角度
        scaling.rotateX = rotateX;
        scaling.rotateY = rotateY;
        scaling.rotateZ = rotateZ;
        // 创建手势控制器
        SceneTouchHandler settings = new SceneTouchHandler(display, context, windowWidth, windowHeight, horizontal, vertical);
        // 创建场景实例
        return new TimedScene(display, scaling, camera, frustum, settings);
    }

    /**
     * 设置是否自动旅行
     * @param autoTravel true为自动旅行，false为手动控制
     */
    @Override
    public void setAutoTravel(boolean autoTravel) {
        // Turning on with no delay starts rotating at once.
        setAutoTravel(autoTravel,0);
    }

    /**
     * 设置自动旅行
     * @param autoTravel true为自动旅行，false为手动控制
     * @param delay 延迟时间（毫秒）
     */
    public void setAutoTravel(boolean autoTravel, long delay) {
        // A negative delay is treated as zero.
        if(delay < 0) {
            delay = 0;
        }
        // Only starts when not already travelling, so repeated on calls do not restart the
        // rotation or reset its delay.
        if(autoTravel && travelling == false) {
            travelling = true;
            // The old timer is cancelled and replaced, because a cancelled Timer cannot take new
            // tasks.
            timer.cancel();
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Example: 0.05 per 10 ms tick turns rotateY by about 5 per second, in the
                    // negative direction, from the timer thread without locking.
                    getScaling().rotateY -= 0.05f;
                }
            }, delay, 10);
        }else if(autoTravel == false){
            travelling = false;
            // The travelling flag is cleared first, so the next on call makes a new timer.
            timer.cancel();
        }
    }

    /**
     * 克隆场景
     * @return 返回克隆的场景实例
     * @throws CloneNotSupportedException 克隆不支持异常
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneScene();
    }

    /**
     * 获取场景名称
     * @return 返回场景名称
     */
    @Override
    public String getSceneName() {
        return "SCENE2";
    }

    /**
     * 构建MVP变换矩阵
     * @return 返回MVP变换对象
     */
    @Override
    public MatrixSource buildViewState() {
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
     * 停止线程和定时任务
     */
    @Override
    public void stopThread() {
        super.stopThread();
        // Cancelling the timer stops rotation, but travelling stays true, so a later
        // setAutoTravel(true) is ignored until setAutoTravel(false) has been called.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 克隆当前场景实例
     * @return 返回克隆的定时场景实例
     */
    public TimedScene cloneScene() {
        // The copy gets its own scaling, camera and frustum, but shares the display and gesture
        // controller, and has its own timer that is not yet travelling.
        TimedScene dst = new TimedScene(display, scaling.copy(), camera.copy(), frustum.copy(), settings);
        return dst;
    }

}

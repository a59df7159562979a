package com.galvotra.fisheye.scene;

import android.os.HandlerThread;

import com.galvotra.fisheye.model.Camera;
import com.galvotra.fisheye.model.Frustum;
import com.galvotra.fisheye.model.ScaleParams;
import com.galvotra.fisheye.mvp.MatrixSource;
import com.galvotra.fisheye.mvp.MvpCalculator;
import com.galvotra.fisheye.control.FishEyeController;
import com.galvotra.fisheye.touch.GestureController;

/**
 * 场景基类
 * 提供场景的基本功能和状态管理
 */
public abstract class Scene {
    // 缩放因子
    protected float zoom = 1.0f;
    // 渲染线程
    protected HandlerThread renderThread;
    // 显示控制器
    protected final FishEyeController display;
    // 缩放参数
    protected ScaleParams scaling;
    // 相机参数
    protected Camera camera;
    // 视锥体参数
    protected Frustum frustum;
    // 手势控制器
    protected GestureController settings;
    // 场景快照
    private Scene snapshot;

    /**
     * 构造函数
     * 
     * @param display 显示控制器
     * @param scaling 缩放参数
     * @param camera 相机参数
     * @param frustum 视锥体参数
     * @param settings 手势控制器
     */
    public Scene(FishEyeController display, ScaleParams scaling, Camera camera, Frustum frustum, GestureController settings) {
        // The scene keeps the given objects as they are, so the caller and the scene share the
        // same scaling, camera and frustum; copy() is the way to get independent ones.
        this.display = display;
        this.scaling = scaling;
        this.camera = camera;
        this.frustum = frustum;
        this.settings = settings;
    }

    /**
     * 获取缩放参数
     * 
     * @return 缩放参数对象
     */
    public ScaleParams getScaling() {
        return scaling;
    }

    /**
     * 设置缩放参数
     * 
     * @param scaling 缩放参数对象
     */
    public void setScaling(ScaleParams scaling) {
        this.scaling = scaling;
    }

    /**
     * 设置视锥体参数
     * 
     * @param frustum 视锥体参数对象
     */
    public void setFrustum(Frustum frustum) {
        this.frustum = frustum;
    }

    /**
     * 设置相机参数
     * 
     * @param camera 相机参数对象
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    /**
     * 设置是否自动旅行模式
     * 
     * @param autoTravel 是否开启自动旅行
     */
    public abstract void setAutoTravel(boolean autoTravel);

    /**
     * 获取当前相机参数
     * 
     * @return 相机参数对象
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * 获取当前视锥体参数
     * 
     * @return 视锥体参数对象
     */
    public Frustum getFrustum() {
        return frustum;
    }

    /**
     * 克隆当前场景
     * 
     * @return 克隆的场景对象
     * @throws CloneNotSupportedException 克隆不支持异常
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * 获取手势控制器
     * 
     * @return 手势控制器对象
     */
    public GestureController getSettings() {
        return settings;
    }

    /**
     * 获取场景名称
     * 
     * @return 场景名称
     */
    public abstract String getSceneName();

    /**
     * 构建视图状态
     * 
     * @return 矩阵源对象
     */
    public MatrixSource buildViewState() {
        MatrixSource mvp = new MvpCalculator();
        // A new calculator is built on every call from the current scaling, frustum and camera, so
        // it reflects the state at call time only.
        mvp.setMatrices(scaling, frustum, camera);
        return mvp;
    }

    /**
     * 复制当前场景
     * 
     * @return 复制的场景对象
     */
    public abstract Scene copy();

    /**
     * 保存场景快照
     */
    public void saveSnapshot() {
        // The snapshot is taken through the subclass copy(), which copies scaling, camera and
        // frustum but shares the display and gesture controller.
        snapshot = copy();
    }

    /**
     * 恢复场景快照
     */
    public void restoreSnapshot() {
        // Nothing happens if saveSnapshot was never called.
        if (snapshot != null) {
            // Fresh copies are taken so later edits to this scene do not alter the snapshot, and
            // it can be restored more than once.
            this.scaling = snapshot.scaling.copy();
            this.camera = snapshot.camera.copy();
            this.frustum = snapshot.frustum.copy();
        }
    }

    /**
     * 获取缩放因子
     * 
     * @return 缩放因子值
     */
    public float getZoom() {
        return zoom;
    }

    /**
     * 停止渲染线程
     */
    public void stopThread() {
        // Only a thread that has been assigned is quit; nothing in this class assigns one.
        if (renderThread != null){
            renderThread.quit();
        }
    }
}

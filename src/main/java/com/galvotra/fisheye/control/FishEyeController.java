/*
 * Holds a name-keyed set of fisheye scenes, a viewport sized to the screen and the current scene
 * name, and derives rendering parameters from them. initScenes must run first: it builds the
 * viewport and four scenes, snapshots each one, and sets ready so that switchScene takes effect.
 * The transition animators blend scaling, camera and frustum from frozen copies of a source and a
 * target scene into the live source scene on each frame, and some of them also resize the
 * viewport. Show and hide requests pass through a Handler that toggles auto travel on the current
 * scene. The FOV getters derive projection bounds from the viewport-to-screen ratio and the camera
 * type.
 */
package com.galvotra.fisheye.control;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.galvotra.fisheye.model.Camera;
import com.galvotra.fisheye.model.Frustum;
import com.galvotra.fisheye.model.ScaleParams;
import com.galvotra.fisheye.gl.Viewport;
import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.scene.AnimatedScene;
import com.galvotra.fisheye.scene.DomeHorizontalScene1;
import com.galvotra.fisheye.scene.DomeHorizontalScene2;
import com.galvotra.fisheye.scene.Scene;
import com.galvotra.fisheye.scene.SceneMode;
import com.galvotra.fisheye.scene.TimedScene;
import com.galvotra.fisheye.util.AnimatorAdapter;

import java.util.Timer;

public class FishEyeController {     //鱼眼显示的控制类

    /**
     * Keyed by each scene's own getSceneName(). The animators write blended scenes back under
     * these keys, and clearScenes calls stopThread on every scene before emptying the map.
     */
    private ArrayMap<String, Scene> scenes = new ArrayMap<>();
    private Viewport viewport; //视图区域
    private volatile boolean active = true;
    private Timer timer = new Timer();
    /**
     * Set only by initScenes and cleared by stop. While it is false, switchScene only records the
     * name and resume leaves the viewport alone.
     */
    private boolean ready = false;

    /**
     * Both stay 0 until initViewport runs. They are the base sizes that updateViewport scales and
     * that the FOV getters divide by.
     */
    public float screenWidth = 0; //屏幕的宽
    public float screenHeight = 0; //屏幕的高

    private int cameraIndex = 0;
    private int modeIndex = 0;
    /**
     * May name a scene that is not in the map, in which case getCurrentScene returns null.
     */
    private String currentSceneName;
    private SceneMode sceneMode = SceneMode.DOME1;
    private FishEyeRender.CameraType cameraType = FishEyeRender.CameraType.TYPE_AUTO;

    private int eyeX = 0;
    private int eyeY = 0;
    private int eyeZ = 0;
    private boolean wideAngle = false;

    protected FishEyeController() {
    }

    private ScaleParams interpolateVector3(ScaleParams placeHolderScale, ScaleParams targetScale, float amount) {
        return ScaleParams.interpolate(placeHolderScale, targetScale, amount);
    }

    private Frustum interpolateVector2(Frustum placeHolderFrustum, Frustum targetFrustum, float amount) {
        return Frustum.interpolate(placeHolderFrustum, targetFrustum, amount);
    }

    private Camera interpolateVector4(Camera placeHolderCamera, Camera targetCamera, float amount) {
        return Camera.interpolate(placeHolderCamera, targetCamera, amount);
    }

    public static FishEyeController create() {
        return new FishEyeController();
    }

    /**
     * Writes the interpolated scaling, camera and frustum into placeHolderS itself and returns
     * that same object. sourceS and targetS are only read, and the animators feed amount from 0 at
     * the source to 1 at the target.
     */
    private Scene blendScenes(Scene placeHolderS, Scene sourceS, Scene targetS, float amount) {
        placeHolderS.setScaling(interpolateVector3(sourceS.getScaling(), targetS.getScaling(), amount));
        placeHolderS.setCamera(interpolateVector4(sourceS.getCamera(), targetS.getCamera(), amount));
        placeHolderS.setFrustum(interpolateVector2(sourceS.getFrustum(), targetS.getFrustum(), amount));
        return placeHolderS;
    }

    // 鱼眼视图的切换动画
    public ValueAnimator createSceneSwitchAnimator(final String fromName, final String toName) {
        // Both scenes must exist; otherwise null is returned and the caller gets no animator.
        final Scene fSRC = getScene(fromName);
        final Scene tSRC = getScene(toName);
        if (fSRC == null || tSRC == null) {
            return null;
        }

        // The copies freeze the start and end values, because each frame overwrites the live
        // fromName scene, which would otherwise shift the starting point of the blend.
        final Scene fS = getScene(fromName).copy();
        final Scene tS = getScene(toName).copy();

        // Giving the target the source's scale keeps the zoom fixed through the blend, so only the
        // camera and frustum move.
        tS.getScaling().setScale(fS.getScaling().getScale());

        if (fS == null || tS == null) {
            return null;
        }
        // Returned unstarted, so the caller must start it; amount runs from 0 to 1 over 1000 ms.
        ValueAnimator switchAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        switchAnim.setDuration(1000);

        switchAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float amount = (Float) animation.getAnimatedValue();
                // The live scene is looked up on every frame, so a scene that was cleared
                // mid-animation is skipped instead of written.
                Scene placeHolderS = getScene(fromName);
                if (placeHolderS != null) {
                    placeHolderS = blendScenes(placeHolderS, fS, tS, amount);

                    // The viewport size follows getZoom() of the two frozen copies.
                    updateViewport(fS.getZoom(), tS.getZoom(), amount);
                    // Unlike the dome and horizontal animators, this one leaves the current scene
                    // unchanged when the animation ends.
                    scenes.put(fromName, placeHolderS);

                }
            }
        });
        return switchAnim;
    }

    public void updateViewport(float scaleFrom, float scaleTo, float animation) {
        // Interpolates the zoom factor and scales the screen size by it. For example, with a
        // 1000x800 screen, scaleFrom 1, scaleTo 2 and animation 0.5, the factor is 1.5, so w=1500
        // and h=1200.
        int w = (int) (screenWidth * (scaleFrom + (scaleTo - scaleFrom) * animation));
        int h = (int) (screenHeight * (scaleFrom + (scaleTo - scaleFrom) * animation));

        // The negative offsets centre the enlarged viewport: with the numbers above, x =
        // -(1500-1000)/2 = -250 and y = -200. initViewport must have run first, because
        // getViewport() is null before then.
        int x = (int) ((w - screenWidth) / 2f * -1);
        int y = (int) ((h - screenHeight) / 2f * -1);

        this.getViewport().x = x; //视图的 x
        this.getViewport().y = y; //视图的 y
        this.getViewport().width = w;  //视图的宽
        this.getViewport().height = h;  //视图的高

    }

    /**
     * Also records width and height as the screen size. Later viewport changes made by
     * updateViewport do not alter these values.
     */
    public void initViewport(int x, int y, int width, int height) {
        this.viewport = new Viewport(x, y, width, height); //初始化视图的大小
        this.screenWidth = width;  // 获取屏幕的宽
        this.screenHeight = height; //获取屏幕的高
    }

    //发送显示消息
    public void sendShowMessage(long delay, String sceneName) {

        // A show request cancels any pending hide so the latest request wins; sendHideMessage does
        // the reverse.
        messageHandler.removeMessages(6666); //清除
        Message msg = messageHandler.obtainMessage(8888, sceneName);
        messageHandler.sendMessageDelayed(msg, delay);
    }

    public void initScenes(Context context, int width, int height) {

        // Stops and drops any previous scenes first, so a repeated call starts from an empty map.
        clearScenes();
        initViewport(0, 0, width, height);
        AnimatedScene s1 = AnimatedScene.create(this, context, width, height);
        // Each scene is snapshotted right after creation. The transition animators later call
        // restoreSnapshot to return a source scene to these values.
        s1.saveSnapshot();
        scenes.put(s1.getSceneName(), s1);
        TimedScene s2 = null;

        // setWideAngle and setEyeParams must be called before this method. The TimedScene is built
        // with false,false in wide-angle mode and true,true otherwise, using the stored eyeY and
        // eyeZ.
        if (isWideAngle()) {
            s2 = TimedScene.create(this, context, width, height, -132.0f, this.eyeY, this.eyeZ, false, false);
        } else {
            s2 = TimedScene.create(this, context, width, height, -132.0f, this.eyeY, this.eyeZ, true, true);
        }
        s2.saveSnapshot();
        scenes.put(s2.getSceneName(), s2);

        DomeHorizontalScene1 domeHorizontalScene1 = DomeHorizontalScene1.create(this, context, width, height);
        domeHorizontalScene1.saveSnapshot();
        scenes.put(domeHorizontalScene1.getSceneName(), domeHorizontalScene1);

        DomeHorizontalScene2 domeHorizontalScene2 = DomeHorizontalScene2.create(this, context, width, height);
        domeHorizontalScene2.saveSnapshot();
        scenes.put(domeHorizontalScene2.getSceneName(), domeHorizontalScene2);

        // A name chosen by switchScene before ready is kept only if it matches a created scene;
        // otherwise the AnimatedScene becomes current.
        if (TextUtils.isEmpty(currentSceneName)
                || !scenes.containsKey(currentSceneName)) {
            currentSceneName = s1.getSceneName();
        }
        ready = true;
    }

    public void setCameraType(FishEyeRender.CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public void setSceneMode(SceneMode sceneMode) {
        this.sceneMode = sceneMode;
    }

    //显示那一个场景画面
    public void showScene(String sceneName) {
        // Goes through the handler even with zero delay, so auto travel turns on later on the
        // handler's thread, not during this call.
        sendShowMessage(0, sceneName);
    }

    //设置鱼眼的超广角
    public void setWideAngle(boolean wideAngle) {
        this.wideAngle = wideAngle;
    }

    //释放
    public void release() {
        if (viewport != null) viewport.release();
    }

    //为鱼眼设置初始模型的Y轴眼睛的坐标
    public void setEyeParams(float eyeX, float eyeY, float eyeZ) {

        // The coordinates are truncated to int when stored, but the SCENE2 scale below receives
        // the unrounded eyeY.
        this.eyeX = (int)eyeX;
        this.eyeY = (int)eyeY;
        this.eyeZ = (int)eyeZ;

        if (scenes != null) {
            // Only an existing SCENE2 is updated. Before initScenes the map is empty, so this does
            // nothing.
            Scene s2 = getScene("SCENE2");
            if (s2 != null) {
                s2.getScaling().setScale(eyeY);
            }
        }

    }

    //隐藏鱼眼画面
    public void hideScene(String sceneName) {
        sendHideMessage(0, sceneName);
    }

    public void sendHideMessage(long delay, String sceneName) {
        messageHandler.removeMessages(8888);
        Message msg = messageHandler.obtainMessage(6666, sceneName);
        messageHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the controller, so
     * create() must be called on a thread that has one. Auto travel is toggled only if the named
     * scene is still the current one when the message runs; a stale name is ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // What 8888 comes from sendShowMessage and enables auto travel; 6666 comes from
            // sendHideMessage and disables it.
            if (msg.what == 8888) {
                Object tag = msg.obj;

                if (tag != null && tag instanceof String) {
                    String sceneName = (String) tag;
                    if (getCurrentScene() != null && getCurrentScene().getSceneName().equals(sceneName)) {

                        getCurrentScene().setAutoTravel(true);
                    }
                }

            } else if (msg.what == 6666) {

                Object tag = msg.obj;

                if (tag != null && tag instanceof String) {
                    String sceneName = (String) tag;
                    if (getCurrentScene() != null && getCurrentScene().getSceneName().equals(sceneName)) {

                        getCurrentScene().setAutoTravel(false);
                    }

                }

            }

            super.handleMessage(msg);
        }
    };

    //恢复渲染
    public void resume() {
        // Before initScenes or after stop, nothing is reset.
        if (viewport != null && ready) {
            viewport.reset();
        }
    }

    public void switchScene(String sceneName) {
        // When not ready, the name is stored unchecked and resolved later by initScenes.
        if (!ready) {
            this.currentSceneName = sceneName;
            return;
        }

        // Unknown names are ignored. Known names other than the three below change the current
        // scene but leave sceneMode unchanged.
        if (scenes.containsKey(sceneName)) {
            this.currentSceneName = sceneName;
            if (sceneName.equals("SCENE1")) {    //设置场景模式为常规Dome模式
                setSceneMode(SceneMode.DOME1);
            } else if (sceneName.equals("SCENE2")) { //设置场景模式为地面Dome模式
                setSceneMode(SceneMode.DOME2);
            } else if (sceneName.equals("DomeSceneHorizontal2")) {
                setSceneMode(SceneMode.DOME_HOR_NORMAL);
            }
        }

    }

    public Viewport getViewport() {
        return viewport;
    }

    // 执行鱼眼由常规转换为上窄下宽
    public ValueAnimator createDomeTransitionAnimator() {
        final Scene fSRC = getScene("SCENE1");
        final Scene tSRC = getScene("SCENE2");
        if (fSRC == null || tSRC == null) {
            return null;
        }

        final Scene fS = getScene("SCENE1").copy();
        final Scene tS = getScene("SCENE2").copy();

        // As in createSceneSwitchAnimator, zoom is held at SCENE1's scale throughout the blend.
        tS.getScaling().setScale(fS.getScaling().getScale());

        if (fS == null || tS == null) {
            return null;
        }
        ValueAnimator switchAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        switchAnim.setDuration(1000);

        switchAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float amount = (Float) animation.getAnimatedValue();
                Scene placeHolderS = getScene("SCENE1");
                if (placeHolderS != null) {
                    // Unlike the other two animators, this one does not resize the viewport.
                    placeHolderS = blendScenes(placeHolderS, fS, tS, amount);
                    scenes.put(fS.getSceneName(), placeHolderS);
                }
            }
        });
        switchAnim.addListener(new AnimatorAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // switchScene runs first so that SCENE2 is current before the message from
                // showScene is handled.
                switchScene("SCENE2");

                Scene toFS = getScene("SCENE2");
                Scene fromFS = getScene("SCENE1");
                if (toFS != null && fromFS != null) {
                    // The scale is read before restoreSnapshot resets SCENE1 to its initScenes
                    // values. It is then applied to both scenes, so the zoom carries over to
                    // SCENE2 and SCENE1 keeps it.
                    float scale = fromFS.getScaling().getScale();
                    fromFS.restoreSnapshot();
                    fromFS.getScaling().setScale(scale);
                    toFS.getScaling().setScale(scale);

                    // The posted message enables auto travel on SCENE2, which is current by then.
                    showScene("SCENE2");
                }
            }
        });
        return switchAnim;
    }


    //鱼眼常规模式横向切换到地面模式动画

    public ValueAnimator createHorizontalTransitionAnimator() {
        final Scene fSRC = getScene("DomeSceneHorizontal1");
        final Scene tSRC = getScene("DomeSceneHorizontal2");
        if (fSRC == null || tSRC == null) {
            return null;
        }

        final Scene fS = getScene("DomeSceneHorizontal1").copy();
        final Scene tS = getScene("DomeSceneHorizontal2").copy();

        // Same pattern as the dome transition, but each frame also rescales the viewport between
        // the two scenes' getZoom() values.
        tS.getScaling().setScale(fS.getScaling().getScale());

        if (fS == null || tS == null) {
            return null;
        }
        ValueAnimator switchAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        switchAnim.setDuration(1000);

        switchAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float amount = (Float) animation.getAnimatedValue();
                Scene placeHolderS = getScene("DomeSceneHorizontal1");
                if (placeHolderS != null) {
                    placeHolderS = blendScenes(placeHolderS, fS, tS, amount);

                    updateViewport(fS.getZoom(), tS.getZoom(), amount);
                    scenes.put(fS.getSceneName(), placeHolderS);
                }
            }
        });
        switchAnim.addListener(new AnimatorAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Through switchScene, this also sets sceneMode to DOME_HOR_NORMAL.
                switchScene("DomeSceneHorizontal2");

                Scene toFS = getScene("DomeSceneHorizontal2");
                Scene fromFS = getScene("DomeSceneHorizontal1");
                if (toFS != null && fromFS != null) {
                    float scale = fromFS.getScaling().getScale();
                    fromFS.restoreSnapshot();
                    fromFS.getScaling().setScale(scale);
                    toFS.getScaling().setScale(scale);

                    showScene("DomeSceneHorizontal2");
                }
            }
        });
        return switchAnim;
    }


    public Scene getScene(String sceneName) { //获取当前指定场景画面
        // Returns null for an absent name, including a null currentSceneName after stop.
        return scenes != null ? scenes.get(sceneName) : null;
    }

    //获取当前鱼眼的场景画面
    public Scene getCurrentScene() {
        return getScene(currentSceneName);
    }

    //获取当前鱼眼显示模型的Y坐标系
    public float getCurrentZoom() {
        Scene scene = getCurrentScene();
        // Returns 0 when there is no current scene.
        return scene != null ? scene.getScaling().getScale() : 0f;
    }

    //是否为鱼眼的超广角模式
    public boolean isWideAngle() {
        return this.wideAngle;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }

        clearScenes();

        if (viewport != null) {

            viewport.reset();
        }
        // After this, initScenes must run again before switchScene takes effect, and the next
        // initScenes picks the AnimatedScene as current.
        ready = false;
        currentSceneName = null;
    }

    public float getScreenWidth() {
        return screenWidth;
    }

    public float getScreenHeight() {
        return screenHeight;
    }

    public SceneMode getSceneMode() {
        return sceneMode;
    }

    /**
     * Every branch scales by r = viewport width / screenWidth, and a screen counts as elongated
     * when either aspect ratio exceeds 1.2. For TYPE_100W on a 1000x800 screen (ratio 1.25) with
     * r=1, the result is 1*(1.8+0.15) = 1.95.
     */
    public float getFovX() {
        if (cameraType == FishEyeRender.CameraType.TYPE_100W) {
            if ((screenWidth / (screenHeight * 1.0f)) > 1.2 || (screenHeight / (screenWidth * 1.0f)) > 1.2) {
                return (getViewport().width / (screenWidth * 1.0f)) * (1.8f + (getViewport().width / (screenWidth * 1.0f)) * 0.15f);
            } else {
                return (getViewport().width / (screenWidth * 1.0f)) * (3.4199998f + (getViewport().width / (screenWidth * 1.0f)) * 0.15f);
            }
        } else {

            // Other camera types give 2.2r on elongated screens. Near-square screens such as
            // 1000x900 (ratio 1.11) take the 3.3r branch.
            if ((screenWidth / (screenHeight * 1.0f)) > 1.2 || (screenHeight / (screenWidth * 1.0f)) > 1.2) {
                return (getViewport().width / screenWidth) * 2.2f;
            } else {
                return (getViewport().width / (screenWidth * 1.0f)) * 3.3f;
            }
        }
    }

    /**
     * Lower bound paired with getFovX. The TYPE_100W term grows with the viewport height ratio
     * instead: with both ratios 1 on a 1000x800 screen, the result is -1.8-0.2 = -2.0, against
     * getFovX's 1.95.
     */
    public float getFovXMin() {
        if (cameraType == FishEyeRender.CameraType.TYPE_100W) {
            if ((screenWidth / (screenHeight * 1.0f)) > 1.2 || (screenHeight / (screenWidth * 1.0f)) > 1.2) {
                return (getViewport().width / (screenWidth * 1.0f)) * (-1.8f - (getViewport().height / (screenHeight * 1.0f)) * 0.2f);
            } else {
                return (getViewport().width / (screenWidth * 1.0f)) * (-3.4199998f - (getViewport().height / (screenHeight * 1.0f)) * 0.15f);
            }
        } else {
            if ((screenWidth / (screenHeight * 1.0f)) > 1.2 || (screenHeight / (screenWidth * 1.0f)) > 1.2) {
                return (getViewport().width / (screenWidth * 1.0f)) * -2.2f;
            } else {
                return (getViewport().width / (screenWidth * 1.0f)) * -3.3f;
            }
        }
    }

    /**
     * Uses only h = viewport height / screenHeight, with no aspect test. TYPE_100W gives
     * h*(0.3+0.3h), which is 0.6 at h=1 and 2.4 at h=2; other types give 3.6h.
     */
    public float getFovYMax() {
        if (cameraType == FishEyeRender.CameraType.TYPE_100W) {

            return (getViewport().height / (screenHeight * 1.0f)) * (0.3f + (getViewport().height / (screenHeight * 1.0f)) * 0.3f);
        } else {
            return (getViewport().height / (screenHeight * 1.0f)) * 3.6f;
        }

    }

    public float getFovYMin() {
        if (cameraType == FishEyeRender.CameraType.TYPE_100W) {
            // Exact negation of getFovYMax for both camera types.
            return (getViewport().height / (screenHeight * 1.0f)) * (-0.3f - (getViewport().height / (screenHeight * 1.0f)) * 0.3f);
        } else {
            return (getViewport().height / (screenHeight * 1.0f)) * -3.6f;

        }
    }

    //清除场景
    public void clearScenes() {

        if (this.scenes != null) {

            // After the loop clears the map, getScene returns null for every name until initScenes
            // runs again.
            for (int i = 0; i < scenes.size(); i++) {
                scenes.valueAt(i).stopThread();
            }

            scenes.clear();
        }
    }

}

/*
 * Contract for a renderer that is given a texture id, viewport size, camera type, scene mode,
 * transform matrix and pixel offset, reports its scene name, and can be released.
 */
package com.galvotra.fisheye.core;

import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.scene.SceneMode;

public interface RenderController {


    void release();

    void setTextureId(int id);

    void setViewportSize(int w, int h);

    void setCameraType(FishEyeRender.CameraType cameraType);

    void setSceneMode(SceneMode sceneMode);

    void setMatrix(float[] mtx);

    String getSceneName();

    void setOffset(int dx, int dy);

}

/*
 * Success and failure callbacks for a PTZ command sent by PtzCtrlPreImpl.
 */
package com.velravik.video.device.zoom;

/**
 * 方向键 控制的回调接口
 */
public interface PtzCtrlView {
    public void ptzCtrlSucess();

    public void ptzCtrlFail();
}

/*
 * Presenter contract: set a device id, then request its channel layout.
 */
package com.velravik.video.device.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface IDvrNvrPresenter extends IBasePresenter {

    void getLayout();

    void setData(String id);
}

/*
 * Gets a multi-channel device's layout for a DVR/NVR screen. setData hands the device id to a
 * DvrNvrControlManager, getLayout asks that manager for the layout, and the manager answers
 * through onGetLayoutCallback, which passes the result to the view.
 */
package com.velravik.video.device.presenter.impl;

import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.listener.OnDeviceCallback;
import com.velravik.video.device.model.ControlManager;
import com.velravik.video.device.model.impl.DvrNvrControlManager;
import com.velravik.video.device.presenter.IDvrNvrPresenter;
import com.velravik.video.device.view.IDvrNvrView;

public class DvrNvrPresenter implements OnDeviceCallback, IDvrNvrPresenter {
    IDvrNvrView iDvrNvrView;
    ControlManager controlManager;

    public DvrNvrPresenter(IBaseView iBaseView, VideoDataType dataType) {
        // Unlike the other presenters, this cast is unconditional: a view not implementing
        // IDvrNvrView throws ClassCastException here.
        this.iDvrNvrView = (IDvrNvrView) iBaseView;
        controlManager = new DvrNvrControlManager(dataType);
        controlManager.setOnDeviceCallback(this);
    }

    @Override
    public void setData(String id) {
        controlManager.setId(id);
    }

    @Override
    public void getLayout() {
        controlManager.getLayout();
    }

    @Override
    public void onGetLayoutCallback(MultiChannelDevice mChannelDevice) {
        // Called on whatever thread the manager delivers from, without a main-thread post or null
        // check.
        iDvrNvrView.showLayout(mChannelDevice);
    }
}

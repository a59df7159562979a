package com.velravik.video.base.mvp;

/**
 * Base of the views the presenters report to.
 */
public interface IBaseView {
}

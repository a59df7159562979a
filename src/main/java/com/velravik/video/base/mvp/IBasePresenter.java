package com.velravik.video.base.mvp;

/**
 * Base of the presenters.
 */
public interface IBasePresenter {
}

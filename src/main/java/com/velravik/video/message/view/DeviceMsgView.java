/*
 * Callbacks a device-message screen implements: one receives the loaded warning messages as a
 * non-null list, the other receives failure text.
 */
package com.velravik.video.message.view;

import android.support.annotation.NonNull;

import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.message.model.WarningMessage;

import java.util.List;

public interface DeviceMsgView extends IBaseView {

	void onLoadWarningMessage(@NonNull List<WarningMessage> messages);

	void onHandleFailed(String msg);
	
}

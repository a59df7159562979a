/*
 * Callbacks the system-message presenter invokes on the main thread: the converted list, success
 * of a share decision, and failure text, which may be null.
 */
package com.velravik.video.message.view;

import android.support.annotation.NonNull;

import com.velravik.video.message.model.SystemMessage;

import java.util.List;

public interface SystemMessageViewInterface {

	/**
	 * 加载信息成功回调
	 */
	void onLoadSystemMessage(@NonNull List<SystemMessage> systemMessage);

	void onHandleSuccess();

	void onHandleFailed(String msg);
	
}

/*
 * Wraps a delete-system-message response and exposes the body's total as count.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * @hide
 * 删除系统消息返回实体类
 */
public class DeleteSystemMsgResultV5 extends PlatformApiResult<DeleteSystemMsgResponseV5> {

  private int count;

  public DeleteSystemMsgResultV5(DeleteSystemMsgResponseV5 deleteSysMessageResponseV5) {
    super(deleteSysMessageResponseV5);
    createBy(deleteSysMessageResponseV5);
  }

  public int count() {
    return count;
  }

  @Override public void createBy(DeleteSystemMsgResponseV5 response) {

    // Without a body, count keeps its default 0, indistinguishable from a reported total of zero.
    if (response.body != null) {
      count = response.body.total;
    }

  }
}

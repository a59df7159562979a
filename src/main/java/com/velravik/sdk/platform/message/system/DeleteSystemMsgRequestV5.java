/*
 * Builds the DeleteSystemMsg request body from a list of message ids and a clear-all flag sent as
 * 1 or 0.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * @hide
 * 删除系统消息
 */
public class DeleteSystemMsgRequestV5 extends V5BaseRequest {

  public Body body = new Body();

  public DeleteSystemMsgRequestV5(int clientSeq, boolean isClearAll, List<String> msg_ids) {
    super("DeleteSystemMsg", clientSeq);
    this.body.msg_ids = msg_ids;
    this.body.clear_all = isClearAll ? 1 : 0;//保证用的是1和0
  }

  public class Body {
    List<String> msg_ids;
    int clear_all;
  }

  /**
   * Accepts any input, including a null id list.
   */
  @Override
  public boolean verifyParameters() {
    return true;
  }
}

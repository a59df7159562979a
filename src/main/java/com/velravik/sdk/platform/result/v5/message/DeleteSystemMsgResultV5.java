/*
 * Wraps the response to a system-message delete call and exposes the server's total as count,
 * which the constructor fills at once through createBy.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;

public class DeleteSystemMsgResultV5 extends PlatformApiResult<DeleteSystemMsgResponseV5> {

    private int count;

    public DeleteSystemMsgResultV5(DeleteSystemMsgResponseV5 result) {
        super(result);
        createBy(result);
    }

    public int count() {
        return count;
    }

    @Override
    public void createBy(DeleteSystemMsgResponseV5 result) {
        // With no body, count keeps its default of zero.
        if (result.body != null) {
            count = result.body.total;
        }
    }
}

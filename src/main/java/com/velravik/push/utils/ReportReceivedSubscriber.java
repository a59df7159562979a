/*
 * Handles the server reply to one receipt report, and on success increments the reported counter
 * of the matching PushMsgTAG row in the local database.
 */
package com.velravik.push.utils;

import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
import com.velravik.sdk.platform.result.push.ReportPushReceivedResult;
import com.velravik.sdk.utils.LogUtil;

import rx.Subscriber;

final class ReportReceivedSubscriber extends Subscriber<ReportPushReceivedResult> {
    final ReportPushReceivedRequest.PushMsgTAG pushMsgTAG;
    final DbUtils db;

    ReportReceivedSubscriber(ReportPushReceivedRequest.PushMsgTAG pushMsgTAG, DbUtils db) {
        this.pushMsgTAG = pushMsgTAG;
        this.db = db;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.d("dog", e.getMessage());
    }

    @Override
    public void onNext(ReportPushReceivedResult reportPushReceivedResult) {
        LogUtil.d("dog", pushMsgTAG.getReceived_platform() + " reportPushReceived success");
        try {
            // The row is looked up again by msg_id and received_platform rather than updating the
            // held tag, which may never have been saved. A duplicate delivery whose tag was not
            // saved still bumps the existing row, for example from 1 to 2, and if no row exists
            // nothing changes.
            ReportPushReceivedRequest.PushMsgTAG result = db.findFirst(Selector.from
                    (ReportPushReceivedRequest.PushMsgTAG.class).where("msg_id", "=", pushMsgTAG.getMsg_id
                    ()).and("received_platform", "=", pushMsgTAG.getReceived_platform()));
            if (result != null) {
                result.setReported(result.getReported() + 1);
                db.update(result);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}

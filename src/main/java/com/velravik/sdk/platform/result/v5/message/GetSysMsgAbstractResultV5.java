/*
 * Reads the system message summary, which holds the latest message and the unread count. createBy,
 * run by the constructor, picks a message subclass by msg_type and fills the shared header fields.
 * It then hands the JSON body to the matching static parser in GetSysMsgListResultV5. Types 1, 2
 * to 5 and 8 are handled, and any other type leaves sysMsgAbstract null.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkCloudExpireSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;

public class GetSysMsgAbstractResultV5 extends PlatformApiResult<GetSysMsgAbstractResponseV5> {
    private SdkBaseSysMsg sdkMsg;
    private int unreadCount;

    public GetSysMsgAbstractResultV5(GetSysMsgAbstractResponseV5 result) {
        super(result);
        createBy(result);
    }

    @Override
    public void createBy(GetSysMsgAbstractResponseV5 result) {
        if (result.body != null) {
            // unread_count is read only when last_msg is present, so an empty summary reports zero
            // unread even if the server sent a count.
            if (result.body.last_msg != null) {
                unreadCount = result.body.unread_count;
                GetSysMsgListResponseV5.Body body = result.body.last_msg;
                // These branches repeat GetSysMsgListResultV5.getSdkSysMsg case by case, so a new
                // type has to be added in both places to be read the same way.
                switch (body.msg_type) {
                    case 1: //分享系统消息
                        SdkShareSysMsg shareMsg = new SdkShareSysMsg();
                        shareMsg.msgType = SdkSysMsgType.type(body.msg_type);
                        shareMsg.msgId = body.msg_id;
                        shareMsg.createTime = body.create_time;
                        // is_read counts as read only when it equals exactly 1, and any other
                        // value is unread.
                        shareMsg.hasRead = body.is_read == 1;
                        shareMsg.status = SdkSysMsgHandleStatus.status(body.status);
                        GetSysMsgListResultV5.addShareMsgBody(shareMsg, body.msg_body);
                        sdkMsg = shareMsg;
                        break;
                    // Types 2 through 5 share one pay message class, and msgType keeps which of
                    // them it was.
                    case 2:
                    case 3:
                    case 4:
                    case 5: //扣费系统消息
                        SdkPaySysMsg payMsg = new SdkPaySysMsg();
                        payMsg.msgType = SdkSysMsgType.type(body.msg_type);
                        payMsg.msgId = body.msg_id;
                        payMsg.createTime = body.create_time;
                        payMsg.hasRead = body.is_read == 1;
                        payMsg.status = SdkSysMsgHandleStatus.status(body.status);
                        GetSysMsgListResultV5.addPayMsgBody(payMsg, body.msg_body);
                        sdkMsg = payMsg;
                        break;
                    case 8://套餐到期消息
                        SdkCloudExpireSysMsg  cloudExpireMsg = new SdkCloudExpireSysMsg();
                        cloudExpireMsg.msgType = SdkSysMsgType.type(body.msg_type);
                        cloudExpireMsg.msgId = body.msg_id;
                        cloudExpireMsg.createTime = body.create_time;
                        cloudExpireMsg.hasRead = body.is_read == 1;
                        cloudExpireMsg.status = SdkSysMsgHandleStatus.status(body.status);
                        GetSysMsgListResultV5.addCloudExpireMsgBody(cloudExpireMsg, body.msg_body);
                        sdkMsg = cloudExpireMsg;
                        break;
                    // Unknown types leave sdkMsg null while unreadCount is still set.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns null when there was no body, no last message or an unknown type.
     */
    public SdkBaseSysMsg sysMsgAbstract() {
        return sdkMsg;
    }

    public int unreadCount() {
        return unreadCount;
    }
}

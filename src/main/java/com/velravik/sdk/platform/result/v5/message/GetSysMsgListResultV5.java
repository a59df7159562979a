/*
 * Converts a system message list response into SdkBaseSysMsg objects and hosts the static helpers
 * that GetSysMsgAbstractResultV5 reuses. getSdkSysMsg picks the subclass from msg_type and copies
 * the common header fields. It then passes msg_body to the matching add*MsgBody parser, which
 * decodes the body's string form as JSON and fills the type-specific fields. createBy, run by the
 * constructor, keeps only bodies that map to a message, so unknown types and null entries are
 * dropped without notice.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkCloudExpireSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.utils.Json;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class GetSysMsgListResultV5 extends PlatformApiResult<GetSysMsgListResponseV5> {

    private List<SdkBaseSysMsg> systemMsgs;

    public GetSysMsgListResultV5(GetSysMsgListResponseV5 result) {
        super(result);
        createBy(result);
    }

    /**
     * Parses msgBody as a JSON string, not as an object: getAsString takes the element's string
     * value, so the body has to arrive as a string primitive holding encoded JSON. If parsing
     * yields null, the message keeps its header fields and the type-specific ones stay at their
     * defaults.
     */
    public static void addCloudExpireMsgBody(SdkCloudExpireSysMsg sdkPayMsg, JsonElement msgBody){
        GetSysMsgListResponseV5.CloudExpireMsgBody body = Json.get().toObject(msgBody.getAsString(),GetSysMsgListResponseV5.CloudExpireMsgBody.class);
        if (body != null){
            sdkPayMsg.trial_duration = body.trial_duration;
            sdkPayMsg.plan_name = body.plan_name;
            sdkPayMsg.device_name = body.device_name;
        }
    }

    /**
     * Field names differ between the response and the SDK object: plan_name becomes serviceName,
     * and trial_duration with its unit become trailTimeSize and trailTimeUnit.
     */
    public static void addPayMsgBody(SdkPaySysMsg sdkPayMsg, JsonElement msgBody){
        GetSysMsgListResponseV5.PayMsgBody body = Json.get().toObject(msgBody.getAsString(),GetSysMsgListResponseV5.PayMsgBody.class);
        if (body != null){
            sdkPayMsg.serviceName = body.plan_name;
            sdkPayMsg.deviceName = body.device_name;
            sdkPayMsg.trailTimeSize = body.trial_duration;
            sdkPayMsg.trailTimeUnit = body.trial_duration_unit;
            sdkPayMsg.payDay = body.pay_day;
            sdkPayMsg.cardNumber =  body.card_number;
            sdkPayMsg.money = body.money;
            sdkPayMsg.payMethod = body.pay_method;
        }
    }

    /**
     * The action code is turned into a ShareActionType through its lookup, and the other fields
     * are copied as they are.
     */
    public static void addShareMsgBody(SdkShareSysMsg sdkShareMsg, JsonElement msgBody){
        GetSysMsgListResponseV5.ShareMsgBody body = Json.get().toObject(msgBody.getAsString(),GetSysMsgListResponseV5.ShareMsgBody.class);
        if (body != null){
            sdkShareMsg.deviceId = body.device_id;
            sdkShareMsg.deviceName = body.device_name;
            sdkShareMsg.senderId = body.sender_id;
            sdkShareMsg.senderName = body.sender_name;
            sdkShareMsg.receiverName = body.receiver_name;
            sdkShareMsg.shareType  = ShareActionType.type(body.action);
        }
    }

    /**
     * Returns null for a null body or for any msg_type outside 1, 2 to 5 and 8, since the switch
     * has no default and sdkSysMsg starts null.
     */
    public static SdkBaseSysMsg getSdkSysMsg(GetSysMsgListResponseV5.Body body){
        SdkBaseSysMsg sdkSysMsg = null;
        if (body != null) {
            switch (body.msg_type) {
                case 1:
                    SdkShareSysMsg shareMsg = new SdkShareSysMsg();
                    shareMsg.msgType = SdkSysMsgType.type(body.msg_type);
                    shareMsg.msgId = body.msg_id;
                    shareMsg.createTime = body.create_time;
                    // Only an is_read of exactly 1 marks the message read.
                    shareMsg.hasRead = body.is_read == 1;
                    shareMsg.status = SdkSysMsgHandleStatus.status(body.status);
                    addShareMsgBody(shareMsg, body.msg_body);
                    sdkSysMsg = shareMsg;
                    break;
                case 2:
                case 3:
                case 4:
                // Example: a body with msg_type 3 becomes an SdkPaySysMsg whose msgType is
                // SdkSysMsgType.type(3).
                case 5:
                    SdkPaySysMsg payMsg = new SdkPaySysMsg();
                    payMsg.msgType = SdkSysMsgType.type(body.msg_type);
                    payMsg.msgId = body.msg_id;
                    payMsg.createTime = body.create_time;
                    payMsg.hasRead = body.is_read == 1;
                    payMsg.status = SdkSysMsgHandleStatus.status(body.status);
                    addPayMsgBody(payMsg, body.msg_body);
                    sdkSysMsg = payMsg;
                    break;
                case 8:
                    SdkCloudExpireSysMsg cloudExpireSysMsg= new SdkCloudExpireSysMsg();
                    cloudExpireSysMsg.msgType = SdkSysMsgType.type(body.msg_type);
                    cloudExpireSysMsg.msgId = body.msg_id;
                    cloudExpireSysMsg.createTime = body.create_time;
                    cloudExpireSysMsg.hasRead = body.is_read == 1;
                    cloudExpireSysMsg.status = SdkSysMsgHandleStatus.status(body.status);
                    addCloudExpireMsgBody(cloudExpireSysMsg, body.msg_body);
                    sdkSysMsg = cloudExpireSysMsg;
                    break;
            }
        }
        return sdkSysMsg;
    }

    @Override
    public void createBy(GetSysMsgListResponseV5 result) {
        if (result.body != null) {
            List<GetSysMsgListResponseV5.Body> bodies = result.body;

            // A null body leaves systemMsgs null, while a body with no mappable entries gives an
            // empty list.
            systemMsgs = new ArrayList<>();
            for (GetSysMsgListResponseV5.Body body : bodies) {
                SdkBaseSysMsg sdkSysMsg = getSdkSysMsg(body);
                // Example: bodies of types 1, 6 and 8 give a list of two, the share and
                // cloud-expiry messages, in server order.
                if (sdkSysMsg != null){
                    systemMsgs.add(sdkSysMsg);
                }
            }
        }
    }

    public List<SdkBaseSysMsg> messages() {
        return systemMsgs;
    }

}

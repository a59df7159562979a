/*
 * Turns the per-device replies of a set-read-time call into SetReadTime entries, each holding a
 * result code and a device id in server order. The constructor fills them through createBy.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgReadTimeResponse;

import java.util.ArrayList;
import java.util.List;

public class SetDevMsgReadTimeResult extends PlatformApiResult<SetDevMsgReadTimeResponse> {

    /**
     * A non-static inner class, so each instance is tied to an enclosing result and can only be
     * created from inside this class or through an outer instance.
     */
    public class SetReadTime {

        public int getCode() {
            return code;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        int code;
        String device_id;
    }

    List<SetReadTime> readTimes;

    public SetDevMsgReadTimeResult(SetDevMsgReadTimeResponse result) {
        super(result);
        createBy(result);
    }

    public List<SetReadTime> getReadTimes() {
        return readTimes;
    }

    @Override
    public void createBy(SetDevMsgReadTimeResponse result) {
        // A null body leaves readTimes null rather than empty.
        if (result.body != null) {
            readTimes = new ArrayList<>();
            for (SetDevMsgReadTimeResponse.Body body : result.body) {
                SetReadTime time = new SetReadTime();
                time.code = body.code;
                time.device_id = body.device_id;
                readTimes.add(time);
            }
        }
    }
}

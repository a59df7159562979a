/*
 * Captures the reply to an IoT command run: the typed return arguments and the integer command
 * result, all from the first body entry. Byte arguments are kept as Base64 text and decoded only
 * when getByteArgs is called. The other getters return the stored lists as received.
 */
package com.velravik.sdk.platform.result.iotdevice;

import android.util.Base64;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;

import java.util.ArrayList;
import java.util.List;

public class IotRunCmdResult extends PlatformApiResult<IotRunCmdResponse> {
    private List<Long> mLongArgs;
    private List<Double> mDoubleArgs;
    private List<String> mStringArgs;
    private List<String> mByteStringArgs;
    private int mCmdResult;

    public IotRunCmdResult(IotRunCmdResponse response) {
        super(response);
    }

    @Override
    public void createBy(IotRunCmdResponse response) {
        // On a null response or a null or empty body, the lists stay null and mCmdResult stays 0.
        if(response == null || response.body == null || response.body.size() <= 0) {
            return;
        }

        // Only the first body entry is read; any further entries are ignored.
        IotRunCmdResponse.Body body = response.body.get(0);
        mLongArgs = body.arg_int32;
        mDoubleArgs = body.arg_double;
        mStringArgs = body.arg_string;
        mByteStringArgs = body.arg_byte;
        mCmdResult = body.cmd_result;
    }

    public List<Double> getDoubleArgs() {
        return mDoubleArgs;
    }

    public List<Long> getLongArgs() {
        return mLongArgs;
    }

    public List<String> getStringArgs() {
        return mStringArgs;
    }

    /**
     * Unlike the other getters this never returns null: with no byte arguments it returns an empty
     * list. Null entries are skipped, so the result can be shorter than the stored list; for
     * example, three strings with one null decode to two arrays.
     */
    public List<byte[]> getByteArgs() {
        List<byte[]> byteArgs = new ArrayList<>();
        if (mByteStringArgs != null && !mByteStringArgs.isEmpty()) {
            for (String str : mByteStringArgs) {
                if (str != null) {
                    byteArgs.add(Base64.decode(str, Base64.DEFAULT));
                }
            }
        }
        return byteArgs;
    }

    public int getCmdResult() {
        return mCmdResult;
    }
}

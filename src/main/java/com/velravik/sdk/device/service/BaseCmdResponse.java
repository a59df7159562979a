/*
 * Carries a command's numeric result code. Both getMessage and toString render it: code 5 gives
 * the message "5", and toString uses the runtime class name, e.g. "GetFlipResponse{code=5}".
 */
package com.velravik.sdk.device.service;

/**
 * Answer of a device to a command. code 0 is success; any other answer is delivered to onError as
 * this object, so it is a Throwable whose message is the code.
 */
public class BaseCmdResponse extends Throwable {
    /**
     * The command got no answer, or an answer that could not be read.
     */
    public static final int CODE_NO_ANSWER = -1;

    /**
     * Starts at 0, so a freshly made response reads as success until setCode changes it.
     */
    int code;

    public BaseCmdResponse() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return String.valueOf(code);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + '}';
    }
}

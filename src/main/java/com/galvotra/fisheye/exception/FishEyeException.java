/*
 * Unchecked exception whose prefixed message is also sent to DebugLog on construction.
 */
package com.galvotra.fisheye.exception;

import com.galvotra.fisheye.util.DebugLog;

public class FishEyeException extends RuntimeException {

    public FishEyeException(String msg) {
        super("fish eye exception :\n" + msg);
        DebugLog.log("fish eye exception :\n" + msg);
    }
}

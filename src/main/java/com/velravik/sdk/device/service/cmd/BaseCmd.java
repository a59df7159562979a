/*
 * A member-less generic base whose type parameters tie each command class to its request and
 * response types. The protected constructor restricts instantiation to subclasses.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * A device command. Command classes are used only as class literals (see RxHelper): the simple
 * name of the class is the command name the device receives, Q is the request sent with it and P
 * the response the device answers with.
 */
public abstract class BaseCmd<Q, P extends BaseCmdResponse> {

    protected BaseCmd() {
    }
}

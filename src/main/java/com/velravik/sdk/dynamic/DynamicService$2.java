/*
 * An RxJava FuncN that casts each value passed in to GetMergedDevMsgAbstractResult and collects
 * them into a new list, keeping argument order.
 */
package com.velravik.sdk.dynamic;

import java.util.ArrayList;
import java.util.List;

import rx.functions.FuncN;

final class DynamicService$2 implements FuncN<List<GetMergedDevMsgAbstractResult>> {
    DynamicService$2() {
    }

    @Override
    public List<GetMergedDevMsgAbstractResult> call(Object... objs) {
        List<GetMergedDevMsgAbstractResult> result = new ArrayList();
        // A null or empty argument array yields an empty list rather than null, and any value of
        // another type throws ClassCastException.
        if (objs != null && objs.length > 0) {
            for (Object obj : objs) {
                result.add((GetMergedDevMsgAbstractResult) obj);
            }
        }
        return result;
    }
}

/*
 * Orders device cloud entries by cloud state in enum declaration order, breaking ties by the
 * expire time of their cloud info, earliest first; a null state or null info sorts after a
 * non-null one.
 */
package com.velravik.video.util;

import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.video.cloud.model.CloudDetailState;
import com.velravik.video.cloud.model.DeviceCloudInfo;

import java.util.Comparator;

/**
 * 比较原则
 * 先按云状态的顺序比较，
 * 状态相同则到期时间小的在前，<br/>
 * 为null的排在后面
 */

public class CloudComparator implements Comparator<DeviceCloudInfo> {

    /**
     * A null info sorts after a non-null one. Two nulls compare equal.
     */
    private int compareCloudInfo(UserCloudInfo left, UserCloudInfo right) {
        if (left == null || right == null) {
            return left == right ? 0 : (left == null ? 1 : -1);
        }

        // The long difference is reduced to its sign instead of being cast to int, which could
        // flip or drop it for large gaps.
        long result = left.getExpireTime() - right.getExpireTime();
        return result > 0 ? 1 : (result < 0 ? -1 : 0);
    }

    private int compareCloudState(CloudDetailState left, CloudDetailState right) {
        if (left == null || right == null) {
            return left == right ? 0 : (left == null ? 1 : -1);
        }

        return left.ordinal() - right.ordinal();
    }

    private int compareUsed(boolean left, boolean right) {
        return left == right ? 0 : (left && !right ? 1 : -1);
    }

    @Override
    public int compare(DeviceCloudInfo lhs, DeviceCloudInfo rhs) {
        // lhs and rhs themselves must be non-null; only the values their getters return may be
        // null.
        int result = compareCloudState(lhs.getCloudState(), rhs.getCloudState());
        if (result == 0) {
            return compareCloudInfo(lhs.getCloudInfo(), rhs.getCloudInfo());
        }

        return result;
    }
}

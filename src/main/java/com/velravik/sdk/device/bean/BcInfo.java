/*
 * Pairs an id with an optional filter and a flag for whether a filter is present.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

public class BcInfo implements CheckNullAble {
    public int bcId;
    public BcFilter filter;
    public boolean hasBcFilter;

    @Override // com.velravik.sdk.device.util.CheckNullAble
    public boolean checkNull() {
        return this.filter == null || this.filter.checkNull();
    }

    public int getBcId() {
        return this.bcId;
    }

    public BcFilter getFilter() {
        return this.filter;
    }

    public boolean isHasBcFilter() {
        return this.hasBcFilter;
    }

    public void setBcId(int bcId) {
        this.bcId = bcId;
    }

    public void setFilter(BcFilter filter) {
        this.filter = filter;
    }

    public void setHasBcFilter(boolean hasBcFilter) {
        this.hasBcFilter = hasBcFilter;
    }

    public String toString() {
        return "BcInfo{bcId=" + this.bcId + ", hasBcFilter=" + this.hasBcFilter + ", filter=" + this.filter + '}';
    }
}

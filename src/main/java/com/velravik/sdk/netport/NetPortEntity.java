/*
 * Holds in memory the ports recorded as usable and as unusable for one ssid. Both getters create
 * an empty list on first use and return the live list, so the cache adds and removes ports in
 * place rather than through the setters.
 */
package com.velravik.sdk.netport;

import java.util.ArrayList;
import java.util.List;

class NetPortEntity {

    private String mSsid;
    private List<Integer> mUnusablePorts;
    private List<Integer> mUsablePorts;

    public String getSsid() {
        return mSsid;
    }

    public List<Integer> getUnusablePorts() {
        if (mUnusablePorts == null) {
            mUnusablePorts = new ArrayList<>();
        }
        return mUnusablePorts;
    }

    public List<Integer> getUsablePorts() {
        if (mUsablePorts == null) {
            mUsablePorts = new ArrayList<>();
        }
        return mUsablePorts;
    }

    public void setSsid(String ssid) {
        this.mSsid = ssid;
    }

    public void setUnusablePorts(List<Integer> unusablePorts) {
        this.mUnusablePorts = unusablePorts;
    }

    public void setUsablePorts(List<Integer> usablePorts) {
        this.mUsablePorts = usablePorts;
    }
}

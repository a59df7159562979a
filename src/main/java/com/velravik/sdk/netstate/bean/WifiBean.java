/*
 * Database row for the wifi_info table, mapped by the xutils Table, Id and Column annotations.
 * Fields map to the ssid, password and net_id columns.
 */
package com.velravik.sdk.netstate.bean;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;

/**
 * One saved Wi-Fi network: its ssid, password and the system's network id.
 */
@Table(name = "wifi_info")
public class WifiBean {

    /**
     * Primary key of the row. No setter exists for it here.
     */
    @Id
    private int id;
    @Column(column = "ssid")
    private String ssid;
    @Column(column = "password")
    private String password;
    @Column(column = "net_id")
    private int netId;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Holds the network id passed in. It is stored as given and not checked.
     */
    public void setNetId(int netId) {
        this.netId = netId;
    }
}

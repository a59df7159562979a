/*
 * Maps one row of the net_port table, which records an ssid, a port number and whether that port
 * was usable on it. The string constants serve as the column names in the field annotations and
 * also in the query builders of the database helper, so changing one changes which stored column
 * is read and written.
 */
package com.velravik.sdk.netport;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;

@Table(name = NetPortBean.TABLE_NAME)
class NetPortBean {

    public static final String TABLE_NAME = "net_port";
    public static final String ID = "id";
    public static final String SSID = "ssid";
    public static final String PORT = "port";
    public static final String RESULT = "result";

    @Id
    private int id;
    @Column(column = SSID)
    private String ssid;
    @Column(column = PORT)
    private int port;
    @Column(column = RESULT)
    private boolean result;

    public int getId() {
        return id;
    }

    public int getPort() {
        return port;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isResult() {
        return result;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}

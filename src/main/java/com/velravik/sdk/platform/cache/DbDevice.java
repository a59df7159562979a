/*
 * Maps one row of the device table: each field is bound to its column by annotation, and the plain
 * getters and setters let the database layer fill and read the object.
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;

/**
 * 设备在本地数据库中保存的信息(别名与鱼眼渲染的模板、euid), DeviceDao按deviceid匹配行.
 */
@Table(name = "device")
public class DbDevice {
    /**
     * Row key; kept apart from deviceid, which is the value lookups match on.
     */
    @Id(column = "id")
    private int id;
    @Column(column = "deviceid")
    private String deviceid;
    @Column(column = "likeName")
    private String likeName;
    @Column(column = "template")
    private String template;
    @Column(column = "euid")
    private String euid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    /**
     * The accessors are spelled getLikename and setLikename while the field and column are
     * likeName, so callers must use this spelling.
     */
    public String getLikename() {
        return likeName;
    }

    public void setLikename(String likeName) {
        this.likeName = likeName;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getEuid() {
        return euid;
    }

    public void setEuid(String euid) {
        this.euid = euid;
    }
}

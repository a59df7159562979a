/*
 * Carries the on-screen display settings of a video stream: a channel title, a timestamp and two
 * custom text items, each with a show value and optional X and Y coordinates. Most values come as
 * a pair of a presence flag and the value itself. The two halves of a pair are only ever set
 * through their own separate setters, so a reader must check the flag before trusting the value.
 * checkNull always reports false, and toString prints every flag and value in declaration order.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * 视频参数中的 OSD信息
 */

public class OsdInfo implements CheckNullAble {
    /**
     * The show values for the title, the timestamp and the two texts have no presence flag, so
     * they are always taken as given; an unset one reads as 0.
     */
    int chan_name_show;//通道标题显示

    /**
     * Each has_ flag tells whether the int just below it was supplied. A coordinate left unset is
     * 0, which cannot be told apart from a real 0 without the flag.
     */
    boolean has_show_name_x;
    int show_name_x;//通道标题X坐标
    boolean has_show_name_y;
    int show_name_y;//通道标题Y坐标

    /**
     * The timestamp group has more optional parts than the title: its coordinates, show_format,
     * hour_format, show_week and datetime_attr, each with its own flag.
     */
    int datetime_show;//时间戳显示
    boolean has_show_datetime_x;
    int show_datetime_x;//时间戳X坐标
    boolean has_show_datetime_y;
    int show_datetime_y;//时间戳Y坐标
    /**
     * show_format, hour_format and show_week are raw ints passed through unchanged, and nothing
     * here checks their range.
     */
    boolean has_show_format;
    int show_format;

    boolean has_hour_format;
    int hour_format;

    boolean has_show_week;
    int show_week;

    boolean has_datetime_attr;
    int datetime_attr;//时间戳样式

    /**
     * The first custom text repeats the title pattern and adds an optional string.
     * has_show_custom1_str flags whether that string was set, and an unset string reads as null.
     */
    int custom1_show;//文本1显示
    boolean has_show_custom1_str;
    String show_custom1_str;
    boolean has_show_custom1_x;
    int show_custom1_x;//文本1　X坐标
    boolean has_show_custom1_y;
    int show_custom1_y;//文本1　Y坐标

    /**
     * The second custom text mirrors the first field for field. A change to one group's layout
     * usually needs the same change here, in the accessors and in toString.
     */
    int custom2_show;//文本2显示
    boolean has_show_custom2_str;
    String show_custom2_str;
    boolean has_show_custom2_x;
    int show_custom2_x;//文本2　X坐标
    boolean has_show_custom2_y;
    int show_custom2_y;//文本2　Y坐标

    /**
     * Always returns false, so any caller using CheckNullAble treats every OsdInfo as complete,
     * even when show_custom1_str or show_custom2_str is null.
     */
    @Override
    public boolean checkNull() {
        return false;
    }

    /**
     * Each getter returns the value field alone and never consults its has_ flag.
     */
    public int getChan_name_show() {
        return chan_name_show;
    }

    public int getCustom1_show() {
        return custom1_show;
    }

    public int getCustom2_show() {
        return custom2_show;
    }

    public int getDatetime_attr() {
        return datetime_attr;
    }

    public int getDatetime_show() {
        return datetime_show;
    }

    public int getHour_format() {
        return hour_format;
    }

    public String getShow_custom1_str() {
        return show_custom1_str;
    }

    public int getShow_custom1_x() {
        return show_custom1_x;
    }

    public int getShow_custom1_y() {
        return show_custom1_y;
    }

    public String getShow_custom2_str() {
        return show_custom2_str;
    }

    public int getShow_custom2_x() {
        return show_custom2_x;
    }

    public int getShow_custom2_y() {
        return show_custom2_y;
    }

    public int getShow_datetime_x() {
        return show_datetime_x;
    }

    public int getShow_datetime_y() {
        return show_datetime_y;
    }

    public int getShow_format() {
        return show_format;
    }

    public int getShow_name_x() {
        return show_name_x;
    }

    public int getShow_name_y() {
        return show_name_y;
    }

    public int getShow_week() {
        return show_week;
    }

    /**
     * The has_ getters report the flags exactly as they were set; none of them is derived from the
     * matching value.
     */
    public boolean isHas_datetime_attr() {
        return has_datetime_attr;
    }

    public boolean isHas_hour_format() {
        return has_hour_format;
    }

    public boolean isHas_show_custom1_str() {
        return has_show_custom1_str;
    }

    public boolean isHas_show_custom1_x() {
        return has_show_custom1_x;
    }

    public boolean isHas_show_custom1_y() {
        return has_show_custom1_y;
    }

    public boolean isHas_show_custom2_str() {
        return has_show_custom2_str;
    }

    public boolean isHas_show_custom2_x() {
        return has_show_custom2_x;
    }

    public boolean isHas_show_custom2_y() {
        return has_show_custom2_y;
    }

    public boolean isHas_show_datetime_x() {
        return has_show_datetime_x;
    }

    public boolean isHas_show_datetime_y() {
        return has_show_datetime_y;
    }

    public boolean isHas_show_format() {
        return has_show_format;
    }

    public boolean isHas_show_name_x() {
        return has_show_name_x;
    }

    public boolean isHas_show_name_y() {
        return has_show_name_y;
    }

    public boolean isHas_show_week() {
        return has_show_week;
    }

    /**
     * Each setter assigns one field. Setting a value does not raise its flag, so
     * setShow_name_x(10) on its own still leaves isHas_show_name_x() false.
     */
    public void setChan_name_show(int chan_name_show) {
        this.chan_name_show = chan_name_show;
    }

    public void setCustom1_show(int custom1_show) {
        this.custom1_show = custom1_show;
    }

    public void setCustom2_show(int custom2_show) {
        this.custom2_show = custom2_show;
    }

    public void setDatetime_attr(int datetime_attr) {
        this.datetime_attr = datetime_attr;
    }

    public void setDatetime_show(int datetime_show) {
        this.datetime_show = datetime_show;
    }

    /**
     * The flag setters likewise leave the paired value untouched, so clearing a flag keeps the old
     * value in place.
     */
    public void setHas_datetime_attr(boolean has_datetime_attr) {
        this.has_datetime_attr = has_datetime_attr;
    }

    public void setHas_hour_format(boolean has_hour_format) {
        this.has_hour_format = has_hour_format;
    }

    public void setHas_show_custom1_str(boolean has_show_custom1_str) {
        this.has_show_custom1_str = has_show_custom1_str;
    }

    public void setHas_show_custom1_x(boolean has_show_custom1_x) {
        this.has_show_custom1_x = has_show_custom1_x;
    }

    public void setHas_show_custom1_y(boolean has_show_custom1_y) {
        this.has_show_custom1_y = has_show_custom1_y;
    }

    public void setHas_show_custom2_str(boolean has_show_custom2_str) {
        this.has_show_custom2_str = has_show_custom2_str;
    }

    public void setHas_show_custom2_x(boolean has_show_custom2_x) {
        this.has_show_custom2_x = has_show_custom2_x;
    }

    public void setHas_show_custom2_y(boolean has_show_custom2_y) {
        this.has_show_custom2_y = has_show_custom2_y;
    }

    public void setHas_show_datetime_x(boolean has_show_datetime_x) {
        this.has_show_datetime_x = has_show_datetime_x;
    }

    public void setHas_show_datetime_y(boolean has_show_datetime_y) {
        this.has_show_datetime_y = has_show_datetime_y;
    }

    public void setHas_show_format(boolean has_show_format) {
        this.has_show_format = has_show_format;
    }

    public void setHas_show_name_x(boolean has_show_name_x) {
        this.has_show_name_x = has_show_name_x;
    }

    public void setHas_show_name_y(boolean has_show_name_y) {
        this.has_show_name_y = has_show_name_y;
    }

    public void setHas_show_week(boolean has_show_week) {
        this.has_show_week = has_show_week;
    }

    public void setHour_format(int hour_format) {
        this.hour_format = hour_format;
    }

    /**
     * Stores the string as given, null included, and does not update has_show_custom1_str to
     * match.
     */
    public void setShow_custom1_str(String show_custom1_str) {
        this.show_custom1_str = show_custom1_str;
    }

    public void setShow_custom1_x(int show_custom1_x) {
        this.show_custom1_x = show_custom1_x;
    }

    public void setShow_custom1_y(int show_custom1_y) {
        this.show_custom1_y = show_custom1_y;
    }

    /**
     * The same rule applies as for the first text: has_show_custom2_str must be set separately.
     */
    public void setShow_custom2_str(String show_custom2_str) {
        this.show_custom2_str = show_custom2_str;
    }

    public void setShow_custom2_x(int show_custom2_x) {
        this.show_custom2_x = show_custom2_x;
    }

    public void setShow_custom2_y(int show_custom2_y) {
        this.show_custom2_y = show_custom2_y;
    }

    /**
     * Coordinates are stored as plain ints. Nothing here checks them against a frame size, and
     * negative values pass through.
     */
    public void setShow_datetime_x(int show_datetime_x) {
        this.show_datetime_x = show_datetime_x;
    }

    public void setShow_datetime_y(int show_datetime_y) {
        this.show_datetime_y = show_datetime_y;
    }

    public void setShow_format(int show_format) {
        this.show_format = show_format;
    }

    public void setShow_name_x(int show_name_x) {
        this.show_name_x = show_name_x;
    }

    public void setShow_name_y(int show_name_y) {
        this.show_name_y = show_name_y;
    }

    /**
     * show_week follows the same flag rule as the others, so pair it with setHas_show_week(true).
     */
    public void setShow_week(int show_week) {
        this.show_week = show_week;
    }

    /**
     * Prints each flag just before its value and quotes the two custom strings, so an unset string
     * appears as 'null'. Any field added to the class has to be added here by hand.
     */
    @Override
    public String toString() {
        return "OsdInfo{" +
                "chan_name_show=" + chan_name_show +
                ", has_show_name_x=" + has_show_name_x +
                ", show_name_x=" + show_name_x +
                ", has_show_name_y=" + has_show_name_y +
                ", show_name_y=" + show_name_y +
                ", datetime_show=" + datetime_show +
                ", has_show_datetime_x=" + has_show_datetime_x +
                ", show_datetime_x=" + show_datetime_x +
                ", has_show_datetime_y=" + has_show_datetime_y +
                ", show_datetime_y=" + show_datetime_y +
                ", has_show_format=" + has_show_format +
                ", show_format=" + show_format +
                ", has_hour_format=" + has_hour_format +
                ", hour_format=" + hour_format +
                ", has_show_week=" + has_show_week +
                ", show_week=" + show_week +
                ", has_datetime_attr=" + has_datetime_attr +
                ", datetime_attr=" + datetime_attr +
                ", custom1_show=" + custom1_show +
                ", has_show_custom1_str=" + has_show_custom1_str +
                ", show_custom1_str='" + show_custom1_str + '\'' +
                ", has_show_custom1_x=" + has_show_custom1_x +
                ", show_custom1_x=" + show_custom1_x +
                ", has_show_custom1_y=" + has_show_custom1_y +
                ", show_custom1_y=" + show_custom1_y +
                ", custom2_show=" + custom2_show +
                ", has_show_custom2_str=" + has_show_custom2_str +
                ", show_custom2_str='" + show_custom2_str + '\'' +
                ", has_show_custom2_x=" + has_show_custom2_x +
                ", show_custom2_x=" + show_custom2_x +
                ", has_show_custom2_y=" + has_show_custom2_y +
                ", show_custom2_y=" + show_custom2_y +
                '}';
    }
}

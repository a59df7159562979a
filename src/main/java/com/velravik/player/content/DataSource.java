/*
 * Holds the list behind a pager or grid, together with a selected index, a group index and a data
 * type that callers record. Lookups by index return null past the end, and the group methods cut
 * the list into fixed-size pages with subList views. findIndexById reads the list as devices or as
 * cloud records, depending on the id type.
 */
package com.velravik.player.content;

import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.Collections;
import java.util.List;

/**
 * Viewpager或Gridview实际承载的数据源类
 * 使用构造方法或updateSource输入数据源
 * T必须为List或其子类
 */

public class DataSource<T extends List> {
    /**
     * The selected and group indices are only stored here: the onIndexChanged and
     * onGroupIndexChanged setters write them and the getters read them back.
     */
    private int mCurrentSelectedIndex;
    private int mCurrentGroupIndex;
    private T mSource;
    /**
     * Null until setDataType runs; ContentController passes it on when starting or switching
     * channel playback.
     */
    private DataType mDataType;

    public DataSource(T source) {
        mCurrentSelectedIndex = 0;
        mCurrentGroupIndex = 0;
        // Rejects a null or empty list; updateSource does not repeat this check.
        if (source == null || source.size() == 0) {
            throw new IllegalArgumentException("Source can't be null or size zero!");
        }
        mSource = source;
    }

    public void exchange(int a, int b) {
        List source = getSource();
        // Swaps in the backing list itself; an index outside the list makes Collections.swap throw
        // IndexOutOfBoundsException.
        Collections.swap(source, a, b);
    }

    public int findIndexById(UniqueId uniqueId) {
        int index;
        // Device and cloud ids are matched with equals on the id string, which assumes the list
        // holds that element type. Channel, multi-channel and local record ids always give 0, and
        // a miss or any other id type also falls through to 0.
        if (uniqueId instanceof UniqueId.DeviceId) {
            String deviceId = (String) ((UniqueId.DeviceId) uniqueId).getUniqueId();
            List<Device> deviceListSource = (List<Device>) mSource;
            index = 0;
            for (Device device : deviceListSource) {
                if (device.getDeviceId().equals(deviceId)) {
                    return index;
                }
                index++;
            }
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            //统一返回0
            return 0;
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            //统一返回0
            return 0;
        } else if (uniqueId instanceof UniqueId.LocalRecordId) {
            //统一返回0
            return 0;
        } else if (uniqueId instanceof UniqueId.CloudId) {
            String cloudId = (String) ((UniqueId.CloudId) uniqueId).getUniqueId();
            List<CloudRecordPlayInfo> cloudRecordPlayInfos = (List<CloudRecordPlayInfo>) mSource;
            index = 0;
            for (CloudRecordPlayInfo recordPlayInfo : cloudRecordPlayInfos) {
                if (recordPlayInfo.getId().equals(cloudId)) {
                    return index;
                }
                index++;
            }
        }
        return 0;
    }

    public Object get(int index) {
        // An index at or past the end gives null; a negative index reaches List.get and throws.
        if (index < getCount()) {
            return mSource.get(index);
        } else {
            return null;
        }
    }

    public int getCount() {
        return mSource.size();
    }

    public int getCurrentGroupIndex() {
        return mCurrentGroupIndex;
    }

    public int getCurrentSelectedIndex() {
        return mCurrentSelectedIndex;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public List<Object> getGroupByIndex(int index, int groupCount) {
        int totalCount = getCount();
        // With 10 items and groupCount 4, index 2 gives tempEnd 12, capped to 10, so subList(8,
        // 10) returns the last two items; a start beyond the size throws.
        int tempEnd = index * groupCount + groupCount;
        int getEnd = totalCount > tempEnd ? tempEnd : totalCount;
        return getSource().subList(index * groupCount, getEnd);
    }

    public T getSource() {
        return mSource;
    }

    public Object next(int item) {
        int total = getCount();
        int next = item + 1;
        // Returns null when item is the last index or beyond.
        if (total <= next) {
            return null;
        } else {
            return get(next);
        }
    }

    public List<Object> nextGroup(int currentIndex, int groupCount) {
        int totalCount = getCount();
        // The group after currentIndex: with 6 items and groupCount 4, currentIndex 0 gives
        // tempEnd 8, capped to 6, so subList(4, 6); a start beyond the size throws.
        int tempEnd = currentIndex * groupCount + groupCount * 2;
        int getEnd = totalCount > tempEnd ? tempEnd : totalCount;
        return getSource().subList((currentIndex + 1) * groupCount, getEnd);
    }

    public void onGroupIndexChanged(int currentGroupIndex) {
        mCurrentGroupIndex = currentGroupIndex;
    }

    public void onIndexChanged(int currentSelectedIndex) {
        mCurrentSelectedIndex = currentSelectedIndex;
    }

    public void setDataType(DataType dataType) {
        mDataType = dataType;
    }

    public void updateSource(T source) {
        // Replaces the list without the constructor's null or empty check and leaves the stored
        // indices unchanged.
        mSource = source;
    }
}

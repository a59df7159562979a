/*
 * Decodes the power states a socket sends back. Each long argument is expanded into 32 bits, and
 * the first bit becomes the main power state while the rest become per-jack states.
 * setSubItemsCount can then trim that list to the real jack count, and both methods lock on this.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制插座开关的结果，与 {@link ObtainSocketOnOffStatusResult} 的数据格式相同：每个数据取低32位，
 * 第1位为插座本身状态，其余各位依次为每一个插孔的状态
 */
public class ControlSocketPowerResult extends IotRunResult {
    private PowerStatus chiefStatus;
    private List<PowerStatus> itemsStatus;

    public ControlSocketPowerResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // This holds the same lock as setSubItemsCount, so trimming cannot run while the list is
        // being rebuilt.
        synchronized (this) {
            if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
                return;
            }
            // A fresh list is made on each call, so entries from earlier data never carry over.
            itemsStatus = new ArrayList<>();
            for (Long data : result.getLongArgs()) {
                long value = data;
                // Bits 0 to 31 are read in order and bits 32 to 63 are dropped. For example, a
                // value of 5 (binary 101) gives ON, OFF, ON, followed by 29 OFF.
                for (int j = 0; j <= 31; j++) {
                    itemsStatus.add((value & (1L << j)) != 0 ? PowerStatus.ON : PowerStatus.OFF);
                }
            }
            // Bit 0 of the first value is taken out as the main state. One value leaves 31
            // sub-items and two values leave 63, including any padding bits.
            chiefStatus = itemsStatus.remove(0);
        }
    }

    public PowerStatus getMainPowerStatus() {
        return chiefStatus;
    }

    public List<PowerStatus> getSubItemsStatus() {
        return itemsStatus;
    }

    /**
     * 只保留前count个插孔的状态
     */
    public void setSubItemsCount(int count) {
        synchronized (this) {
            // The list stays unchanged for a negative count, when there is no data yet, or when it
            // already has count entries or fewer.
            if (count < 0 || itemsStatus == null || itemsStatus.size() <= count) {
                return;
            }
            // subList is copied into a new list, so the kept list does not stay a view of the
            // longer one.
            itemsStatus = new ArrayList<>(itemsStatus.subList(0, count));
        }
    }
}

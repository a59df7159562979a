/*
 * Decodes reported on/off bit flags: the low 32 bits of every reported long become ON/OFF entries
 * in bit order, and the first entry is split off as the socket's own status. The remaining entries
 * are per-outlet statuses, which callers may trim with setSubItemsCount.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取插座所有插孔的状态（第1位为插座本身状态，其余各位为每一个插孔的状态，每个数据取低32位）
 */
public class ObtainSocketOnOffStatusResult extends IotReportCmdResult {
	private PowerStatus chiefStatus;
	private List<PowerStatus> itemsStatus;
	private int itemNum;

	public ObtainSocketOnOffStatusResult(GetDeviceReportDataResult result) {
		super(result);
	}

	@Override protected void fillData(GetDeviceReportDataResult result) {
		synchronized (this) {
			if (result != null && (result.getLongDatas() != null && !result.getLongDatas().isEmpty())) {
				List<Long> datas = result.getLongDatas();
				itemsStatus = new ArrayList<>();
				datas.get(0).longValue();
				// With one long of value 5, bits 0 to 31 give ON, OFF, ON and then 29 OFF; bit 0
				// becomes chiefStatus, leaving 31 outlet entries that start OFF, ON. A second long
				// adds 32 outlet entries.
				for (int i = 0; i < datas.size(); i++) {
					long value = datas.get(i);
					for (int j = 0; j <= 31; j++) {
						long shift = 1L << j;
						if ((value & shift) != 0) {
							itemsStatus.add(PowerStatus.ON);
						} else {
							itemsStatus.add(PowerStatus.OFF);
						}
					}
				}
				chiefStatus = itemsStatus.remove(0);
			}
		}
	}

	public PowerStatus getMainPowerStatus() {
		return chiefStatus;
	}

	/**
	 * 某一位为1时，该位插孔为打开状态，为0时，为关闭状态开关
	 */
	public List<PowerStatus> getSubItemsStatus() {
		return itemsStatus;
	}

	/**
	 * 只保留前count个插孔的状态
	 */
	public void setSubItemsCount(int count) {
		// A negative count, no list, or a count at or above the list size leaves the list as it
		// is; a count of 0 empties it.
		if (count < 0 || itemsStatus == null || itemsStatus.size() <= count) {
			return;
		}
		itemsStatus = itemsStatus.subList(0, count);
	}
}

/*
 * Helpers over Device entities: id extraction, ownership and hub lookups, product and type tests,
 * mapping a product type to a cloud service type, and list sorting. Ownership resolves a
 * sub-device (one whose hub id differs from its own id) to its hub through DeviceCache, then
 * compares that owner with the logged-in account from UserCache, ignoring case. DeviceComparator
 * relies on isMyDevice to order lists passed to sortVideoDevice. closeAll stands apart: it asks
 * the device SDK to close all connections and ignores the outcome.
 */
package com.velravik.sdk.utils.device;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

/**
 * device中的工具方法
 */
public class DeviceHelper {

	/**
	 * Fire-and-forget: the response and any error are ignored.
	 */
	public static void closeAll(){
		// Subscribing starts the command; giving an error Action1, even an empty one, keeps RxJava
		// from rethrowing a failure as OnErrorNotImplementedException.
		Velravik.get().getDeviceSdk().command().closeAllConn()
				.subscribe(new Action1<BaseCmdResponse>() {
					@Override
					public void call(BaseCmdResponse baseCmdResponse) {
						// 无需处理
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
					}
				});
	}

	/**
	 * Null or empty input yields a new empty list, never null; otherwise ids keep the list's
	 * order.
	 */
	public static List<String> getDeviceIdList(List<Device> deviceList) {
		List<String> deviceIdList = new ArrayList<>();
		if (deviceList != null && !deviceList.isEmpty()) {
			for (Device device : deviceList) {
				deviceIdList.add(device.getDeviceId());
			}
		}
		return deviceIdList;
	}

	/**
	 * For the user's own sub-devices, the owner comes from the hub device. getHubDevice can return
	 * null if the hub is not cached, in which case the device's own owner is used.
	 */
	public static String getDeviceOwnerAccount(Device device) {
		// For a device that is not the user's, the device's own owner is returned even when it is
		// a sub-device.
		return isMyDevice(device) ? (isSubDevice(device) && getHubDevice(device) != null ? getHubDevice(device).getOwnerAccount() : device.getOwnerAccount()) : device.getOwnerAccount();
	}

	public static String getDeviceOwnerAlias(Device device) {
		// Same resolution as getDeviceOwnerAccount, returning the alias instead of the account.
		return isMyDevice(device) ? (isSubDevice(device) && getHubDevice(device) != null ? getHubDevice(device).getOwnerAlias() : device.getOwnerAlias()) : device.getOwnerAlias();
	}

	/**
	 * Returns null for a device that is not a sub-device, or when the hub id is not in
	 * DeviceCache.
	 */
	public static Device getHubDevice(Device device) {
		Device hubDevice = null;
		if (isSubDevice(device)) {
			String hubDeviceId = device.getHubDeviceId();
			hubDevice = DeviceCache.getInstance().getDevice(hubDeviceId);
		}
		return hubDevice;
	}

	/**
	 * DVR and NVR share DVR_NVR; any other value, including DV and null, throws
	 * IllegalArgumentException.
	 */
	public static ServiceType getServiceType(ProductType productType) {
		ServiceType serviceType = null;
		if (productType == ProductType.IPC) {
			serviceType = ServiceType.IPCAM;
		} else if (productType == ProductType.DOORBELL) {
			serviceType = ServiceType.DOORBELL;
		} else if (productType == ProductType.VISUAL_GARAGE_DOOR) {
			serviceType = ServiceType.GARAGE_DOOR;
		} else if (productType == ProductType.DVR) {
			serviceType = ServiceType.DVR_NVR;
		} else if (productType == ProductType.NVR) {
			serviceType = ServiceType.DVR_NVR;
		} else {
			throw new IllegalArgumentException("only video-class device has ServiceType");
		}
		return serviceType;
	}

	public static boolean isDvrOrNvr(Device device) {
		return device != null && (device.getProductTypes().contains(ProductType.DVR) || device.getProductTypes().contains(ProductType.NVR));
	}

	public static boolean isEapilDevice(Device device) {
		return device != null && device.getFeatures().contains(Feature.EAPIL_720_FISH_EYE);
	}

	public static boolean isFishDevice(Device device) {
		return device != null && device.getDeviceType() == DeviceType.FISH_EYE_IPC;
	}

	public static boolean isFishExternal(Device device) {
		return device != null && device.getFeatures().contains(Feature.FISH_EYE_EXTERNAL);
	}

	public static boolean isGarage(Device device) {
		return device != null && device.getDeviceType() == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA;
	}


	public static boolean isIpc(Device device) {
		return device != null && device.getProductTypes().contains(ProductType.IPC);
	}

	public static boolean isMyDevice(Device device) {
		boolean result;
		if (device == null) {
			result = false;
		} else {
			// Assumes UserCache holds a logged-in user, since getUser() is dereferenced directly.
			String userAccount = UserCache.getCache().getUser().getAccountName();
			if (isSubDevice(device) && getHubDevice(device) != null) { // 子设备按主设备的拥有者判断
				// Both sides are lowercased when non-null, so "Alice" matches "alice";
				// TextUtils.equals also counts two nulls as equal.
				result = TextUtils.equals(userAccount != null ? userAccount.toLowerCase() : userAccount, getHubDevice(device).getOwnerAccount() != null ? getHubDevice(device).getOwnerAccount().toLowerCase() : getHubDevice(device).getOwnerAccount());
			} else { //非子设备或无法获取主设备
				result = TextUtils.equals(userAccount != null ? userAccount.toLowerCase() : userAccount, device.getOwnerAccount() != null ? device.getOwnerAccount().toLowerCase() : device.getOwnerAccount());
			}
		}
		return result;
	}

	public static boolean isRing(Device device) {
		return device != null && device.getDeviceType() == DeviceType.RING;
	}

	public static boolean isSubDevice(Device device) {
		// Equal hub and device ids mark a standalone or hub device; TextUtils.equals makes two
		// null ids equal, while exactly one null id counts as a sub-device.
		return device != null && !TextUtils.equals(device.getHubDeviceId(), device.getDeviceId());
	}

	/**
	 * NOTE: 并非指全部支持本地预览的设备，内部是指Ipc, Doorbell, GarageDoor, Dvr/Nvr, Dv的几种设备
	 */
	public static boolean isVideoDevice(Device device) {
		return device != null && (
				device.getProductTypes().contains(ProductType.IPC) || device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR) || device.getProductTypes().contains(ProductType.DOORBELL) ||
						device.getProductTypes().contains(ProductType.NVR) || device.getProductTypes().contains(ProductType.DVR) || device.getProductTypes().contains(ProductType.DV));
	}

	public static void sortVideoDevice(List<Device> sourceList, Comparator<Device> deviceComparator) {
		// Sorts the caller's list in place.
		Collections.sort(sourceList, deviceComparator);
	}


	/**
	 * Orders online devices (ONLINE or SUSPEND) first, then the user's own, then by device id
	 * ignoring case.
	 */
	public static class DeviceComparator implements Comparator<Device> {

		@Override
		public int compare(Device o1, Device o2) {
			/**
			 * 在线性质
			 * 在线（Online）和休眠（Suspend）的设备都被识别为在线的设备
			 * 其余状态的设备被认为是下线的设备
			 */

			OnlineType online1 = o1.getOnlineType();
			OnlineType online2 = o2.getOnlineType();

			boolean isOnline1 = online1 == OnlineType.ONLINE || online1 == OnlineType.SUSPEND;
			boolean isOnline2 = online2 == OnlineType.ONLINE || online2 == OnlineType.SUSPEND;

			// 拥有状态
			boolean isMine1 = isMyDevice(o1);
			boolean isMine2 = isMyDevice(o2);

			// 设备ID
			String deviceId1 = o1.getDeviceId();
			String deviceId2 = o2.getDeviceId();

			int result;
			// 在线设备优先，其次自己的设备，最后按设备ID排序
			if (isOnline1 && !isOnline2) {
				result = -1;
			} else if (isOnline1 || !isOnline2) {
				if (isMine1 && !isMine2) {
					result = -1;
				} else if (isMine1 || !isMine2) {
					// Same online and ownership state: e.g. "cam-B" against "Cam-a" gives a
					// positive result, so "Cam-a" sorts first.
					result = deviceId1.compareToIgnoreCase(deviceId2);
				} else {
					result = 1;
				}
			} else {
				// o1 offline and o2 online, so o1 goes after o2.
				result = 1;
			}
			return result;
		}
	}

}

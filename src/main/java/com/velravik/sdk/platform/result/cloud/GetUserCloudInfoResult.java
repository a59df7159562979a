/*
 * Builds the user's cloud service list from a response and offers a view of it with alert records
 * removed. The constructor calls createBy, which accepts code 0 or 7733 and converts every body
 * entry into a UserCloudInfo, scaling start and expiry times from seconds to milliseconds. An
 * entry whose service state maps to ASSURANCE_SERVICE is stored as UNUSED. Any other entry takes
 * its use type from b_used and drops earlier assurance entries for the same device through
 * removeAssuranceService. excludeAlarmCloudInfoList edits the same infos list in place, so
 * getUserCloudInfoList sees its changes afterwards.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.Country;
import com.velravik.sdk.platform.constant.cloud.SaveSite;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 获取用户云信息结果
 */
public class GetUserCloudInfoResult extends PlatformApiResult<GetUserCloudInfoResponse> {
    private List<UserCloudInfo> infos;

    public GetUserCloudInfoResult(GetUserCloudInfoResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * 删除已加入列表中该设备的动检录像服务
     *
     * @param deviceId
     */
    private void removeAssuranceService(String deviceId) {
        // Does nothing while infos is null; otherwise it removes through the iterator, so the list
        // can shrink during the walk without a ConcurrentModificationException.
        if (infos != null) {
            Iterator<UserCloudInfo> it = infos.iterator();
            UserCloudInfo info;
            while (it.hasNext()) {
                info = it.next();
                // Matches on device id and record type together, so the device's other services
                // stay in the list.
                if (info.getDeviceId().equals(deviceId)
                        && info.getServiceRecordType() == ServiceRecordType.ASSURANCE_SERVICE) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 装配数据
     *
     * @param response
     */
    @Override
    public void createBy(GetUserCloudInfoResponse response) {
        List<GetUserCloudInfoResponse.Body> bodyList = response.body;
        // Code 7733 is accepted on equal terms with 0; any other code, or a null body, leaves
        // infos null.
        if ((response.getCode() == 0 || 7733 == response.getCode()) && bodyList != null) {
            infos = new ArrayList<UserCloudInfo>();
            UserCloudInfo info;
            for (GetUserCloudInfoResponse.Body body : bodyList) {
                info = new UserCloudInfo();
                // The two branches copy the same fields and differ only in the use type and in the
                // removal call at the end of the else branch.
                if (ServiceRecordType.getType(body.service_state) == ServiceRecordType.ASSURANCE_SERVICE) {
                    info.setUseType(UseType.UNUSED);// 没有服务信息
                    info.setId(body.id);
                    info.setCloudId(body.cloud_id);
                    info.setOrderId(body.order_id);
                    info.setServiceId(body.service_id);
                    info.setServiceType(ServiceType.getType(body.service_type));
                    info.setServiceRecordType(ServiceRecordType.getType(body.service_state));
                    info.setServiceName(body.service_name);
                    info.setDesc(body.desc);
                    info.setSpaceSize(body.space_size);
                    info.setUsedSpaceSize(body.used_space_size);
                    info.setTimeLen(body.time_len);
                    info.setDeviceId(body.device_id);
                    info.setChannel(body.chan_no);
                    info.setCountry(Country.getCountry(body.country));
                    // Start and expiry times arrive in seconds and are stored in milliseconds, so
                    // 5 becomes 5000.
                    info.setCreateTime(body.start_time * 1000L);
                    info.setExpireTime(body.expire_time * 1000L);
                    info.setSitePath(body.site_path);
                    info.setSaveSite(SaveSite.getType(body.save_site));
                    info.setCloudUrl(body.cloud_url);
                    info.setCloudBucket(body.cloud_bucket);
                    info.setPhotoParam(body.photo_param);
                    info.setPhotoUrl(body.photo_url);
                    info.setCycleId(body.cycle_id);
                    info.setCycleState(body.auto_pay);
                    info.setPayMethod(body.dana_type);
                    info.setCycleDays(body.cycle_days);
                } else {
                    info.setUseType(UseType.getType(body.b_used));
                    info.setId(body.id);
                    info.setCloudId(body.cloud_id);
                    info.setOrderId(body.order_id);
                    info.setServiceId(body.service_id);
                    info.setServiceType(ServiceType.getType(body.service_type));
                    info.setServiceRecordType(ServiceRecordType.getType(body.service_state));
                    info.setServiceName(body.service_name);
                    info.setDesc(body.desc);
                    info.setSpaceSize(body.space_size);
                    info.setUsedSpaceSize(body.used_space_size);
                    info.setTimeLen(body.time_len);
                    info.setDeviceId(body.device_id);
                    info.setChannel(body.chan_no);
                    info.setCountry(Country.getCountry(body.country));
                    info.setCreateTime(body.start_time * 1000L);
                    info.setExpireTime(body.expire_time * 1000L);
                    info.setSitePath(body.site_path);
                    info.setSaveSite(SaveSite.getType(body.save_site));
                    info.setCloudUrl(body.cloud_url);
                    info.setCloudBucket(body.cloud_bucket);
                    info.setPhotoParam(body.photo_param);
                    info.setPhotoUrl(body.photo_url);
                    info.setCycleId(body.cycle_id);
                    info.setCycleState(body.auto_pay);
                    info.setPayMethod(body.dana_type);
                    info.setCycleDays(body.cycle_days);
                    // Removal only reaches entries already added, so the outcome depends on body
                    // order: bodies [assurance dev1, normal dev1] end as [normal], but [normal
                    // dev1, assurance dev1] keep both.
                    removeAssuranceService(body.device_id);
                }
                // Every body entry yields exactly one list entry here, whichever branch built it.
                infos.add(info);
            }
        }
    }

    /**
     * 获取云信息列表，但是排除警报信息
     *
     * @return
     */
    public List<UserCloudInfo> excludeAlarmCloudInfoList() {
        // A null infos is returned as null, with nothing else done.
        if (infos != null) {
            List<String> dids = new ArrayList<String>();
            Iterator<UserCloudInfo> it = infos.iterator();
            UserCloudInfo info;
            while (it.hasNext()) {
                info = it.next();
                // Alert entries are removed from the stored list itself, and their device ids are
                // collected, duplicates included.
                if (info.getServiceRecordType() == ServiceRecordType.ALERT_RECORD) {
                    dids.add(info.getDeviceId());
                    it.remove();
                }
            }
            if (dids.size() > 0) {
                boolean isBind;
                UserCloudInfo dupInfo;
                ServiceType dupServiceType;
                // Each collected device with no other entry left gets one placeholder;
                // placeholders are appended inside this loop, so a repeated device id finds the
                // one just added and no second placeholder is made.
                for (String dupdid : dids) {
                    isBind = false;
                    dupServiceType = ServiceType.IPCAM;
                    Iterator<UserCloudInfo> dupIt = infos.iterator();
                    while (dupIt.hasNext()) {
                        dupInfo = dupIt.next();
                        if (dupInfo.getDeviceId().equals(dupdid)) {
                            isBind = true;
                            // dupServiceType is only read when no match was found, and then it
                            // still holds IPCAM, so every placeholder carries IPCAM.
                            dupServiceType = dupInfo.getServiceType();
                            break;
                        }
                    }
                    if (!isBind) {
                        UserCloudInfo newInfo = new UserCloudInfo();
                        newInfo.setUseType(UseType.UNUSED);// 没有服务信息
                        newInfo.setServiceType(dupServiceType);
                        newInfo.setId("");
                        newInfo.setCloudId("");
                        newInfo.setDeviceId(dupdid);
                        // Placeholders get an expiry of -1, an empty id and cloud id, and the
                        // UNUSED use type; no other fields are set.
                        newInfo.setExpireTime(-1);
                        infos.add(newInfo);
                    }
                }
            }
        }
        // Returns the same list object that getUserCloudInfoList returns, so later calls act on
        // the already filtered list.
        return infos;
    }

    /**
     * 获取用户云信息列表
     *
     * @return
     */
    public List<UserCloudInfo> getUserCloudInfoList() {
        return infos;
    }

    /**
     * 设置用户云信息列表
     *
     * @param infos
     */
    public void setUserCloudInfoList(List<UserCloudInfo> infos) {
        // Replaces the list; later calls to excludeAlarmCloudInfoList edit the list passed in
        // here.
        this.infos = infos;
    }
}

/*
 * Downloads the index header of a cloud recording and decodes it into a CloudIndexEntity. Each
 * getIndexOfCloudInfo call stops any download left from an earlier call, starts a new download
 * helper and keeps it in mDownloadHelper. The data and error listeners report to the registered
 * callback only while their helper is still the current one, so a request that has been replaced
 * stays silent. Header fields come from fixed byte offsets, and the duration is read as a
 * little-endian int.
 */
package com.velravik.sdk.cloud.player;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.download.CloudRecordDownloadHelper;
import com.velravik.sdk.cloud.entity.CloudIndexEntity;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;

import java.util.Arrays;
import java.util.UUID;

public class CloudRecordIndexHelper {

    /**
     * A random id generated once per instance and passed to every download helper this instance
     * creates.
     */
    private volatile String uuid;

    /**
     * The most recently started download. Each listener compares its own helper with this field to
     * decide whether to report.
     */
    private volatile CloudRecordDownloadHelper mDownloadHelper;

    private CloudRecordStorageType cloudType;

    private OnCloudRecordIndexCallback onCloudRecordIndexCallback;

    public CloudRecordIndexHelper() {
        uuid = UUID.randomUUID().toString();
        cloudType = CloudRecordStorageType.FILE_STORAGE;
    }

    // 转换byte[]到int型逻辑（小端序）
    private static int byteArrayToInt(byte[] bs) {
        // Only the first four bytes are read. For {0x10, 0x27, 0x00, 0x00} the result is 0x2710 =
        // 10000, and a set top bit in the fourth byte gives a negative int.
        int address = (bs[0] & 0xff) | ((bs[1] & 0xff) << 8) | ((bs[2] & 0xff) << 16) | ((bs[3] & 0xff) << 24);
        return address;
    }

    public interface OnCloudRecordIndexCallback {
        void onCloudIndex(CloudIndexEntity cloudIndexEntity);

        void onCloudIndexFailure();
    }

    public void getIndexOfCloudInfo(String ip, String path, final String token) {
        if (mDownloadHelper != null) {
            mDownloadHelper.stopDownload();
        }
        final CloudRecordDownloadHelper helper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(), uuid, true,
                cloudType, 0, ip, path, token, false, true);
        mDownloadHelper = helper;
        mDownloadHelper.setOnDownloadDatasListener(new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String clientToken, String dpsToken, int type, int errorId,
                    byte[] indexBytes, int
                            length, boolean isM3u8File, boolean isKeepRecord) {
                CloudIndexEntity cloudIndex = new CloudIndexEntity();
                cloudIndex.setFile_version(indexBytes[0]);
                cloudIndex.setAudio_codec(DataCode.getDataCode(indexBytes[1]));
                cloudIndex.setVideo_codec(DataCode.getDataCode(indexBytes[2]));
                cloudIndex.setFile_level(indexBytes[4]);

                cloudIndex.setDuration(byteArrayToInt(Arrays.copyOfRange(indexBytes, 12, 16)));
                // Clearing the listener after the first data callback stops any later callbacks
                // from this helper from being decoded again.
                helper.setOnDownloadDatasListener(null);
                if (onCloudRecordIndexCallback != null && helper == mDownloadHelper) {
                    onCloudRecordIndexCallback.onCloudIndex(cloudIndex);
                }
            }
        });
        mDownloadHelper.setOnDownloadErrorCallback(new CloudRecordDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception e) {
                if (onCloudRecordIndexCallback != null && helper == mDownloadHelper) {
                    onCloudRecordIndexCallback.onCloudIndexFailure();
                }
            }
        });
        mDownloadHelper.startDownload();
    }

    public void setOnCloudRecordIndexCallback(OnCloudRecordIndexCallback onCloudRecordIndexCallback) {
        this.onCloudRecordIndexCallback = onCloudRecordIndexCallback;
    }

}

/*
 * Holds one lazily created instance that connects the device layer to the application. install
 * stores the builder and passes its context to SdkManager and ContextUtil. It then parses DNS and
 * config, gives the resolved server addresses to SdkManager, and subscribes to network changes
 * that resolve DNS again and refresh the Wi-Fi BSSID. Finally it acquires a multicast lock and
 * marks the instance installed. destroy closes SdkManager, releases the lock, removes both
 * callbacks and clears the flag, so install may run again. Every service getter returns what that
 * service's own static accessor returns.
 */
package com.velravik.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.exception.UnInstalledException;
import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.service.AppService;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.platform.service.FamilyService;
import com.velravik.sdk.platform.service.IotBlobDeviceService;
import com.velravik.sdk.platform.service.IotDeviceService;
import com.velravik.sdk.platform.service.LocationService;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.platform.service.PlatformDeviceInfoService;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.platform.service.RomUpdateService;
import com.velravik.sdk.platform.service.SuspendService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.AirlinkService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.romcheck.RomUpgradeCheckService;
import com.velravik.sdk.romupgrade.iot.IoTRomUpgradeService;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpgradeService;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;

import java.io.File;
import java.util.Map;

/**
 * Singleton implementation behind Velravik. Only getDeviceSdk, the platform device and info
 * services, the family service and destroy check the installed flag; the other getters return
 * their services whether or not install has run.
 */
class VelravikImpl extends Velravik {

    /**
     * Volatile, so a write from install or destroy on one thread is seen by checkInstalled on
     * another. It becomes true only after every install step has succeeded, so an exception
     * partway through leaves it false.
     */
    private volatile boolean installed = false;
    private SdkBuilder sdkBuilder;
    /**
     * These three are kept so destroy can release the lock and remove the same callback objects
     * that install registered.
     */
    private WifiManager.MulticastLock multicastLock;
    /**
     * Stays null when a DNS result already exists at install time, because no callback is
     * registered in that branch.
     */
    private DnsManager.DnsResultCallback dnsResultCallback;
    private NetChangeCallback netChangeCallback;

    @Override
    public Velravik install(SdkBuilder sdkBuilder) {
        LogUtil.d("VelravikImpl","install sdk");
        // The null builder and a second install are both rejected before any state changes, so
        // destroy must run before install is called again.
        if (sdkBuilder == null) {
            throw new NullPointerException("builder is null ");
        }
        if (installed) {
            throw new RuntimeException("Velravik has been installed!");
        }

        this.sdkBuilder = sdkBuilder;
        LogUtil.d("VelravikImpl","set sdkbuilder");
        SdkManager.get().openSdk(sdkBuilder.getContext());
        SdkManager.get().setContext(sdkBuilder.getContext());
        ContextUtil.get().setContext(sdkBuilder.getContext());

        DnsManager.getInstance().parse();
        // A config verification error is only printed to the stack trace and install carries on.
        try {
            ConfigParseHelper.getInstance().init(sdkBuilder.getContext());
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
        }
        // If parse has not produced a result yet, the callback sets both server IPs when the
        // result arrives. Otherwise the current map is used at once. A missing key yields a null
        // IP passed to setServerIP.
        if (DnsManager.getInstance().getDnsResult() == null) {
            DnsManager.getInstance().addDnsResultCallback(dnsResultCallback = new DnsManager.DnsResultCallback() {
                @Override
                public void onResult(Map<String, String> stringStringMap) {
                    String appconnip = stringStringMap.get("app-conn-policy.ictun.com");
                    String videoip = stringStringMap.get("video-policy.ictun.com");
                    SdkManager.get().setServerIP(appconnip, videoip);
                }
            });
        } else {
            String appconnip = DnsManager.getInstance().getDnsResult().get("app-conn-policy.ictun.com");
            String videoip = DnsManager.getInstance().getDnsResult().get("video-policy.ictun.com");
            SdkManager.get().setServerIP(appconnip, videoip);
        }

        // On each network change other than NONE, DNS is parsed again. The BSSID is then taken
        // from the current Wi-Fi info. If there is none and the network is mobile, the BSSID is
        // reset to the all-zero address. In any other case the previous BSSID stays.
        NetChangeManager.getSingleInstance().subscribeObserver(netChangeCallback = new NetChangeCallback() {
            @Override
            public boolean isNoNetNotify() {
                return false;
            }

            @Override
            public void netChangeCall(NetDetailType netDetailType) {
                LogUtil.d("SEARCH","TYPE = "+netDetailType);
                if (netDetailType != NetDetailType.NONE) {
                    DnsManager.getInstance().parse();
                }
                if (NetStateDetailUtil.getCurrentWifiInfo() != null && NetStateDetailUtil.getCurrentWifiInfo().getBssid() != null) {
                    SdkManager.get().setWifiBSSID(NetStateDetailUtil.getCurrentWifiInfo().getBssid());
                    LogUtil.d("SERACH"," CurrentWifiInfo()"+NetStateDetailUtil.getCurrentWifiInfo() +"Bssid"+ NetStateDetailUtil.getCurrentWifiInfo().getBssid());
                } else if (NetStateBaseUtil.getNetType() == NetType.MOBILE) {
                    SdkManager.get().setWifiBSSID("00:00:00:00:00:00");
                }
            }
        });
        // The callback runs only on later changes, so the BSSID of the Wi-Fi network joined at
        // install time is set here once.
        if (NetStateDetailUtil.getCurrentWifiInfo() != null && NetStateDetailUtil.getCurrentWifiInfo().getBssid() != null) {
            SdkManager.get().setWifiBSSID(NetStateDetailUtil.getCurrentWifiInfo().getBssid());
        }

        // The Android multicast lock lets the app receive multicast packets. The lock is reference
        // counted by default, so each install acquires one hold and the matching destroy releases
        // it.
        WifiManager wifi = (WifiManager) sdkBuilder.getContext().getSystemService(Context.WIFI_SERVICE);
        multicastLock = wifi.createMulticastLock("com.velravik.video.sdk.MULTICAST_LOCK");
        multicastLock.acquire();

        installed = true;

        // Error-log reporting is always turned off here, whatever the builder holds.
        debugSdk(sdkBuilder.isReportLog(), false);
        return this;
    }


    @Override
    public void destroy() {
        // Throws UnInstalledException if install has not completed. The stored builder is not
        // cleared, so getBuilder still returns it after destroy.
        checkInstalled();
        SdkManager.get().closeSdk();
        multicastLock.release();
        NetChangeManager.getSingleInstance().unsubscribeObserver(netChangeCallback);
        DnsManager.getInstance().removeDnsResultCallback(dnsResultCallback);
        installed = false;
    }

    @Override
    public void adbLog() {}

    @Override
    public SdkBuilder getBuilder() {
        return sdkBuilder;
    }

    @Override
    public AirlinkService getAirlinkService() {
        return AirlinkService.getService();
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        return DeviceInfoService.getDeviceInfoService();
    }

    @Override
    public MessageService getMessageService() {
        return MessageService.getService();
    }

    @Override
    public IoTRomUpgradeService getIotRomUpgradeService() {
        return IoTRomUpgradeService.getInstance();
    }

    @Override
    public IpcRomUpgradeService getIpcRomUpgradeService() {
        return IpcRomUpgradeService.getInstance();
    }

    /**
     * Throws UnInstalledException before install, unlike the getters that are not guarded.
     */
    @Override
    public SdkManager getDeviceSdk() {
        checkInstalled();
        return SdkManager.get();
    }

    @Override
    public PlatformDeviceService getPlatformDeviceService() {
        checkInstalled();
        return PlatformDeviceService.getInstance();
    }

    @Override
    public PlatformDeviceInfoService getPlatformDeviceInfoService() {
        checkInstalled();
        return PlatformDeviceInfoService.getInstance();
    }

    @Override
    public FamilyService getFamilyService() {
        checkInstalled();
        return FamilyService.getInstance();
    }

    @Override
    public IotDeviceService getIotDeviceService() {
        return IotDeviceService.getService();
    }

    @Override
    public IotBlobDeviceService getIotBlobDeviceService() {
        return IotBlobDeviceService.getService();
    }

    @Override
    public SuspendService getSuspendService() {
        return SuspendService.getInstance();
    }

    @Override
    public AppService getAppService() {
        return AppService.getService();
    }

    @Override
    public PushStatusService getPushStatusService() {
        return PushStatusService.getInstance();
    }

    @Override
    public CloudService getCloudService() {
        return CloudService.getService();
    }

    @Override
    public LocationService getLocaitonService() {
        return LocationService.getService();
    }

    @Override
    public RomUpdateService getRomUpdateService() {
        return RomUpdateService.getService();
    }

    @Override
    public RomUpgradeCheckService getRomUpgradeCheckService() {
        return RomUpgradeCheckService.getInstance();
    }

    @Override
    public AccountService getAccountServiceV5() {
        return AccountService.getService();
    }

    /**
     * This is the single guard used by destroy and the guarded getters. It throws instead of
     * returning a flag, so callers need no check of their own.
     */
    private void checkInstalled() {
        if (!installed) {
            throw new UnInstalledException();
        }
    }

    /**
     * When reportLog is on, a velravik_debug directory is created under the base directory; a failed
     * mkdir is ignored.
     */
    private void debugSdk(boolean reportLog, boolean reportErrorLog) {
        SdkManager.debug(reportLog, reportErrorLog);
        if (reportLog) {
            File baseDir = getDebugFile();
            File debugDir = new File(baseDir, "velravik_debug");
            if (!debugDir.exists()) {
                debugDir.mkdir();
            }
        }
    }

    /**
     * Uses the external storage root only when that storage is both emulated and mounted. In every
     * other case it falls back to the download cache directory.
     */
    private File getDebugFile() {
        File baseDir;
        if (Environment.isExternalStorageEmulated() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getDownloadCacheDirectory();
        }
        return baseDir;
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, once and
     * thread-safely through class initialisation.
     */
    private static class InstanceHolder {
        static final VelravikImpl instance = new VelravikImpl();
    }

    static VelravikImpl getInstance() {
        return InstanceHolder.instance;
    }

}

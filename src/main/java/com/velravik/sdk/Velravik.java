/*
 * Defines the SDK's single entry point as an abstract class whose one instance comes from
 * VelravikImpl.getInstance(). Callers reach it through get(), set it up once with install() and an
 * SdkBuilder, and release it with destroy(). Each getter returns one device SDK or cloud platform
 * service. The account, airlink and device info services come from the v5 package, and the rest
 * from platform.service and the ROM upgrade packages.
 */
package com.velravik.sdk;

import com.velravik.sdk.device.SdkManager;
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

/**
 * Entry of the SDK: {@link #get()} hands back the one instance, {@link #install(SdkBuilder)} sets
 * it up, and the getters give the services of the device SDK and the cloud platform.
 */
public abstract class Velravik {

    /**
     * Each call asks VelravikImpl for its instance; nothing is cached in this class.
     */
    public static Velravik get() {
        return VelravikImpl.getInstance();
    }

    /**
     * Opens the native SDK, starts DNS and network watching; throws if already installed.
     */
    public abstract Velravik install(SdkBuilder sdkBuilder);

    public abstract void destroy();

    public abstract void adbLog();

    public abstract SdkBuilder getBuilder();

    /**
     * This getter, getDeviceInfoService() and getAccountServiceV5() return services from the v5
     * package.
     */
    public abstract AirlinkService getAirlinkService();

    public abstract DeviceInfoService getDeviceInfoService();

    public abstract MessageService getMessageService();

    public abstract IoTRomUpgradeService getIotRomUpgradeService();

    public abstract IpcRomUpgradeService getIpcRomUpgradeService();

    public abstract SdkManager getDeviceSdk();

    public abstract PlatformDeviceService getPlatformDeviceService();

    public abstract PlatformDeviceInfoService getPlatformDeviceInfoService();

    public abstract FamilyService getFamilyService();

    public abstract IotDeviceService getIotDeviceService();

    public abstract IotBlobDeviceService getIotBlobDeviceService();

    public abstract SuspendService getSuspendService();

    public abstract AppService getAppService();

    public abstract PushStatusService getPushStatusService();

    public abstract CloudService getCloudService();

    public abstract LocationService getLocaitonService();

    public abstract RomUpdateService getRomUpdateService();

    public abstract RomUpgradeCheckService getRomUpgradeCheckService();

    public abstract AccountService getAccountServiceV5();
}

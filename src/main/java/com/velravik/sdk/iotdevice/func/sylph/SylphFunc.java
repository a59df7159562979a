/*
 * Requests sensor readings from a SYLPH device through the platform's IoT device service and turns
 * each report into a typed result. Each public method first checks isInstalled(). If that fails,
 * it returns an Observable that fails with NotInstalledDeviceException. Otherwise it calls
 * getDeviceReportData with the caller's channel, mDevice's id and the command for that reading.
 * Inside map, the raw report is wrapped in a result object and handle() is called on it before it
 * is emitted. Only the air-quality path also copies the parsed values into the cached Device's
 * SylphExtentData.
 */
package com.velravik.sdk.iotdevice.func.sylph;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.sylph.result.ObtainAirQualityResult;
import com.velravik.sdk.iotdevice.func.sylph.result.ObtainHumidityResult;
import com.velravik.sdk.iotdevice.func.sylph.result.ObtainTemperatureResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SylphExtentData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import rx.Observable;
import rx.functions.Func1;

public class SylphFunc extends BaseFunc {

    /**
     * Binds this function set to ProductType.SYLPH through the base constructor; mDevice and
     * isInstalled() come from BaseFunc.
     */
    public SylphFunc() {
        super(ProductType.SYLPH);
    }

    /**
     * The device id is read when this method runs, but the request and mapping happen only when
     * the returned Observable is subscribed to.
     */
    public Observable<ObtainAirQualityResult> obtainAirQuality(int channel) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService().getDeviceReportData(channel,
                    mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_SENSER_AIR_QUALITY.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainAirQualityResult>() {
                        @Override
                        public ObtainAirQualityResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainAirQualityResult result = new ObtainAirQualityResult(getDeviceReportDataResult);
                            // handle() runs before the result is read for the cache update or
                            // emitted, so both see whatever processing it does.
                            result.handle();
                            // mDevice is read again at emission time, so the cache update uses the
                            // device this instance holds at that moment.
                            updateExtendData(SylphFunc.this.mDevice.getDeviceId(), result);
                            return result;
                        }
                    });
        } else {
            // The failure is delivered to the subscriber rather than thrown, so callers see a
            // missing device in onError.
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Same flow as obtainAirQuality with the humidity command, but the cached device is left
     * untouched.
     */
    public Observable<ObtainHumidityResult> obtainHumidity(int channel) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService().getDeviceReportData(channel,
                    mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_SENSER_HUMIDITY.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainHumidityResult>() {
                        @Override
                        public ObtainHumidityResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainHumidityResult result = new ObtainHumidityResult(getDeviceReportDataResult);
                            result.handle();
                            return result;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * Same flow with the temperature command; the cache is not updated here either.
     */
    public Observable<ObtainTemperatureResult> obtainTemperature(int channel) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService().getDeviceReportData(channel,
                    mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_SENSER_TEMPERATURE.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainTemperatureResult>() {
                        @Override
                        public ObtainTemperatureResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainTemperatureResult result = new ObtainTemperatureResult(getDeviceReportDataResult);
                            result.handle();
                            return result;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * If the id is not in DeviceCache, nothing happens. Otherwise every value in the result
     * overwrites the matching SylphExtentData field, including temperature and humidity taken from
     * the air-quality report.
     */
    private void updateExtendData(String deviceId, ObtainAirQualityResult result) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            DeviceExtendData extendData = device.getExtendData();
            // Extend data that is missing or of another type is replaced by a new SylphExtentData
            // set on the device, so the casts below cannot fail.
            if (extendData == null || !(extendData instanceof SylphExtentData)) {
                extendData = new SylphExtentData();
                device.setExtendData(extendData);
            }
            ((SylphExtentData) extendData).setTemperature(result.getTemperature());
            ((SylphExtentData) extendData).setHumidity(result.getHumidity());
            ((SylphExtentData) extendData).setAirQuality(result.getAirQuality());
            ((SylphExtentData) extendData).setCO(result.getCO());
            ((SylphExtentData) extendData).setCO2(result.getCO2());
            ((SylphExtentData) extendData).setHCHO(result.getHCHO());
            ((SylphExtentData) extendData).setNO2(result.getNO2());
            ((SylphExtentData) extendData).setO3(result.getO3());
            ((SylphExtentData) extendData).setPM10(result.getPM10());
            ((SylphExtentData) extendData).setPM25(result.getPM25());
            ((SylphExtentData) extendData).setSO2(result.getSO2());
        }
    }
}

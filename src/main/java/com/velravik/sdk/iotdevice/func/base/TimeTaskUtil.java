/*
 * Sends and reads timer tasks for a device and turns each platform reply into a caller-chosen
 * result subclass. controlTimeTask serializes the tasks with timeTasksToBytes and sends them as
 * one run command. obtainTimeTask reads report data instead. Both then build the result through
 * reflection and call handle() on it before emitting. Class checks and reflection run inside
 * flatMap, so their failures happen only when a reply arrives, not when the method is called.
 */
package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.entity.AbstractTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import rx.Observable;

public class TimeTaskUtil {

    /**
     * 控制定时任务
     */
    public static <T extends IotRunResult> Observable<T>
    controlTimeTask(int deviceModel, String deviceId, String deviceIdentityCard,
                    String moduleId, final Class<T> tClass, List<? extends AbstractTimeTask> timeTaskList) {
        // Holds exactly one element: all tasks joined into a single byte array.
        List<byte[]> byteList = new ArrayList<>();
        byteList.add(timeTasksToBytes(timeTaskList));
        Observable<IotRunCmdResult> b_2
                = Velravik.get().getIotDeviceService().iotRunCmd(deviceModel, deviceId, moduleId,
                deviceIdentityCard, null, null, null, byteList);

        // Each reply yields exactly one emitted result or one error.
        return b_2.flatMap(new Func1<IotRunCmdResult, Observable<T>>() {
            @Override
            public Observable<T> call(IotRunCmdResult iotRunCmdResult) {
                if (tClass == null) {
                    throw new NullPointerException("null class passed to TimeTaskUtil controlTimeTask");
                }
                // The base class is abstract and cannot be instantiated, so it is rejected with a
                // clear message before reflection is attempted.
                if (tClass == IotRunResult.class) {
                    throw new RuntimeException("can not pass IotRunResult.class to TimeTaskUtil controlTimeTask");
                }
                try {
                    // getConstructor finds only public constructors, so tClass must declare a
                    // public constructor taking exactly one IotRunCmdResult; if it does not, the
                    // NoSuchMethodException branch below is taken.
                    T t = tClass.getConstructor(IotRunCmdResult.class).
                            newInstance(iotRunCmdResult);
                    // Runs fillData so the subclass fields are set before subscribers see the
                    // object.
                    t.handle();
                    return Observable.just(t);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the subclass constructor arrives here wrapped.
                    // Each reflective failure is printed and then falls through to the error
                    // Observable below.
                    e.printStackTrace();
                }
                return Observable.error(new RuntimeException("TimeTaskUtil controlTimeTask exception"));
            }
        });
    }

    /**
     * 得到定时任务
     */
    public static <T extends IotReportCmdResult> Observable<T>
    obtainTimeTask(int productType, String productCode, String classCode,
                   final Class<T> tClass) {
        Observable<GetDeviceReportDataResult> b_2 =
                Velravik.get().getIotDeviceService().getDeviceReportData(productType, productCode, classCode);

        // Mirror of controlTimeTask for the report channel; tClass needs a public constructor
        // taking one GetDeviceReportDataResult.
        return b_2.flatMap(new Func1<GetDeviceReportDataResult, Observable<T>>() {
            @Override
            public Observable<T> call(GetDeviceReportDataResult getDeviceReportDataResult) {
                if (tClass == null) {
                    throw new NullPointerException("null class passed to TimeTaskUtil obtainTimeTask");
                }
                if (tClass == IotReportCmdResult.class) {
                    throw new RuntimeException("can not pass IotReportCmdResult.class to TimeTaskUtil obtainTimeTask");
                }
                try {
                    T t = tClass.getConstructor(GetDeviceReportDataResult.class).
                            newInstance(getDeviceReportDataResult);
                    t.handle();
                    return Observable.just(t);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                return Observable.error(new RuntimeException("TimeTaskUtil obtainTimeTask exception"));
            }
        });
    }

    /**
     * Concatenates each task's bytes in list order and skips null entries. For example, tasks that
     * convert to 3 bytes and 2 bytes give a 5-byte array, and an empty list gives a zero-length
     * array.
     */
    public static byte[] timeTasksToBytes(List<? extends AbstractTimeTask> timeTaskList) {
        if (timeTaskList == null) {
            throw new NullPointerException("TimeTaskUtil timeTasksToBytes null parameter");
        }
        List<Byte> byteList = new ArrayList<>();
        for (AbstractTimeTask timeTask : timeTaskList) {
            if (timeTask == null) {
                continue;
            }
            byte[] data = timeTask.convertThisToBytes();
            for (int j = 0; j < data.length; j++) {
                byteList.add(data[j]);
            }
        }
        // Copies the boxed list into a primitive array of exactly the collected length.
        byte[] dstBytes = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            dstBytes[i] = byteList.get(i);
        }
        return dstBytes;
    }
}

/*
 * Java handle to a native video decoder from the decoder library, created with an int type that
 * getType returns. The constructor sets up native state using the app key from the manifest
 * meta-data. setFormat then chooses a color format and marks the decoder usable, and destroy
 * clears that mark before native teardown. Callers push NAL units with
 * consumeNalUnitsFromDirectBuffer, poll isFrameReady, and read frames into direct buffers through
 * allocDecodeBuffer, decodeFrameToDirectBuffer or copyFrameDataToRGB. Recording goes through
 * startRecord, writeAudioData and stopRecord.
 */
package com.velravik.video.jni;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class Decoder {

    private static final String META_DATA_KEY = "app_key";

    static {
        System.loadLibrary("decoder");
    }

    private AtomicBoolean screenShot = new AtomicBoolean(false);

    private int cdata;

    private static byte[] buffer = new byte[8];

    private Bitmap bitmap;

    private int mType;

    public static final int DECODE_TYPE_H264 = 1;
    public static final int DECODE_TYPE_MPEG4 = 3;
    public static final int DECODE_TYPE_H265 = 4;

    public static final int COLOR_FORMAT_YUV420 = 0;
    public static final int COLOR_FORMAT_RGB565LE = 1;
    public static final int COLOR_FORMAT_BGR32 = 2;//视频RGB编码的格式

    private int colorFormat;
    /**
     * Stays -1 until setFormat is called, so a getFormat result of -1 means no format has been
     * chosen.
     */
    private int mFormat = -1;
    /**
     * Stores the format and passes it to native code, and only then sets the usable flag.
     */
    public void setFormat(int format) {
        mFormat = format;
        nativeSetFormat(format);
        setCanUse(true);
    }

    /**
     * Read by canUse; false from construction until setFormat, and false again after destroy.
     */
    private AtomicBoolean mCanUse = new AtomicBoolean(false);

    public boolean canUse() {
        return mCanUse.get();
    }

    public void setCanUse(boolean canUse) {
        mCanUse.set(canUse);
    }

    /**
     * Native init runs before mType is assigned; the key passed may be empty or null when the
     * manifest lacks it.
     */
    public Decoder(Context context, int type) {
        nativeInit(context, getAppKey(context), type);
        this.mType = type;
    }

    /**
     * Returns an empty string when the package lookup fails or there is no meta-data bundle.
     * Returns null when the bundle has no app_key entry, and the cast throws if that entry is not
     * a String.
     */
    private String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info == null)
                return "";
            Bundle bundle = info.metaData;
            if (bundle == null) {
                return "";
            }

            String appKey = (String) bundle.get(META_DATA_KEY);
            return appKey;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private native void nativeInit(Context mContext, String metaDataValue, int type);

    private native void nativeSetFormat(int format);

    /**
     * Clears the usable flag before native teardown, so code that checks canUse stops using the
     * decoder first.
     */
    public void destroy() {
        mCanUse.set(false);
        nativeDestroy();
    }

    private native void nativeDestroy();

    public native void changeResolution();

    public native boolean isFrameReady();

    public native long decodeFrameToDirectBuffer(ByteBuffer nalUnits, int nalUnitsSize);//将已解码的数据零拷贝到java端的ByteBuff，要先调用allocDecodeBuffer

    public native ByteBuffer allocDecodeBuffer(int numBytes); //让底层分配一块内存用于零拷贝到java端使用

    public native int freeDecodeBuffer(ByteBuffer directBuffer);//释放掉底层会跟java端共享内存的ByteBuff

    public native void consumeNalUnitsFromDirectBuffer(ByteBuffer nalUnits, int sizeInBytes, long hostreceiverstamp, boolean saveFrameFork);//传进NalUnit

    public static native boolean nativeCheckAuth(Context mContext, String metaDataValue);//鉴权

    public native int getOutputByteSize();//获得已解码的数据帧大小

    public native int getWidth();//获得视频宽Width

    public native int getHeight();//获得视频高Height

    public native long copyFrameDataToRGB(ByteBuffer targetBuffer);//将锁存的frame写到targetBytes

    public native int startRecord(String path, int recordType);

    public native void stopRecord();

    public native int writeAudioData(byte[] buffer);


    public int getType() {
        return mType;
    }

    public int getFormat() {
        return mFormat;
    }

    /**
     * Does not call destroy, so native resources are freed only by an explicit destroy call.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

}

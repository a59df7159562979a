package com.galvotra.fisheye.util;

public class Constant {

    /**
     * Shared monitor, separate from the class lock used by the synchronized shader getters.
     */
    public static final Object lock = new Object();

    /**
     * 释放缓存
     */
    public static native void nativeFreeCache();

    /**
     * 获取顶点着色器
     */
    public synchronized static native byte[] nativeVsh();

    /**
     * 获取视频片段着色器
     */
    public synchronized static native byte[] nativeFshMp4();

    /**
     * 获取图片片段着色器
     */
    public synchronized static native byte[] nativeFshYuv();

    /**
     * 计算半径
     *
     * @param arr01    字节数组
     * @param arr02    字节数组
     * @param cache    缓存数据
     * @param width    width
     * @param viewType 视图类型
     * @return 半径
     */
    public static native int measureRadius(byte[] arr01
            , byte[] arr02, byte[] cache, int width
            , int viewType);
}

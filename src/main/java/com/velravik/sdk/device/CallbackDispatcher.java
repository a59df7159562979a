/*
 * Holds one dispatcher per event kind for a single DeviceManager. Each accessor builds its
 * dispatcher on the first call and returns that same instance afterwards. Building the audio
 * dispatcher registers its native audio callback with the manager, so audio frames start arriving
 * from that first call on.
 */
package com.velravik.sdk.device;

/**
 * 设备SDK事件分发器
 */
public class CallbackDispatcher {
    private final DeviceManager mDeviceManager;

    private AudioDispatcher mAudioDispatcher;
    private ConnectionDispatcher mConnectionDispatcher;
    private ExtendDispatcher mExtendDispatcher;
    private SearchDispatcher mSearchDispatcher;
    private VideoDispatcher mVideoDispatcher;

    CallbackDispatcher(DeviceManager deviceManager) {
        mDeviceManager = deviceManager;
    }

    /**
     * The first call builds the dispatcher, which registers the native audio callback; later calls
     * reuse it, so the callback is registered once per CallbackDispatcher.
     */
    public AudioDispatcher audioDispatcher() {
        if (mAudioDispatcher == null) {
            mAudioDispatcher = new AudioDispatcher(mDeviceManager);
        }
        return mAudioDispatcher;
    }

    public ConnectionDispatcher connectionDispatcher() {
        if (mConnectionDispatcher == null) {
            mConnectionDispatcher = new ConnectionDispatcher(mDeviceManager);
        }
        return mConnectionDispatcher;
    }

    public ExtendDispatcher extendDispatcher() {
        if (mExtendDispatcher == null) {
            mExtendDispatcher = new ExtendDispatcher(mDeviceManager);
        }
        return mExtendDispatcher;
    }

    public SearchDispatcher searchDispatcher() {
        if (mSearchDispatcher == null) {
            mSearchDispatcher = new SearchDispatcher(mDeviceManager);
        }
        return mSearchDispatcher;
    }

    public VideoDispatcher videoDispatcher() {
        if (mVideoDispatcher == null) {
            mVideoDispatcher = new VideoDispatcher(mDeviceManager);
        }
        return mVideoDispatcher;
    }
}

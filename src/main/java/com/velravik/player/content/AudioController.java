/*
 * Starts and stops live audio listening and talk-back for a device, sending commands through
 * getCommand() and reporting each state change to mOnMediaStateChangedListener. startDanaAudio
 * registers the dispatcher callback and, once the device answers, installs a receive callback.
 * That callback cuts incoming audio bytes into 160-byte blocks and passes each block, as 80
 * little-endian shorts, to a sync queue from the com.sinowave.ddp module. talk starts microphone
 * capture after the device accepts talk-back, and the recorder callback set up in the constructor
 * sends each frame back to the device. The stop methods reverse these steps and send a stop
 * command only when notify is false.
 */
package com.velravik.player.content;

import android.content.Context;
import android.media.AudioFormat;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StopAudioRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.sinowave.ddp.a;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;
import rx.Subscriber;

public class AudioController extends MediaController {

    /**
     * Both module calls run once per controller, so recording callbacks are in place before talk()
     * starts any capture.
     */
    public AudioController(Context context) {
        a.a().a(context);
        // Talk-back: each microphone frame the audio module records goes to the talking device.
        a.a().a(new RecordCallback() {
            @Override
            public void onRecordData(Device device, byte[] pcm, int length) {
                // Only the first length bytes are copied, so a reused, larger recorder buffer
                // never sends stale bytes past the frame; each frame is tagged as PCM audio on
                // channel 1.
                AvData frame = new AvData();
                frame.setData(Arrays.copyOf(pcm, length));
                frame.setSize(length);
                frame.setData_type(DataType.AUDIO_DATA);
                frame.setData_code(DataCode.PCM);
                frame.setCh_no(1);
                sendAudioRecordData(device, frame);
            }
        });
    }

    /**
     * Registers DevicePlayHelper's LIVE_VIDEO raw-audio callback under the device id; a null
     * device registers nothing.
     */
    public void registerAudioCallback(final Device device, final VelravikPlayer player) {
        if (device != null) {
            getAudioDispatcher().register(device.getDeviceId(), DevicePlayHelper.getInstance()
                    .getAudioRawDataCallback(Category.LIVE_VIDEO, device.getDeviceId()));
        }
    }

    /**
     * Reports STOPPED, then detaches the player callback and calls into the audio module, and only
     * then reports IDLE, so listeners see both states in that order.
     */
    public void releaseAudio(Category category, String deviceId, final UniqueId uniqueId, final VelravikPlayer player) {
        mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.STOPPED);
        // Passes a null callback and zero sample rate for the same category and device that
        // setDanaAudioPlayerCallback registered.
        DevicePlayHelper.getInstance().insertAudioDataCallback(category, deviceId, 0, null);
        a.a().b();
        mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.IDLE);
    }

    /**
     * Sends one recorded frame on the io scheduler; responses are ignored and a null device sends
     * nothing.
     */
    public void sendAudioRecordData(Device device, AvData avData) {
        if (device != null) {
            //发送录音指令
            getCommand().sendMediaData
                    (setupCmdDeviceInfo(device, true),
                            setupAudioDataRequest(avData)).subscribeOn(Schedulers.io())
                    .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                        }
                    });
        }
    }

    /**
     * Installs the receive callback that slices device audio into 160-byte blocks; the sample rate
     * comes from the cached device, or 8000 when the device is not cached.
     */
    public void setDanaAudioPlayerCallback(final Category category, final String deviceId, final VelravikPlayer player) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        int audioTrackSampleRate = 8000;
        if (device != null) {
            audioTrackSampleRate = device.getAudioTrackSampleRate();
        }
        DevicePlayHelper.getInstance().insertAudioDataCallback(category, deviceId, audioTrackSampleRate, new OnAudioDataCallback() {

            byte[] data;
            // Each 160-byte block becomes 80 shorts written into an array taken from this queue
            // and then handed back to it.
            com.sinowave.ddp.d<short[]> recvDataSyncQueue = a.a().d();
            // apmData holds a whole block cut straight from the source; tempData gathers a block
            // split across two received packets.
            byte[] apmData = new byte[160];
            byte[] tempData = new byte[160];
            // tempOffset counts the bytes already waiting in tempData, from 0 to 159, and carries
            // over between onRecieve calls.
            int tempOffset = 0;
            int dataOffset = 0;

            ByteBuffer byteBuffer = ByteBuffer.wrap(apmData);
            ByteBuffer tempBuffer = ByteBuffer.wrap(tempData);

            // Processes sourceData from offset onward: it first completes any partial block in
            // tempData, then recurses past the bytes used for it, then handles whole blocks and
            // keeps any tail. Example: 400 bytes with tempOffset 0 give two blocks and leave 80
            // bytes, so tempOffset becomes 80; a next 400-byte packet supplies 80 bytes to finish
            // tempData, tempOffset returns to 0, and the recursion at offset 80 finds two whole
            // blocks and no remainder.
            private void processData(byte[] sourceData, int offset) { //offset标识源数据的起点

                    // Whole 160-byte blocks and leftover bytes are counted from offset, not from
                    // the start of the array.
                    int sliceCount = (sourceData.length - offset) / 160;
                    int restSize = (sourceData.length - offset) % 160;

                    if (restSize == 0) { //表示源数据刚好能被整除，有以下几种情况
                        // A partial block is waiting, so the start of this packet must complete it
                        // before any whole block is taken.
                        if (tempOffset > 0) { //在tempData有数据残留，
                            int fillSize = 160 - tempOffset;
                            // A packet too short to finish the block is appended in full, and the
                            // method returns until more data arrives.
                            if (fillSize > sourceData.length) {
                                System.arraycopy(sourceData, 0, tempData, tempOffset, sourceData.length);
                                tempOffset += sourceData.length;
                                return;
                            }
                            System.arraycopy(sourceData, 0, tempData, tempOffset, fillSize);
                            // The queue's b method is called with 150L and may return null; in
                            // that case the finished block is not written anywhere.
                            short[] remoteData = recvDataSyncQueue.b(150L);
                            if (remoteData != null) {
                                // Reads tempData as 80 little-endian shorts into the array
                                // returned by the queue.
                                tempBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(remoteData);
                                recvDataSyncQueue.b(remoteData);
                            }
                            // tempOffset + fillSize is always 160 here, so the modulo resets
                            // tempOffset to 0 before the recursion.
                            tempOffset = (tempOffset + fillSize) % 160;
                            // Recursing with offset fillSize handles the rest of the packet with
                            // tempData empty.
                            processData(sourceData, fillSize);
                        } else { //在tempData中无数据残留
                            // With nothing waiting and no remainder, every 160-byte block is
                            // handed on and no bytes are kept.
                            for (int i = 0; i < sliceCount; i++) {
                                //从远端数据同步队列获取数据
                                short[] remoteData = recvDataSyncQueue.b(150L);
                                // A block is copied and converted only when the queue returns an
                                // array, so a null skips that block.
                                if (remoteData != null) {
                                    //从sourceData中得到一组160个字节的数据
                                    System.arraycopy(sourceData, i * 160 + offset, apmData, 0, 160);
                                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(remoteData);
                                    recvDataSyncQueue.b(remoteData);
                                }
                            }
                        }
                    } else { //表示源数据不能被整除
                        // Same completion step as above, taken when the packet length leaves a
                        // remainder.
                        if (tempOffset > 0) {//tempData对接头数据
                            int fillSize = 160 - tempOffset;
                            if (fillSize > sourceData.length) {
                                System.arraycopy(sourceData, 0, tempData, tempOffset, sourceData.length);
                                tempOffset += sourceData.length;
                                return;
                            }
                            System.arraycopy(sourceData, 0, tempData, tempOffset, fillSize);
                            short[] remoteData = recvDataSyncQueue.b(150L);
                            if (remoteData != null) {
                                tempBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(remoteData);
                                recvDataSyncQueue.b(remoteData);
                            }
                            tempOffset = (tempOffset + fillSize) % 160;
                            processData(sourceData, fillSize);
                        } else {//tempData中无对接头数据
                            for (int i = 0; i < sliceCount; i++) {
                                //从远端数据同步队列获取数据
                                short[] remoteData = recvDataSyncQueue.b(150L);
                                if (remoteData != null) {
                                    //从sourceData中得到一组160个字节的数据
                                    System.arraycopy(sourceData, i * 160 + offset, apmData, 0, 160);
                                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(remoteData);
                                    recvDataSyncQueue.b(remoteData);
                                }
                            }
                            //最后一组数据不足160个字节
                            System.arraycopy(sourceData, sliceCount * 160 + offset, tempData, tempOffset, restSize);
                            // The tail bytes were copied to the start of tempData because
                            // tempOffset was 0 in this branch, so the count now equals restSize.
                            tempOffset = restSize;
                        }
                    }
            }

            @Override
            public void onRecieve(String s, MsgType msgType, AvData avData) {
                // Packets with null data are ignored, so the slicing state stays as it was.
                this.data = avData.getData();
                if (this.data != null) {
                    processData(this.data, 0);
                }
            }

        });
    }

    /**
     * Replaces the recorder callback set in the constructor, so talk-back frames no longer go
     * through sendAudioRecordData unless the new callback sends them.
     */
    public void setRecordCallback(RecordCallback recordCallback) {
        a.a().a(recordCallback);
    }

    public void setSilence(boolean silence) {
        a.a().a(silence);
    }

    /**
     * Reports STARTING, registers the dispatcher callback, then sends the start command on a new
     * thread.
     */
    public void startDanaAudio(final UniqueId uniqueId, final Device device, final VelravikPlayer player) {
        mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.STARTING);
        // The dispatcher callback is registered before the command is sent, so audio arriving with
        // the response has a destination.
        registerAudioCallback(device, player);
        getCommand().startAudio(setupCmdDeviceInfo(device, true), setupStartAudioRequest(uniqueId, device))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<StartAudioResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_AUDIO,
                                device.getDeviceId(), 1);
                        mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.START_FAIL);
                        a.a().b();
                    }

                    @Override
                    public void onNext(StartAudioResponse startAudioResponse) {
                        // On success the LIVE_AUDIO state is watched, the module is set up with
                        // the device's track sample rate, and only then is the receive callback
                        // installed and STARTED reported.
                        com.velravik.sdk.device.helper.StateMonitor.getInstance().watch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_AUDIO,
                                device.getDeviceId(), 1);
                        a.a().a(device.getAudioTrackSampleRate(), 4, 2);
                        setDanaAudioPlayerCallback(Category.LIVE_VIDEO, device.getDeviceId(), player);
                        mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.STARTED);
                    }
                });
    }

    /**
     * A null device returns before any state is reported. With notify true the stop command is not
     * sent; local teardown still runs.
     */
    public void stopDanaAudio(final UniqueId uniqueId, Device device, final VelravikPlayer player, boolean notify) {
        if (device == null) {
            return;
        }
        mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.STOPPING);
        com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_AUDIO,
                device.getDeviceId(), 1);
        // releaseAudio reports STOPPED and IDLE, so listeners see STOPPING, STOPPED and IDLE
        // before the stop command goes out.
        releaseAudio(Category.LIVE_VIDEO, device.getDeviceId(), uniqueId, player);
        // Removes every audio dispatcher callback for this device, not just the one
        // registerAudioCallback added.
        getAudioDispatcher().unregisterAll(device.getDeviceId());
        //发送指令
        if (!notify) {
            getCommand().stopAudio(setupCmdDeviceInfo(device, true),
                    setupStopAudioRequest(uniqueId, device))
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                        }
                    });
        }
    }

    /**
     * A null device returns before STARTING is reported. Capture starts only in onNext, after the
     * device accepts talk-back.
     */
    public void talk(final UniqueId uniqueId, final Device device, VelravikPlayer velravikPlayer) {
        if (device == null) {
            return;
        }
        mOnMediaStateChangedListener.OnTalkStateChanged(uniqueId, MediaState.STARTING);
        getCommand().startTalkBack(setupCmdDeviceInfo(device, true),
                setupStartRequest(device, uniqueId))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<StartTalkBackResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_TALKBACK,
                                device.getDeviceId(), 1);
                        mOnMediaStateChangedListener.OnTalkStateChanged(uniqueId, MediaState.START_FAIL);
                        a.a().c();
                    }

                    @Override
                    public void onNext(StartTalkBackResponse startTalkBackResponse) {
                        com.velravik.sdk.device.helper.StateMonitor.getInstance().watch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_TALKBACK,
                                device.getDeviceId(), 1);
                        // Capture uses the device's record sample rate, one input channel and
                        // 16-bit PCM, and the frames reach the constructor's recorder callback.
                        a.a().a(device, device.getAudioRecordSampleRate(), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        mOnMediaStateChangedListener.OnTalkStateChanged(uniqueId, MediaState.STARTED);
                    }
                });
    }

    /**
     * Capture is handled before the stop command, which is delayed by 500 ms; STOPPED follows that
     * command's response, or comes at once when notify is true.
     */
    public void stopTalk(final UniqueId uniqueId, Device device, boolean notify) {
        mOnMediaStateChangedListener.OnTalkStateChanged(uniqueId, MediaState.STOPPING);
        com.velravik.sdk.device.helper.StateMonitor.getInstance().unwatch(com.velravik.sdk.device.helper.StateMonitor.Type.LIVE_TALKBACK,
                device.getDeviceId(), 1);
        a.a().c();
        if (!notify) {
            getCommand().stopTalkBack(setupCmdDeviceInfo(device, true),
                    setupStopTalkBackRequest(device, uniqueId))
                    .subscribeOn(Schedulers.newThread())
                    .delay(500L, TimeUnit.MILLISECONDS)
                    .subscribe(new DefaultSubscriber<BaseCmdResponse>() {

                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                            mOnMediaStateChangedListener.OnTalkStateChanged(uniqueId, MediaState.STOPPED);
                        }
                    });
        } else {
            mOnMediaStateChangedListener.OnTalkStateChanged(uniqueId, MediaState.STOPPED);
        }

    }

    /**
     * IPC devices always use channel 1. Other devices set a channel only when exactly one is
     * given; with several channels ch_no is left unset.
     */
    public StartTalkBackRequest setupStartRequest(Device device, UniqueId uniqueId) {
        StartTalkBackRequest request = new StartTalkBackRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] chNos = (int[]) uniqueId.getUniqueId();
            if (chNos.length == 1) {
                request.setCh_no(chNos[0]);
            }
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] twoDArray = (int[][]) uniqueId.getUniqueId();
            if (twoDArray.length == 1) {
                request.setCh_no(twoDArray[0][0]);
            }
        }
        return request;
    }

    /**
     * Unlike setupStartRequest, this and the stop builders below take the first channel however
     * many are given; a uniqueId of another kind leaves ch_no unset.
     */
    public StartAudioRequest setupStartAudioRequest(UniqueId uniqueId, Device device) {
        StartAudioRequest request = new StartAudioRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            request.setCh_no(((int[]) uniqueId.getUniqueId())[0]);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            request.setCh_no(((int[][]) uniqueId.getUniqueId())[0][0]);
        }
        return request;
    }

    public StopAudioRequest setupStopAudioRequest(UniqueId uniqueId, Device device) {
        StopAudioRequest request = new StopAudioRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            request.setCh_no(((int[]) uniqueId.getUniqueId())[0]);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            request.setCh_no(((int[][]) uniqueId.getUniqueId())[0][0]);
        }
        return request;
    }

    public StopTalkBackRequest setupStopTalkBackRequest(Device device, UniqueId uniqueId) {
        StopTalkBackRequest request = new StopTalkBackRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            request.setCh_no(((int[]) uniqueId.getUniqueId())[0]);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            request.setCh_no(((int[][]) uniqueId.getUniqueId())[0][0]);
        }
        return request;
    }

    /**
     * Wraps one audio frame as the payload of a media-data command.
     */
    public SendMediaDataRequest setupAudioDataRequest(AvData data) {
        SendMediaDataRequest request = new SendMediaDataRequest();
        request.setData(data);
        return request;
    }
}

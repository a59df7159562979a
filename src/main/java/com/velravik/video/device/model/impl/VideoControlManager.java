/*
 * Runs a SPlayer video view for one list of devices or for one recording. The constructor picks
 * and sorts devices for the requested VideoDataType, hands them to a VideoPlayerModel and the
 * player, and registers this object for the player's click, connect and media-state callbacks.
 * Before each control call reaches the player, most of them refresh the current Device and
 * VideoDevice through prepareData, and every call addresses the player through the shared uniqueId
 * field. prepare builds uniqueId and the player source that startVideo and the other calls then
 * use. The player's state callbacks write video, audio, talk and record states back into the
 * matching VideoDevice, and the click toggles read those states to choose between start and stop.
 */
package com.velravik.video.device.model.impl;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velravik.player.SPlayer;
import com.velravik.player.Utils;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.device.bean.VideoDevice;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.model.ControlManager;
import com.velravik.video.util.FileUtils;
import com.obvetro.h5video.app.VideoApplication;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Implements the player's listener interfaces so that, after setListener, the player calls back
 * into this same object.
 */
public class VideoControlManager extends ControlManager implements
		OnConnectListener, OnDoubleClickListener,
		OnMediaStateChangedListener, OnSingleClickListener {
	
	public VideoControlManager(VideoDataType videoDataType,
			SPlayer player,boolean cardPlayer) {

		this.sPlayer = player;
		this.isCardPlayer = cardPlayer;

		List<Device> devies = null;
		switch (videoDataType) {
		case ONLINE_IPC:
			devies = filterDevice(DeviceCache.getInstance()
					.getDeviceByProductType(ProductType.IPC, false));
			// filterDevice returns a new list, so DV devices are appended to it and not to a list
			// the cache holds.
			devies.addAll(filterDevice(DeviceCache.getInstance()
					.getDeviceByProductType(ProductType.DV, false)));
			this.videoDataType = VideoDataType.ONLINE_IPC;
			break;
		case GARAGE:
			devies = filterDevice(DeviceCache.getInstance()
					.getDeviceByProductType(ProductType.VISUAL_GARAGE_DOOR,
							false));
			this.videoDataType = VideoDataType.ONLINE_IPC;
			break;
		case DOORBELL:
			devies = filterDevice(DeviceCache.getInstance()
					.getDeviceByProductType(ProductType.DOORBELL, false));
			this.videoDataType = VideoDataType.ONLINE_IPC;
			break;
		case IPC_HUB:
			devies = DeviceCache.getInstance().getDeviceByDeviceType(
					DeviceType.IPC_HUB, false, true);
			this.videoDataType = VideoDataType.ONLINE_IPC;
			break;
		default:
			devies = filterDevice(DeviceCache.getInstance()
					.getDeviceByProductType(ProductType.IPC, false));
			this.videoDataType=videoDataType;
			break;
		}
		videoPlayModel = new VideoPlayerModel(videoDataType);
		// Only a non-empty list is sorted and handed on, so with no devices the model stays empty
		// and prepareData then has nothing to pick from.
		if (devies != null && devies.size() > 0) {
			DeviceHelper.sortVideoDevice(devies, new DeviceHelper.DeviceComparator());
			videoPlayModel.setDevices(devies);
			// NVR starts on screen 0 and gives the player no source here, because prepare later
			// sets a channel or multi-channel source; other types give the whole list to the
			// player and copy its selected index.
			if (this.videoDataType==VideoDataType.ONLINE_NVR) {
				videoPlayModel.setCurSelectScreen(0);
			}else {
				player.setSource(devies);
				videoPlayModel.setCurSelectScreen(player.getCurrentSelectedIndex());
			}
		}
		
		setListener();
	}
	
	/**
	 * Builds the thumbnail path from recordFilePath, so it is only meaningful after startRecord
	 * has set that path.
	 */
	private String getRecordThumbPath(){
		String filePath=null;
		String accountName = UserCache.getCache().getUser().getAccountName();
		filePath=FileUtils.getRecordFileThumbPath(accountName, recordFilePath, ".mp4");
		return filePath;
	}
	
	

	/**
	 * Stored by capture so that OnCaptureStateChanged can report which file the capture went to.
	 */
	private String capturePath;//截图路径
	/**
	 * Set by startRecord and reported to the listener when recording reaches a terminal state.
	 */
	private String recordFilePath;//录像路径
	

	/**
	 * 根据设备ID初始化操作
	 * 
	 * @param id
	 */

	@Override
	public void setId(String id) {
		super.setId(id);

		// For ONLINE_NVR the model is rebuilt to hold only this device, and a ChannelDevice is
		// made for it over the channels below.
		device = DeviceCache.getInstance().getDevice(id);
		if (videoDataType==VideoDataType.ONLINE_NVR) {
			List<Device> device_nvr = new ArrayList<Device>();
			device_nvr.add(device);
			videoPlayModel = new VideoPlayerModel(videoDataType);
			videoPlayModel.setDevices(device_nvr);
			// 设置播放的通道号
			channels = new int[4];
			for (int i = 0; i < channels.length && i < 4; i++) {
				channels[i] = i + 1;
			}
			channelDevice = new ChannelDevice(device, channels);
		}
		
	}
	
	
	/**
	 * Syncs device and currentVideoDevice with the player's selection and reports whether both are
	 * now set. For ONLINE_IPC the player's selected index picks the Device, and the model's map,
	 * keyed by device id, gives its VideoDevice. Other types take the first model device and use
	 * an empty Device when none is set.
	 */
	private boolean prepareData(){
		
		LinkedList<VideoDevice> deviceList = videoPlayModel.getDevices();

		if (deviceList == null || deviceList.size() <= 0) {
			// With an empty model nothing is changed, and the result depends only on what earlier
			// calls left in the two fields.
			return currentVideoDevice != null&&device!=null;
		}
		switch (videoDataType) {
		case ONLINE_IPC:
			// An out-of-range index keeps the previous device: index 3 with two devices skips the
			// block.
			if(sPlayer.getCurrentSelectedIndex()<deviceList.size()){
				int videoDeviceIndex = sPlayer.getCurrentSelectedIndex();
				device = (Device) sPlayer.get(videoDeviceIndex);
				// Gives null when the player's device has no entry in the model's map.
				VideoDevice currentDevice = videoPlayModel.getDeviceMap().get(
						device.getDeviceId());
				setCurrentVideoDevice(currentDevice);
			}
			break;
		default:
			if (device==null)
				device=new Device();//设置一个默认为空
			setCurrentVideoDevice(deviceList.get(0));
			break;
		}
		return currentVideoDevice != null&&device!=null;
	}
	
	private void saveDevThumbnail(UniqueId uniqueId){
	}
	
	
	/**
	 * 设置播放器监听
	 */
	public void setListener() {
		sPlayer.setOnMediaStateChangedListener(this);
		sPlayer.setOnSingleClickListener(this);
		sPlayer.setOnDoubleClickListener(this);
		sPlayer.setOnConnectListener(this);
	}

	

	// 单击事件
	@Override
	public void onSingleClick(View view) {
		if(onPlayerClickListener!=null){
			// Forwards the id field, not the clicked view.
			onPlayerClickListener.onSingleClick(id);
		}
	}

	// 双击事件
	@Override
	public void onDoubleClick(View v) {	
		if(onPlayerClickListener!=null){
			onPlayerClickListener.onDoubleClick();
		}	
		// When the player is not integrated, split recorders address their whole matrix, camera
		// types start the group that holds uniqueId, and other types address all channels. When it
		// is integrated, split and channel types narrow uniqueId to the selected channel, and
		// camera types resync to the selected device and stop the rest of its group.
		DeviceType deviceType = device.getDeviceType();
		if (!sPlayer.isIntegrate()) {// 全屏幕变成多屏
			
			switch (deviceType) {
			case NVR_SPLIT:
			case DVR_SPLIT:
				uniqueId =new UniqueId.MultiChannelNumber
						(multiChannelDevice.getMatrix());
				break;
			case IPC:
			case IPC_HUB:
			case NVR:
			case RING:
			case GARAGE_DOOR_OPENER_WITH_CAMERA:
			case FISH_EYE_IPC:
				// Recording, talk and audio are stopped on the current uniqueId before the group
				// starts, while uniqueId still names the single device.
				stopRecord();
				stopTalk();
				stopAudio();
				sPlayer.startGroup(sPlayer.calculateGroupIndex(uniqueId));
				break;
			default:
				uniqueId=new UniqueId.ChannelNumber(channels);
				break;
			}
		} else {// 多屏变成全屏幕
			switch (deviceType) {
			case NVR_SPLIT:
			case DVR_SPLIT:
				// The selected channel becomes a one-cell matrix; channel 3 gives {{3}}, and it is
				// also stored as the current channel of currentVideoDevice.
				int selectedChan = sPlayer.getSelectedScreenChannel();
				uniqueId = new UniqueId.MultiChannelNumber(new int[][] { {
						selectedChan, } });
				currentVideoDevice.setChan_num(selectedChan);
				break;
			case IPC:
			case IPC_HUB:							
			case NVR:
			case RING:
			case GARAGE_DOOR_OPENER_WITH_CAMERA:
			case FISH_EYE_IPC:
				int deviceIndex=sPlayer.getCurrentSelectedIndex();
				//获取当前选中的设备，同步选中的设备
				device=(Device) sPlayer.get(deviceIndex);
				// updateData moves device, uniqueId and the current VideoDevice to the selected
				// device before its group is scanned.
				updateData(device.getDeviceId());
				List<Object> group = sPlayer.getGroup(sPlayer.calculateGroupIndex(deviceIndex));
				Device currentDevice =(Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
				// The unchecked cast assumes the group holds only Device objects; any other
				// element fails when it is assigned to item.
				for (Device item : (List<Device>)(List<?>)group) {
					// Keeps the selected device playing and stops every other device in the same
					// group, releasing its render.
					if (!item.getDeviceId().equals(currentDevice.getDeviceId())) {
						UniqueId id=new UniqueId.DeviceId(item.getDeviceId());
						sPlayer.stopVideo(id, true);//停止播放其他设备
					}
				}
				break;
			default:
				int selectedChannel = sPlayer.getSelectedScreenChannel();
				uniqueId = new UniqueId.ChannelNumber(new int[] { selectedChannel });
				currentVideoDevice.setChan_num(selectedChannel);
				break;
			}
		}
	}

	@Override
	public void onTimeout(int screenIndex) {

	}

	@Override
	public void onRetry(int screenIndex) {
		// For ONLINE_IPC only the retried screen's own device is restarted, by its id, leaving
		// uniqueId unchanged; other types restart through startVideo with a refresh of the flow.
		switch (videoDataType) {
		case ONLINE_IPC:
			Device device=(Device) sPlayer.get(screenIndex);
			UniqueId uniqueId=new UniqueId.DeviceId(device.getDeviceId());
			sPlayer.startVideo(uniqueId);
			break;
		default:
			startVideo();
			break;
		}
	}

	/**
	 * 准备播放源
	 */
	@Override
	public void prepare() {
		// Builds no uniqueId and no source when prepareData finds no device.
		if(!prepareData()){
			return;
		}
		// Card play is enabled for every type except RECORD; the live types set it again below.
		if (videoDataType != VideoDataType.RECORD) {
			sPlayer.setCardPlay(true);
		}
		switch (videoDataType) {
		case ONLINE_IPC:
		case GARAGE:
		case DOORBELL:
			sPlayer.setCardPlay(true);
			// The live types use the id field as the device id key.
			uniqueId = new UniqueId.DeviceId(id);
			if (currentVideoDevice.getOnlineType() != OnlineType.ONLINE) {
			}
			break;
		case ONLINE_NVR:
			// Split recorders use the matrix from setMultiChanDevice; other NVRs use the channels
			// and ChannelDevice built in setId.
			DeviceType deviceType = device.getDeviceType();
			switch (deviceType) {
			case NVR_SPLIT:
			case DVR_SPLIT:
				uniqueId = new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
				sPlayer.setSource(multiChannelDevice);
				break;
			default:
				uniqueId = new UniqueId.ChannelNumber(channels);
				sPlayer.setSource(channelDevice);
				break;
			}
			break;
		case CLOUD:
		case CLOUD_SINGLE:
			// cloud_id comes from setCloudRecordData, which must run first; playback reads from
			// file storage.
			uniqueId = new UniqueId.CloudId(cloud_id);
			sPlayer.setSource(cloudRecordDevice);
			sPlayer.setCloudRecordStorageType(CloudRecordStorageType.FILE_STORAGE);
			break;
		case DISK:
			// sd_id comes from setSDRecordData.
			uniqueId = new UniqueId.SdId(sd_id);
			sPlayer.setSource(sdRecordDevice);
			break;
		case RECORD:
			// local_id comes from setLocalRecordData.
			uniqueId = new UniqueId.LocalRecordId(local_id);
			sPlayer.setSource(localRecord);
			break;
		default:
			break;
		}
	}

	@Override
	public void startVideo() {
		startVideo(true);
	}
	
	
	
	

	@Override
	public void startVideo(boolean refreshFlow) {
		super.startVideo(refreshFlow);
		if(!prepareData()){
			return;
		}
		
		switch (videoDataType){
		case ONLINE_NVR:
			
			// 设备在线时才播放
			if (currentVideoDevice.getOnlineType() == OnlineType.ONLINE) {
				sPlayer.startVideo(uniqueId,refreshFlow);
				UniqueId cacheId;
				DeviceType deviceType = device.getDeviceType();
				switch (deviceType) {
				case NVR_SPLIT:
				case DVR_SPLIT:
					cacheId=new UniqueId.MultiChannelNumber(multiChannelDevice.getMatrix());
					break;
				default:
					cacheId=new UniqueId.ChannelNumber(channels);
					break;
				}
				sPlayer.cacheIfChannels(cacheId);
			}
			break;
		case RECORD:
			sPlayer.startVideo(uniqueId,refreshFlow);
			break;
		default:
			// Skips the start when the id field names the current device and its state on the
			// current channel is active, such as RUNNING or STARTING. STOPPING, STOPPED, IDLE,
			// TIME_OUT or START_FAIL, or a different device, leads to a restart.
			MediaState videoState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
			if (id.equals(currentVideoDevice.getDevice_id())
					&& videoState != MediaState.STOPPING
					&& videoState != MediaState.STOPPED
					&& videoState != MediaState.IDLE
					&& videoState != MediaState.TIME_OUT
					&& videoState != MediaState.START_FAIL) {
				break;
			}
			sPlayer.startVideo(uniqueId,refreshFlow);
			break;
		}
		
		// Runs after every branch, including a skipped start, but not when prepareData fails.
		this.sPlayer.initSelectIndex(uniqueId);
	}

	/**
	 * 暂停播放
	 */
	@Override
	public void pause() {
		super.pause();
		sPlayer.pause(uniqueId);
	}
	
	/**
	 * 恢复播放
	 */
	@Override
	public void resume() {
		super.resume();
		sPlayer.resume(uniqueId);
	}

	// 停止播放视频
	@Override
	public void stopVideo() {
		stopVideo(false);
	}
	
	@Override
	public void stopVideo(boolean isReleaseRender) {
		super.stopVideo(isReleaseRender);
		// Nothing is stopped until some VideoDevice has been made current.
		if(currentVideoDevice==null){
			return;
		}
		LogUtil.d("VideoPlayer", "stop  id :"+uniqueId.getUniqueId());
		switch (videoDataType){
		case ONLINE_NVR:
			if (currentVideoDevice.getOnlineType() == OnlineType.ONLINE) {
				sPlayer.stopVideo(uniqueId,isReleaseRender);
			}
			break;
		default:
			MediaState videoState = currentVideoDevice.getVideoState(currentVideoDevice.getChan_num());
			if (id.equals(currentVideoDevice.getDevice_id())
					&& videoState != MediaState.RUNNING
					&& videoState != MediaState.STARTED
					&& videoState == MediaState.STARTING) {
			}
			// In the four-screen layout the whole group is stopped; otherwise only uniqueId is
			// stopped.
			if(sPlayer.getScreenType()==ScreenType.Four){
				sPlayer.stopGroup(isReleaseRender);
			}else{
				sPlayer.stopVideo(uniqueId,isReleaseRender);
			}
			break;
		}
	}
	
	
	

	/**
	 * 设置摄像头类型
	 * 
	 * @param type
	 *            : 摄像头类型
	 */
	@Override
	public void setCameraType(FishEyeRender.CameraType type) {
		super.setCameraType(type);
		sPlayer.setFishCameraType(uniqueId, type);
	}

	/**
	 * 设置安装方向
	 * 
	 * @param orientationStyle
	 *            : 安装方向
	 */
	@Override
	public void setInstallOrientation(FishEyeRender.DisplayScene orientationStyle) {
		super.setInstallOrientation(orientationStyle);
		sPlayer.setFishEyeOrientation(uniqueId, orientationStyle);

	}

	/**
	 * 截图
	 */
	@Override
	public void capture() {
		String savePath;
		
		File dir;
        // Saves under DCIM/Camera on external storage when it is mounted, else under the system
        // root directory; FileUtils names the file after the device.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"DCIM"+File.separatorChar+"Camera");
        } else {
            dir = new File(Environment.getRootDirectory().getAbsolutePath(),"DCIM"+File.separatorChar+"Camera");
        }
        savePath =FileUtils.getSavedScreenShotPath(dir, device);
		capture(savePath,false,true);
	}

	/**
	 * 
	 * 截图
	 * 
	 * @param savePath
	 */

	void capture(String savePath,boolean isCardPlayer,boolean isCapture) {
		// capturePath is stored before any check, so the capture callback reports the latest
		// requested path; an empty path or a failed prepareData skips the player call.
		capturePath=savePath;
		if(!prepareData()){
			return;
		}
		if (!TextUtils.isEmpty(savePath)) {
			sPlayer.capture(uniqueId, savePath,isCardPlayer,isCapture);
		}
	}
	
    /**
     * Chooses the .mp4 path by device kind: RING by alias and channel, fisheye by device id,
     * channel and the player's current config text for uniqueId, others by alias and channel.
     */
    private void startRecord() {
		String accountName = UserCache.getCache().getUser().getAccountName();
		if(device.getDeviceType()==DeviceType.RING){
			recordFilePath = FileUtils.getRecordFilePathPortraitBell(accountName,
					device.getAlias(),device.getChannelNum(), ".mp4");
		}else if(DeviceHelper.isFishDevice(device)){
			recordFilePath = FileUtils.getRecordFilePathPortraitFisher(accountName,device.getDeviceId(),
					device.getChannelNum(),sPlayer.getCurrConfigText(uniqueId), ".mp4");
		}else{
			recordFilePath = FileUtils.getRecordFilePath(accountName,
					device.getAlias(), device.getChannelNum(), ".mp4");
		}
	
		sPlayer.videoRecord(uniqueId, recordFilePath);
		// Takes the thumbnail after recording starts, passing isCapture false; capturePath then
		// holds the thumbnail path.
		capture(getRecordThumbPath(), false, false);
	
	}

	// 切换通道
	@Override
	public void setChannel(int channel) {
		// Only retargets uniqueId and does not call the player: channel 2 gives {{2}} for split
		// types and {2} otherwise.
		DeviceType deviceType = device.getDeviceType();
		switch (deviceType) {
		case NVR_SPLIT:
		case DVR_SPLIT:
			uniqueId = new UniqueId.MultiChannelNumber(
					new int[][] { { channel } });
			break;
		default:
			uniqueId = new UniqueId.ChannelNumber(new int[] { channel });
			break;
		}
	}

	
	
    
    @Override
    public void changeChannel(int[] channels){
    	super.changeChannel(channels);
    	DeviceType deviceType = device.getDeviceType();
    	switch (deviceType) {
    	case NVR_SPLIT:
    	case DVR_SPLIT:
    		// Split types keep only the first channel, so {3, 4} gives {{3}}; an empty array
    		// throws here.
    		uniqueId = new UniqueId.MultiChannelNumber(
    					new int[][] { { channels[0] } });
    			break;
    	default:
    			uniqueId = new UniqueId.ChannelNumber(channels);
    			break;
    	}
    	sPlayer.changeChannel(uniqueId);
    }

	@Override
	public void OnCaptureStateChanged(UniqueId id, MediaState captureState) {
		if (onMediaStateListener != null) {
			// Reports the last stored capturePath whatever id the event carries.
			onMediaStateListener.onCaptureStateChange(captureState, capturePath);
		}
	}

	/**
	 * The device a state event is about: the one with the event's device id, else the selected one.
	 */
	private VideoDevice stateDevice(UniqueId uniqueId) {
		if (uniqueId instanceof UniqueId.DeviceId) {
			// The unique id value is turned into a string to key the model's map; a missing key
			// returns null and callers skip the state write.
			return videoPlayModel.getDeviceMap().get(String.valueOf(uniqueId.getUniqueId()));
		}
		return currentVideoDevice;
	}

	@Override
	public void OnVideoStateChanged(UniqueId uniqueId, MediaState videoState) {
		VideoDevice stateDevice = stateDevice(uniqueId);
		if (stateDevice != null) {
			stateDevice.setVideoState(stateDevice.getChan_num(), videoState);
		}
		if(videoState==MediaState.RUNNING&&!isCardPlayer){
			// Only reached on RUNNING outside card mode.
			saveDevThumbnail(uniqueId);
		}
        if (onMediaStateListener != null) {
        	onMediaStateListener.onVideoStateChange(String.valueOf(uniqueId.getUniqueId()), videoState);
		}
	}

	@Override
	public void OnAudioStateChanged(UniqueId uniqueId, MediaState audioState) {
		VideoDevice stateDevice = stateDevice(uniqueId);
		if (stateDevice != null) {
			stateDevice.setAudioState(stateDevice.getChan_num(),audioState);
		}
		if (onMediaStateListener != null) {
			onMediaStateListener.onAudioStateChange(audioState);
		}
	}

	@Override
	public void OnTalkStateChanged(UniqueId uniqueId, MediaState talkState) {
		VideoDevice stateDevice = stateDevice(uniqueId);
		if (stateDevice != null) {
			stateDevice.setTalkState(stateDevice.getChan_num(),talkState);
		}
		if (onMediaStateListener != null) {
			onMediaStateListener.onTalkStateChange(talkState);
		}
	}

	@Override
	public void OnVideoRecordStateChanged(UniqueId uniqueId, MediaState recordState) {
		VideoDevice stateDevice = stateDevice(uniqueId);
		if (stateDevice != null) {
			stateDevice.setRecordState(stateDevice.getChan_num(),
					recordState);
		}
		// Only the terminal states START_FAIL, STOPPED and IDLE notify the listener, with 0 and
		// recordFilePath, and stop the timer; RUNNING, STARTED and STOPPING only update the device
		// state.
		switch (recordState) {
		case RUNNING:
			break;
		case STARTED:
			break;
		case STOPPING:
			break;
		case START_FAIL:
		case STOPPED:
		case IDLE:
			if (onMediaStateListener != null) {
				onMediaStateListener.onRecordStateChange(recordState, 0,
						recordFilePath);
			}
			stopTimer();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击录像
	 */
	@Override
	public void clickRecord() {
		// startTimer runs before the prepareData check and the state switch, so it is called
		// whatever branch follows; stopRecord and the terminal record states stop it.
		startTimer();
		if(!prepareData()){
			return;
		}
		// RUNNING or STARTED stops, STOPPED or IDLE starts; transitional states such as STARTING
		// are ignored.
		switch (currentVideoDevice.getRecordState(currentVideoDevice.getChan_num())) {

		case RUNNING:
		case STARTED:
			stopRecord();
			break;
		case STOPPED:
		case IDLE:
			startRecord();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击对讲
	 */
	@Override
	public void clickTalk() {
		if(!prepareData()){
			return;
		}
		switch (currentVideoDevice.getTalkState(currentVideoDevice.getChan_num())) {
		case RUNNING:
		case STARTED:
			stopTalk();
			break;
		case STOPPED:
		case IDLE:
			startTalk();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击音频
	 */
	@Override
	public void clickAudio() {
		if(!prepareData()){
			return;
		}
		// Unlike talk and record, audio also restarts from OTHER_ERROR and START_FAIL.
		switch (currentVideoDevice.getAudioState(currentVideoDevice.getChan_num())) {
		case RUNNING:
		case STARTED:
			stopAudio();
			break;
		case OTHER_ERROR:
		case START_FAIL:
		case STOPPED:
		case IDLE:
			startAudio();
			break;
		default:
			break;
		}
	}

	/**
	 * 开启视频对讲
	 */
	@Override
	public void startTalk() {
		if(!prepareData()){
			return;
		}
		sPlayer.talk(uniqueId);
	}

	/**
	 * 停止视频对讲
	 */
	@Override
	public void stopTalk() {
		if(!prepareData()){
			return;
		}
		sPlayer.stopTalk(uniqueId);
	}
	
	public void stopTalk(boolean isReleaseRender) {
		if(!prepareData()){
			return;
		}
		sPlayer.stopTalk(uniqueId,isReleaseRender);
	}
	
	/**
	 * 停止音频
	 */
	@Override
	public void stopAudio() {
		stopAudio(false);
	}
	
	public void stopAudio(boolean isReleaseRender) {
		if(!prepareData()){
			return;
		}
		sPlayer.stopAudio(uniqueId,isReleaseRender);
	}

	/**
	 * 停止录像
	 */
	@Override
	public void stopRecord() {
		// Has no prepareData check and stops whatever uniqueId currently names.
		stopTimer();
		sPlayer.stopVideoRecord(uniqueId);
	}

	@Override
	protected void startTimer() {
		super.startTimer();
	}

	/**
	 * 开启声音
	 */
	@Override
	public void startAudio() {
		if(!prepareData()){
			return;
		}
		sPlayer.startAudio(uniqueId);
	}

	/**
	 * Keeps every device that is not OFFLINE and is an IPC, RING, FISH_EYE_IPC,
	 * GARAGE_DOOR_OPENER_WITH_CAMERA or DV; an IPC_HUB is kept only for a card player, and
	 * isCardPlayer is assigned in the constructor before this runs. The list fills as a side
	 * effect of the mapping function once subscribe runs, in input order.
	 */
	List<Device> filterDevice(List<Device> deviceList) {
		final List<Device> videoDevis=new ArrayList<>();
		Observable.from(deviceList).flatMap(new Func1<Device, Observable<?>>(){

			@Override
			public Observable<?> call(Device device) {
				DeviceType deviceType=device.getDeviceType();
				if(device.getOnlineType() == OnlineType.OFFLINE)
					return null;
				switch (deviceType) {
				case IPC://普通IPC
				case RING://可视门铃
				case FISH_EYE_IPC://鱼眼
				case GARAGE_DOOR_OPENER_WITH_CAMERA://可视车库门
				case DV:
					videoDevis.add(device);
					break;
				case IPC_HUB:
					if(isCardPlayer){
						videoDevis.add(device);
					}
					break;
				default:
					break;
				}
				return null;
			}
			
		}).subscribe();
		return videoDevis;
	}

	/**
	 * 开启音频静音
	 */
	@Override
	public void setIsSilence(boolean isSilence) {
		sPlayer.setSilence(isSilence);
	}

	@Override
	public void setSDRecordData(SdRecordDevice sdRecordDevice) {
		super.setSDRecordData(sdRecordDevice);
		this.sdRecordDevice=sdRecordDevice;
		// The model holds only the record's device, which becomes currentVideoDevice; sd_id is
		// taken from the first record, so the record list must be non-empty.
		Device mDevice=sdRecordDevice.getDevice();
		List<Device> devices=new ArrayList<>();
		devices.add(mDevice);
		videoPlayModel.setDevices(devices);
		this.sd_id=sdRecordDevice.getSdRecords().get(0).getId();
		currentVideoDevice=videoPlayModel.getDevices().get(0);
	}


	@Override
	public void setCloudRecordData(CloudRecordDevice cloudRecordDevice) {
		this.cloudRecordDevice=cloudRecordDevice;
		// Takes the first play info's id, so the list must be non-empty; the model holds only the
		// record's device.
		this.cloud_id=cloudRecordDevice.getCloudRecordPlayInfos().get(0).getId();
    	Device device=cloudRecordDevice.getDevice();
    	List<Device> devices=new ArrayList<Device>();
    	devices.add(device);
    	videoPlayModel.setDevices(devices);
    	currentVideoDevice=videoPlayModel.getDevices().get(0);
	}

	@Override
	public void setLocalRecordData(String recordPath) {
		super.setLocalRecordData(recordPath);
		List<Device> devices =DeviceCache.getInstance().getDeviceByProductType(ProductType.IPC,false);
		// When no IPC is cached, a placeholder Device of product type IPC is used. The model then
		// receives a list holding only that placeholder.
		if(devices==null||devices.size()==0){//如果播放本地录像的时候没有设备，需要自己创建一个空的Device 
			device=new Device();
			List<ProductType> productTypes=new ArrayList<ProductType>();
			productTypes.add(ProductType.IPC);
			device.setProductTypes(productTypes);
			devices=new ArrayList<Device>();
			devices.add(device);
		}else{
			// With cached IPCs, the first becomes device and the model gets every cached IPC.
			device=devices.get(0);
		}
		videoPlayModel.setDevices(devices);
		// The current time is appended, so repeated plays of one file get distinct ids, shared by
		// local_id and the LocalRecord.
		id = recordPath+System.currentTimeMillis();
        this.local_id=id;
        localRecord=new LocalRecord();
        localRecord.setContext(VideoApplication.getInstantce());
        localRecord.setFilePath(recordPath);
        localRecord.setId(id);
	}

	/**
	 * 初始化播放
	 * @param textureViewWidth 控件的宽
	 * @param screenAspectRatio 宽高比
	 * @param screenType 播放模式
	 */
	@Override
    public void initPlay(int textureViewWidth,float screenAspectRatio,ScreenType screenType){
		super.initPlay(textureViewWidth, screenAspectRatio, screenType);
    	setSize(textureViewWidth, screenAspectRatio);
    	sPlayer.bindScreen(screenType);
    }

	/**
	 * 设置显示区域大小
	 * @param textureViewWidth
	 * @param screenAspectRatio
	 */
	private void setSize(int textureViewWidth,float screenAspectRatio){

		// Ratios are against the full screen: width 540 on a 1080 by 1920 screen at aspect 16/9
		// gives widRatio 0.5, height 303.75 and heightRatio about 0.158.
		float widRatio = textureViewWidth / (float) Utils.screenWidth(VideoApplication.getInstantce());
		float heightRatio = textureViewWidth / screenAspectRatio / (float) Utils.screenHeight(VideoApplication.getInstantce());
		sPlayer.setProportion(widRatio, heightRatio);

		sPlayer.setAspectRatio(screenAspectRatio);
		ViewGroup.LayoutParams layoutParams = sPlayer.getLayoutParams();
		layoutParams.width = textureViewWidth;
		// The height is cut to int, so 303.75 becomes 303.
		layoutParams.height = (int) (textureViewWidth / screenAspectRatio);
		sPlayer.setLayoutParams(layoutParams);
	}
	
	@Override
	public void setMultiChanDevice(MultiChannelDevice multiChanDevice) {
		super.setMultiChanDevice(multiChanDevice);
		this.multiChannelDevice=multiChanDevice;
	}

	@Override
	public void setRecordCallback(RecordCallback callback){
		super.setRecordCallback(callback);
		sPlayer.setAudioDataCallback(callback);
	}
	
	/**
	 * 停止当前的播放内容
	 */
	@Override
    public void release(){
		// Does nothing before a uniqueId exists. Devices for which DeviceFeatureHelper.isSuspend
		// is true stop with render release; others keep their render; recording is stopped in both
		// cases.
		if(uniqueId!=null){
			if(DeviceFeatureHelper.isSuspend(device)){
				stopVideo(true);
				stopAudio(true);
				stopTalk(true);
			}else{
				stopVideo();
				stopAudio();
				stopTalk();
			}
			stopRecord();
		}
    }
	
	@Override
	public void resize(int textureViewWidth, float screenAspectRatio) {
		super.resize(textureViewWidth, screenAspectRatio);


		setSize(textureViewWidth, screenAspectRatio);
		// Redraws with the new proportions that setSize just set.
		sPlayer.updateWindow();
	}

	/**
	 * 视频拖动
	 * @param time
	 */
	@Override
	public void seekTo(int time) {
		super.seekTo(time);
		sPlayer.seekTo(uniqueId,time);
	}
	
	/**
	 * 获取当前播放时间
	 */
	@Override
    public int getCurrentPosition(){
		return sPlayer.getCurrentPosition(this.uniqueId);
    }
	
	/**
	 * @return 获取总时间
	 */
	@Override
    public int getDuration(){
		return sPlayer.getDuration(this.uniqueId);
    }

	@Override
	public void selectSubScreen(String id) {
		// The player's current device gives lastUniqueId, or null when none is selected, so
		// exchange can swap the old and new screens.
		Device device=(Device) sPlayer.get(sPlayer.getCurrentSelectedIndex());
		UniqueId lastUniqueId=null;
		if(device!=null){
			lastUniqueId=new UniqueId.DeviceId(device.getDeviceId());
		}
		this.id = id;
		this.device = DeviceCache.getInstance().getDevice(this.id);
		this.uniqueId = new UniqueId.DeviceId(this.id);
		boolean isInScreen = sPlayer.isInScreen(uniqueId, true);
		// A device already on a screen is released first, without releasing its render, before the
		// exchange.
		if(isInScreen){
			sPlayer.release(uniqueId, false);
		}
		sPlayer.exchange(lastUniqueId, uniqueId);
	}

	@Override
	public void updateData(String id) {
        super.updateData(id);
		this.device = DeviceCache.getInstance().getDevice(id);
		this.uniqueId = new UniqueId.DeviceId(id);
        // The VideoDevice comes from the model's map and is null for an id the model lacks.
        VideoDevice currentDevice = videoPlayModel.getDeviceMap().get(id);
        setCurrentVideoDevice(currentDevice);
	}

	@Override
	public void stopVideoData() {
		super.stopVideoData();
		sPlayer.stopVideoPlaying(this.uniqueId);
	}

	@Override
	public void switchScreenState() {
		if(sPlayer.isIntegrate()){
			sPlayer.split();
		}else{
			sPlayer.integrate();
		}
		// onDoubleClick reads isIntegrate after the toggle, so it runs the branch for the new
		// layout and also notifies the click listener.
		onDoubleClick(null);
	}

}

/*
 * Shows one or more video screens inside a window controller and sends play, stop, audio, talk,
 * record, capture and fisheye requests to a shared content controller, together with the player of
 * the target screen. The caller first calls bindScreen, which builds the window and either one
 * VelravikPlayer per screen or a single MediaPlayer for local records. It then calls setSource,
 * which wraps the input in a DataSource, detects its DataType and installs the inner media
 * listener. Requests are addressed by UniqueId, which the content controller turns into a data
 * index; in split mode, data index i is handled by player i modulo the screen count. Inner
 * listeners turn window clicks, touches and media state changes into selection changes, split or
 * integrate toggles, PTZ commands and loading or timeout UI, then pass them on to the caller's
 * listeners.
 */
package com.velravik.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.velravik.player.content.ContentController;
import com.velravik.player.content.DataSource;
import com.velravik.player.content.DataType;
import com.velravik.player.content.MediaController;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.content.VideoController;
import com.velravik.player.entity.Channel;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannel;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnDoubleClickListener;
import com.velravik.player.listener.OnFishHandle;
import com.velravik.player.listener.OnFishModeChangedListener;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.listener.OnScreenSelectListener;
import com.velravik.player.listener.OnScreenTouchListener;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.player.window.Attacher;
import com.velravik.player.window.ScreenBit;
import com.velravik.player.window.ScreenType;
import com.velravik.player.window.TouchEventHandler;
import com.velravik.player.window.WindowController;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.Command;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.sdk.helper.EapilInstance;
import com.velravik.video.sdk.helper.EapilRenderHelper;
import com.velravik.video.sdk.helper.FisheyeRenderHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.velravik.video.sdk.player.FishMode;
import com.velravik.video.sdk.player.ShowMode;
import com.velravik.video.view.opengl.VelravikGlSurfaceView;
import com.velravik.video.view.opengl.GlSurfaceCallback;
import com.galvotra.fisheye.render.FishEyeRender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * Multi-screen video player view
 */
public class SPlayer extends Attacher {
    private String TAG = "SPlayer";
    /**
     * Static, so one value is shared by every SPlayer in the process. When true, changeChannel
     * asks the content controller to switch channels on the device and shows the loading state
     * after relayout. When false, only the local layout is redrawn.
     */
    public static boolean needUpdateDeviceChannel = true;
    /**
     * Set only by bindScreen. It decides how indexes map to players (getDanaPlayer), whether
     * groups exist (calculateGroupIndex, startGroup) and which click and timeout handling applies.
     */
    private ScreenType mScreenType;
    /**
     * Created lazily by setSource and reused afterwards. Every method that takes a UniqueId needs
     * it to exist, because findIndexById delegates to it.
     */
    private ContentController mContentController;
    /**
     * Replaced on each setSource; its DataType, set by discDataType, picks the branch in most
     * methods below.
     */
    private DataSource mDataSource;
    private WindowController mWindowController;
    /**
     * Created at most once by setPlayDevice, and only when the source holds cloud record play
     * info; it is handed to the content controller.
     */
    private CloudRecordPlayback mCloudPlayer;
    /**
     * Holds the last multi-screen channel selection, as an int[] for Channel sources or an int[][]
     * for MultiChannel sources. The change-source and window-update listeners read it back to
     * restore the split layout.
     */
    private Object cachedChannels;
    /**
     * Only used for ScreenType.LocalRecord, where getPlayer returns it for every index instead of
     * a VelravikPlayer.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Filled by setupDanaPlayer with one player per screen, in the same order as the window
     * controller's surface and GL view lists.
     */
    private List<VelravikPlayer> mVelravikPlayersContainer;
    /**
     * Optional fisheye view supplied through setFishView; setupMediaPlayer reads it, so it must be
     * set before bindScreen(ScreenType.LocalRecord).
     */
    private VelravikGlSurfaceView mFGlSurfaceView;
    /**
     * Updated by syncFlips from the device's reported flip; onPTZCtrl uses it to transform raw PTZ
     * directions before sending them.
     */
    private FlipType mCameraOrientation = FlipType.UPRIGHT;
    /**
     * Ids held only for the duration of an exchange call; the private exchange() starts the right
     * id and then clears both.
     */
    private UniqueId mExchangeLeft;
    private UniqueId mExchangeRight;
    private CloudRecordStorageType mCloudRecordStorageType = CloudRecordStorageType.FILE_STORAGE;

    private OnSingleClickListener mOnSingleClickListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnConnectListener mOnConnectListener;
    private OnMediaStateChangedListener mOnMediaStateChangedListener;
    private OnScreenSelectListener mOnScreenSelectListener;
    private OnFishModeChangedListener mOnFishModeChangedListener;

    public SPlayer(Context context) {
        super(context);
    }

    public SPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks the DataType from the content class of the source list. isAssignableFrom matches when
     * the content class is the listed class or one of its supertypes, and the first matching
     * branch wins. A content class of Object would therefore match Device. If nothing matches, the
     * previous DataType on the DataSource is left as is.
     */
    private void discDataType() {
        Class aClass = Utils.getContentClass(mDataSource.getSource());
        if(aClass.isAssignableFrom(Device.class)) {
            mDataSource.setDataType(DataType.Device);
        }else if(aClass.isAssignableFrom(Channel.class)){
            mDataSource.setDataType(DataType.Channel);
        }else if(aClass.isAssignableFrom(CloudRecordPlayInfo.class)){
            mDataSource.setDataType(DataType.Cloud);
        }else if(aClass.isAssignableFrom(SdRecord.class)){
            mDataSource.setDataType(DataType.Sd);
        }else if(aClass.isAssignableFrom(MultiChannel.class)){
            mDataSource.setDataType(DataType.MultiChannel);
        }else if(aClass.isAssignableFrom(LocalRecord.class)){
            mDataSource.setDataType(DataType.Local);
        }
        LogUtil.e(TAG, mDataSource.getDataType());
    }

    /**
     * Full-screen style types (One, Channel, MultiChannel) always use player 0. For other types
     * the data index wraps around the screen count: if getScreenNum() returns 4, index 6 maps to
     * player 2, the same slot that index 2 uses in the group before.
     */
    private VelravikPlayer getDanaPlayer(int index) {
        if (mScreenType == ScreenType.One || mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
            return mVelravikPlayersContainer.get(0);
        }
        return mVelravikPlayersContainer.get(index % mScreenType.getScreenNum());
    }

    @NonNull
    protected CmdDeviceInfo setupCmdDeviceInfo(Device srcDevice) {
        CmdDeviceInfo device = new CmdDeviceInfo();
        device.setDevice_id(srcDevice.getDeviceId());
        device.setDevice_type(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
        device.setLive_type(LiveType.NORMAL);
        device.setDevice_name(srcDevice.getCmdDeviceInfo().getDevice_name());
        device.setDevice_pass(srcDevice.getCmdDeviceInfo().getDevice_pass());
        return device;
    }

    /**
     * Pairs a channel number with a PTZ code. Device sources pass channel 1, while channel sources
     * pass the selected channel's number.
     */
    protected PtzCtrlRequest setupPTZCtrlRequest(int channel, PTZ ptz) {
        PtzCtrlRequest request = new PtzCtrlRequest();
        request.setCh_no(channel);
        request.setCode(ptz);
        return request;
    }

    private GetFlipRequest setupGetFlipRequest(Device srcDevice, int channel) {
        GetFlipRequest request = new GetFlipRequest();
        request.setCh_no(channel);
        return request;
    }

    public void startVideo(UniqueId id) {
        startVideo(id, true);
    }

    /**
     * Resolves the id to its data index once and looks up the first thumbnail for that index. This
     * thumbnail is only present for Device sources.
     */
    public void startVideo(UniqueId id, boolean showLoadProgress) {
        int index = findIndexById(id);
        String thumbPath = getThumbPath(index);
        LogUtil.d("thumbPath", thumbPath);
        startVideo(id, index, thumbPath, showLoadProgress);
    }

    /**
     * The order matters. The channel selection is cached first, then fishHack sets the player's
     * show mode and fisheye views before any frame arrives. After that the group index is moved to
     * the one containing this index, the loading UI is shown, and only then is playback requested.
     * Quality is set only for device ids: a fixed 25 while four screens are split, otherwise the
     * per-device value stored in the VIDEO_CONFIG preferences, defaulting to 45.
     */
    private void startVideo(UniqueId id, int index, String thumbPath, boolean showLoadProgress) {
        LogUtil.d(TAG, "startVideo");
        cacheIfChannels(id);
        Object player = fishHack(id, index, true);
        changeCurrentGroupIndex(calculateGroupIndex(index));
        onStartVideoUI(id, thumbPath, showLoadProgress, index, player);
        VideoController.Parameter parameter = new VideoController.Parameter();
        if (id instanceof UniqueId.DeviceId) {
            String deviceId = (String) id.getUniqueId();
            if (mScreenType == ScreenType.Four && !isIntegrate()) {
                //多窗口非全屏模式，屏蔽掉码率选择参数
                parameter.setQuality(25);
            } else {
                int qualityLeve = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE).getInt(deviceId, 45);
                parameter.setQuality(qualityLeve);
            }
        }
        // The player passed here may be null, a VelravikPlayer or the MediaPlayer, depending on
        // the data type; for Device, Cloud and Sd it is whatever fishHack returned after setting
        // it up.
        mContentController.startVideo(id, index, player, parameter);
    }

    /**
     * Shows the loading state with the index's thumbnail, without starting playback.
     */
    public void onStartVideoUI(UniqueId id) {
        int index = findIndexById(id);
        showLoading(getThumbPath(index), true, index, getDanaPlayer(index));
    }

    public void onStartVideoUI(UniqueId id, String thumbPath, boolean showLoadProgress, int index, Object player) {
        showLoading(thumbPath, showLoadProgress, index, player);
    }

    public void showLoading(UniqueId id) {
        int index = findIndexById(id);
        showLoading(null, true, index, getDanaPlayer(index));
    }

    public void showLoading(String thumbPath, UniqueId id) {
        int index = findIndexById(id);
        showLoading(thumbPath, true, index, getDanaPlayer(index));
    }

    /**
     * Loading is drawn only when showLoadProgress is true and the player is a VelravikPlayer. A
     * MediaPlayer for local records, or a null player, never gets the window loading state through
     * this method.
     */
    public void showLoading(String thumbPath, boolean showLoadProgress, int index, Object player) {
        if (showLoadProgress && player instanceof VelravikPlayer) {
            mWindowController.setOnLoading(index, thumbPath, true);
        }
    }

    public void hideLoading(UniqueId id) {
        int index = findIndexById(id);
        VelravikPlayer player = getDanaPlayer(index);
        if (player != null) {
            showLoading(null, false, index, player);
        }
    }

    /**
     * Sets up the fisheye view for the id's player and attaches it to the stream without sending
     * the start command. Nothing happens for the local MediaPlayer.
     */
    public void bindData(UniqueId id) {
        int index = findIndexById(id);
        Object player = fishHack(id, index, true);
        if (player instanceof VelravikPlayer) {
            mContentController.startIPCVideoNoCmd(id, index, (VelravikPlayer) player);
        }
    }

    /**
     * Passing false to fishHack skips fisheye setup; only the VelravikPlayer case reaches
     * stopIPCPlaying.
     */
    public void unbindData(UniqueId id) {
        int index = findIndexById(id);
        Object player = fishHack(id, index, false);
        if (player instanceof VelravikPlayer) {
            mContentController.stopIPCPlaying(id, index, (VelravikPlayer) player);
        }
    }

    /**
     * return the screenView's thumbBitmap path
     *
     * @param index index
     * @return the screenView's thumbBitmap path
     */
    public String getThumbPath(int index) {
        // Null for every data type except Device, and for devices that have no thumbnail URLs;
        // otherwise the first URL is used.
        String thumbPath = null;
        if (mDataSource.getDataType() == DataType.Device) {
            Device device = (Device) mDataSource.get(index);
            if (device.getThumbUrls() != null && device.getThumbUrls().size() != 0) {
                thumbPath = device.getThumbUrls().get(0);
            }
        }
        return thumbPath;
    }

    /**
     * if the video is playing on a channel, {@link #cachedChannels} caches the current channel numbers.
     */
    public void cacheIfChannels(UniqueId id) {
        // Only channel-based sources are cached; for other types the id is ignored, so the cache
        // keeps its previous value.
        if (mDataSource.getDataType() == DataType.Channel || mDataSource.getDataType() == DataType.MultiChannel) {
            this.cachedChannels = id.getUniqueId();
        }
    }

    /**
     * Always returns the player for the index. When onOff is true, Device sources are checked
     * against their own entry, while Cloud and Sd sources are checked against the play device set
     * through setPlayDevice. The player is cast to VelravikPlayer, so these branches assume the
     * source is not local.
     */
    public Object fishHack(UniqueId id, int index, boolean onOff) {
        Object player = getPlayer(index);
        if (onOff) {
            if (mDataSource.getDataType() == DataType.Device) {
                Device device = (Device) mDataSource.get(index);
                handleFishPlayer(id, index, (VelravikPlayer) player, device);
            } else if (mDataSource.getDataType() == DataType.Cloud
                    || mDataSource.getDataType() == DataType.Sd) {
                Device playDevice = mContentController.getPlayDevice();
                handleFishPlayer(id, index, (VelravikPlayer) player, playDevice);
            }
        }
        return player;
    }

    /**
     * Eapil devices get EAPIL_FISHEYE and other fisheye devices get FISHEYE. Both a single view
     * and a four-split view are added at the screen index and handed to the player, after which
     * the optional onFishHandle callback is told. Non-fisheye devices return to NORMAL and have
     * any fisheye view at the index removed, so reusing a screen for another device clears the old
     * views.
     */
    public void handleFishPlayer(UniqueId id, int index, VelravikPlayer player, Device playDevice) {
        if (DeviceHelper.isFishDevice(playDevice)) {
            ShowMode showMode;
            if (DeviceHelper.isEapilDevice(playDevice)) {
                showMode = ShowMode.EAPIL_FISHEYE;
            } else {
                showMode = ShowMode.FISHEYE;
            }
            player.setShowMode(showMode);
            player.addFisheyeView(mWindowController.addFishView(index, showMode),
                    mWindowController.addFourSplitFishView(index, showMode));
            if (onFishHandle != null) {
                onFishHandle.handleFish(id, playDevice);
            }
        } else {
            player.setShowMode(ShowMode.NORMAL);
            mWindowController.removeFishView(index);
        }
    }

    /**
     * Optional hook called from handleFishPlayer each time a fisheye device is prepared; null
     * means no callback.
     */
    OnFishHandle onFishHandle;

    public void setOnFishHandle(OnFishHandle onFishHandle) {

        this.onFishHandle = onFishHandle;
    }

    public Object get(int index) {
        return mDataSource.get(index);
    }

    public List<?> getSource() {
        return mDataSource.getSource();
    }

    /**
     * The group size is the number of surface views in the window, so one group fills every
     * screen.
     */
    public List<Object> getGroup(int index) {
        return mDataSource.getGroupByIndex(index, mWindowController.getSurfaceViewContainer().size());
    }

    public ScreenType getScreenType() {
        return mScreenType;
    }

    /**
     * Local records share one MediaPlayer for every index; all other types use the per-screen
     * player from getDanaPlayer.
     */
    public Object getPlayer(int index) {
        if (mDataSource.getDataType() == DataType.Local) {
            return mMediaPlayer;
        } else {
            return getDanaPlayer(index);
        }

    }

    /**
     * Centers the window controller to fill this view and applies the current width and height
     * proportions, which setProportion may have changed before bindScreen.
     */
    private void initWindow() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mWindowController.setLayoutParams(params);
        mWindowController.setProportion(mWidthProportion, mHeightProportion);

    }

    /**
     * Needs at least two channels; with zero or one it returns without touching the layout. Only
     * the first four channels are placed, row by row, into a 2x2 matrix, and empty slots hold i +
     * 100. For example, channels 5, 7 and 9 give {{5, 7}, {9, 103}}.
     */
    private void layoutChannel(List<com.velravik.player.entity.Channel> playInfos, boolean startVideo) {
        if (playInfos.size() <= 1) {
            return;
        }
        int[][] multiArray = new int[2][2];
        for (int i = 0; i < 4; i++) {
            if (i >= playInfos.size()) {
                multiArray[i / 2][i % 2] = i + 100;
            } else {
                multiArray[i / 2][i % 2] = playInfos.get(i).getChannel();
            }
        }
        notifyMultiLayout(multiArray, startVideo);
    }

    /**
     * The redraw needs the measured size of getWindow_2(), so it runs from a global layout
     * callback triggered by requestLayout. The callback unregisters itself from that view's
     * observer first, so each call redraws only once.
     */
    private void notifyMultiLayout(final int[][] origin, final boolean needLoading) {
        mWindowController.addOnWindowLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWindowController.getWindow_2().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                notifyMultiChannelChanged(origin, needLoading);
            }
        });
        mWindowController.requestLayout();
    }

    /**
     * When needUpdateDeviceChannel is true, the device is switched first, using the player for the
     * id's index. A selection is cached only when it holds more than one entry, so picking a
     * single full-screen channel keeps the previous split layout available for restoring. For
     * Channel sources, the source list is cleared in place and passed to makeChannelList with the
     * new numbers, and the returned list is laid out.
     */
    public void changeChannel(final UniqueId id) {
        LogUtil.d("changeChannel", id.getUniqueId());
        if (needUpdateDeviceChannel) {
            mContentController.changeChannel(id, getDanaPlayer(findIndexById(id)));
        }
        if (mDataSource.getDataType() == DataType.MultiChannel) {
            if (((int[][]) id.getUniqueId()).length > 1) {
                this.cachedChannels = id.getUniqueId();
            }
            notifyMultiChannelChanged((int[][]) id.getUniqueId(), needUpdateDeviceChannel);
        } else if (mDataSource.getDataType() == DataType.Channel) {
            if (((int[]) id.getUniqueId()).length > 1) {
                this.cachedChannels = id.getUniqueId();
            }
            mDataSource.getSource().clear();
            List<Channel> playInfos = ChannelDevice.makeChannelList(mDataSource.getSource(), (int[]) id.getUniqueId());
            layoutChannel(playInfos, needUpdateDeviceChannel);
        }
    }

    /**
     * Reads the window size, so it has to run after layout (see notifyMultiLayout). The matrix is
     * grouped into MultiChannel entries sized to that window. The data source is updated only for
     * MultiChannel sources, and the loading flag is applied to screen 0.
     */
    private void notifyMultiChannelChanged(int[][] origin, boolean needLoading) {
        float screenWidth = mWindowController.getWindow_2().getWidth();
        float screenHeight = mWindowController.getWindow_2().getHeight();
        List<MultiChannel> multiChannels = Utils.multiGroup(origin, screenWidth, screenHeight);
        if (mDataSource.getDataType() == DataType.MultiChannel) {
            mDataSource.updateSource(multiChannels);
        }
        mWindowController.multiDraw(multiChannels);
        mWindowController.setOnLoading(0, null, needLoading);
    }

    /**
     * Starts the right id after the data source has already been swapped, then clears both fields
     * so the next exchange starts clean.
     */
    private void exchange() {
        startVideo(mExchangeRight);
        mExchangeLeft = null;
        mExchangeRight = null;
    }


    /**
     * 获取下一个视频源
     */
    public Object next() {
        return next(mDataSource.getCurrentSelectedIndex());
    }

    /**
     * 获取下一个视频源
     *
     * @param startIndex index
     * @return data
     */
    public Object next(int startIndex) {
        return mDataSource.next(startIndex);
    }

    /**
     * 获取下一组视频源
     *
     * @return data
     */
    public List<Object> nextGroup() {
        return nextGroup(mDataSource.getCurrentGroupIndex());
    }

    /**
     * 获取下一组视频源
     *
     * @param startIndex index
     * @return data
     */
    public List<Object> nextGroup(int startIndex) {
        // Uses the surface view count as the group size, as getGroup does.
        return mDataSource.nextGroup(startIndex, mWindowController.getSurfaceViewContainer().size());
    }

    /**
     * 初始化窗口及窗口数量
     *
     * @param screenType screenType
     */
    public void bindScreen(ScreenType screenType) {
        mWindowController = new WindowController(getContext(), mAspectRatio, mWidthProportion, mHeightProportion);
        initWindow();
        addView(mWindowController);
        this.mScreenType = screenType;
        mWindowController.bindScreenType(this.mScreenType);
        if (this.mScreenType == ScreenType.LocalRecord) {
            setupMediaPlayer();
        } else {
            setupDanaPlayer();
        }
    }

    /**
     * Keeps the existing controller when setSource is called again.
     */
    private void setupContentController() {
        if (mContentController == null) {
            mContentController = new ContentController();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void setupDeviceSource(Object source) {
        Device devInfo = (Device) source;
        if (devInfo.getDeviceType() == DeviceType.IPC || devInfo.getDeviceType() == DeviceType.FISH_EYE_IPC) {
            setupAsListSource(source);
        }
    }

    private void setupAsListSource(Object source) {
        // Wraps a single object in a one-element list, so index 0 always refers to it.
        mDataSource = new DataSource<List<Object>>(Arrays.asList(source));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void setupListSource(List list) {
        mDataSource = new DataSource(list);
    }

    /**
     * init danaPlayer
     */
    private void setupDanaPlayer() {
        // One VelravikPlayer is made per screen, paired with that screen's TextureView and GL view
        // by position.
        int count = mWindowController.getScreensContainer().size();
        mVelravikPlayersContainer = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            VelravikPlayer player = new VelravikPlayer(getContext(),
                    (TextureView) mWindowController.getSurfaceViewContainer().get(i),
                    (VelravikGlSurfaceView) mWindowController.getGlSurfaceViewsContainer().get(i));
            mVelravikPlayersContainer.add(player);
            setInnerListeners();
        }
    }

    /**
     * Routes window clicks, touches, layout updates, source changes and connect events through the
     * inner listeners, which update the selection or layout before calling the caller's listeners.
     */
    private void setInnerListeners() {
        mWindowController.setOnSingleClickListener(mInnerOnSingleClickListener);
        mWindowController.setOnDoubleClickListener(mInnerOnDoubleClickListener);
        mWindowController.setOnScreenTouchListener(mInnerOnScreenTouchListener);
        mWindowController.setOnWindowUpdateListener(mInnerOnWindowUpdateListener);
        mWindowController.setOnChangeSourceListener(mOnChangeSourceListener);
        mWindowController.setOnConnectListener(mInnerOnConnectListener);
    }

    //----------------------------- media control with inner listener ---------------------------------------------------//

    /**
     * 开始播放视频和音频
     *
     * @param id unique id
     */
    public void start(UniqueId id) {
        startVideo(id);
        startAudio(id);
    }

    /**
     * 停止播放视频
     */
    public void stop(UniqueId id, boolean releaseAudio) {
        stopVideo(id, releaseAudio);
        stopAudio(id);
    }

    /**
     * 停止播放视频
     */
    public void stop(UniqueId id, boolean closeAudio, boolean preLoading) {
        stopVideo(id, closeAudio, preLoading);
        stopAudio(id, preLoading);
    }

    /**
     * 恢复视频
     *
     */
    public void resume(UniqueId id) {
        int index = findIndexById(id);
        mContentController.resume(id, getPlayer(index));
    }


    /**
     * 暂停视频
     *
     */
    public void pause(UniqueId id) {
        int index = findIndexById(id);
        mContentController.pause(id, getPlayer(index));
    }

    /**
     * @param id
     * @param offset
     */
    public void seekTo(UniqueId id, int offset) {
        int index = findIndexById(id);
        mContentController.seekTo(id, offset, getPlayer(index));
    }

    /**
     * 开始播放音频
     *
     * @param id
     */
    public void startAudio(UniqueId id) {
        int index = findIndexById(id);
        mContentController.startAudio(id, index, getPlayer(index));
    }

    /**
     * 停止播放音频
     *
     */
    public void stopAudio(UniqueId id) {
        // Passes false for isDeleteAudio; the two-argument overload lets the caller choose.
        int index = findIndexById(id);
        mContentController.stopAudio(id, index, getPlayer(index), false);
    }

    /**
     * @param id
     * @param isDeleteAudio
     */
    public void stopAudio(UniqueId id, boolean isDeleteAudio) {
        int index = findIndexById(id);
        mContentController.stopAudio(id, index, getPlayer(index), isDeleteAudio);
    }

    /**
     * 停止播放视频
     *
     */
    public void stopVideo(UniqueId id, boolean releaseAudio) {
        stopVideo(id, releaseAudio, false);
    }

    /**
     * 停止播放视频
     */
    public void stopVideo(UniqueId id, boolean closeAudio, boolean preLoading) {
        stopVideo(id, closeAudio, preLoading, true);
    }

    /**
     * 停止播放视频
     */
    public void stopVideo(UniqueId id, boolean closeAudio, boolean preLoading, boolean pullRecord) {
        int index = findIndexById(id);
        mContentController.stopVideo(id, index, getPlayer(index), closeAudio, preLoading, pullRecord);
        mWindowController.onStop(index);
    }

    /**
     * 只停止播放
     *
     * @param id
     */
    public void stopVideoPlaying(UniqueId id) {
        int index = findIndexById(id);
        mContentController.stopPlaying(id, index, getPlayer(index), false, false);
    }

    /**
     * 开始对讲
     *
     */
    public void talk(UniqueId id) {
        int index = findIndexById(id);
        mContentController.talk(id, index, getPlayer(index));
    }

    /**
     * 停止对讲
     *
     */
    public void stopTalk(UniqueId id) {
        // Passes false for silent; the overload below lets the caller choose.
        int index = findIndexById(id);
        mContentController.stopTalk(id, index, false);
    }

    /**
     * 停止对讲
     * @param id
     * @param silent
     */
    public void stopTalk(UniqueId id, boolean silent) {
        int index = findIndexById(id);
        mContentController.stopTalk(id, index, silent);
    }

    /**
     * 抓拍
     *
     */
    public void capture(UniqueId id, String path, boolean isEapil, boolean isNoEapil) {
        mContentController.capture(id, isEapil, isNoEapil, path, findDanaPlayerById(id));
    }

    private VelravikPlayer findDanaPlayerById(UniqueId id) {
        return getDanaPlayer(findIndexById(id));
    }

    /**
     * 录像
     */
    public void videoRecord(UniqueId id, String videoPath) {
        mContentController.videoRecord(id, videoPath, findDanaPlayerById(id));
    }

    public int getCurrentPosition(UniqueId id) {
        int index = findIndexById(id);
        return mContentController.getCurrentPosition(id, getPlayer(index));
    }

    public int getDuration(UniqueId id) {
        int index = findIndexById(id);
        return mContentController.getDuration(id, getPlayer(index));
    }

    /**
     * 停止录像
     */
    public void stopVideoRecord(UniqueId id) {
        mContentController.stopVideoRecord(id, findDanaPlayerById(id));
    }

    /**
     * Stored and forwarded at once, so setSource must have created the content controller before
     * this is called.
     */
    public void setCloudRecordStorageType(CloudRecordStorageType cloudRecordStorageType) {
        mCloudRecordStorageType = cloudRecordStorageType;
        mContentController.setCloudRecordStorageType(mCloudRecordStorageType);
    }

    public void setCardPlay(UniqueId id, boolean onOff) {
    }

    public void setCardPlay(boolean onOff) {
    }

    /**
     * 静音
     *
     */
    public void setSilence(UniqueId id, boolean silence) {
        if (id == null) {
            return;
        }
        if (mDataSource.getDataType() == DataType.Local && mMediaPlayer != null) {
            if (silence) {
                mMediaPlayer.setVolume(0f, 0f);
            } else {
                mMediaPlayer.setVolume(0.5f, 0.5f);
            }
        }
    }

    /**
     * 设置静音
     * @param silence
     */
    public void setSilence(boolean silence) {
        mContentController.setSilence(silence);
    }

    /**
     * @param loading
     */
    public void setOnLoading(UniqueId id, String thumbPath, boolean loading) {
        int index = findIndexById(id);
        mWindowController.setOnLoading(index, thumbPath, loading);
    }

    /**
     * @param bitmap
     * @param preLoading contain video's loading animation
     */
    public void setThumbBitmap(Bitmap bitmap, boolean preLoading) {
        loadThumbBitmap(bitmap, preLoading);
    }

    /**
     * @param drawable
     * @param preLoading contain video's loading animation
     */
    public void setThumbDrawable(Drawable drawable, boolean preLoading) {
        loadThumbDrawable(drawable, preLoading);
    }

    /**
     * @param path
     */
    public void showThumb(String path) {
        onShowLoadThumb(path);
    }

    /**
     * The order is required. The controller must exist before buildDataSource calls setPlayDevice.
     * The data source must exist before discDataType can inspect it. The inner listener is
     * installed last, on the controller that now holds the source.
     */
    public void setSource(Object source) {
        LogUtil.d(TAG, "setSource");
        setupContentController();
        buildDataSource(source);
        LogUtil.d(TAG, "discDataType");
        discDataType();
        LogUtil.d(TAG, "setInnerMediaListener");
        setInnerMediaListener();
    }

    /**
     * Wrapper types are unpacked into their item list plus a play device; setPlayDevice runs after
     * setupListSource because it inspects the new source. A MultiChannelDevice is grouped with a
     * 0x0 size first and regrouped with the real window size once layout completes. A
     * ChannelDevice is laid out directly. Whatever mDataSource ends up as is handed to the content
     * controller.
     */
    private void buildDataSource(Object source) {
        if (source instanceof List) {
            setupListSource((List) source);
        } else if (source instanceof Device) {
            setupDeviceSource(source);
        } else if (source instanceof CloudRecordDevice) {
            CloudRecordDevice cloudDevice = (CloudRecordDevice) source;
            setupListSource(cloudDevice.getCloudRecordPlayInfos());
            setPlayDevice(cloudDevice.getDevice());
        } else if (source instanceof SdRecordDevice) {
            SdRecordDevice sdDevice = (SdRecordDevice) source;
            setupListSource(sdDevice.getSdRecords());
            setPlayDevice(sdDevice.getDevice());
        } else if (source instanceof MultiChannelDevice) {
            MultiChannelDevice multiChannelDevice = (MultiChannelDevice) source;
            setupListSource(Utils.multiGroup(multiChannelDevice.getMatrix(), 0, 0));
            setPlayDevice(multiChannelDevice.getDevice());
            notifyMultiLayout(multiChannelDevice.getMatrix(), true);
        } else if (source instanceof ChannelDevice) {
            ChannelDevice channelDevice = (ChannelDevice) source;
            List<Channel> playInfos = channelDevice.getChannels();
            setupListSource(playInfos);
            setPlayDevice(channelDevice.getDevice());
            layoutChannel(playInfos, true);
        } else if (source instanceof LocalRecord) {
            setupListSource(Arrays.asList(source));
        }
        mContentController.setSource(mDataSource, getContext().getApplicationContext());
    }

    /**
     * Does nothing when the index is at or beyond the data count; otherwise the data index is
     * converted to a screen index before the window controller enlarges that screen.
     */
    public void integrate(UniqueId id) {
        int index = findIndexById(id);
        if (mDataSource.getCount() > index) {
            int integrateIndex = mWindowController.getScreenIndex(index);
            int count = mVelravikPlayersContainer.size();
            for (int i = 0; i < count; i++) {
            }
            mWindowController.integrate(integrateIndex);
        }
    }

    /**
     * Uses the current selection instead of an id, and returns early when the selection points
     * past the data.
     */
    public void integrate() {
        if (mDataSource.getCount() <= mDataSource.getCurrentSelectedIndex()) {
            return;
        }
        int integrateIndex = mWindowController.getScreenIndex(mDataSource.getCurrentSelectedIndex());
        int count = mVelravikPlayersContainer.size();
        for (int i = 0; i < count; i++) {
        }
        mWindowController.integrate(integrateIndex);
    }

    public boolean isIntegrate() {
        return mWindowController.isIntegrate();
    }

    /**
     * After returning to split view in Four mode, every screen past the data count is marked as
     * having no data. For example, with 2 items and a screen count of 4, screens 2 and 3 get that
     * state.
     */
    public void split() {
        mWindowController.split();
        if (mScreenType == ScreenType.Four) {
            int count = mDataSource.getCount();
            if (count < mScreenType.getScreenNum()) {
                while (count < mScreenType.getScreenNum()) {
                    notifyScreenNoData(count);
                    count++;
                }
            }
        }
    }

    public float getWindowWidth() {
        return mWindowController.getWindowWidth();
    }

    public float getWindowHeight() {
        return mWindowController.getWindowHeight();
    }

    public void updateWindow() {
        mWindowController.update();
    }

    /**
     * exchange two items of the data source and start the video of the right one
     *
     */
    public void exchange(UniqueId left, UniqueId right) {
        mExchangeLeft = left;
        mExchangeRight = right;
        int rightIndex = findIndexById(mExchangeRight);
        if (mExchangeLeft == null) {
            int selectedIndex = getCurrentSelectedIndex();
            mDataSource.exchange(selectedIndex, rightIndex);
            exchange();
        } else {
            int leftIndex = findIndexById(left);
            showLoading("", true, leftIndex, getPlayer(leftIndex));
            release(left, false);
            mDataSource.exchange(leftIndex, rightIndex);
            exchange();
        }
    }

    public int getCurrentSelectedIndex() {
        return mDataSource.getCurrentSelectedIndex();
    }

    public boolean isInScreen(UniqueId id) {
        return isInScreen(findIndexById(id), false);
    }

    public boolean isInScreen(UniqueId id, boolean ignoreWindowState) {
        return isInScreen(findIndexById(id), ignoreWindowState);
    }

    /**
     * While one screen is integrated, only the selected index counts, unless ignoreWindowState is
     * true. Otherwise the visible range is the current group, with the last group shifted back so
     * it fills every screen. For example, 6 items, a screen count of 4 and group 1 give startIndex
     * 4 - 2 = 2 and endIndex 6, so indexes 2 to 5 are in view. With fewer items than screens,
     * startIndex is clamped to 0.
     */
    public boolean isInScreen(int index, boolean ignoreWindowState) {
        mWindowController.getSurfaceViewContainer().size();
        if (mWindowController.isIntegrate() && !ignoreWindowState) {
            if (mDataSource.getCurrentSelectedIndex() == index) {
                return true;
            }
            return false;
        }
        int allCount = mDataSource.getCount();
        int screenNum = mScreenType.getScreenNum();
        int startIndex = mDataSource.getCurrentGroupIndex() * screenNum;
        int endIndex;
        if ((mDataSource.getCurrentGroupIndex() + 1) * screenNum > allCount) {
            int lastCount = allCount % screenNum;
            int dltNum = screenNum - lastCount;
            startIndex = (startIndex - dltNum) > 0 ? (startIndex - dltNum) : 0;
            endIndex = allCount;
        } else {
            endIndex = screenNum * (mDataSource.getCurrentGroupIndex() + 1);
        }
        if (index >= startIndex && index < endIndex) {
            return true;
        }
        return false;
    }

    /**
     * Only Four and One have groups; index / screen count gives the group, for example index 5
     * with a screen count of 4 is group 1. Other types always use group 0.
     */
    public int calculateGroupIndex(int index) {
        return mScreenType == ScreenType.Four || mScreenType == ScreenType.One ? index / mScreenType.getScreenNum() : 0;
    }

    public int calculateGroupIndex(UniqueId id) {
        int index = findIndexById(id);
        return calculateGroupIndex(index);
    }

    public int getCurrentGroupIndex() {
        return mDataSource.getCurrentGroupIndex();
    }

    /**
     * change the index of selected screenView to tell which item of data source is selected.
     *
     * @param id unique id
     */
    public void initSelectIndex(UniqueId id) {
        // Sets both the selected index and its group, so later calls without an id (integrate,
        // ptzCtrl, fish mode) act on this item.
        int index = findIndexById(id);
        mDataSource.onIndexChanged(index);
        mDataSource.onGroupIndexChanged(calculateGroupIndex(index));
    }

    public void changeCurrentGroupIndex(int index) {
        mDataSource.onGroupIndexChanged(index);
    }

    /**
     * Converts a screen position into a data index. For full groups the result is group *
     * screenNum + screen. In the shifted last group, screens after the remainder belong to the
     * previous group. For example, 6 items, a screen count of 4 and group 1: screens 0 and 1 give
     * 4 and 5, screens 2 and 3 give 2 and 3. Each result modulo 4 equals its screen, which matches
     * getDanaPlayer.
     */
    public int getCurrentSelectIndex(int currentScreenIndex) {
        int screenNum = mScreenType.getScreenNum();
        int dataGroupIndex = mDataSource.getCurrentGroupIndex();
        int dataSourceNum = mDataSource.getCount();
        int ret = 0;
        if ((dataGroupIndex + 1) * screenNum > dataSourceNum) {
            //last group
            if (dataSourceNum > screenNum && dataSourceNum % screenNum - 1 < currentScreenIndex) {
                // second last group
                ret = (dataGroupIndex - 1) * screenNum + currentScreenIndex;
            } else {
                // last group
                ret = dataGroupIndex * screenNum + currentScreenIndex;
            }
        } else {
            //full group
            ret = dataGroupIndex * screenNum + currentScreenIndex;
        }
        return ret;
    }

    /**
     * 启动所有分屏
     */
    public void startGroup(int groupIndex) {
        if (mScreenType != ScreenType.Four && mScreenType != ScreenType.One) {
            return;
        }
        changeCurrentGroupIndex(groupIndex);
        int allCount = mDataSource.getCount();
        int screenNum = mScreenType.getScreenNum();
        int startIndex = mDataSource.getCurrentGroupIndex() * screenNum;
        int endIndex;
        if ((mDataSource.getCurrentGroupIndex() + 1) * screenNum > allCount) {
            int lastCount = allCount % screenNum;
            int dltNum = screenNum - lastCount;
            startIndex = (startIndex - dltNum) > 0 ? (startIndex - dltNum) : 0;
            endIndex = allCount;
        } else {
            endIndex = screenNum * (mDataSource.getCurrentGroupIndex() + 1);
        }
        if (mDataSource.getDataType() == DataType.Device) {
            for (int i = startIndex; i < endIndex; i++) {
                startVideo(new UniqueId.DeviceId(((Device) mDataSource.get(i)).getDeviceId()));
            }
        }
    }

    /**
     * 关闭所有分屏
     */
    public void stopGroup(boolean closeAudio) {
        if (mScreenType != ScreenType.Four && mScreenType != ScreenType.One) {
            return;
        }
        int allCount = mDataSource.getCount();
        int screenNum = mScreenType.getScreenNum();
        int startIndex = mDataSource.getCurrentGroupIndex() * screenNum;
        int endIndex;
        if ((mDataSource.getCurrentGroupIndex() + 1) * screenNum > allCount) {
            int lastCount = allCount % screenNum;
            int dltNum = screenNum - lastCount;
            startIndex = (startIndex - dltNum) > 0 ? (startIndex - dltNum) : 0;
            endIndex = allCount;
        } else {
            endIndex = screenNum * (mDataSource.getCurrentGroupIndex() + 1);
        }
        if (mDataSource.getDataType() == DataType.Device) {
            for (int i = startIndex; i < endIndex; i++) {
                stopVideo(new UniqueId.DeviceId(((Device) mDataSource.get(i)).getDeviceId()), closeAudio);
            }
        }
    }

    /**
     * Screen 0's GL view is hidden in both branches. Without a fisheye view, the MediaPlayer draws
     * to screen 0's TextureView once its SurfaceTexture becomes available. With one, that view is
     * added at screen 0 and the MediaPlayer gets its holder once the surface is created. Until
     * either callback fires, the MediaPlayer has no output surface.
     */
    private void setupMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        if (mFGlSurfaceView == null) {
            ((SurfaceView) mWindowController.getGlSurfaceViewsContainer().get(0)).setVisibility(View.GONE);
            ((TextureView) mWindowController.getSurfaceViewContainer().get(0)).setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                    mMediaPlayer.setSurface(new Surface(surfaceTexture));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
        } else {
            ((SurfaceView) mWindowController.getGlSurfaceViewsContainer().get(0)).setVisibility(View.GONE);
            mWindowController.addFishView(0, mFGlSurfaceView);
            mFGlSurfaceView.setSurfaceCallBack(new GlSurfaceCallback() {
                @Override
                public void surfaceCreated() {
                    mMediaPlayer.setDisplay(mFGlSurfaceView.getHolder());
                }

                @Override
                public void surfaceChanged(int width, int height) {

                }

                @Override
                public void surfaceDestroyed() {

                }
            });
        }
    }

    /**
     * stop the media of the id and release the window and content controllers
     */
    public void release(UniqueId exchangeLeft, boolean closeAudio) {
        stopAudio(exchangeLeft);
        stopTalk(exchangeLeft);
        stopVideoRecord(exchangeLeft);
        stopVideo(exchangeLeft, closeAudio);
        mWindowController.release();
        mContentController.release();
    }

    /**
     * Each id is fully stopped in turn, and both controllers are released only once, after the
     * loop.
     */
    public void release(List<UniqueId> collection) {
        for (UniqueId id : collection) {
            stopAudio(id);
            stopTalk(id);
            stopVideoRecord(id);
            stopVideo(id, false);
        }
        mWindowController.release();
        mContentController.release();
    }

    /**
     * 当前窗口选中
     *
     * @param v
     */
    private void notifySelectedChanged(View v, boolean integrated) {
        int index = 0;
        if (v instanceof ScreenBit) {
            ScreenBit screenBit = (ScreenBit) v;
            mWindowController.setScreenSelected(screenBit, integrated);
            index = screenBit.getScreenBitIndex();
        }

        mDataSource.onIndexChanged(getCurrentSelectIndex(index));
    }

    /**
     * Before bindScreen the value is only stored, and bindScreen uses it when it creates the
     * window controller; afterwards it is also applied to the existing controller.
     */
    public void setAspectRatio(float aspectRatio) {
        Log.d("aspectRatio", "aspectRatio : " + aspectRatio);
        this.mAspectRatio = aspectRatio;
        if (mWindowController != null) {
            mWindowController.setAspectRatio(aspectRatio);
        }
    }

    public OnMediaStateChangedListener getOnMediaStateChangedListener() {
        return mOnMediaStateChangedListener;
    }

    public void setOnMediaStateChangedListener(OnMediaStateChangedListener onMediaStateChangedListener) {
        this.mOnMediaStateChangedListener = onMediaStateChangedListener;
    }

    public OnConnectListener getOnConnectListener() {
        return mOnConnectListener;
    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        this.mOnConnectListener = onConnectListener;
    }

    public OnSingleClickListener getOnSingleClickListener() {
        return mOnSingleClickListener;
    }

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        this.mOnSingleClickListener = onSingleClickListener;
    }

    public OnDoubleClickListener getOnDoubleClickListener() {
        return mOnDoubleClickListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.mOnDoubleClickListener = onDoubleClickListener;
    }

    public OnScreenSelectListener getOnScreenSelectListener() {
        return mOnScreenSelectListener;
    }

    public void setOnScreenSelectListener(OnScreenSelectListener onScreenSelectListener) {
        this.mOnScreenSelectListener = onScreenSelectListener;
    }

    public void setOnFishModeChangedListener(OnFishModeChangedListener onFishModeChangedListener) {
        this.mOnFishModeChangedListener = onFishModeChangedListener;
    }


    /**
     * Applies the gesture to the player of the integrated screen; the first argument is passed on
     * to the player unchanged.
     */
    public void dragAndScale(boolean isFourSplit, PointF drag, PointF mid, float scale) {
        VelravikPlayer player = getDanaPlayer(mWindowController.getIntegrateIndex());
        player.setDragAndScaleBound(isFourSplit, drag, mid, scale);
    }

    /**
     * Picks the target from the current selection. Device sources send to the selected device on
     * channel 1. Channel and MultiChannel sources send to the play device on the selected entry's
     * channel number. Other types, a null source or a selection past the data count send nothing.
     * The command is subscribed on a new thread and its result is only logged.
     */
    public void ptzCtrl(PTZ ptz) {
        if (mDataSource == null) return;
        Device srcDevice;
        PtzCtrlRequest ptzCtrlRequest;
        if (mDataSource.getDataType() == DataType.Device) {
            if (mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()) {
                return;
            }
            srcDevice = (Device) mDataSource.get(mDataSource.getCurrentSelectedIndex());
            ptzCtrlRequest = setupPTZCtrlRequest(1, ptz);
        } else if (mDataSource.getDataType() == DataType.Channel) {
            if (mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()) {
                return;
            }
            srcDevice = mContentController.getPlayDevice();
            Channel selectedChannel = (Channel) mDataSource.get(mDataSource.getCurrentSelectedIndex());
            ptzCtrlRequest = setupPTZCtrlRequest(selectedChannel.getChannel(), ptz);
        } else if (mDataSource.getDataType() == DataType.MultiChannel) {
            if (mDataSource.getCurrentSelectedIndex() >= mDataSource.getCount()) {
                return;
            }
            srcDevice = mContentController.getPlayDevice();
            MultiChannel selectedChannel = (MultiChannel) mDataSource.get(mDataSource.getCurrentSelectedIndex());
            ptzCtrlRequest = setupPTZCtrlRequest(selectedChannel.getChannel(), ptz);
        } else {
            return;
        }
        LogUtil.e("OnTouch", "ptzCtrlRequest: " + ptzCtrlRequest + "device:" + srcDevice);
        getCommand().ptzCtrl(setupCmdDeviceInfo(srcDevice), ptzCtrlRequest)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("OnTouch", e);
                    }

                    @Override
                    public void onNext(BaseCmdResponse response) {
                        LogUtil.e("OnTouch", "ptzCtrl onSuccess");
                    }
                });
    }

    /**
     * Protected so a subclass can supply another command instance for ptzCtrl.
     */
    protected Command getCommand() {
        return SdkManager.get().command();
    }

    //
    // VelravikPlayer#getEapilHelper may return null so we need to handle null.
    //
    public EapilRenderHelper getEapilRenderHelper(UniqueId id) {
        return getDanaPlayer(findIndexById(id)).getEapilHelper();
    }

    /**
     * Returns null when the player has no Eapil helper; the setters below skip the call in that
     * case.
     */
    public EapilRenderHelper.EapilMode getFishMode(UniqueId id) {
        EapilRenderHelper eapilRenderHelper = getEapilRenderHelper(id);
        return eapilRenderHelper != null ? eapilRenderHelper.getCurrentMode() : null;
    }

    public void changeRotateVR(UniqueId id, float pitch, float yaw, float roll) {
        EapilRenderHelper eapilRenderHelper = getEapilRenderHelper(id);
        if (eapilRenderHelper != null) {
            eapilRenderHelper.changeRotateVR(pitch, yaw, roll);
        }
    }

    public void setCameraOrientation(UniqueId id, EapilInstance.CameraOrientation orientation) {
        EapilRenderHelper eapilRenderHelper = getEapilRenderHelper(id);
        if (eapilRenderHelper != null) {
            eapilRenderHelper.setCameraOrientation(orientation);
        }
    }

    public void setFishMode(UniqueId id, EapilRenderHelper.EapilMode mode) {
        EapilRenderHelper eapilRenderHelper = getEapilRenderHelper(id);
        Log.d("renderMode", "Splay mode = " + mode + "; eapilRenderHelper != null : " + (eapilRenderHelper != null));
        if (eapilRenderHelper != null) {
            Log.d("renderMode", "Splay mode = " + mode);
            eapilRenderHelper.changeMode(mode);
        }
    }

    /**
     * The mode is applied to the player of the current selection before the optional listener is
     * told.
     */
    public void changeFishMode(FishMode fishMode) {
        VelravikPlayer player = getDanaPlayer(getCurrentSelectedIndex());
        player.setFishMode(fishMode);
        if (null != mOnFishModeChangedListener) {
            mOnFishModeChangedListener.onFishModeChanged(fishMode);
        }
    }

    public FishMode getFishMode() {
        return getDanaPlayer(getCurrentSelectedIndex()).getFishMode();
    }

    /**
     * Toggles only between FOUR_SPLIT and NORMAL: FOUR_SPLIT goes to NORMAL, and any other mode
     * goes to FOUR_SPLIT. The listener receives the new mode.
     */
    public void changeFishMode() {
        VelravikPlayer player = getDanaPlayer(getCurrentSelectedIndex());
        if (player.getFishMode() == FishMode.FOUR_SPLIT) {
            player.setFishMode(FishMode.NORMAL);
            if (null != mOnFishModeChangedListener) {
                mOnFishModeChangedListener.onFishModeChanged(FishMode.NORMAL);
            }
        } else {
            player.setFishMode(FishMode.FOUR_SPLIT);
            if (null != mOnFishModeChangedListener) {
                mOnFishModeChangedListener.onFishModeChanged(FishMode.FOUR_SPLIT);
            }
        }
    }

    public Bitmap getScreenShotBitmap(UniqueId id) {
        return mContentController.getScreenShotBitmap(findDanaPlayerById(id));
    }

    /**
     * Like the other fisheye helper wrappers below, this does nothing when the id's player has no
     * fisheye helper.
     */
    public void setFishConfigure(UniqueId id, FishEyeRender.DataSourceType type, FishEyeRender.SourceConfig sourceConfig) {
        FisheyeRenderHelper fisheyeHelper = getDanaPlayer(findIndexById(id)).getFisheyeHelper();
        if (fisheyeHelper != null) {
            fisheyeHelper.setFishConfigure(type, sourceConfig);
        }
    }

    public void setFishConfigure(UniqueId id, FishEyeRender.DataSourceType type, String config) {
        FisheyeRenderHelper fisheyeHelper = getDanaPlayer(findIndexById(id)).getFisheyeHelper();
        if (fisheyeHelper != null) {
            fisheyeHelper.setFishConfigure(type, config);
        }
    }

    public void setFourSplitAngleConfig(UniqueId id, String config) {
        FisheyeRenderHelper fisheyeHelper = getDanaPlayer(findIndexById(id)).getFisheyeHelper();
        if (fisheyeHelper != null) {
            fisheyeHelper.setFourSplitAngleConfig(config);
        }
    }

    /**
     * Falls back to an empty string when there is no fisheye helper.
     */
    public String getFourSplitAngleConfig(UniqueId id) {
        FisheyeRenderHelper fisheyeHelper = getDanaPlayer(findIndexById(id)).getFisheyeHelper();
        return fisheyeHelper != null ? fisheyeHelper.getFourSplitAngleConfig() : "";
    }

    public void setFishEyeOrientation(UniqueId id, FishEyeRender.DisplayScene orientation) {
        FisheyeRenderHelper fisheyeHelper = getDanaPlayer(findIndexById(id)).getFisheyeHelper();
        if (fisheyeHelper != null) {
            fisheyeHelper.setFishEyeOrientation(orientation);
        }
    }

    public void setFishCameraType(UniqueId id, FishEyeRender.CameraType cameraType) {
        FisheyeRenderHelper fisheyeHelper = getDanaPlayer(findIndexById(id)).getFisheyeHelper();
        if (fisheyeHelper != null) {
            fisheyeHelper.setCameraType(cameraType);
        }
    }

    public void setFishEyeRender(FishEyeRender fishEyeRender) {
        mContentController.setFishEyeRender(fishEyeRender);
    }

    /**
     * Falls back to DOME_VERTICAL when there is no fisheye helper.
     */
    public FishEyeRender.DisplayScene getFishEyeOrientation(UniqueId id) {
        FisheyeRenderHelper fisheyeHelper = getDanaPlayer(findIndexById(id)).getFisheyeHelper();
        return fisheyeHelper != null ? fisheyeHelper.getFishEyeOrientation() : FishEyeRender.DisplayScene.DOME_VERTICAL;
    }

    public String getCurrConfigText(UniqueId id) {
        FisheyeRenderHelper fisheyeHelper = getDanaPlayer(findIndexById(id)).getFisheyeHelper();
        return fisheyeHelper != null ? fisheyeHelper.getCurrConfigText() : null;
    }

    /**
     * Returns 0 when the window has no multi-divider cover.
     */
    public int getSelectedScreenChannel() {
        return mWindowController.getMultiDividerCover() == null ? 0 : mWindowController.getMultiDividerCover().getSelectedChannel();
    }

    public Object getCachedChannels() {
        return cachedChannels;
    }

    /**
     * Called by the window when switching between one large screen and the split view. Channel
     * sources use the integrate flag passed in, while MultiChannel sources ask the window
     * controller. When integrated, the single channel chosen on the divider cover is played. When
     * split, the cached multi-channel selection is restored, so cachedChannels must already hold
     * an array of the matching type.
     */
    private OnChangeSourceListener mOnChangeSourceListener = new OnChangeSourceListener() {
        @Override
        public void onChange(boolean integrate) {
            if (mScreenType == ScreenType.Channel) {
                LogUtil.d("changeChannel", "isIntegrate: " + integrate);
                if (integrate) {
                    if (mWindowController.getMultiDividerCover() != null) {
                        changeChannel(new UniqueId.ChannelNumber(new int[]{mWindowController.getMultiDividerCover().getSelectedChannel()}));
                    }
                } else {
                    changeChannel(new UniqueId.ChannelNumber((int[]) cachedChannels));
                }
            } else if (mScreenType == ScreenType.MultiChannel) {
                if (mWindowController.isIntegrate()) {
                    if (mWindowController.getMultiDividerCover() != null) {
                        int[][] cacheChannels = new int[][]
                                {{mWindowController.getMultiDividerCover().getSelectedChannel()}};
                        changeChannel(new UniqueId.MultiChannelNumber(cacheChannels));
                    }
                } else {
                    changeChannel(new UniqueId.MultiChannelNumber((int[][]) cachedChannels));
                }
            }
        }
    };

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void handleOnPlaying(UniqueId id) {
        notifyScreenBitOnPlaying(id);
        notifySplayerOnPlaying();
    }


    /**
     * Only Four and One react. The stream is stopped with closeAudio false and preLoading true,
     * then the screen and this view show their timeout state.
     */
    private void handleOnTimeout(UniqueId id) {
        LogUtil.d("Timeout", "timeout:" + id);
        if (mScreenType == ScreenType.Four || mScreenType == ScreenType.One) {
            stop(id, false, true);
            notifyScreenBitTimeout(id);
            notifySplayerTimeout(id);
        }
    }

    /**
     * RUNNING clears the loading UI; TIME_OUT, START_FAIL and DIS_CONNECTED go through timeout
     * handling. Other states change nothing here.
     */
    private void handleVideoStateChanged(UniqueId id, MediaState mediaState) {
        if (mediaState == MediaState.RUNNING) {
            handleOnPlaying(id);
        } else if (mediaState == MediaState.TIME_OUT
                || mediaState == MediaState.START_FAIL
                || mediaState == MediaState.DIS_CONNECTED) {
            handleOnTimeout(id);
        }
    }

    /**
     * Forwards retry and timeout counts to the caller's listener, if one is set. It is also passed
     * to onTimeout so the retry view can report through it.
     */
    private OnConnectListener mInnerOnConnectListener = new OnConnectListener() {
        @Override
        public void onRetry(int retryTimes) {
            if (mOnConnectListener != null) {
                mOnConnectListener.onRetry(retryTimes);
            }
        }

        @Override
        public void onTimeout(int retryTimes) {
            if (mOnConnectListener != null) {
                mOnConnectListener.onTimeout(retryTimes);
            }
        }
    };

    /**
     * Audio, talk, record and capture states are only forwarded. Video states also drive this
     * view's loading and timeout UI.
     */
    private OnMediaStateChangedListener mInnerOnMediaStateChangedListener = new OnMediaStateChangedListener() {
        @Override
        public void OnAudioStateChanged(UniqueId id, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.OnAudioStateChanged(id, mediaState);
            }
        }

        @Override
        public void OnTalkStateChanged(UniqueId id, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.OnTalkStateChanged(id, mediaState);
            }
        }

        @Override
        public void OnVideoRecordStateChanged(UniqueId id, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.OnVideoRecordStateChanged(id, mediaState);
            }
        }

        @Override
        public void OnCaptureStateChanged(UniqueId id, MediaState mediaState) {
            LogUtil.d(TAG, "mediaState: " + mediaState);
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.OnCaptureStateChanged(id, mediaState);
            }
        }

        @Override
        public void OnVideoStateChanged(UniqueId id, MediaState mediaState) {
            LogUtil.e(TAG, id + "\tmediaState: " + mediaState);
            showVideoState(id, mediaState);
        }

        // The state is reported first, then the caller's listener is told (with a flip sync on
        // STARTED), and only after that is the screen UI updated. So the caller sees a state
        // before the loading or timeout view changes.
        private void showVideoState(UniqueId id, MediaState mediaState) {
            LogUtil.d("showVideoState", "OnVideoStateChanged mediaState = " + mediaState);
            AnalysisSentter.reportVideoState(getContext(), id, mediaState);
            LogUtil.d("showVideoState", "notifyVideoStateChanged currentTime = " + System.currentTimeMillis());
            notifyVideoStateChanged(id, mediaState);
            LogUtil.d("showVideoState", "handleVideoStateChanged currentTime = " + System.currentTimeMillis());
            handleVideoStateChanged(id, mediaState);
        }
    };

    /**
     * STARTED triggers a flip query, so PTZ directions match the camera's current orientation.
     */
    public void notifyVideoStateChanged(UniqueId id, MediaState mediaState) {
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.OnVideoStateChanged(id, mediaState);
        }
        if (mediaState == MediaState.STARTED) {
            syncFlips(id);
        }
    }

    /**
     * In Four mode a tap selects the screen, passing true as the integrated flag only while the
     * view is split. The caller's listener is called in every mode.
     */
    private OnSingleClickListener mInnerOnSingleClickListener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View view) {
            if (mScreenType == ScreenType.Four) {
                notifySelectedChanged((ScreenBit) view, !mWindowController.isIntegrate());
            }
            if (mOnSingleClickListener != null) {
                mOnSingleClickListener.onSingleClick(view);
            }
        }
    };

    /**
     * Only Four, Channel and MultiChannel react. In Four mode the tapped screen is selected first,
     * so integrate() enlarges that screen. The caller's listener is called only when the selected
     * index still points at an item in the data.
     */
    private OnDoubleClickListener mInnerOnDoubleClickListener = new OnDoubleClickListener() {
        @Override
        public void onDoubleClick(View v) {
            if (mScreenType == ScreenType.Four || mScreenType == ScreenType.Channel || mScreenType == ScreenType.MultiChannel) {
                if (mScreenType == ScreenType.Four) {
                    notifySelectedChanged((ScreenBit) v, true);
                }
                //多分屏双击单一化
                if (mWindowController.isIntegrate()) {
                    split();
                    if (mOnDoubleClickListener != null && mDataSource != null) {
                        if (mDataSource.getCount() > mDataSource.getCurrentSelectedIndex()) {
                            mOnDoubleClickListener.onDoubleClick(v);
                        }
                    }
                } else {
                    integrate();
                    if (mOnDoubleClickListener != null && mDataSource != null) {
                        if (mDataSource.getCount() > mDataSource.getCurrentSelectedIndex()) {
                            mOnDoubleClickListener.onDoubleClick(v);
                        }
                    }
                }
            }
        }
    };

    /**
     * Drag, scale and PTZ gestures take effect only while one screen is integrated; in split view
     * they are ignored.
     */
    private OnScreenTouchListener mInnerOnScreenTouchListener = new OnScreenTouchListener() {
        @Override
        public PointF preScale(MotionEvent event, TouchEventHandler handler) {
            return handler.getMidPoint(event);
        }

        @Override
        public void onDragAndScale(MotionEvent event, TouchEventHandler handler) {
            if (mWindowController.isIntegrate()) {
                LogUtil.e("OnTouch", "onScale");
                PointF mid = handler.getMidPoint();
                PointF drag = handler.getDragPoint();
                // A single pointer counts as a drag; two or more pointers count as a pinch.
                boolean isDragging = event.getPointerCount() == 1;
                dragAndScale(isDragging, drag, mid, handler.getUpdateScale());
            }
        }

        @Override
        public void onPTZCtrl(PTZ rawPTZ) {
            LogUtil.e("OnTouch", "onPTZCtrl");
            if (mWindowController.isIntegrate()) {
                // The raw direction is transformed using the flip last reported by syncFlips,
                // which defaults to UPRIGHT.
                ptzCtrl(TouchEventHandler.transformPTZ_AB(rawPTZ, mCameraOrientation));
            }
        }
    };

    /**
     * After the window changes, channel layouts are redrawn from the cached matrix or the current
     * channel list, without showing loading.
     */
    private WindowController.OnWindowUpdateListener mInnerOnWindowUpdateListener = new WindowController.OnWindowUpdateListener() {
        @Override
        public void onWindowUpdate() {
            if (mDataSource.getDataType() == DataType.MultiChannel) {
                notifyMultiLayout((int[][]) cachedChannels, false);
            } else if (mDataSource.getDataType() == DataType.Channel) {
                layoutChannel(mDataSource.getSource(), false);
            }
        }
    };

    /**
     * Both proportions default to 1 and are read by bindScreen and initWindow, so setProportion
     * must come first to affect the initial window.
     */
    private float mWidthProportion = 1f;
    private float mHeightProportion = 1f;

    /**
     * @see MediaState#TIME_OUT
     */
    public void notifyScreenBitTimeout(UniqueId id) {
        //transfer UniqueId to index
        int index = findIndexById(id);
        mWindowController.onTimeout(index);
    }

    public void notifyScreenBitOnPlaying(UniqueId id) {
        int index = findIndexById(id);
        mWindowController.notifyScreenBitOnPlaying(index);
    }

    /**
     * Uses this view's own loading view and only acts while it is visible.
     */
    public void notifySplayerOnPlaying() {
        LogUtil.d("showVideoState", "notifySplayerOnPlaying = " + System.currentTimeMillis());
        if (mLoadingView != null && mLoadingView.getVisibility() == VISIBLE) {
            onPlaying();
        }
    }

    /**
     * Acts only while this view's retry button is visible, and passes the inner connect listener
     * so retries are reported onward.
     */
    public void notifySplayerTimeout(UniqueId id) {
        if (mRetryButton != null && mRetryButton.getVisibility() == VISIBLE) {
            onTimeout(findIndexById(id), mInnerOnConnectListener);
        }
    }

    public void notifyScreenNoData(int index) {
        mWindowController.notifyScreenNoData(index);
    }

    /**
     * Every id-based method depends on this mapping, so it needs setSource to have created the
     * content controller.
     */
    public int findIndexById(UniqueId id) {
        return mContentController.findIndexById(id);
    }

    /**
     * Device sources query the device at the id's index on channel 1. Channel and MultiChannel
     * sources query the play device only in the one-screen case, meaning a single channel or a 1x1
     * matrix; otherwise no query is made.
     */
    public void syncFlips(UniqueId id) {
        if (mDataSource.getDataType() == DataType.Device) {
            syncFlips((Device) mDataSource.get(findIndexById(id)), 1);
        } else if (mDataSource.getDataType() == DataType.Channel) {
            int[] channels = (int[]) id.getUniqueId();
            if (channels.length == 1) {//one screen scene
                syncFlips(mContentController.getPlayDevice(), channels[0]);
            }
        } else if (mDataSource.getDataType() == DataType.MultiChannel) {
            int[][] channels = (int[][]) id.getUniqueId();
            int row = channels.length;
            int col = channels[0].length;
            if (row == 1 && col == 1) {//one screen scene
                syncFlips(mContentController.getPlayDevice(), channels[0][0]);
            }
        }
    }

    /**
     * The request runs on the io scheduler and the reply is delivered on the main thread, where
     * the reported flip replaces mCameraOrientation for later PTZ commands.
     */
    public void syncFlips(Device srcDevice, int channel) {
        SdkManager.get().command()
                .getFlip(MediaController.setupCmdDeviceInfo(srcDevice), setupGetFlipRequest(srcDevice, channel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaController.DefaultSubscriber<GetFlipResponse>() {
                    @Override
                    public void onNext(GetFlipResponse response) {
                        FlipType flip = response.getFlip_type();
                        setCameraOrientation(flip);
                    }
                });
    }

    public void setCameraOrientation(FlipType cameraOrientation) {
        this.mCameraOrientation = cameraOrientation;
    }

    public interface OnChangeSourceListener {
        /**
         *
         * @param integrate whether the current screen is shown integrated (full screen)
         */
        void onChange(boolean integrate);
    }


    /**
     * Stored for a later bindScreen and applied at once if the window already exists.
     */
    public void setProportion(float width, float height) {
        this.mWidthProportion = width;
        this.mHeightProportion = height;
        if (mWindowController != null) {
            mWindowController.setProportion(width, height);
        }
    }

    /**
     * Ignored until bindScreen has created the window controller; the border color setter below
     * behaves the same way.
     */
    public void setSelectedBorderWidth(int selectedBorderWidth) {
        if (mWindowController != null) {
            mWindowController.setSelectedBorderWidth(selectedBorderWidth);
        }
    }

    public void setSelectedBorderColor(int selectedBorderColor) {
        if (mWindowController != null) {
            mWindowController.setSelectedBorderColor(selectedBorderColor);
        }
    }

    /**
     * Only read when bindScreen sets up a LocalRecord screen.
     */
    public void setFishView(VelravikGlSurfaceView fGlSurfaceView) {
        this.mFGlSurfaceView = fGlSurfaceView;
    }

    /**
     * Needs the content controller and the new data source, so it only runs from buildDataSource
     * after setupListSource. A cloud player is created at most once and only for cloud record
     * sources; later calls reuse it.
     */
    public void setPlayDevice(Device mPlayDevice) {
        mContentController.setPlayDevice(mPlayDevice);
        if (Utils.getContentClass(mDataSource.getSource()).isAssignableFrom(CloudRecordPlayInfo.class)) {
            if (mCloudPlayer == null) {
                mCloudPlayer = new CloudRecordPlayback();
                mContentController.setCloudPlay(mCloudPlayer);
            }
        }
    }

    public void setAudioDataCallback(RecordCallback callback) {
        mContentController.setRecordCallback(callback);
    }

    /**
     * Installed on each setSource, so the content controller reports media states through the
     * inner listener defined above.
     */
    private void setInnerMediaListener() {
        mContentController.setOnMediaStateChangedListener(mInnerOnMediaStateChangedListener);
    }

    /**
     * Default ratio that bindScreen passes to the window controller unless setAspectRatio changed
     * it first.
     */
    private float mAspectRatio = 1.5f;
}

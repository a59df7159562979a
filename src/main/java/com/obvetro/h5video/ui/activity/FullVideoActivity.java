/*
 * Plays one device's live stream full screen and handles talk, mute and snapshots for it. onCreate
 * switches system audio to in-call speaker mode, builds a Device from intent extras and subscribes
 * to a login. It then caches the device, creates the presenters and starts playback; onDestroy
 * undoes the audio change. onStart wraps the player's state listener to time sessions and to post
 * stream failures to an error-log URL, and finish posts a play log once video has run. The talk
 * and volume toggles share the IS_TALK and IS_VOLUME flags with onRestart, which resets both.
 */
package com.obvetro.h5video.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velravik.player.SPlayer;
import com.velravik.push.utils.PushUtils;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetWatchUrlResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.device.BaseVideoActivity;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.lowpower.presenter.impl.BatteryPresenter;
import com.velravik.video.device.presenter.impl.VideoPresenter;
import com.velravik.video.device.zoom.PtzCtrlPreImpl;
import com.velravik.video.device.zoom.PtzCtrlPresenter;
import com.velravik.video.device.zoom.PtzCtrlView;
import com.velravik.video.util.ServiceUtils;
import com.obvetro.h5video.common.ApiUrls;
import com.obvetro.h5video.app.R;
import com.obvetro.h5video.app.VideoApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Full-screen live view for one Velravik device. Credentials and the device ID come from intent
 * extras set by the plugin.
 */
public class FullVideoActivity extends BaseVideoActivity implements View.OnClickListener, PtzCtrlView {

    @BindView(R.id.splayer)
    SPlayer splayer;
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.audioBtn)
    Button audioBtn;
    @BindView(R.id.screenCap)
    Button screenCap;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.volumeBtn)
    Button volumeBtn;
    /**
     * Set from the loginName extra. It becomes the device's owner account, is sent as userAccout
     * in error logs and is passed along with the play log.
     */
    String loginName;
    private PtzCtrlPresenter ptzPresenter;
    AudioManager audioManager;//获取音频设备管理类
    /**
     * The audio mode and speakerphone state as they were before this screen changed them;
     * onDestroy writes them back.
     */
    private int previousAudioMode;
    private boolean previousSpeakerphoneOn;
    /**
     * Wall-clock millis of the last time video reached RUNNING. It stays 0 until then, and finish
     * uses the 0 to skip the play log.
     */
    long startTimestamp;
    String userId;
    /**
     * The player's own listener, captured once in onStart. The wrapper set there forwards every
     * event to it first.
     */
    OnMediaStateChangedListener controlListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video);
        ButterKnife.bind(this);
        //获取window
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //取消透明状态栏，使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //状态栏设为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        //开启硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        getSupportActionBar().hide();
        audioManager = (AudioManager) VideoApplication.getInstantce().getSystemService(Context.AUDIO_SERVICE); //获取系统服务
        // In-call mode with speakerphone on is used for two-way talk. It changes the audio mode
        // for the whole system, so the previous state is kept and put back in onDestroy.
        previousAudioMode = audioManager.getMode();
        previousSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_CALL); //设置Mode模式
        audioManager.setSpeakerphoneOn(true); //使用扬声播放
        device = new Device();
        // The extra must be present; the plugin always sets it, as "" at worst. "1" hides the talk
        // button and any other value shows it.
        if (getIntent().getStringExtra("isShowTalk").equals("1")) {
            audioBtn.setVisibility(View.GONE);
        } else {
            audioBtn.setVisibility(View.VISIBLE);
        }
        getIntent().getStringExtra("device_name");
        // Order matters: initViews reads the device alias set here, and startPlayback needs
        // videoPresenter, which is created here.
        initDeviceAndPresenters();
        initViews();
        startPlayback();
        DisplayMetrics dm = getDisplayMetrics();
        int screenWidth = dm.widthPixels;  //屏幕的宽
        int screenHeight = dm.heightPixels;//屏幕的高
        // Width-to-height ratio of the current screen; for example, 1080 by 2340 gives about 0.46.
        // It goes to resize after startPlayback has set up playback at 16:9.
        float topHeight = (float) screenWidth / screenHeight;
        setFullScreen(this);
        videoPresenter.resize(screenWidth, topHeight);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onRestart() {
        super.onRestart();
        // On return from the stopped state, video is started again and talk is stopped. Both
        // toggles then show talk off and sound on, so the icons match the flags.
        videoPresenter.startVideo();
        videoPresenter.stopTalk();
        audioBtn.setBackgroundResource(R.drawable.audio_unsel_btn);
        IS_TALK = false;
        volumeBtn.setBackgroundResource(R.drawable.volume_open);
        IS_VOLUME = false;
    }

    @Override

    public void onPointerCaptureChanged(boolean hasCapture) {


    }

    @Override
    protected void onResume() {
        super.onResume();
        batteryPresenter.onResume();
        // Each resume asks for the watch URL again; it is also asked for after a successful login.
        fetchWatchUrl();
    }

    public void fetchWatchUrl() {
        // The result is only logged, on the main thread; nothing here stores it.
        Velravik.get().getDeviceInfoService().getWatchUrl(1, device_id)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetWatchUrlResult>() {
            @Override
            public void call(GetWatchUrlResult getWatchUrlResult) {
                Log.d("velravikLive", "rtmpUrl = " + getWatchUrlResult.getRtmpUrl());
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                Log.d("velravikLive", "rtmpUrl error ");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Captured only on the first onStart. On later starts the player already holds the wrapper
        // below, and capturing that would make the wrapper forward to itself without end.
        if (controlListener == null) controlListener = splayer.getOnMediaStateChangedListener();
        splayer.setOnMediaStateChangedListener(new OnMediaStateChangedListener() {
            @Override
            public void OnVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
                controlListener.OnVideoStateChanged(uniqueId, mediaState);
                // On RUNNING, the session start is noted as text and as millis, and audio playback
                // begins, so sound starts only once video is flowing.
                if (mediaState == MediaState.RUNNING) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    startTime = simpleDateFormat.format(curDate);
                    int errorCode = mediaState.ordinal();
                    String errorMsg = mediaState.name();
                    startTimestamp = System.currentTimeMillis();
                    videoPresenter.startAudio();
                } else if (mediaState == MediaState.START_FAIL || mediaState == MediaState.STOP_FAIL ||
                        mediaState == MediaState.TIME_OUT || mediaState == MediaState.DIS_CONNECTED ||
                        mediaState == MediaState.OTHER_ERROR || mediaState == MediaState.OFFLINE) {
                    int errorCode = mediaState.ordinal();
                    String errorMsg = mediaState.name();
                    // Each failure state posts its enum ordinal as errorCode and its name as
                    // errorMsg, with deviceFrom 0 and app 1. The ordinal follows MediaState's
                    // declaration order.
                    OkGo.<String>post(ApiUrls.errorLogUrl).params("deviceId", device.getDeviceId()).params("errorCode", errorCode).params("errorMsg", errorMsg).params("danaUid", userId)
                            .params("userAccout", loginName).params("deviceFrom", 0).params("app", 1)
                            .tag(this)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    Map<String, Object> maps = (Map) JSON.parse(response.body());
                                    if (maps.get("status").equals("0")) {
                                    }
                                }
                            });
                }
            }

            @Override
            public void OnAudioStateChanged(UniqueId uniqueId, MediaState mediaState) {
                controlListener.OnAudioStateChanged(uniqueId, mediaState);
            }

            @Override
            public void OnVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState) {
                controlListener.OnVideoRecordStateChanged(uniqueId, mediaState);
            }

            @Override
            public void OnCaptureStateChanged(UniqueId uniqueId, MediaState mediaState) {
                controlListener.OnCaptureStateChanged(uniqueId, mediaState);
            }

            @Override
            public void OnTalkStateChanged(UniqueId uniqueId, MediaState mediaState) {
                controlListener.OnTalkStateChanged(uniqueId, mediaState);
            }
        });
    }

    private void initDeviceAndPresenters() {
        // The login below is only subscribed to; the device setup that follows does not depend on
        // its result.
        device_id = getIntent().getStringExtra("device_id");
        userId = getIntent().getStringExtra("userId");
        String userName = getIntent().getStringExtra("userName");
        String psw = getIntent().getStringExtra("psw");
        Velravik.get().getAccountServiceV5().login(1, userName, psw, UserType.PHONE, "", "", null, LoginDetect.CLOSE, "")
                .doOnError(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    //处理登录异常
                    public void handleError(Throwable e) {
                    }
                }).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleLoginResult((UserLoginResult) o);
            }

            //处理登录成功结果
            public void handleLoginResult(UserLoginResult result) {
                // Push registration uses the login user name and whether Google Play services are
                // available.
                PushUtils.installPush(getApplicationContext(), userName, ServiceUtils.isGooglePlayServicesAvailable());
                // the watch URL asked for in onResume needs the login's token
                fetchWatchUrl();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // handled in doOnError; without this the failed login crashes the worker thread
            }
        });
        loginName = getIntent().getStringExtra("loginName");
        loginName = getIntent().getStringExtra("loginName");
        LogUtil.d("device_id:" + device_id + "\t userId:" + userId + "\t userName:" + userName + "\t loginName:" + loginName);
        // The device SDK is given the same user ID, name and password, with password auth.
        Velravik.get().getDeviceSdk().setUser(userId, userName, psw, AuthType.PASSWORD);
        device.setOwnerAccount(loginName);
        device.setAccessAuth(userId, loginName);
        // The Device is built from intent values: IPC type, marked online, 16 channels and the
        // TRANSMISSION_ADV feature, with the device_name extra as its alias.
        List<ProductType> productTypeList = new ArrayList<>();
        productTypeList.add(ProductType.IPC);
        device.setDeviceId(device_id);
        device.setDeviceType(DeviceType.IPC);
        device.setOnlineType(OnlineType.ONLINE);
        device.setAlias(getIntent().getStringExtra("device_name"));
        device.setOwnerAlias("acme");
        device.setProductTypes(productTypeList);
        device.setChannelNum(16);
        // Double-brace initialisation: an anonymous HashSet subclass whose initialiser adds the
        // one feature.
        Set<Feature> TRANSMISSION_ADV = new HashSet<Feature>() {
            {
                add(Feature.TRANSMISSION_ADV);
            }
        };
        device.setFeatures(TRANSMISSION_ADV);
        // Removing first makes the cache hold this new object rather than any earlier entry for
        // the same ID.
        DeviceCache.getInstance().removeDevice(device_id);
        DeviceCache.getInstance().putDevice(device);
        // The product list holds only IPC, so the HUB, garage and doorbell branches never match.
        // The type is ONLINE_NVR if DeviceHelper treats the device as a DVR or NVR, and ONLINE_IPC
        // otherwise.
        VideoDataType type = VideoDataType.ONLINE_IPC;
        if (DeviceHelper.isDvrOrNvr(device)) {
            type = VideoDataType.ONLINE_NVR;
        } else if (device.getProductTypes().contains(ProductType.IPC)
                && device.getProductTypes().contains(ProductType.HUB)) {
            type = VideoDataType.IPC_HUB;
        } else if (device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
            type = VideoDataType.GARAGE;
        } else if (device.getProductTypes().contains(ProductType.DOORBELL)) {
            type = VideoDataType.DOORBELL;
        }
        videoPresenter = new VideoPresenter(this, type, splayer);
        batteryPresenter = new BatteryPresenter(this);
        ptzPresenter = new PtzCtrlPreImpl(this);
    }

    private void initViews() {
        title.setText(device.getAlias());
        screenCap.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        volumeBtn.setOnClickListener(this);
        audioBtn.setOnClickListener(this);
    }


    private void startPlayback() {
        synchronized (device) {
            // Playback is set up for one window at a 16:9 ratio across the screen width. Starting
            // is tried only for a device that is not OFFLINE, which always holds here because the
            // device was set ONLINE.
            DisplayMetrics dm = getDisplayMetrics();
            float topHeight = 16 / 9f;
            videoPresenter.initPlay(dm.widthPixels, topHeight, ScreenType.One);
            videoPresenter.setData(device_id);
            if (device.getOnlineType() != OnlineType.OFFLINE) {
                videoPresenter.prepare();
                // The Handler is made on the main thread, so startVideo runs there 200 ms after
                // prepare.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoPresenter.startVideo();
                    }
                }, 200);
            }
            // Binds the player view to this device ID.
            splayer.integrate(new UniqueId.DeviceId(device_id));
        }
    }


    @Override
    public void callCap() {
        videoPresenter.capture();
    }

    @Override
    public void callTalk() {
        // Talk and listening exclude each other. Starting talk stops audio playback and ending
        // talk starts audio again, and IS_TALK and the button icon follow.
        if (IS_TALK == false) {
            videoPresenter.startTalk();
            videoPresenter.stopAudio();
            audioBtn.setBackgroundResource(R.drawable.audio_sel_btn);
            IS_TALK = true;
        } else {
            videoPresenter.stopTalk();
            videoPresenter.startAudio();
            audioBtn.setBackgroundResource(R.drawable.audio_unsel_btn);
            IS_TALK = false;
        }
    }

    @Override
    public void ptzCtrlSucess() {

    }

    @Override
    public void ptzCtrlFail() {

    }

    @Override
    public void finish() {
        super.finish();
        // Logs the play session once video has run (startTimestamp is set on RUNNING).
        if (startTimestamp > 0) {
            addPlayLog(loginName, device, startTimestamp);
        }
    }

    @Override
    public void onBackPressed() {
        // Stream stop order is talk, audio, then video; finish() then writes the play log once.
        videoPresenter.stopTalk();
        videoPresenter.stopAudio();
        videoPresenter.stopVideo();
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.volumeBtn) {
            // IS_VOLUME true means muted: the close icon shows and audio playback is stopped.
            if (IS_VOLUME == false) {
                volumeBtn.setBackgroundResource(R.drawable.volume_close);
                videoPresenter.stopAudio();
                IS_VOLUME = true;
            } else {
                volumeBtn.setBackgroundResource(R.drawable.volume_open);
                videoPresenter.startAudio();
                IS_VOLUME = false;
            }
        }
        if (view.getId() == R.id.backBtn) {
            // The back button only calls finish; the play log is still written there if video ran.
            finish();
        }
        if (view.getId() == R.id.screenCap) {
            // The snapshot and talk buttons only start a permission check here.
            checkedPermissionStorage();
        }
        if (view.getId() == R.id.audioBtn) {
            checkedPermissionRecord_audio();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with batteryPresenter.onResume in onResume.
        batteryPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        batteryPresenter.release();
        videoPresenter.release();
        // Audio is put back only after both presenters are released: speakerphone first, then
        // mode, the reverse of the order used in onCreate.
        audioManager.setSpeakerphoneOn(previousSpeakerphoneOn);
        audioManager.setMode(previousAudioMode);
    }

}

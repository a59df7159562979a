/*
 * Base screen for live video: it sends the play controls to videoPresenter, asks for runtime
 * permissions before talk and capture, and resizes the video on rotation. Subclasses provide
 * callTalk and callCap, which run once the microphone or storage permission is held, either at
 * once or from onRequestPermissionsResult. onResume registers a local receiver for capture
 * notices, and onPause releases the presenter, may suspend the device and unregisters the
 * receiver. Snapshots of the window or of a view are saved as JPEG under DCIM and sent to the
 * media scanner. addPlayLog posts how long the video was watched to a server endpoint.
 */
package com.velravik.video.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.device.lowpower.SuspendManager;
import com.velravik.video.device.lowpower.presenter.IBatteryPresenter;
import com.velravik.video.device.presenter.IVideoPresenter;
import com.velravik.video.device.view.ILivePlayView;
import com.velravik.video.util.ToastUtil;
import com.obvetro.h5video.common.ApiUrls;
import com.obvetro.h5video.app.R;
import com.obvetro.h5video.app.VideoApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public abstract class BaseVideoActivity extends BaseActivity implements ILivePlayView {
    /**
     * Subclasses must set this before the lifecycle runs, because the click handlers, onPause,
     * onDestroy and onConfigurationChanged all call it without a null check.
     */
    protected IVideoPresenter videoPresenter;
    protected IBatteryPresenter batteryPresenter;
    protected boolean IS_TALK = false;
    protected boolean IS_VOLUME = false;
    protected Device device;

    /**
     * Id used to look up the cached Device in onPause, while the device field is what gets
     * suspended and supplies the alias for snapshot file names.
     */
    protected String device_id;
    protected String startTime;
    protected String endTime;

    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult to
     * choose whether callTalk or callCap follows a grant.
     */
    protected static final int PERMISSIONS_RECORD_AUDIO = 1008;
    protected static final int PERMISSIONS_STORAGE = 1009;

    /**
     * 注册截屏通知
     */
    private void registerReceiver() {
        // The null check stops a second registration when onResume runs again, and
        // unRegisterReceiver resets the field so the next resume registers a fresh receiver.
        if (captureBroadcastReceiver == null) {
            captureBroadcastReceiver = new CaptureBroadcastReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(captureBroadcastReceiver,
                    new IntentFilter("Action_Screent_Shot"));
        }
    }

    private void unRegisterReceiver() {
        if (captureBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(captureBroadcastReceiver);
            captureBroadcastReceiver = null;
        }

    }

    /**
     * Runs from checkedPermissionStorage or onRequestPermissionsResult, and only after write
     * access to external storage is held or not needed.
     */
    public abstract void callCap();

    /**
     * Runs only after RECORD_AUDIO is granted, or at once below API 23.
     */
    public abstract void callTalk();

    public void onClickBack(View view) {
        onBackPressed();
    }

    public void onClickTalk(View view) {
        videoPresenter.clickTalk();
    }

    public void onClickAudio(View view) {
        videoPresenter.clickAudio();
    }

    public void onClickSnapshot(View view) {
        videoPresenter.capture();
    }

    public void onClickRecord(View view) {
        videoPresenter.clickRecord();
    }

    /**
     * Uses a fixed width of 200 and a 16:9 ratio, while onConfigurationChanged passes the real
     * screen width.
     */
    public void onClickResize(View view) {
        videoPresenter.resize(200, 16f / 9f);
    }

    /**
     * 申请音频麦克风权限
     */
    protected void checkedPermissionRecord_audio() {
        // Below API 23 the permission is granted at install, so these checks call callTalk or
        // callCap directly on older devices.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int checkSelfPermission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (checkSelfPermission1 != PackageManager.PERMISSION_GRANTED) {
                // The answer comes later in onRequestPermissionsResult under
                // PERMISSIONS_RECORD_AUDIO, so callTalk is not called on this path.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,}, PERMISSIONS_RECORD_AUDIO);
            } else {
                callTalk();
            }
        } else {
            callTalk();
        }

    }

    /**
     * 申请存储卡权限
     */

    protected void checkedPermissionStorage() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int checkSelfPermission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkSelfPermission1 != PackageManager.PERMISSION_GRANTED) {
                // The answer comes later in onRequestPermissionsResult under PERMISSIONS_STORAGE,
                // which then calls callCap or shows a toast.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,}, PERMISSIONS_STORAGE);
            } else {
                callCap();
            }
        } else {
            callCap();
        }
    }


    /**
     * 视频截屏通知
     */
    class CaptureBroadcastReceiver extends BroadcastReceiver {
        /**
         * Shows the saved-capture toast for each broadcast that matches the action filter set up
         * in registerReceiver.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String filePath = intent.getStringExtra("Extra_File_Path");
            Toast.makeText(BaseVideoActivity.this, getText(R.string.capSave), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Non-null exactly while the receiver is registered, so registerReceiver and
     * unRegisterReceiver use it as their registration flag.
     */
    CaptureBroadcastReceiver captureBroadcastReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver();

    }


    @Override
    protected void onPause() {
        super.onPause();
        videoPresenter.release();
        // The suspend check reads the cached entry for device_id, and when that device supports
        // suspend, the device field is set to SUSPEND level as the screen leaves the foreground.
        if (DeviceFeatureHelper.isSuspend(DeviceCache.getInstance().getDevice(device_id))) {
            SuspendManager.suspend(device, SuspendLevel.SUSPEND);
        }
        // Pairs with the registration in onResume, so capture notices reach this screen only while
        // it is in the foreground.
        unRegisterReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPresenter.release();
        // Cancels this screen's own requests only, so the play log posted by finish() still goes out.
        OkGo.getInstance().cancelTag(this);
    }

    @NonNull
    protected DisplayMetrics getDisplayMetrics() {
        // "window" is the service name for WindowManager, and the returned metrics give pixel
        // width and height for the resize in onConfigurationChanged.
        WindowManager windowManager = (WindowManager) getSystemService("window");
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An interrupted request (e.g. one made while another is open) comes back with no results.
        if (grantResults.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (requestCode == PERMISSIONS_RECORD_AUDIO) {
            // grantResults[0] assumes exactly one permission was requested, which holds for both
            // request codes here.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callTalk();
            } else {
                Toast.makeText(VideoApplication.getInstantce(), getText(R.string.pleaseOpenRecordAudio), Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == PERMISSIONS_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callCap();
            } else {
                Toast.makeText(VideoApplication.getInstantce(), "截图需要访问存储卡，请开启权限!", Toast.LENGTH_LONG).show();
            }
        }
        // super runs after both request codes are handled, so fragments and other handlers still
        // get the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty hook that subclasses override; onConfigurationChanged passes GONE in landscape and
     * VISIBLE in portrait.
     */
    protected void setViewVisibility(int visibility) {

    }

    @Override
    @Deprecated
    public void showCaptureState(MediaState state, String filePath) {
    }

    /**
     * Only STARTED acts here: for a device that supports suspend, the SuspendManager for that id
     * has its timer stopped, and all other states are ignored.
     */
    @Override
    public void showVideoState(String deviceId, MediaState state) {
        switch (state) {
            case STARTED:
                if (DeviceFeatureHelper.isSuspend(DeviceCache.getInstance().getDevice(deviceId))) {
                    SuspendManager.getInstance(deviceId).stopTime();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void showAudioState(MediaState state) {
        switch (state) {
            default:
                break;
        }
    }

    @Override
    public void showRecordState(MediaState state, String fileName, String filePath) {
        switch (state) {
            default:
                break;
        }
    }

    @Override
    public void showTalkState(MediaState state) {
        switch (state) {
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Width is always widthPixels, and only the ratio depends on orientation: a 2340x1080
        // landscape display gives 2340/1080 ≈ 2.17, portrait keeps 16:9, and a fish device in
        // portrait gets a square ratio of 1.
        DisplayMetrics metrics = getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        float screenRatio = 16f / 9f;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 隐藏部分控件
            setViewVisibility(View.GONE);
            screenRatio = (float) metrics.widthPixels / metrics.heightPixels;
            // 关闭状态栏
            setFullScreen(BaseVideoActivity.this);
        } else {
            // 显示部分控件
            setViewVisibility(View.VISIBLE);
            if (DeviceHelper.isFishDevice(device)) {
                screenRatio = 1;
            }
            // 不需要关闭状态栏
            cancelFullScreen(BaseVideoActivity.this);

        }
        videoPresenter.resize(screenWidth, screenRatio);

        // onBackPressed can lock the screen to portrait, so one second after each change the
        // requested orientation goes back to following the sensor.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 1000);

    }



    /**
     * Hides the status bar while in landscape, and cancelFullScreen below clears the same flag
     * again for portrait.
     */
    protected void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    protected void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }


    /**
     * 截屏
     *
     * @param activity
     */
    @SuppressLint("NewApi")
    protected void captureScreen(Activity activity) {
        // Reads the decor view's drawing cache, so the bitmap covers the whole window as drawn,
        // and nothing is saved if the cache comes back null.
        View dView = activity.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        if (bmp != null) {
            bmp.setHasAlpha(false);
            bmp.prepareToDraw();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // File name is the device alias followed by fourteen timestamp digits (yyyyMMddHHmmss)
            // and ".JPEG".
            saveBitmap(bmp, device.getAlias() + dateFormat.format(new Date()) + ".JPEG");
        }
    }

    public void convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view take its natural size, and laying it out at 0,0 gives it
        // bounds even when it is not attached, so the drawing cache can be built.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());


        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();//得到view的快照

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // As in captureScreen, saving is skipped when the drawing cache is null.
        if (bitmap != null) {
            saveBitmap(bitmap, device.getAlias() + dateFormat.format(new Date()) + ".JPEG");
        }

    }

    /**
     * Shows the device brand in a toast, picks the target path by brand, replaces any file with
     * the same name, writes JPEG at quality 90, and then tells the gallery about it.
     */
    protected void saveBitmap(Bitmap bitmap, String fileName) {

        ToastUtil.showToast(getApplicationContext(), Build.BRAND);

        String filePath = "";

        //小米保存到DCIM/Camera下，其他手机保存到DCIM下
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            // For the one brand that this string matches, the file goes to DCIM/Camera, and for
            // every other brand it goes straight to DCIM.
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
        }

        File destFile = new File(filePath);
        if (destFile.exists()) {
            destFile.delete();
        }
        try {
            FileOutputStream stream = new FileOutputStream(destFile);
            // The stream is flushed and closed, and the image is added to MediaStore, only when
            // compress reports success.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                stream.flush();
                stream.close();
                MediaStore.Images.Media.insertImage(this.getContentResolver(), destFile.getAbsolutePath(), fileName, null);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //截图保存到系统图库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
        sendBroadcast(intent);

        Toast.makeText(VideoApplication.getInstantce(), R.string.capSave, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onBackPressed() {
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 切换回竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            super.onBackPressed();
        }
    }


    /**
     * 播放日志上报
     * @param userAccount
     * @param device
     * @param startTime
     */

    protected void addPlayLog(String userAccount, Device device, long startTime) {
        String deviceId = device.getDeviceId();
        String deviceName = device.getAlias();
        // Minutes watched, rounded up to four decimals: 90,000 ms becomes 1.5000, and 100 ms gives
        // 0.001666…, which rounds up to 0.0017.
        BigDecimal bigDecimal = new BigDecimal((System.currentTimeMillis() - startTime) / 60000.0).setScale(4, BigDecimal.ROUND_UP);
        float videoTime = bigDecimal.floatValue();
        //格式控制
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // createTime is the start of playback and endTime below is the moment of the call, both in
        // yyyy-MM-dd HH:mm:ss.
        String createTime = dateFormat.format(new Date(startTime));

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = dateFormat.format(new Date(System.currentTimeMillis()));

        String extremity = "1";

        PostRequest postRequest = OkGo.post(ApiUrls.userPlayUrl)
                .params("userAccount",userAccount, new boolean[0])//账户
                .params("deviceId", deviceId, new boolean[0])//设备序列号
                .params("deviceName", deviceName, new boolean[0])//设备名称
                .params("createTime", createTime, new boolean[0])//创建时间
                .params("durTime", videoTime, new boolean[0])//时间段
                .params("endTime", endTime, new boolean[0])//结束时间
                .params("extremity", extremity, new boolean[0]);

        postRequest.execute(new StringCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Response<String> response) {
                String string = response.body();
                Map<String, Object> stringMap = (Map<String, Object>) JSON.parse(string);
                Object status = stringMap.get("status");
                if (status.equals("0")) {
                }
            }
        });
    }

}

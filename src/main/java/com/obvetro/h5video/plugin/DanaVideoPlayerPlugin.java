/*
 * Exposes native methods to a web page running in the DCloud runtime. The page passes a positional
 * JSON array, and each method turns it into intent extras and opens one of two video screens over
 * the webview's activity, or returns the app name and version synchronously. The callback ID and
 * webview of the latest call are kept in fields, so each call overwrites those of the one before.
 */
package com.obvetro.h5video.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obvetro.h5video.ui.activity.FullVideoActivity;
import com.obvetro.h5video.ui.activity.VideoWithRoutingActivity;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanaVideoPlayerPlugin extends StandardFeature {

    /**
     * Set from index 0 of the argument array on each open call and shared between calls, so only
     * the most recent callback ID is kept.
     */
    public String CallBackID = null;
    public IWebview pWebview = null;

    @Override
    public void onStart(Context arg0, Bundle arg1, String[] arg2) {
        super.onStart(arg0, arg1, arg2);
    }

    /**
     * 大拿直接打开全屏视频页面
     * @param array 参数 ID 回调ID  deviceId  id userId 用户的id userName 登陆账号 psw 登陆密码 loginName 账号名字 isShowTalk 是否隐藏对讲 deviceName 设备名称
     */
    public void DanaFullVideoPlay(IWebview pwebview, JSONArray array) {
        this.pWebview = pwebview;
        CallBackID = array.optString(0);

        // Indexes 1 to 7 are read by position. optString gives "" for a missing index, so every
        // extra is non-null and FullVideoActivity's isShowTalk check always has a string to
        // compare.
        String device_id = array.optString(1);
        String userId = array.optString(2);
        String userName = array.optString(3);
        String psw = array.optString(4);
        String loginName = array.optString(5);
        String isShowTalk = array.optString(6);
        String deviceName = array.optString(7);
        Intent intent = new Intent(this.pWebview.getActivity(), FullVideoActivity.class);
        intent.putExtra("device_id", device_id);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("psw", psw);
        intent.putExtra("loginName", loginName);
        intent.putExtra("isShowTalk", isShowTalk);
        intent.putExtra("device_name", deviceName);
        this.pWebview.getActivity().startActivity(intent);
        // The success callback fires right after the activity is started, not once video plays.
        // keepCallback false releases the callback ID after this one call.
        JSUtil.execCallback(pwebview, CallBackID, "dsd", JSUtil.OK, false);
    }

    /**
     * 大拿实时视频，支持有讨论
     * @param pwebview webView
     * @param array    device:是设备ID和sn，userInfo:{}是用户的身份信息(手机端用户)
     */
    public void DanaVideoPlayWithDiscuss(IWebview pwebview, JSONArray array) {
        // Index 2 must be a JSON object. If it is missing or of another type, the error is printed
        // and no screen is opened.
        synchronized (array) {
            // Index 2 is serialised again with toString, so the screen receives the user info as
            // JSON text. Unlike DanaFullVideoPlay, this method sends no callback to the page.
            this.pWebview = pwebview;
            CallBackID = array.optString(0);
            String device = array.optString(1);
            JSONObject userinfo = null;
            try {
                userinfo = array.getJSONObject(2);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            String questions = array.optString(3);
            String isShowTalk = array.optString(4);
            Intent intent = new Intent(this.pWebview.getActivity(), VideoWithRoutingActivity.class);
            intent.putExtra("userInfo", userinfo.toString());
            intent.putExtra("device", device);
            intent.putExtra("questions", questions);
            intent.putExtra("isShowTalk", isShowTalk);
            this.pWebview.getActivity().startActivity(intent);
        }
    }
    /**
     * Returns a JSON object with appName, taken from the app's label resource, and versionName. If
     * the package lookup fails, the empty object is still returned. wrapJsVar makes the object a
     * value that the page's synchronous call can read.
     */
    public String getAppVersion(IWebview pwebview, JSONArray array) {
        JSONObject jsonObject=new JSONObject();

        try {
            PackageInfo pInfo=pwebview.getContext().getPackageManager().getPackageInfo(pwebview.getContext().getPackageName(), 0);
            int versionCode = pInfo.versionCode;
            String versionName = pInfo.versionName;
            String appName=pwebview.getContext().getResources().getString(pInfo.applicationInfo.labelRes);
            try {
                jsonObject.put("appName",appName);
                jsonObject.put("versionName",versionName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return JSUtil.wrapJsVar(jsonObject);
    }


}

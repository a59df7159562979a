/*
 * Base for API3 and API4 request payloads. Every constructor funnels into the four-argument one,
 * which stores the command, request id and paging values. It also fills app_did from a class-wide
 * cached value. That value is loaded from PhoneUtil on first construction and can be replaced
 * through setAppDid, which later requests then pick up.
 */
package com.velravik.sdk.platform.base;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.utils.PhoneUtil;

/** API3, API4请求的公共基类 **/
public abstract class BaseRequest {
    /**
     * Shared by all request instances and stays null until PhoneUtil returns a value, so a null
     * result is retried on the next construction.
     */
    protected static String appDid = null;

    public String cmd;//命令

    public int request_id;//Api4请求id
    public int page;
    public int page_size;

    public String app_did;

    BaseRequest(String cmd) {
        this(cmd, 0, 0);
    }

    public BaseRequest(String cmd, int request_id) {
        this(cmd, request_id, 0, 0);
    }

    public BaseRequest(String cmd, int request_id, int page) {
        this(cmd, request_id, page, 0);
    }

    public BaseRequest(String cmd, int request_id, int page, int page_size) {
        this.cmd = cmd;
        this.request_id = request_id;
        this.page = page;
        this.page_size = page_size;
        if (appDid == null) {
            appDid = PhoneUtil.getAppDid();
        }
        this.app_did = appDid;
    }

    /**
     * 设置app_did<br>
     * 为空时使用设备唯一ID，否则保存到SharedPreferences<br>
     */
    protected void setAppDid(String appDidParam) {
        // Updates both the instance field and the shared value. An empty argument is replaced by
        // the device unique ID, which is not persisted. A non-empty one is written synchronously
        // with commit when a context exists.
        app_did = appDidParam;
        appDid = app_did;
        if (TextUtils.isEmpty(app_did)) {
            Context context = Velravik.get().getBuilder().getContext();
            app_did = PhoneUtil.getUniqueID(context);
            appDid = app_did;
        } else {
            Context context = Velravik.get().getBuilder().getContext();
            if (context != null) {
                context.getSharedPreferences("Velravik", Context.MODE_PRIVATE).edit().putString("app_did", appDidParam).commit();
            }
        }
    }

    /**
     * 本方法，可以用于验证参数的正确性
     *
     * @return true, 如果参数通过验证 <br/>
     * false, 相反
     */
    public abstract boolean verifyParameters();
}

/*
 * Loads conf/client_id_type.conf from the app's assets and parses its JSON with Gson into a
 * DanaConfigEntity held by a process-wide instance, then serves its fields. Each getter calls init
 * while nothing is parsed, so the first call reads and parses the asset and later calls reuse the
 * stored entity. An unreadable or empty file, or malformed JSON, raises DanaConfigVerifyError. In
 * that case isParsed stays false, so the next call tries again.
 */
package com.velravik.sdk.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ConfigParseHelper {

    private static final String CONFIG_FILE_NAME = "conf/client_id_type.conf";
    private static ConfigParseHelper mInstance;
    private boolean isParsed = false;
    private DanaConfigEntity mEntity;


    public static ConfigParseHelper getInstance() {
        if (mInstance == null) {
            synchronized (ConfigParseHelper.class) {
                if (mInstance == null)
                    mInstance = new ConfigParseHelper();
            }
        }
        return mInstance;
    }

    private String parseDanaConfig(Context context, String name) {
        AssetManager assetManager = context.getAssets();
        String readJson = null;
        try {
            // Lines are joined without separators. The dropped newlines can only be whitespace
            // between JSON tokens, so the parse result is unchanged.
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(name)));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
            readJson = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readJson;
    }

    private void parseFormat(String json) throws DanaConfigVerifyError {
        Gson gson = new Gson();
        try {
            // Fields are filled by JSON key, using the SerializedName key where one is given. Keys
            // the class lacks are ignored, and fields whose keys are missing stay null or 0.
            mEntity = gson.fromJson(json, DanaConfigEntity.class);
            setParsed(true);
        } catch (JsonSyntaxException e) {
            throw new DanaConfigVerifyError("Config format error");
        }
    }

    public String getAppApiAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_api();
    }

    public String getAppBlobAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_blob();
    }

    public String getAppPolicyAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_policy();
    }

    /**
     * Returns the same client_id as getClientId.
     */
    public String getCliendId(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getClient_id();
    }

    public String getClientId(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getClient_id();
    }

    public String getCoreCode(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getCmp_code();
    }

    public String getFaceRecAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_face_api();
    }

    public String getMainDnsAddr(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return mEntity.getApp_http_dns();
    }

    /**
     * Only the exact string "zh" selects the zh_Hans_CN address; "zh-CN", "en" or null all get the
     * default address.
     */
    public String getMainDnsAddrIp(Context context, String language) throws DanaConfigVerifyError {
        if (!isParsed()) {
            init(context);
        }
        return "zh".equals(language) ?
                mEntity.getApp_http_dns_ip_zh_Hans_CN() : mEntity.getApp_http_dns_ip();
    }

    /**
     * Does nothing once parsed. An IOException while reading makes parseDanaConfig return null,
     * which is reported here as empty content.
     */
    public void init(Context context) throws DanaConfigVerifyError {
        if (!isParsed()) {
            String configJson = parseDanaConfig(context, CONFIG_FILE_NAME);
            if (TextUtils.isEmpty(configJson)) {
                throw new DanaConfigVerifyError("VelravikConfigFile content is null");
            }
            parseFormat(configJson);
        }
    }

    public boolean isParsed() {
        return isParsed;
    }

    /**
     * Setting false makes the next getter or init read and parse the asset again, replacing the
     * stored entity.
     */
    public void setParsed(boolean parsed) {
        isParsed = parsed;
    }
}

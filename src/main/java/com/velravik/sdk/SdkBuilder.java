/*
 * Collects the install options through chained setters and hands the finished builder to the
 * shared singleton's install method. The static initialize method does the same in one step,
 * reading each option from the application's metadata.
 */
package com.velravik.sdk;

import android.content.Context;

import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.utils.MetaDataUtil;

/**
 * Install options for Velravik. reportLog defaults to true and clientId to an empty string.
 * enterpriseCode and apiType stay null until set.
 */
public class SdkBuilder {

    private boolean reportLog = true;

    private Context context;
    private String enterpriseCode;
    private String clientId = "";

    private ApiType apiType;

    /**
     * The constructor is private, so callers get an instance only through build or initialize.
     */
    private SdkBuilder(Context context) {
        this.context = context;
    }

    public static SdkBuilder build(Context context) {
        return new SdkBuilder(context);
    }

    /**
     * Reads the enterprise code, client id and API type through MetaDataUtil, with the API type
     * string mapped through ApiType.getApiType, and installs at once; reportLog keeps its default
     * of true. Calling it while already installed throws from install.
     */
    public static void initialize(Context context) {
        SdkBuilder builder = SdkBuilder.build(context);
        builder.enterpriseCode(MetaDataUtil.getCoreCode(context));
        builder.clientId(MetaDataUtil.getClientId(context));
        builder.apiType(ApiType.getApiType(MetaDataUtil.getApiType(context)));
        Velravik.get().install(builder);
    }

    /**
     * None of the setters validate their input, so null can be stored, including over clientId's
     * empty default; each returns the same builder for chaining.
     */
    public SdkBuilder reportLog(boolean reportLog) {
        this.reportLog = reportLog;
        return this;
    }

    public SdkBuilder apiType(ApiType apiType) {
        this.apiType = apiType;
        return this;
    }

    public SdkBuilder enterpriseCode(String enterpriseCode){
        this.enterpriseCode = enterpriseCode;
        return this;
    }

    public SdkBuilder clientId(String clientId){
        this.clientId = clientId;
        return this;
    }

    public boolean isReportLog() {
        return reportLog;
    }

    public Context getContext() {
        return context;
    }

    public String getEnterpriseCode(){
        return enterpriseCode;
    }

    public String getClientId() {
        return clientId;
    }

    public ApiType getApiType() {
        return apiType;
    }

}

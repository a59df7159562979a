/*
 * Plain data holder that Gson fills from the config JSON, with each public field mapped to one
 * key. SerializedName maps hyphenated keys such as app-api onto underscore field names. The
 * getters and setters read and write the fields directly, and toString prints all fourteen fields.
 */
package com.velravik.sdk.config;

import com.google.gson.annotations.SerializedName;

public class DanaConfigEntity {

    /**
     * There is no SerializedName here, so Gson reads the key isolation_code exactly as the field
     * is named.
     */
    public String isolation_code;
    public String client_id;
    /**
     * This is an int, so a missing key leaves 0. A non-numeric value makes Gson throw
     * JsonSyntaxException, which ConfigParseHelper turns into DanaConfigVerifyError.
     */
    public int client_type;
    public String app_key;
    /**
     * Filled only from the key app-http-dns; a JSON key spelled app_http_dns is ignored and leaves
     * this field null.
     */
    @SerializedName("app-http-dns")
    public String app_http_dns;
    @SerializedName("app-policy")
    public String app_policy;
    @SerializedName("app-api")
    public String app_api;
    @SerializedName("app-blob")
    public String app_blob;
    @SerializedName("app-http-dns-ip")
    public String app_http_dns_ip;
    @SerializedName("app-face-api")
    public String app_face_api;

    /**
     * These two SerializedName values equal the field names, so they do not change which keys are
     * read.
     */
    @SerializedName("app_cert_sha1_dev")
    public String app_cert_sha1_dev;
    @SerializedName("app_cert_sha1_prod")
    public String app_cert_sha1_prod;

    /**
     * Filled from the key app-http-dns-ip-zh-Hans-CN. ConfigParseHelper returns it only when the
     * language is exactly zh.
     */
    @SerializedName("app-http-dns-ip-zh-Hans-CN")
    public String app_http_dns_ip_zh_Hans_CN;

    public String getApp_api() {
        return app_api;
    }

    public String getApp_blob() {
        return app_blob;
    }

    public String getApp_cert_sha1_dev() {
        return app_cert_sha1_dev;
    }

    public String getApp_cert_sha1_prod() {
        return app_cert_sha1_prod;
    }

    public String getApp_face_api() {
        return app_face_api;
    }

    public String getApp_http_dns() {
        return app_http_dns;
    }

    /**
     * ConfigParseHelper.getMainDnsAddrIp returns this value for every language other than exactly
     * zh.
     */
    public String getApp_http_dns_ip() {
        return app_http_dns_ip;
    }

    public String getApp_http_dns_ip_zh_Hans_CN() {
        return app_http_dns_ip_zh_Hans_CN;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getApp_policy() {
        return app_policy;
    }

    /**
     * Backs both getClientId and getCliendId in ConfigParseHelper.
     */
    public String getClient_id() {
        return client_id;
    }

    public int getClient_type() {
        return client_type;
    }

    /**
     * ConfigParseHelper.getCoreCode returns this value.
     */
    public String getCmp_code() {
        return cmp_code;
    }

    public String getIsolation_code() {
        return isolation_code;
    }

    public void setApp_api(String app_api) {
        this.app_api = app_api;
    }

    public void setApp_blob(String app_blob) {
        this.app_blob = app_blob;
    }

    public void setApp_cert_sha1_dev(String app_cert_sha1_dev) {
        this.app_cert_sha1_dev = app_cert_sha1_dev;
    }

    public void setApp_cert_sha1_prod(String app_cert_sha1_prod) {
        this.app_cert_sha1_prod = app_cert_sha1_prod;
    }

    public void setApp_face_api(String faceApi) {
        this.app_face_api = faceApi;
    }

    public void setApp_http_dns(String app_http_dns) {
        this.app_http_dns = app_http_dns;
    }

    public void setApp_http_dns_ip(String app_http_dns_ip) {
        this.app_http_dns_ip = app_http_dns_ip;
    }

    public void setApp_http_dns_ip_zh_Hans_CN(String app_http_dns_ip_zh_Hans_CN) {
        this.app_http_dns_ip_zh_Hans_CN = app_http_dns_ip_zh_Hans_CN;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setApp_policy(String app_policy) {
        this.app_policy = app_policy;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public void setCmp_code(String cmp_code) {
        this.cmp_code = cmp_code;
    }

    /**
     * Declared after the methods, but Gson maps it from the key cmp_code like any other field,
     * since field order does not matter to Gson.
     */
    @SerializedName("cmp_code")
    public String cmp_code;

    public void setIsolation_code(String isolation_code) {
        this.isolation_code = isolation_code;
    }

    /**
     * String fields are wrapped in single quotes, so a null field prints as 'null', the same as
     * the text null; client_type prints unquoted.
     */
    @Override
    public String toString() {
        return "DanaConfigEntity{" +
                "isolation_code='" + isolation_code + '\'' +
                ", client_id='" + client_id + '\'' +
                ", client_type=" + client_type +
                ", app_key='" + app_key + '\'' +
                ", app_http_dns='" + app_http_dns + '\'' +
                ", app_policy='" + app_policy + '\'' +
                ", app_api='" + app_api + '\'' +
                ", app_blob='" + app_blob + '\'' +
                ", app_http_dns_ip='" + app_http_dns_ip + '\'' +
                ", app_http_dns_ip_zh_Hans_CN='" + app_http_dns_ip_zh_Hans_CN + '\'' +
                ", app_face_api='" + app_face_api + '\'' +
                ", app_cert_sha1_dev='" + app_cert_sha1_dev + '\'' +
                ", app_cert_sha1_prod='" + app_cert_sha1_prod + '\'' +
                ", cmp_code='" + cmp_code + '\'' +
                '}';
    }
}

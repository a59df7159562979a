/*
 * Sends one blocking JSON POST, built from a DnsParseRequest with argument 0, to a single DNS
 * query URL through the given OkHttp client, and turns the reply into a DnsParseResult. parse
 * returns null for every handled failure: missing client or host, a non-2xx status, an I/O error
 * or unparsable JSON. DnsManager takes null to mean it should try the next endpoint.
 */
package com.velravik.sdk.dns.host;

import com.velravik.sdk.dns.DnsParseRequest;
import com.velravik.sdk.dns.DnsParseResponse;
import com.velravik.sdk.dns.DnsParseResult;
import com.velravik.sdk.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Dns解析任务
 */
public class DnsParseTask {

  private final OkHttpClient mOkHttpClient;
  private String mHost;

  public DnsParseTask(OkHttpClient okHttpClient, String host) {
    mOkHttpClient = okHttpClient;
    mHost = host;
  }


  /**
   * 解析失败,返回null
   */
  public DnsParseResult parse() {
    if(mOkHttpClient == null || mHost == null){
      LogUtil.i("dnsParse","mOkHttpClient || host is null");
      return null;
    }

    LogUtil.i("dnsParse","into parse， host = " + mHost);

    Gson gson = new Gson();

    // 解析参数
    String parseJson = gson.toJson(new DnsParseRequest(0));
    LogUtil.i("dnsParse","parseJson = " + parseJson);
    RequestBody body = RequestBody.create(MediaType.parse("application/json"), parseJson);

    // An unparsable URL makes the builder throw here, outside the try, so the exception reaches
    // the caller instead of becoming null; in DnsManager that ends the chain as a failure.
    Request request = new Request.Builder()
            .url(mHost)
            .post(body)
            .build();

    Call call = mOkHttpClient.newCall(request);

    Response res = null;

    try {
      // Blocks the calling thread until a response arrives or an I/O error is thrown.
      res = call.execute();
      LogUtil.i("dnsParse","res code  = " + res.code());
      if (res.isSuccessful()) {
        String parseResult = res.body().string();

        LogUtil.i("dnsParse","dns parse host = " + mHost + ";"+ " dns parse result = " + parseResult);
        // Any parsed body gives a non-null result, so DnsManager treats the endpoint as reached
        // and then checks getDnsResult to decide success.
        DnsParseResponse response = gson.fromJson(parseResult, DnsParseResponse.class);
        DnsParseResult result = new DnsParseResult(response);

        return result;

      } else {// 返回错误
        LogUtil.i("dnsParse","dns parse failed, host = "+mHost);

      }
    } catch (IOException e) {
      e.printStackTrace();
      LogUtil.i("dnsParse","dns parse failed IOException, host = "+mHost + "; e : "+e.getMessage());
    } catch (JsonParseException e) {
      LogUtil.i("dnsParse","dns parse failed JsonParseException, host = "+mHost + "; e : "+e.getMessage());
    } finally {
      // Closing in finally releases the response on every path, including the one that already
      // returned a result.
      if (res != null) {
        res.close();
      }
    }
    return null;
  }

}

package com.velravik.sdk.dns;

import com.velravik.sdk.http.annotation.ApiVersion;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.b_2;

@ApiVersion(ApiVersion.Version.CMS_V3)
public interface DnsParseInterface {
  @POST Call<DnsParseResponse> parseDns(@Url String host, @Body DnsParseRequest body);

  @POST b_2<DnsParseResponse> rxParseDns(@Url String host, @Body DnsParseRequest body);
}

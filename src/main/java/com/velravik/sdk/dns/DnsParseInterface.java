/*
 * Retrofit declaration of the DNS query POST: each call passes the full endpoint URL and sends the
 * request object as the body, returned either as a Call or as an Rx Observable.
 */
package com.velravik.sdk.dns;

import com.velravik.sdk.http.annotation.ApiVersion;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V3)
public interface DnsParseInterface {
  @POST Call<DnsParseResponse> parseDns(@Url String host, @Body DnsParseRequest body);

  @POST Observable<DnsParseResponse> rxParseDns(@Url String host, @Body DnsParseRequest body);
}

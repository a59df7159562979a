/*
 * Reads a panorama image URL from the response and extracts the MD5 value embedded after its md5=
 * parameter.
 */
package com.velravik.sdk.platform.result.iotdevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDevicePanoramaResponse;

public class GetDevicePanoramaResult extends PlatformApiResult<GetDevicePanoramaResponse> {

    public String image_url;
    public String md5;

    public GetDevicePanoramaResult(GetDevicePanoramaResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDevicePanoramaResponse response) {
        if (response == null) {
            return;
        }

        image_url = response.body.url;

        if (!TextUtils.isEmpty(image_url) && image_url.contains("md5=")) {
            // Points just past the first md5= marker, at the first character of the hash.
            int startIndex = image_url.indexOf("md5=") + "md5=".length();

            // Takes exactly 32 characters, so any text after the hash, such as a following
            // parameter, is dropped; md5 stays null when the marker is absent or the URL is empty.
            md5 = image_url.substring(startIndex, startIndex + 32);

        }
    }

    public String getImageMd5(){
        return md5;
    }

    public String getImageUrl() {
        return image_url;
    }

}

/*
 * Reads the URL of an uploaded panorama image from the response and takes the MD5 as whatever
 * follows the last md5= marker.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePanoramaResponse;

public class UploadDevicePanoramaResult extends PlatformApiResult<UploadDevicePanoramaResponse> {

    public String image_url;
    public String md5;

    public UploadDevicePanoramaResult(UploadDevicePanoramaResponse response) {
        super(response);
    }

    @Override
    public void createBy(UploadDevicePanoramaResponse response) {
        if (response == null) {
            return;
        }

        image_url = response.body.image_url;

        // For "a?md5=xyz" the split yields "a?" and "xyz", so md5 is "xyz"; a URL ending in md5=
        // splits to one piece because trailing empty strings are dropped, which leaves md5 null.
        String[] imageArray = image_url.split("md5=");
        if(imageArray.length >= 2){
            md5 = imageArray[imageArray.length - 1];
        }
    }

    public String getImageMd5(){
        return md5;
    }

    public String getImageUrl() {
        return image_url;
    }

}

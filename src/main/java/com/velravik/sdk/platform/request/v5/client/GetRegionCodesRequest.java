/*
 * Builds the GetRegionCodes command with request id 0, a version number and the Language's string
 * value.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.countrycode.Language;

/**
 * 获取全部区域码(version: 区域码列表的版本)
 */
public class GetRegionCodesRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public int version;
        // "zh" 或 "en"
        public String language;
    }

    public GetRegionCodesRequest(int version, Language language) {
        super("GetRegionCodes", 0);
        body.version = version;
        // A null Language is stored as null and fails the check. version is never checked, so 0
        // passes.
        body.language = language == null ? null : language.getValue();
    }

    @Override
    public boolean verifyParameters() {
        return body.language != null;
    }
}

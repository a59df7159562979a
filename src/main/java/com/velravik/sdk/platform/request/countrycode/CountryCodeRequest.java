/*
 * Fetches the country code list in the language given by a Language constant's value.
 */
package com.velravik.sdk.platform.request.countrycode;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.countrycode.Language;

/**
 * 获取国家码列表
 */
public class CountryCodeRequest extends V3BaseRequest {
    public Body body;

    public class Body {
        // "zh" 或 "en"
        public String language;
    }

    public CountryCodeRequest(int reqId, Language language) {
        super("GetCountryCode", reqId);
        body = new Body();
        // A null Language leaves the field null, so verifyParameters rejects the request instead
        // of this line throwing.
        body.language = language == null ? null : language.getValue();
    }

    @Override
    public boolean verifyParameters() {
        return body.language != null;
    }
}

/*
 * Converts each token body of a successful response into a UserCloudToken. The key id, key secret
 * and token are copied unchanged, and the expiry string is parsed into epoch seconds. createBy
 * runs from the constructor, and infos stays null for a nonzero code or a null body.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class GetUserCloudTokenResult extends PlatformApiResult<GetUserCloudTokenResponse> {

	private List<UserCloudToken> infos;

    public GetUserCloudTokenResult(GetUserCloudTokenResponse response) {
        super(response);
        createBy(response);
    }

	@Override
	public void createBy(GetUserCloudTokenResponse response) {
		List<GetUserCloudTokenResponse.Body> bodylist = response.body;
		if (response.getCode() == 0 && bodylist != null) {
			infos = new ArrayList<UserCloudToken>();

			UserCloudToken userCloudToken = null;

			for (GetUserCloudTokenResponse.Body body : bodylist) {
				userCloudToken = new UserCloudToken();
				userCloudToken.setCloudKeyId(body.cloud_keyId);
				userCloudToken.setCloudKeySecret(body.cloud_keySecret);
				userCloudToken.setCloudToken(body.cloud_token);

				// The pattern quotes Z as a literal, so the zone comes only from setTimeZone;
				// without the UTC setting the text would be read in the default zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				long expireTime = 0;
				try {
					Date d = sdf.parse(body.cloud_expireTime);
					// getTime is in milliseconds and is divided down to seconds: a timestamp 100
					// seconds past the Unix epoch gives 100.
					expireTime = d.getTime() / 1000;
				} catch (ParseException e) {
					// Text that does not match the pattern prints the stack trace and leaves the
					// expiry at 0, and the token is still added.
					e.printStackTrace();
				}
				userCloudToken.setCloudExpireTime(expireTime);

				infos.add(userCloudToken);
			}
		}
	}

	public List<UserCloudToken> getUserCloudTokenList() {
		return infos;
	}

	public void setUserCloudTokenList(List<UserCloudToken> infos) {
		this.infos = infos;
	}
}

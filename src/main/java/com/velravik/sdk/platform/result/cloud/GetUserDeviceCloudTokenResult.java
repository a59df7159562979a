/*
 * Builds UserCloudToken entries for device cloud access from each body entry. The key id, key
 * secret and token are copied unchanged, and the expiry text is reduced to seconds since the
 * epoch. The constructor calls createBy; a nonzero code or a null body leaves the list null, and
 * an empty body leaves it empty.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class GetUserDeviceCloudTokenResult extends PlatformApiResult<GetUserDeviceCloudTokenResponse> {

	private List<UserCloudToken> infos;

    public GetUserDeviceCloudTokenResult(GetUserDeviceCloudTokenResponse response) {
        super(response);
        createBy(response);
    }

	@Override
	public void createBy(GetUserDeviceCloudTokenResponse response) {
		List<GetUserDeviceCloudTokenResponse.Body> bodylist = response.body;
		if (response.getCode() == 0 && bodylist != null) {
			infos = new ArrayList<UserCloudToken>();

			UserCloudToken userCloudToken = null;

			for (GetUserDeviceCloudTokenResponse.Body body : bodylist) {
				userCloudToken = new UserCloudToken();
				userCloudToken.setCloudKeyId(body.cloud_keyId);
				userCloudToken.setCloudKeySecret(body.cloud_keySecret);
				userCloudToken.setCloudToken(body.cloud_token);

				// A fresh formatter is made for each entry; because the pattern treats 'Z' as
				// plain text, the UTC setting is what fixes the parsed instant.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				long expireTime = 0;
				try {
					Date d = sdf.parse(body.cloud_expireTime);
					// Dividing by 1000 turns milliseconds into seconds, so 100000 ms past the
					// epoch becomes 100.
					expireTime = d.getTime() / 1000;
				} catch (ParseException e) {
					// On a parse failure the entry keeps an expiry of 0 and is still added, not
					// skipped.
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

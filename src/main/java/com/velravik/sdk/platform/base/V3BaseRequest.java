/*
 * Base for API3 requests that adds a session key built at construction. The key uses the cached
 * user's account and password, the command, the request id, a millisecond timestamp and the
 * configured API type number.
 */
package com.velravik.sdk.platform.base;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.MD5Util;

public abstract class V3BaseRequest extends BaseRequest {
    public String session_key = "";

    /**
     * Field initializers run right after the super constructor returns, so this timestamp and cmd
     * are already set when createSessionKey reads them.
     */
    public long dana_time = System.currentTimeMillis();

    public V3BaseRequest(String cmd) {
        this(cmd, 0);
    }

    public V3BaseRequest(String cmd, int request_id) {
        this(cmd, request_id, 0, 0);
    }

    public V3BaseRequest(String cmd, int request_id, int page) {
        this(cmd, request_id, page, 0);
    }

    public V3BaseRequest(String cmd, int request_id, int page, int page_size) {
        super(cmd, request_id, page, page_size);
        UserCache cache = UserCache.getCache();
        session_key = createSessionKey(cache.getUser()
                .getAccountName(), cache.getUser().getPassword());
    }

    protected String createSessionKey(String account, String ps) {
        // Example: account "u", cmd "c", request_id 3, dana_time 1000 and password "p" give "u " +
        // the MD5 of "c31000p" + " " + the API type number.
        return account + " " + MD5Util.MD5Hash(cmd + request_id + dana_time + ps) + " "
                + Velravik.get().getBuilder().getApiType().getNum();
    }

}

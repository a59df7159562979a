/*
 * Asks the cloud service whether the account supports subscription auto-pay and stores the answer
 * in the user cache. When auto-pay is supported, it also fetches a client token.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AutoPayHelper {

    public static void checkAutoPay() {
        // The request runs on the IO scheduler and the result is handled on the Android main
        // thread. The argument 1234 is passed as the app id.
        CloudService.getInstance().checkSupportAutoPay(1234)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AutoPaySupportResult>() {
                    @Override
                    public void call(AutoPaySupportResult autoPaySupportResult) {
                        LogUtil.e("AutoPayHelper", "the account support subscribe payment? " + autoPaySupportResult.support());
                        UserCache.getCache().setAutoPay(autoPaySupportResult.support());
                        if(autoPaySupportResult.support()){
                            ClientTokenHelper.fetchClientToken(true,null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // On error only a log line is written, and the cached auto-pay flag keeps
                        // its earlier value.
                        LogUtil.e("AutoPayHelper", "check the account support subscribe payment error : " + e.getMessage());
                    }
                });
    }
}

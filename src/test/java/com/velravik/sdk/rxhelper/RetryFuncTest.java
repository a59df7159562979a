/*
 * Checks RetryFunc as an rx retryWhen handler on deferred sources that count their own
 * subscriptions: one source succeeds before the retries run out, and one never succeeds.
 */
package com.velravik.sdk.rxhelper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import standin.Harness;

@RunWith(RobolectricTestRunner.class)
public class RetryFuncTest {
    @Test
    public void retriesUntilTheSourceWorksOrTheRetriesRunOut() {
        final AtomicInteger tries = new AtomicInteger();
        Observable<Integer> thirdTimeWorks = Observable.defer(() -> tries.incrementAndGet() < 3
                ? Observable.<Integer>error(new IOException("down")) : Observable.just(tries.get()));
        // Tries 1 and 2 fail and try 3 emits the counter; two retries are used out of the three
        // allowed, so the result is 3.
        assertEquals(3, (int) Harness.await(thirdTimeWorks.retryWhen(new RetryFunc(3, 1, true))));

        tries.set(0);
        RetryFunc twice = new RetryFunc(2, 1, false);
        twice.setPeriod(1);
        IOException down = new IOException("still down");
        Observable<Integer> neverWorks = Observable.defer(() -> {
            tries.incrementAndGet();
            return Observable.<Integer>error(down);
        });
        // The first try plus the two retries makes three failing subscriptions; after that the
        // original exception instance comes out unchanged, which assertEquals checks by identity.
        assertEquals(down, Harness.awaitError(neverWorks.retryWhen(twice)));
        assertEquals(3, tries.get());
    }
}

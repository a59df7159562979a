/*
 * Supplies the thread pool that port probing tasks run on. Every call to taskExecutor builds a new
 * pool with its own thread counter, so callers that want one shared pool must keep the returned
 * executor.
 */
package com.velravik.sdk.netport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads for port probing run in the background.
 */
class ExecutorFactory {

    private ExecutorFactory() {
    }

    /**
     * Up to three probing tasks at once; idle threads end after 30 seconds.
     */
    static ExecutorService taskExecutor() {
        // Core and maximum size are both 3 and the queue is unbounded, so a fourth task waits in
        // the queue instead of starting a thread or being rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Threads are numbered per pool, netport-1, netport-2 and so on. As daemon threads
                // they do not keep the JVM alive.
                Thread thread = new Thread(r, "netport-" + mCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        // Without this the 30-second keep-alive would not apply to core threads, so all three
        // threads would live on while idle.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}

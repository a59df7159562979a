package standin.device;

import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.upgrade.OnProgressListener;
import com.velravik.sdk.device.upgrade.OnUpgradeFailedListener;
import com.velravik.sdk.device.upgrade.Upgrade;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the device stand-in: the firmware upgrades of the native library. create makes an upgrade for an online
 * camera; start sends the firmware, reporting progress 0..100 in steps of 10 on the stand-in's event thread (pause
 * holds it, restore goes on); confirm, once it is all sent, writes it: a ROM upgrade makes productNo the camera's
 * software version. cancel ends it and reports ERR_CANCELLED to the status listener.
 */
final class Upgrades {
    private static final int STEP_MS = 30;

    private static final class Job {
        final Camera camera;
        final String productNo;
        final UpgradeType type;
        volatile int progress = -1;
        volatile boolean paused;
        volatile boolean ended;
        ScheduledFuture<?> task;

        Job(Camera camera, String productNo, UpgradeType type) {
            this.camera = camera;
            this.productNo = productNo;
            this.type = type;
        }
    }

    private final DeviceStandIn device;
    private final Map<Long, Job> jobs = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100);
    volatile OnProgressListener progressListener;
    volatile OnUpgradeFailedListener statusListener;

    Upgrades(DeviceStandIn device) {
        this.device = device;
    }

    void clear() {
        for (Job j : jobs.values()) {
            if (j.task != null) j.task.cancel(false);
        }
        jobs.clear();
    }

    Upgrade create(String sid, String productNo, UpgradeType type, String productType) {
        Camera camera = device.camera(sid);
        if (camera == null || !camera.online || productNo == null || type == null) {
            return new Upgrade(0, camera == null || !camera.online ? DeviceStandIn.ERR_NO_DEVICE
                    : DeviceStandIn.ERR_BAD_PARAM);
        }
        long id = ids.incrementAndGet();
        jobs.put(id, new Job(camera, productNo, type));
        return new Upgrade(id, 0);
    }

    synchronized int start(final long id) {
        final Job job = jobs.get(id);
        if (job == null || job.ended) return DeviceStandIn.ERR_NOT_FOUND;
        if (job.task != null) return DeviceStandIn.ERR_STATE;
        job.task = device.events.scheduleAtFixedRate(() -> {
            if (job.paused || job.ended || job.progress >= 100) return;
            job.progress = job.progress < 0 ? 0 : job.progress + 10;
            OnProgressListener l = progressListener;
            if (l != null) l.onProgress(id, job.progress);
        }, 0, STEP_MS, TimeUnit.MILLISECONDS);
        return 0;
    }

    int pause(long id) {
        Job job = jobs.get(id);
        if (job == null || job.task == null || job.ended) return DeviceStandIn.ERR_STATE;
        job.paused = true;
        return 0;
    }

    int restore(long id) {
        Job job = jobs.get(id);
        if (job == null || !job.paused || job.ended) return DeviceStandIn.ERR_STATE;
        job.paused = false;
        return 0;
    }

    int cancel(final long id) {
        Job job = jobs.get(id);
        if (job == null || job.ended) return DeviceStandIn.ERR_STATE;
        end(job);
        device.events.execute(() -> {
            OnUpgradeFailedListener l = statusListener;
            if (l != null) l.onFailed(id, DeviceStandIn.ERR_CANCELLED);
        });
        return 0;
    }

    int confirm(long id) {
        Job job = jobs.get(id);
        if (job == null || job.ended || job.progress < 100) return DeviceStandIn.ERR_STATE;
        end(job);
        if (job.type == UpgradeType.ROM) job.camera.swVer = job.productNo;
        return 0;
    }

    void destroy(long id) {
        Job job = jobs.remove(id);
        if (job != null) end(job);
    }

    private void end(Job job) {
        job.ended = true;
        if (job.task != null) job.task.cancel(false);
    }
}

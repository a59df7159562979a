/*
 * Streams a cloud recording over HTTP on its own thread and hands it, block by block, to one data
 * listener. The constructors turn host, bucket, path and token into one URL with buildUrl().
 * startDownload() starts a thread running download(), which picks downloadFile() or
 * downloadStream() by storage type. Both end in deliverStream(), which reads 32 KB blocks and
 * passes each to deliver(). pause(), resume() and stopDownload() act from other threads through
 * volatile flags, mPauseLock and the current OkHttp call. A failure not caused by stopping goes to
 * the error callback, and all instances share one lazily built OkHttpClient.
 */
package com.velravik.sdk.cloud.download;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 通过 HTTP 下载云录像，并把数据按块交给监听者(云录像播放器)。<br/>
 * 录像对象的地址由 host、bucket 与 path 组成：host 为 IP 地址或 localhost 时为 host/bucket/path，
 * 否则为 bucket.host/path；host 不带协议时使用 https。
 * <ul>
 * <li>文件存储(FILE_STORAGE)：录像是一个对象，offset 大于 0 时从该字节位置起下载(Range 请求)。</li>
 * <li>流存储(STREAM_STORAGE)：对象是 m3u8 播放列表，依次下载列表中的各分片；若为多码率的主列表，
 * 高清取码率最高的子列表，否则取最低的。取帧时只下载第一个分片。</li>
 * </ul>
 * 每块数据回调一次 {@link OnDownloadDatasListener}：uuid 为本次下载的标识，filename 为所属对象名，
 * size 为该对象的总字节数(未知时为 0)，type 为存储方式的编码，isBegin 表示对象的第一块，
 * isEnd 表示整段录像的最后一块。下载在单独的线程中进行，回调返回后才读取下一块。
 */
public class CloudRecordDownloadHelper {

    private static final String TAG = "CloudRecordDownload";

    /**
     * Only the last block of an object can be shorter, since readBlock() fills the buffer until
     * the stream ends.
     */
    private static final int BLOCK_SIZE = 32 * 1024;

    private static final Pattern IP_HOST = Pattern.compile("^(\\d{1,3}(\\.\\d{1,3}){3}|localhost|\\[.*\\])(:\\d+)?$");

    private static OkHttpClient sClient;

    private final String mUuid;
    private final boolean mIsCatchPic;
    private final CloudRecordStorageType mStorageType;
    private final int mOffset;
    private final String mUrl;
    private final boolean mIsHD;
    /**
     * When true, only the first block is delivered and the download then stops itself.
     */
    private final boolean mOnlyFirstBlock;

    private volatile OnDownloadDatasListener mDatasListener;
    private volatile OnDownloadErrorCallback mErrorCallback;

    private final Object mPauseLock = new Object();
    /**
     * pause() sets this without the lock, while waitIfPaused() reads it under mPauseLock and
     * resume() clears it under the lock before notifying, so a waiting thread cannot miss the
     * wake-up.
     */
    private volatile boolean mIsPausing = false;
    /**
     * Never reset once set: a stop is final, and it also silences the error callback.
     */
    private volatile boolean mIsStopped = false;
    /**
     * The request in flight, kept so stopDownload() can cancel a blocked connect or read from
     * another thread.
     */
    private volatile Call mCurrentCall;
    private Thread mDownloadThread;

    /**
     * 下载云录像
     *
     * @param isCatchPic  是否只为取帧而下载(流存储只下载第一个分片)
     * @param storageType 录像的存储方式
     * @param offset      文件存储时开始下载的字节位置
     * @param isHD        流存储时是否取高清码率
     */
    public CloudRecordDownloadHelper(Context context, String uuid, boolean isCatchPic,
                                     CloudRecordStorageType storageType, int offset,
                                     String host, String bucket, String path, boolean isHD) {
        this(uuid, isCatchPic, storageType, offset, buildUrl(host, bucket, path, null), isHD, false);
    }

    /**
     * 按地址 host/path 下载，token 作为查询参数 token 附在地址后
     *
     * @param onlyFirstBlock 是否只下载第一块数据(如只读取录像文件头)
     */
    public CloudRecordDownloadHelper(Context context, String uuid, boolean isCatchPic,
                                     CloudRecordStorageType storageType, int offset,
                                     String host, String path, String token, boolean isHD,
                                     boolean onlyFirstBlock) {
        this(uuid, isCatchPic, storageType, offset, buildUrl(host, null, path, token), isHD, onlyFirstBlock);
    }

    private CloudRecordDownloadHelper(String uuid, boolean isCatchPic,
                                      CloudRecordStorageType storageType, int offset, String url,
                                      boolean isHD, boolean onlyFirstBlock) {
        this.mUuid = uuid;
        this.mIsCatchPic = isCatchPic;
        // A null storage type falls back to file storage, so mStorageType.getType() in deliver()
        // always has a value.
        this.mStorageType = storageType == null ? CloudRecordStorageType.FILE_STORAGE : storageType;
        this.mOffset = offset;
        this.mUrl = url;
        this.mIsHD = isHD;
        this.mOnlyFirstBlock = onlyFirstBlock;
    }

    public void setOnDownloadDatasListener(OnDownloadDatasListener listener) {
        this.mDatasListener = listener;
    }

    public void setOnDownloadErrorCallback(OnDownloadErrorCallback callback) {
        this.mErrorCallback = callback;
    }

    /**
     * 在新线程中开始下载；每个对象只能开始一次
     */
    public synchronized void startDownload() {
        // A second call, or a call after stopDownload(), does nothing, so a stopped helper cannot
        // be restarted.
        if (mDownloadThread != null || mIsStopped) {
            return;
        }
        mDownloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, TAG + "-" + mUuid);
        mDownloadThread.start();
    }

    /**
     * 停止下载，之后不再回调
     */
    public void stopDownload() {
        mIsStopped = true;
        // Wakes a thread waiting in waitIfPaused() so it sees the stop.
        resume();
        Call call = mCurrentCall;
        if (call != null) {
            // Cancelling makes the blocked execute() or stream read throw, and download() then
            // drops the error because mIsStopped is set.
            call.cancel();
        }
        Thread thread;
        synchronized (this) {
            thread = mDownloadThread;
        }
        // The thread is not interrupted when stop comes from the download thread itself, e.g. from
        // inside a listener callback.
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
        }
    }

    /**
     * 暂停：下载线程在交出下一块数据前等待
     */
    public void pause() {
        // Takes effect at the next deliver(); the read-ahead of the following block is not held
        // back.
        mIsPausing = true;
    }

    public void resume() {
        synchronized (mPauseLock) {
            mIsPausing = false;
            mPauseLock.notifyAll();
        }
    }

    private void download() {
        try {
            // Both constructors yield null when host and path are both empty, and that reaches the
            // error callback as an IOException.
            if (TextUtils.isEmpty(mUrl)) {
                throw new IOException("no record url");
            }
            if (mStorageType == CloudRecordStorageType.STREAM_STORAGE) {
                downloadStream(mUrl);
            } else {
                downloadFile(mUrl);
            }
        } catch (Exception e) {
            if (!mIsStopped) {
                LogUtil.e(TAG, "download " + mUrl + " failed: " + e);
                OnDownloadErrorCallback callback = mErrorCallback;
                if (callback != null) {
                    callback.onDownloadError(e);
                }
            }
        } finally {
            mCurrentCall = null;
        }
    }

    private void downloadFile(String url) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        // An offset of 0 or less downloads the whole object; a positive offset asks for a Range
        // from that byte to the end.
        if (mOffset > 0) {
            builder.header("Range", "bytes=" + mOffset + "-");
        }
        Response response = execute(builder.build());
        try {
            ResponseBody body = response.body();
            long size = body.contentLength();
            // A 206 body is only the tail, so the total comes from Content-Range. E.g. offset
            // 1000, a 4000-byte body and Content-Range bytes 1000-4999/5000 give 5000, and without
            // the header 1000 + 4000 also gives 5000. A server that ignores Range answers 200 with
            // the full length.
            if (response.code() == 206) {
                size = getTotalSize(response.header("Content-Range"), size >= 0 ? mOffset + size : -1);
            }
            deliverStream(getFileName(url), size, body.byteStream(), true);
        } finally {
            response.close();
        }
    }

    private void downloadStream(String url) throws IOException {
        List<String> segments = getSegments(url, true);
        if (segments.isEmpty()) {
            throw new IOException("empty playlist: " + url);
        }
        if (mIsCatchPic) {
            // Frame capture needs only the first segment, which is then also treated as the last.
            segments = segments.subList(0, 1);
        }
        // Segments are fetched one after another on this thread; only the final segment may carry
        // isEnd.
        for (int i = 0; i < segments.size() && !mIsStopped; i++) {
            String segmentUrl = segments.get(i);
            Response response = execute(new Request.Builder().url(segmentUrl).build());
            try {
                ResponseBody body = response.body();
                boolean delivered = deliverStream(getFileName(segmentUrl), body.contentLength(), body.byteStream(),
                        i == segments.size() - 1);
                if (!delivered) {
                    return;
                }
            } finally {
                response.close();
            }
        }
    }

    /**
     * 读取播放列表，返回各分片的完整地址；主列表按清晰度选取子列表后再读取
     */
    private List<String> getSegments(String playlistUrl, boolean followVariant) throws IOException {
        String text;
        Response response = execute(new Request.Builder().url(playlistUrl).build());
        try {
            text = response.body().string();
        } finally {
            response.close();
        }
        HttpUrl base = HttpUrl.parse(playlistUrl);
        List<String> uris = new ArrayList<>();
        String variantUri = null;
        long variantBandwidth = -1;
        boolean nextIsVariant = false;
        long bandwidth = 0;
        for (String rawLine : text.split("\n")) {
            String line = rawLine.trim();
            if (line.isEmpty()) {
                continue;
            }
            // A stream-info tag makes the next URI line a variant playlist rather than a segment;
            // other tags are skipped.
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                nextIsVariant = true;
                bandwidth = getBandwidth(line);
            } else if (!line.startsWith("#")) {
                HttpUrl resolved = base == null ? HttpUrl.parse(line) : base.resolve(line);
                String uri = resolved == null ? line : resolved.toString();
                if (nextIsVariant) {
                    // The first variant is taken, then replaced by one with higher bandwidth in HD
                    // mode or lower otherwise; variants of 800000 and 2000000 give 2000000 for HD
                    // and 800000 for SD, and ties keep the earlier one.
                    if (variantUri == null || (mIsHD ? bandwidth > variantBandwidth : bandwidth < variantBandwidth)) {
                        variantUri = uri;
                        variantBandwidth = bandwidth;
                    }
                    nextIsVariant = false;
                } else {
                    uris.add(uri);
                }
            }
        }
        // followVariant is false on the nested call, so at most one master level is followed, and
        // plain segments listed beside variants are dropped.
        if (variantUri != null && followVariant) {
            return getSegments(variantUri, false);
        }
        return uris;
    }

    private static long getBandwidth(String streamInfLine) {
        // Reads the digits after BANDWIDTH=, e.g. 1280000 from
        // #EXT-X-STREAM-INF:BANDWIDTH=1280000,CODECS; a missing attribute, no digits or a number
        // too long for a long gives 0.
        int start = streamInfLine.indexOf("BANDWIDTH=");
        if (start < 0) {
            return 0;
        }
        start += "BANDWIDTH=".length();
        int end = start;
        while (end < streamInfLine.length() && Character.isDigit(streamInfLine.charAt(end))) {
            end++;
        }
        try {
            return Long.parseLong(streamInfLine.substring(start, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 按块读取数据并回调；先读下一块再交出当前块，以便标出最后一块
     *
     * @return false 表示下载已停止
     */
    private boolean deliverStream(String fileName, long size, InputStream in, boolean lastObject) throws IOException {
        // The listener's size is an int, so an unknown length (-1) or one above Integer.MAX_VALUE
        // is reported as 0.
        int objectSize = size > 0 && size <= Integer.MAX_VALUE ? (int) size : 0;
        byte[] current = new byte[BLOCK_SIZE];
        int currentLen = readBlock(in, current);
        boolean isBegin = true;
        // An empty body still yields one call with no data, marked as the object's beginning, and
        // as the end when it is the last object.
        if (currentLen <= 0) {
            return deliver(fileName, objectSize, new byte[0], 0, true, lastObject);
        }
        while (currentLen > 0) {
            byte[] next = new byte[BLOCK_SIZE];
            // Reading one block ahead is how the last block is found: when the next read returns
            // 0, the current block is the end.
            int nextLen = mOnlyFirstBlock ? 0 : readBlock(in, next);
            // e.g. an 80 KB last segment is delivered as 32 KB, 32 KB and 16 KB, with isBegin on
            // the first block and isEnd on the 16 KB block only.
            boolean isEnd = lastObject && (nextLen <= 0 || mOnlyFirstBlock);
            if (!deliver(fileName, objectSize, current, currentLen, isBegin, isEnd)) {
                return false;
            }
            if (mOnlyFirstBlock) {
                // Setting the stop flag ends the whole download, and returning false also ends the
                // segment loop in downloadStream().
                mIsStopped = true;
                return false;
            }
            isBegin = false;
            current = next;
            currentLen = nextLen;
        }
        return true;
    }

    private boolean deliver(String fileName, int size, byte[] data, int len, boolean isBegin, boolean isEnd) {
        waitIfPaused();
        if (mIsStopped) {
            return false;
        }
        OnDownloadDatasListener listener = mDatasListener;
        if (listener != null) {
            listener.onDownloadDatasCallback(mUuid, fileName, size, mStorageType.getType(), data, len, isBegin, isEnd);
        }
        // Checked again because the listener may call stopDownload() during the callback.
        return !mIsStopped;
    }

    private void waitIfPaused() {
        synchronized (mPauseLock) {
            while (mIsPausing && !mIsStopped) {
                try {
                    mPauseLock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * 读满一块或读到结尾，返回读到的字节数(结尾时为 0)
     */
    private int readBlock(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        // Loops because one read() may return fewer bytes than asked; a stop ends the loop early
        // with what was read so far.
        while (total < buffer.length && !mIsStopped) {
            int read = in.read(buffer, total, buffer.length - total);
            if (read < 0) {
                break;
            }
            total += read;
        }
        return total;
    }

    private Response execute(Request request) throws IOException {
        if (mIsStopped) {
            throw new IOException("download stopped");
        }
        Call call = getClient().newCall(request);
        mCurrentCall = call;
        Response response = call.execute();
        // Any non-2xx reply, e.g. 404, or 416 for an offset past the end, is closed and turned
        // into an IOException.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + request.url());
        }
        return response;
    }

    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * 从 "bytes start-end/total" 中取 total，取不到时用 fallback
     */
    private static long getTotalSize(String contentRange, long fallback) {
        if (contentRange != null) {
            int slash = contentRange.lastIndexOf('/');
            if (slash >= 0) {
                try {
                    return Long.parseLong(contentRange.substring(slash + 1).trim());
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    private static String getFileName(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null && !httpUrl.pathSegments().isEmpty()) {
            return httpUrl.pathSegments().get(httpUrl.pathSegments().size() - 1);
        }
        return url;
    }

    static String buildUrl(String host, String bucket, String path, String token) {
        if (TextUtils.isEmpty(host) && TextUtils.isEmpty(path)) {
            return null;
        }
        String scheme = "https://";
        String address = host == null ? "" : host.trim();
        int schemeEnd = address.indexOf("://");
        if (schemeEnd > 0) {
            scheme = address.substring(0, schemeEnd + 3);
            address = address.substring(schemeEnd + 3);
        }
        // Trailing slashes are stripped, and one leading slash of the path is dropped below, so
        // the join never doubles a slash.
        while (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        StringBuilder url = new StringBuilder(scheme);
        if (TextUtils.isEmpty(bucket)) {
            url.append(address);
        } else if (IP_HOST.matcher(address).matches()) {
            url.append(address).append('/').append(bucket);
        } else {
            url.append(bucket).append('.').append(address);
        }
        if (!TextUtils.isEmpty(path)) {
            url.append('/').append(path.startsWith("/") ? path.substring(1) : path);
        }
        if (!TextUtils.isEmpty(token)) {
            // Uses & when the path already has a query, e.g. a.m3u8?x=1 becomes
            // a.m3u8?x=1&token=...; the token is URL-encoded as UTF-8, so characters like + or /
            // in it are escaped.
            url.append(url.indexOf("?") >= 0 ? '&' : '?').append("token=");
            try {
                url.append(URLEncoder.encode(token, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                url.append(token);
            }
        }
        return url.toString();
    }

    public interface OnDownloadDatasListener {
        /**
         * len counts the valid bytes of dataBytes, since every array is BLOCK_SIZE long except the
         * empty one sent for an empty object.
         */
        void onDownloadDatasCallback(String uuid, String filename, int size, int type, byte[] dataBytes, int len,
                                     boolean isBegin, boolean isEnd);
    }

    public interface OnDownloadErrorCallback {
        void onDownloadError(Exception ex);
    }
}

/*
 * Bound service that downloads a package file on a background thread and opens the system
 * installer when it is done. Binding starts the download at once with the URL and name read from
 * the intent's bundle. The client gets a MyBinder, takes the service from it and registers an
 * OnProgressListener. Progress fractions and a final 2.0 marker are posted to the main thread,
 * where the listener is read only at delivery time, so updates posted before registration are
 * dropped.
 */
package com.dorvolio.doucitybusiness.core.service.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.util.Key;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新包（绑定服务）。intent 的 INTENT_KEY 中带 URL 和 VAR；
 * 进度 0~1 在主线程回调，下载完成回调 2.0 后打开安装。
 */
public class DownloadService extends Service {

    /**
     * Read only on the main thread when posted updates are delivered; null means updates are
     * discarded.
     */
    private OnProgressListener onProgressListener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public class MyBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public interface OnProgressListener {
        void onProgress(float progress);
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Precondition: the intent must carry the bundle under INTENT_KEY, or this line throws.
        Bundle bundle = intent.getBundleExtra(Key.INTENT_KEY);
        final String url = bundle.getString(Key.URL);
        final String var = bundle.getString(Key.VAR);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, var);
            }
        }).start();
        return new MyBinder();
    }

    /**
     * 下载到 外部存储应用目录/Download/VAR.apk
     */
    private void download(String url, String var) {
        // getExternalFilesDir returns null when external storage is unavailable, and the app's
        // cache directory is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        // A file with the same name is overwritten when the output stream opens it.
        final File apk = new File(dir, var + ".apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // This is -1 when the server sends no length; then only the initial 0 and the final
            // 2.0 are reported.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                long count = 0;
                int percent = -1;
                int len;
                progress(0);
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    count += len;
                    //百分比变化时才回调
                    if (total > 0 && (int) (count * 100 / total) != percent) {
                        // Example: with a total of 2,000,000 bytes, after 20,000 bytes
                        // count*100/total is 1, so percent becomes 1 and 0.01 is reported; later
                        // reads stay silent until the value reaches 2, which limits updates to
                        // about 101.
                        percent = (int) (count * 100 / total);
                        progress(count / (float) total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Posted after both streams are closed, so the installer opens a complete file; 2.0
            // lies outside the 0 to 1 range, which lets the listener tell completion from
            // progress.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onProgressListener != null) {
                        onProgressListener.onProgress(2.0f);
                    }
                    install(apk);
                }
            });
        } catch (Exception e) {
            // Covers connection, HTTP and write failures; the partial file is left in place and
            // the listener never receives 2.0.
            MyToast.setToast("下载失败");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Each call posts its own message, so the listener sees values in the order they were
     * reported.
     */
    private void progress(final float progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
            }
        });
    }

    /**
     * 打开安装
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }
}

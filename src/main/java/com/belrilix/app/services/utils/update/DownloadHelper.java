/*
 * Fetches one URL into a local file on an AsyncTask. download creates the task and hands it to
 * onStart before execute, so the caller can hold or cancel it. doInBackground streams the body
 * with OkHttp and publishes percentages. onPostExecute turns a null result into onSuccess and any
 * text into onFailure, while progress and the result reach the callback on the main thread.
 */
package com.belrilix.app.services.utils.update;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file in the background, reporting start, progress (0..100) and the result on the
 * main thread.
 */
public class DownloadHelper {

    public interface DownloadCallback {
        void onStart(DownloadAsyncTask task);

        void onSuccess(File file);

        void onFailure(File file, String failInfo);

        void onProgress(int progress);
    }

    public static void download(String url, String localPath, DownloadCallback callback) {
        DownloadAsyncTask task = new DownloadAsyncTask(url, new File(localPath), callback);
        callback.onStart(task);
        task.execute();
    }

    /**
     * Below 1 MiB the size is shown in kilobytes, otherwise in megabytes, with one decimal each.
     * For example, 1,572,864 bytes gives 1572864/1024/1024 = 1.5, shown as "1.5MB", and 512 bytes
     * gives "0.5KB". The default locale decides the decimal separator.
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024 * 1024) {
            return String.format("%.1fKB", bytes / 1024f);
        }
        return String.format("%.1fMB", bytes / 1024f / 1024f);
    }

    public static class DownloadAsyncTask extends AsyncTask<Void, Integer, String> {
        private final String url;
        private final File file;
        private final DownloadCallback callback;

        DownloadAsyncTask(String url, File file, DownloadCallback callback) {
            this.url = url;
            this.file = file;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The returned string is also the error channel: null means the body was written, and
            // anything else is failure text, such as the code and message of a non-2xx reply.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    return response.code() + " " + response.message();
                }
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    // Cancellation is checked only between reads of up to 8 KiB, so a cancelled
                    // task stops after at most one more chunk and leaves whatever it has already
                    // written.
                    while ((n = in.read(buffer)) != -1 && !isCancelled()) {
                        out.write(buffer, 0, n);
                        done += n;
                        // contentLength is -1 when the server sends no length, and then no
                        // progress is published at all. With a known total of 16,384 bytes, 4,096
                        // bytes done reports 25.
                        if (total > 0) {
                            publishProgress((int) (done * 100 / total));
                        }
                    }
                }
                return null;
            } catch (Exception e) {
                // String.valueOf keeps the result non-null even for an exception without a message
                // (it yields "null"), so onPostExecute still routes it to onFailure.
                return String.valueOf(e.getMessage());
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            callback.onProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String failInfo) {
            if (failInfo == null) {
                callback.onSuccess(file);
            } else {
                callback.onFailure(file, failInfo);
            }
        }
    }
}

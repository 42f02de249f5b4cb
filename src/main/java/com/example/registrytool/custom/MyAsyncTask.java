package com.example.registrytool.custom;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Runs a listener's work off the main thread: onPreExecute, onProgressUpdate and onPostExecute on
 * the main thread, doInBackground on a worker. The screen given to init() is held weakly; once it
 * is gone (activity finished, fragment detached) the main-thread callbacks are skipped.
 */
public class MyAsyncTask extends AsyncTask<Object, Object, Object> {

    private WeakReference<Object> host = new WeakReference<>(null);
    private MyAsyncTaskListener<Object, Object, Object> listener;

    public interface MyAsyncTaskListener<Params, Progress, Result> {
        void onPreExecute();

        Result doInBackground(Params... params);

        void onProgressUpdate(Progress... values);

        void onPostExecute(Result result);
    }

    public MyAsyncTask init(Object host) {
        this.host = new WeakReference<>(host);
        return this;
    }

    @SuppressWarnings("unchecked")
    public MyAsyncTask build(MyAsyncTaskListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Called from doInBackground to report progress to onProgressUpdate.
     */
    public void onPublishProgress(Object... values) {
        publishProgress(values);
    }

    private boolean isHostAlive() {
        Object screen = host.get();
        if (screen instanceof Activity) {
            return !((Activity) screen).isFinishing();
        }
        if (screen instanceof Fragment) {
            return ((Fragment) screen).isAdded();
        }
        return screen != null;
    }

    @Override
    protected void onPreExecute() {
        if (isHostAlive()) {
            listener.onPreExecute();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return listener.doInBackground(params);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (isHostAlive()) {
            listener.onProgressUpdate(values);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (isHostAlive()) {
            listener.onPostExecute(result);
        }
    }
}

// Stand-in for ypyproductions' DBTask: runs the listener's work on a background thread, with the
// steps before and after on the main thread.
package com.ypyproductions.task;

import android.os.AsyncTask;

public class DBTask extends AsyncTask<Void, Void, Void> {

    private final IDBTaskListener listener;

    public DBTask(IDBTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onPreExcute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        listener.onDoInBackground();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onPostExcute();
    }
}

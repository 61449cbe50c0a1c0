// Stand-in for ypyproductions' IDBTaskListener: the three steps a DBTask runs.
package com.ypyproductions.task;

public interface IDBTaskListener {

    void onPreExcute();

    void onDoInBackground();

    void onPostExcute();
}

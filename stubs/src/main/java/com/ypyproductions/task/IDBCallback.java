// Stand-in for ypyproductions' IDBCallback: an action to run once the user confirms.
package com.ypyproductions.task;

public interface IDBCallback {

    void onAction();
}

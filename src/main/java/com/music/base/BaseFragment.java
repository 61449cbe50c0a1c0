/*
 * A fragment base whose hooks are all empty. onInflateLayout returns null, and findView and the
 * loading-view methods do nothing until a subclass overrides them.
 */
package com.music.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ypyproductions.abtractclass.fragment.DBFragment;

public class BaseFragment extends DBFragment{
    @Override
    public View onInflateLayout(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void findView() {

    }

    public void showLoadingView() {

    }

    public void hideLoadingView() {

    }
}

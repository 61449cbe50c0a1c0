/*
 * Sets BaseTitleActivity's display flags to show the toolbar and back icon and hide search.
 */
package com.music.base;

public class BaseCommonActivity extends BaseTitleActivity{

    @Override
    public boolean isShowToolBar() {
        return true;
    }
    @Override
    protected boolean isShowSearch() {
        return false;
    }

    @Override
    public boolean isShowBackIcon() {
        return true;
    }
}

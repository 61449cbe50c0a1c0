/*
 * Sets BaseTitleActivity's flags to show search, the toolbar and the back icon.
 */
package com.music.base;

public class BaseSearchActivity extends BaseTitleActivity{

    @Override
    protected boolean isShowSearch() {
        return true;
    }

    @Override
    public boolean isShowToolBar() {
        return true;
    }

    @Override
    public boolean isShowBackIcon() {
        return true;
    }
}

/*
 * Sets BaseTitleActivity's style and display flags to a black toolbar style and a full-screen
 * white status bar style. It hides the toolbar, search and back icon.
 */
package com.music.base;

public class BaseFullScreenActivity extends BaseTitleActivity {

    @Override
    public int getToolBarStyle() {
        return TOOL_BAR_STYLE_BLACK;
    }
    @Override
    public int getStatusBarStyle() {
        return STATUS_BAR_FULL_SCREEN_WHITE;
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    protected boolean isShowSearch() {
        return false;
    }

    @Override
    public boolean isShowBackIcon() {
        return false;
    }
}

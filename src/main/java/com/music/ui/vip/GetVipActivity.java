/*
 * Full-screen activity whose onCreate only delegates to BaseFullScreenActivity and adds nothing of
 * its own.
 */
package com.music.ui.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.music.base.BaseFullScreenActivity;

public class GetVipActivity extends BaseFullScreenActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

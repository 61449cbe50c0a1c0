/*
 * Shows an icon for the current play mode and cycles it on tap. The view inflates its layout,
 * reads the stored mode from SettingManager and reduces it modulo the number of icons to pick one.
 * Each click moves to the next mode, wrapping around. It then swaps the icon, writes the new index
 * back to SettingManager and shows a toast naming the mode. The index kept in mCurPlayModeIndex is
 * the same value that is stored, so a later instance restores the mode shown here.
 */
package com.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.music.setting.SettingManager;
import com.music.util.ToastUtils;
import com.music.util.ViewUtils;

import mp3.player.freemusic.R;

public class PlayModelView extends FrameLayout {

    private ImageView mPlayModelIv;
    /**
     * Index order sets the mode order: 0, 1 and 2 must line up with the tip strings chosen in the
     * click switch.
     */
    private int[]     MODE_IMG_IDS   = new int[] { R.drawable.play_repeat, R.drawable.play_shuffle,
                                                   R.drawable.play_repeat_one };
    /**
     * Always kept within 0..MODE_IMG_IDS.length-1 by the modulo steps, so it can index the icon
     * array directly.
     */
    private int       mCurPlayModeIndex = 0;

    public PlayModelView(Context context) {
        // The constructors chain to the three-argument one, so initView runs exactly once per
        // instance.
        this(context, null);
    }

    public PlayModelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        View rootView = ViewUtils.inflateViewById(context, R.layout.view_play_model);
        // Clearing first leaves the inflated layout as the only child before id_mode_iv is looked
        // up.
        removeAllViews();
        addView(rootView);

        mPlayModelIv = (ImageView) findViewById(R.id.id_mode_iv);

        // A stored value beyond the icon count wraps, e.g. 4 % 3 = 1 selects the second icon.
        mCurPlayModeIndex = SettingManager.getPlayModel() % MODE_IMG_IDS.length;
        mPlayModelIv.setImageResource(MODE_IMG_IDS[mCurPlayModeIndex]);
        mPlayModelIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurPlayModeIndex++;
                // Wraps after the last mode, e.g. 2 becomes 3, then 3 % 3 = 0, back to the first
                // mode.
                mCurPlayModeIndex = mCurPlayModeIndex % MODE_IMG_IDS.length;
                mPlayModelIv.setImageResource(MODE_IMG_IDS[mCurPlayModeIndex]);
                SettingManager.setPlayModel(mCurPlayModeIndex);
                // -1 marks "no tip", so no toast appears if the index matches none of the cases
                // below.
                int tipid = -1;
                switch (mCurPlayModeIndex) {
                    case 0:
                        tipid = R.string.play_circle;
                        break;
                    case 1:
                        tipid = R.string.play_random;
                        break;
                    case 2:
                        tipid = R.string.play_single;
                        break;
                }
                if (tipid != -1) {
                    ToastUtils.showLong(tipid);
                }
            }
        });
    }
}

/*
 * Builds a screen with an on/off switch and a single-choice list of the device equalizer's
 * presets. Each touch writes its value to SettingManager, and applySettings then reads the stored
 * values back and pushes them onto one shared Equalizer. getEqualizer creates that Equalizer
 * lazily and keeps it in a static field, so every call acts on the same instance. If creation
 * throws, the field stays null, the preset list is empty, applySettings returns at once, and the
 * next call tries creating it again.
 */
package com.music;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.music.adapter.PresetAdapter;
import com.music.base.BaseCommonActivity;
import com.music.setting.SettingManager;
import com.music.util.LogUtil;

import mp3.player.freemusic.R;

/**
 * Equalizer on/off and preset choice, kept in SettingManager and applied to the output mix.
 */
public class EqualizerActivity extends BaseCommonActivity {
    private static final String TAG = "EqualizerActivity";
    /**
     * Kept after this page closes: releasing it would drop the effect.
     */
    private static Equalizer sEqualizer;

    private CompoundButton mSwitch;
    private ListView mPresetList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        mSwitch = (CompoundButton) findViewById(R.id.id_eq_switch);
        mPresetList = (ListView) findViewById(R.id.id_preset_list);

        // Empty when no equalizer could be made or its presets could not be read, so the list then
        // shows no rows.
        String[] presets = getPresetNames();
        mPresetList.setAdapter(new PresetAdapter(this, R.layout.item_preset_name, presets));
        mPresetList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int preset = getSavedPreset();
        // The stored index may not exist on this device. For example, a stored "7" with 5 presets
        // leaves no row checked instead of throwing.
        if (preset >= 0 && preset < presets.length) {
            mPresetList.setItemChecked(preset, true);
        }
        mPresetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preset is kept as a string, so the position is stored as text and
                // getSavedPreset parses it back.
                SettingManager.setEqualizerPreset(String.valueOf(position));
                applySettings();
            }
        });

        mSwitch.setChecked(SettingManager.getEqualizer());
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingManager.setEqualizer(isChecked);
                applySettings();
            }
        });
        // Applies the stored state on opening, so the effect matches the switch and list before
        // the user touches anything.
        applySettings();
    }

    @Override
    public int getTitleId() {
        return R.string.title_equalizer;
    }

    /**
     * Session 0 is the output mix. Null when the device offers no equalizer.
     */
    private static Equalizer getEqualizer() {
        if (sEqualizer == null) {
            try {
                // The first argument is the priority and the second is audio session 0.
                sEqualizer = new Equalizer(0, 0);
            } catch (Exception e) {
                LogUtil.e(TAG, "no equalizer: " + e);
            }
        }
        return sEqualizer;
    }

    private static String[] getPresetNames() {
        Equalizer equalizer = getEqualizer();
        if (equalizer != null) {
            try {
                String[] names = new String[equalizer.getNumberOfPresets()];
                // The index is a short because getPresetName takes a short.
                for (short i = 0; i < names.length; i++) {
                    names[i] = equalizer.getPresetName(i);
                }
                return names;
            } catch (Exception e) {
                LogUtil.e(TAG, "presets unavailable: " + e);
            }
        }
        return new String[0];
    }

    /**
     * Any text that does not parse falls back to 0, the first preset. This includes null, for
     * which Integer.parseInt also throws NumberFormatException; for example, "abc" gives 0.
     */
    private static int getSavedPreset() {
        try {
            return Integer.parseInt(SettingManager.getEqualizerPreset());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void applySettings() {
        Equalizer equalizer = getEqualizer();
        if (equalizer == null) {
            return;
        }
        try {
            int preset = getSavedPreset();
            // An index outside this device's presets keeps the current preset, and the enabled
            // state is still set below.
            if (preset >= 0 && preset < equalizer.getNumberOfPresets()) {
                equalizer.usePreset((short) preset);
            }
            // Runs after the preset is chosen. Turning the switch off disables the effect but
            // keeps the chosen preset on the instance.
            equalizer.setEnabled(SettingManager.getEqualizer());
        } catch (Exception e) {
            LogUtil.e(TAG, "equalizer not applied: " + e);
        }
    }
}

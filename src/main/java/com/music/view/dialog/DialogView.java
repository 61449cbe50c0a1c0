/*
 * A Dialog subclass built on the dialog_common layout. The layout holds a base panel (title,
 * content, rating view, checkbox, two buttons) and a frame for a caller-supplied view. Every
 * constructor runs init before initWindow, because initWindow styles rootLayout, which init looks
 * up. When a custom view is given, the base panel is hidden, so the text and button setters then
 * have no visible effect. The setters return this so calls can be chained.
 */
package com.music.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.util.ScreenUtils;
import com.music.util.StringUtils;
import com.music.widget.RatingView;

import mp3.player.freemusic.R;

public class DialogView extends Dialog {

    /**
     * Kept so initWindow can read the screen width.
     */
    private Activity activity;
    private LinearLayout rootLayout;
    private LinearLayout baseLayout;
    private TextView titleTv;
    private TextView contentTv;
    private RatingView ratingView;
    private CheckBox promptCb;
    private Button leftBt;
    private Button rightBt;
    private FrameLayout customLayout;
    /**
     * This field must be assigned before init runs, because init decides between the custom and
     * base panels from it.
     */
    private View customView;

    /**
     * Defaults to full width, anchored at the bottom of the screen.
     */
    public DialogView(Activity activity) {
        super(activity, R.style.CommonDialog);
        this.activity = activity;
        init();
        initWindow(1.0, true);
    }

    public DialogView(Activity activity, double widthRatio, boolean isDialog) {
        super(activity, R.style.CommonDialog);
        this.activity = activity;
        init();
        initWindow(widthRatio, isDialog);
    }

    public DialogView(Activity activity, View view) {
        super(activity, R.style.CommonDialog);
        this.activity = activity;
        this.customView = view;
        init();
        initWindow(1.0, true);
    }

    /**
     * All widgets are looked up from the inflated layout once; later setters rely on these
     * references being non-null.
     */
    private void init() {
        setContentView(R.layout.dialog_common);
        rootLayout = (LinearLayout) findViewById(R.id.id_dialog_root_layout);
        baseLayout = (LinearLayout) findViewById(R.id.id_dialog_base_layout);
        titleTv = (TextView) findViewById(R.id.id_dialog_title_tv);
        contentTv = (TextView) findViewById(R.id.id_dialog_content_tv);
        ratingView = (RatingView) findViewById(R.id.id_dialog_rating_view);
        promptCb = (CheckBox) findViewById(R.id.id_dialog_prompt_cb);
        leftBt = (Button) findViewById(R.id.id_dialog_left_bt);
        rightBt = (Button) findViewById(R.id.id_dialog_right_bt);
        customLayout = (FrameLayout) findViewById(R.id.id_dialog_custom_layout);
        if (customView != null) {
            baseLayout.setVisibility(View.GONE);
            customLayout.setVisibility(View.VISIBLE);
            // The frame is cleared first so it holds only the single supplied view.
            customLayout.removeAllViews();
            customLayout.addView(customView);
        } else {
            baseLayout.setVisibility(View.VISIBLE);
            customLayout.setVisibility(View.GONE);
        }
        // By default a touch outside the dialog closes it; setCanCancel changes only the general
        // cancelable flag.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Sizes and places the window: the width is a fraction of the screen and the height wraps the
     * content. isDialog chooses a bottom sheet with its own background, otherwise a centered box
     * with four rounded corners.
     */
    private void initWindow(double widthRatio, boolean isDialog) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: on a 1080 px wide screen a ratio of 0.85 gives (int)918.0 = 918 px.
        lp.width = (int) (ScreenUtils.getScreenWidth(activity) * widthRatio);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (isDialog) {
            window.setGravity(Gravity.BOTTOM);
            rootLayout.setBackgroundResource(R.drawable.dialog_common_background);
        } else {
            window.setGravity(Gravity.CENTER);
            rootLayout.setBackgroundResource(R.drawable.dialog_common_background_4corners);
        }
        // The changed attributes only take effect once written back to the window.
        window.setAttributes(lp);
    }

    public DialogView showTitle(boolean isShow) {
        if (isShow) {
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        return this;
    }

    public DialogView setTitle_(int stringId) {
        titleTv.setText(stringId);
        return this;
    }

    public DialogView setTitle_(CharSequence txt) {
        titleTv.setText(txt);
        return this;
    }

    public DialogView setContent(CharSequence txt) {
        contentTv.setText(txt);
        return this;
    }

    public DialogView setCanCancel(boolean cancel) {
        setCancelable(cancel);
        return this;
    }

    public DialogView setLeftButtonTxt(String txt) {
        leftBt.setText(txt);
        return this;
    }

    public DialogView setLeftButtonId(int resId) {
        leftBt.setText(resId);
        return this;
    }

    public DialogView setRightButtonId(int resId) {
        rightBt.setText(resId);
        return this;
    }

    /**
     * Despite its name this also takes a string resource id, just like setRightButtonId.
     */
    public DialogView setRightButtonTxt(int resId) {
        rightBt.setText(resId);
        return this;
    }

    public DialogView setLeftOnClickListener(View.OnClickListener l) {
        leftBt.setOnClickListener(l);
        return this;
    }

    public DialogView setRightOnClickListener(View.OnClickListener l) {
        rightBt.setOnClickListener(l);
        return this;
    }

    public DialogView setCbContent(int resId) {
        // Resolves the resource to a string and uses the string overload, so an empty resource
        // text hides the checkbox.
        setCbContent(StringUtils.getTextFromResId(resId));
        return this;
    }

    public DialogView setCbContent(String content) {
        // An empty string hides the checkbox instead of showing it without a label.
        if (!StringUtils.isEmpty(content)) {
            promptCb.setText(content);
            promptCb.setVisibility(View.VISIBLE);
        } else {
            promptCb.setVisibility(View.GONE);
        }
        return this;
    }

    public DialogView setRating(boolean hasRating) {
        ratingView.setVisibility(hasRating ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogView setCbListener(CompoundButton.OnCheckedChangeListener cbCheckedChangeListener) {
        // A null listener is ignored, so any earlier listener stays attached.
        if (cbCheckedChangeListener != null) {
            promptCb.setOnCheckedChangeListener(cbCheckedChangeListener);
        }
        return this;
    }

    public boolean hasRated() {
        // Both rating queries go straight to the RatingView; what counts as rated or good is
        // decided there.
        return ratingView.hasRated();
    }

    public boolean isGoodRate() {
        return ratingView.isGoodRate();
    }
}

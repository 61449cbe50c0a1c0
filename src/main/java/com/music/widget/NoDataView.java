/*
 * An empty-state panel: a FrameLayout that inflates view_no_data and shows a prompt message and a
 * button-like text. Each constructor calls readData before initView, because initView applies the
 * two resource ids that readData takes from the XML attributes. When the attributes are absent,
 * readData falls back to default_no_data_prompt and try_again. The two setters replace either text
 * after construction.
 */
package com.music.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.music.util.ViewUtils;

import mp3.player.freemusic.R;

public class NoDataView extends FrameLayout {
	private int mMsgTxtId;
	private int mBtTxtId;
	private TextView mMsgTv;
	private TextView mBtTv;

	public NoDataView(Context context) {
		super(context);
		// Without attributes readData gives the default texts.
		readData(context, null);
		initView(context);
	}

	public NoDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readData(context, attrs);
		initView(context);
	}

	public NoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readData(context, attrs);
		initView(context);
	}

	private void readData(Context context, AttributeSet attrs) {
		// The TypedArray is recycled right after both ids are read, so it is not used later.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.nodata);
		mMsgTxtId = a.getResourceId(R.styleable.nodata_noDataPromptMessage, R.string.default_no_data_prompt);
		mBtTxtId = a.getResourceId(R.styleable.nodata_noDataBtText, R.string.try_again);
		a.recycle();
	}

	private void initView(Context context) {
		// Clearing first keeps the frame holding exactly one inflated layout.
		removeAllViews();
		addView(ViewUtils.inflateViewById(context, R.layout.view_no_data));
		mMsgTv = (TextView) findViewById(R.id.no_data_prompt_tv);
		mMsgTv.setText(mMsgTxtId);
		mBtTv = (TextView) findViewById(R.id.no_data_tv);
		mBtTv.setText(mBtTxtId);
	}

	/**
	 * Works only after initView has found the text views, which every constructor ensures.
	 */
	public void setPromptMsg(int resId) {
		mMsgTv.setText(resId);
	}

	public void setBtTxt(int resId) {
		mBtTv.setText(resId);
	}
}

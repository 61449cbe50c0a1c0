/*
 * Base activity that wraps each screen in a shared title-bar layout and lets subclasses shape it
 * by overriding hook methods (title, menu ids, toolbar and status-bar style, search, back icon).
 * onCreate runs a fixed order: window transition and status-bar setup, then super.onCreate, then
 * the frame layout, view lookup, toolbar and menu setup. Later setContentView calls from
 * subclasses are placed inside the frame's container, so the toolbar stays. The back icon, the
 * system back key and onFinish share one exit path. The soft keyboard is hidden on pause and on
 * destroy.
 */
package com.music.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.MusicPlayerApplication;
import com.music.pagejump.PageJumpIn;
import com.music.permission.BasePermissionActivity;
import com.music.util.ScreenUtils;
import com.music.util.StatusBarUtil;
import com.music.util.StringUtils;
import com.music.util.SystemUtils;
import com.music.util.ToastUtils;

import mp3.player.freemusic.R;

public abstract class BaseTitleActivity extends
		BasePermissionActivity {
	private String TAG = "BaseTitleActivity";
	private ImageView mBackIv;
	private View mTitleLayout;
	private TextView mMainTitle;// 主标题
	private ImageView mMainTitleIv;// 主标题图
	private ImageView mMenu1Iv;// 菜单1图片
	private TextView mMenuTv;// 菜单1文字
	private int mMenuImgId;
	private int mMenuTxtId;
	private View mSearchLayout;
	public EditText mSearchEt;// 搜索编辑框
	private ImageView mSearchIv;// 搜索按钮
	public Toolbar mToolbar;
	/**
	 * Read through isAllowTouchHideSoft; defaults to allowing a touch elsewhere to hide the
	 * keyboard.
	 */
	private boolean isAllowTouchHideKeyboard = true;
	private ViewGroup mContainerView;
	private ViewGroup mBottomContainer;
	// 不同的toolbar样式
	protected int TOOL_BAR_STYLE_WHITE = 1;
	protected int TOOL_BAR_STYLE_BLACK = 2;
	protected int TOOL_BAR_STYLE_WHITE_BIG = 3;
	protected int TOOL_BAR_TRANSLATE = 4;
	// 不同的状态栏样式
	protected int STATUS_BAR_NORMAL_WHITE = 10;// 普通白色的
	protected int STATUS_BAR_NORMAL_DARK = 11;// 普通黑色的
	protected int STATUS_BAR_FULL_SCREEN_WHITE = 12;// 全屏白色的
	protected int STATUS_BAR_FULL_SCREEN_TRANSLATE = 13;// 全屏透明的

	// 不同的toolbar标题
	protected int GRAVITY_CENTER = 1;
	protected int GRAVITY_LEFT = 2;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Both run before super.onCreate because Window.requestFeature must be called before any
		// content is added, otherwise the window throws.
		setTransition();
		setStatusBarStyle();// 状态栏样式添加
		super.onCreate(savedInstanceState);
		// Calls super directly to load the frame layout; mContainerView is still null here, so the
		// override would fall through to the same call anyway.
		super.setContentView(getContentViewId());
		// initViews must come first, since initToolbar and initMenu dereference the fields it
		// fills.
		initViews();
		initToolbar();
		initMenu();
		checkSdcard();
	}

	/**
	 * Unchecked cast: a type mismatch only shows up as a ClassCastException where the result is
	 * assigned.
	 */
	public <T extends View> T $(int resId) {
		return (T) findViewById(resId);
	}

	/**
	 * 这个控制页面切换动画
	 */
	public void setTransition() {
		// Only when a subclass opts in through isHasTransition and the device runs API 22 or
		// later.
		if (isHasTransition() && Build.VERSION.SDK_INT >= 22) {
			getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
			Transition explode = TransitionInflater.from(this).inflateTransition(android.R.transition.explode);
			getWindow().setEnterTransition(explode);
		}
	}

	/**
	 * 检查存储空间
	 */
	private void checkSdcard() {
		if (MusicPlayerApplication.getApplication() != null && !MusicPlayerApplication.getApplication().isHasMemory()) {
			ToastUtils.showLong(R.string.sd_card_full);
		}
	}


	@Override
	public void setContentView(View view) {
		// Before initViews, or if the frame layout has no id_container view, the view replaces the
		// whole window content; otherwise it replaces only the container's children.
		if (mContainerView == null) {
			super.setContentView(view);
		} else {
			mContainerView.removeAllViews();
			mContainerView.addView(view);
		}
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		if (mContainerView == null) {
			super.setContentView(layoutResID);
		} else {
			mContainerView.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (inflater != null) {
				// attachToRoot is true, so the inflated layout is added straight into the
				// container.
				inflater.inflate(layoutResID, mContainerView, true);
			}
		}
	}

	private void initViews() {
		mToolbar = (Toolbar) findViewById(R.id.id_toolbar);
		mBackIv = (ImageView) findViewById(R.id.id_back_iv);
		mMainTitle = (TextView) findViewById(R.id.id_main_title_tv);
		mMainTitleIv = (ImageView) findViewById(R.id.id_main_title_iv);
		mTitleLayout = findViewById(R.id.id_main_title_layout);
		setTitleGravity();// 设置title格式
		mMenu1Iv = (ImageView) findViewById(R.id.id_menu1_iv);
		mMenuTv = (TextView) findViewById(R.id.id_menu_tv);
		mSearchLayout = findViewById(R.id.id_search_layout);
		mSearchEt = (EditText) findViewById(R.id.id_search_et);
		mSearchIv = (ImageView) findViewById(R.id.id_search_iv);
		mContainerView = (ViewGroup) findViewById(R.id.id_container);
		mBottomContainer = (ViewGroup) findViewById(R.id.id_bottom_container);
	}

	/**
	 * 标题对齐方式
	 * 默认居中：GRAVITY_CENTER 居左：GRAVITY_LEFT
	 */
	public int getTitleGravity() {
		return GRAVITY_CENTER;
	}

	private void setTitleGravity() {
		// Nothing changes for the default centre gravity; only GRAVITY_LEFT rewrites the title
		// layout's params.
		if (GRAVITY_CENTER != getTitleGravity()) {
			if (GRAVITY_LEFT == getTitleGravity()) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.START;// 居左
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					// marginStart respects right-to-left layouts; older APIs fall back to a plain
					// left margin of the same 16 dimension.
					params.setMarginStart(ScreenUtils.dimen2px(this, R.dimen.s_16));
				} else {
					params.leftMargin = ScreenUtils.dimen2px(this, R.dimen.s_16);
				}
				mTitleLayout.setLayoutParams(params);
			}
		}
	}

	private void initToolbar() {
		// When the toolbar is hidden, the back listener, styling, search and title setup are all
		// skipped.
		if (isShowToolBar()) {
			setSupportActionBar(mToolbar);
			mBackIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackClick();
				}
			});
			setToolBarStyle();// Toolbar的样式
			if (isShowSearch()) {
				setSearch();
				mSearchLayout.setVisibility(View.VISIBLE);
				mTitleLayout.setVisibility(View.GONE);
			} else {
				mSearchLayout.setVisibility(View.GONE);
				mTitleLayout.setVisibility(View.VISIBLE);
				// Both overloads run: the resource title is applied first, then a non-empty
				// getTitleStr replaces it because it is set second.
				setPageTitle(getTitleId());
				setPageTitle(getTitleStr());
			}
		} else {
			hideToolbar();
		}
	}

	/**
	 * 初始化menu（一般有两个menu，一个是图片，一个是文字，同时配置使用）
	 */
	private void initMenu() {
		// Image goes before text, and each setter checks both ids. Example: img 0 and txt 5 hides
		// the image, because mMenuTxtId is still 0 at that point, then shows the text. Img 3 and
		// txt 0 shows the image and leaves the text view's visibility as the layout had it.
		setMenuImgId(getMenuImgId());
		setMenuTxtId(getMenuTxtId());
		mMenu1Iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuClick();
			}
		});

		mMenuTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuClick();
			}
		});
	}

	/**
	 * 当点击menu时触发
	 */
	public void onMenuClick() {

	}

	/**
	 * 当前页面是否可用
	 */
	public boolean isActivityRunning() {
		// isDestroyed exists only from API 17, so older devices check isFinishing alone.
		return !isFinishing() && !(Build.VERSION.SDK_INT >= 17 && isDestroyed());
	}

	private void hideToolbar() {
		mToolbar.setVisibility(View.GONE);
	}

	protected void setPageTitle(int titleId) {
		// Any id of 0 or less, or a hidden title, routes to "", which the overload below skips, so
		// the current text stays on screen.
		if (isShowTitle() && mMainTitle != null && titleId > 0) {
			setPageTitle(getString(titleId));
		} else {
			setPageTitle("");
		}
	}

	protected void setPageTitle(CharSequence title) {
		// mMainTitle must be non-null here. Setting the same text again is skipped, which avoids
		// an extra layout pass.
		if (!StringUtils.isEmpty(title) && !mMainTitle.getText().toString().equals(title.toString())) {
			mMainTitle.setText(title);
			mMainTitle.requestLayout();
		}
	}

	protected void setPageTitleIv(int iconId) {
		if (iconId > 0) {
			mMainTitleIv.setImageResource(iconId);
			mMainTitleIv.setVisibility(View.VISIBLE);
		} else {
			mMainTitleIv.setVisibility(View.GONE);
		}
	}

	public int getMenuTxtId() {
		return 0;
	}

	public void setMenuTxtId(int menuTxtId) {
		if (mMenuTv != null) {
			this.mMenuTxtId = menuTxtId;
			// The text view is shown only for its own positive id and hidden only when both the
			// text and image ids are 0.
			if (this.mMenuTxtId > 0 || mMenuImgId > 0) {
				if (this.mMenuTxtId > 0) {
					mMenuTv.setText(this.mMenuTxtId);
					mMenuTv.setVisibility(View.VISIBLE);
				}
			} else {
				mMenuTv.setVisibility(View.GONE);
			}
		}
	}

	public void setMenuEnable(boolean isEnable) {
		if (mMenuTv != null) {
			mMenuTv.setEnabled(isEnable);
		}
		if (mMenu1Iv != null) {
			mMenu1Iv.setEnabled(isEnable);
		}
	}

	public int getMenuImgId() {
		return 0;
	}

	public void setMenuImgId(int menuImgId) {
		if (mMenu1Iv != null) {
			this.mMenuImgId = menuImgId;
			if (mMenuTxtId > 0 || this.mMenuImgId > 0) {
				if (this.mMenuImgId > 0) {
					mMenu1Iv.setImageResource(menuImgId);
					mMenu1Iv.setVisibility(View.VISIBLE);
				}
			} else {
				mMenu1Iv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 标题文字资源ID
	 */
	public int getTitleId() {
		return 0;
	}

	/**
	 * 标题文字
	 */
	public String getTitleStr() {
		return null;
	}

	/**
	 * 返回图标
	 */
	public int getBackIcon() {
		return 0;
	}

	public boolean isShowTitle() {
		return true;
	}

	public int getStatusBarStyle() {
		return STATUS_BAR_NORMAL_DARK;
	}

	private void setStatusBarStyle() {
		int statusBarStyle = getStatusBarStyle();
		// Runs before super.onCreate. The default STATUS_BAR_NORMAL_DARK style makes no
		// StatusBarUtil call, so the theme's status bar is kept.
		if (STATUS_BAR_NORMAL_WHITE == statusBarStyle) {
			StatusBarUtil.setTranslucentDark(this);
		} else if (STATUS_BAR_FULL_SCREEN_WHITE == statusBarStyle) {
			StatusBarUtil.setFullScreenTranslucentDark(this);
		} else if (STATUS_BAR_FULL_SCREEN_TRANSLATE == statusBarStyle) {
			StatusBarUtil.setTranslucent(this);
		} else {// 设置普通状态栏的属性
			int statusBarResId = STATUS_BAR_NORMAL_DARK;
		}
	}

	public int getToolBarStyle() {
		return TOOL_BAR_STYLE_BLACK;
	}

	private void setToolBarStyle() {
		int toolbarStyle = getToolBarStyle();
		if (mToolbar != null) {
			// -1 marks "not set"; the > 0 checks below skip unset values. The default black style
			// leaves bgColor unset, so the toolbar background and status-bar colour come from the
			// layout and theme.
			int bgColor = -1;
			int backIcon = -1;
			int textAppearance = -1;
			if (TOOL_BAR_STYLE_WHITE == toolbarStyle) {
				bgColor = R.color.white;
				textAppearance = R.style.MainTitleBlack;
				backIcon = R.drawable.arrow_back_black;
			} else if (TOOL_BAR_STYLE_WHITE_BIG == toolbarStyle) {
				bgColor = R.color.white;
				textAppearance = R.style.MainTitleMax;
				backIcon = R.drawable.arrow_back_black;
			} else if (TOOL_BAR_STYLE_BLACK == toolbarStyle) {
				textAppearance = R.style.MainTitleWhite;
				backIcon = R.drawable.arrow_back_white;
			} else if (TOOL_BAR_TRANSLATE == toolbarStyle) {
				bgColor = R.color.transparent;
				textAppearance = R.style.MainTitleWhite;
				backIcon = R.drawable.arrow_back_white;
			}

			// A positive getBackIcon override wins over the icon picked by the style.
			if (getBackIcon() > 0) {
				backIcon = getBackIcon();
			}

			if (isShowBackIcon()) {
				mBackIv.setImageResource(backIcon);
				mBackIv.setVisibility(View.VISIBLE);
			} else {
				mBackIv.setVisibility(View.GONE);
			}

			if (bgColor > 0) {
				mToolbar.setBackgroundResource(bgColor);
				// The status bar takes the same colour resource as the toolbar. Any failure here
				// is printed and ignored, so styling never stops onCreate.
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getWindow().setStatusBarColor(ContextCompat.getColor(this, bgColor));
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			if (textAppearance > 0) {
				TextViewCompat.setTextAppearance(mMainTitle, textAppearance);
			}
		}
	}

	/**
	 * 是否点击其他区域隐藏键盘
	 */
	public boolean isAllowTouchHideSoft() {
		return isAllowTouchHideKeyboard;
	}

	public void setTouchHideSoft(boolean isAllowTouchHideKeyboard) {
		this.isAllowTouchHideKeyboard = isAllowTouchHideKeyboard;
	}

	/***
	 * 是否显示toolbar
	 */
	public boolean isShowToolBar() {
		return true;
	}

	/**
	 * 是否显示返回按钮
	 */
	public boolean isShowBackIcon() {
		return true;
	}

	/**
	 * 加载主体内容区域
	 */
	public int getContentViewId() {
		return R.layout.activity_base_common_title;
	}

	public boolean isHasTransition() {
		return false;
	}

	protected boolean isShowSearch() {
		return false;
	}

	private void setSearch() {
		if (mSearchLayout != null) {
			// The keyboard's search action and the search icon take the same steps: read the text,
			// hide the keyboard, then call onSearch.
			mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						String key = mSearchEt.getText().toString();
						SystemUtils.hideSoftKeyBoard(BaseTitleActivity.this);
						onSearch(key);
					}

					// Returning false leaves the editor's default action handling in place.
					return false;
				}
			});

			mSearchIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String key = mSearchEt.getText().toString();
					SystemUtils.hideSoftKeyBoard(BaseTitleActivity.this);
					onSearch(key);
				}
			});
		}
	}

	protected void onSearch(String key) {

	}

	protected String getSearchKeyword() {
		return mSearchEt.getText().toString();
	}

	public void addKeyboardAction(final TextView view) {
		if(view != null) {
			// Fires for every action id; the keyboard is hidden before the subclass receives the
			// view and the action id.
			view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
					SystemUtils.hideSoftKeyBoard(BaseTitleActivity.this);
					onKeyboardAction(view, actionId);
					return false;
				}
			});
		}
	}

	public void onKeyboardAction(TextView view, int actionId) {

	}

	public void hideOther() {

	}

	public void hideBottomLayout() {
		// In this class it only hides the soft keyboard.
		SystemUtils.hideSoftKeyBoard(this);
	}

	public void onBackClick() {
		onFinish();
	}

	public void setBottomView(View rootView) {
		// A null view or a missing container is ignored. Otherwise the new view replaces any
		// earlier one and the container is made visible.
		if (mBottomContainer != null && rootView != null) {
			mBottomContainer.removeAllViews();
			mBottomContainer.setVisibility(View.VISIBLE);
			mBottomContainer.addView(rootView);
		}
	}

	public void onFinish() {
		// A back-task screen only sends the whole task to the background and is not finished.
		if(isSupportBackTask()) {
			moveTaskToBack(true);
		} else {
			String activityName = NavUtils.getParentActivityName(this);
			// If the manifest names a parent activity that is not running, it is started before
			// finishing, so leaving this screen lands on the parent instead of ending the app.
			if (activityName != null && !SystemUtils.isActivityRunning(this, activityName)) {
				PageJumpIn.jumpActivity(this, activityName);
				finish();
			} else {
				if (Build.VERSION.SDK_INT >= 22) {
					// On API 22 and later the exit plays the reverse of the window's enter
					// transition.
					finishAfterTransition();
				} else {
					finish();
				}
			}
		}
	}

	/**
	 * 是否支持返回桌面运行
	 */
	public boolean isSupportBackTask() {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the keyboard from staying open over the next screen.
		SystemUtils.hideSoftKeyBoard(this);
	}

	@Override
	public void onBackPressed() {
		onFinish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SystemUtils.hideSoftKeyBoard(this);
	}
}

// Stand-in for SmartRefreshLayout 1.x: a plain layout around a list that reports a refresh (from
// autoRefresh() or a pull down at the top) and a load-more (when its RecyclerView is scrolled to the end).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    // How far a pull down must go to start a refresh.
    private final int refreshDistance;
    private OnRefreshLoadMoreListener listener;
    private RecyclerView list;
    private boolean enableLoadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Enters the refreshing state and posts onRefresh to the listener set by then. Returns false if
     * already refreshing.
     */
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshing && listener != null) {
                    listener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /**
     * Only clears the flag, unlike SmartRefreshLayout, which also animates its refresh header
     * closed; this stub draws no header.
     */
    public void finishRefresh() {
        refreshing = false;
    }

    /**
     * Likewise only clears the flag; this stub has no footer to close.
     */
    public void finishLoadMore() {
        loadingMore = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        list = findList(this);
        if (list != null) {
            // Unlike SmartRefreshLayout, load-more starts only when a RecyclerView is scrolled to
            // its end. There is no pull-up gesture, so a list too short to scroll never loads
            // more.
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Once per load: the end of a list that scrolls, until finishLoadMore.
                    if (enableLoadMore && !loadingMore && !refreshing && listener != null
                            && recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
                        loadingMore = true;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoadMore(SmartRefreshLayout.this);
                            }
                        });
                    }
                }
            });
        }
    }

    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean canContentScrollUp() {
        View content = list != null ? list : getChildAt(0);
        return content != null && content.isShown() && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && ev.getY() - downY > touchSlop && !canContentScrollUp()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // The refresh starts only on release past 64 dp, and nothing follows the finger.
            // SmartRefreshLayout instead drags a header along with the pull.
            if (action == MotionEvent.ACTION_UP && ev.getY() - downY >= refreshDistance && !canContentScrollUp()) {
                autoRefresh();
            }
        }
        return true;
    }
}

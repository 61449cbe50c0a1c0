// Stand-in for XBanner: a ViewPager with one page per model, inflated from the given layout, bound
// through XBannerAdapter and reporting clicks to OnItemClickListener. No auto-scroll, no indicator.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    private final ViewPager pager;
    private List<SimpleBannerInfo> models = new ArrayList<>();
    private List<View> pages = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener itemClickListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces all pages; the adapter and the click listener are kept.
     */
    public void setBannerData(int layoutResId, List<? extends SimpleBannerInfo> data) {
        models = new ArrayList<>(data);
        final List<View> newPages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            View page = inflater.inflate(layoutResId, pager, false);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(XBanner.this, models.get(position), view, position);
                    }
                }
            });
            newPages.add(page);
        }
        pages = newPages;
        // Every page is handed to the adapter here, all at once, and loadImage rebinds all of
        // them. XBanner itself calls the adapter from instantiateItem, as each page is created.
        bindPages();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return newPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = newPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        bindPages();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void bindPages() {
        if (adapter != null) {
            for (int i = 0; i < pages.size(); i++) {
                adapter.loadBanner(this, models.get(i), pages.get(i), i);
            }
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}

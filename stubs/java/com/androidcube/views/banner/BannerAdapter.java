/* Small working replacement of the cube-sdk banner adapter: a PagerAdapter whose pages come from getView. */
package com.androidcube.views.banner;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BannerAdapter extends PagerAdapter {

    public abstract View getView(LayoutInflater inflater, int position);

    /** The dot to light for a page position. */
    public int getPositionForIndicator(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(LayoutInflater.from(container.getContext()), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

/*
 * Shows up to nine photos in a grid and sizes each cell from the parent's width, so the grid uses
 * one, two or three columns depending on the photo count. setPhotoList sets the source list and
 * whether its entries are local file paths or image strings. getView then creates plain ImageViews
 * and loads them through UiHelper.setImage.
 */
package com.dalbevex.broker.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbevex.broker.ui.UiHelper;

import java.io.File;
import java.util.List;

/**
 * Gridview排列图片
 */
public class GuangBoPhotoGridAdapter extends BaseAdapter {

    /**
     * getCount never reports more than this, so any photos beyond the ninth are not shown.
     */
    public static final int IMAGE_MAX_NUMBER = 9;

    /**
     * 图片列表
     */
    private List<String> photoList;

    /**
     * 是否是本地文件
     */
    private boolean isFile;

    public void setPhotoList(List<String> data, boolean isFile) {
        this.photoList = data;
        this.isFile = isFile;
    }

    @Override
    public int getCount() {
        int number = (photoList == null ? 0 : photoList.size());
        return number > IMAGE_MAX_NUMBER ? IMAGE_MAX_NUMBER : number;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView instanceof ImageView)) {
            convertView = new ImageView(parent.getContext());
        }
        if (convertView != null) {
            ImageView view = (ImageView) convertView;
            // If the parent has no width yet because it has not been laid out, the cell is neither
            // sized nor loaded.
            int width = parent.getWidth() - parent.getPaddingLeft();
            if (width > 0) {
                int lineNumber = 3;
                // One photo fills the row, two or four photos use two columns, and any other count
                // uses three. With a width of 1000 and three columns, each square cell is (1000 -
                // 10) / 3 = 330 pixels, leaving 5 pixels between columns.
                if (getCount() == 1) {
                    lineNumber = 1;
                } else if (getCount() == 2 || getCount() == 4) {
                    lineNumber = 2;
                } else {
                    lineNumber = 3;
                }
                int w = (width - (5 * (lineNumber - 1))) / lineNumber;
                int h = w / 1;
                view.setLayoutParams(new AbsListView.LayoutParams(w, h));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The flag picks between the File overload and the string overload of
                // UiHelper.setImage.
                if (isFile) {
                    UiHelper.setImage(new File(photoList.get(position)), view, null);
                } else {
                    UiHelper.setImage(photoList.get(position), view, null);
                }
            }
        }
        return convertView;
    }
}

/*
 * Lists redeemable products. Each row shows the product's first photo as a small image, its name,
 * its price with the 盟币 suffix and its stock count. Callers fill the data list with
 * addproductsList and empty it with clearproductsList, and both methods refresh the view. getView
 * reads the entry at the row's position and reuses child views through a Viewholder tag.
 */
package com.dalbevex.broker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.ApiUrl;
import com.dalbevex.broker.bean.ProductsList;
import com.dalbevex.broker.ui.UiHelper;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class IntergralSmartAdapter extends BaseAdapter {

    /**
     * Starts empty; the list methods at the end clear it or append to it, and getView reads it by
     * position.
     */
    List<ProductsList.Product> data = new ArrayList<ProductsList.Product>();

    /**
     * 返回数量统计
     */
    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * 返回数据项
     */
    @Override
    public ProductsList.Product getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates item_smart and caches its four child views in the tag; a recycled row
        // takes them back from the tag.
        Viewholder viewholder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_smart, null);

            ImageView iv_icon = (ImageView) convertView
                    .findViewById(R.id.iv_icon);
            TextView tv_productName = (TextView) convertView
                    .findViewById(R.id.tv_productName);
            TextView tv_price = (TextView) convertView
                    .findViewById(R.id.tv_price);
            TextView tv_storeNum = (TextView) convertView
                    .findViewById(R.id.tv_storeNum);

            viewholder = new Viewholder(iv_icon, tv_productName, tv_price,
                    tv_storeNum);

            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        ProductsList.Product product = data.get(position);

        // With no photos the image is cleared, so a recycled row does not keep the picture of the
        // product it showed before.
        if (product.getPhotoFiles() != null && product.getPhotoFiles().size() > 0) {
            // Only the first photo is used, converted to its small-picture url.
            UiHelper.setImage(
                    ApiUrl.getSmallPicUrl(product.getPhotoFiles().get(0)),
                    viewholder.iv_icon, null);
        } else {
            // An empty url also drops a load still pending for the previous product.
            UiHelper.setImage("", viewholder.iv_icon, null);
            viewholder.iv_icon.setImageDrawable(null);
        }
        viewholder.tv_productName.setText("" + product.getT());
        // Price and stock are shown with units; for example, an iv of 200 and an iNum of 5 give
        // "200盟币" and "库存：5件".
        viewholder.tv_price.setText(product.getIv() + "盟币");
        viewholder.tv_storeNum.setText("库存："
                + product.getINum() + "件");
        return convertView;
    }

    /**
     * Holds the four child views found once for each inflated row.
     */
    class Viewholder {
        ImageView iv_icon;
        TextView tv_productName, tv_price, tv_storeNum;

        public Viewholder(ImageView iv_icon, TextView tv_productName,
                          TextView tv_price, TextView tv_storeNum) {
            super();
            this.iv_icon = iv_icon;
            this.tv_productName = tv_productName;
            this.tv_price = tv_price;
            this.tv_storeNum = tv_storeNum;
        }

    }

    /**
     * Clears the products and refreshes so the list shows as empty at once.
     */
    public void clearproductsList() {
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    public void addproductsList(List<ProductsList.Product> list) {
        // Appends and refreshes; passing null makes ArrayList.addAll throw a NullPointerException.
        data.addAll(list);
        notifyDataSetChanged();
    }

}

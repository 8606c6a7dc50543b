/*
 * Shows a drag-to-reorder grid of the photos handed in through the intent and saves the new order
 * to the server. Photos whose operation is 2 stay in photoOperationList but are hidden, so the
 * adapter translates grid positions into full-list indices. Each drag rewrites the shared list in
 * place and redraws the grid. Save sends the ids of the visible photos in their new order; on a
 * status-1 reply the list is returned to the caller with result code 10.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.widget.DragGridView;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class SortPicActivity extends BaseBackActivity {
    /**
     * Holds every photo, including those marked with operation 2; the grid and the save request
     * both skip the marked ones, but they are kept here and returned to the caller.
     */
    private List<PhotoOperation> photoOperationList;

    private DragGridView mDragGridView;
    private SelectedPhotoAdapter adapter;
    private int photoType;

    /**
     * Starts this screen with request code 0. On a successful save the caller gets result code 10
     * with the reordered list under "PicList" and the type echoed back under "photoType".
     */
    public static void show(Activity self, List<PhotoOperation> photoList, int type) {
        Intent intent = new Intent(self, SortPicActivity.class);
        intent.putExtra("PicList", (Serializable) photoList);
        intent.putExtra("photoType", type);
        self.startActivityForResult(intent, 0);
    }

    /**
     * The right button is labelled save in initView; nothing is sent when no list came in.
     */
    @Override
    protected void onRightButtonClick() {
        if (null != photoOperationList) {
            SaveSortPic();
        }
    }

    /**
     * Builds the request from the current list order. Ids are added in the same sequence as the
     * photos, so that sequence is the order being saved.
     */
    private void SaveSortPic() {
        ApiInputParams params = new ApiInputParams();

        for (int i = 0; i < photoOperationList.size(); i++) {
            PhotoOperation photo = photoOperationList.get(i);

            // operation 2 marks a removed photo
            if (photo.getOperation() != 2) {
                params.put("idArray", photo.getId());
            }
        }

        OpenApi.GetFileSortingUrl(params, new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn rtn) {
                // The second check is a separate if, but the two status conditions exclude each
                // other, so only one branch runs. A failure toast is shown only when the reply has
                // an empty title.
                if (rtn != null && rtn.getStatusCode() == 1) {
                    SortPicActivity.this.OnFinishSort();
                    UiHelper.showToast(getApplicationContext(), "保存排序成功", R.drawable.ok);
                }if (rtn != null && rtn.getStatusCode() != 1) {
                    String message = rtn.getTitle();
                    if(StringUtils.isEmpty(message)){
                        UiHelper.showToast(getApplicationContext(), "保存排序失败", R.drawable.error);
                    }
                }
            }
        });
    }


    /**
     * Returns the reordered list, including photos with operation 2, and closes the screen. The
     * caller must check for result code 10, not RESULT_OK.
     */
    private void OnFinishSort() {
        final Intent intent = new Intent();
        intent.putExtra("PicList", (Serializable) photoOperationList);
        intent.putExtra("photoType", photoType);
        setResult(10, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list is read from the intent before super.onCreate. The adapter iterates
        // photoOperationList whenever it counts, so the list has to be in place first.
        final Intent intent = this.getIntent();
        photoOperationList = (List<PhotoOperation>) intent.getSerializableExtra("PicList");
        photoType = intent.getIntExtra("photoType", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        this.setTitle("拖拽照片排序");
        ((Button) mBtnRight).setText("保存");

        mDragGridView = (DragGridView) findViewById(R.id.dragGridView);
        int gap = LocalDisplay.designedDP2px(10f);
        mDragGridView.setPadding(gap, gap, gap, gap);
        adapter = new SelectedPhotoAdapter();
        mDragGridView.setAdapter(adapter);
        // from and to arrive as visible grid positions and are first turned into full-list
        // indices. The item is then bubbled one step at a time, and hidden entries in between move
        // with it. Example: list [A, B(op 2), C, D] shows [A, C, D]. Dragging from 0 to 2 maps to
        // indices 0 and 3, and the swaps give [B, C, D, A].
        mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                PhotoOperation item = adapter.getPhotoOperation(from);
                from = adapter.getPhotoOperationIndex(from);
                to = adapter.getPhotoOperationIndex(to);

                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(photoOperationList, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(photoOperationList, i, i - 1);
                    }
                }
                // After the bubbling the dragged item already sits at to, so this set leaves the
                // list unchanged.
                photoOperationList.set(to, item);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Exposes only the photos whose operation is not 2, in list order, and reads
     * photoOperationList directly rather than a copy.
     */
    private class  SelectedPhotoAdapter extends BaseAdapter {
        private int mHeight;
        /**
         * Number of visible photos. It is refreshed by getCount and notifyDataSetChanged, and it
         * bounds the lookups below.
         */
        private int count = 0;

        private void calcCount() {
            count = 0;
            for (PhotoOperation item : photoOperationList) {
                if (item.getOperation() != 2) {
                    count++;
                }
            }
        }

        /**
         * Walks the list counting only visible photos until the count reaches localIndex. It
         * returns null when localIndex is not below count.
         */
        private PhotoOperation getPhotoOperation(int localIndex) {
            if (localIndex < count) {
                int i = 0;
                for (PhotoOperation item : photoOperationList) {
                    if (item.getOperation() != 2) {
                        if (i == localIndex) {
                            return item;
                        }
                        i++;
                    }
                }

            }

            return null;
        }

        /**
         * Same walk as getPhotoOperation, but it returns the item's position in the full list, or
         * -1 when out of range. indexOf returns the first element equal to the item, so duplicate
         * equal entries map to the first one.
         */
        private int getPhotoOperationIndex(int localIndex) {
            if (localIndex < count) {
                int i = 0;
                for (PhotoOperation item : photoOperationList) {
                    if (item.getOperation() != 2) {
                        if (i == localIndex) {
                            return photoOperationList.indexOf(item);
                        }
                        i++;
                    }
                }
            }
            return -1;
        }

        @Override
        public void notifyDataSetChanged() {
            calcCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            calcCount();
            return count;
        }

        @Override
        public Object getItem(int position) {
            return getPhotoOperation(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoHolder holder = null;

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.house_photo_item, null);
                holder = new PhotoHolder();
                holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.btnDelete = (ImageButton) convertView.findViewById(R.id.iv_delete);
                holder.btnChangeType = (ImageButton) convertView.findViewById(R.id.iv_change_type);
                convertView.setTag(holder);

            } else {
                holder = (PhotoHolder) convertView.getTag();
            }

            // The cell is square. With a grid 1000 px wide and 3 columns: (1000 - 4*10) / 3 = 320
            // px per side. This step is skipped while the parent has not been measured yet (width
            // 0).
            int gridWidth = parent.getWidth();
            if (gridWidth > 0) {
                int colWidth = (gridWidth - ((mDragGridView.getNumColumns() + 1) * 10)) / mDragGridView.getNumColumns();
                mHeight = colWidth;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(colWidth, colWidth);
                holder.ivPhoto.setLayoutParams(layoutParams);
            }

            if (position < count) {
                PhotoOperation item = getPhotoOperation(position);
                // operation 1 or a newly added photo is a local file
                if (item.getOperation() == 1 || item.isAdd()) {
                    UiHelper.setImage(new File(item.getPhoto()), holder.ivPhoto, null);

                } else {
                    String filetype = StringUtils.GetFileType(item.getPhoto());
                    if(!StringUtils.isEmpty(filetype))
                    {
                        holder.ivPhoto.setImageResource(R.drawable.pdf_file);
                    }
                    else
                    {
                        UiHelper.setImage(ApiUrl.getSmallPicUrl(item.getPhoto()), holder.ivPhoto, null);
                    }
                }
                holder.btnDelete.setTag(item);
                // Delete and change-type buttons are hidden because this screen only reorders.
                holder.btnDelete.setVisibility(View.GONE);
                holder.btnChangeType.setVisibility(View.GONE);

            }

            return convertView;
        }

        private class PhotoHolder {
            private ImageView ivPhoto;
            private ImageButton btnDelete;
            private ImageButton btnChangeType;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.content_sort_pic;
    }
}

/*
 * Builds one row of a draft list from a DraftItem. The constructor inflates item_draft and caches
 * its four child views, and getView hands the root to the caller. bindDraft stores the draft and
 * picks an update method by its type code. Each update method rebuilds the saved task with
 * taskFromObj and fills content, relative time and thumbnail only when the task has the class
 * expected for that type; otherwise those views keep what they showed before.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.draft.DraftItem;
import com.dalbevex.broker.task.AbsTask;
import com.dalbevex.broker.task.BuyRentCommitTask;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.task.FollowTask;
import com.dalbevex.broker.task.GuangBoTask;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.util.List;

public class DraftItemView implements View.OnClickListener {

    private android.view.View mView;
    protected Activity mActivity;
    private TextView mTvType;
    private TextView mTvContent;
    private TextView mTvTime;
    private ImageView mPic;
    private DraftItem mDraft;

    public DraftItemView(Activity activity) {
        this.mActivity = activity;
        // Inflated with no parent, so the caller must attach the returned root to its list or
        // container.
        mView = LayoutInflater.from(activity).inflate(
                R.layout.item_draft, null);
        mTvType = (TextView) mView.findViewById(R.id.tv_type);
        mTvContent = (TextView) mView.findViewById(R.id.tv_content);
        mTvTime = (TextView) mView.findViewById(R.id.tv_time);
        mPic = (ImageView) mView.findViewById(R.id.iv_pic);
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {

    }

    public void bindDraft(DraftItem draft) {
        // A null draft changes nothing: mDraft and every view keep their previous values.
        if (draft == null) {
            return;
        }
        mDraft = draft;
        // A type code matching none of the five constants falls through, so the row is left as
        // previously bound.
        if (draft.getType() == DraftItem.DRAFT_GUANGBO) {
            updateGuangBo();
        } else if (draft.getType() == DraftItem.DRAFT_FOLLOW) {
            updateFollow();
        } else if (draft.getType() == DraftItem.DRAFT_FANGYUAN) {
            updateFangYuan();
        } else if (draft.getType() == DraftItem.DRAFT_KEYUAN) {
            updateKeYuan();
        } else if (draft.getType() == DraftItem.DRAFT_FINANCE) {
            updateFinance();
        }
    }

    /**
     * The type label is cleared here, so a reused row does not show the type text it had before.
     */
    private void updateFinance() {
        mTvType.setText("");
        AbsTask task = mDraft.taskFromObj();
        if (task != null && task instanceof FinanceCommitTask) {
            FinanceCommitTask financeTask = (FinanceCommitTask) task;

            // Finance drafts show fixed text rather than anything read from the task, and never
            // show a picture.
            mTvContent.setText("金融办证");
            mTvTime.setText(StringUtils.friendlyTime(mDraft.getCreateTime(), false));
            mPic.setVisibility(View.GONE);
        }
    }

    private void updateGuangBo() {
        mTvType.setText(R.string.guangbo);
        AbsTask task = mDraft.taskFromObj();
        if (task != null && task instanceof GuangBoTask) {
            GuangBoTask guangBoTask = (GuangBoTask) task;
            mTvContent.setText(guangBoTask.getContent());
            mTvTime.setText(StringUtils.friendlyTime(mDraft.getCreateTime(), false));
            // Thumbnail choice: the first local photo if the list has any (three files show the
            // first), else the demand's picture, else the image is hidden.
            List<File> photoList = guangBoTask.getPhotoList();
            if (photoList != null && photoList.size() > 0) {
                mPic.setVisibility(View.VISIBLE);
                UiHelper.setImage(photoList.get(0), mPic, null);
            } else if (guangBoTask.getDemand() != null) {
                mPic.setVisibility(View.VISIBLE);
                // The demand's picture goes to the non-File overload of setImage, unlike the local
                // files above.
                UiHelper.setImage(guangBoTask.getDemand().getPic(),
                        mPic, null);
            } else {
                mPic.setVisibility(View.GONE);
            }
        }

    }

    private void updateFollow() {
        // Uses the same content, time and thumbnail rules as updateGuangBo, but checks for
        // FollowTask.
        mTvType.setText(R.string.genjin);
        AbsTask task = mDraft.taskFromObj();
        if (task != null && task instanceof FollowTask) {
            FollowTask followTask = (FollowTask) task;
            mTvContent.setText(followTask.getContent());
            mTvTime.setText(StringUtils.friendlyTime(mDraft.getCreateTime(), false));
            List<File> photoList = followTask.getPhotoList();
            if (photoList != null && photoList.size() > 0) {
                mPic.setVisibility(View.VISIBLE);
                UiHelper.setImage(photoList.get(0), mPic, null);
            } else if (followTask.getDemand() != null) {
                mPic.setVisibility(View.VISIBLE);
                UiHelper.setImage(followTask.getDemand().getPic(),
                        mPic, null);
            } else {
                mPic.setVisibility(View.GONE);
            }
        }
    }

    private void updateFangYuan() {
        AbsTask task = mDraft.taskFromObj();
        if (task != null && task instanceof SaleRentCommitTask) {
            SaleRentCommitTask saleRentTask = (SaleRentCommitTask) task;
            // isRegist chooses between the register and modify labels, so one draft type shows two
            // titles.
            mTvType.setText(saleRentTask.isRegist() ? R.string.regist_fangyuan :
                    R.string.modify_fangyuan);
            // Content is the v value of the demand data's pn; if either is null the text is set to
            // empty so a reused row drops its old text.
            if (saleRentTask.getDemandData() != null && saleRentTask.getDemandData().getPn() != null) {
                mTvContent.setText(saleRentTask.getDemandData().getPn().getV());
            } else {
                mTvContent.setText("");
            }
            mTvTime.setText(StringUtils.friendlyTime(mDraft.getCreateTime(), false));
            // A null or empty photo operation list hides the picture; otherwise only the first
            // operation is shown.
            if (saleRentTask.getPhotoOperationList() == null
                    || saleRentTask.getPhotoOperationList().size() <= 0) {
                mPic.setVisibility(View.GONE);
            } else {
                PhotoOperation operation = (PhotoOperation) saleRentTask.getPhotoOperationList().get(0);
                mPic.setVisibility(View.VISIBLE);
                // operation 1: the photo is a local file path
                if (operation.getOperation() == 1) {
                    UiHelper.setImage(new File(operation.getPhoto()), mPic, null);
                } else {
                    // Any other operation code passes the photo string unchanged to the string
                    // overload of setImage.
                    UiHelper.setImage(operation.getPhoto(), mPic, null);
                }
            }
        }
    }

    private void updateKeYuan() {
        AbsTask task = mDraft.taskFromObj();
        if (task != null && task instanceof BuyRentCommitTask) {
            BuyRentCommitTask buyRentTask = (BuyRentCommitTask) task;
            mTvType.setText(buyRentTask.isRegist() ? R.string.regist_keyuan :
                    R.string.modify_keyuan);
            if (buyRentTask.getDemandData() != null && buyRentTask.getDemandData().getPn() != null) {
                mTvContent.setText(buyRentTask.getDemandData().getPn().getV());
            } else {
                mTvContent.setText("");
            }
            mTvTime.setText(StringUtils.friendlyTime(mDraft.getCreateTime(), false));
            // Buyer drafts never show a picture, whatever the task holds.
            mPic.setVisibility(View.GONE);
        }
    }
}

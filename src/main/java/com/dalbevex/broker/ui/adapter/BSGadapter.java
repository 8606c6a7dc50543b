/*
 * Renders one card per person record in mdatas, and the type field decides how each record is
 * read. Type Guarantor fills the card from the record's plain getters and hides the spouse,
 * marriage, address and applicant blocks. Every other type reads the applicant and mate getters
 * and shows the spouse block only when the marriage type is 1. financetype changes the guarantor
 * heading and several titles, and ISlook hides the edit control. Edit passes type, position,
 * record and financetype to TianXieZiLiaoActivity.Edit, and both phone fields open a dial dialog
 * that ends in StringUtils.tackTel.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.bean.FmFinanceBuyerOrSeller;
import com.dalbevex.broker.bean.FmFinanceDict;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.TianXieZiLiaoActivity;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class BSGadapter extends BaseAdapter {

    /**
     * Values compared with type in getView. Type 5 is handled there too but has no constant.
     */
    public final static int Buyer = 1;
    public final static int Seller = 2;
    public final static int Guarantor = 3;

    /**
     * Holds the caller's list itself, because setMdatas assigns the reference, so addData and the
     * delete listener change that same list.
     */
    List<FmFinanceBuyerOrSeller> mdatas = new ArrayList<>();

    public int getFinancetype() {
        return financetype;
    }

    /**
     * Titles and headings depend on financetype, so setting it redraws the list. setType does not
     * redraw, so a new type appears only after the next notifyDataSetChanged.
     */
    public void setFinancetype(int financetype) {
        this.financetype = financetype;

        notifyDataSetChanged();
    }

    // 1是买方，2是卖方
    int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;

    }

    /**
     * When true, getView hides the edit control and the delete block.
     */
    boolean ISlook;
    /**
     * Compared in getView, where 20 selects the alternative guarantor heading and 12, 13 or 0
     * select the applicant-style titles. It is also passed on to TianXieZiLiaoActivity.Edit.
     */
    int financetype;
    public BSGadapter(int ty) {
        this.type = ty;
    }

    public boolean isISlook() {
        return ISlook;
    }

    public void setISlook(boolean ISlook) {
        this.ISlook = ISlook;
    }

    public List<FmFinanceBuyerOrSeller> getMdatas() {
        return mdatas;
    }

    public void setMdatas(List<FmFinanceBuyerOrSeller> mdatas) {
        this.mdatas = mdatas;
        notifyDataSetChanged();
    }

    public void addData(FmFinanceBuyerOrSeller o) {
        mdatas.add(o);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return mdatas == null ? 0 : mdatas.size();

    }

    @Override
    public Object getItem(int i) {
        // Always null, so callers read records through getMdatas.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public class Viewholder {
        public TextView tv_appliant;
        public TextView tv_name;
        public TextView tv_sex;
        public TextView tv_CardId;
        public TextView tv_Job;
        public TextView tv_phone;
        public TextView tv_workPlace;
        public TextView tv_shouRu;
        public TextView tv_spouse;
        public TextView tv_spouseJob;
        public TextView tv_spousePhone;
        public TextView tv_spousename;
        public TextView tv_spouseCardId;
        public TextView tv_spouseWorkPlace;
        public TextView tv_spouseShouRu;
        public TextView tv_IsApplicant;

        public TextView tv_RelateBorrower;
        public TextView tv_RelateBorrower2;

        public TextView tv_RelateBorrowerT;
        public TextView tv_RelateBorrower2T;

        public TextView tv_IsApplicantT;
        public TextView tv_address;
        public TextView tv_MateAddress;

        public TextView tv_hunyin;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = null;
        Viewholder viewholder;
        // The holder is kept as the view's tag so recycled views skip inflation and lookups. Views
        // reached through view.findViewById below are still looked up on every bind.
        if (convertView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buyer_seller_g, null);
            viewholder.tv_IsApplicantT = (TextView) view.findViewById(R.id.tv_IsApplicantT);
            viewholder.tv_appliant = (TextView) view.findViewById(R.id.tv_appliant);
            viewholder.tv_name = (TextView) view.findViewById(R.id.tv_name);

            viewholder.tv_sex = (TextView) view.findViewById(R.id.tv_sex);
            viewholder.tv_hunyin = (TextView) view.findViewById(R.id.tv_hunyin);
            viewholder.tv_CardId = (TextView) view.findViewById(R.id.tv_CardId);
            viewholder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            viewholder.tv_workPlace = (TextView) view.findViewById(R.id.tv_workPlace);
            viewholder.tv_Job = (TextView) view.findViewById(R.id.tv_Job);
            viewholder.tv_shouRu = (TextView) view.findViewById(R.id.tv_shouRu);
            viewholder.tv_spouse = (TextView) view.findViewById(R.id.tv_spouse);


            viewholder.tv_spousename = (TextView) view.findViewById(R.id.tv_spousename);

            viewholder.tv_spouseCardId = (TextView) view.findViewById(R.id.tv_spouseCardId);
            viewholder.tv_spousePhone = (TextView) view.findViewById(R.id.tv_spousePhone);
            viewholder.tv_spouseWorkPlace = (TextView) view.findViewById(R.id.tv_spouseWorkPlace);
            viewholder.tv_spouseShouRu = (TextView) view.findViewById(R.id.tv_spouseShouRu);
            viewholder.tv_spouseJob = (TextView) view.findViewById(R.id.tv_spouseJob);

            viewholder.tv_IsApplicant = (TextView) view.findViewById(R.id.tv_IsApplicant);
            viewholder.tv_RelateBorrower2 = (TextView) view.findViewById(R.id.tv_RelateBorrower2);
            viewholder.tv_RelateBorrower = (TextView) view.findViewById(R.id.tv_RelateBorrower);
            viewholder.tv_RelateBorrower2T = (TextView) view.findViewById(R.id.tv_RelateBorrower2T);
            viewholder.tv_RelateBorrowerT= (TextView) view.findViewById(R.id.tv_RelateBorrowerT);


            viewholder.tv_address = (TextView) view.findViewById(R.id.tv_address);
            viewholder.tv_MateAddress = (TextView) view.findViewById(R.id.tv_MateAddress);
            view.setTag(viewholder);

        } else {
            view = convertView;
            viewholder = (Viewholder) view.getTag();

        }
        // The heading is the type's label plus a 1-based index; for example, the seller at
        // position 2 gets the suffix 3. A type matching none of the cases leaves the heading
        // empty.
        String name = "";
        final FmFinanceBuyerOrSeller buyerOrSeller = mdatas.get(position);
        if (type==Buyer){//买方
            name="买方" + (position + 1);
        }
        if (type==Seller){//卖方
            name="卖方" + (position + 1);
        }

        if (type == Guarantor) {
            if (financetype == 20) {
                name = "反担保人" + (position + 1);
            } else {
                name = "担保人" + (position + 1);
            }
            view.findViewById(R.id.ll_spouse).setVisibility(View.GONE);
        }
        // Type 5 hides the spouse block here, but the marriage check in the else branch below runs
        // later and shows it again when the marriage type is 1.
        if (type==5) {
            name = "申请人" + (position + 1);
            view.findViewById(R.id.ll_spouse).setVisibility(View.GONE);

        }

        // Every field below is set in both cases, with "" for missing values, because a recycled
        // view would otherwise keep the previous record's text.
        if (type == Guarantor) {
            viewholder.tv_name.setText(buyerOrSeller.getName());
            // A non-null sex value is used as the index into FmFinanceDict.sex to find its display
            // value.
            if (buyerOrSeller.getSex()!=null)
            viewholder.tv_sex.setText(FmFinanceDict.sex.get(buyerOrSeller.getSex().intValue()).getValue());
            else
                viewholder.tv_sex.setText("");
            if (!StringUtils.isEmpty(buyerOrSeller.getCard()))
                viewholder.tv_CardId.setText(buyerOrSeller.getCard());
            else
                viewholder.tv_CardId.setText("");
            if (!StringUtils.isEmpty(buyerOrSeller.getPhone()))
                viewholder.tv_phone.setText(buyerOrSeller.getPhone());
            else
                viewholder.tv_phone.setText("");
            if (!StringUtils.isEmpty(buyerOrSeller.getWorkdr()))
                viewholder.tv_workPlace.setText(buyerOrSeller.getWorkdr());
            else
                viewholder.tv_workPlace.setText("");
            // Non-empty revenue is shown with the 元 unit appended.
            if (!StringUtils.isEmpty(buyerOrSeller.getRevenue()))
                viewholder.tv_shouRu.setText(buyerOrSeller.getRevenue() + "元");
            else
                viewholder.tv_shouRu.setText("");

            if (!StringUtils.isEmpty(buyerOrSeller.getJobPosition()))
                viewholder.tv_Job.setText(buyerOrSeller.getJobPosition());
            else
                viewholder.tv_Job.setText("");
            // Guarantor cards hide the marriage, address and applicant rows, and the other branch
            // never sets these three rows back to visible.
            view.findViewById(R.id.ll_hunyin).setVisibility(View.GONE);
            view.findViewById(R.id.ll_address).setVisibility(View.GONE);

            view.findViewById(R.id.ll_name).setBackgroundResource(R.drawable.finance_radio_bg_unchecked);



            view.findViewById(R.id.ll_IsApplicant).setVisibility(View.GONE);


        } else {


            // isApplicant 1 shows the 否 text and any other value shows the 是 text. The same value
            // 1 also shows the two relationship rows further down.
            if (buyerOrSeller.getIsApplicant()==1){
                viewholder.tv_IsApplicant.setText("否");
            }else {
                viewholder.tv_IsApplicant.setText("是");
            }
            viewholder.tv_name.setText(buyerOrSeller.getApplicantName());
            if (buyerOrSeller.getApplicantSex()!=null)
                viewholder.tv_sex.setText(FmFinanceDict.sex.get(buyerOrSeller.getApplicantSex().intValue()).getValue());
            else
                viewholder.tv_sex.setText("");
            if (!StringUtils.isEmpty(buyerOrSeller.getApplicantCard()))
                viewholder.tv_CardId.setText(buyerOrSeller.getApplicantCard());
            else
                viewholder.tv_CardId.setText("");
            if (!StringUtils.isEmpty(buyerOrSeller.getApplicantPhone()))
                viewholder.tv_phone.setText(buyerOrSeller.getApplicantPhone());
            else
                viewholder.tv_phone.setText("");
            if (!StringUtils.isEmpty(buyerOrSeller.getApplicantWorkdr()))
                viewholder.tv_workPlace.setText(buyerOrSeller.getApplicantWorkdr());
            else
                viewholder.tv_workPlace.setText("");

            if (!StringUtils.isEmpty(buyerOrSeller.getApplicantJobPosition()))
                viewholder.tv_Job.setText(buyerOrSeller.getApplicantJobPosition());
            else
                viewholder.tv_Job.setText("");
            if (!StringUtils.isEmpty(buyerOrSeller.getApplicantRevenue()))
                viewholder.tv_shouRu.setText(buyerOrSeller.getApplicantRevenue() + "元");
            else
                viewholder.tv_shouRu.setText("");
            if (!StringUtils.isEmpty(buyerOrSeller.getMateName()))
                viewholder.tv_spousename.setText(buyerOrSeller.getMateName() );
            else
                viewholder.tv_spousename.setText("");

            if (!StringUtils.isEmpty(buyerOrSeller.getMateCard()))
                viewholder.tv_spouseCardId.setText(buyerOrSeller.getMateCard());
            else
                viewholder.tv_spouseCardId.setText("");
            if (!StringUtils.isEmpty(buyerOrSeller.getMatePhone()))
                viewholder.tv_spousePhone.setText(buyerOrSeller.getMatePhone());
            else
                viewholder.tv_spousePhone.setText("");
            if (!StringUtils.isEmpty(buyerOrSeller.getMateWorkdr()))
                viewholder.tv_spouseWorkPlace.setText(buyerOrSeller.getMateWorkdr());
            else
                viewholder.tv_spouseWorkPlace.setText("");


            if (!StringUtils.isEmpty(buyerOrSeller.getMateRevenue()))
                viewholder.tv_spouseShouRu.setText(buyerOrSeller.getMateRevenue() + "元");
            else
                viewholder.tv_spouseShouRu.setText("");


            if (!StringUtils.isEmpty(buyerOrSeller.getApplicantAddress()))
                viewholder.tv_address.setText(buyerOrSeller.getApplicantAddress());
            else
                viewholder.tv_address.setText("");
            if (!StringUtils.isEmpty(buyerOrSeller.getMateAddress()))
                viewholder.tv_MateAddress.setText(buyerOrSeller.getMateAddress());
            else
                viewholder.tv_MateAddress.setText("");

            // Marriage text appears only for a non-null type above 0 that SyDictVm.findDict
            // resolves in FmFinanceDict.MarriageType. Every other case clears the field.
            if (buyerOrSeller.getMarriageType()!=null&&buyerOrSeller.getMarriageType()>0){
                SyDictVm dictVm = SyDictVm.findDict(FmFinanceDict.MarriageType,buyerOrSeller.getMarriageType());
                if(dictVm!=null)
                viewholder.tv_hunyin.setText(dictVm.getValue());
                else
                    viewholder.tv_hunyin.setText("");


            }else {
                viewholder.tv_hunyin.setText("");

            }

            if (!StringUtils.isEmpty(buyerOrSeller.getMateJobPosition()))
                viewholder.tv_spouseJob.setText(buyerOrSeller.getMateJobPosition());
            else
                viewholder.tv_spouseJob.setText("");

            // Relationship values are turned into text by concatenating with "".
            if (!StringUtils.isEmpty(buyerOrSeller.getRelationshipPrincipalBorrower()))
                 viewholder.tv_RelateBorrower.setText(""+buyerOrSeller.getRelationshipPrincipalBorrower());
            else
                 viewholder.tv_RelateBorrower.setText("");

            if (!StringUtils.isEmpty(buyerOrSeller.getMateRelationshipPrincipalBorrower()))
                 viewholder.tv_RelateBorrower2.setText(""+buyerOrSeller.getMateRelationshipPrincipalBorrower());
            else
                 viewholder.tv_RelateBorrower2.setText("");

            // Relationship rows appear only when isApplicant is 1, in step with the text set
            // above.
            if (buyerOrSeller.getIsApplicant()==1){
                view.findViewById(R.id.ll_RelateBorrower).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_RelateBorrower2).setVisibility(View.VISIBLE);
            }else {
                view.findViewById(R.id.ll_RelateBorrower).setVisibility(View.GONE);
                view.findViewById(R.id.ll_RelateBorrower2).setVisibility(View.GONE);
            }
            // financetype 12, 13 or 0 sets all three titles. Any other value changes only the
            // applicant title, so the two relationship titles keep whatever text the view already
            // holds.
            if (financetype ==12||financetype ==13||financetype==0) {
                viewholder.tv_IsApplicantT.setText("是否主申请人");
                viewholder.tv_RelateBorrowerT.setText("与主申请人关系");
                viewholder.tv_RelateBorrower2T.setText("与主申请人关系");
            }else {
                viewholder.tv_IsApplicantT.setText("是否主借款人");
            }

            if (buyerOrSeller.getMarriageType() != null && buyerOrSeller.getMarriageType() == 1) {
                view.findViewById(R.id.ll_spouse).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.ll_spouse).setVisibility(View.GONE);
            }
        }


        // ISlook toggles both controls, but the next line hides ll_delete on every bind, so only
        // the edit control follows ISlook.
        if (ISlook) {
            view.findViewById(R.id.tv_edit).setVisibility(View.GONE);
            view.findViewById(R.id.ll_delete).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.ll_delete).setVisibility(View.GONE);
        // Listeners are recreated on every bind so each one captures the current position. The
        // delete listener stays attached to ll_delete even though it is hidden.
        view.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TianXieZiLiaoActivity.Edit((Activity) parent.getContext(), type, position, mdatas.get(position),financetype);
            }
        });
        view.findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes by the index captured at bind time, then redraws so the positions and
                // headings are renumbered.
                mdatas.remove(position);
                notifyDataSetChanged();
            }
        });
        viewholder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                // The number follows the same rule as the displayed phone: getPhone for guarantors
                // and getApplicantPhone otherwise, read from the list at tap time. An empty number
                // shows no dialog, and the dial button calls StringUtils.tackTel.
                final String tel=type == Guarantor?mdatas.get(position).getPhone():mdatas.get(position).getApplicantPhone();
                Log.e("type=",type+"");
                Log.e("tel=",tel+"");
                if (!StringUtils.isEmpty(tel)) {
                    UiHelper.showmDialog((Activity) parent.getContext(), "", tel, "拨号", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StringUtils.tackTel(v.getContext(), tel);
                        }
                    });
                }

            }
        });
        viewholder.tv_spousePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                // Same flow for the mate's phone, whose text is filled only outside the guarantor
                // branch.
                final String tel=mdatas.get(position).getMatePhone();

                if (!StringUtils.isEmpty(tel)) {
                    UiHelper.showmDialog((Activity) parent.getContext(), "", tel, "拨号", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StringUtils.tackTel(v.getContext(), tel);
                        }
                    });
                }

            }
        });
        viewholder.tv_appliant.setText(name);
        // The spouse heading is the card heading with the 配偶 suffix, so it carries the same type
        // label and 1-based index.
        viewholder.tv_spouse.setText(name + "配偶");


        return view;
    }
}

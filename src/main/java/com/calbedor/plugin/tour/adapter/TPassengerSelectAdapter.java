/*
 * Backs a RecyclerView where each guest entity is either a passenger row or a tips row, chosen by
 * the entity's type field. getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills a passenger row and decides whether it can be
 * picked. A passenger counts as complete only with a birthday, a sex and a credential that suits
 * the card type set through setCardType. Complete passengers show a credential and a check icon;
 * row taps go to onPassengerClick and edit-icon taps to onEditClick. Incomplete passengers show a
 * tips text and send row taps to onEditClick. setCardType triggers no refresh, so a new value only
 * affects rows bound afterwards.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.entity.TCredentialEntity;
import com.calbedor.plugin.tour.entity.TOrderGuestEntity;

import java.util.ArrayList;

/**
 * 选择乘客adapter
 */

public class TPassengerSelectAdapter extends RecyclerView.Adapter {
    /**
     * Row kinds returned by getItemViewType, matching entity type values 0 and 1.
     */
    private static final int TYPE_PASSENGER = 0;//乘客
    private static final int TYPE_TIPS = 1;//提示
    private ArrayList<TOrderGuestEntity> passengerList;
    private Context mContext;
    private OnPassengerSelectViewClickListener onPassengerClickListener;
    /**
     * checkInfoComplete reads this as "NI", "PP" or "ALL". Null or any other value makes every
     * passenger incomplete.
     */
    private String cardType;

    public TPassengerSelectAdapter(Context mContext, OnPassengerSelectViewClickListener onPassengerClickListener) {
        this.mContext = mContext;
        this.onPassengerClickListener = onPassengerClickListener;
    }

    /**
     * Keeps the caller's list instance and rebinds all rows.
     */
    public void setPassengerList(ArrayList<TOrderGuestEntity> entities) {
        passengerList = entities;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter; rows already bound keep the result of the previous card type.
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public int getItemViewType(int position) {
        // With a null or empty list this check fails and the default type is returned.
        if (passengerList != null && passengerList.size() > 0) {
            TOrderGuestEntity passengerInfo = passengerList.get(position);
            if (passengerInfo.getType() == 0) {//乘客信息
                return TYPE_PASSENGER;
            } else if (passengerInfo.getType() == 1) {//tips提示
                return TYPE_TIPS;
            }
        }
        // Entity types other than 0 and 1 fall through to the framework default of 0. That equals
        // TYPE_PASSENGER, so such entries get passenger rows.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than TYPE_PASSENGER gets the tips layout.
        if (viewType == TYPE_PASSENGER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_passenger_selector, viewGroup, false);
            viewHolder = new PassengerViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_passenger_tips, viewGroup, false);
            viewHolder = new TipsViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // A null entry binds nothing, leaving a recycled holder's previous content and listeners
        // in place.
        final TOrderGuestEntity passengerInfo = passengerList.get(position);
        if (passengerInfo != null) {
            if (viewHolder instanceof PassengerViewHolder) {
                PassengerViewHolder passengerViewHolder = (PassengerViewHolder) viewHolder;
                passengerViewHolder.itemView.setVisibility(View.VISIBLE);
                //乘客姓名
                passengerViewHolder.tv_name.setText(passengerInfo.getChnName());

                ArrayList<TCredentialEntity> credentialEntityList = passengerInfo.getUserGuestCredentialResponseList();
                // An incomplete passenger hides the credential block and shows the tips text. The
                // check icon becomes INVISIBLE rather than GONE, so it still takes its space in
                // the layout.
                if (credentialEntityList == null || credentialEntityList.size() <= 0 || !checkPassengerInfo(passengerInfo)) {//乘客证件信息不完整，必须从编辑页完善
                    passengerViewHolder.ll_info.setVisibility(View.GONE);
                    passengerViewHolder.tv_tips.setVisibility(View.VISIBLE);
                    passengerViewHolder.iv_check.setVisibility(View.INVISIBLE);
                } else {//乘客证件信息完整
                    passengerViewHolder.ll_info.setVisibility(View.VISIBLE);
                    passengerViewHolder.tv_tips.setVisibility(View.GONE);
                    passengerViewHolder.iv_check.setVisibility(View.VISIBLE);

                    // Credentials are walked in order. A type 1 credential sets the number and the
                    // ID title, then stops the loop. Any earlier credential overwrites the number,
                    // and types 2 to 7 also overwrite the title, so the last one seen before a
                    // type 1 (or at the end) wins. For example, [type 3, passport] ends on the
                    // passport, while [passport, type 1] ends on the type 1 number but keeps the
                    // passport-style name set in case 2. A type outside 1 to 7 changes the number
                    // but keeps whatever title was there.
                    for (TCredentialEntity cardEntity : credentialEntityList) {
                        //有身份证默认展示身份证
                        if (cardEntity.getCredentialType() == 1) {
                            passengerViewHolder.tv_num.setText(cardEntity.getCredentialNumber());
                            passengerViewHolder.tv_title.setText(mContext.getString(R.string.text_id_card_no));
                            break;
                        }
                        passengerViewHolder.tv_num.setText(cardEntity.getCredentialNumber());
                        //其他证件按证件类型展示
                        switch (cardEntity.getCredentialType()) {
                            case 2:
                                passengerViewHolder.tv_title.setText(mContext.getString(R.string.text_passport_no));
                                // For example, Chinese name "N" with first "A" and last "B"
                                // becomes "N A/B". If either English part is empty, the plain
                                // Chinese name set above stays.
                                if (!TextUtils.isEmpty(passengerInfo.getEngFirstName()) && !TextUtils.isEmpty(passengerInfo.getEngLastName())) {
                                    //换成护照格式：乘客姓名（中文) 姓/名（拼音）
                                    passengerViewHolder.tv_name.setText(passengerInfo.getChnName() + " " + passengerInfo.getEngFirstName() + "/" + passengerInfo.getEngLastName());
                                }
                                break;
                            case 3:
                                passengerViewHolder.tv_title.setText(mContext.getString(R.string.text_taiwan_compatriots));
                                break;
                            case 4:
                                passengerViewHolder.tv_title.setText(mContext.getString(R.string.text_hometown_card));
                                break;
                            case 5:
                                passengerViewHolder.tv_title.setText(mContext.getString(R.string.text_military_card));
                                break;
                            case 6:
                                passengerViewHolder.tv_title.setText(mContext.getString(R.string.text_hk_macao_card));
                                break;
                            case 7:
                                passengerViewHolder.tv_title.setText(mContext.getString(R.string.text_other_card));
                                break;
                        }
                    }
                }
                //乘客选中选中状态
                passengerViewHolder.iv_check.setSelected(passengerInfo.isSelected());

                // The tips visibility set above doubles as the completeness result here: GONE
                // means the passenger passed all checks.
                if (passengerViewHolder.tv_tips.getVisibility() == View.GONE) {
                    passengerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onPassengerClickListener != null) {
                                // position is the value captured when this holder was bound; it is
                                // not updated unless the row is rebound.
                                onPassengerClickListener.onPassengerClick(passengerInfo, position);
                            }
                        }
                    });
                    passengerViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onPassengerClickListener != null) {
                                onPassengerClickListener.onEditClick(passengerInfo, position);
                            }
                        }
                    });
                } else {
                    // Incomplete passengers cannot be selected from the list; any tap on the row
                    // goes to the edit callback instead.
                    passengerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onPassengerClickListener != null) {
                                onPassengerClickListener.onEditClick(passengerInfo, position);
                            }
                        }
                    });
                }
            } else if (viewHolder instanceof TipsViewHolder) {
                TipsViewHolder tipsViewHolder = (TipsViewHolder) viewHolder;
                // The tips row has nothing to fill from the entity; binding only makes its root
                // visible.
                tipsViewHolder.rl_root.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断乘客信息完整性：生日、性别、证件
     */
    private boolean checkPassengerInfo(TOrderGuestEntity passengerInfo) {
        // All three checks must pass, and evaluation stops at the first one that fails.
        if (checkInfoBirth(passengerInfo) && checkInfoSex(passengerInfo) && checkInfoComplete(passengerInfo)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 生日
     */
    private boolean checkInfoBirth(TOrderGuestEntity passengerInfo) {
        // TextUtils.isEmpty is true for both null and "", so either counts as a missing birthday.
        if (TextUtils.isEmpty(passengerInfo.getBirthday())) {
            return false;
        }
        return true;
    }

    /**
     * 性别
     */
    private boolean checkInfoSex(TOrderGuestEntity passengerInfo) {
        // Null or empty sex text fails the check.
        if (TextUtils.isEmpty(passengerInfo.getSex())) {
            return false;
        }
        return true;
    }

    /**
     * 证件校验
     * 1、订单证件类型不限，有任一证件号码不为空即可
     * 2、订单证件类型为身份证，需有号码不为空的身份证
     * 3、订单证件类型为护照，需有号码不为空的护照
     */

    private boolean checkInfoComplete(TOrderGuestEntity passengerInfo) {
        // For example, with cardType "PP" and credentials [type 1 with a number, type 2 with an
        // empty number], the result is false because no passport has a number. With "ALL", the
        // same list gives true through the type 1 entry.
        ArrayList<TCredentialEntity> cardList = passengerInfo.getUserGuestCredentialResponseList();
        if (cardList != null && cardList.size() > 0) {
            if (TextUtils.equals("NI", cardType)) {//只有身份证
                for (TCredentialEntity cardEntity : cardList) {
                    if (cardEntity.getCredentialType() == 1 && !TextUtils.isEmpty(cardEntity.getCredentialNumber())) {
                        return true;
                    }
                }
            } else if (TextUtils.equals("PP", cardType)) {//护照证件
                for (TCredentialEntity cardEntity : cardList) {
                    if (cardEntity.getCredentialType() == 2 && !TextUtils.isEmpty(cardEntity.getCredentialNumber())) {
                        return true;
                    }
                }
            } else if (TextUtils.equals("ALL", cardType)) {//所有证件
                for (TCredentialEntity cardEntity : cardList) {
                    if (!TextUtils.isEmpty(cardEntity.getCredentialNumber())) {
                        return true;
                    }
                }
            }
        }
        // Reached when the list is null or empty, when no credential matches, or when cardType is
        // none of the three handled values.
        return false;
    }

    @Override
    public int getItemCount() {
        return passengerList != null ? passengerList.size() : 0;
    }

    /**
     * Holds the passenger row's views; tv_tips visibility decides both the displayed state and
     * which click listeners are attached.
     */
    class PassengerViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_root;
        private LinearLayout ll_info;
        private TextView tv_name;//乘客姓名
        private ImageView iv_edit;//编辑
        private ImageView iv_check;//乘客勾选
        private TextView tv_title;//乘客标题(证件类型)
        private TextView tv_num;//说明(证件号码)
        private TextView tv_tips;//tips(说明)

        public PassengerViewHolder(View itemView) {
            super(itemView);
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            ll_info = (LinearLayout) itemView.findViewById(R.id.ll_info);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_tips = (TextView) itemView.findViewById(R.id.tv_tips);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
        }
    }

    /**
     * Holds the tips row's root, which binding sets visible.
     */
    class TipsViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_root;

        public TipsViewHolder(View itemView) {
            super(itemView);
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }

    /**
     * Implemented by the host. onPassengerClick comes only from complete rows. onEditClick comes
     * from the edit icon of complete rows and from anywhere on incomplete rows.
     */
    public interface OnPassengerSelectViewClickListener {

        void onPassengerClick(TOrderGuestEntity passengerInfo, int position);

        void onEditClick(TOrderGuestEntity passengerInfo, int position);

    }

}

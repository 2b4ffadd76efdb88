/*
 * Shows the read-only details of one tour plan, which arrive as a parcelable under the "data"
 * argument key in initView. initViews runs from onViewCreated and binds every row container and
 * value label. setData runs later from initData and fills each row, or hides it when its value is
 * missing. The cancel label posts a TEventMessageEntity with id 4005 on AHEventBus for whatever
 * subscriber handles it.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.aheventbus.AHEventBus;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TEventMessageEntity;
import com.calbedor.plugin.tour.entity.TPlanEntity;
import com.calbedor.plugin.tour.util.TListChangeStringUtil;

import java.util.ArrayList;
import java.util.List;

public class TPlanBaseInfoFragment extends TLazyLoadFragment {
    /**
     * Value labels, each inside the matching llt_ row below, except text_cancel_order, which
     * stands alone and is shown or hidden by plan state.
     */
    private TextView text_place_of_departure, text_destination, text_date_of_departure, text_person_of_departure, text_per_capita_budget,
            text_contacts, text_contacts_phone_num, text_weixin_num, text_email_num, text_remarks, text_order_date, text_cancel_order;

    /**
     * Row containers that setData hides with GONE when their value is absent, which removes both
     * label and value from the layout.
     */
    private LinearLayout llt__place_of_departure, llt_destination, llt_date_of_departure, llt_person_of_departure,
            llt_per_capita_budget, llt_contacts, llt_contacts_phone_num, llt_weixin, llt_email, llt_remarks, llt_order_date;
    /**
     * Null when no arguments were supplied, in which case setData leaves every row as the layout
     * declares it.
     */
    private TPlanEntity tPlanEntity;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the activity's inflater with a null root, so the layout root's own
        // layout_ attributes are not applied by this call; the parent parameters are ignored.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_plan_info, null, false);
        if (getArguments() != null) {
            tPlanEntity = getArguments().getParcelable("data");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initData, because setData dereferences every field assigned here and
        // would throw a NullPointerException on an unbound view.
        initViews(view);
    }


    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // All display work is deferred to this hook, so nothing is filled until the base class
        // decides to call it.
        setData();

    }

    public void onSkinChangedFragment() {
    }


    private void initViews(View view) {
        llt__place_of_departure = (LinearLayout) view.findViewById(R.id.llt__place_of_departure);
        text_place_of_departure = (TextView) view.findViewById(R.id.text_place_of_departure);

        llt_destination = (LinearLayout) view.findViewById(R.id.llt_destination);
        text_destination = (TextView) view.findViewById(R.id.text_destination);

        llt_date_of_departure = (LinearLayout) view.findViewById(R.id.llt_date_of_departure);
        text_date_of_departure = (TextView) view.findViewById(R.id.text_date_of_departure);

        llt_person_of_departure = (LinearLayout) view.findViewById(R.id.llt_person_of_departure);
        text_person_of_departure = (TextView) view.findViewById(R.id.text_person_of_departure);

        llt_per_capita_budget = (LinearLayout) view.findViewById(R.id.llt_per_capita_budget);
        text_per_capita_budget = (TextView) view.findViewById(R.id.text_per_capita_budget);

        llt_contacts = (LinearLayout) view.findViewById(R.id.llt_contacts);
        text_contacts = (TextView) view.findViewById(R.id.text_contacts);

        llt_contacts_phone_num = (LinearLayout) view.findViewById(R.id.llt_contacts_phone_num);
        text_contacts_phone_num = (TextView) view.findViewById(R.id.text_contacts_phone_num);

        llt_weixin = (LinearLayout) view.findViewById(R.id.llt_weixin);
        text_weixin_num = (TextView) view.findViewById(R.id.text_weixin_num);

        llt_email = (LinearLayout) view.findViewById(R.id.llt_email);
        text_email_num = (TextView) view.findViewById(R.id.text_email_num);

        llt_remarks = (LinearLayout) view.findViewById(R.id.llt_remarks);
        text_remarks = (TextView) view.findViewById(R.id.text_remarks);

        llt_order_date = (LinearLayout) view.findViewById(R.id.llt_order_date);
        text_order_date = (TextView) view.findViewById(R.id.text_order_date);

        text_cancel_order = (TextView) view.findViewById(R.id.text_cancel_order);
        text_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // TPVUtil is notified first, then the event goes out with id 4005 and null data.
                // Both this fragment and TPlanPictureFragment post this same event from their
                // cancel label.
                TPVUtil.customDetailCancleClick();
                TEventMessageEntity eventBusEntity = new TEventMessageEntity(4005, null);
                AHEventBus.getDefault().post(eventBusEntity);
            }
        });
    }


    public void setData() {
        // Rows from departure through contacts phone are only ever hidden here, so they rely on
        // the layout's default visibility when shown. The WeChat, email and remarks rows set
        // VISIBLE or GONE explicitly.
        if (tPlanEntity != null) {
            if (tPlanEntity.getDeparture() != null && !TextUtils.isEmpty(tPlanEntity.getDeparture().getTitle())) {
                text_place_of_departure.setText(tPlanEntity.getDeparture().getTitle());
            } else {
                llt__place_of_departure.setVisibility(View.GONE);
            }

            // Titles are collected in list order and joined into one string. A non-empty list
            // still shows the row even if some titles are null or empty.
            if (tPlanEntity.getDestination()!=null && tPlanEntity.getDestination().size()>0) {
                text_destination.setVisibility(View.VISIBLE);
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < tPlanEntity.getDestination().size(); i++) {
                    urls.add(tPlanEntity.getDestination().get(i).getTitle());
                }
                String mListStr = TListChangeStringUtil.listToString(urls);//列表拼接字符串
                text_destination.setText(mListStr);
            } else {
                llt_destination.setVisibility(View.GONE);
            }

            // Shows the begin time alone unless an end time exists too; then the label is
            // overwritten with text_plan_days formatted with begin, end and days. No end time
            // keeps the bare begin time, and no begin time hides the row even if an end time is
            // present.
            if (!TextUtils.isEmpty(tPlanEntity.getBeginTime())) {
                text_date_of_departure.setText(tPlanEntity.getBeginTime());
                if (!TextUtils.isEmpty(tPlanEntity.getEndTime())) {
                    text_date_of_departure.setText(String.format(getString(R.string.text_plan_days), tPlanEntity.getBeginTime(), tPlanEntity.getEndTime(), tPlanEntity.getDays()));
                }
            } else {
                llt_date_of_departure.setVisibility(View.GONE);
            }

            // Shown when either count is positive; for example 2 adults and 0 children gives
            // text_people_count formatted with 2 and 0. Both zero, or both negative, hides the
            // row.
            if (tPlanEntity.getPeopleNum() > 0 || tPlanEntity.getChildrenNum()>0) {
                text_person_of_departure.setText(String.format(getString(R.string.text_people_count), tPlanEntity.getPeopleNum(), tPlanEntity.getChildrenNum()));
            } else {
                llt_person_of_departure.setVisibility(View.GONE);
            }

            // If the budget is fractional, the cast drops the fraction both in the test and in the
            // text, so 0.9 hides the row and 250.7 displays as 250.
            if ((int) (tPlanEntity.getPerCapita() ) > 0) {
                text_per_capita_budget.setText(String.format(getString(R.string.text_plan_cost), (int)tPlanEntity.getPerCapita()));
            } else {
                llt_per_capita_budget.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(tPlanEntity.getName())) {
                text_contacts.setText(tPlanEntity.getName());
            } else {
                llt_contacts.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(tPlanEntity.getPhone())) {
                text_contacts_phone_num.setText(tPlanEntity.getPhone());
            } else {
                llt_contacts_phone_num.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(tPlanEntity.getWechat())) {
                text_weixin_num.setText(tPlanEntity.getWechat());
                llt_weixin.setVisibility(View.VISIBLE);
            } else {
                llt_weixin.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(tPlanEntity.getEmail())) {
                text_email_num.setText(tPlanEntity.getEmail());
                llt_email.setVisibility(View.VISIBLE);
            } else {
                llt_email.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(tPlanEntity.getRemarks())) {
                text_remarks.setText(tPlanEntity.getRemarks());
                llt_remarks.setVisibility(View.VISIBLE);
            } else {
                llt_remarks.setVisibility(View.GONE);
            }

            // Note that VISIBLE is set on the label while GONE is set on its container.
            if (!TextUtils.isEmpty(tPlanEntity.getCreatedStime())) {
                text_order_date.setVisibility(View.VISIBLE);
                String date = tPlanEntity.getCreatedStime();
                // Keeps only the first 10 characters: a 19-character timestamp is cut to
                // characters 0 through 9, and anything of 10 characters or fewer is shown whole.
                if (tPlanEntity.getCreatedStime().length() > 10) {
                    date = tPlanEntity.getCreatedStime().substring(0, 10);
                }
                text_order_date.setText(date);
            } else {
                llt_order_date.setVisibility(View.GONE);
            }

            // Plan state 4 hides the cancel label, and every other state shows it.
            if (tPlanEntity.getPlanState() == 4) {
                text_cancel_order.setVisibility(View.GONE);

            } else {
                text_cancel_order.setVisibility(View.VISIBLE);
            }


        }
    }


}

/*
 * Shows a passenger picker that slides up over the screen, lets the user toggle passengers against
 * order rules, and hands the result to a listener. setFormDetailEntity turns the order's product
 * rule, price info and inventory into limits: total passenger count, age range, credential type,
 * and separate adult and child caps. setPassengerData installs the full list and the selected
 * list, which the view then edits in place. Every toggle from the adapter passes age, count and
 * adult/child checks. Edits and deletes returned from TAddPassengerActivity come back through
 * modifyPassenger and deletePassenger. The confirm button gives the listener cloned lists and
 * hides the view.
 */
package com.calbedor.plugin.tour.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.activitys.TAddPassengerActivity;
import com.calbedor.plugin.tour.adapter.TPassengerSelectAdapter;
import com.calbedor.plugin.tour.entity.TCredentialEntity;
import com.calbedor.plugin.tour.entity.TFlightInventoryInfo;
import com.calbedor.plugin.tour.entity.TFlightOrderFormDetailEntity;
import com.calbedor.plugin.tour.entity.TFlightPriceInfoEntity;
import com.calbedor.plugin.tour.entity.TFlightSpecialProductRule;
import com.calbedor.plugin.tour.entity.TOrderGuestEntity;
import com.calbedor.plugin.tour.util.TCalendarUtils;
import com.calbedor.plugin.tour.util.TDataParseUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Description:选择乘客View
 */

public class TPassengerSelectView extends FrameLayout implements View.OnClickListener, TPassengerSelectAdapter.OnPassengerSelectViewClickListener {
    private Context mContext;
    private View v_bg_mark;//背景
    private RelativeLayout rl_content_container;//容器
    private ImageView iv_close;//关闭按钮
    private RelativeLayout rl_add_passenger;//添加乘客
    private TMaxHeightRecyclerView rv_passenger;//乘客列表
    private TextView tv_tips;//提示信息
    private TextView tv_sure;// 确定按钮
    private LinearLayout ll_select_passenger;

    private TPassengerSelectAdapter passengerSelectAdapter;
    private ArrayList<TOrderGuestEntity> mPassengerList = new ArrayList<>();// 乘客列表
    private ArrayList<TOrderGuestEntity> mSelectedList = new ArrayList<>();// 已选乘客列表
    private TFlightOrderFormDetailEntity formDetailEntity;// 订单详情
    /**
     * Only two values are ever used: 2 by default, and 12 when the price info says children are
     * not supported. checkPassengerAge picks its toast message by comparing against exactly these
     * two values.
     */
    private int minPassengerAge = 2;// 最小乘客年龄
    /**
     * -1 means no upper age limit. Any other value comes from the second part of the rule's age
     * scope.
     */
    private int maxPassengerAge = -1;// 最大乘客年龄
    /**
     * Stays 0 unless the rule's passenger number has two parts. checkPassengerNum treats 0 or less
     * as no limit.
     */
    private int maxPassengerCount;// 一个订单下的最大乘客数量
    /**
     * Matched by checkInfoComplete against "NI", "PP" and "ALL". Any other value, including null,
     * means no credential is accepted.
     */
    private String cardType;// 证件类型
    /**
     * Like maxAdultCount, -1 means no cap. It is replaced only when the inventory value is
     * non-empty and not "A".
     */
    private int maxChildCount = -1;// 一个订单下的最大儿童数量
    private int maxAdultCount = -1;// 一个订单下的最大成人数量

    private OnPassengerSelectViewClickListener onPassengerSelectViewClickListener;

    public TPassengerSelectView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TPassengerSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TPassengerSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 乘客选择View点击事件回调接口
     *
     * @param onPassengerSelectViewClickListener 乘客选择View点击监听
     */
    public void setOnPassengerSelectViewClickListener(OnPassengerSelectViewClickListener onPassengerSelectViewClickListener) {
        this.onPassengerSelectViewClickListener = onPassengerSelectViewClickListener;
    }

    /**
     * 设置从目标Activity中带过来的数据实体类
     *
     * @param formDetailEntity 订单详情实体类
     */
    public void setFormDetailEntity(TFlightOrderFormDetailEntity formDetailEntity) {
        // The adapter already exists here because every constructor runs init first, so the
        // adapter's cardType updates at once. All limits below change only when productRule is
        // non-null, even those read from the price info and inventory.
        this.formDetailEntity = formDetailEntity;
        if (this.formDetailEntity != null) {
            TFlightSpecialProductRule productRule = this.formDetailEntity.getSpecialProductRule();
            if (productRule != null) {
                // 设置订单乘客最大人数
                String passengerNum = productRule.getPassengerNum();
                if (!TextUtils.isEmpty(passengerNum)) {
                    // Only the part after the comma is used. For example "1,9" gives
                    // maxPassengerCount 9, and a string with no comma leaves the old value.
                    String[] nums = passengerNum.split(",");
                    if (nums.length == 2) {
                        maxPassengerCount = TDataParseUtils.parseInt(nums[1]);
                    }
                }

                // 设置乘客最大年龄
                String ageScope = productRule.getAgeScope();
                if (!TextUtils.isEmpty(ageScope)) {
                    String[] ages = ageScope.split(",");
                    if (ages.length == 2) {
                        // For example, an age scope of "2,65" allows passengers up to age 65.
                        // checkPassengerAge rejects any age above 65.
                        maxPassengerAge = TDataParseUtils.parseInt(ages[1]);
                    }
                }

                // 设置证件类型
                cardType = productRule.getCardType();
                if (passengerSelectAdapter != null) {
                    passengerSelectAdapter.setCardType(cardType);
                }

                // 设置乘客最小年龄
                TFlightPriceInfoEntity priceInfoEntity = this.formDetailEntity.getPriceInfo();
                if (priceInfoEntity != null && !priceInfoEntity.isSupportChild()) {
                    minPassengerAge = 12;
                }

                // 设置乘客最大儿童数量与成人数量
                TFlightInventoryInfo inventoryInfo = this.formDetailEntity.getInventoryInfo();
                if (inventoryInfo != null) {
                    if (!TextUtils.isEmpty(inventoryInfo.getAdult()) && !TextUtils.equals("A", inventoryInfo.getAdult())) {
                        // 设置成人最大数量
                        maxAdultCount = TDataParseUtils.parseInt(inventoryInfo.getAdult());
                    }
                    if (!TextUtils.isEmpty(inventoryInfo.getChild()) && !TextUtils.equals("A", inventoryInfo.getChild())) {
                        // 设置儿童最大数量
                        maxChildCount = TDataParseUtils.parseInt(inventoryInfo.getChild());
                    }
                }
            }
        }
    }

    /**
     * 修改乘客信息
     *
     * @param index            乘客在列表中的位置
     * @param orderGuestEntity 修改后的乘客实体类
     */
    public void modifyPassenger(int index, TOrderGuestEntity orderGuestEntity) {
        // The index must be at least 0. An index at or above the list size, or a null entity,
        // makes the call do nothing.
        if (mPassengerList != null) {
            if (index < mPassengerList.size() && orderGuestEntity != null) {
                // 判断该乘客当前是否被选中
                if (orderGuestEntity.isSelected()) {
                    // Short-circuit order: if the info check fails, the age check is skipped, so
                    // no age toast appears. Only a failed age check shows a message here.
                    if (!checkPassengerInfo(orderGuestEntity) || !checkPassengerAge(orderGuestEntity)) {
                        // 如果乘客信息不全或乘客年龄不符合要求，则删除已选乘客中的对应乘客
                        Iterator<TOrderGuestEntity> iterator = mSelectedList.iterator();
                        while (iterator.hasNext()) {
                            TOrderGuestEntity entity = iterator.next();
                            if (entity.getId() == orderGuestEntity.getId()) {
                                iterator.remove();
                                break;
                            }
                        }
                        // 该乘客当前取消选中状态
                        orderGuestEntity.setSelected(false);
                        // 设置数据给列表
                        mPassengerList.set(index, orderGuestEntity);
                        setData2Adapter();
                        return;
                    }

                    // 数据符合要求，更新UI并更新数据源
                    for (int x = 0; x < mSelectedList.size(); x++) {
                        TOrderGuestEntity entity = mSelectedList.get(x);
                        if (entity != null) {
                            // 更换已选择提交的乘客的信息
                            if (entity.getId() == orderGuestEntity.getId()) {
                                mSelectedList.set(x, orderGuestEntity);
                            }
                        }
                    }
                    mPassengerList.set(index, orderGuestEntity);
                    setData2Adapter();
                } else {
                    // 该乘客当前为非选中状态，直接设置更新后的数据
                    mPassengerList.set(index, orderGuestEntity);
                    setData2Adapter();
                }
            }
        }
    }

    /**
     * 删除指定乘客
     *
     * @param index            乘客在列表中的位置
     * @param orderGuestEntity 乘客实体类
     */
    public void deletePassenger(int index, TOrderGuestEntity orderGuestEntity) {
        // 先从整体列表中删除指定乘客
        if (orderGuestEntity != null) {
            // Passengers are matched by id, not by reference, and only the first match is removed.
            // The list is refreshed before the selected list changes, since the adapter shows only
            // mPassengerList.
            if (mPassengerList != null) {
                Iterator<TOrderGuestEntity> iterator = mPassengerList.iterator();
                while (iterator.hasNext()) {
                    TOrderGuestEntity entity = iterator.next();
                    if (entity.getId() == orderGuestEntity.getId()) {
                        iterator.remove();
                        break;
                    }
                }
            }
            setData2Adapter();
            // The isSelected flag of the entity passed in decides this step, not the flag of the
            // removed list entry.
            if (orderGuestEntity.isSelected()) {
                // 表明该乘客是被选中的，还需从已选列表中删除该乘客
                if (mSelectedList != null) {
                    Iterator<TOrderGuestEntity> iterator = mSelectedList.iterator();
                    while (iterator.hasNext()) {
                        TOrderGuestEntity entity = iterator.next();
                        if (entity.getId() == orderGuestEntity.getId()) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置数据到Adapter
     */
    public void setData2Adapter() {
        // The adapter is created in init, so this is usable right after construction.
        // mPassengerList must not be null because size() is read. The tips text shows only when
        // the list is empty.
        passengerSelectAdapter.setPassengerList(mPassengerList);
        if (mPassengerList.size() == 0) {
            tv_tips.setVisibility(VISIBLE);
        } else {
            tv_tips.setVisibility(GONE);
        }
    }

    /**
     * 设置数据到当前View
     *
     * @param list    全部乘客列表
     * @param sList   已选乘客列表
     */
    public void setPassengerData(ArrayList<TOrderGuestEntity> list, ArrayList<TOrderGuestEntity> sList) {
        // Stores the caller's list objects as they are. Later toggles, edits and deletes change
        // those same ArrayLists, and both lists must be non-null for the checks and clones that
        // follow.
        mPassengerList = list;
        mSelectedList = sList;
        setData2Adapter();
    }

    /**
     * 初始化View
     *
     * @param context 上下文
     */
    private void init(Context context) {
        this.mContext = context;
        // Inflated with no parent and then added, so the layout's root params are not applied from
        // this FrameLayout. The views below are then found through this view's own tree.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_flight_passenger_select, null, false);
        this.addView(contentView);

        v_bg_mark = findViewById(R.id.v_bg_mark);
        v_bg_mark.setOnClickListener(this);
        rl_content_container = (RelativeLayout) findViewById(R.id.rl_content_container);
        ll_select_passenger = (LinearLayout) findViewById(R.id.ll_select_passenger);
        ll_select_passenger.setOnClickListener(this);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        rl_add_passenger = (RelativeLayout) findViewById(R.id.rl_add_passenger);
        rl_add_passenger.setOnClickListener(this);
        rv_passenger = (TMaxHeightRecyclerView) findViewById(R.id.rv_passenger);
        tv_tips = (TextView) findViewById(R.id.tv_tips);

        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_passenger.setLayoutManager(linearLayoutManager);
        // Caps the list at half the screen height so the header and confirm button stay visible
        // when there are many passengers.
        rv_passenger.setMaxHeight(ScreenUtils.getScreenHeight(mContext) / 2);
        passengerSelectAdapter = new TPassengerSelectAdapter(mContext, this);
        rv_passenger.setAdapter(passengerSelectAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.v_bg_mark:
                // 背景蒙层与关闭按钮
                hide();
                break;
            case R.id.rl_add_passenger:
                // 添加乘客
                Intent addIntent = new Intent(mContext, TAddPassengerActivity.class);
                addIntent.putExtra("pagetype", 0);
                // mContext must be an Activity, or the cast fails. The new passenger is returned
                // to that Activity's onActivityResult with request code 100, not to this view.
                addIntent.putExtra("handle_type", true);
                ((Activity) mContext).startActivityForResult(addIntent, 100);
                break;
            case R.id.tv_sure:
                // 确定按钮
                if (onPassengerSelectViewClickListener != null) {
                    // The listener gets new ArrayLists filled with each entity's clone() result,
                    // not the view's working lists. The view hides even when no listener is set.
                    onPassengerSelectViewClickListener.onSureClick(clonePassengerList(mPassengerList), clonePassengerList(mSelectedList));
                }
                hide();
                break;
            default:
                break;
        }
    }

    /**
     * 显示当前View
     */
    public void show() {
        setVisibility(VISIBLE);
        // Scrolls back to the top, then slides the content container up from a full screen height
        // below to its resting place over 600 ms.
        rv_passenger.scrollToPosition(0);
        ObjectAnimator translation = ObjectAnimator.ofFloat(rl_content_container, "translationY", ScreenUtils.getScreenHeight(mContext), 0);
        translation.setDuration(600).start();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v_bg_mark, "alpha", 0, 1, 600);
        alpha.start();
    }

    /**
     * 隐藏当前View
     */
    public void hide() {
        // Hides at once with no exit animation. The passenger lists and selections stay as they
        // are for the next show.
        setVisibility(GONE);
    }

    @Override
    public void onPassengerClick(TOrderGuestEntity passenger, int index) {
        if (passenger != null) {
            // Deselecting never runs a check. Every selected entry with a matching id is removed,
            // not just the first.
            if (passenger.isSelected()) {
                // 已选，则取消
                passenger.setSelected(passenger.isSelected() ? false : true);
                Iterator<TOrderGuestEntity> iterator = mSelectedList.iterator();
                while (iterator.hasNext()) {
                    TOrderGuestEntity entity = iterator.next();
                    if (entity.getId() == passenger.getId()) {
                        iterator.remove();
                    }
                }
            } else {
                // Checks run in order: age, total count, then adult/child caps. The first failure
                // shows its toast and stops the rest, so the passenger stays unselected.
                if (checkPassengerAge(passenger) && checkPassengerNum() && addAdultAndChildNumCheck(passenger)) {
                    passenger.setSelected(passenger.isSelected() ? false : true);
                    mSelectedList.add(passenger);
                }
            }
            // The row is redrawn whether or not the toggle succeeded. This keeps the checkbox
            // state in line with the entity's selected flag.
            passengerSelectAdapter.notifyItemChanged(index);
        }
    }

    /**
     * 成人儿童数量检测
     *
     * @param passenger 乘客实体类
     * @return 是否可继续操作
     */
    private boolean addAdultAndChildNumCheck(TOrderGuestEntity passenger) {
        boolean result = false;
        int adultNum = 0;
        int childNum = 0;
        for (TOrderGuestEntity orderGuestEntity : mSelectedList) {
            int age = TCalendarUtils.getAgeByBirthDayStr(orderGuestEntity.getBirthday());
            // Age buckets: 12 and over count as adults, and 3 to 11 count as children. Ages 2 and
            // under count as neither, so those passengers never hit either cap.
            if (age >= 12) {
                // 成人
                adultNum++;
            }

            if (age > 2 && age < 12) {
                // 儿童
                childNum++;
            }
        }
        int age = TCalendarUtils.getAgeByBirthDayStr(passenger.getBirthday());
        // For example, with maxAdultCount 2 and two selected passengers aged 30 and 40, adding a
        // 25-year-old gives adultNum 2 >= 2. A toast appears and false is returned.
        if (age >= 12 && maxAdultCount != -1 && adultNum >= maxAdultCount) {
            // 达到最大成人数量
            AHToastUtil.makeText(mContext, 0, mContext.getResources().getString(R.string.text_max_adult_count_tips), Toast.LENGTH_SHORT).show();
        } else if (age > 2 && age < 12 && maxChildCount != -1 && childNum >= maxChildCount) {
            // 达到最大儿童数量
            AHToastUtil.makeText(mContext, 0, mContext.getResources().getString(R.string.text_max_child_count_tips), Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 检测是否能再增加乘客
     *
     * @return 是否可继续添加乘客
     */
    private boolean checkPassengerNum() {
        boolean result = false;
        // For example, with maxPassengerCount 9, the tenth selection is refused when 9 are already
        // chosen. The limit is inserted into the message through String.format.
        if (mSelectedList != null && maxPassengerCount > 0 && mSelectedList.size() >= maxPassengerCount) {
            AHToastUtil.makeText(mContext, 0, String.format(mContext.getResources().getString(R.string.text_max_passenger_num_tips), maxPassengerCount)).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 对乘客年龄进行检测
     *
     * @param passenger 乘客实体类
     * @return 年龄是否符合要求
     */
    private boolean checkPassengerAge(TOrderGuestEntity passenger) {
        boolean result = false;
        int age = TCalendarUtils.getAgeByBirthDayStr(passenger.getBirthday());
        // With minimum 2, a passenger under 2 gets the infant message. With minimum 12, a
        // passenger under 12 gets the child message. The maximum age is checked only after the
        // minimum passes.
        if (minPassengerAge == 2 && age < minPassengerAge) {
            // 婴儿票
            AHToastUtil.makeText(mContext, 0, mContext.getResources().getString(R.string.text_not_support_baby_ticket)).show();
        } else if (minPassengerAge == 12 && age < minPassengerAge) {
            // 儿童票
            AHToastUtil.makeText(mContext, 0, mContext.getResources().getString(R.string.text_not_support_child_ticket)).show();
        } else if (maxPassengerAge != -1 && age > maxPassengerAge) {
            // 过老
            AHToastUtil.makeText(mContext, 0, mContext.getResources().getString(R.string.text_passenger_too_old)).show();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onEditClick(TOrderGuestEntity passenger, int index) {
        // 乘客编辑
        Intent editIntent = new Intent(mContext, TAddPassengerActivity.class);
        editIntent.putExtra("pagetype", 1);
        editIntent.putExtra("handle_type", true);
        editIntent.putExtra("key_data", passenger);
        editIntent.putExtra("key_index", index);
        ((Activity) mContext).startActivityForResult(editIntent, 101);
    }

    /**
     * 乘客信息是否完备
     *
     * @param orderGuestEntity 乘客实体类
     * @return 信息是否完备
     */
    private boolean checkPassengerInfo(TOrderGuestEntity orderGuestEntity) {
        // 1. 出生日期是否为空
        if (checkInfoBirth(orderGuestEntity)
                // 2. 性别是否为空
                && checkInfoSex(orderGuestEntity)
                // 3. 证件信息是否完整
                && checkInfoComplete(orderGuestEntity)) {
            // All three must hold, and checks stop at the first failure. Unlike the age and count
            // checks, none of these show a toast.
            return true;
        }
        return false;
    }

    /**
     * 检查出生日期是否为空
     *
     * @param guestEntity 乘客实体类
     * @return 出生日期是否已填写
     */
    private boolean checkInfoBirth(TOrderGuestEntity guestEntity) {
        if (TextUtils.isEmpty(guestEntity.getBirthday())) {
            return false;
        }
        return true;
    }

    /**
     * 检查性别是否选择
     *
     * @param guestEntity 乘客实体类
     * @return 性别是否已选择
     */
    private boolean checkInfoSex(TOrderGuestEntity guestEntity) {
        if (TextUtils.isEmpty(guestEntity.getSex())) {
            return false;
        }
        return true;
    }

    /**
     * 检查证件信息是否完整
     *
     * @param guestEntity 乘客实体类
     * @return 是否有符合证件类型要求的证件号码
     */
    private boolean checkInfoComplete(TOrderGuestEntity guestEntity) {
        ArrayList<TCredentialEntity> list = guestEntity.getUserGuestCredentialResponseList();
        if (list != null && list.size() > 0) {
            // "NI" accepts only credential type 1 and "PP" only type 2, each with a non-empty
            // number. "ALL" accepts any credential that has a number, and a null or empty
            // credential list always fails.
            if (TextUtils.equals("NI", cardType)) {
                // 身份证
                for (TCredentialEntity credentialEntity : list) {
                    if (credentialEntity.getCredentialType() == 1 && !TextUtils.isEmpty(credentialEntity.getCredentialNumber())) {
                        return true;
                    }
                }
            } else if (TextUtils.equals("PP", cardType)) {
                // 护照
                for (TCredentialEntity credentialEntity : list) {
                    if (credentialEntity.getCredentialType() == 2 && !TextUtils.isEmpty(credentialEntity.getCredentialNumber())) {
                        return true;
                    }
                }
            } else if (TextUtils.equals("ALL", cardType)) {
                // 所有证件
                for (TCredentialEntity credentialEntity : list) {
                    if (!TextUtils.isEmpty(credentialEntity.getCredentialNumber())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 对乘客集合进行克隆
     *
     * @param source 待克隆集合
     * @return 克隆后的集合
     */
    private ArrayList<TOrderGuestEntity> clonePassengerList(ArrayList<TOrderGuestEntity> source) {
        ArrayList<TOrderGuestEntity> destination = new ArrayList<>();
        // The source must not be null. The result is a new list in the same order, holding
        // whatever each entity's clone() returns.
        for (TOrderGuestEntity orderGuestEntity : source) {
            destination.add(orderGuestEntity.clone());
        }
        return destination;
    }

    public interface OnPassengerSelectViewClickListener {
        void onSureClick(ArrayList<TOrderGuestEntity> passengerList, ArrayList<TOrderGuestEntity> selectedList);
    }
}

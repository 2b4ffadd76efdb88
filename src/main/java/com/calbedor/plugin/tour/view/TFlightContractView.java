/*
 * Slide-up overlay listing contracts for a flight: a dimming mask behind a content panel that
 * holds a height-capped RecyclerView. init inflates the layout and wires the mask and the close
 * icon to hide the overlay. setContractList feeds the adapter, and showContractView makes the
 * overlay visible and slides the panel up from below the screen. Item taps return from the adapter
 * through onContractClick and are passed on to the OnContractClickListener; the overlay stays open
 * after a pick.
 */
package com.calbedor.plugin.tour.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.adapter.TFlightContractAdapter;
import com.calbedor.plugin.tour.entity.TContractEntity;

import java.util.ArrayList;

/**
 * 航班详情contract信息view
 */

public class TFlightContractView extends FrameLayout implements View.OnClickListener,TFlightContractAdapter.OnContractItemClickListener{
    private Context mContext;
    private View rootView;
    private LinearLayout ll_content;            //view内容
    private View v_bg_mark;                     //阴影背景
    private ImageView iv_close;                 //关闭
    private TMaxHeightRecyclerView rv_contract; //contract列表

    /**
     * Starts empty in init. setContractList replaces it rather than copying into it.
     */
    private ArrayList<TContractEntity> contractList;
    private TFlightContractAdapter contractAdapter;
    private OnContractClickListener onContractClickListener;

    public TFlightContractView(Context context) {
        super(context);
        init(context);
    }

    public TFlightContractView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TFlightContractView(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_flight_contract_info,null,false);
        addView(rootView);

        contractList = new ArrayList<>();
        v_bg_mark = rootView.findViewById(R.id.v_bg_mark);
        v_bg_mark.setOnClickListener(this);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        rv_contract = (TMaxHeightRecyclerView) rootView.findViewById(R.id.rv_contract);
        // Caps the list at half the screen height, e.g. 960 pixels on a 1920-pixel screen, so long
        // lists scroll inside the panel.
        rv_contract.setMaxHeight(ScreenUtils.getScreenHeight(mContext)/2);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv_contract.setLayoutManager(manager);
        // This view is the adapter's item listener, so row taps arrive at onContractClick.
        contractAdapter = new TFlightContractAdapter(mContext,this);
        rv_contract.setAdapter(contractAdapter);
    }

    /**
     * 设置合同点击监听
     * @param onContractClickListener
     */
    public void setOnContractClickListener(OnContractClickListener onContractClickListener){
        this.onContractClickListener = onContractClickListener;
    }

    /**
     * 设置contract数据源
     * @param dataList
     */
    public void setContractList(ArrayList<TContractEntity> dataList){
        // The same list object goes to the adapter, and notifyDataSetChanged rebinds all rows.
        contractList = dataList;
        contractAdapter.setContractList(contractList);
        contractAdapter.notifyDataSetChanged();
    }

    //显示view方法
    public void showContractView(){
        setVisibility(VISIBLE);
        // The panel starts one full screen height below its resting place and slides to 0 over 600
        // ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ll_content,"translationY",new float[]{ScreenUtils.getScreenHeight(mContext),0}).setDuration(600);
        objectAnimator.start();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(v_bg_mark,"alpha",new float[]{0f,1f,600});
        alphaAnimator.start();
    }

    //隐藏view方法
    public void hideContractView(){
        // Hides at once with no reverse animation; a later show replays the slide from the bottom.
        setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        // Taps on the mask and taps on the close icon both dismiss.
        switch (view.getId()){
            case R.id.v_bg_mark:
            case R.id.iv_close:
                hideContractView();
                break;
            default:
                break;
        }
    }

    /**
     * @param contractEntity 点击选择合同
     */
    @Override
    public void onContractClick(TContractEntity contractEntity) {
        // With no listener set, item taps are dropped.
        if(onContractClickListener != null){
            onContractClickListener.onContractClick(contractEntity);
        }
    }

    /**
     * 合同点击监听
     */
    public interface OnContractClickListener{
        void onContractClick(TContractEntity contractEntity);
    }
}

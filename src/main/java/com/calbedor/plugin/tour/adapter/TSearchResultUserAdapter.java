/*
 * Shows user search results in a RecyclerView. An entry of type 1 renders as a recommendation
 * block with no click action, and any other type renders a user card with avatar, name, formatted
 * travel, short-content and fan counts, and a follow or followed button. Tapping the card logs a
 * click and opens that user's center through TPluginUtils. Tapping either button goes through
 * attention, which sends logged-out users to login and otherwise sends a TAttentionPersonServant
 * request. A shared isAttention flag makes every row ignore button taps while a request is
 * pending.
 */
package com.calbedor.plugin.tour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TPVUtil;
import com.calbedor.plugin.tour.entity.TSearchUserItemEntity;
import com.calbedor.plugin.tour.servant.TAttentionPersonServant;
import com.calbedor.plugin.tour.util.TDataParseUtils;
import com.calbedor.plugin.tour.util.TImageDisplayUtils;
import com.calbedor.plugin.tour.util.TNumberFormatUtils;
import com.calbedor.plugin.tour.util.TPluginUtils;
import com.calbedor.plugin.tour.view.TCardImageView;

import java.util.List;

public class TSearchResultUserAdapter extends RecyclerView.Adapter<TSearchResultUserAdapter.ViewHolder>{
    private Context mContext;
    /**
     * One flag for the whole adapter, not per row. It is true from the moment a request starts
     * until its success or failure callback runs.
     */
    private boolean isAttention;
    /**
     * The caller's list, held by reference. A successful attention call writes the new attention
     * value into its entities.
     */
    private List<TSearchUserItemEntity> mList;

    public TSearchResultUserAdapter(Context context, List<TSearchUserItemEntity> list){
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_user, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final TSearchUserItemEntity entity = mList.get(position);
        if (entity != null) {
            // Type 1 rows drop the root click listener, since a recycled holder may still carry a
            // user-card listener.
            if (entity.getType() == 1) {
                viewHolder.item_recommend.setVisibility(View.VISIBLE);
                viewHolder.item_user_layout.setVisibility(View.GONE);
                viewHolder.item_root.setOnClickListener(null);
            } else {
                viewHolder.item_recommend.setVisibility(View.GONE);
                viewHolder.item_user_layout.setVisibility(View.VISIBLE);
                TImageDisplayUtils.displayAvatar(mContext, viewHolder.item_avatar, entity.getAvatar());
                viewHolder.item_name.setText(entity.getUserName());
                // Each count is formatted by TNumberFormatUtils and then placed into its string
                // resource template.
                viewHolder.item_travel.setText(String.format(mContext.getString(R.string.text_travel_num), TNumberFormatUtils.formatInt(entity.getTravelNum())));
                viewHolder.item_short_content.setText(String.format(mContext.getString(R.string.text_short_num), TNumberFormatUtils.formatInt(entity.getStroyNum())));
                viewHolder.item_fans.setText(String.format(mContext.getString(R.string.text_fans_num),TNumberFormatUtils.formatInt(entity.getFansNum())));
                // An attention value of 0 shows the follow button; any other value shows the
                // followed button.
                if (entity.getAttention() == 0) {
                    viewHolder.item_follow.setVisibility(View.VISIBLE);
                    viewHolder.item_followed.setVisibility(View.GONE);
                } else {
                    viewHolder.item_follow.setVisibility(View.GONE);
                    viewHolder.item_followed.setVisibility(View.VISIBLE);
                }
                // The follow button requests type 1, and the followed button below requests type
                // 0.
                viewHolder.item_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isAttention) {
                            attention(viewHolder.item_follow, viewHolder.item_followed, entity.getuId(), 1,position);
                        }
                    }
                });
                viewHolder.item_followed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isAttention) {
                            attention(viewHolder.item_follow, viewHolder.item_followed, entity.getuId(), 0,position);
                        }
                    }
                });
                // The numeric user id is turned into a string by TDataParseUtils for the user
                // center launch.
                viewHolder.item_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TPVUtil.travelSearchUserListClick();
                        TPluginUtils.launchUserCenterPlugin(mContext,TDataParseUtils.parseString(entity.getuId()),entity.getUserName());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout item_recommend;
        private LinearLayout item_user_layout;
        private View item_root;
        private TCardImageView item_avatar;
        private TextView item_name;
        private TextView item_travel;
        private TextView item_short_content;
        private TextView item_fans;
        private TextView item_follow;
        private TextView item_followed;

        public ViewHolder(View view) {
            super(view);
            // The root is the whole inflated row, so a tap anywhere outside the buttons opens the
            // user center.
            item_root = view;
            item_recommend = (LinearLayout) view.findViewById(R.id.item_search_result_recommend);
            item_user_layout = (LinearLayout) view.findViewById(R.id.item_search_result_user);
            item_avatar = (TCardImageView) view.findViewById(R.id.item_search_result_head);
            item_name = (TextView) view.findViewById(R.id.item_search_result_name);
            // Bold is set once at creation because it never varies per row.
            item_name.getPaint().setFakeBoldText(true);
            item_travel = (TextView) view.findViewById(R.id.item_search_result_travel);
            item_short_content = (TextView) view.findViewById(R.id.item_search_result_short_content);
            item_fans = (TextView) view.findViewById(R.id.item_search_result_fans);
            item_follow = (TextView) view.findViewById(R.id.item_search_result_follow);
            item_followed = (TextView) view.findViewById(R.id.item_search_result_followed);
        }
    }

    public interface ItemClick {
        void onItemClick(int position);
    }

    /**
     * type 1 follows userId and type 0 unfollows. position indexes mList so the entity can be
     * updated after success. The concern click is logged before the login check, so taps by
     * logged-out users are counted too.
     */
    private void attention(final TextView follow, final TextView followed, int userId, final int type, final int position){
        TPVUtil.travelSearchUserConcernClick();
        // Logged-out users go to the login plugin. No request is sent and isAttention stays
        // unchanged.
        if (!UserHelper.isLogin()) {
            TPluginUtils.launchLoginPlugin(mContext);
        } else {
            // Set before the request starts so that taps on any row are ignored until a callback
            // clears it.
            isAttention = true;
            TAttentionPersonServant attentionServant = new TAttentionPersonServant(mContext, userId, type);
            attentionServant.requestData(new ResponseListener<Integer>() {
                @Override
                public void onReceiveData(Integer integer, EDataFrom eDataFrom, Object o) {
                    // Cleared first so that later taps work whichever branch runs.
                    isAttention = false;
                    if (type == 1) {
                        follow.setVisibility(View.GONE);
                        followed.setVisibility(View.VISIBLE);
                        AHToastUtil.makeText(mContext, 1, mContext.getString(R.string.text_attention_success), Toast.LENGTH_SHORT).show();
                        // Writing the new value into the entity keeps a later rebind showing the
                        // same button as the one just toggled.
                        if (mList.get(position) != null) {
                            mList.get(position).setAttention(1);
                        }
                    } else {
                        follow.setVisibility(View.VISIBLE);
                        followed.setVisibility(View.GONE);
                        AHToastUtil.makeText(mContext, 1, mContext.getString(R.string.text_unattention_success), Toast.LENGTH_SHORT).show();
                        if (mList.get(position) != null) {
                            mList.get(position).setAttention(0);
                        }
                    }
                }

                @Override
                public void onFailure(AHError error, Object tag) {
                    // The default ResponseListener failure handling runs before the buttons are
                    // restored.
                    super.onFailure(error, tag);
                    isAttention = false;
                    // the request failed, so keep the state shown before the click
                    if (type == 1) {
                        // The list entity is not touched on failure, so its attention value still
                        // matches the restored button.
                        follow.setVisibility(View.VISIBLE);
                        followed.setVisibility(View.GONE);
                        AHToastUtil.makeText(mContext, 1, mContext.getString(R.string.text_attention_failer), Toast.LENGTH_SHORT).show();
                    } else {
                        follow.setVisibility(View.GONE);
                        followed.setVisibility(View.VISIBLE);
                        AHToastUtil.makeText(mContext, 1, mContext.getString(R.string.text_unattention_failer), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}

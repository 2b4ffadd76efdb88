/*
 * Provides a search title bar with a back button, an optional city label, a text input with a
 * delete icon and right-hand text, inflated from title_search_layout. It sets no listeners itself;
 * callers reach the child views through the getters and wire up behaviour there. The input hint
 * comes from setPageType, setInputHint or a server tip loaded by getSearchTips, which uses the
 * page type stored earlier, and release cancels that request.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.servant.TSearchTipsServant;

public class TitleSearchLayout extends FrameLayout {

    private View mView;
    private Context mContext;
    private TSearchTipsServant searchTipsServant;

    private LinearLayout llt_title;
    private ImageView title_search_back;
    private LinearLayout llt_city;
    private TextView txt_city_name;
    private LinearLayout llt_edit;
    private EditText title_search_input;
    private ImageView title_search_input_delete;
    private TextView title_search_right;

    /**
     * Passed to the tips request; 0 also selects the homepage hint in setPageType.
     */
    private int pageType;

    public TitleSearchLayout(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public TitleSearchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public TitleSearchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.title_search_layout, this);

        llt_title = (LinearLayout) mView.findViewById(R.id.llt_title);
        title_search_back = (ImageView) mView.findViewById(R.id.title_search_back);
        llt_city = (LinearLayout) mView.findViewById(R.id.llt_city);
        txt_city_name = (TextView) mView.findViewById(R.id.txt_city_name);
        llt_edit = (LinearLayout) mView.findViewById(R.id.llt_edit);
        title_search_input = (EditText) mView.findViewById(R.id.title_search_input);
        title_search_input_delete = (ImageView) mView.findViewById(R.id.title_search_input_delete);
        title_search_right = (TextView) mView.findViewById(R.id.title_search_right);
    }

    /**
     * Cancels an outstanding tips request so its callback does not set a hint later; it does
     * nothing when getSearchTips was never called.
     */
    public void release() {
        if(searchTipsServant != null) {
            searchTipsServant.cancel();
        }
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
        // Only type 0 changes the hint here; other types keep the current hint until getSearchTips
        // or setInputHint replaces it.
        if(title_search_input != null && pageType == 0) {
            title_search_input.setHint(mContext.getString(R.string.text_homepage_search_tip));
        }
    }

    /**
     * Call after setPageType, since the servant reads pageType when it is built. Each call
     * replaces searchTipsServant, so release cancels only the latest request.
     */
    public void getSearchTips() {
        searchTipsServant = new TSearchTipsServant(mContext,pageType);
        searchTipsServant.requestData(new ResponseListener<String>() {
            @Override
            public void onReceiveData(String o, EDataFrom eDataFrom, Object o2) {
                // An empty or null tip keeps the current hint.
                if(!TextUtils.isEmpty(o)){
                    title_search_input.setHint(o);
                }
            }
        });
    }

    /**
     * Applies an alpha from 0 to 255 to the bar's background drawable; nothing happens when the
     * bar has no background.
     */
    public void setTitleAlpha(int init) {
        if(llt_title!=null) {
            if(llt_title.getBackground() != null) {
                llt_title.getBackground().setAlpha(init);
            }
        }
    }

    public void setLayoutBackGround(int color) {
        if(llt_title!=null) {
            llt_title.setBackgroundColor(color);
        }
    }

    public ImageView getBack() {
        return title_search_back;
    }

    public void setBackIcon(int icon) {
        if(title_search_back!=null) {
            title_search_back.setImageResource(icon);
        }
    }

    public void setInputHint(String text) {
        if(title_search_input!=null) {
            title_search_input.setHint(text);
        }
    }

    /**
     * Applies to the input container, not the whole bar, which setLayoutBackGround colours.
     */
    public void setBackGround(Drawable background) {
        if(llt_edit!=null) {
            llt_edit.setBackground(background);
        }
    }

    /**
     * setHintTextColor takes a resolved colour value, so pass a colour int, not a resource id.
     */
    public void setHintColor(int colorId) {
        if(title_search_input!=null) {
            title_search_input.setHintTextColor(colorId);
        }
    }

    public EditText getInput() {
        return title_search_input;
    }

    public ImageView getInputDelete() {
        return title_search_input_delete;
    }

    public TextView getRightText() {
        return title_search_right;
    }

    public void hideRightText() {
        if(title_search_right!=null) {
            title_search_right.setVisibility(GONE);
        }
    }

    /**
     * City label visibility is controlled only by this method and hideCityInfo; setCityName
     * changes the text but not the visibility.
     */
    public void showCityInfo() {
        if(llt_city!=null) {
            llt_city.setVisibility(VISIBLE);
        }
    }

    public void hideCityInfo() {
        if(llt_city!=null) {
            llt_city.setVisibility(GONE);
        }
    }

    public LinearLayout getEditView() {
        return llt_edit;
    }

    public TextView getTextCity() {
        return txt_city_name;
    }

    public void setCityName(String cityName) {
        if(txt_city_name!=null) {
            txt_city_name.setText(cityName);
        }
    }
}

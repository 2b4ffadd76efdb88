/*
 * Turns a scheme URI into a story id, starts TShortContentDetailActivity with it under
 * "key_storyId", then finishes at once without showing any UI.
 */
package com.calbedor.plugin.tour.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.plugin.tour.util.TDataParseUtils;

public class TShortTravelDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScheme();
        finish();
    }

    /**
     * 解析Scheme
     */
    private void initScheme() {
        int storyId = 0;
        Intent  intent = this.getIntent();
        Uri uri = intent.getData();
        if (uri != null && uri.getHost() != null) {
            int position = TDataParseUtils.parseInt(uri.getQueryParameter("position"));
            String storyids = uri.getQueryParameter("storyids");
            if (!TextUtils.isEmpty(storyids)){
                String[] ids;
                // For example, storyids "11,22,33" with position 1 gives 22, and a single id needs
                // position 0.
                if (storyids.contains(",")){
                    ids = storyids.split(",");
                } else {
                    ids = new String[]{storyids};
                }
                // If the position is out of range, storyId stays 0, and the detail activity is
                // still started with 0.
                if (ids != null && position >= 0 && ids.length > position){
                    storyId = TDataParseUtils.parseInt(ids[position]);
                }
            }
        }
        Intent intent2 = new Intent(this, TShortContentDetailActivity.class);
        intent2.putExtra("key_storyId", storyId);
        this.startActivity(intent2);
    }

    @Override
    public void onSkinChangedActivity() {

    }
}

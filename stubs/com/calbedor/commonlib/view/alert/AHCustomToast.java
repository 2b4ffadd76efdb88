package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the host UI kit's custom toast: an Android Toast.
 */
public class AHCustomToast {

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, AHToastUtil.toToastDuration(duration));
    }
}

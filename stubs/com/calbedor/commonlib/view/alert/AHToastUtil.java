package com.calbedor.commonlib.view.alert;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the host UI kit's toast helper: an Android Toast. The type (0 plain, 1 success,
 * 2 failure) only styled the host's toast and is not shown; a duration is a Toast.LENGTH_* value
 * or milliseconds (above 2000 counts as long).
 */
public class AHToastUtil {

    public static Toast makeText(Context context, int type, String text) {
        return makeText(context, type, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, int type, String text, int duration) {
        return Toast.makeText(context, text, toToastDuration(duration));
    }

    static int toToastDuration(int duration) {
        return duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }
}

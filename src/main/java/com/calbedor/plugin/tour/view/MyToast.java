/*
 * Shows a short toast centred on screen with a custom layout: the message text plus a success or
 * failure icon chosen by the flag. Each call inflates a fresh view and builds a new Toast, so
 * nothing is shared between calls.
 */
package com.calbedor.plugin.tour.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.plugin.tour.R;

public class MyToast {

    public static void showToast(Context context, String message, boolean isSuccess) {
        // Inflated with no parent because the Toast receives the view through setView below.
        View view = LayoutInflater.from(context).inflate(
                R.layout.t_view_comment_toast, null);//自定义样式的Toast
        ImageView toastIcon = (ImageView) view.findViewById(R.id.toast_icon);
        TextView toastContent = (TextView) view.findViewById(R.id.toast_content);
        if (isSuccess) {
            toastIcon.setImageResource(R.drawable.t_publishing_success_icon);
        } else {
            toastIcon.setImageResource(R.drawable.t_publishing_fail_icon);
        }
        toastContent.setText(message);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);

        toast.show();
    }
}

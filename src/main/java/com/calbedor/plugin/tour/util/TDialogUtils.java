/*
 * Builds two-button dialogs on the stored Context: one with a fixed prompt whose confirm button
 * opens the login plugin, and one with a caller-supplied message and labels that forwards clicks
 * to a callback. Both methods do nothing when the Context is null, and each call creates and shows
 * a new dialog.
 */
package com.calbedor.plugin.tour.util;

import android.content.Context;
import android.view.View;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.plugin.tour.R;

public class TDialogUtils {

    /**
     * Held for the lifetime of this helper; it also supplies the string resources and is passed to
     * the login launcher.
     */
    private Context mContext;

    public TDialogUtils(Context context) {
        this.mContext = context;
    }

    public void showLoginDialog() {
        if (mContext != null) {
            final AHCustomDialog customDialog = new AHCustomDialog(mContext);
            customDialog.setMessage(mContext.getString(R.string.text_verify_fail));
            customDialog.applyTitleStyleToMessage();
            customDialog.setCancelBtnOnClickListener(mContext.getString(R.string.text_cancel), new View.OnClickListener() {
                // The cancel click runs no extra code.
                @Override
                public void onClick(View v) {
                }
            });
            customDialog.setOkBtnOnClickListener(mContext.getString(R.string.text_go_to_login), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPluginUtils.launchLoginPlugin(mContext);
                }
            });
            customDialog.show();
        }
    }

    public void showCustomDialog(String title, String leftTitle, String rightTitle, final DialogClickCallBack dialogClickCallBack) {
        if (mContext != null) {
            final AHCustomDialog customDialog = new AHCustomDialog(mContext);
            customDialog.setMessage(title);
            customDialog.applyTitleStyleToMessage();
            customDialog.setCancelBtnOnClickListener(leftTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null callback is allowed; the buttons then run no caller code.
                    if (dialogClickCallBack != null) {
                        dialogClickCallBack.onCancelClick();
                    }
                }
            });
            customDialog.setOkBtnOnClickListener(rightTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogClickCallBack != null) {
                        dialogClickCallBack.onConfirmClick();
                    }
                }
            });
            customDialog.show();
        }
    }

    /**
     * Receives the ok (right) and cancel (left) button clicks from showCustomDialog.
     */
    public interface DialogClickCallBack {
        public void onConfirmClick();
        public void onCancelClick();
    }
}

/*
 * Requests a set of Android runtime permissions and reports the outcome through
 * OnPermissionCheckedCallback. permissionCheck runs the runtime request when the app targets API
 * 23 or higher. Otherwise, or when some permission counts as always denied, it hands off to
 * permissionSetting. permissionSetting checks each permission itself and either reports success or
 * shows a non-cancelable dialog that offers the settings screen. Coming back from settings calls
 * permissionCheck again with only the permissions that were still denied, so the flow can repeat
 * until they are granted or the user presses cancel. The callback may be null, and every call on
 * it is guarded.
 */
package com.calbedor.plugin.tour.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.business.permission.AHPermission;
import com.calbedor.business.permission.Action;
import com.calbedor.business.permission.Permission;
import com.calbedor.business.permission.Setting;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commonlib.view.alert.AHToastUtil;
import com.calbedor.mainlib.common.permission.rationales.RuntimeRationale;
import com.calbedor.plugin.tour.R;
import com.calbedor.plugin.tour.constant.TConstant;

import java.util.ArrayList;
import java.util.List;

public class TPermissionUtils {

    /**
     * 1、targetSdkVersion 低于 23 直接使用原有权限判断
     * 2、运行时权限申请
     * 3、被拒绝时判断用户是否选择了总是拒绝
     * 4、有选择总是拒绝弹出打开设置
     * 5、无选择总是拒绝提示需要权限
     */
    public static void permissionCheck(final Context mContext, final OnPermissionCheckedCallback permissionCheckedCallback, final String... permissions) {
        // Apps targeting below API 23 receive their permissions at install time, so the runtime
        // request is skipped and only the current grant state is read in permissionSetting.
        if (mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            AHPermission.with(mContext)
                    .runtime()
                    .permission(permissions)
                    .rationale(new RuntimeRationale())
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> to) {
                            // Success needs every requested permission to appear in the granted
                            // list; a partial grant, such as two of three, leaves isAllGranted
                            // false and reports nothing from this handler.
                            boolean isAllGranted = true;
                            for (String permission : permissions) {
                                if (!to.contains(permission)) {
                                    isAllGranted = false;
                                    break;
                                }
                            }

                            if (isAllGranted && permissionCheckedCallback != null) {
                                permissionCheckedCallback.onGranted();
                            }
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> from) {
                            //可以再次申请的
                            if (!AHPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                                // The first requested permission found in the denied list triggers
                                // one onDenied call and one toast; the return keeps later matches
                                // from repeating them, and if none matches nothing is reported.
                                for (int i = 0; i < permissions.length; i++) {
                                    if (from.contains(permissions[i])) {
                                        if(permissionCheckedCallback != null) {
                                            permissionCheckedCallback.onDenied();
                                        }
                                        AHToastUtil.makeText(mContext, 0,
                                                mContext.getResources().getString(R.string.text_permission),
                                                TConstant.TOAST_LENGTH_LONG).show();
                                        return;
                                    }
                                }
                            } else {
                                // At least one permission counts as always denied, so the user is
                                // sent to the settings dialog instead of being asked again.
                                permissionSetting(mContext, permissionCheckedCallback, permissions);
                            }
                        }
                    })
                    .start();
        } else {
            permissionSetting(mContext, permissionCheckedCallback, permissions);
        }
    }

    /**
     * 权限设置提示
     */
    private static void permissionSetting(final Context mContext, final OnPermissionCheckedCallback permissionCheckedCallback, final String... permissions) {
        // Any result other than PERMISSION_GRANTED counts as denied, including the app-op denial
        // that PermissionChecker can return.
        final List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            int state = PermissionChecker.checkSelfPermission(mContext, permission);
            if (state != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }

        if (deniedList.size() > 0) {
            // The array is final, so the settings-return callback can pass exactly these
            // still-denied permissions back into permissionCheck.
            final String[] deniedPermissions = new String[deniedList.size()];
            deniedList.toArray(deniedPermissions);

            List<String> permissionNames = Permission.transformText(mContext, deniedPermissions);
            AHCustomDialog settingDialog = new AHCustomDialog(mContext);
            settingDialog.setTitle(mContext.getString(R.string.text_remind));
            // Readable names come from Permission.transformText, one per line under the fixed
            // prompt text.
            settingDialog.setMessage("请前往设置中授予以下权限:\r\n" + TextUtils.join("\n", permissionNames));
            // Because the dialog cannot be dismissed, the user must press a button, and cancel is
            // the only path that reports onDenied here.
            settingDialog.setCancelable(false);
            settingDialog.setCancelBtnOnClickListener(mContext.getString(R.string.text_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (permissionCheckedCallback != null) {
                                permissionCheckedCallback.onDenied();
                            }
                        }
                    });
            settingDialog.setOkBtnOnClickListener(mContext.getString(R.string.text_go_setting),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AHPermission.with(mContext)
                                    .runtime()
                                    .setting()
                                    .onComeback(new Setting.Action() {
                                        @Override
                                        public void onAction() {
                                            // The check re-runs only for the permissions that were
                                            // denied before leaving, so if any are still missing
                                            // the user may see this dialog again.
                                            permissionCheck(mContext, permissionCheckedCallback, deniedPermissions);
                                        }
                                    })
                                    .start();
                        }
                    });
            settingDialog.show();
        } else {
            // Nothing is denied, as on an old target where all permissions were granted at
            // install, so success is reported at once without a dialog.
            if(permissionCheckedCallback != null) {
                permissionCheckedCallback.onGranted();
            }
        }
    }

    /**
     * Outcome listener for permissionCheck; callers may pass null, and then the result shows only
     * as the toast or dialog.
     */
    public interface OnPermissionCheckedCallback {
        void onGranted();
        void onDenied();
    }
}

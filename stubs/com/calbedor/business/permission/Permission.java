package com.calbedor.business.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host permission library's names: a readable label for each permission.
 */
public class Permission {

    /** The system's label of each permission (its last name segment when the system has none). */
    public static List<String> transformText(Context context, String... permissions) {
        List<String> names = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String permission : permissions) {
            String name = permission.substring(permission.lastIndexOf('.') + 1);
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                CharSequence label = info.loadLabel(pm);
                if (label != null && label.length() > 0 && !permission.contentEquals(label)) {
                    name = label.toString();
                }
            } catch (Exception e) {
                // unknown to the system: keep the name
            }
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}

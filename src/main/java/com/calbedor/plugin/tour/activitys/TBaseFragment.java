/*
 * Empty support-library Fragment subclass serving as a shared base type.
 */
package com.calbedor.plugin.tour.activitys;

import android.support.v4.app.Fragment;

public class TBaseFragment extends Fragment {
}

package com.calbedor.mainlib.common.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calbedor.mainlib.common.location.LocationHelper;

/**
 * Stand-in for the host map SDK's location factory: a client whose locationRequest gives one fix,
 * on the main thread, at the coordinates LocationHelper reports (the tour.location.* settings).
 */
public class AHMapLocationFactory {

    public static IAHMapLocation getLocationInstance(String key, boolean once, Context context) {
        return new SettingLocation();
    }

    private static class SettingLocation implements IAHMapLocation {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private ILocationOKListener mListener;

        @Override
        public void registContext(Context context) {
        }

        @Override
        public void setHightAccuracyMode(boolean highAccuracy) {
        }

        @Override
        public void initLocation(ILocationOKListener listener) {
            mListener = listener;
        }

        @Override
        public void locationRequest() {
            mHandler.post(() -> {
                ILocationOKListener listener = mListener;
                if (listener == null) {
                    return;
                }
                AHLocation fix;
                try {
                    LocationHelper helper = LocationHelper.getInstance();
                    fix = new AHLocation(Double.parseDouble(helper.getCurrentLatitude()),
                            Double.parseDouble(helper.getCurrentLongitude()));
                } catch (NumberFormatException e) {
                    listener.onError(new AHLocation(0, 0));
                    return;
                }
                listener.onComplete(fix);
            });
        }

        @Override
        public void locationStop() {
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void locationRelease() {
            locationStop();
            mListener = null;
        }
    }
}

/*
 * Callback receiving the image or video scan results as two lists.
 */
package com.calbedor.plugin.tour.interfaces;

import java.util.ArrayList;

public interface THandleMediaCallBack {

    public void handleImageDone(ArrayList<Object> objects);

    public void handleVideoDone(ArrayList<Object> objects);
}

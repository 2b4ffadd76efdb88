/*
 * Empty marker type extended by the list contract's Presenter interface.
 */
package com.calbedor.plugin.tour.mvp;

public interface TBasePresenter {
}

/*
 * Generic view base that lets a presenter of type T be attached.
 */
package com.calbedor.plugin.tour.mvp;

public interface TBaseView<T> {
    void setPresenter(T presenter);
}

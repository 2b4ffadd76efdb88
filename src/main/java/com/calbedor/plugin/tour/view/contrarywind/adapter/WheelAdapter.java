package com.calbedor.plugin.tour.view.contrarywind.adapter;

/**
 * Wheel adapter like @android.widget.Adapter
 */

public interface WheelAdapter<T> {
    //获取改轮内容条目的长度
    int getItemsCount();

    //根据position返回对应的item条目
    T getItem(int index);

    //返回某个条目对应的位置
    int indexOf(T o);
}

/*
 * AspectJ around closure that proceeds into TProductProvinceFragment's onCreateView body, using
 * the arguments captured in its state array.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TProductProvinceFragment$AjcClosure1 extends AroundClosure {
    public TProductProvinceFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        // Slots in order: fragment, inflater, container, saved bundle, join point.
        Object[] state = this.state;
        return TProductProvinceFragment.onCreateView_aroundBody0((TProductProvinceFragment) state[0],
                (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}

/*
 * Wraps a TMainTourFragment onCreateView call as an around-advice closure, whose run method
 * unpacks the saved state and hands it to onCreateView_aroundBody0.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TMainTourFragment$AjcClosure1 extends AroundClosure {
    public TMainTourFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * The state order is fixed as fragment, inflater, container, saved state, join point; the
     * casts fail if the array is built in any other order.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return TMainTourFragment.onCreateView_aroundBody0((TMainTourFragment) state[0], (LayoutInflater) state[1],
                (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}

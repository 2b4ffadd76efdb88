/*
 * Invokes the month detail fragment's onCreateView_aroundBody0 using the values held in the
 * closure state, in this order: fragment, inflater, container, saved state and join point.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure for the month detail fragment's onCreateView
 */
public class TMonthDetailFragment$AjcClosure1 extends AroundClosure {
    public TMonthDetailFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        // The operands come from the stored state, not from the args passed to run. Each element
        // is cast to its fixed type by position.
        return TMonthDetailFragment.onCreateView_aroundBody0((TMonthDetailFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}

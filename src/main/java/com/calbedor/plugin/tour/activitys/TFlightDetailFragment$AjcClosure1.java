package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the onCreateView arguments. run ignores its own parameter and unpacks the stored state.
 */
public class TFlightDetailFragment$AjcClosure1 extends AroundClosure{
    public TFlightDetailFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indices 0–4 must match the array built in TFlightDetailFragment.onCreateView.
        TFlightDetailFragment fragment = (TFlightDetailFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint point = (JoinPoint) state[4];
        return TFlightDetailFragment.onCreateView_aroundBody0(fragment, inflater, container, savedInstanceState, point);
    }
}

package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the onCreateView arguments and runs the original body when AHUIInjector's around advice
 * proceeds.
 */
public class TRecommendDestinationFragment$AjcClosure1 extends AroundClosure {
    public TRecommendDestinationFragment$AjcClosure1(java.lang.Object[] args) {
        super(args);
    }

    public java.lang.Object run(java.lang.Object[] args) {
        // Indexes 0 to 4 follow the order of the state array built in
        // TRecommendDestinationFragment.onCreateView.
        java.lang.Object[] state = (java.lang.Object[]) this.state;
        TRecommendDestinationFragment fragment = (TRecommendDestinationFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        return TRecommendDestinationFragment.onCreateView_aroundBody0(fragment, inflater, container,
                savedInstanceState, joinPoint);
    }
}

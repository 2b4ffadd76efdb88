/*
 * Carries the state saved by TOrderListEvaluateFragment.onCreateView and, when run, passes it to
 * onCreateViewBody, returning the inflated view.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the original onCreateView body of TOrderListEvaluateFragment.
 */
public class TOrderListEvaluateFragmentOnCreateViewClosure extends AroundClosure {
    public TOrderListEvaluateFragmentOnCreateViewClosure(Object[] state) {
        super(state);
    }

    /**
     * The args parameter is ignored. Values come from state, whose order of fragment, inflater,
     * container, bundle and join point must match the array built in onCreateView.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        return TOrderListEvaluateFragment.onCreateViewBody((TOrderListEvaluateFragment) state[0],
                (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}

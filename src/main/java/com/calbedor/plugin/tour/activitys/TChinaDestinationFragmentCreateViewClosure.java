/*
 * AspectJ around-closure that unpacks the state array built in
 * TChinaDestinationFragment.onCreateView, in its fixed order, and calls onCreateViewBody with it;
 * the args parameter goes unused.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TChinaDestinationFragmentCreateViewClosure extends AroundClosure {
    public TChinaDestinationFragmentCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return TChinaDestinationFragment.onCreateViewBody((TChinaDestinationFragment) state[0],
                (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}

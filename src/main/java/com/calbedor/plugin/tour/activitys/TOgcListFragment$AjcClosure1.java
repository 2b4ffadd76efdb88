package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TOgcListFragment$AjcClosure1 extends AroundClosure {
    public TOgcListFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Unpacks the state array in the order onCreateView built it and runs the real view-creation
     * body.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return TOgcListFragment.onCreateView_aroundBody0((TOgcListFragment) state[0], (LayoutInflater) state[1],
                (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}

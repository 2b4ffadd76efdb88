package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TPlanExtraImageFragment$AjcClosure1 extends AroundClosure {
    public TPlanExtraImageFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Hands the around advice back to onCreateView_aroundBody0. The state indices must match the
     * array built in TPlanExtraImageFragment.onCreateView.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        View ret = TPlanExtraImageFragment.onCreateView_aroundBody0((TPlanExtraImageFragment) state[0],
                (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
        return ret;
    }
}

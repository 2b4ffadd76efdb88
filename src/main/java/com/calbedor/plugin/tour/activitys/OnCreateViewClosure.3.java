package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries fragment, inflater, container, bundle and join point in the order onCreateView packs
 * them.
 */
public class OnCreateViewClosure extends AroundClosure {
    public OnCreateViewClosure(Object[] args) {
        super(args);
    }

    /**
     * Ignores args and always uses the stored state.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object[] args2 = new Object[]{(TicketSelectDestinationFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]};
        return TicketSelectDestinationFragment.onCreateViewBody((TicketSelectDestinationFragment)args2[0], (LayoutInflater)args2[1], (ViewGroup)args2[2], (Bundle)args2[3], (JoinPoint)args2[4]);
    }
}

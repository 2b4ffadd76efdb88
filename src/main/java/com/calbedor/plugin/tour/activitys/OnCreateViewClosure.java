package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the onCreateView arguments in a fixed order: fragment, inflater, container, bundle, join
 * point. run casts each slot by that index.
 * Carries fragment, inflater, container, bundle and join point in the order onCreateView packs
 * them.
 */
public class OnCreateViewClosure extends AroundClosure {

    public OnCreateViewClosure(Object[] state) {
        super(state);
    }

    /**
     * Ignores args and always uses the stored state.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        if (state[0] instanceof TProductSelectDestinationFragment) {
		// Unpacks the five entries by position and runs the fragment's real view creation with
		// them.
		return TProductSelectDestinationFragment
				.onCreateViewBody((TProductSelectDestinationFragment) state[0],
						(LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
        }
        if (state[0] instanceof TicketSelectDestinationFragment) {
        return TicketSelectDestinationFragment.onCreateViewBody((TicketSelectDestinationFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
        }
        return TLazyLoadFragment.onCreateViewBody((TLazyLoadFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}

package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {

	public OnCreateViewClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// Unpacks the five entries by position and runs the fragment's real view creation with
		// them.
		Object[] state = (Object[]) this.state;
		return TProductSelectDestinationFragment
				.onCreateViewBody((TProductSelectDestinationFragment) state[0],
						(LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
	}
}

package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TFilterFragment$AjcClosure1 extends AroundClosure {
	public TFilterFragment$AjcClosure1(Object[] args) {
		super(args);
	}

	/**
	 * Reads state in the order TFilterFragment.onCreateView packed it. The args parameter is not
	 * used.
	 */
	public Object run(Object[] args) {
		Object[] state = this.state;
		TFilterFragment obj = (TFilterFragment) state[0];
		LayoutInflater p0 = (LayoutInflater) state[1];
		ViewGroup p1 = (ViewGroup) state[2];
		Bundle p2 = (Bundle) state[3];
		JoinPoint point = (JoinPoint) state[4];
		return TFilterFragment.onCreateView_aroundBody0(obj, p0, p1, p2, point);
	}
}

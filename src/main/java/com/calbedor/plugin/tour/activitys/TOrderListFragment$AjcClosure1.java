package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class TOrderListFragment$AjcClosure1 extends AroundClosure
{
	public TOrderListFragment$AjcClosure1(Object[] state)
	{
		super(state);
	}
	/**
	 * The args parameter is ignored. The call uses the state captured when onCreateView built the
	 * closure.
	 */
	public Object run(Object[] args)
	{
		Object[] state = super.state;
		Object result = null;
		// These indices must match the array order built in TOrderListFragment.onCreateView.
		TOrderListFragment fragment = (TOrderListFragment)state[0];
		LayoutInflater inflater = (LayoutInflater)state[1];
		ViewGroup container = (ViewGroup)state[2];
		Bundle savedInstanceState = (Bundle)state[3];
		result = TOrderListFragment.onCreateView_aroundBody0(fragment,inflater,container,savedInstanceState, (JoinPoint ) state[4]);
		return result;
	}
}

package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TAroundHotelFragment$AjcClosure1 extends AroundClosure
{
  public TAroundHotelFragment$AjcClosure1(Object[] state) { super(state); }

  /**
   * Unpacks state in the order onCreateView built it: fragment, inflater, container, bundle, join
   * point. The args parameter is not read.
   */
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return TAroundHotelFragment.onCreateView_aroundBody0((TAroundHotelFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
  }
}

/*
 * Carries onCreateView's fragment, arguments and join point so that the around advice can run the
 * original body through run.
 */
package com.calbedor.plugin.tour.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TSearchResultUserFragmentOnCreateViewClosure extends AroundClosure {
 /**
  * Unpacks the state array in the order the fragment packed it: fragment, inflater, container,
  * bundle, join point.
  */
 public Object run(Object[] args) {
  Object[] closureState = this.state;
  return TSearchResultUserFragment.onCreateView_aroundBody0((TSearchResultUserFragment) closureState[0], (LayoutInflater) closureState[1], (ViewGroup) closureState[2], (Bundle) closureState[3], (JoinPoint) closureState[4]);
 }

 public TSearchResultUserFragmentOnCreateViewClosure(Object[] args) {
  super(args);
 }
}

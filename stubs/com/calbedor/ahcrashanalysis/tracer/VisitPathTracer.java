package com.calbedor.ahcrashanalysis.tracer;

import org.aspectj.lang.JoinPoint;

/**
 * Stand-in for the host's crash-analysis visit-path aspect: lifecycle entries are not traced.
 */
public class VisitPathTracer {
    private static final VisitPathTracer INSTANCE = new VisitPathTracer();

    public static VisitPathTracer aspectOf() {
        return INSTANCE;
    }

    public void onActivityCreateBefore(JoinPoint joinPoint) {
    }

    public void onActivityResumeBefore(JoinPoint joinPoint) {
    }

    public void onActivityDestroyBefore(JoinPoint joinPoint) {
    }

    public void onFragmentCreateBefore(JoinPoint joinPoint) {
    }

    public void onFragmentResumeBefore(JoinPoint joinPoint) {
    }
}

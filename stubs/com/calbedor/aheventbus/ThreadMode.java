package com.calbedor.aheventbus;

/**
 * Stand-in for the host event bus's delivery thread choice.
 */
public enum ThreadMode {
    /** Deliver on the main thread. */
    MAIN
}

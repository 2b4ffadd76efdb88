package com.calbedor.net.core;

/**
 * Stand-in for the host's network data source marker: where a delivered result came from.
 */
public enum EDataFrom {
    /** The result was read from a network response. */
    NET
}

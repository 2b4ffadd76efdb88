package com.calbedor.mainlib.common.permission.rationales;

/**
 * Stand-in for the host's permission rationale: the explanation shown before a runtime request.
 * The stand-in permission flow only checks the grants, so it shows none.
 */
public class RuntimeRationale {
}

package com.calbedor.abtest;

/**
 * Stand-in for the host's A/B testing client: a variable's version comes from the system property
 * tour.abtest.&lt;variable&gt; (empty when unset: not in a test group).
 */
public class AHABTesting {
    private static final AHABTesting INSTANCE = new AHABTesting();

    public static AHABTesting get() {
        return INSTANCE;
    }

    public String getTestVersionWithVariable(String variable) {
        return System.getProperty("tour.abtest." + variable, "");
    }
}

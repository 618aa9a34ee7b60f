/*
 * Holds the single static AbsorptionCache whose offsets getLocal reads.
 */
package com.github.solvitia.dynamichealth.cache;

public class Cache {
    public static AbsorptionCache absorptionCache;
}

/*
 * Client-side copy of the two absorption values the server sent last, both 0.0 until the first
 * S2CAbsorptionData arrives.
 */
package com.github.solvitia.dynamichealth.packet;

public class AbsorptionClientData {
    public static double current = 0.0;
    public static double around  = 0.0;
}

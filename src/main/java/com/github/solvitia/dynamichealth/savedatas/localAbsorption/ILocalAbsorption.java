/*
 * Contract for a float absorption value; the default add and subtract methods build on the getter
 * and setter with no clamping, so the value can go negative.
 */
package com.github.solvitia.dynamichealth.savedatas.localAbsorption;

public interface ILocalAbsorption {
    float getLocalAbsorption();
    void setLocalAbsorption(float value);

    default void addValue(float amount) {
        setLocalAbsorption(getLocalAbsorption() + amount);
    }

    default void subtractValue(float amount) {
        setLocalAbsorption(getLocalAbsorption() - amount);
    }
}

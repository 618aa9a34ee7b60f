/*
 * Plain float holder for ILocalAbsorption; each new instance starts at
 * Config.absorptionDefaultValue, read at the moment the instance is created.
 */
package com.github.solvitia.dynamichealth.savedatas.localAbsorption;

import com.github.solvitia.dynamichealth.Config;

public class LocalAbsorption implements ILocalAbsorption {
    private float localAbsorption = Config.absorptionDefaultValue;

    @Override
    public float getLocalAbsorption() {
        return localAbsorption;
    }

    @Override
    public void setLocalAbsorption(float value) {
        this.localAbsorption = value;
    }
}

/*
 * Holds a single death flag in memory; it starts false and changes only through setDeath.
 */
package com.github.solvitia.dynamichealth.savedatas.death;

public class DeathFlag implements IDeathFlag{
    private boolean dead = false; // 死亡フラグ

    @Override
    public boolean isDeath() { return this.dead; }

    @Override
    public void setDeath(boolean value) { this.dead = value; } //実体側の値設定

}

/*
 * Contract for reading and writing a boolean death flag that is exposed as a capability.
 */
package com.github.solvitia.dynamichealth.savedatas.death;

public interface IDeathFlag {
    boolean isDeath();     //死亡フラグ取得
    void setDeath(boolean value);   //死亡フラグ設定
}

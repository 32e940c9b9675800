/*
 * Holds a named ring's bonuses, which Hero adds to its maximums, multipliers and damage reduction.
 */
package com.evtano.dungeongod.character;

public class Ring {
    public int bonusHP;
    public int bonusFatigue;
    public int bonusDamage;
    public int bonusArmor;
    public float bonusExperience;
    public float bonusMoney;

    String name;

    public Ring(String name) {
        this.name = name;
    }
}

/*
 * Holds a named armor piece; Hero.receiveDamage subtracts its armor value from every hit.
 */
package com.evtano.dungeongod.character;

public class Armor {
    public String name;

    public int armor;

    public Armor(String name) {
        this.name = name;
    }
}

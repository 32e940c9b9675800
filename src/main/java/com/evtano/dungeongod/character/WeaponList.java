/*
 * Builds the shared starting sword, dealing 2 to 5 damage with one swing per second; call
 * initValues before use.
 */
package com.evtano.dungeongod.character;

public class WeaponList {

    public static Weapon woodSword;

    public static void initValues() {
        woodSword = new Weapon("WOOD SWORD");
        woodSword.minDamage = 2;
        woodSword.maxDamage = 5;
        woodSword.speed = 1;
        woodSword.quality = Weapon.WOODEN;
    }
}

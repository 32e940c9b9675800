/*
 * Creates the shared plain ring, with no armor bonus, when initValue runs.
 */
package com.evtano.dungeongod.character;

public class RingList {

    public static Ring plainRing;

    public static void initValue() {
        plainRing = new Ring("Plain Ring");
        plainRing.bonusArmor = 0;

    }
}

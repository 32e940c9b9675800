/*
 * Builds the shared starting armor; call initValues before reading dirtyRags.
 */
package com.evtano.dungeongod.character;

public class ArmorList {

    public static Armor dirtyRags;

    public static void initValues() {
        dirtyRags = new Armor("Dirty Rags");
        dirtyRags.armor = 1;

    }
}

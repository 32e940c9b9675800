package com.evtano.dungeongod.character;

/**
 * Level-up bonuses, indexed by level - 1. experienceNeeded holds the running-total XP the next
 * level-up asks for; the last one is out of reach, so no level-up reads past these tables.
 */
public class CharacterStatsMatrix {

    public static final int[] hpBonus = {5, 5, 6, 6, 7, 7, 8, 8, 9, 10};

    public static final int[] fatigueBonus = {3, 3, 4, 4, 5, 5, 6, 6, 7, 8};

    public static final int[] experienceNeeded = {30, 60, 100, 150, 210, 280, 360, 450, 550, 999999};

    public static final float[] hitChanceBonus = {0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f};

    public static final float[] experienceMultiBonus = {0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f};

    public static final float[] moneyMultiBonus = {0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f, 0.01f};
}

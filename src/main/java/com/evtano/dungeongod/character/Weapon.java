/*
 * Describes a weapon as a damage range plus a flat bonus, an attack interval in seconds and a
 * quality tier. ready and attack track a cooldown against the global DungeonGod.stateTime clock,
 * while Hero reads speed and damage directly.
 */
package com.evtano.dungeongod.character;

import com.badlogic.gdx.math.MathUtils;
import com.zalnovio.dungeongod.DungeonGod;

public class Weapon {
    public static int WOODEN = 0;
    public static int BRONZE = 1;
    public static int SILVER = 2;
    public static int GOLD = 3;
    public static int PLATINUM = 4;
    public static int DIAMOND = 5;

    public String name;
    public int minDamage;
    public int maxDamage;
    public int bonusDamage;
    public float speed;
    public int quality;

    public float lastAttacked;

    public Weapon(String name) {
        this.name = name;
    }


    public boolean ready() {
        if (DungeonGod.stateTime - this.lastAttacked > this.speed) return true;
        return false;
    }

    public void attack() {
        this.lastAttacked = DungeonGod.stateTime;
    }

    /**
     * Both bounds are inclusive, so a 2..5 range with bonus 1 yields 3 to 6.
     */
    public int damage() {
        return MathUtils.random(this.minDamage, this.maxDamage) + this.bonusDamage;
    }

}

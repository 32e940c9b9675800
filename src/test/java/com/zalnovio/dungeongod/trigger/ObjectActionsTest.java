/*
 * Drives a running game through GameFixture.play and checks what a chest, a trap and a fireplace
 * do to the GameStatus hero after the fixture walks the hero into them and advances time. The
 * effects are read from the hero's stats and state, from the objects' flags, and from text the
 * fixture saw on screen. The fixture is closed after each test.
 */
package com.zalnovio.dungeongod.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import org.junit.After;
import org.junit.Test;

import com.evtano.dungeongod.character.Hero;
import com.zalnovio.dungeongod.objects.Trap;
import com.zalnovio.dungeongod.objects.TreasureChest;
import com.zalnovio.dungeongod.screen.GameFixture;
import com.zalnovio.dungeongod.sound.SoundLibrary;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.tile.Layer;

/** What chests, traps and fireplaces do to the hero who walks into them. */
public class ObjectActionsTest {

    private final GameFixture game = new GameFixture().play();
    private final Hero hero = GameStatus.hero;
    private final Layer layer = game.layer(0);

    @After
    public void close() {
        game.close();
    }

    @Test
    public void aChestGivesExactlyOneLoot() {
        layer.addTreasureChest(6);
        TreasureChest chest = layer.treasures.peek();
        // Setting HP and fatigue to 1 lets a heal or rest loot show up as a jump to 25 or 26.
        hero.currentHP = 1;
        hero.currentFatigue = 1;
        // The walk target 6 * 32 - 20 = 172 is 20 short of column 6 at 32 per column.
        game.walkRight(6 * 32 - 20);
        game.run(1);

        assertTrue(chest.open);
        assertFalse(chest.magnet.active);
        verify(SoundLibrary.treasureSound).play();
        // Each term detects one kind of loot, so a sum of exactly 1 means that only one was
        // granted.
        int loot = (hero.currentHP == 25 ? 1 : 0) + (hero.weapon.minDamage == 3 ? 1 : 0)
                + (hero.armor.armor == 2 ? 1 : 0) + (GameStatus.gold > 50 ? 1 : 0)
                + (hero.currentFatigue == 26 ? 1 : 0);
        assertEquals(1, loot);
    }

    @Test
    public void aFreshHeroEvadesATrapForExperienceAndFatigue() {
        layer.addTrap(6);
        Trap trap = layer.traps.peek();
        game.walkRight(6 * 32 - 20);
        // A fresh hero evades the trap and gains 5 experience, fatigue ends at 25, and the hero
        // returns to IDLE_RIGHT.
        game.run(0.5f);

        assertTrue(trap.triggered);
        assertFalse(trap.magnet.active);
        assertTrue(game.saw("EVADED"));
        assertEquals(5, hero.currentExperience);
        assertEquals(25, hero.currentFatigue);
        assertEquals(Hero.IDLE_RIGHT, hero.state);
    }

    @Test
    public void aFireplaceRestsTheHeroUntilHpAndFatigueAreFull() {
        layer.addFirePlace(6);
        hero.currentHP = 5;
        hero.currentFatigue = 5;
        hero.fatigueSince = 1000;
        // This walk goes 10 past the start of column 6, onto the fireplace.
        game.walkRight(6 * 32 + 10);
        game.run(0.1f);
        assertEquals(Hero.RESTING_RIGHT, hero.state);

        // Waits up to 40 for the state to drop to IDLE_RIGHT or below, which relies on the resting
        // states being numbered above it.
        assertTrue(game.runUntil(() -> hero.state <= Hero.IDLE_RIGHT, 40));
        assertEquals(hero.maxHP, hero.currentHP);
        assertEquals(hero.maxFatigue, hero.currentFatigue);
        assertTrue(game.saw("+7"));
    }
}

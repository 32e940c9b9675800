/*
 * Exercises the hero's level-up, damage and death rules on the game a fresh GameFixture sets up.
 * Each test edits the static GameStatus.hero's fields directly, then drives it with update,
 * receiveDamage, drainFatigue or fixture frames. Tests that call GameStatus.newGame() go on
 * through GameStatus.hero, because the hero field still holds the hero from before that call.
 */
package com.evtano.dungeongod.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import org.junit.After;
import org.junit.Test;

import com.zalnovio.dungeongod.screen.GameFixture;
import com.zalnovio.dungeongod.sound.SoundLibrary;
import com.zalnovio.dungeongod.status.GameStatus;

public class HeroTest {

    private final GameFixture game = new GameFixture();
    /**
     * Declared after game, so it is read only once the fixture's constructor has built the game;
     * field initialisers run in text order.
     */
    private final Hero hero = GameStatus.hero;

    @After
    public void close() {
        // Closes the fixture's renderer construction mocks, because Mockito refuses a second
        // construction mock of the same class on one thread, which the next test's fixture would
        // open.
        game.close();
    }

    @Test
    public void experiencePastTheThresholdLevelsUpOncePerUpdateWithTheTablesBonuses() {
        // HP and fatigue start below their maxima so the assertions can show that a level-up
        // refills both.
        hero.currentHP = 3;
        hero.currentFatigue = 4;
        // Experience is set exactly to the first threshold of 30, so merely reaching it is enough
        // to level up.
        hero.currentExperience = CharacterStatsMatrix.experienceNeeded[0];

        // With 30 XP, level 1 goes to 2 and nextLevelExperience becomes table[0], which is 30.
        // That is still met, so the next update goes to level 3 and moves the threshold to 60,
        // which 30 XP does not meet.
        hero.update(GameFixture.FRAME);
        assertEquals(2, hero.level);
        // Base values implied here: 25 + 5 = 30 max HP, 30 + 3 = 33 max fatigue, 0.6 + 0.02 hit
        // chance, and 0.01 + 0.01 for each multiplier.
        assertEquals(25 + CharacterStatsMatrix.hpBonus[0], hero.maxHP);
        assertEquals(hero.maxHP, hero.currentHP);
        assertEquals(30 + CharacterStatsMatrix.fatigueBonus[0], hero.maxFatigue);
        assertEquals(hero.maxFatigue, hero.currentFatigue);
        assertEquals(CharacterStatsMatrix.experienceNeeded[0], hero.nextLevelExperience);
        assertEquals(0.6f + CharacterStatsMatrix.hitChanceBonus[0], hero.hitChance, 1e-6);
        assertEquals(0.01f + CharacterStatsMatrix.experienceMultiBonus[0], hero.experienceMulti, 1e-6);
        assertEquals(0.01f + CharacterStatsMatrix.moneyMultiBonus[0], hero.moneyMulti, 1e-6);
        assertTrue(game.saw("LEVEL UP!"));
        // SoundLibrary's sounds come from the Mockito audio that mockGdx installs, so verify can
        // check that they played.
        verify(SoundLibrary.levelUpSound).play();

        hero.update(GameFixture.FRAME);
        assertEquals(3, hero.level);
        hero.update(GameFixture.FRAME);
        assertEquals(3, hero.level);
    }

    @Test
    public void theTablesLastThresholdIsOutOfReach() {
        // With ten levels, the XP is table[8], which is 550. Each update lifts one level while the
        // threshold is met, up to level 11, where the threshold becomes table[9]. The two extra
        // updates show that the level then holds.
        int levels = CharacterStatsMatrix.experienceNeeded.length;
        hero.currentExperience = CharacterStatsMatrix.experienceNeeded[levels - 2];
        for (int i = 0; i < levels + 2; i++) {
            hero.update(GameFixture.FRAME);
        }
        assertEquals(levels + 1, hero.level);
        assertTrue(hero.nextLevelExperience > 100000);
    }

    @Test
    public void armorAndRingArmorSoftenEveryHitButNeverHeal() {
        // A hit of 5 takes HP from 25 to 21, so one point is absorbed. The hover text still shows
        // the raw -5.
        hero.receiveDamage(5);
        assertEquals(21, hero.currentHP);
        assertTrue(game.saw("-5"));
        hero.ring.bonusArmor = 2;
        // Ring armor 2 plus the base point exceeds the hit of 2, and HP stays at 21 rather than
        // rising.
        hero.receiveDamage(2);
        assertEquals(21, hero.currentHP);
    }

    @Test
    public void noHpKillsTheHeroOnlyWhenIdleWalkingOrAttacking() {
        hero.setState(Hero.WALKING_LEFT);
        hero.receiveDamage(100);
        assertEquals(Hero.DYING_LEFT, hero.state);
        verify(SoundLibrary.heroDie).play();
        // Dying only becomes DEAD after frames have run, which is why fixture time is used here
        // rather than a single call.
        game.run(0.5f);
        assertEquals(Hero.DEAD_LEFT, hero.state);
        assertTrue(GameStatus.gameOver);

        GameStatus.newGame();
        GameStatus.hero.setState(Hero.RESTING_RIGHT);
        GameStatus.hero.receiveDamage(100);
        // Lethal damage while resting leaves the state unchanged; only idle, walking and attacking
        // states lead to dying.
        assertEquals(Hero.RESTING_RIGHT, GameStatus.hero.state);
    }

    @Test
    public void noFatigueKillsTheHeroFacingLeftOnlyFromTheLeftStates() {
        hero.setState(Hero.RESTING_LEFT);
        // Draining exactly the base maximum of 30 lands fatigue on 0, which kills the hero.
        hero.drainFatigue(30);
        assertEquals(0, hero.currentFatigue);
        assertEquals(Hero.DYING_LEFT, hero.state);

        GameStatus.newGame();
        GameStatus.hero.setState(Hero.ENTERING_DOOR_LEFT);
        GameStatus.hero.drainFatigue(40);
        // ENTERING_DOOR_LEFT does not count as a left state, so the hero dies facing right.
        assertEquals(Hero.DYING_RIGHT, GameStatus.hero.state);
    }
}

/*
 * Tests monster damage, death and attack start on the game a fresh GameFixture builds. The dying
 * and dead transitions and the victory flag are reached through fixture frames, so only monsters
 * in MonsterMap.monsters take part in them.
 */
package com.zalnovio.dungeongod.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.evtano.dungeongod.character.Hero;
import com.zalnovio.dungeongod.screen.GameFixture;
import com.zalnovio.dungeongod.status.GameStatus;

public class MonsterTest {

    private final GameFixture game = new GameFixture();
    /**
     * Index 0 of a fresh game's monster list holds the beholder, which these tests rely on.
     */
    private final Monster beholder = MonsterMap.monsters.get(0);

    @After
    public void close() {
        game.close();
    }

    @Test
    public void armorSoftensHitsAndDeathSwitchesOffTheTriggerAndAllButTheBeholdersMagnet() {
        beholder.receiveDamage(5);
        assertEquals(71, beholder.hp);
        beholder.receiveDamage(1);
        // A hit of 1 leaves HP unchanged, yet the hover text still shows the raw -1.
        assertEquals(71, beholder.hp);
        assertTrue(game.saw("-1"));

        Monster blob = new Monster(Monster.BLOB, 0);
        blob.setState(Monster.WALKING_RIGHT);
        blob.receiveDamage(10);
        assertEquals(Monster.DYING_RIGHT, blob.state);
        assertFalse(blob.attackTrigger.active);
        // A dying ordinary monster switches off both its attack trigger and its magnet.
        assertFalse(blob.monsterMagnet.active);

        beholder.receiveDamage(100);
        assertEquals(Monster.DYING_LEFT, beholder.state);
        // The beholder's magnet stays active after death.
        assertTrue(beholder.monsterMagnet.active);
    }

    @Test
    public void aDyingMonsterDiesOnceAndOnlyTheBeholdersDeathIsVictory() {
        Monster skeleton = new Monster(Monster.SKELETON, 1);
        skeleton.x = 300;
        // Added to the list so that game.run updates it.
        MonsterMap.monsters.add(skeleton);
        skeleton.setState(Monster.ATTACK_RIGHT);
        skeleton.receiveDamage(40);
        assertEquals(Monster.DYING_RIGHT, skeleton.state);
        game.run(0.5f);
        assertEquals(Monster.DEAD_RIGHT, skeleton.state);
        skeleton.receiveDamage(40);
        // A hit on a dead monster does not restart dying.
        assertEquals(Monster.DEAD_RIGHT, skeleton.state);
        assertFalse(GameStatus.victory);

        beholder.receiveDamage(100);
        // The beholder needs more time than the skeleton's 0.5 seconds before victory is set.
        game.run(1.6f);
        assertTrue(GameStatus.victory);
    }

    @Test
    public void aMonsterAttacksTheHeroItMeetsUnlessTheHeroIsDying() {
        Hero hero = GameStatus.hero;
        hero.update(GameFixture.FRAME);
        Monster blob = new Monster(Monster.BLOB, 0);
        // The blob stands 10 px to the right of the hero, on the same y.
        blob.x = hero.x + 10;
        blob.y = hero.y;
        hero.setState(Hero.DYING_RIGHT);
        blob.update(GameFixture.FRAME);
        // Assumes the attack states are numbered after all the others, so a lower value means the
        // blob did not attack.
        assertTrue(blob.state < Monster.ATTACK_LEFT);

        hero.setState(Hero.IDLE_RIGHT);
        blob.update(GameFixture.FRAME);
        assertEquals(Monster.ATTACK_LEFT, blob.state);
    }
}

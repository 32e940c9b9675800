/*
 * Tests how MagnetMap.getMostImportantMagnet chooses for the hero and for a monster, and how
 * leaving a door switches magnets off. Magnets go straight into the singleton's list through add,
 * so list order decides ties. Positions are set on the hero and monster before each query.
 */
package com.zalnovio.dungeongod.magnet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;
import com.evtano.dungeongod.character.Hero;
import com.zalnovio.dungeongod.monster.Monster;
import com.zalnovio.dungeongod.screen.GameFixture;
import com.zalnovio.dungeongod.status.GameStatus;

public class MagnetMapTest {

    private final GameFixture game = new GameFixture();
    private final MagnetMap magnets = MagnetMap.instance();

    @After
    public void close() {
        game.close();
    }

    /**
     * Places a 4x4 magnet at x on the y = -16 line and appends it, so insertion order is list
     * order.
     */
    private Magnet add(float x, int priority) {
        Magnet magnet = new Magnet(new Rectangle(x, -16, 4, 4), priority);
        magnets.magnets.add(magnet);
        return magnet;
    }

    @Test
    public void theHeroPicksTheHighestActiveMagnetInReachAndTheFirstOfEqualOnes() {
        // Removes any magnets the new game created, so only this test's magnets compete.
        magnets.magnets.clear();
        Hero hero = GameStatus.hero;
        hero.update(GameFixture.FRAME);
        // With an empty list, the answer for the hero is null.
        assertNull(magnets.getMostImportantMagnet(hero));

        add(60, Magnet.IDLE_POINT);
        Magnet door = add(100, Magnet.DOORS);
        add(120, Magnet.DOORS);
        add(400, Magnet.PORTAL);
        // The door at 100 wins: it outranks the idle point, comes before the equal door at 120,
        // and the portal at 400 is not chosen.
        assertSame(door, magnets.getMostImportantMagnet(hero));
        Magnet chest = add(150, Magnet.TREASURE);
        assertSame(chest, magnets.getMostImportantMagnet(hero));
        chest.active = false;
        // An inactive treasure is skipped, even though it outranks doors.
        assertSame(door, magnets.getMostImportantMagnet(hero));
    }

    @Test
    public void aMonsterFollowsOnlyTheNearestIdlePoint() {
        magnets.magnets.clear();
        Monster blob = new Monster(Monster.BLOB, 0);
        blob.x = 300;
        blob.y = -32;
        // A zero-length update settles the blob without moving it.
        blob.update(0);
        add(310, Magnet.DOORS);
        add(260, Magnet.IDLE_POINT);
        Magnet nearest = add(320, Magnet.IDLE_POINT);
        add(345, Magnet.IDLE_POINT);
        // From x 300 the door at 310 is ignored. Of the idle points at distances 40, 20 and 45,
        // the one at 320 wins.
        assertSame(nearest, magnets.getMostImportantMagnet(blob));
    }

    @Test
    public void leavingADoorSwitchesOffTheMagnetsBehindTheHeroButNotTheAlwaysActiveOnes() {
        Hero hero = GameStatus.hero;
        hero.x = 200;
        Magnet behind = add(100, Magnet.IDLE_POINT);
        Magnet ahead = add(300, Magnet.IDLE_POINT);
        Magnet boss = add(50, Magnet.MONSTER);
        boss.alwaysActive = true;
        // With the hero at x 200 going right, the idle point at 100 behind it goes off, the one at
        // 300 stays on, and the always-active boss at 50 stays on as well.
        hero.setState(Hero.LEAVING_DOOR_RIGHT);
        assertFalse(behind.active);
        assertTrue(ahead.active);
        assertTrue(boss.active);

        hero.x = 90;
        hero.setState(Hero.LEAVING_DOOR_LEFT);
        // At x 90 going left, the magnet at 300 is now behind the hero and goes off.
        assertFalse(ahead.active);
    }
}

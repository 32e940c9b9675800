/*
 * Drives each game job as a player would: keys, clicks and the wheel go through the real UI, time
 * goes through run and runUntil, and the results are read from GameStatus, layer tiles, hero and
 * monster states and the mocked sounds. A fresh GameFixture starts every test, and most tests
 * begin with play(), which starts the game and ends the first scroll.
 */
package com.zalnovio.dungeongod.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;
import com.evtano.dungeongod.character.Hero;
import com.zalnovio.dungeongod.magnet.Magnet;
import com.zalnovio.dungeongod.magnet.MagnetMap;
import com.zalnovio.dungeongod.monster.Monster;
import com.zalnovio.dungeongod.monster.MonsterMap;
import com.zalnovio.dungeongod.objects.Door;
import com.zalnovio.dungeongod.objects.TreasureChest;
import com.zalnovio.dungeongod.renderer.MapRenderer;
import com.zalnovio.dungeongod.sound.SoundLibrary;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.tile.Layer;
import com.zalnovio.dungeongod.tile.Tile;
import com.zalnovio.dungeongod.trigger.StopAction;
import com.zalnovio.dungeongod.trigger.Trigger;
import com.zalnovio.dungeongod.trigger.TriggerMap;
import com.zalnovio.dungeongod.ui.UI;

/** One test for each job of the game, driven as a player drives it. */
public class GameJobsTest {

    private final GameFixture game = new GameFixture();

    @After
    public void close() {
        game.close();
    }

    @Test
    public void anyKeyStartsTheGameAndBuildingUnlocksWhenTheFirstScrollEnds() {
        game.ui.keyUp(Input.Keys.A);
        assertTrue(GameStatus.gameStarted);
        verify(SoundLibrary.backgroundMusic).play();

        // The first scroll sets scrolledUp between 1.9 and 2.1 seconds of frames.
        game.run(1.9f);
        assertFalse(GameStatus.scrolledUp);
        game.run(0.2f);
        assertTrue(GameStatus.scrolledUp);

        // Still inside the first scroll, because this fixture never ends it by itself, so the
        // build is refused and gold stays at 50.
        game.build(8);
        assertEquals(50, GameStatus.gold);
        GameStatus.firstScrolling = false;
        game.build(8);
        // Once building is unlocked, the default room costs 5: 50 - 5 = 45.
        assertEquals(45, GameStatus.gold);
    }

    @Test
    public void rightClickTheWheelAndZeroChooseTheRoom() {
        game.play();
        assertEquals(5, MapRenderer.currentRoom.roomCost);
        // One wheel step widens the default room to 3 and doubles its cost to 10.
        game.ui.scrolled(1);
        assertEquals(3, MapRenderer.currentRoom.width);
        assertEquals(10, MapRenderer.currentRoom.roomCost);

        game.ui.touchDown(0, 0, 0, Input.Buttons.RIGHT);
        game.ui.scrolled(1);
        assertEquals(UI.ROOM_REST, MapRenderer.currentRoom.roomType);
        assertEquals(2, MapRenderer.currentRoom.width);
        // After a right click the wheel changes the room type: +1 gives the rest room, 2 wide and
        // costing 30.
        assertEquals(30, MapRenderer.currentRoom.roomCost);

        game.ui.touchDown(0, 0, 0, Input.Buttons.RIGHT);
        game.ui.scrolled(-1);
        assertEquals(UI.ROOM_SANDSTONE, MapRenderer.currentRoom.roomType);
        assertEquals(7, MapRenderer.currentRoom.width);
        assertEquals(95, MapRenderer.currentRoom.roomCost);
        // Validation runs during frames, so time must pass before valid reflects the 7-wide
        // sandstone room at its current spot.
        game.run(0.1f);
        assertFalse(MapRenderer.currentRoom.valid);

        game.ui.keyUp(Input.Keys.NUM_0);
        assertEquals(UI.ROOM_STONE, MapRenderer.currentRoom.roomType);
        MapRenderer.currentRoom.currentX = 8;
        // Key 0 returns to the stone room, and column 8 is a valid spot for it.
        game.run(0.1f);
        assertTrue(MapRenderer.currentRoom.valid);
    }

    @Test
    public void aLeftClickOnAValidSpotBuildsTheRoomAndItsHallway() {
        game.play();
        Layer layer = game.layer(0);
        game.build(8);

        assertEquals(45, GameStatus.gold);
        verify(SoundLibrary.clickSound).play();
        assertEquals(Tile.ROOM_TOP_LEFT, layer.tileType[8][0]);
        assertEquals(Tile.ROOM_BOTTOM_RIGHT, layer.tileType[9][1]);
        // The 2x2 room fills columns 8 and 9 of rows 0 and 1, its hallway runs along row 1 from
        // column 4 to 7, and doors stand at both ends.
        assertEquals(Tile.HALLWAY_LEFT, layer.tileType[4][1]);
        assertEquals(Tile.HALLWAY_RIGHT, layer.tileType[7][1]);
        assertEquals(4, layer.doors.get(0).x);
        assertEquals(8, layer.doors.get(1).x);
        // Building also adds one monster beside the beholder.
        assertEquals(2, MonsterMap.monsters.size);

        game.build(2);
        assertEquals(45, GameStatus.gold);
        assertEquals(1, layer.roomCount);
        // A refused build keeps gold and the room count unchanged and plays the negative click.
        verify(SoundLibrary.clickNegativeSound).play();
    }

    @Test
    public void enterDigsTheNextLevelOnlyWhereTheHeroIsAndOpensThePortalOnLevelSeven() {
        game.play();
        game.ui.keyUp(Input.Keys.ENTER);
        assertEquals(1, GameStatus.currentLevel);

        game.ui.keyUp(Input.Keys.ENTER);
        assertEquals(1, GameStatus.currentLevel);
        verify(SoundLibrary.clickNegativeSound).play();

        // Since SPACE then gives level 7, numberOfLayers - 4 is 6. SPACE digs as ENTER does, and
        // level 7 receives a portal.
        GameStatus.currentLevel = GameStatus.numberOfLayers - 4;
        game.ui.keyUp(Input.Keys.SPACE);
        assertEquals(7, GameStatus.currentLevel);
        assertNotNull(game.layer(7).portal);
    }

    @Test
    public void theHeroTakesTheStairsToTheNextLevel() {
        game.play();
        game.build(8);
        game.ui.keyUp(Input.Keys.ENTER);
        // Building at 8 on each of two levels links them with stairs at column 9.
        game.build(8);
        assertEquals(9, game.layer(0).stairsDown);
        assertEquals(9, game.layer(1).stairsUp);
        // Leaves only the beholder, so no fight stops the walk.
        game.removeMonsters();

        Hero hero = game.hero();
        // Starts 30 px left of the stairs at 9 * 32 = 288.
        game.walkRight(9 * 32 - 30);
        game.run(2.5f);
        verify(SoundLibrary.stairs).play();
        assertEquals(1, hero.etage);
        // One level down is -(1 * 3 + 1) * 32 = -128, the same rule that gives level 7's y in the
        // portal test.
        assertEquals(-128, hero.y, 0);
        assertEquals(9 * 32, hero.x, 10);
    }

    @Test
    public void theHeroIdlesThenWalksToTheDoorAndThroughIt() {
        game.play();
        game.build(5);
        game.removeMonsters();
        Door door = game.layer(0).doors.get(0);
        Hero hero = game.hero();

        // The hero idles first, so up to 12 seconds are allowed before it reaches the door.
        assertTrue(game.runUntil(() -> hero.state == Hero.ENTERING_DOOR_RIGHT, 12));
        assertTrue(door.open);
        verify(SoundLibrary.doorSound).play();
        assertTrue(game.runUntil(() -> hero.state == Hero.LEAVING_DOOR_RIGHT, 1));
        // After passing through, the hero stands beyond the door at column 4, that is 4 * 32 - 10
        // = 118.
        assertTrue(hero.x > 4 * 32 - 10);
        assertTrue(game.runUntil(() -> hero.currentFatigue < 30, 7.6f));
    }

    @Test
    public void heroAndMonsterFightUntilTheMonsterPaysGoldAndExperience() {
        game.play();
        game.build(5);
        Monster blob = MonsterMap.monsters.get(1);
        for (TreasureChest chest : game.layer(0).treasures) {
            // Chest triggers go off so that only the blob draws the hero.
            chest.trigger.active = false;
        }
        blob.hitChance = 0;
        // A chance of 0 never hits, and 2 exceeds any chance of one, so only the hero lands blows.
        game.hero().hitChance = 2;
        game.hero().x = 5 * 32;

        game.run(12);
        assertEquals(Monster.DEAD_LEFT, blob.state);
        assertEquals(50, GameStatus.gold);
        // Gold returns to 50 as 45 plus the blob's 5, and 5 experience is gained. MISS comes from
        // the blob's failed attacks.
        assertEquals(5, game.hero().currentExperience);
        assertTrue(game.saw("MISS"));
    }

    @Test
    public void aMonsterWalksToTheNearestIdlePointAndStopsAtTheRoomEdge() {
        game.play();
        Monster skeleton = new Monster(Monster.SKELETON, 0);
        skeleton.x = 300;
        skeleton.y = -32;
        MonsterMap.monsters.add(skeleton);
        // The idle points lie 45 px left and 30 px right of the skeleton at x 300, so it heads for
        // the one at 330.
        MagnetMap.instance().magnets.add(new Magnet(new Rectangle(255, -16, 4, 4), Magnet.IDLE_POINT));
        MagnetMap.instance().magnets.add(new Magnet(new Rectangle(330, -16, 4, 4), Magnet.IDLE_POINT));
        // An always-active stop trigger at x 330 halts the walk.
        Trigger edge = new Trigger(new Rectangle(330, -32, 2, 32), new StopAction(), 0);
        edge.alwaysActive = true;
        TriggerMap.instance().triggers.add(edge);

        assertTrue(game.runUntil(() -> skeleton.state == Monster.WALKING_LEFT
                || skeleton.state == Monster.WALKING_RIGHT, 2.1f));
        assertEquals(Monster.WALKING_RIGHT, skeleton.state);
        assertTrue(game.runUntil(() -> skeleton.state == Monster.IDLE_LEFT, 1));
        assertTrue(skeleton.x < 305);
    }

    @Test
    public void thePortalLeadsToTheBeholderAndKillingItIsVictory() {
        game.play();
        GameStatus.currentLevel = GameStatus.numberOfLayers - 4;
        game.ui.keyUp(Input.Keys.ENTER);
        Hero hero = game.hero();
        // Level 7's floor is -(7 * 3 + 1) * 32 = -704, and the hero starts 10 px left of the
        // portal.
        hero.y = -(7 * 3 + 1) * 32;
        game.walkRight(game.layer(7).portal.x * 32 - 10);

        game.run(1.5f);
        assertTrue(hero.enteredPortal);
        assertTrue(game.saw("AN EYE OF A BEHOLDER!!"));
        // Entering the portal puts the hero at exactly x 212.
        assertEquals(212, hero.x, 0);

        Monster beholder = MonsterMap.monsters.get(0);
        beholder.hitChance = 0;
        hero.hitChance = 2;
        hero.weapon.minDamage = 100;
        // A fixed 100 damage makes every blow the same.
        hero.weapon.maxDamage = 100;
        game.run(10);
        assertEquals(Monster.DEAD_LEFT, beholder.state);
        assertTrue(GameStatus.victory);
    }

    @Test
    public void fatigueAtZeroKillsTheHeroAndEndsTheGame() {
        game.play();
        game.hero().currentFatigue = 1;
        game.run(7.4f);
        // With 1 fatigue the hero is still alive at 7.4 seconds and dead by 8.1 seconds.
        assertFalse(GameStatus.gameOver);
        game.run(0.7f);
        verify(SoundLibrary.heroDie).play();
        assertTrue(GameStatus.gameOver);
    }

    @Test
    public void theDKeyTogglesTheDebugView() {
        game.play();
        game.ui.keyUp(Input.Keys.D);
        assertTrue(GameScreen.showDebugging);
        game.ui.keyUp(Input.Keys.D);
        // D switches the debug view each time.
        assertFalse(GameScreen.showDebugging);
    }

    @Test
    public void theArrowKeysWalkTheHero() {
        game.play();
        Hero hero = game.hero();
        game.ui.keyUp(Input.Keys.DPAD_LEFT);
        assertEquals(Hero.WALKING_LEFT, hero.state);
        game.ui.keyUp(Input.Keys.DPAD_RIGHT);
        assertEquals(Hero.WALKING_RIGHT, hero.state);
        float x = hero.x;
        // One frame of walking right moves the hero to a larger x.
        game.run(GameFixture.FRAME);
        assertTrue(hero.x > x);
    }
}

/*
 * Checks how Layer.addRoom places a room: the direction set by the second room, the hallway and
 * the doors that join rooms, and what each room type spawns. Each test gets a new GameFixture, and
 * the fixture is closed after the test. Rooms are built by a helper that positions a UIRoom at a
 * column. Trap placement is checked directly through placeHallway.
 */
package com.zalnovio.dungeongod.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.zalnovio.dungeongod.monster.Monster;
import com.zalnovio.dungeongod.monster.MonsterMap;
import com.zalnovio.dungeongod.objects.Trap;
import com.zalnovio.dungeongod.screen.GameFixture;
import com.zalnovio.dungeongod.trigger.StopAction;
import com.zalnovio.dungeongod.trigger.Trigger;
import com.zalnovio.dungeongod.trigger.TriggerMap;
import com.zalnovio.dungeongod.ui.UI;
import com.zalnovio.dungeongod.ui.UIRoom;

/** Layer.addRoom: direction, hallway, doors, and what each room type spawns. */
public class LayerTest {

    private final GameFixture game = new GameFixture();
    private final Layer layer = game.layer(0);

    @After
    public void close() {
        game.close();
    }

    /**
     * Builds a room of the given width and type at the given column and hands it to the layer, the
     * same way a placed UI room reaches addRoom.
     */
    private void add(Layer layer, int column, int width, int type) {
        UIRoom room = new UIRoom(width, type);
        room.currentX = column;
        layer.addRoom(room);
    }

    /**
     * Counts the triggers in the shared TriggerMap singleton that are still active and hold a
     * StopAction.
     */
    private int activeStopTriggers() {
        int count = 0;
        for (Trigger trigger : TriggerMap.instance().triggers) {
            if (trigger.active && trigger.action instanceof StopAction) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void theSecondRoomSetsTheDirectionAndAHallwayWithDoorsJoinsTheRooms() {
        // Rightward trace: the stone room covers columns 3 and 4, so the sandstone room at 8 needs
        // a hallway over columns 5 to 7 in row 1. The doors sit at 5 and 8, and lastX becomes 8 +
        // 2 = 10.
        Layer right = game.layer(1);
        add(right, 3, 2, UI.ROOM_STONE);
        // A single room gives no direction (-1) and no doors.
        assertEquals(-1, right.direction);
        assertEquals(0, right.doors.size);
        add(right, 8, 2, UI.ROOM_SANDSTONE);
        assertEquals(Layer.RIGHT, right.direction);
        assertEquals(Tile.HALLWAY_LEFT, right.tileType[5][1]);
        assertEquals(Tile.HALLWAY_RIGHT, right.tileType[7][1]);
        assertEquals(5, right.doors.get(0).x);
        assertEquals(8, right.doors.get(1).x);
        assertEquals(Tile.SANDSTONE_ROOM, right.doors.get(1).roomType);
        assertEquals(10, right.lastX);

        // Leftward trace: the room at 5 ends at 7, so the hallway covers columns 7 to 9. Its doors
        // are at 10 and 7, and lastX is the new room's own column, 5.
        Layer left = game.layer(2);
        add(left, 10, 2, UI.ROOM_STONE);
        add(left, 5, 2, UI.ROOM_STONE);
        assertEquals(Layer.LEFT, left.direction);
        assertEquals(Tile.HALLWAY_LEFT, left.tileType[7][1]);
        assertEquals(Tile.HALLWAY_RIGHT, left.tileType[9][1]);
        assertEquals(10, left.doors.get(0).x);
        assertEquals(7, left.doors.get(1).x);
        assertEquals(5, left.lastX);
    }

    @Test
    public void trapsLieInTheHallwayButNeverOnItsLastColumn() {
        // Uses twenty fresh layers so that the bound must hold on every placement, not just on
        // one.
        for (int i = 0; i < 20; i++) {
            Layer layer = new Layer();
            layer.placeHallway(2, 6, true);
            // A one-column hallway at 10 has only a last column, so it must add no trap; any trap
            // there would fail the bound of 2 to 6.
            layer.placeHallway(10, 1, true);
            for (Trap trap : layer.traps) {
                assertTrue(trap.x >= 2 && trap.x <= 6);
            }
        }
    }

    @Test
    public void stoneAndSandstoneRoomsSpawnMonstersByWidthAndRestRoomsAFireplace() {
        int monsters = MonsterMap.monsters.size;
        // A stone room two wide spawns one blob and leaves two active stop triggers.
        add(layer, 4, 2, UI.ROOM_STONE);
        assertEquals(monsters + 1, MonsterMap.monsters.size);
        assertEquals(Monster.BLOB, MonsterMap.monsters.peek().type);
        assertEquals(2, activeStopTriggers());

        // A sandstone room six wide adds three skeletons, for four monsters in all. The stop count
        // stays at two, so the triggers of the earlier room are spent.
        add(layer, 6, 6, UI.ROOM_SANDSTONE);
        assertEquals(monsters + 4, MonsterMap.monsters.size);
        assertEquals(Monster.SKELETON, MonsterMap.monsters.peek().type);
        assertEquals(2, activeStopTriggers());

        int chests = layer.treasures.size;
        // A rest room adds no monster and no chest, only a fireplace at its own column.
        add(layer, 12, 2, UI.ROOM_REST);
        assertEquals(monsters + 4, MonsterMap.monsters.size);
        assertEquals(chests, layer.treasures.size);
        assertEquals(12, layer.firePlaces.peek().x);
    }
}

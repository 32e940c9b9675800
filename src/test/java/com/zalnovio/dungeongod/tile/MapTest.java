/*
 * Checks the rules that Map.validateCurrentRoom applies to a room being placed: free ground, the
 * layer's direction, overlap with the level above, and gold. Each test builds rooms on a new
 * GameFixture and reads the room's valid flag after validation. Static GameStatus fields and layer
 * fields are set directly to stage each case.
 */
package com.zalnovio.dungeongod.tile;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import com.zalnovio.dungeongod.screen.GameFixture;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.ui.UI;
import com.zalnovio.dungeongod.ui.UIRoom;

/** Map.validateCurrentRoom: free tiles, direction, overlap with the level above, cost. */
public class MapTest {

    private final GameFixture game = new GameFixture();
    private final Map map = game.map;

    @After
    public void close() {
        game.close();
    }

    /**
     * Validation writes its verdict into room.valid, and this helper returns it.
     */
    private boolean valid(int column, int width, int type) {
        UIRoom room = new UIRoom(width, type);
        room.currentX = column;
        map.validateCurrentRoom(room);
        return room.valid;
    }

    @Test
    public void aRoomNeedsFreeGroundInRowsZeroAndOneOnly() {
        Layer layer = game.layer(0);
        // A room at 8 that is three wide covers columns 8 to 10. Stone in row 2 at column 10
        // leaves it valid, but stone in row 0 makes it invalid.
        assertEquals(true, valid(8, 3, UI.ROOM_STONE));
        layer.tileType[10][2] = Tile.STONE;
        assertEquals(true, valid(8, 3, UI.ROOM_STONE));
        layer.tileType[10][0] = Tile.STONE;
        assertEquals(false, valid(8, 3, UI.ROOM_STONE));
    }

    @Test
    public void aRoomExtendsTheLayersDirection() {
        Layer layer = game.layer(0);
        // With lastX at 8, a room at 6 is rejected and a room at 8 is accepted. After a switch to
        // LEFT, a room at 6 that is two wide, ending at 8, passes, while one at 9 fails.
        layer.lastX = 8;
        assertEquals(false, valid(6, 2, UI.ROOM_STONE));
        assertEquals(true, valid(8, 2, UI.ROOM_STONE));
        layer.direction = Layer.LEFT;
        assertEquals(true, valid(6, 2, UI.ROOM_STONE));
        assertEquals(false, valid(9, 2, UI.ROOM_STONE));
    }

    @Test
    public void aLevelsFirstRoomOverlapsTheLastRoomAbove() {
        Layer above = game.layer(0);
        // The room above spans columns 10 and 11. On level 1, a start at 7 passes, while starts at
        // 10 and 6 fail.
        above.lastX = 10;
        above.lastWidth = 2;
        GameStatus.currentLevel = 1;
        assertEquals(false, valid(10, 2, UI.ROOM_STONE));
        assertEquals(false, valid(6, 2, UI.ROOM_STONE));
        assertEquals(true, valid(7, 2, UI.ROOM_STONE));

        above.direction = Layer.LEFT;
        // Going left with lastX at 5, only a start at 6 passes; starts at 3 and 7 fail.
        above.lastX = 5;
        assertEquals(false, valid(3, 2, UI.ROOM_STONE));
        assertEquals(false, valid(7, 2, UI.ROOM_STONE));
        assertEquals(true, valid(6, 2, UI.ROOM_STONE));

        // Once level 1 holds a room, the rule no longer applies, and a start at 12 passes.
        game.layer(1).roomCount = 1;
        assertEquals(true, valid(12, 2, UI.ROOM_STONE));
    }

    @Test
    public void aRoomCostsNoMoreThanTheGold() {
        // With 20 gold, a two-wide sandstone room is affordable, but the same room three wide is
        // not, and neither is a two-wide rest room. Cost therefore depends on both width and type.
        GameStatus.gold = 20;
        assertEquals(true, valid(8, 2, UI.ROOM_SANDSTONE));
        assertEquals(false, valid(8, 3, UI.ROOM_SANDSTONE));
        assertEquals(false, valid(8, 2, UI.ROOM_REST));
    }
}

/*
 * Defines integer codes for room tile sets, ground tiles, hallway pieces and room-edge pieces, the
 * number of visual variations per set, and a tile instance that carries its type, tile set and
 * grid position.
 */
package com.zalnovio.dungeongod.tile;

public class Tile {
    public static final int TILE_SIZE = 32;
    public static final int STONE_ROOM = 0;
    public static final int REST_ROOM = 1;
    public static final int SANDSTONE_ROOM = 2;
    /**
     * Ground codes reuse the values 0 to 2, the same as the room tile set codes, so the field that
     * holds a value decides what it means.
     */
    public static final int SOIL = 0;
    public static final int STONE = 1;
    public static final int LAVA = 2;
    public static final int HALLWAY_LEFT = 10;
    public static final int HALLWAY_MIDDLE = 11;
    public static final int HALLWAY_RIGHT = 12;
    public static final int ROOM_BOTTOM_LEFT = 20;
    public static final int ROOM_TOP_LEFT = 21;
    public static final int ROOM_TOP_MIDDLE = 22;
    public static final int ROOM_TOP_RIGHT = 23;
    public static final int ROOM_BOTTOM_RIGHT = 24;
    public static final int ROOM_BOTTOM_MIDDLE = 25;

    /**
     * UIRoom draws a random variation index from 0 to HALLWAY_VARIATIONS - 1 for stone and
     * sandstone rooms.
     */
    public static final int HALLWAY_VARIATIONS = 3;
    public static final int STONESET_VARIATIONS = 3;
    public static final int RESTROOM_VARIATIONS = 1;
    public static final int SANDSTONE_VARIATIONS = 3;
    public static final int SOIL_VARIATIONS = 3;

    public int type;
    public int tileSet;
    public int x;
    public int y;

    /**
     * Only type is set here; tileSet, x and y start at 0 until assigned.
     */
    public Tile(int type) {
        this.type = type;
    }
}

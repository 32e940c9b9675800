/*
 * Builds a two-row room preview: each column gets a tile type, a random visual variation and the
 * tile set, with left, middle and right edge pieces on the top and bottom rows, and the room is
 * then priced by type and width.
 */
package com.zalnovio.dungeongod.ui;

import com.badlogic.gdx.math.MathUtils;
import com.zalnovio.dungeongod.tile.Tile;

public class UIRoom {
    public int width;
    public int[][] tileType;
    public int[][] tileVariation;
    public int[][] tileSet;
    public int roomType;
    public int roomCost;
    public int currentX;

    public boolean valid;

    public UIRoom(int width, int tileSet) {
        this.roomCost = 0;
        // The arrays are indexed [column][row], with row 0 the top and row 1 the bottom.
        tileType = new int[width][2];
        tileVariation = new int[width][2];
        this.tileSet = new int[width][2];
        this.width = width;

        // Stays 0 for rest rooms, so all their tiles use variation 0; stone and sandstone draw
        // from 0 to 2 inclusive.
        int variations = 0;

        if (tileSet == UI.ROOM_STONE)
            variations = Tile.HALLWAY_VARIATIONS - 1;
        if (tileSet == UI.ROOM_SANDSTONE)
            variations = Tile.HALLWAY_VARIATIONS - 1;

        // The second argument is a UI room type code, stored as roomType and copied into every
        // tileSet cell.
        this.roomType = tileSet;

        // Widths below 2 leave every cell at 0 and skip pricing, so roomCost stays 0.
        if (width < 2)
            return;
        // Width 2 has only the four corner tiles.
        if (width == 2) {
            tileType[0][0] = Tile.ROOM_TOP_LEFT;
            tileType[1][0] = Tile.ROOM_TOP_RIGHT;
            tileType[0][1] = Tile.ROOM_BOTTOM_LEFT;
            tileType[1][1] = Tile.ROOM_BOTTOM_RIGHT;
            tileVariation[0][0] = MathUtils.random(variations);
            tileVariation[1][0] = MathUtils.random(variations);
            tileVariation[0][1] = MathUtils.random(variations);
            tileVariation[1][1] = MathUtils.random(variations);

            this.tileSet[0][0] = tileSet;
            this.tileSet[1][0] = tileSet;
            this.tileSet[0][1] = tileSet;
            this.tileSet[1][1] = tileSet;

        } else if (width > 2){
            tileType[0][0] = Tile.ROOM_TOP_LEFT;
            tileType[0][1] = Tile.ROOM_BOTTOM_LEFT;


            // Columns 1 to width - 2 get middle tiles; with width 4 those are columns 1 and 2.
            for(int i = 0;i<width - 2;i++) {
                tileType[i+1][0] = Tile.ROOM_TOP_MIDDLE;
                tileType[i+1][1] = Tile.ROOM_BOTTOM_MIDDLE;
            }

            tileType[width - 1][0] = Tile.ROOM_TOP_RIGHT;
            tileType[width - 1][1] = Tile.ROOM_BOTTOM_RIGHT;

            tileVariation[0][0] = MathUtils.random(variations);
            tileVariation[0][1] = MathUtils.random(variations);

            for(int i = 0;i<width - 2;i++) {
                tileVariation[i+1][0] = MathUtils.random(variations);
                tileVariation[i+1][1] = MathUtils.random(variations);
            }

            tileVariation[width - 1][0] = MathUtils.random(variations);
            tileVariation[width - 1][1] = MathUtils.random(variations);

            this.tileSet[0][0] = tileSet;
            this.tileSet[0][1] = tileSet;

            for(int i = 0;i<width - 2;i++) {
                this.tileSet[i+1][0] = tileSet;
                this.tileSet[i+1][1] = tileSet;
            }

            this.tileSet[width - 1][0] = tileSet;
            this.tileSet[width - 1][1] = tileSet;
        }

        // For example, a stone room of width 4 costs 15, a sandstone room of width 4 costs 50, and
        // a rest room always costs 30.
        if(roomType == UI.ROOM_STONE)
            roomCost = width * 5 - 5;
        else if(roomType == UI.ROOM_SANDSTONE)
            roomCost = width * 15 - 10;
        else if(roomType == UI.ROOM_REST)
            roomCost = 30;
    }
}

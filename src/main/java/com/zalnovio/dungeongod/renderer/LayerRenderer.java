/*
 * Draws one dungeon layer from a texture atlas: ground, hallway and room tiles first, then stairs,
 * fireplaces, doors, chests, traps and a boss portal on top, plus the room being placed with its
 * gold cost. The constructor loads every region and animation once. renderLayer and renderUIRoom
 * only issue batch.draw calls, so the caller must have begun the SpriteBatch. Each layer takes
 * three 32-pixel rows stacked downward from y = 0, and a tile or object x is a column multiplied
 * by 32.
 */
package com.zalnovio.dungeongod.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalnovio.dungeongod.DungeonGod;
import com.zalnovio.dungeongod.objects.Door;
import com.zalnovio.dungeongod.objects.FirePlace;
import com.zalnovio.dungeongod.objects.Trap;
import com.zalnovio.dungeongod.objects.TreasureChest;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.tile.Layer;
import com.zalnovio.dungeongod.tile.Tile;
import com.zalnovio.dungeongod.ui.UIRoom;

public class LayerRenderer {

	/* ===== game renderer components ===== */
	SpriteBatch batch;
	/**
	 * A room tile type of 20-25 becomes the first index by subtracting 20, as renderRoomTiles and
	 * renderUIRoom do.
	 */
	TextureRegion[][] stoneRoomTileSet = new TextureRegion[6][3];	// roomTypeX, roomVariation
	/**
	 * Only column 0 exists, and both draw methods always read it regardless of the tile's
	 * variation.
	 */
	TextureRegion[][] restRoomTileSet = new TextureRegion[6][1];	// roomTypeX, roomVariation
	TextureRegion[][] sandStoneTileSet = new TextureRegion[6][3];	// roomTypeX, roomVariation
	TextureRegion stairsUp;
	TextureRegion stairsDown;
	TextureRegion restRoomStairsUp;
	TextureRegion restRoomStairsDown;
	TextureRegion sandStoneStairsUp;
	TextureRegion sandStoneStairsDown;
	TextureRegion doorOpen;
	TextureRegion doorClosed;
	TextureRegion sandStoneDoorOpen;
	TextureRegion sandStoneDoorClosed;
	TextureRegion chestOpen;
	TextureRegion chestClosed;
	TextureRegion trapTriggered;
	TextureRegion trapHidden;
	/**
	 * Plays looping from the portal's own stateTime, so each portal animates on its own clock.
	 */
	Animation bossPortal;
	
	/* /\/\/\ HALLWAY TILESETS /\/\/\ */
	TextureRegion[] hallwayTileSetA = new TextureRegion[3];	// type
	TextureRegion[] hallwayTileSetB = new TextureRegion[3];	// type
	TextureRegion[] hallwayTileSetC = new TextureRegion[3];	// type
	
	/* /\/\/\ GROUND VARIATIONS /\/\/\ */
	TextureRegion[] soil = new TextureRegion[3];	// variation
	TextureRegion[] stone = new TextureRegion[3];	// variation
	/**
	 * Holds one region and is indexed by the tile's variation, like soil and stone.
	 */
	TextureRegion[] lava = new TextureRegion[1];	// variation
	
	/* /\/\/\ HALLWAY DECORATIONS /\/\/\ */
	Animation firePlace;
	
	/* ===== room cost font ===== */
	BitmapFont font;
	
	/* ===== constructor ===== */
	public LayerRenderer(SpriteBatch batch, TextureAtlas atlas) {
		this.batch = batch;
		loadAssets(atlas);
	}
	
	/* ===== image assets ===== */
	private void loadAssets(TextureAtlas atlas) {
		font = new BitmapFont(Gdx.files.internal("assets/fonts/wendy.fnt"), Gdx.files.internal("assets/fonts/wendy_00.png"), false);
		
		for (int i=0;i<6;i++) {
			// Region names are built from the loop index plus one, so i = 0 asks for
			// "level01Room001a", "b" and "c"; findRegion returns null for a name the atlas lacks.
			stoneRoomTileSet[i][0] = atlas.findRegion("level01Room00" + (i+1) + "a");
			stoneRoomTileSet[i][1] = atlas.findRegion("level01Room00" + (i+1) + "b");
			stoneRoomTileSet[i][2] = atlas.findRegion("level01Room00" + (i+1) + "c");
		
			// the rest room has no tile for room types 3 and 6
			if (i < 5 && i != 2) {
				// Rest-room names carry no variation suffix, so the single region fills column 0.
				restRoomTileSet[i][0] = atlas.findRegion("level001RelaxRoom00" + (i+1));
			}
			
			sandStoneTileSet[i][0] = atlas.findRegion("level02Room00" + (i+1) + "a");
			sandStoneTileSet[i][1] = atlas.findRegion("level02Room00" + (i+1) + "b");
			sandStoneTileSet[i][2] = atlas.findRegion("level02Room00" + (i+1) + "c");
		}
		// The type number goes into the name and the a/b/c suffix selects which of the three
		// parallel arrays receives it.
		for (int i=0;i<3;i++) {
			hallwayTileSetA[i] = atlas.findRegion("level01Hallway00" + (i+1) + "a");
			hallwayTileSetB[i] = atlas.findRegion("level01Hallway00" + (i+1) + "b");
			hallwayTileSetC[i] = atlas.findRegion("level01Hallway00" + (i+1) + "c");
		}
		stairsUp = atlas.findRegion("level01StairsUp");
		stairsDown = atlas.findRegion("level01StairsDown");
		restRoomStairsUp = atlas.findRegion("level001RelaxRoomStairsUp");
		restRoomStairsDown = atlas.findRegion("level001RelaxRoomStairsDown");
		sandStoneStairsUp = atlas.findRegion("level02StairsUp");
		sandStoneStairsDown = atlas.findRegion("level02StairsDown");
		doorOpen = atlas.findRegion("level01DoorOpen");
		doorClosed = atlas.findRegion("level01DoorClosed");
		sandStoneDoorOpen = atlas.findRegion("level02DoorOpen");
		sandStoneDoorClosed = atlas.findRegion("level02DoorClosed");
		chestOpen = atlas.findRegion("level01LootBoxOpen");
		chestClosed = atlas.findRegion("level01LootBoxClosed");
		trapTriggered = atlas.findRegion("level01TrapOpen");
		trapHidden = atlas.findRegion("level01TrapClosed");
		
		soil[0] = atlas.findRegion("level01Ground001a");
		soil[1] = atlas.findRegion("level01Ground001b");
		soil[2] = atlas.findRegion("level01Ground001c");
		
		stone[0] = atlas.findRegion("level01Ground002a");
		stone[1] = atlas.findRegion("level01Ground002b");
		stone[2] = atlas.findRegion("level01Ground002c");
		
		lava[0] = atlas.findRegion("dummyGround003");
		
		// split(32, 32)[0] cuts the region into 32x32 cells and keeps the first row as frames,
		// each shown for 0.3 seconds.
		bossPortal = new Animation(0.3f, atlas.findRegion("endBossPortal001").split(32, 32)[0]);
		
		// Same strip layout as the portal, with frames shown for 0.25 seconds each.
		firePlace = new Animation(0.25f, atlas.findRegion("level001RelaxRoomFireplace").split(32, 32)[0]);
	}
	
	public void renderLayer(Layer layer) {
		// Each layer spans three tile rows, so level 2 starts at row 6, and its row 0 is drawn at
		// y = -(0 + 6*32) = -192.
		int layerBaseLevel = layer.level * 3;
		
		// tile types: below 10 ground, below 20 hallway, below 30 room
		for (int x=0; x<Layer.LAYER_WIDTH; x++) {
			for (int y=0; y<Layer.LAYER_HEIGHT; y++) {
				// Types 30 and above draw nothing in this loop.
				if (layer.tileType[x][y] < 10) {
					renderBackgroundTiles(layer, x, y, layerBaseLevel);
				} else if (layer.tileType[x][y] < 20) {
					renderHallwayTiles(layer, x, y, layerBaseLevel);
				} else if (layer.tileType[x][y] < 30) {
					renderRoomTiles(layer, x, y, layerBaseLevel);
				}
			}
		}
		
		// -1 means the layer has no stairs. The stairs column's room set is read from tileSet row
		// 1, and the sprite is drawn at row 1's y, -(32 + base*32); rest-room stairs are raised 6
		// pixels.
		if (layer.stairsUp != -1) {
			if (layer.tileSet[layer.stairsUp][1] == Tile.STONE_ROOM) {
				batch.draw(stairsUp, layer.stairsUp*32, -(32 + layerBaseLevel*32));
			} else if (layer.tileSet[layer.stairsUp][1] == Tile.REST_ROOM) {
				batch.draw(restRoomStairsUp, layer.stairsUp*32, -(32 + layerBaseLevel*32) + 6);
			} else if (layer.tileSet[layer.stairsUp][1] == Tile.SANDSTONE_ROOM) {
				batch.draw(sandStoneStairsUp, layer.stairsUp*32, -(32 + layerBaseLevel*32));
			}
		}
		if (layer.stairsDown != -1) {
			if (layer.tileSet[layer.stairsDown][1] == Tile.STONE_ROOM) {
				batch.draw(stairsDown, layer.stairsDown*32, -(32 + layerBaseLevel*32));
			} else if (layer.tileSet[layer.stairsDown][1] == Tile.REST_ROOM) {
				batch.draw(restRoomStairsDown, layer.stairsDown*32, -(32 + layerBaseLevel*32) + 6);
			} else if (layer.tileSet[layer.stairsDown][1] == Tile.SANDSTONE_ROOM) {
				batch.draw(sandStoneStairsDown, layer.stairsDown*32, -(32 + layerBaseLevel*32));
			}
		}
		
		// firePlaces
		for (int i=0; i<layer.firePlaces.size; i++) {
			FirePlace fPlace = layer.firePlaces.get(i);
			batch.draw(firePlace.getKeyFrame(fPlace.stateTime, true), fPlace.x*32 + 20,  -(32 + layerBaseLevel*32) + 6);
		}
		
		// doors
		for (int i=0; i<layer.doors.size; i++) {
			Door door = layer.doors.get(i);
			renderDoor(door, layerBaseLevel);
		}
		
		// treasures
		for (int i=0; i<layer.treasures.size; i++) {
			TreasureChest chest = layer.treasures.get(i);
			renderTreasureChest(chest, layerBaseLevel);
		}
		
		// traps
		for (int i=0; i<layer.traps.size; i++) {
			Trap trap = layer.traps.get(i);
			renderTrap(trap, layerBaseLevel);
		}
		
		// boss portal
		if (layer.portal != null) {
			// The portal sprite is shifted 2 pixels left and 2 down from the column's row-1
			// position.
			batch.draw(bossPortal.getKeyFrame(layer.portal.stateTime, true), layer.portal.x*32 - 2, -(32 + layerBaseLevel*32) - 2);
		}
	}
	
	/**
	 * Ground type selects the array and variation selects the region; any other type below 10
	 * draws nothing.
	 */
	private void renderBackgroundTiles(Layer layer, int x, int y, int layerBaseLevel) {
		if (layer.tileType[x][y] == Tile.SOIL) {
			batch.draw(soil[layer.tileVariation[x][y]], x*32, -(y*32 + layerBaseLevel*32));
		} else if (layer.tileType[x][y] == Tile.STONE) {
			batch.draw(stone[layer.tileVariation[x][y]], x*32, -(y*32 + layerBaseLevel*32));
		} else if (layer.tileType[x][y] == Tile.LAVA) {
			batch.draw(lava[layer.tileVariation[x][y]], x*32, -(y*32 + layerBaseLevel*32));
		}
	}
	
	private void renderHallwayTiles(Layer layer, int x, int y, int layerBaseLevel) {
		// Variation chooses set A, B or C, and type minus 10 picks the region, so type 12 with
		// variation 1 draws hallwayTileSetB[2]. Other variations draw nothing.
		if (layer.tileVariation[x][y] == 0) {
			batch.draw(hallwayTileSetA[layer.tileType[x][y]-10], x*32, -(y*32 + layerBaseLevel*32));
		} else if (layer.tileVariation[x][y] == 1) {
			batch.draw(hallwayTileSetB[layer.tileType[x][y]-10], x*32, -(y*32 + layerBaseLevel*32));
		} else if (layer.tileVariation[x][y] == 2) {
			batch.draw(hallwayTileSetC[layer.tileType[x][y]-10], x*32, -(y*32 + layerBaseLevel*32));
		}
	}
	
	private void renderRoomTiles(Layer layer, int x, int y, int layerBaseLevel) {
		// Type minus 20 gives the row, so type 23 with variation 2 in a stone room draws
		// stoneRoomTileSet[3][2]. Rest rooms ignore variation and use column 0.
		if (layer.tileSet[x][y] == Tile.STONE_ROOM) {
			batch.draw(stoneRoomTileSet[layer.tileType[x][y]-20][layer.tileVariation[x][y]], x*32, -(y*32 + layerBaseLevel*32));
		} else if (layer.tileSet[x][y] == Tile.REST_ROOM) {
			batch.draw(restRoomTileSet[layer.tileType[x][y]-20][0], x*32, -(y*32 + layerBaseLevel*32));
		} else if (layer.tileSet[x][y] == Tile.SANDSTONE_ROOM) {
			batch.draw(sandStoneTileSet[layer.tileType[x][y]-20][layer.tileVariation[x][y]], x*32, -(y*32 + layerBaseLevel*32));
		}
	}
	
	public void renderUIRoom(UIRoom room) {
		// Uses the current level rather than a layer's, so the preview room is placed on the level
		// being viewed. Its tiles are offset by currentX columns and cover rows 0 and 1 only.
		int layerBaseLevel = GameStatus.currentLevel * 3;
		for (int x=0; x<room.width; x++) {
			for (int y=0; y<2; y++) {
				if (room.tileSet[x][y] == Tile.STONE_ROOM) {
					batch.draw(stoneRoomTileSet[room.tileType[x][y]-20][room.tileVariation[x][y]],
							(room.currentX+x)*32, -(y*32 + layerBaseLevel*32));
				} else if (room.tileSet[x][y] == Tile.REST_ROOM) {
					batch.draw(restRoomTileSet[room.tileType[x][y]-20][0],
							(room.currentX+x)*32, -(y*32 + layerBaseLevel*32));
				} else if (room.tileSet[x][y] == Tile.SANDSTONE_ROOM) {
					batch.draw(sandStoneTileSet[room.tileType[x][y]-20][room.tileVariation[x][y]],
							(room.currentX+x)*32, -(y*32 + layerBaseLevel*32));
				}
			}
		}
		// The cost label is drawn only for positive costs, in red when the placement is not valid
		// and otherwise in the font's current colour.
		if (room.roomCost > 0) {
			if (!room.valid) {
				font.setColor(Color.RED);
			}
			font.setScale(2);
			// Label x is the room's horizontal middle minus 13 pixels: currentX 4 and width 3 give
			// 128 + 48 - 13 = 163. Label y is 20 more than the layer's top edge.
			font.draw(batch, room.roomCost + "G", room.currentX*32 + room.width*32/2 - 13, -(layerBaseLevel*32) + 20);
			// Scale and colour are reset so the next label starts at scale 1 in white, whatever
			// the previous room's validity was.
			font.setScale(1);
			font.setColor(Color.WHITE);
		}
	}
	
	/**
	 * Stone and rest rooms share the level-01 door sprites, and any other room type gets the
	 * sandstone ones. Doors sit 10 pixels left of their column edge on row 1.
	 */
	private void renderDoor(Door door, int layerBaseLevel) {
		if (door.open) {
			if (door.roomType == Tile.STONE_ROOM || door.roomType == Tile.REST_ROOM) {
				batch.draw(doorOpen, door.x*32 - 10, -(32 + layerBaseLevel*32));
			} else {
				batch.draw(sandStoneDoorOpen, door.x*32 - 10, -(32 + layerBaseLevel*32));
			}
		} else {
			if (door.roomType == Tile.STONE_ROOM || door.roomType == Tile.REST_ROOM) {
				batch.draw(doorClosed, door.x*32 - 10, -(32 + layerBaseLevel*32));
			} else {
				batch.draw(sandStoneDoorClosed, door.x*32 - 10, -(32 + layerBaseLevel*32));
			}
		}
	}
	
	private void renderTreasureChest(TreasureChest chest, int layerBaseLevel) {
		if (chest.open) {
			// The chest's x is a float column, so 2.5 draws at 80 pixels.
			batch.draw(chestOpen, chest.x*32.0f, -(32 + layerBaseLevel*32));
		} else {
			batch.draw(chestClosed, chest.x*32.0f, -(32 + layerBaseLevel*32));
		}
	}
	
	private void renderTrap(Trap trap, int layerBaseLevel) {
		// The open sprite shows only during the first second after triggeredSince, measured on
		// DungeonGod.stateTime. After that, the trap looks hidden again even while triggered stays
		// true.
		if (trap.triggered && DungeonGod.stateTime - trap.triggeredSince < 1.0f) {
			batch.draw(trapTriggered, trap.x*32.0f, -(32 + layerBaseLevel*32));
		} else {
			batch.draw(trapHidden, trap.x*32.0f, -(32 + layerBaseLevel*32));
		}
	}
	
}

/*
 * Builds and holds one 16-by-3 tile strip of the dungeon, one per level. The constructor fills it
 * with soil and random stone, and each addRoom call then copies a room's tiles in, joins it to the
 * previous room with a hallway and doors, and registers triggers, magnets, monsters, chests, traps
 * or a fireplace in the shared TriggerMap, MagnetMap and MonsterMap. direction, lastX and
 * lastWidth carry the strip's open edge from one addRoom call to the next. World positions use 32
 * pixels per column and a base y of -(level*3)*32, so level, set by Map.addLayer, decides where
 * every object lands.
 */
package com.zalnovio.dungeongod.tile;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.zalnovio.dungeongod.magnet.Magnet;
import com.zalnovio.dungeongod.magnet.MagnetMap;
import com.zalnovio.dungeongod.monster.Monster;
import com.zalnovio.dungeongod.monster.MonsterMap;
import com.zalnovio.dungeongod.objects.Door;
import com.zalnovio.dungeongod.objects.FirePlace;
import com.zalnovio.dungeongod.objects.Portal;
import com.zalnovio.dungeongod.objects.Trap;
import com.zalnovio.dungeongod.objects.TreasureChest;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.trigger.DownstairsAction;
import com.zalnovio.dungeongod.trigger.FirePlaceAction;
import com.zalnovio.dungeongod.trigger.OpenChestTrigger;
import com.zalnovio.dungeongod.trigger.OpenDoorAction;
import com.zalnovio.dungeongod.trigger.PortalAction;
import com.zalnovio.dungeongod.trigger.StopAction;
import com.zalnovio.dungeongod.trigger.TrapAction;
import com.zalnovio.dungeongod.trigger.Trigger;
import com.zalnovio.dungeongod.trigger.TriggerMap;
import com.zalnovio.dungeongod.ui.UI;
import com.zalnovio.dungeongod.ui.UIRoom;
import com.evtano.dungeongod.character.Hero;

public class Layer {
	/**
	 * Values for direction; direction stays -1 until the second room is added, which always picks
	 * one of these.
	 */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	/**
	 * lastX is a tile column whose meaning follows direction: the left column of the last room
	 * while direction is -1 or LEFT, and the column just past its right end when RIGHT; lastWidth
	 * is that room's width.
	 */
	public int lastX, lastWidth;
	public static final int LAYER_WIDTH = 16;
	public static final int LAYER_HEIGHT = 3;
	/**
	 * All three grids are indexed [column][row] with columns 0-15 and rows 0-2; row 1 is the row
	 * hallways, traps and stairs edit, addRoom overwrites rows 0 and 1, and row 2 keeps what
	 * fillWithRandom put there.
	 */
	public int[][] tileType;
	public int[][] tileSet;
	public int[][] tileVariation;
	/**
	 * Index of this strip in Map, set by Map.addLayer; e.g. level 2 gives a base y of -192 and
	 * floor objects at -224.
	 */
	public int level;

	public Array<Door> doors;
	public Array<TreasureChest> treasures;
	public Array<Trap> traps;
	public Array<FirePlace> firePlaces;
	public Portal portal;

	/**
	 * Tile columns of the stairs; -1 means none.
	 */
	public int stairsDown = -1;
	public int stairsUp = -1;

	public int direction;
	/**
	 * Rooms added so far; Map reads it to spot the first room of a layer.
	 */
	public int roomCount;

	public Layer() {
		tileType = new int[LAYER_WIDTH][LAYER_HEIGHT];
		tileVariation = new int[LAYER_WIDTH][LAYER_HEIGHT];
		tileSet = new int[LAYER_WIDTH][LAYER_HEIGHT];
		doors = new Array<Door>();
		treasures = new Array<TreasureChest>();
		traps = new Array<Trap>();
		firePlaces = new Array<FirePlace>();
		// tileSet is not filled here, so it stays all zero until rooms are copied in.
		fillWithRandom();
		direction = -1;
		roomCount = 0;
	}

	/**
	 * Advances each fireplace and, once one is placed, the portal by the frame time; Map.update
	 * calls this for every layer.
	 */
	public void update(float deltaTime) {
		for (int i = 0; i < firePlaces.size; i++) {
			FirePlace firePlace = firePlaces.get(i);
			firePlace.update(deltaTime);
		}
		if (portal != null) {
			portal.update(deltaTime);
		}
	}

	/**
	 * Resets every tile to type with variation 0; tileSet is left as it is.
	 */
	public void fillWithType(int type) {
		for (int x = 0; x < LAYER_WIDTH; x++) {
			for (int y = 0; y < LAYER_HEIGHT; y++) {
				tileType[x][y] = type;
				tileVariation[x][y] = 0;
			}
		}
	}

	public void fillWithRandom() {
		for (int x = 0; x < LAYER_WIDTH; x++) {
			for (int y = 0; y < LAYER_HEIGHT; y++) {
				tileType[x][y] = Tile.SOIL;
				// MathUtils.random(int) includes its bound, so variation is 0, 1 or 2 and each
				// roll below takes one of 101 values from 0 to 100.
				tileVariation[x][y] = MathUtils.random(2);
				if (y == LAYER_HEIGHT - 1) {
					// Row 2 turns to stone on 50 of the 101 rolls.
					if (MathUtils.random(100) > 50) {
						tileType[x][y] = Tile.STONE;
					}
				} else if (y == LAYER_HEIGHT - 2) {
					// Row 1 turns to stone only on 99 or 100, 2 of 101 rolls, so it is almost all
					// soil.
					if (MathUtils.random(100) > 98) {
						tileType[x][y] = Tile.STONE;
					}
				} else {
					// Row 0 turns to stone on 10 of 101 rolls.
					if (MathUtils.random(100) > 90) {
						tileType[x][y] = Tile.STONE;
					}
				}
			}
		}
	}

	/**
	 * Columns currentX to currentX+width-1 must lie within 0-15, or the copy throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void addRoom(UIRoom room) {

		for (int x = room.currentX; x < room.currentX + room.width; x++) {
				tileSet[x][0] = room.tileSet[x - room.currentX][0];
				tileSet[x][1] = room.tileSet[x - room.currentX][1];
				tileType[x][0] = room.tileType[x - room.currentX][0];
				tileType[x][1] = room.tileType[x - room.currentX][1];
				tileVariation[x][0] = room.tileVariation[x - room.currentX][0];
				tileVariation[x][1] = room.tileVariation[x - room.currentX][1];
		}

		// On the second room the side is fixed: a start right of the first room's left column
		// means RIGHT, anything else LEFT. For RIGHT, lastX moves to the first room's right end,
		// e.g. a first room at 4 width 3 leaves lastX 4, and a second room at 9 sets RIGHT and
		// lastX 7.
		if (roomCount >= 1 && direction == -1) {
			if (lastX < room.currentX) {
				direction = RIGHT;
				lastX += lastWidth;
			} else {
				direction = LEFT;
			}
		}
		if (direction != -1) {
			if (direction == LEFT) {
				// LEFT: the gap runs from the new room's right end up to lastX, e.g. lastX 4 and a
				// room at 0 width 3 give a one-column hallway at 3.
				if (lastX - (room.currentX + room.width) >= 1) {
					placeHallway(room.currentX + room.width,
							lastX - (room.currentX + room.width), true);
				}
			} else {
				// RIGHT: the gap runs from lastX to the new room's start, e.g. lastX 7 and a room
				// at 9 give a hallway on columns 7 and 8.
				if ((room.currentX - lastX) >= 1) {
					placeHallway(lastX, room.currentX - lastX, true);
				}
			}
			// The previous room's open edge gets a door whether or not a hallway was needed.
			addDoor(lastX);
		}

		// The new room gets a door on the side facing the previous one, and lastX moves to its far
		// edge for the next call.
		if (direction == LEFT) {
			addDoor(room.currentX + room.width);
			lastX = room.currentX;
			lastWidth = room.width;
		} else if (direction == RIGHT) {
			addDoor(room.currentX);
			lastX = room.currentX + room.width;
			lastWidth = room.width;
		} else {
			// The first room records its left column and adds no door.
			lastX = room.currentX;
			lastWidth = room.width;
		}
		// addTriggers calls removeStopTriggers first and then adds stop triggers at this room's
		// two edges.
		addTriggers(room);
		addMagnets(room);

		// Only stone and sandstone rooms get monsters and chests; rest rooms get a fireplace at
		// their left column instead.
		if (room.roomType == UI.ROOM_STONE
				|| room.roomType == UI.ROOM_SANDSTONE) {
			addMonsters(room);
			addTreasures(room);
		}

		if (room.roomType == UI.ROOM_REST) {
			addFirePlace(room.currentX);
		}

		// Counted last, so the direction test above sees the number of earlier rooms.
		roomCount++;
	}

	/**
	 * Idle-point magnets spread across the room at base y - 16: one at the centre for widths 2-3,
	 * two at 30% and 60% for 4-5, four at 20% to 80% for 6-7, none for other widths. E.g. a room
	 * at column 5 width 4 gets x 198.4 and 236.8.
	 */
	private void addMagnets(UIRoom room) {
		if (room.width == 2 || room.width == 3) {
			Magnet magnet = new Magnet(new Rectangle(room.currentX * 32
					+ room.width * 32 * 0.5f, -(level * 3) * 32 - 16, 4, 4),
					Magnet.IDLE_POINT);
			MagnetMap.instance().magnets.add(magnet);
		} else if (room.width == 4 || room.width == 5) {
			for (int i = 0; i < 2; i++) {
				Magnet magnet = new Magnet(new Rectangle(room.currentX * 32
						+ room.width * 32 * (0.3f * (i + 1)), -(level * 3) * 32
						- 16, 4, 4), Magnet.IDLE_POINT);
				MagnetMap.instance().magnets.add(magnet);
			}
		} else if (room.width == 6 || room.width == 7) {
			for (int i = 0; i < 4; i++) {
				Magnet magnet = new Magnet(new Rectangle(room.currentX * 32
						+ room.width * 32 * (0.2f * (i + 1)), -(level * 3) * 32
						- 16, 4, 4), Magnet.IDLE_POINT);
				MagnetMap.instance().magnets.add(magnet);
			}
		}
	}

	/**
	 * Room type 0 spawns blobs and type 2 spawns skeletons. Widths 2-3 get one,
	 * 4-5 get two, 6-7 get three, and other widths get none. Each x comes from its own slice of
	 * the room, and y is the layer floor.
	 */
	private void addMonsters(UIRoom room) {
		// strength stays 0 below level 2; from level 2 a roll on 0-100 checked against the limits
		// below can raise it to 1, and level 8 or more always gives 1.
		if (room.width == 2 || room.width == 3) {
			if (room.roomType == UI.ROOM_STONE) {
				int strength = 0;
				int roll = MathUtils.random(100);
				if (level < 2) {
					strength = 0;
				} else if (level < 4 && roll < 25) {
					strength = 1;
				} else if (level < 6 && roll < 50) {
					strength = 1;
				} else if (level < 8 && roll < 75) {
					strength = 1;
				} else if (level >= 8) {
					strength = 1;
				}
				Monster monster = new Monster(Monster.BLOB, strength);
				// x is a pixel position from 10 px into the room to one column short of its end,
				// e.g. a room at column 2 width 3 gives 74 to 128.
				monster.x = MathUtils
						.random(room.currentX * 32 + 10, (room.currentX + room.width) * 32
								- 32);
				// Floor y, the same as the bottom of this layer's triggers.
				monster.y = -(level * 3) * 32 - 32;
				MonsterMap.instance().monsters.add(monster);
			} else if (room.roomType == UI.ROOM_SANDSTONE) {
				// Skeletons stay at strength 0 below level 5, and at level 8 or more only a roll
				// below 75 gives 1.
				int strength = 0;
				int roll = MathUtils.random(100);
				if (level < 5) {
					strength = 0;
				} else if (level < 7 && roll < 25) {
					strength = 1;
				} else if (level < 8 && roll < 50) {
					strength = 1;
				} else if (level >= 8 && roll < 75) {
					strength = 1;
				}
				Monster monster = new Monster(Monster.SKELETON, strength);
				monster.x = MathUtils
						.random(room.currentX * 32 + 10, (room.currentX + room.width) * 32
								- 32);
				monster.y = -(level * 3) * 32 - 32;
				MonsterMap.instance().monsters.add(monster);
			}
		} else if (room.width == 4 || room.width == 5) {
			if (room.roomType == UI.ROOM_STONE) {
				for (int i = 0; i < 2; i++) {
					int strength = 0;
					int roll = MathUtils.random(100);
					if (level < 2) {
						strength = 0;
					} else if (level < 4 && roll < 25) {
						strength = 1;
					} else if (level < 6 && roll < 50) {
						strength = 1;
					} else if (level < 8 && roll < 75) {
						strength = 1;
					} else if (level >= 8) {
						strength = 1;
					}
					Monster monster = new Monster(Monster.BLOB,
							strength);
					// Each of the two monsters gets its own half, e.g. a room at column 2 width 4
					// gives 74 to 96 for the first and 138 to 160 for the second.
					monster.x = MathUtils.random((room.currentX + room.width
							* (0.5f * i)) * 32 + 10, (room.currentX + room.width
							* (0.5f * (i + 1))) * 32 - 32);
					monster.y = -(level * 3) * 32 - 32;
					MonsterMap.instance().monsters.add(monster);
				}
			} else if (room.roomType == UI.ROOM_SANDSTONE) {
				for (int i = 0; i < 2; i++) {
					int strength = 0;
					int roll = MathUtils.random(100);
					if (level < 5) {
						strength = 0;
					} else if (level < 7 && roll < 25) {
						strength = 1;
					} else if (level < 8 && roll < 50) {
						strength = 1;
					} else if (level >= 8 && roll < 75) {
						strength = 1;
					}
					Monster monster = new Monster(Monster.SKELETON,
							strength);
					monster.x = MathUtils.random((room.currentX + room.width
							* (0.5f * i)) * 32 + 10, (room.currentX + room.width
							* (0.5f * (i + 1))) * 32 - 32);
					monster.y = -(level * 3) * 32 - 32;
					MonsterMap.instance().monsters.add(monster);
				}
			}
		} else if (room.width == 6 || room.width == 7) {
			if (room.roomType == UI.ROOM_STONE) {
				for (int i = 0; i < 3; i++) {
					int strength = 0;
					int roll = MathUtils.random(100);
					if (level < 2) {
						strength = 0;
					} else if (level < 4 && roll < 25) {
						strength = 1;
					} else if (level < 6 && roll < 50) {
						strength = 1;
					} else if (level < 8 && roll < 75) {
						strength = 1;
					} else if (level >= 8) {
						strength = 1;
					}
					Monster monster = new Monster(Monster.BLOB,
							strength);
					// Slices are 30% of the width each, so the last tenth of the room never gets a
					// spawn, e.g. column 0 width 6 gives about 10 to 25.6, 67.6 to 83.2 and 125.2
					// to 140.8.
					monster.x = MathUtils.random((room.currentX + room.width
							* (0.3f * i)) * 32 + 10, (room.currentX + room.width
							* (0.3f * (i + 1))) * 32 - 32);
					monster.y = -(level * 3) * 32 - 32;
					MonsterMap.instance().monsters.add(monster);
				}
			} else if (room.roomType == UI.ROOM_SANDSTONE) {
				for (int i = 0; i < 3; i++) {
					int strength = 0;
					int roll = MathUtils.random(100);
					if (level < 5) {
						strength = 0;
					} else if (level < 7 && roll < 25) {
						strength = 1;
					} else if (level < 8 && roll < 50) {
						strength = 1;
					} else if (level >= 8 && roll < 75) {
						strength = 1;
					}
					Monster monster = new Monster(Monster.SKELETON,
							strength);
					monster.x = MathUtils.random((room.currentX + room.width
							* (0.3f * i)) * 32 + 10, (room.currentX + room.width
							* (0.3f * (i + 1))) * 32 - 32);
					monster.y = -(level * 3) * 32 - 32;
					MonsterMap.instance().monsters.add(monster);
				}
			}
		}
	}

	/**
	 * At most one chest per room, at a random column inside it; the roll on 0-100 must fall below
	 * 20, 50 or 75 for stone and 50, 75 or 95 for sandstone as width rises through 2-3, 4-5 and
	 * 6-7, so e.g. a narrow stone room gets one on 20 of 101 rolls.
	 */
	private void addTreasures(UIRoom room) {
		if (room.roomType == UI.ROOM_STONE) {
			if (room.width == 2 || room.width == 3) {
				if (MathUtils.random(100) < 20) {
					addTreasureChest(MathUtils.random(room.currentX,
							room.currentX + room.width - 1));
				}
			} else if (room.width == 4 || room.width == 5) {
				if (MathUtils.random(100) < 50) {
					addTreasureChest(MathUtils.random(room.currentX,
							room.currentX + room.width - 1));
				}
			} else if (room.width == 6 || room.width == 7) {
				if (MathUtils.random(100) < 75) {
					addTreasureChest(MathUtils.random(room.currentX,
							room.currentX + room.width - 1));
				}
			}
		} else if (room.roomType == UI.ROOM_SANDSTONE) {
			if (room.width == 2 || room.width == 3) {
				if (MathUtils.random(100) < 50) {
					addTreasureChest(MathUtils.random(room.currentX,
							room.currentX + room.width - 1));
				}
			} else if (room.width == 4 || room.width == 5) {
				if (MathUtils.random(100) < 75) {
					addTreasureChest(MathUtils.random(room.currentX,
							room.currentX + room.width - 1));
				}
			} else if (room.width == 6 || room.width == 7) {
				if (MathUtils.random(100) < 95) {
					addTreasureChest(MathUtils.random(room.currentX,
							room.currentX + room.width - 1));
				}
			}
		}
	}

	/**
	 * Both triggers are 2 px wide, one at the room's left edge and one starting 4 px inside its
	 * right edge; both are set alwaysActive and tagged with GameStatus.currentLevel rather than
	 * this layer's level.
	 */
	private void addTriggers(UIRoom room) {
		TriggerMap.instance().removeStopTriggers();
		Trigger trigger = new Trigger(new Rectangle((room.currentX + room.width)
				* 32 - 4, -(level * 3) * 32 - 32, 2, 32), new StopAction(),
				GameStatus.currentLevel);
		trigger.alwaysActive = true;
		TriggerMap.instance().triggers.add(trigger);
		trigger = new Trigger(new Rectangle(room.currentX * 32,
				-(level * 3) * 32 - 32, 2, 32), new StopAction(),
				GameStatus.currentLevel);
		trigger.alwaysActive = true;
		TriggerMap.instance().triggers.add(trigger);
	}

	/**
	 * In row 1 the first column gets HALLWAY_LEFT, the last gets HALLWAY_RIGHT and those between
	 * get HALLWAY_MIDDLE. A width below 2 writes column x only.
	 */
	public void placeHallway(int x, int width, boolean traps) {
		// Widths of 0 or less also fall into this branch.
		if (width < 2) {
			tileType[x][1] = Tile.HALLWAY_LEFT;
			tileVariation[x][1] = MathUtils.random(Tile.HALLWAY_VARIATIONS - 1);
		} else if (width == 2) {
			tileType[x][1] = Tile.HALLWAY_LEFT;
			tileType[x + 1][1] = Tile.HALLWAY_RIGHT;
			tileVariation[x][1] = MathUtils.random(Tile.HALLWAY_VARIATIONS - 1);
			tileVariation[x + 1][1] = MathUtils.random(Tile.HALLWAY_VARIATIONS - 1);
		} else if (width > 2) {
			tileType[x][1] = Tile.HALLWAY_LEFT;
			for (int i = 0; i < width - 2; i++) {
				tileType[x + i + 1][1] = Tile.HALLWAY_MIDDLE;
			}
			tileType[x + width - 1][1] = Tile.HALLWAY_RIGHT;
			tileVariation[x][1] = MathUtils.random(Tile.HALLWAY_VARIATIONS - 1);
			for (int i = 0; i < width - 2; i++) {
				tileVariation[x + i + 1][1] = MathUtils.random(Tile.HALLWAY_VARIATIONS - 1);
			}
			tileVariation[x + width - 1][1] = MathUtils.random(Tile.HALLWAY_VARIATIONS - 1);
		}
		// One idle-point magnet at the hallway's centre, e.g. x 3 width 2 gives 128.
		Magnet magnet = new Magnet(new Rectangle(x * 32 + width * 32 * 0.5f,
				-(level * 3) * 32 - 16, 4, 4), Magnet.IDLE_POINT);
		MagnetMap.instance().magnets.add(magnet);
		if (traps) {
			addTraps(x, width);
		}
	}

	/**
	 * Columns x to x+width-2 each get a trap on 75 of 101 rolls, so the last hallway column never
	 * does and a one-column hallway gets none.
	 */
	private void addTraps(int x, int width) {
		for (int tx = x; tx < x + width - 1; tx++) {
			if (MathUtils.random(100) < 75) {
				addTrap(tx);
			}
		}
	}

	/**
	 * No bounds or type check.
	 */
	public void setTile(int x, int y, int type, int variation) {
		tileType[x][y] = type;
		tileVariation[x][y] = variation;
	}

	/**
	 * Only soil counts as free; any other type does not.
	 */
	public boolean tileFree(int x, int y) {
		if (tileType[x][y] == Tile.SOIL) {
			return true;
		}
		return false;
	}

	/**
	 * Places a closed door on the left edge of column x: its 16-px trigger spans 8 px either side
	 * of x*32 and its DOORS magnet sits on x*32 at mid height.
	 */
	public void addDoor(int x) {
		Door door = new Door();
		door.x = x;
		door.open = false;
		doors.add(door);
		Trigger trigger = new Trigger(new Rectangle(x * 32 - 8,
				-(level * 3) * 32 - 32, 16, 32), new OpenDoorAction(door),
				GameStatus.currentLevel);
		TriggerMap.instance().triggers.add(trigger);
		Magnet magnet = new Magnet(new Rectangle(x * 32, -(level * 3) * 32
				- 16, 4, 4), Magnet.DOORS);
		MagnetMap.instance().magnets.add(magnet);

		// roomType is copied from tileSet row 1 at x, so a door on a column no room filled gets 0.
		door.roomType = tileSet[x][1];
		door.trigger = trigger;
		door.magnet = magnet;
	}

	/**
	 * The 6-px trigger starts at x*32+31, at the right edge of column x; adding to firePlaces is
	 * what lets update advance it.
	 */
	public void addFirePlace(int x) {
		FirePlace firePlace = new FirePlace(x);
		Trigger trigger = new Trigger(new Rectangle(x * 32 + 31, -(level * 3)
				* 32 - 32, 6, 32), new FirePlaceAction(firePlace),
				GameStatus.currentLevel);
		TriggerMap.instance().triggers.add(trigger);
		firePlaces.add(firePlace);
	}

	public void addTreasureChest(int x) {
		// Always low value; the trigger spans 16 px from 7 px into the column, the TREASURE magnet
		// sits 13 px in, and both are stored on the chest.
		TreasureChest chest = new TreasureChest(x, TreasureChest.LOW_VALUE);
		treasures.add(chest);
		Trigger trigger = new Trigger(new Rectangle(x * 32 + 7, -(level * 3)
				* 32 - 32, 16, 32), new OpenChestTrigger(chest),
				GameStatus.currentLevel);
		TriggerMap.instance().triggers.add(trigger);
		Magnet magnet = new Magnet(new Rectangle(x * 32 + 13, -(level * 3) * 32
				- 16, 4, 4), Magnet.TREASURE);
		MagnetMap.instance().magnets.add(magnet);

		chest.trigger = trigger;
		chest.magnet = magnet;
	}

	public void addTrap(int x) {
		// The 20-px trigger starts 6 px into the column and the magnet 13 px in; both are kept on
		// the trap.
		Trap trap = new Trap(x, Trap.SEVERITY_LOW);
		trap.y = -(level * 3) * 32 - 32;
		traps.add(trap);
		// Row-1 variation at x is reset to 0 for the trapped tile.
		tileVariation[x][1] = 0;
		Trigger trigger = new Trigger(new Rectangle(x * 32 + 6,
				-(level * 3) * 32 - 32, 20, 32), new TrapAction(trap),
				GameStatus.currentLevel);
		TriggerMap.instance().triggers.add(trigger);
		Magnet magnet = new Magnet(new Rectangle(x * 32 + 13, -(level * 3) * 32
				- 16, 4, 4), Magnet.TREASURE);
		MagnetMap.instance().magnets.add(magnet);

		trap.trigger = trigger;
		trap.magnet = magnet;
	}

	/**
	 * Replaces the portal field that update advances; the trigger and magnet are registered but
	 * not kept on the portal.
	 */
	public void addPortal(int x) {
		portal = new Portal();
		portal.x = x;
		Trigger trigger = new Trigger(new Rectangle(x * 32 + 7, -(level * 3)
				* 32 - 32, 16, 32), new PortalAction(), GameStatus.currentLevel);
		TriggerMap.instance().triggers.add(trigger);
		Magnet magnet = new Magnet(new Rectangle(x * 32 + 13, -(level * 3) * 32
				- 16, 4, 4), Magnet.PORTAL);
		MagnetMap.instance().magnets.add(magnet);
	}

	public void addStairsUp(int x) {
		// Only the column is stored; the matching addStairsDown call on the layer above carries
		// the trigger.
		stairsUp = x;
	}

	/**
	 * Needs GameStatus.hero set by newGame. A walking hero stops, facing the same way.
	 */
	public void addStairsDown(int x) {
		stairsDown = x;
		// Magnet 15 px into the column; the 20-px DownstairsAction trigger starts 6 px in.
		Magnet magnet = new Magnet(new Rectangle(x * 32 + 15, -(level * 3) * 32
				- 16, 4, 4), Magnet.DOWNSTAIRS);
		MagnetMap.instance().magnets.add(magnet);
		Trigger trigger = new Trigger(new Rectangle(x * 32 + 6, -(level * 3)
				* 32 - 32, 20, 32), new DownstairsAction(),
				GameStatus.currentLevel);
		TriggerMap.instance().triggers.add(trigger);
		if (GameStatus.hero.state == Hero.WALKING_LEFT) {
			GameStatus.hero.setState(Hero.IDLE_LEFT);
		}
		if (GameStatus.hero.state == Hero.WALKING_RIGHT) {
			GameStatus.hero.setState(Hero.IDLE_RIGHT);
		}
	}

	/**
	 * Scans the room's columns left to right for the first whose row-1 tileType is 20 or more,
	 * limited on RIGHT to columns from lastX - lastWidth and otherwise to columns before lastX +
	 * lastWidth; returns 0 when none matches, which reads the same as column 0.
	 */
	public int getIntersection(UIRoom room) {
		int intersection = 0;
		for (int x = room.currentX; x < room.currentX + room.width; x++) {
			if (direction == RIGHT) {
				if (tileType[x][1] >= 20 && x >= lastX - lastWidth) {
					intersection = x;
					break;
				}
			} else {
				if (tileType[x][1] >= 20 && x < lastX + lastWidth) {
					intersection = x;
					break;
				}
			}
		}
		return intersection;
	}
}

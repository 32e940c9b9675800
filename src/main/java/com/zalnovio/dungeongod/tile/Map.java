/*
 * Keeps the dungeon's layers in order and sends room work to the one at GameStatus.currentLevel,
 * which must already exist. addLayer numbers layers with its own counter. validateCurrentRoom
 * marks a candidate room valid or not, addRoom places it and, for a layer's first room, joins it
 * by stairs to the layer above, and spawnPortal puts a portal in the last room.
 */
package com.zalnovio.dungeongod.tile;

import com.badlogic.gdx.utils.Array;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.ui.UIRoom;

public class Map {

	public Array<Layer> layers;
	public int currentLevel = 0;
	public static Map instance;

	public Map() {
		layers = new Array<Layer>(true, 16);
	}

	public void addLayer(Layer layer) {
		layer.level = currentLevel;
		layers.add(layer);
		currentLevel++;
	}

	public void update(float deltaTime) {
		for (int i = 0; i < layers.size; i++) {
			Layer layer = layers.get(i);
			layer.update(deltaTime);
		}
	}

	public Tile getTile(int worldX, int worldY) {
		return null;
	}

	/**
	 * Valid only if rows 0 and 1 are soil across the room, it lies on the layer's growth side, a
	 * lower layer's first room overlaps the last room above, and it costs no more than the gold
	 * held.
	 */
	public void validateCurrentRoom(UIRoom currentRoom) {
		boolean valid = true;
		Layer layer = layers.get(GameStatus.currentLevel);
		Layer previousLayer = null;
		if (GameStatus.currentLevel >= 1) {
			previousLayer = layers.get(GameStatus.currentLevel - 1);
		}
		for (int x = currentRoom.currentX; x < currentRoom.currentX + currentRoom.width; x++) {
			if (valid) {
				if (layer.tileFree(x, 0) == false
						|| (layer.tileFree(x, 1) == false)) {
					valid = false;
				}
			}
		}

		if (layer.direction != -1) {
			if (layer.direction == Layer.LEFT) {
				if (currentRoom.currentX > layer.lastX) {
					valid = false;
				}
			}
			if (layer.direction == Layer.RIGHT) {
				if (currentRoom.currentX < layer.lastX) {
					valid = false;
				}
			}
		}

		// E.g. if the layer above grew RIGHT with lastX 10 and lastWidth 4, its last room is
		// columns 6-9, so the new room must start before 10 and end after 6.
		if (layer.roomCount == 0 && previousLayer != null) {
			if (previousLayer.direction == Layer.RIGHT) {
				if (currentRoom.currentX >= previousLayer.lastX) {
					valid = false;
				} else if (currentRoom.currentX + currentRoom.width <= previousLayer.lastX
						- previousLayer.lastWidth) {
					valid = false;
				}

			} else if (previousLayer.direction == Layer.LEFT) {
				if (currentRoom.currentX + currentRoom.width <= previousLayer.lastX) {
					valid = false;
				} else if (currentRoom.currentX >= previousLayer.lastX
						+ previousLayer.lastWidth) {
					valid = false;
				}
			}
		}
		if (currentRoom.roomCost > GameStatus.gold) {
			valid = false;
		}

		currentRoom.valid = valid;
	}

	/**
	 * On RIGHT, lastX-1 is the last room's rightmost column; on LEFT, lastX+1 is its second
	 * column.
	 */
	public void spawnPortal() {
		Layer layer = layers.get(GameStatus.currentLevel);
		if (layer.direction == Layer.LEFT) {
			layer.addPortal(layer.lastX + 1);
		} else if (layer.direction == Layer.RIGHT) {
			layer.addPortal(layer.lastX - 1);
		} else {
			layer.addPortal(layer.lastX);
		}
	}

	public void addRoom(UIRoom room) {
		int intersect = -1;
		Layer layer = layers.get(GameStatus.currentLevel);
		if (layer.roomCount == 0 && GameStatus.currentLevel >= 1) {
			Layer previousLayer = layers.get(GameStatus.currentLevel - 1);
			if (previousLayer.direction == Layer.RIGHT) {
				layer.addStairsUp(room.currentX + room.width - 1);
				previousLayer.addStairsDown(previousLayer.lastX - 1);
				previousLayer.tileVariation[previousLayer.lastX - 1][1] = 1;
			} else {
				layer.addStairsUp(room.currentX);
				previousLayer.addStairsDown(previousLayer.lastX);
				previousLayer.tileVariation[previousLayer.lastX][1] = 1;
			}
			intersect = 5;
		}
		layer.addRoom(room);
		if (intersect != -1) {
			// Set after layer.addRoom, which copies the room's variations over row 1 and would
			// otherwise overwrite this.
			layer.tileVariation[layer.stairsUp][1] = 1;
		}
	}

	public void addNextLayer() {
		addLayer(new Layer());
	}
}

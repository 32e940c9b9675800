/*
 * Exposes a constructor taking a ShaderProgram and a renderTile method taking a Tile; both bodies
 * are empty.
 */
package com.zalnovio.dungeongod.renderer;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.zalnovio.dungeongod.tile.Tile;

public class TileRenderer {
	
	ShaderProgram shader;

	public TileRenderer(ShaderProgram shader) {
	}

	public void renderTile (Tile tile) {
	}
}

/*
 * Desktop launcher that sets up a 1024x640 vsynced GL20 window. Before the application is created,
 * it packs the images under assets/gfx into texture atlases written back to the same folder. It
 * then starts the game.
 */
package com.zalnovio.dungeongod;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.tools.imagepacker.TexturePacker;

public class DungeonGodDesktop {
  public static void main(String[] argv) {
	  LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
	  config.title = "My Little Dungeon";
	  config.width = 1024;
	  config.height = 640;
	  config.vSyncEnabled = true;
	  config.useGL20 = true;
	  
	  TexturePacker.Settings settings = new TexturePacker.Settings();
	  settings.padding = 2;
	  settings.maxWidth = 1024;
	  settings.maxHeight = 1024;
	  // Incremental packing lets the packer skip work when its inputs are unchanged.
	  settings.incremental = true;
	  settings.stripWhitespace = false;
	  // Nearest filtering keeps pixel art sharp when it is scaled instead of blurring it.
	  settings.defaultFilterMin = Texture.TextureFilter.Nearest;
	  settings.defaultFilterMag = Texture.TextureFilter.Nearest;
	  TexturePacker.process(settings, "assets/gfx", "assets/gfx");
	  
	  new LwjglApplication(new DungeonGod(), config);
  }
}

/*
 * Draws debug overlays by stretching the atlas region "square" into tinted rectangles over each
 * trigger or magnet boundary, then over the hero's matching boundary. Each public method runs its
 * own begin/end on the shared batch, so it must be called outside any other open pass, and each
 * resets the tint to white before end.
 */
package com.zalnovio.dungeongod.renderer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalnovio.dungeongod.magnet.Magnet;
import com.zalnovio.dungeongod.magnet.MagnetMap;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.trigger.Trigger;
import com.zalnovio.dungeongod.trigger.TriggerMap;

public class TriggerDebugRenderer {

	SpriteBatch batch;
	OrthographicCamera camera;
	
	TextureRegion square;
	
	/**
	 * Arguments come as camera then batch, the reverse order of MonsterRenderer's constructor.
	 */
	public TriggerDebugRenderer(OrthographicCamera camera, SpriteBatch batch, TextureAtlas atlas) {
		this.batch = batch;
		this.camera = camera;
		loadAssets(atlas);
	}
	
	private void loadAssets (TextureAtlas atlas) {
		square = atlas.findRegion("square");
	}
	
	public void renderTriggerMap (TriggerMap triggerMap) {
		batch.begin();
		for (int i = 0; i < triggerMap.triggers.size; i++) {
			Trigger trigger = triggerMap.triggers.get(i);
			
			// Active triggers show half-transparent green and inactive ones half-transparent red.
			if (trigger.active) {
				batch.setColor(0.0f, 1.0f, 0.0f, 0.5f);
			} else {
				batch.setColor(1.0f, 0.0f, 0.0f, 0.5f);
			}
			
			batch.draw(square, trigger.boundary.x, trigger.boundary.y, trigger.boundary.width, trigger.boundary.height);
		}
		// The hero's boundary is drawn last in the same green, so it sits on top of any trigger it
		// overlaps.
		batch.setColor(0.0f, 1.0f, 0.0f, 0.5f);
		batch.draw(square, GameStatus.hero.boundary.x, GameStatus.hero.boundary.y, GameStatus.hero.boundary.width, GameStatus.hero.boundary.height);
		// SpriteBatch keeps its color across begin/end, so without this reset the next user of the
		// batch would draw tinted.
		batch.setColor(Color.WHITE);
		batch.end();
	}
	
	public void renderMagnetMap (MagnetMap magnetMap) {
		batch.begin();
		for (int i = 0; i < magnetMap.magnets.size; i++) {
			Magnet magnet = magnetMap.magnets.get(i);
			
			// Magnets are drawn opaque, magenta when active and blue-violet when inactive.
			if (magnet.active) {
				batch.setColor(1.0f, 0.0f, 1.0f, 1.0f);
			} else {
				batch.setColor(0.2f, 0.0f, 1.0f, 1.0f);
			}
			
			batch.draw(square, magnet.boundary.x, magnet.boundary.y, magnet.boundary.width, magnet.boundary.height);
		}
		
		// This draws the hero's magnetBoundary, not its regular boundary, in half-transparent
		// yellow over the magnets.
		batch.setColor(1.0f, 1.0f, 0.0f, 0.5f);
		batch.draw(square, GameStatus.hero.magnetBoundary.x, GameStatus.hero.magnetBoundary.y, GameStatus.hero.magnetBoundary.width, GameStatus.hero.magnetBoundary.height);
		batch.setColor(Color.WHITE);
		
		batch.end();
	}
}

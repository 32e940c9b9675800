/*
 * Keeps a static list of floating HoverText messages and draws them with one bitmap font. Any code
 * can queue a message through addHoverText. update drops entries whose active flag is cleared and
 * advances the rest, and renderHoverTexts draws every remaining entry in its own colour and scale
 * inside a single begin/end pair. renderHoverTexts therefore must not be called while the batch is
 * already drawing.
 */
package com.zalnovio.dungeongod.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.zalnovio.dungeongod.ui.HoverText;

public class HoverTextRenderer {
	
	/* ===== HoverText objects holder ===== */
	public static Array<HoverText> texts = new Array<HoverText>();
	
	/* ===== game renderer components ===== */
	public SpriteBatch batch;
	public OrthographicCamera camera;
	public BitmapFont font;
	
	/* ===== constructor ===== */
	public HoverTextRenderer(SpriteBatch batch, OrthographicCamera camera, TextureAtlas atlas) {
		this.batch = batch;
		this.camera = camera;
		loadAssets(atlas);
	}
	
	private void loadAssets(TextureAtlas atlas) {
		font = new BitmapFont(Gdx.files.internal("assets/fonts/wendy.fnt"), Gdx.files.internal("assets/fonts/wendy_00.png"), false);
	}
	
	public void update(float deltaTime) {
		for(int i=0; i<texts.size; i++) {
			HoverText ht = texts.get(i);
			if (!ht.active) {
				texts.removeIndex(i);
				// Step back so the entry that removeIndex shifted into slot i is checked rather
				// than skipped.
				i--;
			} else {
				ht.update(deltaTime);
			}
		}
	}
	
	/* ===== rendering hover texts ===== */
	public void renderHoverTexts() {
		batch.begin();
		for(int i=0; i<texts.size; i++) {
			HoverText ht = texts.get(i);
			font.setColor(ht.color);
			font.setScale(ht.size);
			font.draw(batch, ht.message, ht.x, ht.y);
		}
		batch.setColor(Color.WHITE);
		batch.end();
	}
	
	public static void addHoverText(HoverText ht) {
		texts.add(ht);
	}

}

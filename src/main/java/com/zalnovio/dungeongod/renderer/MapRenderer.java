/*
 * Draws the dungeon map, the hero and a tinted preview of the room being placed, all through one
 * SpriteBatch and one camera, and eases the camera vertically toward a target. update turns the
 * mouse x into a tile column for the static currentRoom and moves the camera toward cameraTarget,
 * which scrollToLayer can reset statically. renderMap sets the batch projection and draws the
 * layers, and renderHero reuses that projection to draw the hero frame and the room preview.
 * currentRoom must be assigned before update or renderHero runs, since both read it.
 */
package com.zalnovio.dungeongod.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.zalnovio.dungeongod.DungeonGod;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.tile.Layer;
import com.zalnovio.dungeongod.tile.Map;
import com.zalnovio.dungeongod.ui.HoverText;
import com.zalnovio.dungeongod.ui.UIRoom;
import com.evtano.dungeongod.character.Hero;

public class MapRenderer {
	public static final float CAMERA_SCROLL_SPEED = 50;
	LayerRenderer layerRenderer;
	public SpriteBatch batch;
	public OrthographicCamera camera;
	
	public TextureAtlas atlas;
    Animation heroWalkLeft;
    Animation heroWalkRight;
    Animation heroAttackLeft;
    Animation heroAttackRight;
    Animation heroIdleLeft;
    Animation heroIdleRight;
    Animation heroDieLeft;
    Animation heroDieRight;
	TextureRegion topLayer;
	TextureRegion bossRoom;
	
	/**
	 * Static so the static scrollToLayer can change the camera goal without an instance; update
	 * moves the camera toward it each frame.
	 */
	private static float cameraTarget;
	
	private int currentTileX;
	
	public static UIRoom currentRoom;
	
	Vector3 screenCoordinates = new Vector3();
	
	public MapRenderer(){

		batch=new SpriteBatch();
		camera=new OrthographicCamera(512, 320);
		// Each layer is 3 tiles of 32 px, so 96 px tall. With 5 layers the target is -(2*96)-32 =
		// -224, the same value scrollToLayer(2) gives.
		cameraTarget = -((GameStatus.numberOfLayers-3)*3*32)-32;
		camera.position.set(256, cameraTarget, 0);
		loadAssets();
		// Runs after loadAssets because LayerRenderer needs the atlas that loadAssets fills.
		layerRenderer=new LayerRenderer(batch, atlas);
	}
	
	private void loadAssets(){
		atlas = new TextureAtlas(Gdx.files.internal("assets/gfx/pack"));
		
		topLayer = atlas.findRegion("topLayerSet");
		
		bossRoom = atlas.findRegion("endbossRoom");
		
		// split(32, 32)[0] takes the first row of 32 px frames from the region, and each frame
		// lasts 0.15 s.
		heroWalkLeft = new Animation(0.15f, atlas.findRegion("heroWalkLeft").split(32, 32)[0]);
		
		heroWalkRight = new Animation(0.15f, atlas.findRegion("heroWalkRight").split(32, 32)[0]);
		
		heroIdleLeft = new Animation(0.3f, atlas.findRegion("heroIdleLeft").split(32, 32)[0]);
		
		heroIdleRight = new Animation(0.3f, atlas.findRegion("heroIdleRight").split(32, 32)[0]);
		
		heroDieLeft = new Animation(0.1f, atlas.findRegion("heroDieLeft").split(32, 32)[0]);
		
		heroDieRight = new Animation(0.1f, atlas.findRegion("heroDieRight").split(32, 32)[0]);
		
		heroAttackLeft = new Animation(0.15f, atlas.findRegion("heroAttackLeft").split(32, 32)[0]);
		
		heroAttackRight = new Animation(0.15f, atlas.findRegion("heroAttackRight").split(32, 32)[0]);
		

	}
	
	public void renderMap(Map map){	
		// Rebuilds camera.combined so the y that update just moved is applied before the matrix is
		// handed to the batch.
		camera.update(false);
		
		batch.setProjectionMatrix(camera.combined);
		
		batch.begin();
		// Drawn first, so the layers and the boss room drawn after it cover it wherever they
		// overlap.
		batch.draw(topLayer, 0, 32);
		
		for(int i = 0; i < map.layers.size; i++){
			Layer layer = map.layers.get(i);
			layerRenderer.renderLayer(layer);
		}
		
		// x 192 is six tiles in. With 5 layers the y is -(3*96) = -288, one layer below the lowest
		// start target.
		batch.draw(bossRoom, 192, -((GameStatus.numberOfLayers-2)*3*32));

		batch.end();
		
	}
	
	public void renderHero(Hero hero, Map map){
		//Render Hero		
		batch.begin();
		if(hero.state == Hero.IDLE_LEFT){
			batch.draw(heroIdleLeft.getKeyFrame(hero.stateTime, true), hero.x, hero.y);
		}
		else if(hero.state == Hero.IDLE_RIGHT){
			batch.draw(heroIdleRight.getKeyFrame(hero.stateTime, true), hero.x, hero.y);
		}
		else if(hero.state == Hero.WALKING_LEFT){
			batch.draw(heroWalkLeft.getKeyFrame(hero.stateTime, true), hero.x, hero.y);
		}
		else if(hero.state == Hero.WALKING_RIGHT){
			batch.draw(heroWalkRight.getKeyFrame(hero.stateTime, true), hero.x, hero.y);
		}
		else if(hero.state == Hero.RESTING_LEFT){
			// Resting reuses the walk frames at half speed.
			batch.draw(heroWalkLeft.getKeyFrame(hero.stateTime*0.5f, true), hero.x, hero.y);
		}
		else if(hero.state == Hero.RESTING_RIGHT){
			batch.draw(heroWalkRight.getKeyFrame(hero.stateTime*0.5f, true), hero.x, hero.y);
		}
		else if(hero.state == Hero.ATTACK_LEFT){
			// The attack frames show only for 0.75 s after lastAttack, measured on the global
			// DungeonGod.stateTime; after that the idle frame is drawn.
			if(DungeonGod.stateTime - hero.lastAttack < 0.75f){
				batch.draw(heroAttackLeft.getKeyFrame(hero.stateTime, true), hero.x, hero.y);
			}else{
				batch.draw(heroIdleLeft.getKeyFrame(hero.stateTime, true), hero.x, hero.y);
			}
		}
		else if(hero.state == Hero.ATTACK_RIGHT){
			if(DungeonGod.stateTime - hero.lastAttack < 0.75f){
				batch.draw(heroAttackRight.getKeyFrame(hero.stateTime, true), hero.x, hero.y);
			}else{
				batch.draw(heroIdleRight.getKeyFrame(hero.stateTime, true), hero.x, hero.y);
			}
		}
		else if(hero.state == Hero.ENTERING_DOOR_RIGHT || hero.state == Hero.LEAVING_DOOR_RIGHT || hero.state == Hero.DOWNSTAIRS_RIGHT || hero.state == Hero.NEW_LEVEL_RIGHT){
			// Door, stairs and new-level states fade the idle frame by fadingAlpha, and the colour
			// is reset at once so later draws are not faded.
			batch.setColor(1, 1, 1, hero.fadingAlpha);
			batch.draw(heroIdleRight.getKeyFrame(hero.stateTime, true), hero.x, hero.y);
			batch.setColor(Color.WHITE);
		}
		else if(hero.state == Hero.ENTERING_DOOR_LEFT || hero.state == Hero.LEAVING_DOOR_LEFT || hero.state == Hero.DOWNSTAIRS_LEFT || hero.state == Hero.NEW_LEVEL_LEFT){
			batch.setColor(1, 1, 1, hero.fadingAlpha);
			batch.draw(heroIdleLeft.getKeyFrame(hero.stateTime, true), hero.x, hero.y);
			batch.setColor(Color.WHITE);
		}
		else if (hero.state == Hero.DYING_LEFT){
			batch.draw(heroDieLeft.getKeyFrame(hero.stateTime, true), hero.x, hero.y);
		}
		else if(hero.state == Hero.DYING_RIGHT){
			batch.draw(heroDieRight.getKeyFrame(hero.stateTime, true), hero.x, hero.y);
		}
		else if (hero.state == Hero.DEAD_LEFT){
			// Non-looping at 0.45 s with 0.1 s frames gives frame index 4, or the last frame if
			// there are fewer, so the body stays still.
			batch.draw(heroDieLeft.getKeyFrame(0.45f, false), hero.x, hero.y);
		}
		else if(hero.state == Hero.DEAD_RIGHT){
			batch.draw(heroDieRight.getKeyFrame(0.45f, false), hero.x, hero.y);
		}
		
		// Called before currentRoom.valid is read, so the tint below matches the room's current
		// position.
		map.validateCurrentRoom(currentRoom);	
		
		if(currentRoom.valid){
			// Green when valid, red when not, both at 75% alpha; the tint applies to the preview
			// drawn by renderUIRoom.
			batch.setColor(0.5f, 1, 0.5f, 0.75f);
		}else{
			batch.setColor(1, 0.5f, 0.5f, 0.75f);
		}
		
		// The preview appears only once the game has started and the first camera scroll has
		// finished.
		if(GameStatus.gameStarted && !GameStatus.firstScrolling){
			layerRenderer.renderUIRoom(currentRoom);	
		}
		
		batch.setColor(Color.WHITE);
		
		batch.end();

	}
	
	public static void scrollToLayer(int layerNumber){
		// Layer 2 gives -(2*96)-32 = -224; update then moves the camera there.
		cameraTarget = -(layerNumber*3*32)-32;
	}
	
	public void update(float deltaTime){
		screenCoordinates.x = Gdx.input.getX();
		camera.unproject(screenCoordinates);
		// update(false) leaves the inverse matrix as the constructor built it, with the camera at
		// x 0, so this x runs -256..256, not 0..512. It is shifted by 256, then divided by the 32 px
		// tile width. An x of 64 gives (64+256)/32 = 10.
		currentTileX = (int)((screenCoordinates.x + 256)/32);
				
		// Pulls the column back so the room's right edge stays inside the layer: with width 3 on a
		// 16-tile layer, 15 becomes 13.
		if(currentTileX + currentRoom.width > Layer.LAYER_WIDTH){
			currentTileX = Layer.LAYER_WIDTH - currentRoom.width; 
		}
		// Checked after the upper clamp, so a negative mouse column or a room wider than the layer
		// ends at 0.
		if(currentTileX < 0){
			currentTileX = 0; 
		}
		
		currentRoom.currentX = currentTileX;
		
		// The exact comparison works because an overshoot snaps position.y to cameraTarget, which
		// stops further movement.
		if(camera.position.y != cameraTarget){
			if(camera.position.y < cameraTarget){
				camera.position.y += CAMERA_SCROLL_SPEED*deltaTime;
				// The overshoot check also ends firstScrolling, and on that first scroll it queues
				// two texts above the hero.
				if(camera.position.y > cameraTarget){
					if(GameStatus.firstScrolling){
						HoverText tinyWorldText = new HoverText("THAT TINY WORLD..", Color.WHITE, 5f);
						tinyWorldText.x = GameStatus.hero.x - 30;
						tinyWorldText.y = GameStatus.hero.y + 45;
						tinyWorldText.size = 1.5f;
						HoverTextRenderer.addHoverText(tinyWorldText);
						
						HoverText gottaGetThereText = new HoverText("GOTTA GET THERE!", Color.WHITE, 5f);
						gottaGetThereText.x = GameStatus.hero.x - 30;
						gottaGetThereText.y = GameStatus.hero.y + 35;
						gottaGetThereText.size = 1.5f;
						HoverTextRenderer.addHoverText(gottaGetThereText);
					}
					GameStatus.firstScrolling = false;
					camera.position.y = cameraTarget;
				}
			}
			else{
				// Scrolling down moves at the same 50 px/s, and its first-scroll finish shows a
				// single shorter text instead.
				camera.position.y -= CAMERA_SCROLL_SPEED*deltaTime;
				if(camera.position.y < cameraTarget){
					if(GameStatus.firstScrolling){
						HoverText text = new HoverText("DID YOU SEE THAT TINY WORLD?", Color.WHITE, 2f);
						text.x = GameStatus.hero.x;
						text.y = GameStatus.hero.y + 15;
						HoverTextRenderer.addHoverText(text);
					}
					GameStatus.firstScrolling = false;
					camera.position.y = cameraTarget;
				}
			}
		}
	}
}

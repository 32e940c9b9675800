/*
 * Turns the monster list into sprite draws each frame. The constructor cuts atlas strips into
 * Animation objects, one per monster kind, action and facing. renderMonsters opens the shared
 * SpriteBatch, walks MonsterMap.monsters, and sends each visible monster to a per-kind method
 * chosen by its type and strength. That method picks an animation from monster.state and draws one
 * frame at monster.x, monster.y. Frames are indexed by the monster's own stateTime, while attack
 * clips are timed against the global DungeonGod.stateTime, so both clocks need to be current when
 * rendering.
 */
package com.zalnovio.dungeongod.renderer;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalnovio.dungeongod.DungeonGod;
import com.zalnovio.dungeongod.monster.Monster;
import com.zalnovio.dungeongod.monster.MonsterMap;
import com.zalnovio.dungeongod.status.GameStatus;

public class MonsterRenderer {
	
	/**
	 * Supplied by the caller rather than created here; this class draws into the batch with
	 * whatever projection the batch already has.
	 */
	public SpriteBatch batch;
	public OrthographicCamera camera;

	/**
	 * Each monster kind keeps one Animation per action (walk, attack, die, idle) and facing; all
	 * are built once in loadAssets and only read afterwards.
	 */
	Animation skeletonWalkLeft, skeletonWalkRight;
	Animation skeletonAttackLeft, skeletonAttackRight;
	Animation skeletonDieLeft, skeletonDieRight;
	Animation skeletonIdleLeft, skeletonIdleRight;
	
	Animation skeleton02WalkLeft, skeleton02WalkRight;
	Animation skeleton02AttackLeft, skeleton02AttackRight;
	Animation skeleton02DieLeft, skeleton02DieRight;
	Animation skeleton02IdleLeft, skeleton02IdleRight;
	
	Animation blobGreenWalkLeft, blobGreenWalkRight;
	Animation blobGreenAttackLeft, blobGreenAttackRight;
	Animation blobGreenDieLeft, blobGreenDieRight;
	Animation blobGreenIdleLeft, blobGreenIdleRight;
	
	Animation blobRedWalkLeft, blobRedWalkRight;
	Animation blobRedAttackLeft, blobRedAttackRight;
	Animation blobRedDieLeft, blobRedDieRight;
	Animation blobRedIdleLeft, blobRedIdleRight;
	
	/**
	 * The beholder has only left-facing clips, which is why renderBeholder handles left-facing
	 * states alone.
	 */
	Animation beholderIdleLeft;
	Animation beholderAttackLeft;
	Animation beholderDieLeft;
	
	TextureRegion square;

	/**
	 * Every animation is loaded here, so every named region must already exist in the atlas when
	 * the renderer is constructed.
	 */
	public MonsterRenderer(SpriteBatch batch, OrthographicCamera camera, TextureAtlas atlas) {
		this.batch = batch;
		this.camera = camera;
		loadAssets(atlas);
	}

	/**
	 * Each region is a horizontal strip of frames: split(32, 32) cuts it into a grid of 32x32
	 * tiles and [0] keeps the top row, so frames play left to right. The first Animation argument
	 * is seconds per frame; for example, a 128-pixel strip gives four frames, and at 0.15 s each,
	 * one walk cycle lasts 0.6 s. TextureAtlas.findRegion returns null for an unknown name, so a
	 * misspelt region fails here with a NullPointerException.
	 */
	private void loadAssets (TextureAtlas atlas) {
		square = atlas.findRegion("square");
		
		// Skeleton timings are 0.15 s per frame for walk and attack, 0.3 s for idle and 0.1 s for
		// dying; the dead pose later samples the die clip at 0.5 s.
		skeletonWalkLeft = new Animation(0.15f, atlas.findRegion("skeletonWalkLeft").split(32, 32)[0]);
		skeletonWalkRight = new Animation(0.15f, atlas.findRegion("skeletonWalkRight").split(32, 32)[0]);
		skeletonIdleLeft = new Animation(0.3f, atlas.findRegion("skeletonIdleLeft").split(32, 32)[0]);
		skeletonIdleRight = new Animation(0.3f, atlas.findRegion("skeletonIdleRight").split(32, 32)[0]);
		skeletonDieLeft = new Animation(0.1f, atlas.findRegion("skeletonDieLeft").split(32, 32)[0]);
		skeletonDieRight = new Animation(0.1f, atlas.findRegion("skeletonDieRight").split(32, 32)[0]);
		skeletonAttackLeft = new Animation(0.15f, atlas.findRegion("skeletonAttackLeft").split(32, 32)[0]);
		skeletonAttackRight = new Animation(0.15f, atlas.findRegion("skeletonAttackRight").split(32, 32)[0]);

		// Same layout and timings as the first skeleton set, read from the regions whose names
		// start with skeleton2; renderMonsters uses these when a skeleton's strength is nonzero.
		skeleton02WalkLeft = new Animation(0.15f, atlas.findRegion("skeleton2WalkLeft").split(32, 32)[0]);
		skeleton02WalkRight = new Animation(0.15f, atlas.findRegion("skeleton2WalkRight").split(32, 32)[0]);
		skeleton02IdleLeft = new Animation(0.3f, atlas.findRegion("skeleton2IdleLeft").split(32, 32)[0]);
		skeleton02IdleRight = new Animation(0.3f, atlas.findRegion("skeleton2IdleRight").split(32, 32)[0]);
		skeleton02DieLeft = new Animation(0.1f, atlas.findRegion("skeleton2DieLeft").split(32, 32)[0]);
		skeleton02DieRight = new Animation(0.1f, atlas.findRegion("skeleton2DieRight").split(32, 32)[0]);
		skeleton02AttackLeft = new Animation(0.15f, atlas.findRegion("skeleton2AttackLeft").split(32, 32)[0]);
		skeleton02AttackRight = new Animation(0.15f, atlas.findRegion("skeleton2AttackRight").split(32, 32)[0]);

		// The blop01 regions feed the green blob fields and blop02 the red ones; blobs walk
		// slightly slower than skeletons, at 0.2 s per frame.
		blobGreenWalkLeft = new Animation(0.2f, atlas.findRegion("blop01WalkLeft").split(32, 32)[0]);
		blobGreenWalkRight = new Animation(0.2f, atlas.findRegion("blop01WalkRight").split(32, 32)[0]);
		blobGreenIdleLeft = new Animation(0.3f, atlas.findRegion("blop01IdleLeft").split(32, 32)[0]);
		blobGreenIdleRight = new Animation(0.3f, atlas.findRegion("blop01IdleRight").split(32, 32)[0]);
		blobGreenDieLeft = new Animation(0.1f, atlas.findRegion("blop01DieLeft").split(32, 32)[0]);
		blobGreenDieRight = new Animation(0.1f, atlas.findRegion("blop01DieRight").split(32, 32)[0]);
		blobGreenAttackLeft = new Animation(0.15f, atlas.findRegion("blop01AttackLeft").split(32, 32)[0]);
		blobGreenAttackRight = new Animation(0.15f, atlas.findRegion("blop01AttackRight").split(32, 32)[0]);

		blobRedWalkLeft = new Animation(0.2f, atlas.findRegion("blop02WalkLeft").split(32, 32)[0]);
		blobRedWalkRight = new Animation(0.2f, atlas.findRegion("blop02WalkRight").split(32, 32)[0]);
		blobRedIdleLeft = new Animation(0.3f, atlas.findRegion("blop02IdleLeft").split(32, 32)[0]);
		blobRedIdleRight = new Animation(0.3f, atlas.findRegion("blop02IdleRight").split(32, 32)[0]);
		blobRedDieLeft = new Animation(0.1f, atlas.findRegion("blop02DieLeft").split(32, 32)[0]);
		blobRedDieRight = new Animation(0.1f, atlas.findRegion("blop02DieRight").split(32, 32)[0]);
		blobRedAttackLeft = new Animation(0.15f, atlas.findRegion("blop02AttackLeft").split(32, 32)[0]);
		blobRedAttackRight = new Animation(0.15f, atlas.findRegion("blop02AttackRight").split(32, 32)[0]);
		
		// Beholder frames are 64x64, so draw(region, x, y) renders the beholder at twice a
		// skeleton's size, still anchored at its bottom-left corner; its die clip runs at 0.2 s
		// per frame.
		beholderIdleLeft = new Animation(0.3f, atlas.findRegion("anEyeOfABeholderIdle").split(64, 64)[0]);
		beholderAttackLeft = new Animation(0.15f, atlas.findRegion("anEyeOfABeholderAttack").split(64, 64)[0]);
		beholderDieLeft = new Animation(0.2f, atlas.findRegion("anEyeOfABeholderDie").split(64, 64)[0]);
		
	}

	/**
	 * Call this outside any other begin/end on this batch, since SpriteBatch.begin throws if the
	 * batch is already drawing. It walks the static MonsterMap.monsters list, and monsters whose
	 * type is not SKELETON, BLOB or BEHOLDER are skipped silently.
	 */
	public void renderMonsters (MonsterMap monsterMap) {
		// begin is called once for the whole list, so every monster goes into a single batched
		// pass.
		batch.begin();
		
		// The loop indexes the static list by position, so a monster later in the list draws over
		// earlier ones where they overlap.
		for (int i = 0; i < MonsterMap.monsters.size; i++) {
			Monster monster = MonsterMap.monsters.get(i);
			// Invisible monsters are skipped whatever their state, so no dead pose is drawn for
			// them either.
			if (monster.visible) {
				// Strength picks the sprite set: exactly 0 uses the first skeleton or green blob
				// set, and any other value, including a negative one, uses the second skeleton or
				// red blob set.
				if (monster.type == Monster.SKELETON) {
					if (monster.strength == 0) {
						renderSkeleton(monster);
					} else {
						renderSkeleton2(monster);
					}					
				} else if (monster.type == Monster.BEHOLDER) {
					// The beholder has a single sprite set, whatever its strength.
					renderBeholder(monster);
				} else if (monster.type == Monster.BLOB) {
					if (monster.strength == 0) {
						renderGreenBlob(monster);
					} else {
						renderRedBlob(monster);
					}					
				}
			}	
		}
		// end flushes the queued sprites, so nothing from this pass is guaranteed to be drawn
		// before this call.
		batch.end();
	}
	
	private void renderSkeleton(Monster monster) {
		// A state not listed below draws nothing. draw(region, x, y) uses the frame's own pixel
		// size, with (x, y) as its bottom-left corner.
		if (monster.state == Monster.IDLE_LEFT) {
			// Looping getKeyFrame wraps stateTime around the clip; for example, an idle strip of
			// four frames at 0.3 s repeats every 1.2 s.
			batch.draw(skeletonIdleLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.IDLE_RIGHT) {
			batch.draw(skeletonIdleRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.WALKING_LEFT) {
			batch.draw(skeletonWalkLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.WALKING_RIGHT) {
			batch.draw(skeletonWalkRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.ATTACK_LEFT) {
			// The attack clip shows only for animationLength seconds after lastAttack, measured on
			// the DungeonGod.stateTime clock. After that the monster idles facing the same way
			// while it stays in ATTACK_LEFT. The attack frame comes from monster.stateTime, so the
			// clip need not start at its first frame.
			if ((DungeonGod.stateTime - monster.lastAttack) < monster.animationLength ) {
				// For example, with animationLength 0.6 and lastAttack 10.0, a
				// DungeonGod.stateTime of 10.4 shows the attack frame, and from 10.6 on the idle
				// frame takes over.
				batch.draw(skeletonAttackLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			} else {
				batch.draw(skeletonIdleLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			}
		} else if (monster.state == Monster.ATTACK_RIGHT) {
			if ((DungeonGod.stateTime - monster.lastAttack) < monster.animationLength ) {
				batch.draw(skeletonAttackRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			} else {
				batch.draw(skeletonIdleRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			}
		} else if (monster.state == Monster.DYING_LEFT) {
			// Dying frames use looping mode, so a monster that stays in a dying state longer than
			// the clip starts the clip over; with six frames at 0.1 s, a stateTime of 0.65 shows
			// frame 0 again.
			batch.draw(skeletonDieLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.DYING_RIGHT) {
			batch.draw(skeletonDieRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.DEAD_LEFT) {
			// The dead pose is a fixed, non-looping sample 0.5 s into the 0.1 s-per-frame die
			// clip, giving frame index 5 (clamped to the last frame of a shorter strip), so it
			// does not change as stateTime grows.
			batch.draw(skeletonDieLeft.getKeyFrame(0.5f, false), monster.x, monster.y);
		} else if (monster.state == Monster.DEAD_RIGHT) {
			batch.draw(skeletonDieRight.getKeyFrame(0.5f, false), monster.x, monster.y);
		}
	}
	
	/**
	 * Same state switch as renderSkeleton, but every branch reads the skeleton02 animations,
	 * including the 0.5 s dead-pose sample.
	 */
	private void renderSkeleton2(Monster monster) {
		if (monster.state == Monster.IDLE_LEFT) {
			batch.draw(skeleton02IdleLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.IDLE_RIGHT) {
			batch.draw(skeleton02IdleRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.WALKING_LEFT) {
			batch.draw(skeleton02WalkLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.WALKING_RIGHT) {
			batch.draw(skeleton02WalkRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.ATTACK_LEFT) {
			if ((DungeonGod.stateTime - monster.lastAttack) < monster.animationLength ) {
				batch.draw(skeleton02AttackLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			} else {
				batch.draw(skeleton02IdleLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			}
		} else if (monster.state == Monster.ATTACK_RIGHT) {
			if ((DungeonGod.stateTime - monster.lastAttack) < monster.animationLength ) {
				batch.draw(skeleton02AttackRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			} else {
				batch.draw(skeleton02IdleRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			}
		} else if (monster.state == Monster.DYING_LEFT) {
			batch.draw(skeleton02DieLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.DYING_RIGHT) {
			batch.draw(skeleton02DieRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.DEAD_LEFT) {
			batch.draw(skeleton02DieLeft.getKeyFrame(0.5f, false), monster.x, monster.y);
		} else if (monster.state == Monster.DEAD_RIGHT) {
			batch.draw(skeleton02DieRight.getKeyFrame(0.5f, false), monster.x, monster.y);
		}
	}
	
	private void renderBeholder(Monster monster) {
		// Until the hero has entered the portal the beholder is not drawn at all, even when it is
		// visible and in a handled state.
		if (!GameStatus.hero.enteredPortal) {
			return;
		}
		// Only the left-facing idle, attack, dying and dead states are handled. Walking and all
		// right-facing states draw nothing.
		if (monster.state == Monster.IDLE_LEFT) {
			batch.draw(beholderIdleLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.ATTACK_LEFT) {
			if ((DungeonGod.stateTime - monster.lastAttack) < monster.animationLength ) {
				batch.draw(beholderAttackLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			} else {
				batch.draw(beholderIdleLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			}
		} else if (monster.state == Monster.DYING_LEFT) {
			batch.draw(beholderDieLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.DEAD_LEFT) {
			// The dead pose samples the die clip, non-looping, at monster.dyingLength rather than
			// at a constant; for example, a dyingLength of 1.0 at 0.2 s per frame gives frame
			// index 5, clamped to the last frame of a shorter strip.
			batch.draw(beholderDieLeft.getKeyFrame(monster.dyingLength, false), monster.x, monster.y);
		}
	}
	
	/**
	 * Red blob version of the same state switch, used for blobs with nonzero strength.
	 */
	private void renderRedBlob(Monster monster) {
		if (monster.state == Monster.IDLE_LEFT) {
			batch.draw(blobRedIdleLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.IDLE_RIGHT) {
			batch.draw(blobRedIdleRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.WALKING_LEFT) {
			batch.draw(blobRedWalkLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.WALKING_RIGHT) {
			batch.draw(blobRedWalkRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.ATTACK_LEFT) {
			if ((DungeonGod.stateTime - monster.lastAttack) < monster.animationLength ) {
				batch.draw(blobRedAttackLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			} else {
				batch.draw(blobRedIdleLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			}
		} else if (monster.state == Monster.ATTACK_RIGHT) {
			if ((DungeonGod.stateTime - monster.lastAttack) < monster.animationLength ) {
				batch.draw(blobRedAttackRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			} else {
				batch.draw(blobRedIdleRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			}
		} else if (monster.state == Monster.DYING_LEFT) {
			batch.draw(blobRedDieLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.DYING_RIGHT) {
			batch.draw(blobRedDieRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.DEAD_LEFT) {
			// The blob dead pose samples 0.38 s into the 0.1 s-per-frame die clip; 3.8 truncates
			// to frame index 3, or to the last frame if the strip has fewer than four.
			batch.draw(blobRedDieLeft.getKeyFrame(0.38f, false), monster.x, monster.y);
		} else if (monster.state == Monster.DEAD_RIGHT) {
			batch.draw(blobRedDieRight.getKeyFrame(0.38f, false), monster.x, monster.y);
		}
	}
	
	/**
	 * Green blob version for strength 0; its structure and dead-pose time match renderRedBlob.
	 */
	private void renderGreenBlob(Monster monster) {
		if (monster.state == Monster.IDLE_LEFT) {
			batch.draw(blobGreenIdleLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.IDLE_RIGHT) {
			batch.draw(blobGreenIdleRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.WALKING_LEFT) {
			batch.draw(blobGreenWalkLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.WALKING_RIGHT) {
			batch.draw(blobGreenWalkRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.ATTACK_LEFT) {
			if ((DungeonGod.stateTime - monster.lastAttack) < monster.animationLength ) {
				batch.draw(blobGreenAttackLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			} else {
				batch.draw(blobGreenIdleLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			}
		} else if (monster.state == Monster.ATTACK_RIGHT) {
			if ((DungeonGod.stateTime - monster.lastAttack) < monster.animationLength ) {
				batch.draw(blobGreenAttackRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			} else {
				batch.draw(blobGreenIdleRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
			}
		} else if (monster.state == Monster.DYING_LEFT) {
			batch.draw(blobGreenDieLeft.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.DYING_RIGHT) {
			batch.draw(blobGreenDieRight.getKeyFrame(monster.stateTime, true), monster.x, monster.y);
		} else if (monster.state == Monster.DEAD_LEFT) {
			batch.draw(blobGreenDieLeft.getKeyFrame(0.38f, false), monster.x, monster.y);
		} else if (monster.state == Monster.DEAD_RIGHT) {
			batch.draw(blobGreenDieRight.getKeyFrame(0.38f, false), monster.x, monster.y);
		}
	}
}

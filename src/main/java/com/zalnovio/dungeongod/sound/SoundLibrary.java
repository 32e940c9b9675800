/*
 * Static holder for all game audio. loadSounds must run before any other method, because every
 * field is null until it does. The looping footstep and skeleton-walk sounds are tracked by the
 * instance id that play returns, with -1 meaning not playing, so repeated start or stop calls have
 * no extra effect.
 */
package com.zalnovio.dungeongod.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

public class SoundLibrary {

	public static Music backgroundMusic;
	public static Sound walkSound;
	public static Sound[] hitSounds = new Sound[2];

	public static Sound heroDie;
	public static Sound beholderDie;
	public static Sound treasureSound;
	public static Sound levelUpSound;
	public static Sound skeletonWalk;
	public static Sound skeletonDie;
	public static Sound doorSound;
	public static Sound stairs;

	public static Sound clickSound;
	public static Sound clickNegativeSound;

	/**
	 * -1 means no footstep loop is running; any other value is the id of the loop to stop.
	 */
	private static long walkId = -1;

	private static long skeletonWalkId = -1;

	public static void loadSounds() {
		// The music loops and plays at 0.8 volume until stopped.
		backgroundMusic = Gdx.app.getAudio().newMusic(Gdx.files.internal("assets/sfx/music.ogg"));
		backgroundMusic.setLooping(true);
		backgroundMusic.setVolume(0.8f);

		clickSound = Gdx.app.getAudio().newSound(Gdx.files.internal("assets/sfx/click.ogg"));
		clickNegativeSound = Gdx.app.getAudio().newSound(Gdx.files.internal("assets/sfx/click_negative.ogg"));
		doorSound = Gdx.app.getAudio().newSound(Gdx.files.internal("assets/sfx/door_open.ogg"));
		walkSound = Gdx.app.getAudio().newSound(Gdx.files.internal("assets/sfx/footsteps.ogg"));
		hitSounds[0] = Gdx.app.getAudio().newSound(Gdx.files.internal("assets/sfx/hero_attack1.ogg"));
		hitSounds[1] = Gdx.app.getAudio().newSound(Gdx.files.internal("assets/sfx/hero_attack2.ogg"));

		skeletonDie = Gdx.app.getAudio().newSound(Gdx.files.internal("assets/sfx/skeleton_die.ogg"));
		skeletonWalk = Gdx.app.getAudio().newSound(Gdx.files.internal("assets/sfx/skeleton_walk.ogg"));

		stairs = Gdx.app.getAudio().newSound(Gdx.files.internal("assets/sfx/stairs.ogg"));
		levelUpSound = Gdx.app.getAudio().newSound(Gdx.files.internal("assets/sfx/level_up.ogg"));
		treasureSound = Gdx.app.getAudio().newSound(Gdx.files.internal("assets/sfx/loot_sound.ogg"));
		heroDie = Gdx.app.getAudio().newSound(Gdx.files.internal("assets/sfx/game_over.ogg"));
		beholderDie = Gdx.app.getAudio().newSound(Gdx.files.internal("assets/sfx/eye_die.ogg"));
	}

	public static void playMusic() {
		// Stopping first makes every call restart the track from the beginning instead of
		// continuing it.
		backgroundMusic.stop();
		backgroundMusic.play();
	}

	public static void stopMusic() {
		backgroundMusic.stop();
	}

	public static void playWalking() {
		// The guard keeps repeated calls, such as one per frame, from stacking several overlapping
		// footstep loops.
		if (walkId == -1) {
			walkId = walkSound.play();
			walkSound.setLooping(walkId, true);
		}
	}

	public static void stopWalking() {
		if (walkId != -1) {
			walkSound.stop(walkId);
			// Clearing the id lets the next playWalking start a fresh loop.
			walkId = -1;
		}
	}

	public static void skeletonStartWalking() {
		// Same guard as the hero's footsteps, using its own id so the two loops start and stop
		// independently.
		if (skeletonWalkId == -1) {
			skeletonWalkId = skeletonWalk.play();
			skeletonWalk.setLooping(skeletonWalkId, true);
		}
	}

	public static void skeletonStopWalking() {
		if (skeletonWalkId != -1) {
			skeletonWalk.stop(skeletonWalkId);
			skeletonWalkId = -1;
		}
	}

	public static void playHeroAttack() {
		// MathUtils.random(1) returns 0 or 1 inclusive, so each attack plays one of the two hit
		// sounds at random.
		int sound = MathUtils.random(1);
		hitSounds[sound].play();
	}

}

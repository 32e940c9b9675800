/*
 * Global game state kept in static fields that other classes read and write directly; newGame
 * builds and equips a fresh hero with 50 gold, and levelDown moves to the next level.
 */
package com.zalnovio.dungeongod.status;

import com.evtano.dungeongod.character.ArmorList;
import com.evtano.dungeongod.character.Hero;
import com.evtano.dungeongod.character.RingList;
import com.evtano.dungeongod.character.WeaponList;

public class GameStatus {

	public static int currentLevel = 0;
	public static int gold;
	public static Hero hero;
	public static boolean gameStarted = false;
	public static float gameStartedSince;
	public static boolean scrolledUp = false;
	public static boolean firstScrolling = true;
	public static boolean gameOver = false;
	public static boolean victory = false;
	public static int numberOfLayers = 11;
	
	public static void newGame() {
		hero = new Hero("HARRY");
		hero.weapon = WeaponList.woodSword;
		hero.armor = ArmorList.dirtyRags;
		hero.ring = RingList.plainRing;
		// Map.validateCurrentRoom rejects any room whose cost exceeds this.
		gold = 50;
	}

	public static void levelDown() {
		currentLevel++;
	}
}

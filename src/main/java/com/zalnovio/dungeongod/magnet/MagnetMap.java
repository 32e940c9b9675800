/*
 * Singleton registry of magnets, to which each Monster adds its own during setup. Heroes get the
 * highest-priority active magnet overlapping their search box, and monsters get the nearest active
 * idle point. deactivateMagnetsBehind switches off magnets on the far side once the hero leaves
 * through a door. Magnets turned off this way stay off, because nothing in this class reactivates
 * them.
 */
package com.zalnovio.dungeongod.magnet;

import com.badlogic.gdx.utils.Array;
import com.zalnovio.dungeongod.monster.Monster;
import com.evtano.dungeongod.character.Hero;

public class MagnetMap {
	private static MagnetMap instance;
	
	public Array<Magnet> magnets = new Array<Magnet>();
	
	private MagnetMap() {
		
	}
	
	/**
	 * Only a strictly higher priority replaces the current best, so ties keep the magnet that
	 * comes earlier in the list. Returns null when no active magnet overlaps hero.magnetBoundary.
	 * For example, overlapping DOORS (2) and MONSTER (5) yields the monster whatever their order.
	 */
	public Magnet getMostImportantMagnet(Hero hero) {
		Magnet bestMagnet = null;
		for (int i = 0; i < magnets.size; i++) {
			Magnet magnet = magnets.get(i);
			if (magnet.active) {
				if (magnet.overlap(hero.magnetBoundary) && bestMagnet == null) {
					bestMagnet = magnet;
				}
				else if (magnet.overlap(hero.magnetBoundary) && magnet.priority > bestMagnet.priority) {
					bestMagnet = magnet;
				}
			}
		}
		return bestMagnet;
	}
	
	/**
	 * Considers only active IDLE_POINT magnets inside the monster's search box and picks the
	 * smallest horizontal gap between left edges. Ties keep the first one found, and the result is
	 * null if none qualify.
	 */
	public Magnet getMostImportantMagnet(Monster monster) {
		Magnet bestMagnet = null;
		float bestDistance = 0;
		for (int i = 0; i < magnets.size; i++) {
			Magnet magnet = magnets.get(i);
			if (magnet.active && magnet.priority == Magnet.IDLE_POINT) {
				if (magnet.overlap(monster.magnetBoundary) && bestMagnet == null) {
					bestMagnet = magnet;
					bestDistance = Math.abs(magnet.boundary.x - monster.boundary.x);
				}
				else if (magnet.overlap(monster.magnetBoundary) && Math.abs(magnet.boundary.x - monster.boundary.x) < bestDistance) {
					bestMagnet = magnet;
					bestDistance = Math.abs(magnet.boundary.x - monster.boundary.x);
				}
			}
		}
		return bestMagnet;
	}
	
	/**
	 * LEAVING_DOOR_LEFT turns off magnets to the hero's right and LEAVING_DOOR_RIGHT those to its
	 * left. alwaysActive magnets are kept, and nothing is switched back on here.
	 */
	public void deactivateMagnetsBehind(Hero hero) {
		if (hero.state == Hero.LEAVING_DOOR_LEFT) {
			for (int i = 0; i < magnets.size; i++) {
				Magnet magnet = magnets.get(i);
				if (magnet.boundary.x > hero.boundary.x && !magnet.alwaysActive) {
					magnet.active = false;
				}
			}
		}
		else if (hero.state == Hero.LEAVING_DOOR_RIGHT) {
			for (int i = 0; i < magnets.size; i++) {
				Magnet magnet = magnets.get(i);
				if (magnet.boundary.x < hero.boundary.x && !magnet.alwaysActive) {
					magnet.active = false;
				}
			}
		}
	}
	
	/**
	 * Created lazily on the first call, with no synchronization.
	 */
	public static MagnetMap instance() {
		if (instance == null) {
			instance = new MagnetMap();
		}
		return instance;
	}
}

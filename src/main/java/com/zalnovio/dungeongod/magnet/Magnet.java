/*
 * A rectangle that draws heroes and monsters toward it. Its priority constant both ranks it in
 * MagnetMap and sets how long an attracted creature stays excited.
 */
package com.zalnovio.dungeongod.magnet;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

public class Magnet {
	public static int IDLE_POINT = 0;
	public static int DOWNSTAIRS = 1;
	public static int DOORS = 2;
	public static int TRAPS = 3;
	public static int TREASURE = 4;
	public static int MONSTER = 5;
	public static int PORTAL = 6;
	
	public Rectangle boundary;
	public boolean active;
	public boolean alwaysActive = false;
	/**
	 * Package-private so MagnetMap can rank magnets; in the hero search a higher value wins.
	 */
	int priority;
	
	public Magnet(Rectangle boundary, int priority) {
		this.boundary = boundary;
		this.priority = priority;
		this.active = true;
	}
	
	/**
	 * Random ranges are idle points 2 to 3.5, doors 5 to 10 and downstairs 8 to 10. Fixed values
	 * are monsters 10, treasure 7.5 and portals 15. Anything else, including TRAPS, gets 0.5.
	 * Monster halves the result to get its walking time in seconds.
	 */
	public float getExcitementLevel() {
		if (priority == IDLE_POINT) {
			return MathUtils.random(2f, 3.5f);
		}
		else if (priority == DOORS) {
			return MathUtils.random(5f, 10f);
		}
		else if (priority == DOWNSTAIRS) {
			return MathUtils.random(8f, 10f);
		}
		else if (priority == MONSTER) {
			return 10f;
		}
		else if (priority == TREASURE) {
			return 7.5f;
		}
		else if (priority == PORTAL) {
			return 15f;
		}
		return 0.5f;
	}
	
	public boolean overlap(Rectangle rect) {
		return boundary.overlaps(rect);
	}
}

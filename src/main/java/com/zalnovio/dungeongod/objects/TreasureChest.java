/*
 * Chest position, value level (LOW_VALUE or MED_VALUE) and open flag. A new chest starts closed,
 * and LayerRenderer picks the open or closed sprite from that flag.
 */
package com.zalnovio.dungeongod.objects;

import com.zalnovio.dungeongod.magnet.Magnet;
import com.zalnovio.dungeongod.trigger.Trigger;

public class TreasureChest {
	
	public static final int LOW_VALUE = 0;
	public static final int MED_VALUE = 1;
	
	/* ===== object properties ===== */
	public float x;
	public int valueLevel;
	public boolean open;
	public Magnet magnet;
	public Trigger trigger;
	
	/* ===== constructor ===== */
	public TreasureChest(float x, int valueLevel) {
		this.x = x;
		this.valueLevel = valueLevel;
		this.open = false;
	}
}

/*
 * Holds a door's column, room type, open flag, magnet and trigger.
 */
package com.zalnovio.dungeongod.objects;

import com.zalnovio.dungeongod.magnet.Magnet;
import com.zalnovio.dungeongod.trigger.Trigger;

public class Door {
	
	public int x;
	public int roomType;
	public boolean open;
	public Magnet magnet;
	public Trigger trigger;
	
}

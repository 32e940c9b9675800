/*
 * Trap state: column, severity, a triggered flag and the time it fired, which LayerRenderer
 * compares with the game clock to show the trap open for one second.
 */
package com.zalnovio.dungeongod.objects;

import com.zalnovio.dungeongod.magnet.Magnet;
import com.zalnovio.dungeongod.trigger.Trigger;

public class Trap {

	public static final int SEVERITY_LOW = 1;

	public int severity;
	public boolean triggered;
	public float triggeredSince;
	public float x;
	public float y;
	public Magnet magnet;
	public Trigger trigger;
	
	public Trap(int x, int severity) {
		this.severity = severity;
		this.x = x;
		this.triggered = false;
	}
	
}

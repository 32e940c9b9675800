/*
 * Portal position plus an animation clock that update advances by each frame delta.
 */
package com.zalnovio.dungeongod.objects;

public class Portal {

	public float x;
	public float stateTime;
	
	public void update(float deltaTime) {
		this.stateTime += deltaTime;
	}
	
}

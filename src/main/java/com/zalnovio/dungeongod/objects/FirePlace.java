/*
 * Fireplace column plus an animation clock that update advances by each frame delta.
 */
package com.zalnovio.dungeongod.objects;

public class FirePlace {
	
	public int x;
	public float stateTime;

	public FirePlace(int x){
		this.x = x;
	}
	
	public void update(float deltaTime) {
		this.stateTime += deltaTime;
	}
	
}

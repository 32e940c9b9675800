/*
 * Singleton whose update advances each monster one frame in list order. The monster list itself is
 * static, so it is shared regardless of the instance.
 */
package com.zalnovio.dungeongod.monster;

import com.badlogic.gdx.utils.Array;

public class MonsterMap {
	private static MonsterMap instance;
	
	public static Array<Monster> monsters = new Array<Monster>();
	
	private MonsterMap() {
		
	}
	
	public void update(float deltaTime) {
		for (int i = 0; i < monsters.size; i++) {
			Monster monster = monsters.get(i);
			monster.update(deltaTime);
		}
	}
	
	public static MonsterMap instance() {
		if (instance == null) {
			instance = new MonsterMap();
		}
		return instance;
	}
}

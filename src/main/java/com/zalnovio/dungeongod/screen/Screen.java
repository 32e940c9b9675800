/*
 * Base for screens: keeps the game reference and declares the per-frame update and present calls
 * plus lifecycle hooks.
 */
package com.zalnovio.dungeongod.screen;

import com.zalnovio.dungeongod.DungeonGod;

public abstract class Screen {

    DungeonGod dungeonGod;

    public Screen(DungeonGod game) {
        dungeonGod = game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();
}

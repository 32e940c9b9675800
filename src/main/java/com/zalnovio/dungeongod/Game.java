package com.zalnovio.dungeongod;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.zalnovio.dungeongod.screen.Screen;

/**
 * The libGDX application of the game: it asks for the start screen once created, then updates
 * and presents that screen every frame.
 */
public abstract class Game implements ApplicationListener {

    Screen screen;

    public abstract Screen getStartScreen();

    @Override
    public void create() {
        screen = getStartScreen();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void render() {
        float deltaTime = Gdx.graphics.getDeltaTime();
        screen.update(deltaTime);
        screen.present(deltaTime);
    }

    @Override
    public void pause() {
        screen.pause();
    }

    @Override
    public void resume() {
        screen.resume();
    }

    @Override
    public void dispose() {
        screen.dispose();
    }
}

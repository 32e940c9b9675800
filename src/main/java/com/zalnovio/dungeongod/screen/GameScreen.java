/*
 * Sets up a new game and runs it each frame. The constructor loads sounds and item tables and
 * resets GameStatus. It then builds the map's layers, places the beholder and the hero, creates
 * renderers that reuse the map renderer's batch, camera and atlas, and installs UI as the input
 * processor. update advances the global clock and every subsystem; present clears the screen and
 * draws from back to front.
 */
package com.zalnovio.dungeongod.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.zalnovio.dungeongod.DungeonGod;
import com.zalnovio.dungeongod.magnet.MagnetMap;
import com.zalnovio.dungeongod.monster.Monster;
import com.zalnovio.dungeongod.monster.MonsterMap;
import com.zalnovio.dungeongod.renderer.HoverTextRenderer;
import com.zalnovio.dungeongod.renderer.MapRenderer;
import com.zalnovio.dungeongod.renderer.MonsterRenderer;
import com.zalnovio.dungeongod.renderer.TriggerDebugRenderer;
import com.zalnovio.dungeongod.renderer.UIRenderer;
import com.zalnovio.dungeongod.sound.SoundLibrary;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.tile.Layer;
import com.zalnovio.dungeongod.tile.Map;
import com.zalnovio.dungeongod.trigger.TriggerMap;
import com.zalnovio.dungeongod.ui.UI;
import com.evtano.dungeongod.character.ArmorList;
import com.evtano.dungeongod.character.Hero;
import com.evtano.dungeongod.character.RingList;
import com.evtano.dungeongod.character.WeaponList;

public class GameScreen extends Screen {

    /**
     * When true, present overlays the trigger and magnet maps after the UI.
     */
    public static boolean showDebugging = false;

    Map map = new Map();
    UI ui;

    MapRenderer mapRenderer;
    UIRenderer uiRenderer;
    TriggerDebugRenderer triggerRenderer;
    MonsterRenderer monsterRenderer;
    HoverTextRenderer hoverTextRenderer;

    public GameScreen(DungeonGod game) {
        super(game);
        // Published as the static instance before the UI and the layers are built, so code using
        // Map.instance sees this map.
        Map.instance = map;
        ui = new UI(map);

        SoundLibrary.loadSounds();

        WeaponList.initValues();
        ArmorList.initValues();
        RingList.initValue();

        GameStatus.newGame();
        Layer layer = new Layer();
        map.addLayer(layer);

        // Only the first layer is laid out by hand here; the loop below adds the rest empty.
        layer.placeHallway(1, 3, false);
        layer.lastX = 4;
        layer.direction = Layer.RIGHT;
        layer.addStairsUp(1);

        // Adds numberOfLayers minus one more layers, so with the first one the map holds exactly
        // numberOfLayers layers.
        for (int i = 0; i < GameStatus.numberOfLayers - 1; i++) {
            map.addLayer(new Layer());
        }

        Monster beholder = new Monster(Monster.BEHOLDER, 0);
        beholder.setState(Monster.IDLE_LEFT);
        beholder.x = 240;
        // y falls by 3 times 32 = 96 for each layer past two, plus 37. For example, with 5 layers
        // it is -(3 * 96) + 37 = -251.
        beholder.y = -((GameStatus.numberOfLayers - 2) * 3 * 32) + 37;
        MonsterMap.instance().monsters.add(beholder);

        GameStatus.hero.x = 35;
        GameStatus.hero.y = -32;
        GameStatus.hero.setState(Hero.IDLE_RIGHT);

        mapRenderer = new MapRenderer();
        // The UI renderer keeps its own camera and takes only the atlas. The other renderers share
        // mapRenderer's batch and camera, so mapRenderer must be created first.
        uiRenderer = new UIRenderer(mapRenderer.atlas);
        triggerRenderer = new TriggerDebugRenderer(mapRenderer.camera, mapRenderer.batch, mapRenderer.atlas);
        monsterRenderer = new MonsterRenderer(mapRenderer.batch, mapRenderer.camera, mapRenderer.atlas);
        hoverTextRenderer = new HoverTextRenderer(mapRenderer.batch, mapRenderer.camera, mapRenderer.atlas);
        Gdx.input.setInputProcessor(ui);
    }

    @Override
    public void update(float deltaTime) {
        // The shared clock is advanced here; UIRenderer's blinking prompt and the scroll delay
        // below read it.
        DungeonGod.stateTime += deltaTime;

        // Fires once, on the first frame more than two seconds after the game started. For
        // example, starting at 10.0 it fires once stateTime passes 12.0, and scrolledUp stops it
        // from repeating.
        if (GameStatus.gameStarted && DungeonGod.stateTime - GameStatus.gameStartedSince > 2.0f && GameStatus.scrolledUp == false) {
            MapRenderer.scrollToLayer(0);
            GameStatus.scrolledUp = true;
        }


        map.update(deltaTime);
        ui.update(deltaTime);
        mapRenderer.update(deltaTime);
        hoverTextRenderer.update(deltaTime);

        GameStatus.hero.update(deltaTime);

        MonsterMap.instance().update(deltaTime);
    }

    @Override
    public void present(float deltaTime) {
        // Resets the viewport to the window size and clears to opaque black before any layer is
        // drawn.
        GL20 gl = Gdx.graphics.getGL20();
        gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Draw order sets stacking: map, monsters, hero, hover texts, then the UI overlay on top.
        mapRenderer.renderMap(map);
        monsterRenderer.renderMonsters(MonsterMap.instance());
        mapRenderer.renderHero(GameStatus.hero, map);
        hoverTextRenderer.renderHoverTexts();
        uiRenderer.renderUI(ui);


        if (GameScreen.showDebugging) {
            triggerRenderer.renderTriggerMap(TriggerMap.instance());
            triggerRenderer.renderMagnetMap(MagnetMap.instance());
        }
    }

    /**
     * This screen does nothing on pause, resume or dispose.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}

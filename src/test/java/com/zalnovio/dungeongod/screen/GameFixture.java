package com.zalnovio.dungeongod.screen;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.mockito.MockedConstruction;
import org.mockito.Mockito;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.evtano.dungeongod.character.Hero;
import com.zalnovio.dungeongod.DungeonGod;
import com.zalnovio.dungeongod.magnet.MagnetMap;
import com.zalnovio.dungeongod.monster.Monster;
import com.zalnovio.dungeongod.monster.MonsterMap;
import com.zalnovio.dungeongod.renderer.HoverTextRenderer;
import com.zalnovio.dungeongod.renderer.MapRenderer;
import com.zalnovio.dungeongod.renderer.MonsterRenderer;
import com.zalnovio.dungeongod.renderer.TriggerDebugRenderer;
import com.zalnovio.dungeongod.renderer.UIRenderer;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.tile.Layer;
import com.zalnovio.dungeongod.tile.Map;
import com.zalnovio.dungeongod.tile.Tile;
import com.zalnovio.dungeongod.trigger.TriggerMap;
import com.zalnovio.dungeongod.ui.HoverText;
import com.zalnovio.dungeongod.ui.UI;

/**
 * The game as DungeonGodDesktop starts it: the real GameScreen, UI, map and frame loop. Only what
 * needs OpenGL, an audio device or a window is a Mockito stand-in: the renderers, the sounds and
 * Gdx.input. Note that a frame here does not run MapRenderer, so the first scroll never ends by
 * itself: {@link #play()} ends it.
 */
public class GameFixture implements AutoCloseable {
    public static final float FRAME = 1 / 60f;

    public final GameScreen screen;
    public final UI ui;
    public final Map map;
    private final List<MockedConstruction<?>> renderers = new ArrayList<MockedConstruction<?>>();

    public GameFixture() {
        DungeonGod.stateTime = 0;
        GameStatus.currentLevel = 0;
        GameStatus.gameStarted = false;
        GameStatus.scrolledUp = false;
        GameStatus.firstScrolling = true;
        GameStatus.gameOver = false;
        GameStatus.victory = false;
        GameScreen.showDebugging = false;
        MapRenderer.currentRoom = null;
        MonsterMap.monsters.clear();
        TriggerMap.instance().triggers.clear();
        MagnetMap.instance().magnets.clear();
        HoverTextRenderer.texts.clear();
        mockGdx();
        for (Class<?> renderer : new Class<?>[] {MapRenderer.class, UIRenderer.class,
                TriggerDebugRenderer.class, MonsterRenderer.class, HoverTextRenderer.class}) {
            renderers.add(Mockito.mockConstruction(renderer));
        }
        screen = new GameScreen(new DungeonGod());
        ui = screen.ui;
        map = screen.map;
        // Rock falls at random into rows 0 and 1; soil there makes every room spot certain.
        for (Layer layer : map.layers) {
            for (int x = 0; x < Layer.LAYER_WIDTH; x++) {
                for (int y = 0; y < 2; y++) {
                    if (layer.tileType[x][y] == Tile.STONE) {
                        layer.tileType[x][y] = Tile.SOIL;
                    }
                }
            }
        }
    }

    /** Gdx.app with an audio of stand-in sounds, Gdx.files on the working folder, Gdx.input. */
    public static void mockGdx() {
        Audio audio = mock(Audio.class);
        when(audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
        when(audio.newMusic(any())).thenAnswer(i -> mock(Music.class));
        Gdx.app = mock(Application.class);
        when(Gdx.app.getAudio()).thenReturn(audio);
        Gdx.files = mock(Files.class);
        when(Gdx.files.internal(any())).thenAnswer(i -> new FileHandle((String) i.getArgument(0)));
        Gdx.input = mock(Input.class);
    }

    /** Starts a game with a key and ends the first scroll, as MapRenderer does when it arrives. */
    public GameFixture play() {
        ui.keyUp(Input.Keys.SPACE);
        GameStatus.firstScrolling = false;
        return this;
    }

    public Hero hero() {
        return GameStatus.hero;
    }

    public Layer layer(int level) {
        return map.layers.get(level);
    }

    /** Runs frames as the game loop does; present() validates the room preview each frame. */
    public void run(float seconds) {
        for (float t = 0; t < seconds; t += FRAME) {
            screen.update(FRAME);
            map.validateCurrentRoom(MapRenderer.currentRoom);
        }
    }

    /** Runs frames until done holds, for at most the given seconds; tells whether it held. */
    public boolean runUntil(BooleanSupplier done, float seconds) {
        for (float t = 0; t < seconds; t += FRAME) {
            run(FRAME);
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Sets the hero walking right from x, as if a magnet drew it there for ten seconds. */
    public void walkRight(float x) {
        GameStatus.hero.x = x;
        GameStatus.hero.setState(Hero.WALKING_RIGHT);
        GameStatus.hero.excitementSince = DungeonGod.stateTime;
        GameStatus.hero.excitementFor = 10;
    }

    /** Moves the preview to a column, as the mouse does, and left-clicks. */
    public void build(int column) {
        MapRenderer.currentRoom.currentX = column;
        map.validateCurrentRoom(MapRenderer.currentRoom);
        ui.touchUp(0, 0, 0, Input.Buttons.LEFT);
    }

    /** Takes every monster but the beholder out of the game, so nothing random fights. */
    public void removeMonsters() {
        for (int i = MonsterMap.monsters.size - 1; i >= 0; i--) {
            Monster monster = MonsterMap.monsters.get(i);
            if (monster.type != Monster.BEHOLDER) {
                monster.attackTrigger.active = false;
                monster.monsterMagnet.active = false;
                MonsterMap.monsters.removeIndex(i);
            }
        }
    }

    public boolean saw(String text) {
        for (HoverText hoverText : HoverTextRenderer.texts) {
            if (hoverText.message.equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() {
        for (MockedConstruction<?> renderer : renderers) {
            renderer.close();
        }
    }
}

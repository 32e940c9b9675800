/*
 * Handles player input and drives the room placement preview. It holds the chosen room type and
 * size, and rebuildUIRoom replaces the shared MapRenderer.currentRoom with a new UIRoom whose
 * width is the size plus 2, keeping the preview's x. A right press cycles the room type, scrolling
 * changes the size, a left release buys and places a valid preview, and Enter or Space descends a
 * level. Before the game starts, any key release or touch release starts the game and the music,
 * and commands are ignored while firstScrolling is set.
 */
package com.zalnovio.dungeongod.ui;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.zalnovio.dungeongod.DungeonGod;
import com.zalnovio.dungeongod.renderer.MapRenderer;
import com.zalnovio.dungeongod.screen.GameScreen;
import com.zalnovio.dungeongod.sound.SoundLibrary;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.tile.Map;
import com.evtano.dungeongod.character.Hero;

public class UI implements InputProcessor{

    /**
     * These codes equal Tile's STONE_ROOM, REST_ROOM and SANDSTONE_ROOM values and are passed to
     * UIRoom as its tile set.
     */
    public static final int ROOM_STONE = 0;
    public static final int ROOM_REST = 1;
    public static final int ROOM_SANDSTONE = 2;

    /**
     * Each size maps to a preview width of its code plus 2, from 2 for small to 7 for XXXLARGE.
     */
    public static final int SIZE_SMALL = 0 ;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_LARGE = 2;
    public static final int SIZE_XLARGE= 3;
    public static final int SIZE_XXLARGE = 4;
    public static final int SIZE_XXXLARGE = 5;

    public int sizeSelection;
    public int roomType;

    /**
     * Upper bound for sizeSelection, recomputed from the preview's x on every size change.
     */
    public int currentMax = SIZE_XXXLARGE;

    /**
     * Falls from 1 to 0 at fadingSpeed per second once the game starts, which takes 2 seconds at
     * 0.5.
     */
    public float fadingAlpha = 1;
    public float fadingSpeed = 0.5f;

    public Map map;

    /**
     * rebuildUIRoom runs before map is assigned; it only touches MapRenderer, so map is not needed
     * yet.
     */
    public UI(Map map) {
        sizeSelection = SIZE_SMALL;
        roomType = ROOM_STONE;
        rebuildUIRoom();
        this.map = map;
    }

    /**
     * Cycles stone, rest, sandstone; choosing rest forces the small size because size changes are
     * refused for rest rooms.
     */
    public void switchRoom () {
        roomType ++;
        if(roomType > ROOM_SANDSTONE) roomType = ROOM_STONE;
        if(roomType == ROOM_REST) sizeSelection = SIZE_SMALL;
        rebuildUIRoom();
    }

    public void increaseSize() {
        if(roomType == ROOM_REST)
            return;
        // Caps the size so the room fits: at currentX 12 the maximum is 2 (width 4), and at
        // currentX 9 or less it stays SIZE_XXXLARGE.
        currentMax = Math.min(14 - MapRenderer.currentRoom.currentX, SIZE_XXXLARGE);
        sizeSelection ++;
        // Going past the maximum wraps to small.
        if(sizeSelection > currentMax) sizeSelection = SIZE_SMALL;
        rebuildUIRoom();
    }

    public void decreaseSize() {
        if(roomType == ROOM_REST)
            return;
        currentMax = Math.min(14 - MapRenderer.currentRoom.currentX, SIZE_XXXLARGE);
        sizeSelection --;
        // Going below small wraps to the current maximum.
        if(sizeSelection < 0) sizeSelection = currentMax;
        rebuildUIRoom();
    }

    public void rebuildUIRoom() {
        int currentX = 0;
        // Keeps the preview's horizontal position across rebuilds; on the first build it starts at
        // 0.
        if(MapRenderer.currentRoom != null)
            currentX = MapRenderer.currentRoom.currentX;
        MapRenderer.currentRoom = new UIRoom(sizeSelection + 2, roomType);
        MapRenderer.currentRoom.currentX = currentX;
    }

    public void update(float deltaTime){
        // Fading only starts once the game has begun, and it stops, clamped, at 0.
        if(GameStatus.gameStarted && fadingAlpha > 0) {
            fadingAlpha -= fadingSpeed * deltaTime;
            if (fadingAlpha < 0) fadingAlpha = 0;
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        if(GameStatus.gameStarted && !GameStatus.firstScrolling) {
            if(keycode == Input.Keys.ENTER || keycode == Input.Keys.SPACE) {
                // On level numberOfLayers - 4, Enter or Space spawns a portal instead of
                // descending.
                if(GameStatus.currentLevel == GameStatus.numberOfLayers - 4)// spawn portal
                    map.spawnPortal();
                else if(GameStatus.currentLevel - GameStatus.hero.etage == 0) {
                    // Descends only when currentLevel equals hero.etage; otherwise a negative
                    // click plays.
                    GameStatus.levelDown();
                    map.addNextLayer();
                }
                else
                    SoundLibrary.clickNegativeSound.play();
            }
            // NUM_0 resets the room type to stone but keeps the current size.
            if(keycode == Input.Keys.NUM_0) {
                roomType = ROOM_STONE;
                rebuildUIRoom();
            }
            if(keycode == Input.Keys.D)
                GameScreen.showDebugging = !GameScreen.showDebugging;
            if(keycode == Input.Keys.DPAD_RIGHT)
                GameStatus.hero.setState(Hero.WALKING_RIGHT);
            if(keycode == Input.Keys.DPAD_LEFT)
                GameStatus.hero.setState(Hero.WALKING_LEFT);
        } else if(!GameStatus.gameStarted){
            // The first key release only starts the game and the music; it is not also handled as
            // a command.
            GameStatus.gameStarted = true;
            GameStatus.gameStartedSince = DungeonGod.stateTime;
            SoundLibrary.playMusic();
        }
        // Every handler returns false, so a libGDX input multiplexer still passes the event on to
        // later processors.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if(GameStatus.gameStarted && !GameStatus.firstScrolling) {
            if(button == Input.Buttons.RIGHT)
                switchRoom();
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if(GameStatus.gameStarted && !GameStatus.firstScrolling) {
            if (button == Input.Buttons.LEFT) {
                if(roomType == 3)
                    return false;
                // A valid preview costs roomCost gold, is handed to the map and is replaced by a
                // fresh preview with new random variations.
                if (MapRenderer.currentRoom.valid) {
                    GameStatus.gold -= MapRenderer.currentRoom.roomCost;
                    map.addRoom(MapRenderer.currentRoom);
                    rebuildUIRoom();
                    SoundLibrary.clickSound.play();

                } else {
                    SoundLibrary.clickNegativeSound.play();
                }
            }
        } else if(!GameStatus.gameStarted) {
            // As with keys, the first touch release only starts the game and the music.
            GameStatus.gameStarted = true;
            GameStatus.gameStartedSince = DungeonGod.stateTime;
            SoundLibrary.playMusic();
        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        // Negative amounts shrink the room, positive amounts grow it, and zero does nothing.
        if(amount < 0)
            decreaseSize();
        else if (amount > 0)
            increaseSize();
        return false;
    }
}

/*
 * Supplies a GameScreen as the start screen and holds stateTime, the static clock that monster
 * timers compare against.
 */
package com.zalnovio.dungeongod;

import com.zalnovio.dungeongod.screen.GameScreen;
import com.zalnovio.dungeongod.screen.Screen;

public class DungeonGod extends Game {
    public static float stateTime = 0;

    @Override
    public Screen getStartScreen() {
        return new GameScreen(this);
    }
}

/*
 * Halts a walking hero, turning it to face the way it came and pushing it 2 units back.
 */
package com.zalnovio.dungeongod.trigger;

import com.zalnovio.dungeongod.status.GameStatus;
import com.evtano.dungeongod.character.Hero;

public class StopAction extends Action {
    @Override
    public void execute() {
        Hero hero = GameStatus.hero;
        // Walking left ends as idle right at x + 2; walking right ends as idle left at x - 2.
        if (hero.state == Hero.WALKING_LEFT) {
            hero.setState(Hero.IDLE_RIGHT);
            hero.x += 2;
        } else if (hero.state == Hero.WALKING_RIGHT) {
            hero.setState(Hero.IDLE_LEFT);
            hero.x -= 2;
        }
    }
}

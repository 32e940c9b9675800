package com.zalnovio.dungeongod.trigger;

import com.zalnovio.dungeongod.status.GameStatus;
import com.evtano.dungeongod.character.Hero;

public class StopAction extends Action {
    @Override
    public void execute() {
        Hero hero = GameStatus.hero;
        if (hero.state == 2) {
            hero.setState(1);
            hero.x += 2;
        } else if (hero.state == 3) {
            hero.setState(0);
            hero.x -= 2;
        }
    }
}

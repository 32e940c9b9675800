package com.zalnovio.dungeongod.trigger;

import com.zalnovio.dungeongod.status.GameStatus;
import com.evtano.dungeongod.character.Hero;

public class PortalAction extends Action {
    @Override
    public void execute() {
        Hero hero = GameStatus.hero;
        hero.enteredPortal = true;
        if (hero.state == 3)
            hero.setState(14);
        else if (hero.state == 2)
            hero.setState(15);
    }
}

package com.zalnovio.dungeongod.trigger;

import com.zalnovio.dungeongod.objects.FirePlace;
import com.zalnovio.dungeongod.status.GameStatus;
import com.evtano.dungeongod.character.Hero;

public class FirePlaceAction extends Action {

    FirePlace firePlace;

    public FirePlaceAction(FirePlace firePlace) {
        this.firePlace = firePlace;
    }

    @Override
    public void execute() {
        Hero hero = GameStatus.hero;
        if (hero.state == 2)
            hero.setState(18);
        else
            hero.setState(19);

    }
}

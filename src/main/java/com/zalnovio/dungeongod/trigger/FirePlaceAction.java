/*
 * Puts the hero into a resting state when a fireplace trigger fires.
 */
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
        // Only walking left leads to resting left; every other state, including idle left, leads
        // to resting right.
        if (hero.state == Hero.WALKING_LEFT)
            hero.setState(Hero.RESTING_LEFT);
        else
            hero.setState(Hero.RESTING_RIGHT);

    }
}

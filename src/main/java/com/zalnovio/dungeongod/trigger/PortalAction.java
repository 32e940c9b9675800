/*
 * Marks that the hero entered a portal and, if the hero is walking, reuses the downstairs states
 * for the facing direction.
 */
package com.zalnovio.dungeongod.trigger;

import com.zalnovio.dungeongod.status.GameStatus;
import com.evtano.dungeongod.character.Hero;

public class PortalAction extends Action {
    @Override
    public void execute() {
        Hero hero = GameStatus.hero;
        // The flag is set even when the hero is not walking.
        hero.enteredPortal = true;
        if (hero.state == Hero.WALKING_RIGHT)
            hero.setState(Hero.DOWNSTAIRS_RIGHT);
        else if (hero.state == Hero.WALKING_LEFT)
            hero.setState(Hero.DOWNSTAIRS_LEFT);
    }
}

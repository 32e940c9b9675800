/*
 * Makes the hero attack a given monster when triggered, choosing the attack direction from their
 * horizontal positions.
 */
package com.zalnovio.dungeongod.trigger;

import com.zalnovio.dungeongod.monster.Monster;
import com.zalnovio.dungeongod.status.GameStatus;
import com.evtano.dungeongod.character.Hero;

public class AttackAction extends Action {

    Monster monster;

    public AttackAction(Monster monster) {
        this.monster = monster;
    }

    @Override
    public void execute() {
        Hero hero = GameStatus.hero;
        // Acts only when the hero has no target, so an ongoing fight is not retargeted; with equal
        // x the target is set but the state is unchanged.
        if (hero.currentTarget == null) {
            hero.currentTarget = monster;
            if (hero.boundary.x > monster.boundary.x)
                hero.setState(Hero.ATTACK_LEFT);
            else if (hero.boundary.x < monster.boundary.x)
                hero.setState(Hero.ATTACK_RIGHT);
        }
    }
}

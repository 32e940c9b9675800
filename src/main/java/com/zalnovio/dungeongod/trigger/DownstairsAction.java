/*
 * Plays the stairs sound and switches a walking hero into the downstairs state facing the same
 * way.
 */
package com.zalnovio.dungeongod.trigger;

import com.zalnovio.dungeongod.sound.SoundLibrary;
import com.zalnovio.dungeongod.status.GameStatus;
import com.evtano.dungeongod.character.Hero;

public class DownstairsAction extends Action {
    @Override
    public void execute() {
        Hero hero = GameStatus.hero;
        SoundLibrary.stairs.play(); // play stairs sound

        // A hero in any other state, such as idle, keeps that state, and only the sound plays.
        if (hero.state == Hero.WALKING_RIGHT)
            hero.setState(Hero.DOWNSTAIRS_RIGHT);
        else if (hero.state == Hero.WALKING_LEFT)
            hero.setState(Hero.DOWNSTAIRS_LEFT);
    }
}

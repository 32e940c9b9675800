package com.zalnovio.dungeongod.trigger;

import com.zalnovio.dungeongod.sound.SoundLibrary;
import com.zalnovio.dungeongod.status.GameStatus;
import com.evtano.dungeongod.character.Hero;

public class DownstairsAction extends Action {
    @Override
    public void execute() {
        Hero hero = GameStatus.hero;
        SoundLibrary.stairs.play(); // play stairs sound

        if (hero.state == 3)
            hero.setState(14);
        else if (hero.state == 2)
            hero.setState(15);
    }
}

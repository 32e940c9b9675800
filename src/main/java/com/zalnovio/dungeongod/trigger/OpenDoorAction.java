package com.zalnovio.dungeongod.trigger;

import com.zalnovio.dungeongod.objects.Door;
import com.zalnovio.dungeongod.sound.SoundLibrary;
import com.zalnovio.dungeongod.status.GameStatus;
import com.evtano.dungeongod.character.Hero;

public class OpenDoorAction extends Action {

    Door door;

    public OpenDoorAction(Door door) {
        this.door = door;
    }

    @Override
    public void execute() {
        if (!door.open) {
            door.open = true;
            SoundLibrary.doorSound.play(); // play door sound
            Hero hero = GameStatus.hero;
            if (hero.state == 3)
                hero.setState(10);
            else if (hero.state == 2)
                hero.setState(12);
        }
    }
}

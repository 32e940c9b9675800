/*
 * Opens a door once, plays the door sound and moves a walking hero into the matching door-entering
 * state.
 */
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
        // The open flag makes later calls do nothing; a hero that is not walking gets the door
        // opened without any change of state.
        if (!door.open) {
            door.open = true;
            SoundLibrary.doorSound.play(); // play door sound
            Hero hero = GameStatus.hero;
            if (hero.state == Hero.WALKING_RIGHT)
                hero.setState(Hero.ENTERING_DOOR_RIGHT);
            else if (hero.state == Hero.WALKING_LEFT)
                hero.setState(Hero.ENTERING_DOOR_LEFT);
        }
    }
}

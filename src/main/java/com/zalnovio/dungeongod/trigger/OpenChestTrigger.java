/*
 * Opens a treasure chest once, plays its sound, switches off its magnet and gives the hero one
 * random reward.
 */
package com.zalnovio.dungeongod.trigger;

import com.badlogic.gdx.math.MathUtils;
import com.zalnovio.dungeongod.objects.TreasureChest;
import com.zalnovio.dungeongod.sound.SoundLibrary;
import com.zalnovio.dungeongod.status.GameStatus;
import com.evtano.dungeongod.character.Hero;

public class OpenChestTrigger extends Action {

    TreasureChest chest;

    public OpenChestTrigger(TreasureChest chest) {
        this.chest = chest;
    }

    @Override
    public void execute() {
        // The open flag turns a repeated call into a no-op, even when the trigger stays active.
        if (!chest.open) {
            chest.open = true;
            Hero hero = GameStatus.hero;

            SoundLibrary.treasureSound.play();
            chest.magnet.active = false;
            // MathUtils.random(100) returns 0 to 100 inclusive, so each of the first four bands
            // covers 20 values and food covers 21; a roll of 45 gives an armor upgrade.
            int lootRoll = MathUtils.random(100);
            if (lootRoll < 20)
                hero.receivePotion(25);
            else if (lootRoll < 40)
                hero.receiveWeaponUpgrade();
            else if (lootRoll < 60)
                hero.receiveArmorUpgrade();
            else if (lootRoll < 80)
                hero.receiveMoney(MathUtils.random(10, 50));
            else
                hero.receiveFood(25);
        }
    }
}

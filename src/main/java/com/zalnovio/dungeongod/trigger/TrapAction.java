/*
 * Springs a trap once: it stamps the firing time, plays a hit sound, then uses the hero's fatigue
 * to decide between damage and evasion, and finally disables the trap's magnet. On an evade the
 * hero gains experience, loses fatigue and is knocked back, and a green hover text appears near
 * the trap.
 */
package com.zalnovio.dungeongod.trigger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.zalnovio.dungeongod.DungeonGod;
import com.zalnovio.dungeongod.objects.Trap;
import com.zalnovio.dungeongod.renderer.HoverTextRenderer;
import com.zalnovio.dungeongod.sound.SoundLibrary;
import com.zalnovio.dungeongod.status.GameStatus;
import com.zalnovio.dungeongod.ui.HoverText;
import com.evtano.dungeongod.character.Hero;

public class TrapAction extends Action {
    Trap trap;

    public TrapAction(Trap trap) {
        this.trap = trap;
    }

    @Override
    public void execute() {
        if (!trap.triggered) {
            trap.triggered = true;
            trap.triggeredSince = DungeonGod.stateTime;
            Hero hero = GameStatus.hero;
            SoundLibrary.hitSounds[0].play(); // play hit sound

            // Fatigue ratio as a percentage, so 30 of 100 gives 30; the float cast avoids integer
            // division, which would give 0 for any ratio below 1.
            int hitRoll = (int) ((float) hero.currentFatigue / hero.maxFatigue * 100);

            // Damage lands when the 0 to 100 roll exceeds hitRoll, so with hitRoll 30, rolls of 31
            // to 100 hit and 0 to 30 evade; a larger currentFatigue makes evasion more likely.
            if (MathUtils.random(100) > hitRoll) {
                // Only low severity deals damage in this branch; other severities take no damage
                // but still consume the trap.
                if (trap.severity == Trap.SEVERITY_LOW) {
                    hero.receiveDamage(MathUtils.random(5, 10));
                    // After damage a walking hero is pushed 4 units back and set idle, still
                    // facing the same way.
                    if (hero.state != Hero.DYING_LEFT && hero.state == Hero.WALKING_LEFT) {
                        hero.x += 4;
                        hero.setState(Hero.IDLE_LEFT);
                    } else if (hero.state != Hero.DYING_RIGHT && hero.state == Hero.WALKING_RIGHT) {
                        hero.x -= 4;
                        hero.setState(Hero.IDLE_RIGHT);
                    }
                }

            } else {
                HoverText text = new HoverText("EVADED", Color.GREEN, 2);
                hero.receiveExperience(5);
                hero.drainFatigue(5);
                if (hero.state == Hero.WALKING_LEFT) {
                    hero.x += 8;
                    hero.setState(Hero.IDLE_LEFT);
                } else {
                    hero.x -= 8;
                    hero.setState(Hero.IDLE_RIGHT);
                }
                text.x = trap.x * 32;
                text.y = trap.y + 34;
                HoverTextRenderer.addHoverText(text);
            }
            // The magnet is switched off in both branches.
            trap.magnet.active = false;
        }
    }
}

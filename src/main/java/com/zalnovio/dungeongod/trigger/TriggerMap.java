/*
 * Keeps one shared trigger list, created lazily by instance(). One pass tests every active trigger
 * against a boundary, firing each match and usually consuming it. A second pass lets a monster
 * react only to stop triggers, without running or consuming anything. A third pass deactivates the
 * stop triggers of the current level.
 */
package com.zalnovio.dungeongod.trigger;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.zalnovio.dungeongod.monster.Monster;
import com.zalnovio.dungeongod.status.GameStatus;

public class TriggerMap {
    private static TriggerMap triggerMap;
    public Array<Trigger> triggers;


    private TriggerMap() {
        triggers = new Array<Trigger>();
    }

    /**
     * The first call creates the instance with an empty list, and later calls return that same
     * instance.
     */
    public static TriggerMap instance() {
        if (triggerMap == null)
            triggerMap = new TriggerMap();
        return triggerMap;
    }

    public void checkTriggers(Rectangle boundary) {
        for (int i = 0; i < triggers.size; i++) {
            Trigger trigger = triggers.get(i);
            trigger.overlap(boundary);
        }
    }

    public void checkTriggers(Rectangle boundary, Monster monster) {
        for (int i = 0; i < triggers.size; i++) {
            Trigger trigger = triggers.get(i);
            // With execute false and ignoreActive true, the monster also sees deactivated
            // triggers, and it never fires or deactivates them.
            if (trigger.overlap(boundary, false, true)) {
                // Mirrors StopAction for the monster: walking left ends as idle right at x + 2 and
                // walking right as idle left at x - 2; other actions are ignored.
                if (trigger.action instanceof StopAction) {
                    if (monster.state == Monster.WALKING_LEFT) {
                        monster.setState(Monster.IDLE_RIGHT);
                        monster.x += 2;
                    } else if (monster.state == Monster.WALKING_RIGHT) {
                        monster.setState(Monster.IDLE_LEFT);
                        monster.x -= 2;
                    }
                }
            }
        }
    }

    public void removeStopTriggers() {
        for (int i = 0; i < triggers.size; i++) {
            Trigger trigger = triggers.get(i);
            // Only stop triggers on the current level are switched off, which ends their effect on
            // the hero; monsters still see them through ignoreActive.
            if (trigger.level == GameStatus.currentLevel)
                if (trigger.action instanceof StopAction)
                    trigger.active = false;
        }
    }


}

/*
 * Links a boundary rectangle to an Action and runs the action when something overlaps the
 * boundary; unless alwaysActive is set, it then deactivates itself so it fires only once.
 */
package com.zalnovio.dungeongod.trigger;

import com.badlogic.gdx.math.Rectangle;

public class Trigger {
    public Rectangle boundary;
    public Action action;
    public boolean active;
    public boolean alwaysActive;
    public int level;

    public Trigger(Rectangle boundary, Action action, int level) {
        this.boundary = boundary;
        this.active = true;
        this.action = action;
        this.level = level;
    }

    /**
     * Default check: it executes on overlap and respects the active flag.
     */
    public boolean overlap(Rectangle rect) {
        return overlap(rect, true, false);
    }


    /**
     * With execute false it only reports the overlap; with ignoreActive true it also tests
     * deactivated triggers, as TriggerMap does for monsters.
     */
    public boolean overlap(Rectangle rect, boolean execute, boolean ignoreActive) {
        if (!ignoreActive && !active)
            return false;

        boolean overlaps = this.boundary.overlaps(rect);
        if (overlaps && execute) {
            action.execute();
            if(!alwaysActive)
                this.active = false;
        }
        return overlaps;
    }

    /**
     * Point test against the boundary; it neither checks active nor runs the action.
     */
    public boolean hit(int x, int y) {
        return boundary.contains(x, y);
    }
}

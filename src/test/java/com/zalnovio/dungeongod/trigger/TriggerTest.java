/*
 * Checks that a Trigger fires its action at most once unless it is always active. It also checks
 * that an overlap test without execution still sees spent triggers, and that
 * TriggerMap.removeStopTriggers spends only the stop triggers of the current level. A counting
 * action records the firings in a per-test field.
 */
package com.zalnovio.dungeongod.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;
import com.zalnovio.dungeongod.status.GameStatus;

public class TriggerTest {

    private int fired;

    private final Action count = new Action() {
        @Override
        public void execute() {
            fired++;
        }
    };

    private final Rectangle inside = new Rectangle(5, 5, 2, 2);

    @Test
    public void aTriggerFiresOnceUnlessAlwaysActive() {
        // The first overlap fires and spends the trigger. A second overlap and a miss both return
        // false, so fired stays at 1.
        Trigger once = new Trigger(new Rectangle(0, 0, 10, 10), count, 0);
        assertTrue(once.overlap(inside));
        assertFalse(once.overlap(inside));
        assertFalse(once.overlap(new Rectangle(20, 20, 2, 2)));
        assertEquals(1, fired);

        // An always-active trigger fires on both overlaps, raising fired from 1 to 3.
        Trigger always = new Trigger(new Rectangle(0, 0, 10, 10), count, 0);
        always.alwaysActive = true;
        always.overlap(inside);
        always.overlap(inside);
        assertEquals(3, fired);
    }

    @Test
    public void aCheckWithoutExecutingSeesSpentTriggersAndFiresNothing() {
        Trigger spent = new Trigger(new Rectangle(0, 0, 10, 10), count, 0);
        spent.active = false;
        // The flags ask for a pure check: the overlap is reported even though the trigger is
        // spent, and the action is never run.
        assertTrue(spent.overlap(inside, false, true));
        assertEquals(0, fired);
    }

    @Test
    public void newStopTriggersSpendOnlyTheOldOnesOfTheCurrentLevel() {
        // The third argument is the level, which removeStopTriggers compares with currentLevel.
        Trigger upper = new Trigger(new Rectangle(), new StopAction(), 0);
        Trigger door = new Trigger(new Rectangle(), count, 1);
        Trigger lower = new Trigger(new Rectangle(), new StopAction(), 1);
        // The singleton is cleared so that only these three triggers are counted.
        TriggerMap.instance().triggers.clear();
        TriggerMap.instance().triggers.add(upper);
        TriggerMap.instance().triggers.add(door);
        TriggerMap.instance().triggers.add(lower);
        GameStatus.currentLevel = 1;
        TriggerMap.instance().removeStopTriggers();
        assertTrue(upper.active);
        assertTrue(door.active);
        assertFalse(lower.active);
        // The static level is restored to 0 because GameStatus outlives this test.
        GameStatus.currentLevel = 0;
    }
}

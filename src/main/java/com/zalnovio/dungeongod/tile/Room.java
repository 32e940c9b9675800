/*
 * Pairs a room's boundary rectangle with a trigger list; the constructor leaves triggers null
 * until something assigns it.
 */
package com.zalnovio.dungeongod.tile;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.zalnovio.dungeongod.trigger.Trigger;

public class Room {

    Rectangle boundary;
    public Array<Trigger> triggers;

    public Room(Rectangle boundary) {
        this.boundary = boundary;
    }
}

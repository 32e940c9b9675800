/*
 * Button that cycles an integer state through ways positions, wrapping back to 0.
 */
package com.zalnovio.dungeongod.ui;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class MultiWayButton {
    public static final int SIZE = 0;
    public static final int TYPE = 1;

    public int ways;
    public int state;
    public Vector2 position;
    public Rectangle boundaries;

    public MultiWayButton(int ways) {
        this.ways = ways;
        this.state = 0;
    }

    /**
     * With ways 3 the state runs 0, 1, 2, 0; with ways 0 it never wraps.
     */
    public void toggle(){
        state++;
        if(state == ways)
            state = 0;
    }

    public boolean hit(int x, int y){
        return false;
    }
}

/*
 * Floating text that rises on each update by SPEED times size per second and deactivates once its
 * elapsed time passes duration.
 */
package com.zalnovio.dungeongod.ui;

import com.badlogic.gdx.graphics.Color;

public class HoverText {
    public static final float SPEED = 10;

    public String message;
    public Color color;
    public float size = 1;
    float stateTime;
    float duration;
    public float x;
    public float y;

    public boolean active;

    public HoverText(String message, Color color, float duration) {
        this.message = message;
        // The copy keeps later changes to this text's color from altering the passed Color, such
        // as Color.GREEN.
        this.color = new Color(color);
        this.duration = duration;
        this.active = true;
    }

    public void update(float deltaTime) {
        stateTime+=deltaTime;
        // With size 1 and a delta of 0.5 seconds, y grows by 5.
        y += SPEED * size * deltaTime;
        if(stateTime > duration)
            active = false;
    }
}

/*
 * Base type whose execute runs a trigger's effect when Trigger detects an overlap.
 */
package com.zalnovio.dungeongod.trigger;

public abstract class Action {
    abstract public void execute();
}

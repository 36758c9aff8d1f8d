package com.bytedance.bdp;

/** Stand-in for the runtime's unit of work run on a scheduler. */
public interface Action {
    void act();
}

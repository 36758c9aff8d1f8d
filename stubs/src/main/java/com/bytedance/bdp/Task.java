package com.bytedance.bdp;

/** Stand-in for the runtime's task run by TaskExecutor. */
public abstract class Task implements Runnable {
}

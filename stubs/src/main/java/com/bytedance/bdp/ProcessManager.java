package com.bytedance.bdp;

/**
 * Stand-in for the runtime's process table. The stand-in host runs every screen in its own process
 * and starts no mini-program processes, so no app id has a process.
 */
public final class ProcessManager {
    private ProcessManager() {}

    public static ProcessInfo getProcessInfo(String appId) { return null; }

    public static final class ProcessInfo {
        public final String processName;

        public ProcessInfo(String processName) { this.processName = processName; }
    }
}

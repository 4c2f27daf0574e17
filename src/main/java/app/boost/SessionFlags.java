/*
 * Holds one static flag shared across the process, false until something assigns it.
 */
package app.boost;

public final class SessionFlags {
    public static boolean canKillProcesses;
}

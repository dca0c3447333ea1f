/*
 * Declares an empty final subclass of kotlinx.coroutines.internal.j_2 with no members.
 */
package app.scheduler;

public final class SchedulerTaskNode extends kotlinx.coroutines.internal.j_2 {
}

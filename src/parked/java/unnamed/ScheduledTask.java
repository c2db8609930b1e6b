/*
 * Subtype of BaseTask that declares no members of its own.
 */
package unnamed;

public interface ScheduledTask extends BaseTask {
}

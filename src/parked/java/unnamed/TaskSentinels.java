package unnamed;

public abstract class TaskSentinels {
	public static final ra6 removedTask = new ra6("REMOVED_TASK", 4);
	public static final ra6 closedEmpty = new ra6("CLOSED_EMPTY", 4);
}

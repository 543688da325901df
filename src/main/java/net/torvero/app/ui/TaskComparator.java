package net.torvero.app.ui;

import java.util.Comparator;

import net.torvero.util.ApiSigner;
import net.torvero.util.task.TaskData;

/**
 * The order of the day's tasks by their state in the progress loaded last: the open ones first,
 * then the ones not started, the done ones last; within each, as the plan lists them.
 */
class TaskComparator implements Comparator<TaskData> {

	TaskComparator(TaskActivity activity) {
	}

	@Override
	public int compare(TaskData a, TaskData b) {
		return rank(a) - rank(b);
	}

	/** Open tasks first (0), then the ones not started (1), the done ones last (2). */
	private static int rank(TaskData task) {
		String status = ApiSigner.getStatus(task.getId());
		return "1".equals(status) ? 2 : "2".equals(status) ? 1 : 0;
	}
}

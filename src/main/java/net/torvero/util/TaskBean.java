package net.torvero.util;

import java.util.HashMap;
import java.util.Map;

/**
 * One user's progress in the health plan, kept by ApiSigner: the state of each task by its id
 * ("1" done, "2" not started yet) and the course tokens (a course's flag, its next lesson, the day
 * it started). The screens read the two maps under several names: finished is statuses; taskMap
 * and states are tokens.
 */
public class TaskBean {

	public final Map<String, String> statuses = new HashMap<String, String>();
	public final Map<String, String> finished = statuses;
	public final Map<String, String> tokens = new HashMap<String, String>();
	public final Map<String, String> taskMap = tokens;
	public final Map<String, String> states = tokens;
}

/*
 * One-method callback; MainActivity implements it and reads the keys flag and elist from the map.
 */
package belvotec.onlineexam.tet;

import java.util.HashMap;

/**
 * Receives the result map of a background task on the UI thread.
 */
public interface TaskListener {
	void onTaskCompleted(HashMap hm);
}

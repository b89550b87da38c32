/*
 * Receives a percentage of progress from a counting input stream.
 */
package com.epam.sono.app.util.stream;

public interface ProgressCounterCallback {
	void updateProgress(int persent);
}

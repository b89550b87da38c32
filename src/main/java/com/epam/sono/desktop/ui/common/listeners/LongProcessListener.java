package com.epam.sono.desktop.ui.common.listeners;

/**
 * This interface is used by listeners which have some data loading or other long operation.
 * So this interface can be useful to show progress or disable some logic while this operation is in progress
 *
 */
public interface LongProcessListener {
	/**
	 * Start and finish are reported separately, each with a caller-defined reason object.
	 */
	public void processStarted(Object reason);
	public void processFinished(Object reason);
}

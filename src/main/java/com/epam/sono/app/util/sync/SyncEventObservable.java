/*
 * Marks itself changed before each notify, so every event reaches observers.
 */
package com.epam.sono.app.util.sync;

import java.util.Observable;

public class SyncEventObservable extends Observable {

	@Override
	public void notifyObservers(Object arg) {
		setChanged();
		super.notifyObservers(arg);
	}
}

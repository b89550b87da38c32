/*
 * Observable pre-wired to the shared event observer that marks itself changed on each notify, so
 * every call reaches observers.
 */
package com.epam.sono.desktop2.modules.notification.common;

import java.util.Observable;

public class NotificationEventObservable extends Observable {
	public NotificationEventObservable() {
		addObserver(NotificationEventObserver.getInstance());
	}

	@Override
	public void notifyObservers(Object o) {
		setChanged();
		super.notifyObservers(o);
	}
}

/*
 * Records a history entry each time a notification action is reported. An observable passes a
 * LogNotification, and the singleton observer builds a LogNotificationHistory holding the action,
 * the current time and the signed-in account. It then attaches the matching notification and saves
 * the entry through the delegate. When only a document id is known, the notification is looked up
 * by that id; if none exists, the user sees a message and nothing is saved.
 */
package com.epam.sono.desktop2.modules.notification.common;

import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.model.notification.LogNotification;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.notification.LogNotificationHistory;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationActionType;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;

public final class NotificationEventObserver implements Observer {

	/**
	 * One delegate serves every update, since only the single instance is ever created.
	 */
	private NotificationDelegateImpl delegate = new NotificationDelegateImpl();

	private NotificationEventObserver() {
	}

	/**
	 * Holder class: the instance is created on the first call to getInstance, and JVM class
	 * initialization makes that creation happen once even across threads.
	 */
	private static class SingletonNotificationEventObserver {
        private static final NotificationEventObserver INSTANCE = new NotificationEventObserver();
    }

	public static NotificationEventObserver getInstance() {
        return SingletonNotificationEventObserver.INSTANCE;
    }

	@Override
	public void update(Observable o, Object arg) {
		// Arguments of any other type are ignored.
		if (arg instanceof LogNotification) {
			final LogNotification logNotification = (LogNotification) arg;
			LogNotificationHistory historyLog = new LogNotificationHistory();
			NotificationActionType actionType = new NotificationActionType();
			actionType.setId(logNotification.getActionId());
			historyLog.setActionType(actionType);
			historyLog.setChangeDate(new Date());
			historyLog.setAccount(SecurityContext.getInstance().getCurrentAccount());
			
			// Without a notification id the lookup goes by the document id, and the first result
			// is used.
			if (logNotification.getNotificationId() == null) {
				try {
					List<Notification> notif = delegate.findNotificationsByDocIds(Notification.class,
							new Long[] {logNotification.getFnoDocId() });
					// Returning here skips the save, so no history row is written for a document
					// that has no notification.
					if (notif.size() == 0) {
						JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
								GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONEVENTOBSERVER_MESSAGEDIALOG_MESSAGE)
										+ logNotification.getFnoRegNum(),
								GuiBundleHolder.getMessage(NotificationKeyHolder.NOTIFICATIONEVENTOBSERVER_MESSAGEDIALOG_TITLE),
								JOptionPane.INFORMATION_MESSAGE);
						return;
					} else {
						historyLog.setNotification(notif.get(0));
					}
				} catch (ServiceLocationException ex) {
					// The failure is logged, and control falls through to the save below with no
					// notification set on the entry.
					Logger.getLogger(getClass()).error("update()", new Object[] {ex.getMessage()});
				}
			} else {
				try {
					historyLog.setNotification(delegate.findNotificationById(logNotification.getNotificationId()));
				} catch (ServiceLocationException ex) {
					Logger.getLogger(getClass()).error("update()", new Object[] {ex.getMessage()});
				}
			}
			try {
				delegate.saveNotificationHistory(historyLog);
			} catch (ServiceLocationException ex) {
				Logger.getLogger(getClass()).error("update()", new Object[] {ex.getMessage()});
			}
		}
	}
}

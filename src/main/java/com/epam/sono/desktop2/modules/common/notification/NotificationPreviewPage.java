/*
 * Shows one notification as a Jasper report inside a module page, finding it by notification id or
 * by document id depending on the interaction object sent with the show event.
 * performShowPageEvent picks an online or offline NotificationDelegate, then builds a
 * ResultSessionable that loads the notification and wraps it in a suspension report or a general
 * report. That session runs either inside a taxpayer session or directly on the current thread. A
 * returned report is displayed, its print button may be hidden by date, type and FNO code, and it
 * becomes the page content. The two inner listeners write a journal entry for NI clients and then
 * notify observers with a LogNotification.
 */
package com.epam.sono.desktop2.modules.common.notification;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.model.notification.LogNotification;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.app.util.taxpayerprofile.ResultSessionable;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerSession;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoHistoryElement;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.notification.reception.SuspensionReception;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.HideDateUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.JRToolbarViewer;
import com.epam.sono.desktop2.api.combined.ZJasperReport;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.InternalNotificationObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.notification.common.NotificationEventObservable;
import com.epam.sono.desktop2.shell.ShellModuleArea;
import com.epam.sono.resources.NotificationCustomReport;
import com.epam.sono.resources.SuspensionCustomReport;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class NotificationPreviewPage extends ZAbstractModulePage {

	/**
	 * Holds the report built by the latest show event, or null when the lookup failed;
	 * SuspensionPrintListener prints through this field.
	 */
	private ZJasperReport jpv;
	/**
	 * Read on every show event to pick the delegate and the online or offline doc-id query, so
	 * setOnlineModeOn must be called before the page is shown.
	 */
	private boolean isOnlineModeOn;
	private NotificationDelegate delegate;
	private NotificationPrintListener notificationPrintListener;

	private Logger LOG = Logger.getLogger(NotificationPreviewPage.class);

	/**
	 * @param isOnlineModeOn the isOnlineModeOn to set
	 */
	public void setOnlineModeOn(boolean isOnlineModeOn) {
		this.isOnlineModeOn = isOnlineModeOn;
	}

	@Override
	public String name() {
		return GuiBundleHolder.getMessage(CommonKeyHolder.NOTIFICATION_PREVIEW_PAGE_VIEW);
	}

	@Override
	public void init() throws ZCannotInitModulePageException {
		// Only creates an empty box panel; the report is added later by setAsContent in
		// performShowPageEvent.
		startPagePanel = ContainerFactory.box(false);
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {

		ZInteractionObject interactionObject = (ZInteractionObject) event.getSendObject();
		if (isOnlineModeOn) {
			// A new delegate is created on each show event, so a change of online mode takes
			// effect the next time the page is shown.
			delegate = new NotificationDelegateImpl(true);
		} else {
			delegate = new NotificationDelegateImpl();
		}

		// Clearing first means a failed or empty lookup leaves the page blank instead of showing
		// the previous report.
		getPanel().clear();

		ResultSessionable<ZJasperReport> session;

		// Notification-id objects are looked up directly; any other interaction object is treated
		// as carrying a document id at index 0.
		if (interactionObject instanceof InternalNotificationObject) {
			final Long id = ((InternalNotificationObject) interactionObject).getNotificationId();
			session = new ResultSessionable<ZJasperReport>() {

				@Override
				public ZJasperReport executeInSession(Object... objects) {

					Notification notification;

					try {
						notification = findNotificationById(id);
					} catch (RemoteException e) {
						// Both connection failures show the same warning dialog and return null,
						// which skips every display step below.
						initNoConnectionDialog();
						return null;
					} catch (ServiceLocationException e) {
						initNoConnectionDialog();
						return null;
					}

					if (notification == null) {
						return null;
					}

					notificationPrintListener = new NotificationPrintListener(notification);

					// The two suspension types get their own report layout; every other
					// notification uses the general report, whose first constructor argument is 1.
					if (notification instanceof SuspensionDecision || notification instanceof SuspensionReception) {
						return ZFactory.jasperReport(new SuspensionCustomReport(notification));
					} else {
						return ZFactory.jasperReport(new NotificationCustomReport(1, notification));
					}
				}
			};
		}

		else {
			final Long docId = interactionObject.getDocId(0);

			session = new ResultSessionable<ZJasperReport>() {

				@Override
				public ZJasperReport executeInSession(Object... objects) {

					Notification notification;
					List<Notification> listOfNotifications;

					try {
						listOfNotifications = findNotificationsByDocId(docId);
					} catch (RemoteException e) {
						initNoConnectionDialog();
						return null;
					} catch (ServiceLocationException e) {
						initNoConnectionDialog();
						return null;
					}

					// An empty list yields no report; the list itself is assumed to be non-null.
					if (listOfNotifications.size() == 0) {
						return null;
					}

					notification = listOfNotifications.get(0);

					// Prefers the first FNO_RECEPTION entry and otherwise keeps the first entry:
					// for [X of another type, Y of FNO_RECEPTION], Y is shown; for [X, Z] with no
					// reception entry, X is shown.
					for (Notification notificationFromList : listOfNotifications) {
						if ("FNO_RECEPTION".equals(notificationFromList.getNotificationType())) {
							notification = notificationFromList;
							break;
						}
					}

					// This null check only triggers when the chosen list element is itself null.
					if (notification == null) {
						return null;
					}

					notificationPrintListener = new NotificationPrintListener(notification);

					return ZFactory.jasperReport(new NotificationCustomReport(1, notification));
				}
			};
		}

		// NP clients in online mode run the lookup through TaxPayerSession; in every other case
		// the session is called on the current thread with no arguments.
		if (isOnlineModeOn && ClientContext.getInstance().isNP()) {
			jpv = TaxPayerSession.executeInResultableSession(session);
		} else {
			jpv = session.executeInSession();
		}

		if (jpv != null) {

			ZJasperCustomReport report = jpv.getCustomReport();

			Notification notification = null;

			// The notification is read back from the report to choose the print listener and the
			// button state; only the general report has its status descriptions rewritten.
			if (report instanceof SuspensionCustomReport) {
				notification = ((SuspensionCustomReport) report).getNotification();
			} else if (report instanceof NotificationCustomReport) {
				notification = ((NotificationCustomReport) report).getNotification();
				changeStatusDescInNotification(notification);
			}

			// For NI clients the view gets a SuspensionPrintListener, which prints the report and
			// then writes a journal entry; otherwise the default view is used.
			if (ClientContext.getInstance().isNI() && notification != null) {
				jpv.view(new SuspensionPrintListener(notification));
			}
			else {
				jpv.view();
			}

			if (notification != null) {
				Date createDate = notification.getCreateDate() != null ? notification.getCreateDate() : null;
				boolean hidePrintButton = false;

				// printing is hidden for newer suspension decisions and tax account recalls, except FNO code 328.00
				if (createDate != null && createDate.after(HideDateUtil.HIDE_PRINT_DATE_INCLUDING)) {

					// The button is hidden only when the notification was created after
					// HIDE_PRINT_DATE_INCLUDING, its FNO code is not 328.00, and its type is
					// SUSPENSION_DECISION or TAX_ACCOUNT_RECALL. A recall created after that date
					// with code 328.00 keeps its button, and so does any notification with a null
					// create date.
					if (!"328.00".equals(notification.getFnoCode())
							&& ("SUSPENSION_DECISION".equals(notification.getNotificationType())
									|| "TAX_ACCOUNT_RECALL".equals(notification.getNotificationType()))) {
						hidePrintButton = true;

					}
				}
				JComponent component = jpv.getJComponent();
				// Other viewer components are left as they are, so the hiding rule applies only to
				// a JRToolbarViewer.
				if (component instanceof JRToolbarViewer) {
					((JRToolbarViewer) component).getPrintButton().setVisible(!hidePrintButton);
				}
			}

			setAsContent(jpv);

			getPanel().revalidate();
		}
	}

	/**
	 * Applies only to NOTICE_SNR notifications, which are assumed to be FnoReceptionNotification
	 * instances, since the cast fails for any other type. Each history entry's status description
	 * is replaced in place by its PleaUtil.conjugateStatus form.
	 */
	private void changeStatusDescInNotification(Notification notification) {
		if (FnoCodeEnum.NOTICE_SNR.getCode().equals(notification.getFnoCode())) {
			FnoReceptionNotification receptionNotification = (FnoReceptionNotification) notification;
			for (FnoHistoryElement processingHistory : receptionNotification.getFnoProcessingHistory()) {
				processingHistory.getStatus()
						.setStatusDesc(PleaUtil.conjugateStatus(processingHistory.getStatus().getStatusDesc()));
			}
		}
	}

	private Notification findNotificationById(Long notificationId) throws RemoteException {
		return delegate.findNotificationById(notificationId);

	}

	/**
	 * Wraps the single id in an array for the batch lookup, and picks the online or offline query
	 * by the same flag that chose the delegate.
	 */
	private List<Notification> findNotificationsByDocId(Long docId) throws RemoteException {
		if (isOnlineModeOn) {
			return delegate.findNotificationsByDocIds(Notification.class, new Long[] { docId });
		} else {
			return delegate.findNotificationsByDocIdsOffline(Notification.class, new Long[] { docId });
		}
	}

	/**
	 * Shows a modal warning anchored to the shell module area, so it blocks until the user closes
	 * it.
	 */
	private void initNoConnectionDialog() {
		JOptionPane.showMessageDialog(
				ShellModuleArea.getInstance().getPanel().getJComponent(), GuiBundleHolder
						.getMessage(CommonKeyHolder.NOTIFICATION_PREVIEW_PAGE_MESSAGEDIALOG_MESSAGE),
				GuiBundleHolder.getMessage(CommonKeyHolder.NOTIFICATION_PREVIEW_PAGE_MESSAGEDIALOG_TITLE),
				JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Keeps the notification it was built for; on an action it writes a journal entry for NI
	 * clients and then notifies observers with a LogNotification.
	 */
	private class NotificationPrintListener extends NotificationEventObservable implements ActionListener {

		private Notification notification;

		public NotificationPrintListener(Notification notification) {
			this.notification = notification;
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			if (ClientContext.getInstance().isNI()) {
				Long fnoDocId = null;
				String fnoDocIdString = null;
				if (notification != null) {
					fnoDocId = notification.getFnoDocId();
					if (fnoDocId != null) {
						fnoDocIdString = notification.getFnoDocId().toString();
					}
				}
				// Logs action code 34 for the current account with a message built from the FNO
				// document id; both the id and its string stay null when the notification or its
				// FNO doc id is missing.
				new FnoActionJournalDelegateImpl().saveFnoAction(fnoDocId,
						34L,
						SecurityContext.getInstance().getCurrentAccount().getId(), null,
						CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[] { fnoDocIdString }));
			}
			// Runs for every client type, after any journal entry, and dereferences notification,
			// so a listener built with null fails here.
			notifyObservers(new LogNotification(notification.getId(), 0L));
		}

	}

	/**
	 * Differs from NotificationPrintListener only in printing the report itself before writing the
	 * journal entry.
	 */
	private class SuspensionPrintListener extends NotificationEventObservable implements ActionListener {

		private Notification notification;

		public SuspensionPrintListener(Notification notification) {
			this.notification = notification;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Prints the page's current report, so this relies on jpv still holding the report the
			// listener was attached with.
			jpv.print(true);

			if (ClientContext.getInstance().isNI()) {
				Long fnoDocId = null;
				String fnoDocIdString = null;
				if (notification != null) {
					fnoDocId = notification.getFnoDocId();
					if (fnoDocId != null) {
						fnoDocIdString = notification.getFnoDocId().toString();
					}
				}
				new FnoActionJournalDelegateImpl().saveFnoAction(fnoDocId,
						34L,
						SecurityContext.getInstance().getCurrentAccount().getId(), null,
						CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[] { fnoDocIdString }));
			}
			notifyObservers(new LogNotification(notification.getId(), 0L));
		}

	}

}

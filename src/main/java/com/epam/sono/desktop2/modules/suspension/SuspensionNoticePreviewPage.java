/*
 * Displays a suspension decision, suspension reception or postponement decision as a Jasper report
 * inside the module panel. On each show-page event it builds a fresh online or offline delegate
 * and unwraps the interaction object. It then builds a session task that loads the notification,
 * either by its own id or as the first notification found for a document id, and wraps it in a
 * SuspensionCustomReport. The task runs inside a taxpayer session only in online mode for an isNP
 * client. After showing the report, the print button may be hidden by creation date, and isNI
 * clients print through a listener that journals the action. setOnlineModeOn should be called
 * before the page is shown, because each show reads the flag.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.model.notification.LogNotification;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.app.util.taxpayerprofile.ResultSessionable;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerSession;
import com.epam.sono.business.entity.fnodata.application.PostponementDecision;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.notification.reception.SuspensionReception;
import com.epam.sono.business.server.util.HideDateUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.JRToolbarViewer;
import com.epam.sono.desktop2.api.combined.ZJasperReport;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.FnoCompletionInteractionObject;
import com.epam.sono.desktop2.api.event.interaction.InternalNotificationObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.notification.common.NotificationEventObservable;
import com.epam.sono.desktop2.shell.ShellModuleArea;
import com.epam.sono.resources.SuspensionCustomReport;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * @desncription Page for showing suspension notices.
 */
@SuppressWarnings("serial")
public class SuspensionNoticePreviewPage extends ZAbstractModulePage {
    /**
     * Defaults to false; selects the delegate constructor and the online or offline document
     * lookup, and together with isNP decides whether a taxpayer session wraps the lookup.
     */
    private boolean isOnlineModeOn;

    /**
     * delegate to interact with DB
     */
    private NotificationDelegate delegate;

    /**
     * viewer window with notice
     */
    private ZJasperReport jasperViewer;

    /**
     * Only read when the page is next shown, so a change has no effect on a report already on
     * screen.
     */
    public void setOnlineModeOn(boolean isOnlineModeOn) {
        this.isOnlineModeOn = isOnlineModeOn;
    }

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(
                SuspensionKeyHolder.NOTIFICATION_PREVIEW_PAGE_VIEW);
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        // Only the start panel is created here; the report content is put in place by
        // performShowPageEvent on every show.
        startPagePanel = ContainerFactory.box(false);

    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {

        // The event must carry a ZInteractionObject, otherwise this cast throws
        // ClassCastException.
        ZInteractionObject interactionObject = (ZInteractionObject) event
                .getSendObject();
        // A new delegate is created on every show, so a later call to setOnlineModeOn takes effect
        // on the next show.
        if (isOnlineModeOn) {
            delegate = new NotificationDelegateImpl(true);
        } else {
            delegate = new NotificationDelegateImpl();
        }

        // Cleared before the lookup, so a failed or empty lookup leaves the panel blank instead of
        // showing the previous report.
        getPanel().clear();
        // A completion object is unwrapped to the notification object it carries, and the cast
        // requires that inner object to be an InternalNotificationObject.
        if (interactionObject instanceof FnoCompletionInteractionObject) {
            interactionObject = (InternalNotificationObject) ((FnoCompletionInteractionObject) interactionObject).getSendObject();
        }

        ResultSessionable<ZJasperReport> session;
        // A notification object is looked up by notification id; any other object is looked up by
        // its first document id.
        if (interactionObject instanceof InternalNotificationObject) {
            final Long id = ((InternalNotificationObject) interactionObject).getNotificationId();
            // Connection failures show the warning dialog and return null, and a null result means
            // nothing is rendered.
            session = new ResultSessionable<ZJasperReport>() {
                @Override
                public ZJasperReport executeInSession(Object... obj) {

                    Notification notification;

                    try {
                        notification = findNotificationById(id);
                    } catch (RemoteException e) {
                        initNoConnectionDialog();
                        return null;
                    } catch (ServiceLocationException e1) {
                        initNoConnectionDialog();
                        return null;
                    }

                    if (notification == null) {
                        return null;
                    }

                    // Only these three notification kinds have a suspension report; any other kind
                    // yields null and the page stays empty.
                    if (! (notification instanceof SuspensionDecision)
                            && ! (notification instanceof SuspensionReception)
                            && ! (notification instanceof PostponementDecision)) {
                        return null;
                    }

                    ZJasperReport jasperReport = ZFactory.jasperReport(new SuspensionCustomReport(notification));

                    return jasperReport;
                }
            };

        } else {
            // Only the document id at index 0 is used.
            final Long docId = interactionObject.getDocId(0);

            session = new ResultSessionable<ZJasperReport>() {

                @Override
                public ZJasperReport executeInSession(Object... obj) {
                    Notification notification;
                    ZJasperReport jasperReport;

                    List<FnoReceptionNotification> listOfNotifications;

                    try {
                        listOfNotifications = findNotificationsByDocId(docId);
                    } catch (RemoteException e) {
                        initNoConnectionDialog();
                        return null;
                    } catch (ServiceLocationException e1) {
                        initNoConnectionDialog();
                        return null;
                    }

                    // An empty result yields null; if several notifications match, only the first
                    // one is shown.
                    if (listOfNotifications.size() == 0) {
                        return null;
                    }

                    notification = listOfNotifications.get(0);

                    if (notification == null) {
                        return null;
                    }

                    if (! (notification instanceof SuspensionDecision)
                            && ! (notification instanceof SuspensionReception)
                            && ! (notification instanceof PostponementDecision)) {
                        return null;
                    }

                    jasperReport = ZFactory.jasperReport(new SuspensionCustomReport(
                            notification));

                    return jasperReport;
                }
            };
        }

        // Online isNP clients run the task through TaxPayerSession; every other case calls it
        // directly with no arguments.
        if (isOnlineModeOn && ClientContext.getInstance().isNP()) {
            jasperViewer = TaxPayerSession.executeInResultableSession(session);
        } else {
            jasperViewer = session.executeInSession();
        }

        // A null viewer means a failed or unsuitable lookup, and in that case the panel stays
        // cleared.
        if (jasperViewer != null) {
            ZJasperCustomReport report = jasperViewer.getCustomReport();
            // isNI clients get SuspensionPrintListener for the suspension report, so printing also
            // writes a journal entry; all others get the default view.
            if (ClientContext.getInstance().isNI() && report instanceof SuspensionCustomReport) {
                jasperViewer.view(new SuspensionPrintListener());
            } else {
                jasperViewer.view();
            }
            if (report instanceof SuspensionCustomReport) {
                SuspensionCustomReport customReport = (SuspensionCustomReport) report;
                Notification notification = customReport.getNotification();
                if (notification != null) {
                    Date createDate = notification.getCreateDate() != null ? notification.getCreateDate() : null;
                    // Hidden only when the date is strictly after HIDE_PRINT_DATE_INCLUDING,
                    // because after() is strict: a notice created exactly at that instant keeps
                    // its button, and one without a create date always keeps it.
                    boolean hidePrintButton = createDate != null && createDate.after(HideDateUtil.HIDE_PRINT_DATE_INCLUDING);
                    JComponent component = jasperViewer.getJComponent();
                    // Only a JRToolbarViewer exposes a print button; any other component is left
                    // as is.
                    if (component instanceof JRToolbarViewer) {
                        ((JRToolbarViewer) component).getPrintButton().setVisible(!hidePrintButton);
                    }

                }

            }
            // The viewer is installed and then the panel is revalidated so Swing lays out the new
            // content.
            setAsContent(jasperViewer);
            getPanel().revalidate();
        }

    }


    /**
     * Relies on delegate having been set by performShowPageEvent before the session task runs.
     */
    private Notification findNotificationById(Long notificationId)
            throws RemoteException {
        return delegate.findNotificationById(notificationId);
    }

    /**
     * Wraps the single id in a one-element array and picks the online or offline query by the same
     * flag that chose the delegate.
     */
    private List<FnoReceptionNotification> findNotificationsByDocId(Long docId)
            throws RemoteException {
        final List<FnoReceptionNotification> listOfNotifications;
        if (isOnlineModeOn) {
            listOfNotifications = delegate.findNotificationsByDocIds(
                    FnoReceptionNotification.class, new Long[]{docId});
        } else {
            listOfNotifications = delegate.findNotificationsByDocIdsOffline(FnoReceptionNotification.class, new Long[]{docId});
        }
        return listOfNotifications;
    }

    /**
     * Modal warning shown over the shell module area when the notification service can't be
     * reached.
     */
    private void initNoConnectionDialog() {
        JOptionPane
                .showMessageDialog(
                        ShellModuleArea.getInstance().getPanel()
                                .getJComponent(),
                        GuiBundleHolder
                                .getMessage(CommonKeyHolder.NOTIFICATION_PREVIEW_PAGE_MESSAGEDIALOG_MESSAGE),
                        GuiBundleHolder
                                .getMessage(CommonKeyHolder.NOTIFICATION_PREVIEW_PAGE_MESSAGEDIALOG_TITLE),
                        JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Prints the current report, logs the print to the FNO action journal for isNI clients, and
     * then informs observers with a LogNotification.
     */
    private class SuspensionPrintListener extends NotificationEventObservable implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            jasperViewer.print(true);
            // Reads the jasperViewer field at click time, so it acts on the report the page shows
            // now; the cast holds because the listener is only installed for a
            // SuspensionCustomReport.
            SuspensionCustomReport report = (SuspensionCustomReport) jasperViewer
                    .getCustomReport();
            Notification notification = report.getNotification();
            if (ClientContext.getInstance().isNI()) {
                String message;
                // A suspension decision is logged by its notification id; the other kinds are
                // logged by their FNO document id.
                if (notification instanceof SuspensionDecision) {
                    message = CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_SUSPENSION_DECISION_ID, new Object[] { notification.getId() });
                } else {
                    message = CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, new Object[] { notification.getFnoDocId() });
                }

                // The journal entry records the document id, the current account id and the
                // message built above.
                new FnoActionJournalDelegateImpl().saveFnoAction(notification.getFnoDocId(), 12L,
                        SecurityContext.getInstance().getCurrentAccount().getId(), null, message);
            }
            // Observers are notified after printing for every client type, not only isNI.
            notifyObservers(new LogNotification(notification.getId(), 0l));
        }

    }

}

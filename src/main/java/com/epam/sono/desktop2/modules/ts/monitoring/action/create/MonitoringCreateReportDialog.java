/*
 * Shows a modal dialog in which the user fills in a report filter and starts the generation of a
 * monitoring report. The filter owns the input controls and the validation. The dialog supplies a
 * ShowMessageCallback so that each of the three date errors appears as a warning box above the
 * dialog. When Create is pressed and filter.check passes, createReport passes the chosen report
 * index to one callback, sends the filter's request to the reporting facade and then asks the
 * other callback to search. After that the dialog hides itself; Exit only hides it.
 */
package com.epam.sono.desktop2.modules.ts.monitoring.action.create;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.ts.monitoring.action.create.filter.MonitoringReportFilter;
import com.epam.sono.desktop2.modules.ts.monitoring.help.MonitoringCreateReportCallback;
import com.epam.sono.desktop2.modules.ts.monitoring.help.MonitoringSearchReportsCallback;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.facade.api.ts.SotoReportingFacade;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class MonitoringCreateReportDialog extends ZwDialog {

    private static final int WIDTH = 800;
    private static final int HEIGHT = 270;

    /**
     * The facade is fetched when each dialog instance is created and is used only in createReport.
     */
    private SotoReportingFacade reportingFacade = SotoDelegate.getReportingFacade();
    private MonitoringCreateReportCallback createReportCallback;
    private MonitoringSearchReportsCallback searchReportsCallback;
    private ZwPanel additionalPanel;
    private MonitoringReportFilter filter;

    public MonitoringCreateReportDialog(
            MonitoringCreateReportCallback createReportCallback,
            MonitoringSearchReportsCallback searchReportsCallback
    ) {
        // Passing true makes the dialog modal over the application frame.
        super(SonoClientNI.getApplicationFrame(), true);
        this.createReportCallback = createReportCallback;
        this.searchReportsCallback = searchReportsCallback;

        additionalPanel = ContainerFactory.box(false);
        // All three errors share the same date-error title and use WARNING_MESSAGE; they differ
        // only in the message key.
        filter = new MonitoringReportFilter(new ShowMessageCallback() {
            @Override
            public void showIncorrectDatePeriodError() {
                JOptionPane.showMessageDialog(
                        MonitoringCreateReportDialog.this.getJComponent(),
                        GuiBundleHolder.getMessage(CommonKeyHolder.MSG_WRONG_DATE_PERIOD),
                        GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ENTER_DATE_ERROR),
                        JOptionPane.WARNING_MESSAGE
                );
            }

            @Override
            public void showAfterCurrentDateError() {
                JOptionPane.showMessageDialog(
                        MonitoringCreateReportDialog.this.getJComponent(),
                        GuiBundleHolder.getMessage(TSKeyHolder.MONITORING_REPORT_DATE_PERIOD_DATE_CAN_NOT_MORE_CURRENT),
                        GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ENTER_DATE_ERROR),
                        JOptionPane.WARNING_MESSAGE
                );
            }

            @Override
            public void showBeforeSystemCreateDateError() {
                JOptionPane.showMessageDialog(
                        MonitoringCreateReportDialog.this.getJComponent(),
                        GuiBundleHolder.getMessage(TSKeyHolder.MONITORING_REPORT_DATE_PERIOD_DATE_CAN_NOT_LESS_BEGIN),
                        GuiBundleHolder.getMessage(CommonKeyHolder.MSG_ENTER_DATE_ERROR),
                        JOptionPane.WARNING_MESSAGE
                );
            }

        });
        filter.addCreateButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean resultCheck = filter.check();
                // When the check fails the dialog stays open, so the user can correct the dates
                // after the warning the filter has shown.
                if (resultCheck) {
                    createReport();
                    setVisible(false);
                }
            }
        });
        filter.addExitButtonActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MonitoringCreateReportDialog.this.setVisible(false);
            }
        });

        // This has to follow the filter's construction, because it adds the filter's component box
        // to the dialog.
        initAdditionalPanel();
    }

    public void show() {
        // Centers the dialog before showing it; because the dialog is modal, the call blocks until
        // the dialog is hidden.
        GuiUtils.centerAndShow(dialog);
    }

    private void initAdditionalPanel() {
        additionalPanel.add(filter.getComponentBox());
        dialog.add(additionalPanel.getJComponent());

        dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_MONITORING_PAGE_CREATE_REPORT_BTN));
        dialog.setSize(WIDTH, HEIGHT);
    }

    /**
     * The selected report index is passed to the callback first, then the request is built from
     * the current filter values and generated, and only after that does the search callback run,
     * once the generation call has returned.
     */
    private void createReport() {
        createReportCallback.selectNameReport(filter.getSelectedReportIndex());
        reportingFacade.generateReport2(filter.createReportRequest());
        searchReportsCallback.search();
    }

    /**
     * Implemented inside the constructor; the filter calls one of these methods for each kind of
     * invalid date period it finds.
     */
    public static interface ShowMessageCallback {
        void showIncorrectDatePeriodError();

        void showAfterCurrentDateError();

        void showBeforeSystemCreateDateError();
    }
}

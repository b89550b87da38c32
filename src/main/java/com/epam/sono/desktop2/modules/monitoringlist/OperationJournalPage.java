/*
 * Shows the audit revisions of a monitoring list as a numbered table and prints that table as a
 * Jasper report. init builds the table, the print button and the layout, so it must run before
 * updateForm, which hands the list to initData. initData fills the rows, records an action in the
 * journal based on the list's state, and enables printing only when rows exist. initData also
 * stores the list in listForLog, which print later reads for its id and state. print passes the
 * localized column headers as report parameters and the table model as the data source.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.MonitoringListDelegate;
import com.epam.sono.app.delegate.MonitoringListDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringListStateEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

/**
 * Operation journal page.
 */
public class OperationJournalPage extends ZAbstractModulePage {
    private static final Logger LOG = Logger.getLogger(OperationJournalPage.class);
    /**
     * Header keys, in the same order as the five values of each row built in initData: number,
     * date, time, action note, user name.
     */
    private static final ResourceKeyHolder[] COLUMN_NAMES = { CommonKeyHolder.NUMBER_SIGN,
            MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_DATE, MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_TIME,
            MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_ACTION,
            MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_CUSTOMER };
    /**
     * Pixel widths, one per entry of COLUMN_NAMES and in the same order.
     */
    private static final int[] COLUMNS_WIDTH = { 25, 90, 90, 400, 495 };
    private static final int BUTTON_WIDTH = 150;
    /**
     * Prefix of the report parameter names; print builds COL_NAME_0 through COL_NAME_4 from it,
     * one per column.
     */
    private static final String COL_NAME = "COL_NAME_";
    /**
     * print uses this template, or the _KZ one when the default locale is Kazakh.
     */
    private static final String REPORT_DEFINITION_FILE = "reports/monitoring/MonitoringOperationJournal.jrxml";
    private static final String REPORT_DEFINITION_FILE_KZ = "reports/monitoring/MonitoringOperationJournal_KZ.jrxml";
    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    private ZwTable table;
    private ZwButton printList;
    private ZAbstractTableModel<Object> tableModel;
    private MonitoringListDelegate monitoringListDelegate;
    private AdministrationDelegate administrationDelegate;
    /**
     * Last list passed to initData; print reads its id and state when recording the print action.
     */
    private MonitoringList listForLog;

    /**
     * Operation journal page constructor.
     */
    public OperationJournalPage() { }


    @Override
    public void init() throws ZCannotInitModulePageException {
        // The delegates and the table model are created here rather than in the constructor, so
        // updateForm called before init has none of them to use.
        monitoringListDelegate = new MonitoringListDelegateImpl();
        administrationDelegate = new AdministrationDelegateImpl();
        startPagePanel = ContainerFactory.box(false);
        table = ComponentFactory.table();
        tableModel = new ZAbstractTableModel<Object>(COLUMN_NAMES);
        table.setModel(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setColumnsWidths(COLUMNS_WIDTH);
        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);
        ZwBorderedPanel wrapper = ContainerFactory.panelBordered();
        ZwPanel bttnPanel = ContainerFactory.panelFlowed(true);

        printList = ComponentFactory.button(MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_PRINT_LIST, "/printer.png");
        printList.setFixWidth(BUTTON_WIDTH);

        bttnPanel.add(printList);

        // Printing runs from this listener, which only fires while initData has left the button
        // enabled.
        printList.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                print();
            }
        });

        wrapper.addNorth(bttnPanel);
        wrapper.addCenter(scrollingTable);
        startPagePanel.add(wrapper);
    }

    /**
     * Update page with list data.
     * @param list - monitoring list
     */
    public void updateForm(MonitoringList list) {
        initData(list);
    }

    /**
     * Rebuilds the table for the given list and logs that the journal was viewed; runs on every
     * updateForm call.
     */
    private void initData(MonitoringList list) {
        listForLog = list;
        // Clearing first means a null list, or one with no revisions, leaves an empty table rather
        // than stale rows.
        tableModel.clear();

        // A null list disables printing and returns before any journal action is recorded.
        if (list == null) {
            printList.setEnabled(false);
            tableModel.fireTableDataChanged();
            return;
        }

        List<Object[]> dataList = new ArrayList<Object[]>();
        List<RevisionInfoEntity> revisions = null;

        try {
            // A NoObjectException is only logged; revisions stay null and the table ends up empty.
            revisions = monitoringListDelegate.findMonitoringListRevisions(list.getId());
        } catch (NoObjectException e) {
            LOG.debug("findMonitoringListRevisions", e.getMessage());
        }

        if (revisions != null) {
            // n counts only the rows actually added, so skipped revisions leave no gaps: three
            // revisions whose middle one has no action id give rows "1" and "2".
            int n = 0;

            for (RevisionInfoEntity item: revisions) {
                // Revisions without an action id are left out of the table.
                if (item.getActionId() == null) {
                    continue;
                }
                Date date = item.getRevisionDate();
                // The date column keeps the Date object, while the time column gets the formatted
                // time string.
                String strTime = DateUtil.formatDate(date, DateUtil.DateFormatEnum.HH_mm_ss_COLONS);
                AccountLite account = null;

                try {
                    // Any failure here is only logged, and the row falls back to showing the raw
                    // login.
                    account = administrationDelegate.findAccountByLogin(item.getLogin());
                } catch (Exception e) {
                    LOG.debug("findAccountByLogin", e.getMessage());
                }

                String name = item.getLogin();

                if (account != null) {
                    // Last, first and second name are joined through StringUtil.concatenate.
                    name = StringUtil.concatenate(account.getLastName(), account.getFirstName(),
                            account.getSecondName());
                }

                dataList.add(new Object[] { String.valueOf(++n), date, strTime, item.getAdditionalNote(), name });
            }
        }

        tableModel.setData(dataList);
        // The search description comes from a new FindListPage instance and is passed as the note
        // of the recorded action.
        FindListPage findListPage = new FindListPage();
        String searchDescription = findListPage.getSearchDescription();
        MonitoringListStateEnum monitoringState = listForLog.getMonitoringListStateEnum();

        // A DRAFT list records action code 6 and an ACTIVE list records code 9; lists in any other
        // state record nothing.
        if (monitoringState == MonitoringListStateEnum.DRAFT) {
            fnoActionJournalDelegate.saveMonitoringAction(null, listForLog.getId(), 6L,
                    SecurityContext.getInstance().getCurrentAccount().getId(), searchDescription);
        }

        if (monitoringState == MonitoringListStateEnum.ACTIVE) {
            fnoActionJournalDelegate.saveMonitoringAction(null, listForLog.getId(), 9L,
                    SecurityContext.getInstance().getCurrentAccount().getId(), searchDescription);
        }

        // Printing is allowed only when at least one row was added.
        printList.setEnabled(tableModel.getRowCount() > 0);
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(MonitoringlistKeyHolder.OPERATION_JOURNAL_PAGE_PAGE_NAME);
    }

    private void print() {
        Map<String, Object> params = new HashMap<String, Object>();
        TableModel model = tableModel;

        // Maps each parameter to its header text, e.g. COL_NAME_1 holds the localized name of the
        // date column.
        for (int i = 0; i < model.getColumnCount(); i++) {
            params.put(COL_NAME + Integer.toString(i), model.getColumnName(i));
        }

        // Only ACTIVE lists record action code 10 before the report is produced.
        if (listForLog.getMonitoringListStateEnum() == MonitoringListStateEnum.ACTIVE) {
            fnoActionJournalDelegate.saveMonitoringAction("", listForLog.getId(), 10L,
                    SecurityContext.getInstance().getCurrentAccount().getId(), "");
        }

        new JasperPrinter(new JRTableModelDataSource(model), params, LocaleUtil.defaultLocaleIsKazakh()
                ? REPORT_DEFINITION_FILE_KZ : REPORT_DEFINITION_FILE);
    }
}

/*
 * Exports the suspension decisions shown on a decision page to an Excel file. Each action event
 * schedules export through ZSpecialFactory.invokeLater. export then builds a fresh table model,
 * fills it with one row per notification returned by the page, and asks for a file path. Both
 * file-chooser hooks cast the current filter to ReportFileFilter, which works because only the two
 * ReportFileFilter options are offered. The xls option is refused when the table has too many
 * rows.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ExcelExportDialog;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ReportFileFilter;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Класс для экспорта данных о приостановлении в excel.
 */
public class SuspensionExportToExcelListener implements ActionListener {
    /**
     * Row limit of one .xls sheet; selections in xls format need fewer table rows than this.
     */
    private static final int MAX_COUNT_LINE_FOR_XLS = 65536;
    private static final String DATE_FORMAT_FOR_SAVE = "yyyy_MM_dd_HH_mm";
    private static final String DATE_FORMAT_FOR_TITLE = "yyyy_MM_dd";

    private static final String EXTENSION_EXCEL = "xls";
    private static final String EXTENSION_EXCEL_2007 = "xlsx";
    private static final String DESCRIPTION_EXCEL = "Microsoft Excel (*.xls)";
    private static final String DESCRIPTION_EXCEL_2007 = "Microsoft Excel 2007 (*.xlsx)";
    private static final String DEFAULT_FILE_NAME = "list_";
    private static final int INDEX_EXCEL = 0;
    private static final int INDEX_EXCEL_2007 = 1;

    private static final String SHEET_TITLE =
            GuiBundleHolder.getMessage(SuspensionKeyHolder.APPLICATION_SUSPENSION);

    private static final String DIALOG_TITLE =
            GuiBundleHolder.getMessage(SuspensionKeyHolder.APPLICATION_SUSPENSION);

    /**
     * Header keys for the ten columns, in the same order as the ten values fillResultTable writes
     * for each row.
     */
    private final ResourceKeyHolder[] COLUMN_NAMES = {
            SuspensionKeyHolder.DECISION_SERIAL_NUMBER,
            SuspensionKeyHolder.DECISION_FORM_DATE_DECISION,
            SuspensionKeyHolder.SUSPENSION_RNN,
            SuspensionKeyHolder.SUSPENSION_IIN,
            SuspensionKeyHolder.SUSPENSION_CODE_NO,
            SuspensionKeyHolder.SUSPENSION_FIO_NP,
            SuspensionKeyHolder.DECISION_STATUS,
            SuspensionKeyHolder.SUSPENSION_DATE_START_SUSPENSION,
            SuspensionKeyHolder.SUSPENSION_DATE_END_SUSPENSION_WITH_PROLONG,
            SuspensionKeyHolder.DECISION_RESUMPTION_DATE
    };

    /**
     * resultTable and theModel are replaced on every export, and the file chooser's row check
     * reads the current table.
     */
    private ZwTable resultTable;
    private NotificationDelegate notificationDelegate;
    private SuspensionExportToExcelTableModel theModel;
    private SuspensionDecisionPage decisionPage;
    private static final Logger LOGGER = Logger.getLogger(SuspensionExportToExcelListener.class);

    SuspensionExportToExcelListener(SuspensionDecisionPage decisionPage) {
        this.decisionPage = decisionPage;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                export();
            }
        };
        ZSpecialFactory.invokeLater(runner);
    }

    protected void export() {
        // The order matters: the model must exist before it is filled, and it must be filled
        // before the chooser checks its row count.
        setModel();
        fillResultTable();
        fileSaving();
    }

    private void setModel() {
        theModel = new SuspensionExportToExcelTableModel(COLUMN_NAMES);
        resultTable = ComponentFactory.table();
        resultTable.setModel(theModel);
    }

    private void fillResultTable() {
        // Notifications come from the decision page, limited by the row count taken from its
        // interface.
        List<SearchResultNotification> notifications = decisionPage.findNotifications(decisionPage.getRowCountFromInterface());

        theModel.clear();
        int idx;
        // One buffer is reused for every row, and addRow receives a clone, so writes made for the
        // next notification cannot reach a row already added.
        Object[] data = new Object[COLUMN_NAMES.length];
        for (SearchResultNotification n : notifications) {
            idx = 0;
            data[idx++] = n.getId();
            data[idx++] = DateUtil.formatDate(n.getCreateDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            data[idx++] = n.getNpRnn();
            data[idx++] = n.getNpInnBin();
            data[idx++] = n.getCodeNk();
            data[idx++] = n.getNpJurName();
            // A null decision status gives an empty cell instead of the accepted or declined text.
            if (n.getDecisionStatus() != null) {
                if (n.getDecisionStatus()) {
                    data[idx++] = GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_ACCEPTED);
                } else {
                    data[idx++] = GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_DECCEPTED);
                }
            } else {
                data[idx++] = "";
            }
            data[idx++] = DateUtil.formatDate(n.getPeriodStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            data[idx++] = getSuspensionEndDate(n);
            data[idx++] = DateUtil.formatDate(n.getResumptionStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

            theModel.addRow(data.clone());
        }
    }

    private String getSuspensionEndDate(SearchResultNotification n) {
        Date endDateStop;
        // The end date is picked in this order: the day before the resumption start if there is
        // one, otherwise the prolongation end, otherwise the period end.
        if (n.getResumptionStartDate() != null) {
            endDateStop = DateUtil.getPreviousDayDate(n.getResumptionStartDate());
        } else {
            if (n.getProlongationEndDate() != null) {
                endDateStop = n.getProlongationEndDate();
            } else {
                endDateStop = n.getPeriodEndDate();
            }
        }
        return DateUtil.formatDate(endDateStop, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }

    private void fileSaving() {
        JFileChooser fileChooser = prepareFileChooser();
        decorateFileChooser(fileChooser);
        int result = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());
        if (result == JFileChooser.APPROVE_OPTION) {
            ReportFileFilter filter = (ReportFileFilter) fileChooser.getFileFilter();
            String extension = filter.getExtension();
            String fileAndExtension = fileChooser.getSelectedFile().getAbsolutePath();
            // The chosen filter's extension is appended only when the path lacks it; for example,
            // the default name list_ followed by a timestamp becomes list_ plus that timestamp
            // plus .xlsx under the 2007 filter.
            if (!fileAndExtension.endsWith("." + extension)) {
                fileAndExtension += "." + extension;
            }
            saveInFile(fileAndExtension);
        }
    }

    public List<SearchResultNotification> findNotifications() {
        NotificationSearchCriteria searchCriteria = new NotificationSearchCriteria();
        // The search asks for SUSPENSION_DECISION notifications in the NI case with an accepted
        // decision status, the notice flag set, and the suspension active now.
        searchCriteria.setSuspensionActiveNow(true);
        searchCriteria.setSearchCase(SearchCaseEnum.NI);
        searchCriteria.setNotificationType("SUSPENSION_DECISION");
        searchCriteria.setDecisionStatus(true);
        searchCriteria.setNotice(true);

        String currentTaxOrgCode = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
        // The tax organisation filter is set only for department 0101; any other department
        // searches without it.
        if ("0101".equals(currentTaxOrgCode)) {
            searchCriteria.setTaxOrgCode("0101");
        }

        List<SearchResultNotification> result = null;
        try {
            result = getNotificationDelegateImpl().findNotifications(searchCriteria);
        } catch (BusinessException e) {
            LOGGER.debug(e.getMessage(), e);
        }

        // A BusinessException is logged at debug level and the caller gets an empty list, so this
        // method never returns null.
        return result != null ? result : new ArrayList<>(1);
    }

    private void saveInFile(String filePath) {
        LOGGER.info("Start export in Excel file");
        // Both the sheet name and the dialog title are prefixed with today's date in yyyy_MM_dd
        // format.
        String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_TITLE).format(new Date());
        ExcelExportDialog exportDialog = new ExcelExportDialog(resultTable.getModel(), filePath,
                defaultDate + "_" + SHEET_TITLE, defaultDate + "_" + DIALOG_TITLE);
        exportDialog.startExport();
        LOGGER.info("End export in Excel file");
    }

    private void decorateFileChooser(final JFileChooser fileChooser) {
        String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());
        // The default file name is list_ followed by the current time in yyyy_MM_dd_HH_mm format.
        final String defFile = DEFAULT_FILE_NAME + defaultDate;
        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        fileChooser.setFileFilter(new ReportFileFilter(DESCRIPTION_EXCEL, EXTENSION_EXCEL, INDEX_EXCEL));
        fileChooser.addChoosableFileFilter(new ReportFileFilter(DESCRIPTION_EXCEL_2007, EXTENSION_EXCEL_2007, INDEX_EXCEL_2007));
        // Turning off the accept-all filter leaves only the two ReportFileFilter options, which
        // the casts in fileSaving and approveSelection depend on.
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setSelectedFile(new File(defFile));
        fileChooser.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Switching filters resets the name to the default, replacing any name the user
                // typed.
                if (evt.getPropertyName().equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY)) {
                    fileChooser.setSelectedFile(new File(defFile));
                    fileChooser.updateUI();
                }
            }
        });
    }

    private JFileChooser prepareFileChooser() {
        return new JFileChooser() {
            private static final long serialVersionUID = -4110401078713594126L;

            @Override
            public void approveSelection() {
                ReportFileFilter filter = (ReportFileFilter) getFileFilter();
                int index = filter.getIndex();
                // In xls format, 65535 rows are accepted and 65536 or more bring up an error and
                // keep the dialog open; the xlsx format has no check.
                if (index == INDEX_EXCEL) {
                    if (resultTable.getRowCount() < MAX_COUNT_LINE_FOR_XLS) {
                        super.approveSelection();
                    } else { // слишком много строк для формата xls
                        JOptionPane.showMessageDialog(this,
                                GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_EXPORT_EXCEL_SIZE_BODY_ERROR),
                                GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_ERROR), JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    super.approveSelection();
                }
            }
        };
    }

    private NotificationDelegate getNotificationDelegateImpl() {
        // The delegate is created on first use and then reused.
        if (notificationDelegate == null) {
            notificationDelegate = new NotificationDelegateImpl();
        }
        return notificationDelegate;
    }
}

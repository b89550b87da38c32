/*
 * Builds a registration-window page that shows the processing journal of one VAT confirmation as a
 * sortable table, headed by the payer's RNN, BIN, payer type and name. The table model loads its
 * rows from VatRepaymentHelper when it is constructed, and the refresh action reloads them on the
 * event thread while a progress bar sits in the status bar. Refresh, print and save appear both as
 * toolbar buttons and as context menu items, and print and save are enabled only while the table
 * has rows. Printing fills a Jasper report chosen by locale, and saving delegates to
 * SaveJournalDialog.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.journal;

import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.app.model.registration.vat.details.RepaymentInfo;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.common.util.CreatorUtil;
import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.SortedTableRegistrationController;
import com.epam.sono.desktop.ui.ni.vat.repayment.component.ProgressComponent;
import com.epam.sono.desktop2.controls.ZwProgressBar;
import com.epam.sono.desktop2.core.table.renderers.TextAreaCellRenderer;
import com.epam.sono.desktop2.shell.ShellStatusBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

public class VatConfirmationProcessJournalPage extends SortedTableRegistrationController<VatConfirmationProcessJournalTableModel> {

    private static final int DATE_COLUMN_WIDTH = 75;
    private static final int EMPTY_BORDER_EDGE_INDENT = 8;
    private static final String COL_NAME = "COL_NAME_";

    /**
     * Added to the shared status bar only while refreshData reloads the rows.
     */
    private ZwProgressBar progressBar;
    /**
     * Set in initData. createTitle, createToolbar, createContextMenu and createInfoPanel all read
     * labels from it, so it must be loaded before any of them run.
     */
    private ResourceBundle bundle;
    /**
     * Buttons and menu items are kept as fields because refreshData switches their enabled state
     * together.
     */
    private JButton refreshButton;
    private JButton printButton;
    private JButton saveButton;
    private JMenuItem refreshItem;
    private JMenuItem printItem;
    private JMenuItem saveItem;
    private Long confirmationId;

    private RepaymentInfo repaymentInfo;
    private String reportDefinitionFile;

    public VatConfirmationProcessJournalPage(RegistrationWindow parent,
                                             Long confirmationId,
                                             RepaymentInfo repaymentInfo) {
        // The model is built, and its first query run, before the fields below are assigned.
        // repaymentInfo is assigned before createInfoPanel, which reads it.
        super(parent, new VatConfirmationProcessJournalTableModel(new VatRepaymentHelper(), confirmationId));
        this.confirmationId = confirmationId;
        this.repaymentInfo = repaymentInfo;
        getPanel().add(BorderLayout.NORTH, createInfoPanel());
        progressBar = ProgressComponent.createProgressBar();
    }

    @Override
    protected void initData() {
        this.bundle = ResourceBundle.getBundle("i18n.ni.labels");
    }

    @Override
    protected String createTitle() {
        return MessageFormat.format(bundle.getString("VatRepaymentProcessJournalPage.title"), repaymentInfo.getRnn());
    }

    @Override
    protected JPanel createToolbar() {
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));

        refreshButton = ComponentFactory.getButtonComponentFactory()
                .createButton(bundle.getString("VatRepaymentProcessJournalPage.button.refresh"), "table_refresh.png");
        refreshButton.addActionListener(new RefreshListener());

        printButton = ComponentFactory.getButtonComponentFactory()
                .createButton(bundle.getString("VatRepaymentProcessJournalPage.button.print"), "printer.png");
        // Print and save start disabled when the initial query found no rows; refreshData updates
        // them after each reload.
        printButton.setEnabled(!isNothingFound());
        printButton.addActionListener(new PrintListener());

        saveButton = ComponentFactory.getButtonComponentFactory()
                .createButton(bundle.getString("VatRepaymentProcessJournalPage.button.save"), "page_save.png");
        saveButton.setEnabled(!isNothingFound());
        saveButton.addActionListener(new SaveListener());

        toolbar.add(refreshButton);
        toolbar.add(printButton);
        toolbar.add(saveButton);

        CreatorUtil.makeSameHeight(toolbar);

        return toolbar;
    }

    @Override
    protected JPopupMenu createContextMenu() {
        JPopupMenu contextMenu = new JPopupMenu();

        // Menu items get their own listener instances but trigger the same actions as the toolbar
        // buttons.
        refreshItem = new JMenuItem(bundle.getString("VatRepaymentProcessJournalPage.button.refresh"));
        refreshItem.addActionListener(new RefreshListener());

        printItem = new JMenuItem(bundle.getString("VatRepaymentProcessJournalPage.button.print"));
        printItem.setEnabled(!isNothingFound());
        printItem.addActionListener(new PrintListener());

        saveItem = new JMenuItem(bundle.getString("VatRepaymentProcessJournalPage.button.save"));
        saveItem.setEnabled(!isNothingFound());
        saveItem.addActionListener(new SaveListener());

        contextMenu.add(refreshItem);
        contextMenu.add(printItem);
        contextMenu.add(saveItem);

        return contextMenu;
    }

    @Override
    protected JPanel createPanel() {
        JPanel result = super.createPanel();
        clickColumnHeader(0); // default sort by 1st column (action date)

        // JTable picks a renderer by column class and walks up the superclasses. String columns
        // therefore fall back to this Object renderer, while the Date column uses the
        // DateCellRenderer registered in createInfoPanel.
        getTable().setDefaultRenderer(Object.class, new TextAreaCellRenderer());

        return result;
    }

    /**
     * Builds the header from repaymentInfo: one row holds RNN, BIN and the payer type description,
     * then the payer name follows in a multi-line text area capped at 800 pixels wide. It also
     * registers the Date renderer, so the table must already exist when this runs.
     */
    private JPanel createInfoPanel() {
        Box contentBox = Box.createVerticalBox();

        contentBox.add(
                CreatorUtil.createRowBox(
                        CreatorUtil.createPropertyBox(bundle.getString("common.label.rnn"), new JLabel(repaymentInfo.getRnn())),
                        CreatorUtil.createPropertyBox(bundle.getString("common.label.bin"), new JLabel(repaymentInfo.getBin())),
                        CreatorUtil.createPropertyBox(bundle.getString("VatRepaymentProcessJournalPage.label.payer.type"),
                                new JLabel(VatRepaymentProcessJournalPageConst.getPayerTypeDescription(repaymentInfo.getPayerType())))));

        JTextArea payerNameLabel = ComponentFactory.getTextComponentFactory().createMultipleLinesStaticText(repaymentInfo.getPayerName());
        payerNameLabel.setMaximumSize(new Dimension(800, Short.MAX_VALUE));
        contentBox.add(Box.createVerticalStrut(5));
        contentBox.add(CreatorUtil.createPropertyBox(bundle.getString("VatRepaymentProcessJournalPage.label.payer"), payerNameLabel));

        JPanel grid = new JPanel(new GridLayout());
        grid.setBorder(CreatorUtil.createEmptyBorder(EMPTY_BORDER_EDGE_INDENT));
        grid.add(contentBox);

        getTable().setDefaultRenderer(Date.class, new DateCellRenderer());
        return grid;
    }

    /**
     * Setting the minimum, maximum and preferred widths to the same 75 pixels fixes the width of
     * the date column against resizing.
     */
    private void adjustDateColumn() {
        TableColumn dateColumn = getTable().getColumnModel().getColumn(VatConfirmationProcessJournalTableModel.DATE);
        dateColumn.setMaxWidth(DATE_COLUMN_WIDTH);
        dateColumn.setPreferredWidth(DATE_COLUMN_WIDTH);
        dateColumn.setMinWidth(DATE_COLUMN_WIDTH);
    }

    private class RefreshListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    refreshData();
                }
            };
            // Both refresh controls stay disabled until refreshData finishes, so repeated clicks
            // cannot queue overlapping reloads.
            refreshButton.setEnabled(false);
            refreshItem.setEnabled(false);
            // The reload is queued on the event thread, because it changes the table model,
            // selection and controls.
            SwingUtilities.invokeLater(runnable);
        }
    }

    private class PrintListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            printData();
        }
    }

    private class SaveListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            saveData();
        }
    }

    /**
     * Runs on the event thread. The finally block removes the progress bar even if updateData
     * throws.
     */
    private void refreshData() {
        ShellStatusBar.getInstance().addComponent(progressBar);
        try {
            model.updateData();
        } finally {
            ShellStatusBar.getInstance().removeComponent(progressBar);
        }

        // Rows are checked after the reload. The guard is needed because
        // setRowSelectionInterval(0, 0) throws on an empty table.
        boolean enabled = !isNothingFound();

        if (enabled) {
            getTable().setRowSelectionInterval(0, 0);
        }

        refreshButton.setEnabled(true);
        refreshItem.setEnabled(true);
        printButton.setEnabled(enabled);
        saveButton.setEnabled(enabled);
        printItem.setEnabled(enabled);
        saveItem.setEnabled(enabled);
    }

    /**
     * Hands the model rows to Jasper as a JRTableModelDataSource along with report parameters.
     * COL_NAME_0 to COL_NAME_3 carry the column headers (for example, COL_NAME_2 holds the cause
     * header), plus RNN, PAYER_TYPE and PAYER_NAME.
     */
    private void printData() {
        Map<String, Object> params = new HashMap<>();

        // This local TableModel hides the inherited field named model inside this method.
        TableModel model = getModel();

        for (int i = 0; i < model.getColumnCount(); i++) {
            params.put(COL_NAME + new Integer(i).toString(), model.getColumnName(i));
        }

        params.put("RNN", repaymentInfo.getRnn());
        params.put("PAYER_TYPE",
                VatRepaymentProcessJournalPageConst.getPayerTypeDescription(repaymentInfo.getPayerType()));
        params.put("PAYER_NAME", repaymentInfo.getPayerName());

        // A Kazakh default locale selects the _KZ report definition; any other locale uses _RU.
        if (LocaleUtil.defaultLocaleIsKazakh()) {
            reportDefinitionFile = "reports/VatRepaymentProcessJournal_KZ.jrxml";

        } else {
            reportDefinitionFile = "reports/VatRepaymentProcessJournal_RU.jrxml";
        }

        // Constructing JasperPrinter is the whole print step; no reference to it is kept.
        new JasperPrinter(new JRTableModelDataSource(model), params, reportDefinitionFile);
    }

    private void saveData() {
        // The page's model is a VatConfirmationProcessJournalTableModel, which SaveJournalDialog
        // recognizes and hands to the Excel exporter.
        SaveJournalDialog.showSaveDialog(this.getParent().getMainFrame(), repaymentInfo.getRnn(), this.getModel());
    }

    /**
     * Shows Date cells as day.month.year followed by the time with seconds, using one formatter
     * per renderer instance.
     */
    public class DateCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 6371285561227166679L;
        private SimpleDateFormat dateFormat;

        {
            dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The super call sets colors, border and the default text. For a Date the text is then
            // replaced, while other values keep the default text.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (value instanceof Date) {
                String strDate = dateFormat.format((Date) value);
                setText(strDate);
            }

            return this;
        }
    }
}

/*
 * Builds a Swing screen that searches submitted documents by submit-date period and processes the
 * rows the user selects. It has a filter box with a date period and an RNN field, a multi-select
 * results table, and a toolbar with three processing-type radio buttons plus search and process
 * buttons. init must run before getToolbar, because the toolbar reuses the buttons that init
 * creates. getToolbar must run before search or processing, because both read the radio buttons it
 * creates. The selected radio button picks which delegate call search and processRepayment use,
 * and processing ends by rerunning search.
 */
package com.epam.sono.desktop2.modules.vat.repayment.fno300;

import static com.epam.sono.desktop2.modules.vat.repayment.fno300.ProcessingFno300PageConst.*;

import com.epam.sono.app.delegate.PyramidReportDelegateImpl;
import com.epam.sono.app.delegate.VatRepaymentDelegateImpl;
import com.epam.sono.business.entity.registration.vat.fno300.ProcessingFno300Dto;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProcessingFno300Page extends ZAbstractModulePage {

    private ZDatePeriod submitDatePeriod;
    private ZwButton searchButton;
    private ZwButton processButton;
    private ZModuleMenuAction processItem;
    private ZwTable resultTable;
    private ProcessingFno300ResultModel resultModel;

    /**
     * Guards initData so reset runs only the first time it is called.
     */
    private boolean initialized = false;
    /**
     * These three radio buttons are created again, and the fields replaced, on each getToolbar
     * call, so search and processRepayment read whichever set was built last.
     */
    private ZwRadioButton repaymentProcessRadioButton;
    private ZwRadioButton pyramidInvoiceProcessRadioButton;
    private ZwRadioButton simplifiedProcessRadioButton;
    /**
     * Enabled only while the simplified processing type is chosen; its text is passed to the
     * simplified search.
     */
    private ZRnnField rnnField;

    @Override
    public void init() {
        // Pixel widths applied to the table columns in order, starting from the first column.
        int[] widths = new int[]{120, 100, 200, 200, 150, 100, 100, 120, 100, 100};

        ZwBox box = ContainerFactory.box(false, false);

        resultTable = ComponentFactory.table();
        resultModel = new ProcessingFno300ResultModel();
        resultTable.setModel(resultModel);
        resultTable.setRowHeight(ROW_HEIGHT);
        // Several rows may be selected; for the repayment and pyramid types processRepayment sends
        // the ids of all selected rows.
        resultTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // With auto-resize off the columns keep their set widths, and the scroll pane scrolls
        // horizontally instead of squeezing them.
        resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        resultTable.setColumnsWidths(widths);
        resultTable.getTableHeader().setPreferredSize(new Dimension(Short.MAX_VALUE, HEADER_HEIGHT));
        ZwScrollPane resultScrollPane = ContainerFactory.scrollPane(resultTable);
        ZwPanel panel = ContainerFactory.panelOneCell();
        panel.add(resultScrollPane);
        // Recomputes the state from the row selection on every change, so the button and the popup
        // item are enabled exactly when at least one row is selected.
        ListSelectionListener listener = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                boolean enabled = resultTable.getSelectedRows().length > 0;
                processButton.setEnabled(enabled);
                processItem.setEnabled(enabled);
            }
        };
        resultTable.getSelectionModel().addListSelectionListener(listener);
        // Listening on the column selection model as well means a change reported only there still
        // refreshes the enabled state.
        resultTable.getColumnModel().getSelectionModel().addListSelectionListener(listener);

        box.add(initFilterBox());

        ZwSplitPane splitPane = ContainerFactory.splitPaneVertical(box, panel);
        splitPane.setDividerLocation(splitPane.getMaximumDividerLocation());

        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(splitPane);
        GuiUtils.fixMinWidth(startPagePanel);

        searchButton = ComponentFactory.button(BUTTON_SEARCH, ICON_SEARCH);
        searchButton.setFixWidth(BUTTON_WIDTH);
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                search();
            }
        });

        processButton = ComponentFactory.button(BUTTON_PROCESS, ICON_PROCESS);
        processButton.setFixWidth(BUTTON_WIDTH);
        processButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                processRepayment();
            }
        });

        // Popup menu entry that runs the same action as the process button and is enabled and
        // disabled together with it.
        processItem = ZFactory.moduleMenuAction(BUTTON_PROCESS, 1);
        processItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                processRepayment();
            }
        });
        List<ZModuleMenuAction> popupItems = new ArrayList<>();
        popupItems.add(processItem);
        resultTable.setPopupItems(popupItems);

        // Must come after the process button and menu item exist, because reset disables them.
        initData();
    }

    /**
     * Builds the processing-type row. Choosing any type clears the current results, so rows found
     * under one type are not processed under another. Only the simplified type enables the RNN
     * field.
     */
    private ZwPanel initProcessingTypePanel() {
        ZwPanel processingTypePanel = new ZwPanel(new FlowLayout(FlowLayout.LEFT));
        processingTypePanel.add(new ZwLabel(VatKeyHolder.PROCESSING_FNO300_PROCESSING_TYPE_PANEL));

        ZwRadioGroup processingTypeGroup = new ZwRadioGroup();
        repaymentProcessRadioButton = ComponentFactory.radioButton(VatKeyHolder.PROCESSING_FNO300_REPAYMENT_PROCESS_RADIO_BUTTON);
        processingTypeGroup.add(repaymentProcessRadioButton);
        pyramidInvoiceProcessRadioButton = ComponentFactory.radioButton(VatKeyHolder.PROCESSING_FNO300_PYRAMID_INVOICE_PROCESS_RADIO_BUTTON);
        processingTypeGroup.add(pyramidInvoiceProcessRadioButton);
        simplifiedProcessRadioButton = ComponentFactory.radioButton("Обработка отчетов Сведения");
        processingTypeGroup.add(simplifiedProcessRadioButton);
        // Repayment processing is the preselected type.
        repaymentProcessRadioButton.setSelected(true);

        processingTypePanel.add(repaymentProcessRadioButton);
        processingTypePanel.add(pyramidInvoiceProcessRadioButton);
        processingTypePanel.add(simplifiedProcessRadioButton);

        repaymentProcessRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clearTable();
                rnnField.setEnabled(false);
            }
        });
        pyramidInvoiceProcessRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clearTable();
                rnnField.setEnabled(false);
            }
        });
        simplifiedProcessRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clearTable();
                rnnField.setEnabled(true);
            }
        });

        return processingTypePanel;
    }

    private void initData() {
        if (!initialized) {
            initialized = true;
            reset();
        }
    }

    @Override
    public ZwPanel getPanel() {
        return startPagePanel;
    }

    /**
     * Returns the page to its empty state, with no rows and nothing to process.
     */
    private void reset() {
        processButton.setEnabled(false);
        processItem.setEnabled(false);
        clearTable();
    }

    private ZwBox initFilterBox() {
        ZwBox box = ContainerFactory.box(false, false);
        box.setTitle(FILTER_DOCUMENT);

        submitDatePeriod = ZFactory.datePeriod(VatKeyHolder.PROCESSING_FNO_300_DATE_PERIOD, false, 10);
        box.addLine(1, submitDatePeriod);

        // Starts disabled to match the preselected repayment type.
        rnnField = new ZRnnField();
        rnnField.setEnabled(false);
        box.addLine(2, rnnField);
        return box;
    }

    /**
     * Clears the table first, so an empty search leaves no stale rows. It then queries the
     * delegate for the selected type with the period's start and end dates. A null or empty result
     * shows the not-found dialog; otherwise the rows replace the model contents.
     */
    private void search() {
        clearTable();
        // Stays null if no radio button is selected, which leads to the not-found dialog.
        List<ProcessingFno300Dto> documents = null;

        if (repaymentProcessRadioButton.isSelected()) {
            documents = new VatRepaymentDelegateImpl().searchFno300(submitDatePeriod.getStartDate(), submitDatePeriod.getEndDate());
        } else if (pyramidInvoiceProcessRadioButton.isSelected()) {
            documents = new PyramidReportDelegateImpl().findDocumentForAttachmentProcessing(submitDatePeriod.getStartDate(), submitDatePeriod.getEndDate());
        } else if (simplifiedProcessRadioButton.isSelected()) {
            documents = new VatRepaymentDelegateImpl().searchSimplifiedFno300(submitDatePeriod.getStartDate(), submitDatePeriod.getEndDate(), rnnField.getText());
        }

        if (documents == null || documents.size() == 0) {
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), DIALOG_MESSAGE_NOT_FOUND, DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
        } else {
            updateModel(documents);
        }
    }

    /**
     * Collects the id of each selected row and, if there are none, only shows a notice. Otherwise
     * it asks for confirmation, with the row count passed as argument 0 of the message pattern (3
     * selected rows give 3) and "no" as the default choice.
     */
    private void processRepayment() {
        List<Long> documentIds = getSelectedRows();
        if (documentIds.size() == 0) {
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), DIALOG_MESSAGE_NOT_SELECTED, DIALOG_TITLE, JOptionPane.INFORMATION_MESSAGE);
        } else {
            Object[] selValues = new Object[]{GuiBundleHolder.getMessage(CommonKeyHolder.YES_UC), GuiBundleHolder.getMessage(CommonKeyHolder.NO_UC)};

            int result = JOptionPane.showOptionDialog(startPagePanel.getJComponent(), MessageFormat.format(DIALOG_MESSAGE_PROCESS, documentIds.size()), DIALOG_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, selValues, selValues[1]);
            // showOptionDialog returns the index of the chosen option, so "yes" at index 0 matches
            // OK_OPTION, whose value is also 0; "no" or closing the dialog does nothing.
            if (result == JOptionPane.OK_OPTION) {
                if (repaymentProcessRadioButton.isSelected()) {
                    new VatRepaymentDelegateImpl().processFno300(documentIds);
                } else if (pyramidInvoiceProcessRadioButton.isSelected()) {
                    new PyramidReportDelegateImpl().processPyramidInvoices(documentIds);
                }else if(simplifiedProcessRadioButton.isSelected()) {
                    // This type sends only the RNN and repayment id of the row getSelectedRow
                    // reports, read from the model by column index.
                    new VatRepaymentDelegateImpl().queueTaxObligations((String) resultTable.getModel().getValueAt(resultTable.getSelectedRow(), ProcessingFno300ResultModel.INDEX_RNN),
                            (Long) resultTable.getModel().getValueAt(resultTable.getSelectedRow(), ProcessingFno300ResultModel.INDEX_REPAYMENT_ID));
                }
                // Reruns the query with the same filter, so the table reflects the state after
                // processing.
                search();
            }
        }
    }

    /**
     * Builds a new toolbar on each call, with the processing-type row on top and the search and
     * process buttons below. It reuses the buttons from init, so init must run first.
     */
    public JPanel getToolbar() {
        JPanel toolBar = new JPanel();
        toolBar.setLayout(new BoxLayout(toolBar, BoxLayout.Y_AXIS));
        toolBar.add(initProcessingTypePanel().getJComponent());
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(searchButton.getJComponent());
        panel.add(processButton.getJComponent());
        toolBar.add(panel);
        return toolBar;
    }

    private int updateModel(List<ProcessingFno300Dto> documents) {
        return resultModel.updateModel(documents);
    }

    /**
     * Maps each selected row index to the id stored in that model row; an empty selection yields
     * an empty list.
     */
    private List<Long> getSelectedRows() {
        int[] ids = resultTable.getSelectedRows();
        List<Long> result = new ArrayList<Long>();
        for (int id : ids) {
            result.add(resultModel.getId(id));
        }
        return result;
    }

    /**
     * Clears the model and then notifies listeners, since the model's clear fires no event itself.
     * It then drops the header's sort state and revalidates the table.
     */
    private void clearTable() {
        resultModel.clear();
        resultModel.fireTableDataChanged();
        resultTable.removeSortingStateFromHeader();
        resultTable.revalidate();
    }
}

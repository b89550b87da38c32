/*
 * Base for search pages in which a subclass supplies filter fields, toolbars, an extra panel, a
 * table model, popup actions and the retrieve logic. init assembles everything in a fixed order.
 * At the top is a filter area with the toolbar, the filter fields and Default/Apply buttons. It
 * sits above a vertical split with the result table, followed by an extra panel that starts
 * hidden. Apply runs doRetrieve, shows the returned count in the Navigator, and tells the table
 * its data changed. model, resultTable, navigator and extraPanel are assigned only inside init, so
 * the listeners and the selection helpers rely on init having run.
 */
package com.epam.sono.desktop2.api;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.combined.ZCombinedComponent;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.table.RetrieveTableModel;
import com.epam.sono.desktop2.core.table.TableColumnDefinition;
import com.epam.sono.desktop2.core.table.TableContent;
import com.epam.sono.desktop2.repo.event.CrossPageEvent;
import com.epam.sono.desktop2.repo.event.ShowRetrieveExtraEvent;
import com.epam.sono.desktop2.repo.event.ShowRetrieveExtraListener;
import com.epam.sono.desktop2.repo.event.ZRepoEventProducer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Abstract class, which encapsulates standards visual objects on the form and implements some methods of retrieve
 * form.
 *
 */
@SuppressWarnings("serial")
public abstract class ZRetrievePage<MODEL extends RetrieveTableModel<? extends TableContent<?>,? extends TableColumnDefinition>>
    extends ZAbstractModulePage implements ZRepoEventProducer<Long>,ShowRetrieveExtraListener {

    private ZwPanel content;
    private ZwBox filterBox;
    private ZwBox buttonLine;
    private ZwSplitPane split;
    private ZwButton defaultValueButton;
    private ZwButton applyButton;
    protected ZwTable resultTable;
    /**
     * Subclass model returned by tableModel(); getId(row) on it supplies the row IDs used by
     * selectedId, Previewer and getEvent.
     */
    protected MODEL model;
    private ZwBox extraPanel;
    private Navigator navigator;

    private static final String LBL_PAGE_AMOUNT =
            CommonBundleHolder.getMessage(AppKeyHolder.Z_RETRIEVE_PAGE_LBL_PAGE_AMOUNT);
    private static final String DEFAULT_VALUE =
            CommonBundleHolder.getMessage(AppKeyHolder.Z_RETRIEVE_PAGE_DEFAULT_VALUE);
    static protected final Logger LOGGER = Logger.getLogger(ZRetrievePage.class);

    /**
     * Clients must implement this method. It must return array of buttons. After pressing those buttons action
     * has to initiate.
     * @return array of buttons placed on the og toolbar.
     */
    public abstract ZwButton[] toolbar();

    /**
     * Returning null means no extra buttons; formTableToolbar checks for null before adding them.
     */
    public ZwButton[] tableToolbar() {
        return null;
    }

    /**
     * Clients must implement this method, fills the content of filter box.This part is used construction the form.
     * @return box-panel, which contain fields.
     */
    public abstract ZwBox filter();

    /**
     * Clients must implement this method. It must return box with the content of extra panel.
     * @return a box for additional components - panel
     */
    public abstract ZwBox extraPanel();

    /**
     * Implementation of table's model.
     * @return table's model extender.
     */
    public abstract MODEL tableModel();

    /**
     * Implementation of table's popup items.
     * @return array of table's popup items.
     */
    public abstract ZModuleMenuAction[] popupActions();

    public ZModuleMenuAction[] toolbarActions() {
        return null;
    }
    /**
     * Method fills filter fields by default values.
     */
    public abstract void fillDefaultValues();

    /**
     * This method is called by action listener of apply button.
     * And fill amount of rows int the result table.
     * @return int with amount of matches.
     */
    public abstract int doRetrieve();


    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.box(false);
        content = ContainerFactory.box(false);

        buttonLine = ContainerFactory.box(false, false);
        defaultValueButton = ComponentFactory.button(DEFAULT_VALUE, null);
        defaultValueButton.addActionListener(new DefaultSetter());
        applyButton = ComponentFactory.button(CommonKeyHolder.APPLY, null);
        applyButton.addActionListener(new FilterApplier());
        buttonLine.addLine(-1000,
                 defaultValueButton, applyButton);

        // form construction
        filterBox = ContainerFactory.box(false, false);
        // Order from top to bottom is toolbar buttons, subclass filter fields, Default/Apply line,
        // then a 20-pixel strut.
        filterBox.add(toolbarBox());
        filterBox.add(filter());
        filterBox.addLine(0, buttonLine);
        filterBox.strut(20);
        ZwBox filterWrapper = ContainerFactory.box(true, false);
        filterWrapper.add(filterBox);
        // Glue after the filter box takes up the spare space beside it in the wrapper.
        filterWrapper.glue();
        // resultBox() runs here, so tableModel() is called and model and navigator are assigned at
        // this step, before extraPanel() is called.
        split = ContainerFactory.splitPaneVertical(filterWrapper,resultBox());
        content.add(split);
        extraPanel = extraPanel();
        ZwButton closeExtraButton = ComponentFactory.button(CommonKeyHolder.CLOSE,null);
        closeExtraButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showExtra(false);
            }
        });
        // The Close button is appended to the subclass's extra panel and hides it again through
        // showExtra(false).
        extraPanel.add(closeExtraButton);
        content.add(extraPanel);
        extraPanel.setVisible(false);
        // Called last, when the filter fields and the table already exist.
        fillDefaultValues();
        setAsContent(content);
    }
    /**
     * Call this method to get ID of selected row. Before you have to check out availability of ID
     * @return ID as a Long
     */
    protected Long selectedId() {
        // getSelectedRow gives -1 when no row is selected.
        int row = resultTable.getSelectedRow();
        if (row == -1) {
            showNotSelectedWarning();
            // Returns 0 after showing the warning, so callers must treat 0 as "nothing selected".
            return Long.valueOf(0);
        }
        Long id = (Long)model.getId(row);
        if (id != null) {
            return id;
        }
        // Reached when the model has no ID for the selected row.
        throw new IllegalArgumentException("Entry withot ID.");
    }

    private void showNotSelectedWarning() {
        JOptionPane.showMessageDialog(
                getJComponent(),
                CommonBundleHolder.getMessage(
                        AppKeyHolder.Z_RETRIEVE_PAGE_NOT_SELECTED));
    }

    public ActionListener previewListener() {
        return new Previewer();
    }

    /**
     * Makes nesessary box for place buttons on the toolbar of the form.
     * @return box with the toolbar buttons.
     */
    private ZwBox toolbarBox() {
        ZwButton[] buttons = toolbar();
        ZwBox toolbarBox = ContainerFactory.box(false, false);
        if (buttons != null) {
            for (ZwButton b: buttons) {
                toolbarBox.add(b);
            }
        }
        return toolbarBox;
    }

    /**
     * Makes table's toolbar.
     * @return modified box.
     */
    private ZwBox formTableToolbar() {
        // Navigator comes first, then glue, then any subclass table buttons.
        ZwBox box = ContainerFactory.box(true, false);
        navigator = new Navigator();
        box.add(navigator);
        box.glue();
        ZwButton[] buttons = tableToolbar();
        if(buttons != null) {
            for(ZwButton b : buttons) {
                box.add(b);
            }
        }
        return box;
    }

    /**
     * Creates table box with table and necessary preferences.
     * @return table box
     */
    private ZwBox resultBox() {
        ZwBox resultBox = ContainerFactory.box(false, false);
        resultBox.add(formTableToolbar());
        resultTable = ComponentFactory.table();
        // Keeps the header's current width and fixes its preferred height at 44 pixels.
        resultTable.getTableHeader().setPreferredSize(
                new Dimension(resultTable.getTableHeader().getWidth(),44));
        model = tableModel();
        resultTable.setModel(model);
        ZModuleMenuAction[] actions = popupActions();
        if (actions != null) {
            // When popupActions() returns null, the table is given no popup items.
            resultTable.setPopupItems(actions);
        }
        ZwScrollPane scroll = ComponentFactory.scrollTable(resultTable);
        resultBox.add(scroll);
        return resultBox;
    }

    /*
     *
     * Listeners.
     *
     */
    private class FilterApplier implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // doRetrieve must load the model before the count is shown and the change is fired;
            // for example, a return value of 120 makes the Navigator label read "120".
            int rowCount = doRetrieve();
            navigator.setRowCount(rowCount);
            model.fireTableDataChanged();
            // Resets the split to its preferred sizes and revalidates the table so the layout
            // follows the new number of rows.
            split.resetToPrefferedSizes();
            resultTable.revalidate();
        }
    }

    private class DefaultSetter implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Resets the filter box through switchToDefaultValue rather than calling the
            // subclass's fillDefaultValues.
            filterBox.switchToDefaultValue();
        }

    }

    private class Previewer implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            ZShowPageEvent event = new ZShowPageEvent(e, "preview");
            // Marks the event with index 1 and attaches the selected row's ID as the sent object.
            event.setIndex(1);
            int selectedRow = resultTable.getSelectedRow();
            // With no selected row (-1), no event is sent and no warning is shown, unlike
            // selectedId.
            if (selectedRow >= 0) {
                Long previewObjectId = (Long) model.getId(selectedRow);
                event.setSendObject(previewObjectId);
                getShowPageListener().showPage(event);
            }
        }

    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {}

    @Override
    public void perform(ShowRetrieveExtraEvent event) {
        // Hides the extra panel no matter what the event contains.
        extraPanel.setVisible(false);
    }

    public void showExtra(boolean show) {
        extraPanel.setVisible(show);
    }

    @Override
    public CrossPageEvent<Long> getEvent() {
        // Reads the current selection directly, with no check for -1; the resulting ID goes into a
        // CrossPageEvent built with the fixed value 2.
        Long idObj = (Long) model.getId(resultTable.getSelectedRow());
        return new CrossPageEvent<Long>(this, idObj,
                2);
    }

    /**
     * Row-count bar above the result table: a "found records" label, the count set by setRowCount,
     * a page-amount label and a disabled text field.
     */
    private class Navigator extends ZCombinedComponent {
        private ZwBox navigator;
        private ZwLabel findedRecordsLabel;
        private ZwLabel amountRecordsLabel;
        private ZwLabel outputLabel;
        private ZwTextField outputAmountField;
        private int amount = 0;

        public Navigator() {
            navigator = ContainerFactory.box(true, true);
            navigator.setAlignmentY(Component.CENTER_ALIGNMENT);
            findedRecordsLabel = ComponentFactory.label(CommonKeyHolder.
                    LABEL_FINDED_RECORDS);
            amountRecordsLabel = ComponentFactory.label();
            outputLabel = ComponentFactory.label(LBL_PAGE_AMOUNT);
            outputAmountField = ComponentFactory.textField();
            outputAmountField.setFixWidth(20);
            outputAmountField.setEnabled(false);
            // The field is disabled, so "50" is display-only and cannot be edited by the user.
            outputAmountField.setText("50");
            navigator.add(findedRecordsLabel);
            navigator.strut(3);
            navigator.add(amountRecordsLabel);
            navigator.strut(10);
            navigator.add(outputLabel);
            navigator.strut(3);
            navigator.add(outputAmountField);
            setContent(navigator);
        }

        @Override
        public void init() {

        }

        public void setRowCount(int rowCount) {
            // Stores the count returned by doRetrieve and shows it as text.
            amount = rowCount;
            amountRecordsLabel.setText(String.valueOf(amount));
        }

    }
}

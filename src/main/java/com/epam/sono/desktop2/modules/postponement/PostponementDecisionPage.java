/*
 * Builds a search screen for postponement decision notifications, with a filter section above a
 * results table. init lays out the containers, toolbar, filter and results in that order. The Find
 * button runs initFindNotifications, which turns the filter fields into
 * NotificationSearchCriteria, calls the notification delegate and shows an error dialog on
 * business failures. The matches then go into theModel, and switchResultDependantState switches
 * the buttons and the "found nothing" box. The view, journal and print actions all read the
 * selected row, take the notification id from the hidden column HIDDEN_COLUMN_ID, and then open
 * another page or print a report.
 */
package com.epam.sono.desktop2.modules.postponement;

import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.model.notification.LogNotification;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.IinNotFoundException;
import com.epam.sono.business.util.exception.business.RnnIinNonconformityException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.InternalNotificationObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.modules.notification.common.CommonTableColumn;
import com.epam.sono.desktop2.modules.notification.common.NotificationConst;
import com.epam.sono.desktop2.modules.notification.common.NotificationEventObservable;
import com.epam.sono.desktop2.modules.suspension.SuspensionInteractionObject;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;
import com.epam.sono.resources.SuspensionCustomReport;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

public class PostponementDecisionPage extends ZAbstractModulePage
{

    /**
     * Index of the ID column in the column list that initResults passes to theModel (SERIAL_NUMBER
     * is 0 and ID is 8). The model hides this column from the view, but getValueAt still reaches
     * it.
     */
    public static final int     HIDDEN_COLUMN_ID     = 8;

    /**
     * Page index that ShowViewListener passes to ZShowPageEvent, both in the constructor and
     * through setIndex.
     */
    public static final int     previewPage          = 14;

    
    private ZwPanel             content;
    private ZwBox               filterBox;
    private ZwBox               resultBox;
    private ZwBox               toolbarBox;
    private ZwBox               resultToolbarBox;
    private ZwBox               buttonBox;
    private ZwComboBox          cbStatusBox;
    private ZwButton            viewButton;
    private ZwButton            printButton;
    private ZwButton            btViewJournal;
    private ZwComboBox          countCombo;

    /**
     * Row-limit choices for countCombo. initFindNotifications passes the selected entry to
     * Integer.parseInt, so every entry must stay a plain decimal integer. initDefFilterValues
     * selects index 0, which is "10".
     */
    public static final String[] counts               = {"10", "20", "50",
            "100", "200", "500", "1000"};

    private ZwSplitPane         split;

    private ZwTextField         tfIIN;
    private ZwTextField         tfRNN;

    private ZwLabel             resultLabel;
    private ZwTable             resultTable;
    private ZwScrollPane        resultTableScrollPane;
    private ZwBox               foundNothingMessageBox;
    /**
     * Records whether foundNothingMessageBox is currently detached from resultBox. It starts true,
     * so the first call with false from initResults differs from it and attaches the box.
     */
    private boolean             hasResultPrevVal     = Boolean.TRUE;
    
    private PostponementDecisionTableModel theModel;

    /**
     * The same instance serves viewButton and the table's popup "view" item.
     */
    private ShowViewListener          showViewListener          = new ShowViewListener();
    /**
     * The same instance serves printButton and the popup "print" item, so both kinds of print
     * notify the same observers.
     */
    private PrintSelectedRowListener    printSelectedRowListener  ;
    private ShowJournalListener       showJournalListener       = new ShowJournalListener();

    private ZDatePeriod         datePeriod;

    public PostponementDecisionPage()
    {
        printSelectedRowListener = new PrintSelectedRowListener();
        
    }

    /**
     * initContainers must run first because the later steps add to the boxes it creates.
     * initToolbar must run before initResults because initResults calls
     * switchResultDependantState, which enables or disables the toolbar buttons. The toolbar
     * buttons reach the screen through resultToolbarBox, which initResults places beside
     * resultLabel.
     */
    @Override
    public void init() throws ZCannotInitModulePageException
    {
        startPagePanel = ContainerFactory.box(false);
        initContainers();
        initToolbar();
        initFilter();
        initResults();
        
        content.add(toolbarBox);
        content.add(split);
        
        setAsContent(content);
    }

    private void initContainers() {

        content = ContainerFactory.box(false);
        toolbarBox = ContainerFactory.box(true, false);
        resultToolbarBox = ContainerFactory.box(true, false);
        filterBox  = ContainerFactory.box(false, false);
        resultBox  = ContainerFactory.box(false, false);
        buttonBox  = ContainerFactory.box(true, false);

        // The filter box is the first pane and the results box the second. ShowResultsListener
        // resets the split to preferred sizes after each search.
        split = ContainerFactory.splitPaneVertical(filterBox, resultBox);

    }

    /**
     * Places the three result actions in resultToolbarBox, not in toolbarBox. Each button has a
     * fixed width of DEFAULT_BUTTON_WIDTH.
     */
    private void initToolbar() {
        
        viewButton = ComponentFactory.button(NotificationKeyHolder.VIEW_TITLE,
                "/more_search.png");
        viewButton.addActionListener(showViewListener);
        viewButton.setFixWidth(DEFAULT_BUTTON_WIDTH);
        
        btViewJournal = ComponentFactory.button(SuspensionKeyHolder.SUSPENSION_EVENT_JOURNAL,
                "/go_viewing_data.png");
        btViewJournal.addActionListener(showJournalListener);
        btViewJournal.setFixWidth(DEFAULT_BUTTON_WIDTH);
        
        printButton = ComponentFactory.button(NotificationKeyHolder.PRINT_TITLE,
                "/printer.png");
        printButton.addActionListener(printSelectedRowListener);
        printButton.setFixWidth(DEFAULT_BUTTON_WIDTH);

        resultToolbarBox.add(viewButton);
        resultToolbarBox.add(printButton);
        resultToolbarBox.add(btViewJournal);
    }

 
    @Override
    public MessageWraper pageTitle()
    {
        return new MessageWraper(
                SuspensionKeyHolder.SUSPESION_DECISION_PAGE_NAME);
    }


    /**
     * Must run after initFilter has created tfRNN and tfIIN. Each field gets a format validator
     * (RNN for tfRNN, BIN for tfIIN), a 12-character maximum and a digits-only pattern.
     */
    private void initFieldValidators() {
        ValidatorFactory vFactory = ValidatorFactory.getInstance(); 
        
        Validator digitValidator = vFactory.getPatternValidator("\\d+", false);
        
        Validator rnnValidator = vFactory.getRnnValidator();
        Validator rnnMaxLengthValidators = vFactory.getMaxLengthValidator(12, false);
        
        
        Validator iinValidator = vFactory.getBinValidator();
        Validator innMaxLengthValidators = vFactory.getMaxLengthValidator(12, false);
        
        tfRNN.addValidators(rnnValidator, rnnMaxLengthValidators, digitValidator);
        tfIIN.addValidators(iinValidator, innMaxLengthValidators, digitValidator);
    }

    /**
     * Builds one label/editor row per filter, separated by struts. The status combo has an empty
     * entry at index 0, which means no status filter. Index 1 (accepted) maps to decision status
     * true and index 2 maps to false in initFindNotifications.
     */
    private void initFilter() {
        String [] typeResult = { "", GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_ACCEPTED), 
            GuiBundleHolder.getMessage(SuspensionKeyHolder.DECISION_STATUS_DECCEPTED) };
        cbStatusBox = ComponentFactory.comboBox(typeResult);
        
        tfRNN = new ZwTextField();
        filterBox.add(labelEdit(CommonKeyHolder.RNN, tfRNN, null));
        filterBox.strut();

        tfIIN = new ZwTextField();
        filterBox.add(labelEdit(SuspensionKeyHolder.SUSPENSION_IIN, tfIIN,
                null));
        filterBox.strut();
        countCombo = ComponentFactory.comboBox(counts);
        countCombo.setFixWidth(COUNT_COMBO_WIDTH);

        datePeriod = ZFactory.datePeriod((String) null, false, 0);

        // Clearing the maximum size of both date choosers lets the layout recompute it, instead of
        // keeping any fixed cap.
        datePeriod.getStartDateChooser().dateChooser().setMaximumSize(null);
        datePeriod.getEndDateChooser().dateChooser().setMaximumSize(null);

        ZwPanel datePanel = ContainerFactory.panelOneCell();
        datePanel.add(datePeriod);

        // Gives the status combo the RNN field's preferred size so the two editors line up.
        java.awt.Dimension size = tfRNN.getJComponent().getPreferredSize();
        cbStatusBox.setPreferredSize(size);
        
        filterBox.strut();        
        filterBox.add(labelEdit(SuspensionKeyHolder.POSTPONEMENT_DECISION_FORM_DATE, datePanel, null));

        filterBox.strut();
        filterBox.add(labelEdit(SuspensionKeyHolder.STATUS, cbStatusBox, null));
        
        filterBox.strut();
        filterBox.add(labelEdit(NotificationKeyHolder.ROWS_LIMIT_TITLE, countCombo,
                null));

        ZwButton defaultValueButton = ComponentFactory.button(CommonKeyHolder.CLEAR,
                "/reload.png");
        defaultValueButton.addActionListener(new ApplyDefValListener());

        ZwButton applyButton = ComponentFactory.button(CommonKeyHolder.FIND,
                "/find.png");
        applyButton.addActionListener(new ShowResultsListener());

        buttonBox.setAlignmentY(0.5f);
        buttonBox.strut();
        buttonBox.glue();
        buttonBox.add(defaultValueButton);
        buttonBox.strut();
        buttonBox.add(applyButton);

        filterBox.add(buttonBox);

        resultBox.setTitle(GuiBundleHolder
                .getMessage(NotificationKeyHolder.NOTIFICATIONS_SEARCH_PAGE_RESULT_BOX));

        // The defaults are applied before the validators are attached.
        initDefFilterValues();

        initFieldValidators();
    }

    /**
     * Used at startup and by the Clear button. It empties both identifier fields, clears both
     * dates and selects the first entry of each combo: no status filter and a limit of 10 rows.
     */
    private void initDefFilterValues() {
        tfRNN.setText("");
        tfIIN.setText("");
        
        datePeriod.setStartDate(null);
        datePeriod.setEndDate(null);
        
        cbStatusBox.setSelectedIndex(0);
        countCombo.setSelectedIndex(0);
    }

    /**
     * Collects the current filter values into search criteria and returns the matches. The
     * notification type, notice flag and search case are fixed. The returned list is the one
     * created here. When a BusinessException or one of the caught subtypes is thrown, an error
     * dialog is shown and the list comes back empty, which the caller displays as "found nothing".
     */
    private List<SearchResultNotification> initFindNotifications()
    {
        NotificationSearchCriteria searchCriteria = new NotificationSearchCriteria();

        String currentTaxOrgCode = SecurityContext.getInstance()
                .getCurrentAccount().getTaxDepartment()
                .getDepartmentCode();
        
        searchCriteria.setRnn(tfRNN.getText());
        searchCriteria.setBin(tfIIN.getText());
        searchCriteria.setCreateStartDate(datePeriod.getStartDate());
        searchCriteria.setCreateEndDate(datePeriod.getEndDate());
        searchCriteria.setNotificationType("POSTPONEMENT_DECISION");
        
        // Index 0 leaves the decision status unset, so decisions of both statuses match.
        if (cbStatusBox.getSelectedIndex() == 1)
            searchCriteria.setDecisionStatus(true);
        else if (cbStatusBox.getSelectedIndex() == 2)
            searchCriteria.setDecisionStatus(false);
        
        searchCriteria.setNotice(true);
        // The combo text is parsed as the result limit; for example, "50" selected gives 50.
        searchCriteria.setResultCount(Integer.parseInt(countCombo
                .getSelectedItem().toString()));
        searchCriteria.setSearchCase(SearchCaseEnum.NI);

        // Restrict the search to the current tax department and its hierarchy
        if ((StringUtil.isEmptyString(tfRNN.getText()) && StringUtil
                .isEmptyString(tfIIN.getText()))
                || !new RegistryDelegateImpl().hasActiveRegistration(
                        searchCriteria.getRnn(), currentTaxOrgCode))
        {
            // This branch runs when both identifiers are blank, or when the registry reports no
            // active registration for the entered RNN in the current department. When both are
            // blank, || short-circuits and the registry is not called. When the branch is skipped,
            // the criteria carry no department restriction.
            searchCriteria.setAccountOrgCode(currentTaxOrgCode);
            List<TaxDepartment> taxDepartmentHierarchy = new RegistryDelegateImpl()
                    .findTaxDepartmentHierarchy(currentTaxOrgCode, null);
            // The set removes duplicate codes. The current department's code is added even when
            // the hierarchy lookup returns null.
            Set<String> taxOrgCodes = new HashSet<String>();
            if (taxDepartmentHierarchy != null)
                for (TaxDepartment taxDepartment : taxDepartmentHierarchy)
                    taxOrgCodes.add(taxDepartment.getDepartmentCode());
            taxOrgCodes.add(currentTaxOrgCode);
            searchCriteria.setTaxOrgCodes(new ArrayList<String>(taxOrgCodes));
        }

        NotificationDelegate delegate = new NotificationDelegateImpl();

        List<SearchResultNotification> notifications = new ArrayList<SearchResultNotification>();

        // The two specific exceptions are caught first, so each gets its own message. Any other
        // BusinessException gets the generic "RNN or IIN incorrect" message.
        try
        {
            notifications.addAll(delegate.findNotifications(searchCriteria));

        }
        catch (IinNotFoundException e)
        {
            JOptionPane
                    .showMessageDialog(
                            getPanel().getJComponent(),
                            GuiBundleHolder
                                    .getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_IIN_NOT_FOUND),
                            NotificationConst.SEARCH_MESSAGE,
                            JOptionPane.ERROR_MESSAGE);
        }
        catch (RnnIinNonconformityException e)
        {
            JOptionPane
                    .showMessageDialog(
                            getPanel().getJComponent(),
                            GuiBundleHolder
                                    .getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_IIN_BIN_RNN_NOT_OF_SAME_TAXPAYER),
                            NotificationConst.SEARCH_MESSAGE,
                            JOptionPane.ERROR_MESSAGE);
        }
        catch (BusinessException e)
        {
            JOptionPane
                    .showMessageDialog(
                            getPanel().getJComponent(),
                            GuiBundleHolder
                                    .getMessage(NotificationKeyHolder.NOTIFICATIONSEARCHPAGE_RNN_OR_IIN_INCORRECT),
                            NotificationConst.SEARCH_MESSAGE,
                            JOptionPane.ERROR_MESSAGE);
        }
        return notifications;
    }

    /**
     * The ID column is last, at index HIDDEN_COLUMN_ID, so the model can hide it by reducing the
     * column count. 0 is the value of Swing's ListSelectionModel.SINGLE_SELECTION, and the
     * listeners read only getSelectedRow.
     */
    private void initResults() {
        resultTable = ComponentFactory.table();
        theModel = new PostponementDecisionTableModel(
                CommonTableColumn.SERIAL_NUMBER,
                CommonTableColumn.CREATE_DATE, 
                CommonTableColumn.RNN,
                CommonTableColumn.IIN_BIN, 
                CommonTableColumn.FIO, 
                CommonTableColumn.STATUS,
                CommonTableColumn.INSPECTOR_NAME, 
                CommonTableColumn.DECISION_REASON,
                CommonTableColumn.ID);
        resultTable.setModel(theModel);
        resultTable.setSelectionMode(0);
        
        // The popup items reuse the toolbar listeners, so right-click "view" and "print" behave
        // exactly like the buttons.
        ZModuleMenuAction viewMenuAction = ZFactory.moduleMenuAction(NotificationKeyHolder.VIEW_TITLE,
                1);
        viewMenuAction.addActionListener(showViewListener);
        ZModuleMenuAction printMenuAction = ZFactory.moduleMenuAction(NotificationKeyHolder.PRINT_TITLE,
                2);
        printMenuAction.addActionListener(printSelectedRowListener);
        
        resultLabel = ComponentFactory.label("");

        resultBox.addLine(1, resultLabel, resultToolbarBox);
        resultBox.strut(5);
        
        resultTable.setPopupItems(viewMenuAction, printMenuAction);

        resultTableScrollPane = ComponentFactory.scrollTable(resultTable);

        resultBox.add(resultTableScrollPane);
        resultBox.strut();

        // This box is built but not added here. The switchResultDependantState(false) call below
        // attaches it, and the next line hides it until the first search.
        foundNothingMessageBox = ContainerFactory.box(false, false);
        foundNothingMessageBox.glue();

        foundNothingMessageBox.addLine(-1000,
                ComponentFactory
                        .label(NotificationConst.FOUND_NOTHING_MESSAGE));

        foundNothingMessageBox.glue();

        switchResultDependantState(Boolean.FALSE);
        foundNothingMessageBox.setVisible(Boolean.FALSE);

    }

    /**
     * Builds one filter row with a label half and an editor half, each fixed at 350 by 23. The
     * list only fills a combo box when it is not null; every call in this page passes null.
     */
    private ZwBox labelEdit(ResourceKeyHolder label,
            ZwAbstractComponent editBox, List<String> list) {

        ZwBox box = ContainerFactory.box(true, false);

        ZwBox leftBox = ContainerFactory.box(true, true);
        ZwBox rightBox = ContainerFactory.box(true, true);

        leftBox.add(ComponentFactory.label(label));
        leftBox.setFixSize(new java.awt.Dimension(350, 23));
        if (editBox instanceof ZwComboBox && (list != null)) {
            ((ZwComboBox) editBox).addItems(list);
        }

        rightBox.add(editBox);
        rightBox.setFixSize(new java.awt.Dimension(350, 23));

        box.add(leftBox);
        box.add(rightBox);

        return box;
    }

    /**
     * Defers the whole search and table refresh to ZSpecialFactory.invokeLater. The delegate call
     * therefore runs inside that runnable, not directly in the click handler.
     */
    private class ShowResultsListener implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {
            Runnable runner = new Runnable()
            {

                @Override
                public void run()
                {
                    List<SearchResultNotification> notifications = initFindNotifications();
                    // Sets the button and empty-box state from the result size before the table is
                    // cleared and refilled. The label then shows the COUNT message followed by the
                    // row count, for example the message plus "3".
                    switchResultDependantState(notifications.size() > 0);
                    theModel.clear();
                    for (SearchResultNotification n : notifications)
                    {
                        theModel.addRow(n);
                    }
                    
                    split.resetToPrefferedSizes();
                    
                    theModel.fireTableDataChanged();
                    resultTable.revalidate();
                    
                    resultLabel.setText(GuiBundleHolder
                            .getMessage(SuspensionKeyHolder.COUNT)
                            + notifications.size());
                }

            };

            ZSpecialFactory.invokeLater(runner);
        }

    }

    /**
     * Enabled state and visibility are set on every call. The empty-result box is added to or
     * removed from resultBox only when hasResult differs from hasResultPrevVal. For example,
     * false, then true, then true adds the box once, removes it once, and then leaves it alone.
     */
    private void switchResultDependantState(boolean hasResult) {
        viewButton.setEnabled(hasResult);
        printButton.setEnabled(hasResult);
        btViewJournal.setEnabled(hasResult);
        resultTableScrollPane.setVisible(hasResult);
        foundNothingMessageBox.setVisible(!hasResult);
        if (hasResultPrevVal != hasResult) {
            if (hasResult) {
                resultBox.removeLast(foundNothingMessageBox);
            } else {
                resultBox.add(foundNothingMessageBox);
            }
            hasResultPrevVal = hasResult;
        }

        resultBox.repaint();
    }

    /**
     * Resets only the filter fields through initDefFilterValues; the current results table is left
     * as it is.
     */
    private class ApplyDefValListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            Runnable runner = new Runnable() {
                @Override
                public void run()
                {
                    initDefFilterValues();
                }

            };

            ZSpecialFactory.invokeLater(runner);
        }

    }

    
    /**
     * Nothing is shown when no row is selected (getSelectedRow returns -1), even though the event
     * has already been built. The id is read at HIDDEN_COLUMN_ID, which getValueAt still serves
     * although getColumnCount hides it.
     */
    private class ShowViewListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            ZShowPageEvent event = new ZShowPageEvent(e, "view",
                    previewPage);
            event.setIndex(previewPage);
            
            int selectedRow = resultTable.getSelectedRow();
            if (selectedRow >= 0) 
            {
                Long notificationId = (Long) theModel.getValueAt(selectedRow, HIDDEN_COLUMN_ID);
                event.setSendObject(new InternalNotificationObject(
                        notificationId));
                
                getShowPageListener().showPage(event);
            }
        }
    }

    /**
     * Sends the whole selected row, including the hidden id at index 8, as notification data to
     * page 15. The event index is then set from the event's own id.
     */
    private class ShowJournalListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            int selectedRow = resultTable.getSelectedRow();
            if(selectedRow >= 0) {
                Object [] objects = theModel.getRow(selectedRow);
                
                SuspensionInteractionObject obj = new SuspensionInteractionObject();
                obj.setNotificationData(objects);

                ZShowPageEvent event = new ZShowPageEvent(e, "EventsJournal",
                        15);
                event.setSendObject(obj);
                event.setIndex(event.getId());
                getShowPageListener().showPage(event);
            }
        }
    }

    /**
     * Loads the full notification by the row's hidden id and prints a SuspensionCustomReport for
     * it. Only after printing does it notify observers with a LogNotification for that id.
     */
    private class PrintSelectedRowListener extends NotificationEventObservable 
        implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            int selectedRow = resultTable.getSelectedRow();
            if (selectedRow >= 0) {
                Long notificationId = (Long) theModel.getValueAt(selectedRow, HIDDEN_COLUMN_ID);
                Notification notification = new NotificationDelegateImpl().findNotificationById(notificationId);
                
                ZFactory.jasperReport(new SuspensionCustomReport(notification)).print();
                
                notifyObservers(new LogNotification(notificationId, 0l));
            }
        }
    }

    
    /**
     * Fixed width shared by the view, print and journal buttons.
     */
    private static final int DEFAULT_BUTTON_WIDTH = 200;

    /**
     * Fixed width of the row-limit combo.
     */
    private static final int COUNT_COMBO_WIDTH = 60;
}

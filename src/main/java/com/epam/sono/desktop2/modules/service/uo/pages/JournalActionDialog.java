/*
 * Builds a page for filtering and viewing a journal of actions on documents. It has a filter area
 * on top (date period, RNN, IIN/BIN, form code, and Find and Clear buttons) and a table below,
 * both held in a vertical split pane. init creates the delegate and containers, then the table,
 * then the filter through initData, which builds the filter only once. Find queues a task that
 * checks the period, loads actions into the shared actions field through initFindActionsRecords,
 * narrowing them by IIN/BIN when one is entered, and rebuilds the table model from that list.
 * Clear queues a reset of the filter fields to empty defaults.
 */
package com.epam.sono.desktop2.modules.service.uo.pages;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.authority.Action;
import com.epam.sono.business.entity.fnodata.authority.ActionSearchCriteria;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.common.uo.pages.EventJournalTableModel;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Контайнер для настройки фильтра и отображения журнала входящих.
 */
public class JournalActionDialog extends ZAbstractModulePage {

    /**
     * Guards initData so the filter controls are built and added to filterBox only once; a second
     * build would add another set of lines to the box.
     */
    private boolean inited;
    /**
     * Outer container set as the page content; it receives the split pane.
     */
    private ZwPanel content;
    private ZwBox filterBox;
    private ZwBox journalBox;
    /**
     * Split pane with filterBox and journalBox as its two sides; its sizes are reset after every
     * search.
     */
    private ZwSplitPane splitJournal;

    private ZLabeledTextField rnnField;
    private ZLabeledTextField iinBinField;
    /**
     * Form code combo whose first item is an empty string, standing for no code chosen.
     */
    private ZLabeledCombo codeFNO;
    private ZDatePeriod datePeriod;
    private ZwBox buttonBox;

    // Журнал входящих
    private ZwTable journalTabel;

    // Модель данных журнала входящих
    private EventJournalTableModel journalModel;

    /**
     * Result of the last search, written by initFindActionsRecords and read by the Find task; a
     * new ShowJournalListener sets it to an empty list, so it is non-null before the first search.
     */
    private List<Action> actions;

    /**
     * Created in init and used by every search, so init must run before Find is pressed.
     */
    private FnoActionJournalDelegate journalDelegate;

    /**
     * Последовательность необходимых предзагрузок:
     * <li>инициализация моделей комбобоксов,
     * <li>инициализация моделей таблиц,
     * <li>задание в поля запроса начальных значений
     * 
     * @throws ZCannotInitModulePageException
     */
    @Override
    public void init() throws ZCannotInitModulePageException {
        this.journalDelegate = new FnoActionJournalDelegateImpl();

        this.startPagePanel = ContainerFactory.box(false);
        // Containers come first: initEventJournal adds the table to journalBox, and content
        // receives splitJournal, both created here.
        initContainers();
        initEventJournal();
        this.content.add(this.splitJournal);
        setAsContent(this.content);
        // The filter is built last, into filterBox, which is already placed in the split pane.
        initData();
    }

    /**
     * Последовательно вызывает инициализацию:
     * <li>диалога фильтра журнала.
     */
    public void initData() {
        if (!this.inited) {
            initFilter();
            this.inited = true;
        }
    }

    /**
     * Разбиение содержимого панели на блоки.
     */
    private void initContainers() {
        this.content = ContainerFactory.box(false);
        this.filterBox = ContainerFactory.box(false, true);
        this.journalBox = ContainerFactory.box(false, false);
        this.buttonBox = ContainerFactory.box(true, false);

        // filterBox becomes one side of the split and journalBox the other.
        this.splitJournal = ContainerFactory.splitPaneVertical(
                this.filterBox, this.journalBox);
    }

    /**
     * Инициализация фильтра отображения журнала.
     */
    private void initFilter() {
        this.datePeriod = ZFactory.datePeriod(
                UOShellKeyHolder.DATE_FIELD_TITLE, false, null);
        // Dates in the period are checked against the dd.MM.yyyy pattern.
        Validator dateValidator = ValidatorFactory.getInstance()
                .getDateValidator("dd.MM.yyyy", true);
        datePeriod.addValidators(dateValidator);
        this.filterBox.addLine(2, datePeriod);

        this.rnnField = new ZRnnField(UOShellKeyHolder.RNN_NP_FIELD_TITLE);
        this.filterBox.addLine(2, this.rnnField);

        this.iinBinField = new ZIinField(UOShellKeyHolder.IIN_FIELD_TITLE);
        this.filterBox.addLine(2, this.iinBinField);

        TabDelegate tabDelegate = new TabDelegateImpl();
        // The list starts with "" so the combo offers an empty choice first, followed by the codes
        // from findDocCodes; for two codes the combo holds three items.
        List<String> list = getFirstEmptyValueComboList();
        list.addAll(tabDelegate.findDocCodes());
        this.codeFNO = ZFactory.labeledCombo(
                UOShellKeyHolder.CODE_FNO_FIELD_TITLE, list);

        // Must run before the next addLine, which puts the filled buttonBox on the same line as
        // the combo.
        initButtonBox();

        this.filterBox.addLine(1, this.codeFNO, this.buttonBox);

        // Заполнение полей поиска значениями по умолчанию
        setDefaultFilterValues();
    }

    /**
     * Fills the shared buttonBox with Find, a strut and Clear, each button 100 wide, fixes the box
     * at 250 by 30 and returns that same box.
     */
    private ZwBox initButtonBox() {
        ZwButton defaultValueButton = ComponentFactory.button(
                CommonKeyHolder.CLEAR, null);
        defaultValueButton.addActionListener(new ApplyDefValListener());

        ZwButton applyButton = ComponentFactory.button(CommonKeyHolder.FIND,
                null);
        // Creating this listener replaces actions with an empty list.
        applyButton.addActionListener(new ShowJournalListener());
        applyButton.setFixWidth(100);
        this.buttonBox.add(applyButton);

        this.buttonBox.strut();

        defaultValueButton.setFixWidth(100);
        this.buttonBox.add(defaultValueButton);

        this.buttonBox.setFixSize(new Dimension(250, 30));
        return this.buttonBox;
    }

    /**
     * Задание значений по умолчанию фильтра отображения журроанла событий
     */
    private void setDefaultFilterValues() {
        // Each field gets an empty default and is then switched to it; an empty code matches the
        // combo's first item.
        this.rnnField.setDefaultValue("");
        this.rnnField.switchToDefaultValue();

        this.iinBinField.setDefaultValue("");
        this.iinBinField.switchToDefaultValue();

        this.codeFNO.setDefaultValue("");
        this.codeFNO.switchToDefaultValue();

        // Both date choosers of the period get empty defaults as well.
        this.datePeriod.getStartDateChooser().setDefaultValue("");
        this.datePeriod.getStartDateChooser().switchToDefaultValue();

        this.datePeriod.getEndDateChooser().setDefaultValue("");
        this.datePeriod.getEndDateChooser().switchToDefaultValue();
    }

    /**
     * Инициализация журнала событий
     */
    private void initEventJournal() {
        // The model starts empty; rows are added only by Find.
        this.journalModel = new EventJournalTableModel();

        this.journalTabel = ComponentFactory.table();
        this.journalTabel.setModel(this.journalModel);

        ZwScrollPane scroll = ComponentFactory.scrollTable(this.journalTabel);
        this.journalBox.add(scroll);
        this.journalBox.strut();
    }

    /**
     * Runs a search for the Find button and refills the table from its result.
     */
    private class ShowJournalListener implements ActionListener {

        public ShowJournalListener() {
            actions = new ArrayList<Action>();
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            // The work is wrapped in a Runnable and handed to ZSpecialFactory.invokeLater instead
            // of running inside the click handler.
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    // When checkPeriod returns false nothing else happens: actions and the table
                    // keep their previous content.
                    if (datePeriod.checkPeriod()) {
                        // Replaces actions with fresh results before the model is rebuilt from
                        // them.
                        initFindActionsRecords();

                        // Cleared first so rows from an earlier search do not remain.
                        journalModel.clear();
                        // Заполнить модель таблицы
                        for (Action action : actions) {
                            Object[] row = journalModel.createRow(action);
                            // createRow may return null; such actions get no row, so the table can
                            // hold fewer rows than actions.
                            if (row != null) {
                                journalModel.addRow(row);
                            }
                        }

                        splitJournal.resetToPrefferedSizes();

                        // Fired once after all rows are added, so the table redraws with the full
                        // result.
                        journalModel.fireTableDataChanged();
                        journalTabel.revalidate();

                        // The message depends on the action list, not on how many rows were added.
                        if (actions.isEmpty()) {
                            JOptionPane
                                    .showMessageDialog(
                                            getJComponent(),
                                            GuiBundleHolder
                                                    .getMessage(UOShellKeyHolder.REC_NOT_FIND_MSG),
                                            GuiBundleHolder
                                                    .getMessage(UOShellKeyHolder.MSG),
                                            JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }
            };
            ZSpecialFactory.invokeLater(runner);
        }

    }

    /**
     * Resets the filter for the Clear button; the table and actions are left as they are.
     */
    private class ApplyDefValListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
            Runnable runner = new Runnable() {

                @Override
                public void run() {
                    setDefaultFilterValues();
                }
            };
            ZSpecialFactory.invokeLater(runner);
        }
    }

    /**
     * Builds search criteria from the filter (RNN text, selected form code, start and end dates)
     * and stores the delegate's result in actions; an empty or null IIN/BIN field keeps the result
     * as is, otherwise it is filtered.
     */
    private void initFindActionsRecords() {
        ActionSearchCriteria searchCriteria = new ActionSearchCriteria();
        searchCriteria.setPayerRnn(this.rnnField.getText());
        // The selected item is turned into a string, so with the first item chosen the form code
        // sent is "".
        searchCriteria
                .setFormCode(this.codeFNO.combo().getSelectedItem().toString());

        searchCriteria.setFromDate(this.datePeriod.getStartDate());
        searchCriteria.setToDate(this.datePeriod.getEndDate());

        String iinBin = this.iinBinField.getText();
        if (iinBin == null || iinBin.equals("")) {
            this.actions = this.journalDelegate
                    .findLocalAuthorityActions(searchCriteria);
        } else {
            // Only reached with a non-empty IIN/BIN, which the filter then matches exactly.
            this.actions = filterFindActionByIinBin(
                    this.journalDelegate.findLocalAuthorityActions(searchCriteria),
                    this.iinBinField.getText());
        }
    }

    /**
     * Returns a new mutable list holding only "", so callers can append their values after the
     * empty choice.
     */
    private List<String> getFirstEmptyValueComboList() {
        List<String> list = new ArrayList<String>();
        list.add("");

        return list;
    }

    /**
     * Возвращает действия, у документов которых ИИН\БИН на первой форме
     * совпадает с заданным.
     * 
     * @param actions исходный список действий
     * @param iinBin искомый ИИН\БИН
     * @return отобранные действия
     */
    private List<Action> filterFindActionByIinBin(
            List<Action> actions, String iinBin) {
        // Collects matches into a new list; the input list is not changed.
        List<Action> actionList = new ArrayList<Action>();
        FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
        for (Action action : actions) {
            // An action whose lookup throws BusinessException is left out and the loop goes on, so
            // a failing document never stops the search.
            try {
                // One data lookup per action by its document id, so the cost grows with the number
                // of actions found.
                FnoData fnoDate = fnoDataDelegate.findFnoDataByDocId(action
                        .getDocument().getId(), false);
                // Plain equals, so the match is exact and case-sensitive.
                if (iinBin.equals(FnoDataHelper.getIinBinOnFirstForm(fnoDate))) {
                    actionList.add(action);
                }
            } catch (BusinessException e) {
                // nothing to do
            }
        }
        return actionList;
    }
}

/*
 * Shows a page where the user filters audit journal records and sees them in a table that can be
 * printed as a report. init() builds the containers, the print toolbar and an empty result table,
 * while the filter form is built only on the first show event through performShowPageEvent,
 * initData and initFilter. The Find button checks the RNN and IIN fields, copies the form into the
 * shared filterRecord, asks the delegate for records and turns each one into a row with createRow.
 * createRow also drops records that fail the tax department or FNO code filters on the client
 * side. The Reset button only restores the form defaults.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.audit;

import com.epam.sono.app.delegate.AuditJournalDelegate;
import com.epam.sono.app.delegate.AuditJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodata.audit.AuditCbc;
import com.epam.sono.business.entity.fnodata.audit.AuditJournalRecord;
import com.epam.sono.business.entity.fnodata.audit.AuditSearchCriteria;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.notification.TaxPayerAdapter;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.TaxPeriodModel;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

public class AuditJournalDialog extends ZAbstractModulePage {

    private static final Logger LOGGER = Logger.getLogger(AuditJournalDialog.class);
    /**
     * Fixed width given to every filter field and combo in initFilter.
     */
    private static final Integer DEFAULT_WIDTH = 200;

    /**
     * Set by initData so the filter form is built once; later shows of the page keep the values
     * the user entered.
     */
    private boolean inited = false;

    //панель для добавления компонентов
    private ZwPanel content;
    //панель с кнопками для этого таба
    private ZwBox toolbarBox;
    // контейнер блока критериев фильтрации
    private ZwBox filterBox;
    // контейнер блока с результатами поиска
    private ZwBox resultBox;
    //блок кнопок поиска и сброса
    private ZwBox buttonBox;
    // "рамка" контейнеров
    private ZwSplitPane split;
    // поля для поиска
    private ZLabeledTextField numberPred;
    /**
     * These filter fields stay null until initFilter runs on the first show; the Find and Reset
     * buttons are created in that same pass, so their listeners never see them unset.
     */
    private ZIinField iinField;
    private ZRnnField rnnField;
    private ZLabeledTextField taxPayerName;
    private ZLabeledCombo codeFNO;
    private ZLabeledCombo codeNoCombo;
    private ZLabeledCombo codeNoWritedCombo;
    private ZLabeledCombo kindAuditCombo;
    private ZLabeledCombo cbcCombo;
    private ZwDateChooser dateChooser;
    //результаты поиска
    private ZwTable resultTabel;
    /**
     * One model instance for the page's lifetime: each search clears and refills it, and the print
     * listener hands it to the report.
     */
    private AuditJournalTableModel theModel;
    //записи, найденные по поисковому запросу
    private List<AuditJournalRecord> auditRecords;
    //запись с критериями фильтра
    private AuditSearchCriteria filterRecord;
    //кнопка печати таблицы
    private ZwButton printTableButton;
    //делегат для работы с журналом аудита
    private AuditJournalDelegate delegate;

    /**
     * initContainers must run before initToolbar and initResults, because those add components
     * into toolbarBox and resultBox, which it creates; the filter form is deliberately not built
     * here.
     */
    @Override
    public void init() throws ZCannotInitModulePageException {

        delegate = new AuditJournalDelegateImpl();
        filterRecord = new AuditSearchCriteria();
        // startPagePanel is not declared in this class, so it is an inherited field; here it gets
        // an empty box of its own.
        startPagePanel = ContainerFactory.box(false);
        initContainers();
        initToolbar();
        initResults();
        content.add(toolbarBox);
        content.add(split);
        GuiUtils.fixMinWidth(content);
        setAsContent(content);
        GuiUtils.fixMinWidth(startPagePanel);
    }

    /**
     * Инициализация критериев фильтрации
     */
    public void initData() {
        // Called on every show event; the flag turns every call after the first into a no-op.
        if (!inited) {
            initFilter();
            inited = true;
        }
    }

    /**
     * Инициализация контейнеров модуля
     */
    private void initContainers() {
        content = ContainerFactory.box(false);
        toolbarBox = ContainerFactory.box(true, false);
        filterBox = ContainerFactory.box(false, true);
        resultBox = ContainerFactory.box(false, false);
        buttonBox = ContainerFactory.box(true, false);
        GuiUtils.fixMinWidth(filterBox);
        GuiUtils.fixMinWidth(resultBox);
        GuiUtils.fixMinWidth(toolbarBox);
        GuiUtils.fixMinWidth(buttonBox);

        // Puts the filter block above the result block in a vertical split, which
        // ShowResultsListener resets after each search.
        split = ContainerFactory.splitPaneVertical(filterBox, resultBox);
    }

    /**
     * Инициализация "кнопочного блока" для блока результатов
     */
    private void initToolbar() {

        // Disabled until a search returns at least one record.
        printTableButton = ComponentFactory.button(FnoCompletionKeyHolder.PRINT_BUTTON, "/printer.png");
        printTableButton.addActionListener(new ViewTableListener());
        printTableButton.setEnabled(false);

        // The glue before the button pushes it to the far end of the toolbar.
        toolbarBox.glue();
        toolbarBox.addAndJam2End(printTableButton);
    }

    /**
     * Инициализация "формы поиска" для таба
     */
    private void initFilter() {
        filterBox.setTitle(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.AUDIT_FILTER_DIALOG_TITLE, new Object()));
        //создание элементов формы фильтрации
        numberPred = ZFactory.labeledTextField(FnoCompletionKeyHolder.NUMBER_PRED_FIELD_TITLE);
        rnnField = ZFactory.rnnField();
        iinField = ZFactory.iinField();
        taxPayerName = ZFactory.labeledTextField(FnoCompletionKeyHolder.TAX_PAYER_NAME_FIELD_TITLE);

        //Наполняем выпадающий список данными по кодам ФНО
        TabDelegate tabDelegate = new TabDelegateImpl();
        // Each combo list starts with an empty string, which the search code treats as "no filter"
        // for that combo.
        List<String> list = getFirstEmptyValueComboList();
        list.addAll(tabDelegate.findDocCodes());
        codeFNO = ZFactory.labeledCombo(FnoCompletionKeyHolder.CODE_FNO_FIELD_TITLE, list);

        //Наполняем выпадающий список данными по кодам налоговых органов
        list = getFirstEmptyValueComboList();
        GuidesDelegate taxOrgDelegate = new GuidesDelegateImpl();
        // Guide records come back untyped and are cast to TaxOrg; only each department code goes
        // into the list.
        for (Object taxOrg : taxOrgDelegate.getGuideRecords(TaxOrg.class)) {
            list.add(((TaxOrg) taxOrg).getDepartmentCode());
        }
        codeNoCombo = ZFactory.labeledCombo(FnoCompletionKeyHolder.CODE_NO_FIELD_TITLE, list);

        // Receives the same list object as codeNoCombo, so both combos offer the same department
        // codes.
        codeNoWritedCombo = ZFactory.labeledCombo(FnoCompletionKeyHolder.CODE_NO_WRITED_FIELD_TITLE, list);

        //Наполняем выпадающий список видами аудита
        list = getFirstEmptyValueComboList();
        // These three labels are compared by text in initFindAuditRecords and createRow, where
        // they map to audit kinds 1, 2 and 3 in this order.
        list.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.TEM_AUDIT_KIND, new Object()));
        list.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.COMPLEX_AUDIT_KIND, new Object()));
        list.add(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ONCOM_AUDIT_KIND, new Object()));
        kindAuditCombo = ZFactory.labeledCombo(FnoCompletionKeyHolder.KIND_AUDIT_FIELD_TITLE, list);

        //Наполняем выпадающий список CBC-кодами
        list = getFirstEmptyValueComboList();
        FnoDataDelegate delegate = new FnoDataDelegateImpl();
        list.addAll(delegate.getAllCbcCodes());
        cbcCombo = ZFactory.labeledCombo(FnoCompletionKeyHolder.CBC_FIELD_TITLE, list);

        //Создаем поле календаря по выбору даты
        dateChooser = ComponentFactory.dateChooser();
        // Limits the selectable dates to the range allowed for tax periods.
        dateChooser.setSelectableDateRange(TaxPeriodModel.MIN_ALLOWED_DATE, TaxPeriodModel.MAX_ALLOWED_DATE);
        ZwLabel dateLabel = ComponentFactory.label(FnoCompletionKeyHolder.TERM_FIELD_TITLE);
        ZwBox dateBox = ContainerFactory.box(true, false);
        dateBox.add(dateLabel);
        dateBox.strut(15);
        dateBox.add(dateChooser);

        //Формируем форму фильтрации построчно
        numberPred.setFixWidth(DEFAULT_WIDTH);
        // Strut sizes are fixed offsets chosen for each line (here 70 before the RNN field and 100
        // between the fields), so renaming a label or changing a width may require retuning them
        // to keep the columns lined up.
        filterBox.addLine(1, createLine(rnnField, numberPred, 70, 100));
        rnnField.setFixWidth(DEFAULT_WIDTH);
        iinField.setFixWidth(DEFAULT_WIDTH);
        taxPayerName.setFixWidth(DEFAULT_WIDTH);
        filterBox.addLine(2, createLine(iinField, taxPayerName, 40, 105));
        codeFNO.setFixWidth(DEFAULT_WIDTH);
        kindAuditCombo.setFixWidth(DEFAULT_WIDTH);
        filterBox.addLine(2, createLine(codeFNO, kindAuditCombo, 3, 139));
        codeNoCombo.setFixWidth(DEFAULT_WIDTH);
        codeNoWritedCombo.setFixWidth(DEFAULT_WIDTH);
        // A null second strut makes createLine call the no-argument strut() instead of a fixed
        // size.
        filterBox.addLine(2, createLine(codeNoCombo, codeNoWritedCombo, 54, null));
        cbcCombo.setFixWidth(DEFAULT_WIDTH);
        dateChooser.setFixWidth(DEFAULT_WIDTH);
        // The fifth line is built by hand rather than with createLine because the date chooser has
        // no built-in label and sits in its own dateBox with a separate label.
        ZwBox fifthLineBox = ContainerFactory.box(true, true);
        fifthLineBox.strut(74);
        fifthLineBox.add(cbcCombo);
        fifthLineBox.strut(59);
        fifthLineBox.add(dateBox);
        filterBox.addLine(2, fifthLineBox);
        filterBox.strut();
        //Создаем блок для размещения кнопок
        initButtonBox();
        //Указываем контейнеру, что кнопки управления должны быть размещены внизу формы
        filterBox.add(buttonBox);
        //Установка дефолтных значений для полей в форме фильтрации
        setDefaultFilterValues();
    }

    /**
     * Инициализация блока с кнопками управления поиском и сбросом
     * @return блок с кнопками
     */
    private ZwBox initButtonBox() {
        ZwButton defaultValueButton = ComponentFactory.button(FnoCompletionKeyHolder.AUDIT_CLEAR_BUTTON, null);
        defaultValueButton.addActionListener(new ApplyDefValListener());
        ZwButton applyButton = ComponentFactory.button(FnoCompletionKeyHolder.AUDIT_FIND_BUTTON, null);
        applyButton.addActionListener(new ShowResultsListener());

        // The large leading strut pushes the Find and Reset buttons toward the right of the form.
        buttonBox.strut(342);
        applyButton.setFixWidth(100);
        buttonBox.add(applyButton);
        buttonBox.strut();
        defaultValueButton.setFixWidth(100);
        buttonBox.add(defaultValueButton);

        // Returns the buttonBox field itself; initFilter ignores the return value and adds the
        // field directly.
        return buttonBox;
    }

    /**
     * Установка значений для полей в форме фильтрации по умолчанию
     */
    private void setDefaultFilterValues() {
        // Each text field gets an empty default and is switched to it at once, which also clears
        // whatever the user typed.
        numberPred.setDefaultValue("");
        numberPred.switchToDefaultValue();
        rnnField.setDefaultValue("");
        rnnField.switchToDefaultValue();
        iinField.setDefaultValue("");
        iinField.switchToDefaultValue();
        taxPayerName.setDefaultValue("");
        taxPayerName.switchToDefaultValue();
        codeFNO.setDefaultValue("");
        try {
            // The tax department combo defaults to the current account's department code, but only
            // when the account, its department and the code are all non-null.
            if (SecurityContext.getInstance().getCurrentAccount() != null
                 && SecurityContext.getInstance().getCurrentAccount().getTaxDepartment() != null
                 && SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode() != null) {
                codeNoCombo.setDefaultValue(SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode());
            } else {
                codeNoCombo.setDefaultValue("");
            }
        } catch (IllegalStateException e) {
            codeNoCombo.setDefaultValue("");
        }
        codeNoWritedCombo.setDefaultValue("");
        kindAuditCombo.setDefaultValue("");
        kindAuditCombo.switchToDefaultValue();
        cbcCombo.setDefaultValue("");
        cbcCombo.switchToDefaultValue();
        dateChooser.setDefaultValue("");
        dateChooser.switchToDefaultValue();
    }

    /**
     * Инициализация блока результатов
     */
    private void initResults() {

        // The table keeps this model throughout; searches replace its rows in place.
        theModel = new AuditJournalTableModel();
        resultTabel = ComponentFactory.table();
        resultTabel.setModel(theModel);

        ZwScrollPane scroll = ComponentFactory.scrollTable(resultTabel);
        resultBox.add(scroll);
        resultBox.strut();
    }

    /**
     * Инициализация кнопки "Найти" для блока поиска журнала аудита
     *
     */
    private class ShowResultsListener implements ActionListener {

        //пустой список записей до первого поиска
        public ShowResultsListener() {
            // Runs when initButtonBox creates the listener, so auditRecords is a non-empty-safe
            // list before the first search; the clear() call in run() relies on this.
            auditRecords = new ArrayList<AuditJournalRecord>();
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // The search and table refresh are deferred through ZSpecialFactory.invokeLater
            // instead of running directly in the click handler.
            Runnable runner = new Runnable() {

                @Override
                public void run() {

                    // Both fields are checked before any message is shown, so an invalid RNN and
                    // an invalid IIN each produce their own error dialog.
                    boolean isRnnCorrect = rnnField.textField().validate();
                    boolean isIinCorrect = iinField.textField().validate();
                    if (!isRnnCorrect) {
                        JOptionPane.showMessageDialog(content.getJComponent(),
                                GuiBundleHolder.getMessage(DesktopKeyHolder.AUDIT_JOURNAL_DIALOG_INCORRECT_RNN),
                                GuiBundleHolder.getMessage(DesktopKeyHolder.AUDIT_JOURNAL_DIALOG_ERROR_TITLE),
                                JOptionPane.ERROR_MESSAGE);
                    }

                    if (!isIinCorrect) {
                        JOptionPane.showMessageDialog(content.getJComponent(),
                                GuiBundleHolder.getMessage(DesktopKeyHolder.AUDIT_JOURNAL_DIALOG_INCORRECT_IIN),
                                GuiBundleHolder.getMessage(DesktopKeyHolder.AUDIT_JOURNAL_DIALOG_ERROR_TITLE),
                                JOptionPane.ERROR_MESSAGE);
                    }

                    // The search runs only when both fields are valid; otherwise the previous
                    // records are cleared, so the table below ends up empty.
                    if (isRnnCorrect && isIinCorrect) {
                        initFindAuditRecords();
                    } else {
                        auditRecords.clear();
                    }

                    // Enabled when the delegate returned records, even though createRow may still
                    // filter them all out; the print listener checks the row count for that
                    // reason.
                    if (!auditRecords.isEmpty()) {
                        printTableButton.setEnabled(true);
                    }

                    // The table is rebuilt from scratch on each search rather than merged with
                    // earlier results.
                    theModel.clear();
                    for (AuditJournalRecord record : auditRecords) {

                        String[] row = createRow(record);
                        // A null row means createRow rejected the record on the department or FNO
                        // code filter.
                        if (row != null) {
                            theModel.addRow(row);
                        }
                    }
                    // After the rows change, the split sizes are reset and the table is notified
                    // and revalidated so the new row count is shown.
                    split.resetToPrefferedSizes();
                    theModel.fireTableDataChanged();
                    resultTabel.revalidate();
                }
            };

            ZSpecialFactory.invokeLater(runner);
        }
    }

    /**
     * Установка дефотных значений для полей фильтрации при нажатии на кнопку "Сброс"
     *
     */
    private class ApplyDefValListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            Runnable runner = new Runnable() {

                @Override
                public void run() {
                    // Only the form is reset; the result table and the print button keep their
                    // state.
                    setDefaultFilterValues();
                }
            };

            ZSpecialFactory.invokeLater(runner);
        }
    }


    /**
     * Печать найденных по фильтрации результатов
     */
    private class ViewTableListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            //Выполнение только в случае, когда таблица с результатами не пуста
            if (theModel != null && theModel.getRowCount() > 0) {
                // The report is built from the rows in theModel, that is, what survived
                // createRow's filters, and opens in a separate frame.
                ZFactory.jasperReport(new AuditCustomReport(theModel)).viewInNewFrame();
            }
        }
    }

    /**
     * Поиск записей журнала аудита
     */
    private void initFindAuditRecords() {

        //формируем критерии поиска
        filterRecord.setCbc(cbcCombo.combo().getSelectedItem().toString());

        // filterRecord is one shared object reused between searches, so every setter here runs
        // each time to overwrite the values from the previous search.
        filterRecord.setCodeFNO(codeFNO.combo().getSelectedItem().toString());
        filterRecord.setCodeNo(codeNoCombo.combo().getSelectedItem().toString());
        filterRecord.setCodeNoWrited(codeNoWritedCombo.combo().getSelectedItem().toString());
        filterRecord.setDateChooser(dateChooser.getDate());
        // Maps the selected audit kind label back to its number, so the COMPLEX label gives 2; an
        // empty selection or an unknown label sends null, meaning no filter on audit kind.
        if (!StringUtil.isEmptyString(kindAuditCombo.combo().getSelectedItem().toString())) {
            if (GuiBundleHolder.getMessage(FnoCompletionKeyHolder.TEM_AUDIT_KIND, new Object()).equals(kindAuditCombo.combo().getSelectedItem().toString())) {
                filterRecord.setKindAudit(1);
            } else if (GuiBundleHolder.getMessage(FnoCompletionKeyHolder.COMPLEX_AUDIT_KIND, new Object()).equals(kindAuditCombo.combo().getSelectedItem().toString())) {
                filterRecord.setKindAudit(2);
            } else if (GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ONCOM_AUDIT_KIND, new Object()).equals(kindAuditCombo.combo().getSelectedItem().toString())) {
                filterRecord.setKindAudit(3);
            } else {
                filterRecord.setKindAudit(null);
            }
        } else {
            filterRecord.setKindAudit(null);
        }
        filterRecord.setNumberPred(numberPred.getText());
        filterRecord.setRnnField(rnnField.getText());
        filterRecord.setIinField(iinField.getText());
        // Once the text fields are copied, the next step replaces auditRecords with whatever the
        // delegate returns for these criteria.
        filterRecord.setTaxPayerName(taxPayerName.getText());

        //вызываем метод делегата и получаем нужные записи
        auditRecords = delegate.findAuditJournalRecords(filterRecord);
    }

    /**
     * Создание строки для таблицы
     * @param record запись, из которой надо получить строку
     * @return строка для таблицы
     */
    private String[] createRow(AuditJournalRecord record) {

        // Returns the 14 cell values for one table row, in the column order of the returned array,
        // or null when the record fails a client-side filter.
        String rnn = record.getTaxPayerRnn() ;
        TaxPayerAdapter taxPayerAdapter = record.getTaxPayerAdapter() ;
        String iin = "" ;
        // IIN stays empty when the record has no tax payer adapter.
        if(taxPayerAdapter != null) {
            iin = record.getTaxPayerAdapter().getIinBin() ;
        }
        String codeNO = "" ;
        RegistryDelegate registryDelegate = new RegistryDelegateImpl() ;
        //Код НО получаем, выбрав код "по месту пребывания" из реестра НП
        try {
            // The department code shown comes from a registry lookup for the sojourn registration
            // type, done separately for each record.
            codeNO = registryDelegate.findTaxDepartmentCodeByRnnAndType(rnn, InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN);
            // With a non-empty department selected, the record is dropped when the looked-up code
            // is empty or differs: selection "1234" with lookup "5678" returns null, while lookup
            // "1234" keeps the record.
            if (!StringUtil.isEmptyString(codeNoCombo.combo().getSelectedItem().toString()) &&
                    (!codeNoCombo.combo().getSelectedItem().toString().equals(codeNO) ||
                            StringUtil.isEmptyString(codeNO))) {
                return null ;
            }

        } catch (NoObjectException ex) {
            LOGGER.debug(ex.getMessage());
            if (!StringUtil.isEmptyString(codeNoCombo.combo().getSelectedItem().toString())) {
                return null ;
            }
        }
        String payerName = record.getTaxPayerName() ;

        // A three-character source department id is left-padded to four, so 620 becomes "0620";
        // other lengths pass through unchanged.
        String taxCode = record.getSrcTaxDepartmentId().toString();
        if (taxCode.length() == 3) {
            taxCode = "0" + taxCode;
        }

        String dateRegister = DateUtil.formatDate(record.getAuditOpenDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        String auditNumber = record.getAuditNumber().toString() ;
        // Both periods are shown as "start - end", with each date in the dotted day-month-year
        // format.
        String taxPeriod = DateUtil.formatDate(record.getTaxPeriodStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS) +
        		" - " + DateUtil.formatDate(record.getTaxPeriodEndDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        String auditPeriod = DateUtil.formatDate(record.getAuditStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS) +
        		" - " + DateUtil.formatDate(record.getAuditEndDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        String auditType = "" ;
        //Тип аудита представляем в текстовом виде
        if (record.getAuditKind() == 1) {
            auditType = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.TEM_AUDIT_KIND, new Object());
        } else if (record.getAuditKind() == 2) {
            auditType = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.COMPLEX_AUDIT_KIND, new Object());
        } else if (record.getAuditKind() == 3) {
            auditType = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.ONCOM_AUDIT_KIND, new Object());
        }
        // CBC codes are joined with a bare comma, unlike the FNO codes below, which use a comma
        // and a space.
        int i = 0 ;
        StringBuilder cbcCode = new StringBuilder();
        for (AuditCbc auditCbc : record.getCbcSet()) {
            if (i != 0) {
                cbcCode.append(",") ;
            }

            cbcCode.append(auditCbc.getCode().toString());
            i++ ;
        }

        String auditOperation = "";
        //Если текущая дата попадает в период проведения аудита, ставим статус операции "проводится"
        Date today = DateUtil.sliceToStartDate(new Date());
        // Both ends are inclusive: with an audit from the 10th to the 20th, today on the 15th or
        // the 20th gives "in progress", the 5th gives "planned" and the 25th gives "finished";
        // each audit date is compared as a plain Date by its millisecond value.
        if (today.compareTo(new Date(record.getAuditStartDate().getTime())) >= 0
                && today.compareTo(new Date(record.getAuditEndDate().getTime())) <= 0) {
            auditOperation = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.AUDITJOURNALDIALOG_AUDITOPERATION_BEGIN);
            //Если текущая дата раньше даты начала аудита, значит аудит запланирован
        } else if (today.compareTo(new Date(record.getAuditStartDate().getTime())) < 0) {
            auditOperation = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.AUDITJOURNALDIALOG_AUDITOPERATION_PLANNED);
            //Если текущая дата позже даты окончания аудита, ставим статус операции "завершен"
        } else if (today.compareTo(new Date(record.getAuditEndDate().getTime())) > 0) {
            auditOperation = GuiBundleHolder.getMessage(FnoCompletionKeyHolder.AUDITJOURNALDIALOG_AUDITOPERATION_END);
        }

        // The operation date column repeats the audit start date.
        String operationDate = DateUtil.formatDate(record.getAuditStartDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS) ;

        //находим коды ФНО по аудиту в журнале
        StringBuilder fnoCodesString = new StringBuilder();
        FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();
        // The FNO codes come from a second delegate call for each record, separate from the
        // search.
        List<String> fnoCodes = fnoDataDelegate.findFnoCodesByAudit(record);
        i = 0;
        // FNO filtering is done here, on the client side: a record is kept only if one of its
        // codes equals the selected code, so selection "B" with codes A and B keeps it and shows
        // "A, B".
        boolean filterByFno = !StringUtil.isEmptyString(codeFNO.combo().getSelectedItem().toString());
        boolean isFnoFind = false;
        for (String fnoCode : fnoCodes) {
        	if (i != 0) {
        		fnoCodesString.append(", ");
        	}

        	if (!isFnoFind && filterByFno && codeFNO.combo().getSelectedItem().toString().equals(fnoCode)) {
        	    isFnoFind = true;
        	}
        	fnoCodesString.append(fnoCode);
        	i++;
        }
        // Reached after the loop, so the full code string is built even for records that are then
        // rejected.
        if (filterByFno && !isFnoFind) {
        	return null;
        }
        
        return new String[] {codeNO, rnn, iin, payerName, taxCode, dateRegister, 
                auditNumber, cbcCode.toString(), fnoCodesString.toString(), auditType, 
                auditOperation, operationDate, taxPeriod, auditPeriod};
    }

    /**
     * Создание пустого списка значений для выпадающих списков
     * @return Cписок значений с одним пустым значением
     */
    private List<String> getFirstEmptyValueComboList() {
        // Gives each combo a fresh list whose first entry is the empty "no filter" choice.
        List<String> list = new ArrayList<String>();
        list.add("");
        return list;
    }

    /**
     * Создание контейнера с двумя элементами для контейнера с критериями поиска
     * @param firstComp первый компонент
     * @param secondComp второй компонент
     * @param firstStrut размер strut между "стенкой" контейнера и первым компонентом
     * @param secondStrut размер strut между первым и вторым компонентами
     * @return совмещенный контейнер с двумя элементами
     */
    private ZwBox createLine(ZwAbstractComponent firstComp, ZwAbstractComponent secondComp, Integer firstStrut, Integer secondStrut) {

        // Lays out one filter line: a leading strut, the first component, a second strut, then the
        // second component; a null size means the default strut().
        ZwBox lineBox = ContainerFactory.box(true, true);
        if (firstStrut == null) {
            lineBox.strut();
        } else {
            lineBox.strut(firstStrut);
        }
        lineBox.add(firstComp);

        if (secondStrut == null) {
            lineBox.strut();
        } else {
            lineBox.strut(secondStrut);
        }
        lineBox.add(secondComp);

        return lineBox;
    }

    /**
     * Every show event goes through initData, which builds the filter form only the first time.
     */
    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        initData();
    }
}

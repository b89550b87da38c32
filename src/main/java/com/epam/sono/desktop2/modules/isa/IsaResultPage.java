/*
 * Shows one ISA form 024 record and lets a permitted user correct its confirmed amounts, change
 * its currency, save, confirm or reject it. init builds four titled panels and a confirm/reject
 * button row once; each show event stores the record id and KNO, works out the department
 * permission, and reloads the page through updateForm and updatePage. updatePage first clears and
 * disables everything, then loads the form and its status and refills the tables, fields and
 * totals, and only then does enabledButton turn controls on. The fields statusId, permission,
 * permissionKno and the table rows are shared by every button handler, and enabledButton re-reads
 * them after each change of status or rows.
 */
package com.epam.sono.desktop2.modules.isa;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.f024.F024ConfirmedAmounts;
import com.epam.sono.business.entity.f024.F024Form;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.NumberFormat;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.ui.ni.NIDeclarationOpener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZSearchableChooser;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.isa.dialogs.IsaRejectDialog;
import com.epam.sono.desktop2.modules.isa.tables.IsaCorrectTableModel;
import com.epam.sono.desktop2.modules.isa.tables.IsaResultCitsTableModel;
import com.epam.sono.desktop2.modules.isa.tables.IsaResultFnoDataTableModel;
import com.epam.sono.desktop2.modules.isa.tables.IsaResultFnoTableModel;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public class IsaResultPage extends ZAbstractModulePage {

    private static final Logger LOG = Logger.getLogger(IsaResultPage.class);

    private ZwTable tableCits;
    private IsaResultCitsTableModel tableCitsModel;
    private ZwTable tableFno;
    private IsaResultFnoTableModel tableFnoModel;
    private ZwTable tableFnoData;
    private IsaResultFnoDataTableModel tableFnoDataModel;
    private ZLabeledTextField currencyField;
    private ZwTable tableCorrect;
    private IsaCorrectTableModel tableCorrectModel;
    private ZLabeledTextField knoField;
    private ZwBox buttonBox = ContainerFactory.box(true, false);
    private final ZwButton deleteButton = ComponentFactory.button(IsaKeyHolder.CORRECT_PAGE_CHANGE_BUTTON_DELETE);
    private final ZwButton addButton = ComponentFactory.button(IsaKeyHolder.CORRECT_PAGE_CHANGE_BUTTON_ADD);
    private final ZwButton saveButton = ComponentFactory.button(IsaKeyHolder.CORRECT_PAGE_CHANGE_BUTTON_SAVE);
    private ZLabeledTextField textFieldSum1;
    private ZLabeledTextField textFieldSum2;
    private ZSearchableChooser currencyFieldChoose;
    /**
     * Holds the chooser text as it was at the last load or save; checkCurrencyChange compares
     * against it, so confirm can refuse while a currency change is unsaved.
     */
    private String currency; // Используется для отслеживания изменения смены валюты
    private ZwBox buttonBoxCommon = ContainerFactory.box(true, false);
    private final ZwButton confirmDocumentButton = ComponentFactory.button(IsaKeyHolder.CORRECT_PAGE_BUTTON_CONFIRM);
    private final ZwButton rejectDocumentButton = ComponentFactory.button(IsaKeyHolder.CORRECT_PAGE_BUTTON_REJECT);

    /**
     * Shared row height for all four tables; the two widths size the labeled fields, 200 for the
     * KNO and sum fields and 300 for the currency field and chooser.
     */
    private final int ROW_HEIGHT = 20;
    private final int COLUMN_WIDTH = 200;
    private final int COLUMN_WIDTH_300 = 300;

    // Связь с модулем
    private NIDeclarationOpener niOpener = NIDeclarationOpener.getInstance();
    /**
     * openFno reads documents through this instance, while the load, save and confirm calls use
     * fnoDataDelegate below; both are separate FnoDataDelegateImpl objects.
     */
    private FnoDataDelegate dataDelegate = new FnoDataDelegateImpl();
    private FnoDataDelegate fnoDataDelegate = new FnoDataDelegateImpl();

    // Данные
    private Long id; // id ф024
    /**
     * Set from the loaded document and changed locally after confirm or reject; enabledButton
     * compares it with WAITING_NI_CONFIRM1 to decide whether editing is allowed.
     */
    private Long statusId; // statusid полученый с дока
    private String kno;

    /**
     * Both flags must be true, together with the waiting status, for any editing control to be
     * enabled; permission comes from the function code, permissionKno from the KNO prefix.
     */
    private boolean permission = false;
    private boolean permissionKno = false;

    @Override
    public void init() throws ZCannotInitModulePageException {
        // Checked once when the page is built, so a change to the user's rights only takes effect
        // for a new page instance.
        permission = SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_ISA_JOURNAL_PROCESSING);

        ZwBox mainPanel = ContainerFactory.box(false, true);
        mainPanel.add(getCitsPanel()); // Панель КНО
        mainPanel.add(getFindFnoPanel()); // Компонент найденной декларации
        mainPanel.add(getDataFnoPanel()); // Отображение данных по декларации
        mainPanel.add(getCorrectPanel()); // Отображение таблицы исправлений
        // The confirm and reject buttons sit in their own row below the four panels, apart from
        // the add/delete/save row inside the corrections panel.
        buttonBoxCommon.add(0.5F, false, confirmDocumentButton, rejectDocumentButton);
        mainPanel.add(buttonBoxCommon);
        mainPanel.glue();

        confirmDocumentButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                confirm();
            }
        });

        // The reject button starts disabled; the corrections buttons are disabled when
        // getCorrectPanel builds them, and enabledButton sets them all after data is loaded.
        rejectDocumentButton.setEnabled(false);
        rejectDocumentButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reject();
            }
        });

        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(mainPanel);
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // The event payload is cast to IsaInteractionObject twice; any other payload type fails
        // here with a ClassCastException before any state changes.
        id = ((IsaInteractionObject) event.getSendObject()).getId(); // Сохраняем пришедший id f024
        kno = ((IsaInteractionObject) event.getSendObject()).getKogd(); // Сохраняем Код КНО
        // Computed before updateForm, because updatePage ends with enabledButton, which reads
        // permissionKno.
        permissionKno = getPermissionKno(kno); // Получаем разрешение на редактирование
        updateForm();
    }

    @Override
    public void updateForm() {
        updatePage();
        ShellModuleArea.getInstance().setInfoText(pageTitle());
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(IsaKeyHolder.CORRECT_PAGE_TITLE);
    }

    // Создаем пенели
    private ZwAbstractContainer getCitsPanel() {
        // The KNO field is read-only and only displays the code received with the show event.
        ZwBox box = ContainerFactory.box(false, false, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CITS_TITLE));
        knoField = ZFactory.labeledTextField(IsaKeyHolder.CORRECT_PAGE_CITS_KNO);
        knoField.setFixWidth(COLUMN_WIDTH);
        knoField.setEnabled(false);
        tableCits = ComponentFactory.table();
        tableCits.setRowHeight(ROW_HEIGHT);
        tableCitsModel = new IsaResultCitsTableModel(tableCits);
        box.add(knoField);
        box.add(ComponentFactory.scrollTable(tableCits));
        box.strut();
        return box;
    }

    private ZwAbstractContainer getFindFnoPanel() {
        // Создание панельки с поиском док024
        ZwBox box = ContainerFactory.box(false, false, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_FNO_TITLE));
        tableFno = ComponentFactory.table();
        tableFno.setRowHeight(ROW_HEIGHT);
        // These widths are fixed at 100 pixels per column instead of COLUMN_WIDTH or
        // COLUMN_WIDTH_300.
        tableFno.setColumnsWidths(new int[]{100, 100}); // Эта таблица имеет особые ширины столбцов, по этому в обход парметризации
        tableFnoModel = new IsaResultFnoTableModel(tableFno);
        // Кнопка открытия декларации
        ZwButton openButton = ComponentFactory.button(IsaKeyHolder.MENU_VIEW_FNO, "/document-16x16.png");
        // The toolbar button and the popup item below both call openFno, so they behave the same
        // and both need a selected row.
        openButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                openFno();
            }
        });
        ZwBox buttonBoxFindFno = ContainerFactory.box(true, false);
        buttonBoxFindFno.add(openButton);
        box.add(buttonBoxFindFno);
        box.add(ComponentFactory.scrollTable(tableFno));
        box.strut();
        // Создание контекст меню над таблицей документов
        ZModuleMenuAction viewFnoItem = ZFactory.moduleMenuAction(IsaKeyHolder.MENU_VIEW_FNO, 1);
        viewFnoItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                openFno();
            }
        });
        tableFno.setPopupItems(viewFnoItem);
        return box;
    }

    private ZwAbstractContainer getDataFnoPanel() {
        // Создание панельки данных по документу
        ZwBox box = ContainerFactory.box(false, false, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_DATA_TITLE));
        tableFnoData = ComponentFactory.table();
        tableFnoData.setRowHeight(ROW_HEIGHT);
        tableFnoDataModel = new IsaResultFnoDataTableModel(tableFnoData);
        currencyField = ZFactory.labeledTextField(IsaKeyHolder.CORRECT_PAGE_DATA_CURRENCY);
        currencyField.setFixWidth(COLUMN_WIDTH_300);
        // Read-only; it shows the currency code stored in the form followed by the name
        // IsaModule.getCurrencyValue gives for it, while the editable currency is the chooser in
        // the corrections panel.
        currencyField.setEnabled(false);
        box.add(ComponentFactory.scrollTable(tableFnoData));
        box.add(currencyField);
        box.strut();
        return box;
    }

    private ZwAbstractContainer getCorrectPanel() {
        ZwBox box = ContainerFactory.box(false, false, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_TITLE));
        tableCorrect = ComponentFactory.table();
        tableCorrect.setRowHeight(ROW_HEIGHT);
        // Single selection, because delete acts only on the one row returned by getSelectedRow.
        tableCorrect.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableCorrectModel = new IsaCorrectTableModel(tableCorrect);
        // Кнопки
        deleteButton.setEnabled(false);
        buttonBox.add(deleteButton);
        addButton.setEnabled(false);
        buttonBox.add(addButton);
        saveButton.setEnabled(false);
        buttonBox.add(saveButton);

        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // getSelectedRow gives -1 when nothing is selected, and delete turns that into an
                // information message.
                int row = tableCorrect.getSelectedRow();
                delete(row);
            }
        });

        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });

        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                add();
            }
        });

        // Смена валюты
        currencyFieldChoose = new ZSearchableChooser(GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_DATA_CURRENCY), IsaModule.currencyMap) {
            @Override
            protected void init(String title, ZwAbstractComponent body, boolean isGlue, boolean horizontalLayout, Integer strutValue) {
                // Passes 0 as the strut value whatever the caller asked for, so the chooser is
                // laid out with no strut.
                super.init(title, body, isGlue, horizontalLayout, 0);
            }
        };
        currencyFieldChoose.choice().setFixWidth(COLUMN_WIDTH_300);
        // Суммы
        textFieldSum1 = ZFactory.labeledTextField(IsaKeyHolder.CORRECT_PAGE_CHANGE_SUM_TAX);
        textFieldSum1.setFixWidth(COLUMN_WIDTH);
        // The two total fields are display-only and are filled by calculateSumm; "0.0" is shown
        // only until the first load replaces it.
        textFieldSum1.setEnabled(false);
        textFieldSum1.setText("0.0");
        textFieldSum2 = ZFactory.labeledTextField(IsaKeyHolder.CORRECT_PAGE_CHANGE_SUM_TAXPAY);
        textFieldSum2.setFixWidth(COLUMN_WIDTH);
        textFieldSum2.setEnabled(false);
        textFieldSum2.setText("0.0");

        box.add(ComponentFactory.scrollTable(tableCorrect));
        box.add(textFieldSum1);
        box.add(textFieldSum2);
        box.add(currencyFieldChoose);
        box.add(buttonBox);
        box.strut();
        return box;
    }

    public void updatePage() {
        // Clearing first means that if the form cannot be loaded below, the page stays blank with
        // every control disabled instead of showing the previous record.
        enabledFalseAll();
        // Поиск и помещение в таблицу документа
        F024Form f024Form = fnoDataDelegate.getF024Form(id); // Получение декларации

        if (f024Form == null) {
            JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_OPEN_ERROR), "", JOptionPane.ERROR_MESSAGE);
            return;
        }

        TabDocStatus status = fnoDataDelegate.findDocStatusIdByDocId(id); // Запрос на получение статуса по id
        // statusId is only overwritten when a status is found; with a null status it keeps the
        // value it held before this load.
        if (status != null) {
            statusId = status.getId();
        }

        // Заполняем таблицы
        tableCitsModel.updateData(f024Form);
        tableFnoModel.updateData(f024Form);
        tableFnoDataModel.updateData(f024Form);
        // The corrections model gets the status as well as the form, unlike the other three
        // models.
        tableCorrectModel.updateData(f024Form, statusId);
        knoField.setText(kno);
        currencyField.setText(f024Form.getCurrencyCodeFromForm() + " - " + IsaModule.getCurrencyValue(f024Form.getCurrencyCodeFromForm()));
        // The chooser is set from getCurrencyCode, while the read-only field above uses
        // getCurrencyCodeFromForm; the two values can differ.
        currencyFieldChoose.setSelectedItem(f024Form.getCurrencyCode());
        // Records the chooser text right after loading, which is the baseline for
        // checkCurrencyChange.
        currency = currencyFieldChoose.getText();
        calculateSumm(); // Считаем суммы при открытии
        enabledButton(); // Включаем кнопки
    }

    private void enabledButton() {
        // Example: status WAITING_NI_CONFIRM1, both permissions true and zero correction rows
        // gives currency, reject, add, delete and save enabled, but confirm disabled; adding one
        // row and calling this again enables confirm.
        boolean status = DocStatusEnum.WAITING_NI_CONFIRM1.getStatusId().equals(statusId);
        currencyFieldChoose.setEnabled(status && permission && permissionKno);
        rejectDocumentButton.setEnabled(status && permission && permissionKno);
        confirmDocumentButton.setEnabled(status && tableCorrectModel.getRowCount() > 0 && permission && permissionKno);
        deleteButton.setEnabled(status && permission && permissionKno);
        addButton.setEnabled(status && permission && permissionKno);
        saveButton.setEnabled(status && permission && permissionKno);
    }

    private void enabledFalseAll() {
        // Cancelling rather than stopping the edit drops a value still in the cell editor, so it
        // is not written into a row that is about to be cleared.
        if (tableCorrect.isEditing()) {
            tableCorrect.getTableCellEditor().cancelCellEditing();
        }
        currencyFieldChoose.setEnabled(false);
        rejectDocumentButton.setEnabled(false);
        confirmDocumentButton.setEnabled(false);
        deleteButton.setEnabled(false);
        addButton.setEnabled(false);
        saveButton.setEnabled(false);
        tableCitsModel.clear();
        tableFnoModel.clear();
        tableFnoDataModel.clear();
        tableCorrectModel.clear();
        knoField.setText("");
        currencyField.setText("");
        currencyFieldChoose.setText("");
        // Resetting the baseline together with the chooser text keeps checkCurrencyChange false
        // while the page is empty.
        currency = "";
        textFieldSum1.setText("");
        textFieldSum2.setText("");
    }

    // Подсчет итоговых сумм налога и уплаченного налога
    private void calculateSumm() {

        double summ1 = 0F;
        double summ2 = 0F;
        // Null tax amounts and null tax paid values are skipped, not treated as errors. Example:
        // rows with tax amounts 10.5 and null and tax paid 3 and 2 give summ1 = 10.5 and summ2 =
        // 5.0.
        for (F024ConfirmedAmounts confirmedAmounts : tableCorrectModel.getRows()) {
            if (confirmedAmounts.getTaxAmount() != null) {
                summ1 += confirmedAmounts.getTaxAmount();
            }
            if (confirmedAmounts.getTaxPayd() != null) {
                summ2 += confirmedAmounts.getTaxPayd();
            }
        }
        // Totals are shown through NumberFormat.formatDoubleDot, so their text format is set by
        // that helper.
        textFieldSum1.setText(NumberFormat.formatDoubleDot(summ1));
        textFieldSum2.setText(NumberFormat.formatDoubleDot(summ2));
    }

    // Проверяем есть ли пропуски в суммах
    private boolean checkEmptyConfirm() {
        // Any row with a null income amount, tax paid, tax amount or tax rate makes this return
        // true; a null list or an empty list returns false, so zero rows pass the check.
        List<F024ConfirmedAmounts> list = tableCorrectModel.getRows();
        if (list != null) {
            for (F024ConfirmedAmounts f024ConfirmedAmounts : list) {
                if (f024ConfirmedAmounts.getIncomeAmount() == null ||
                        f024ConfirmedAmounts.getTaxPayd() == null ||
                        f024ConfirmedAmounts.getTaxAmount() == null ||
                        f024ConfirmedAmounts.getTaxRate() == null) {
                    // Если есть пустота запрещаем сохранение
                    return true;
                }
            }
        }
        return false;
    }

    // Проверка изменения валюты
    private boolean checkCurrencyChange() {
        // currency is never null here, since updatePage and enabledFalseAll both set it to a
        // string before any handler can run.
        return !currency.equals(currencyFieldChoose.getText());
    }

    /**
     * Действия кнопки сохранить
     */
    private void save() {
        try {
            // Проверка на нулы
            if (checkEmptyConfirm()) {
                JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_BUTTON_SAVE_ERROR_EMPTY), "", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Called before getRows is read, so the rows passed to saveConfirmedAmounts reflect
            // the table once editing is stopped.
            tableCorrect.stopEditing();
            fnoDataDelegate.saveConfirmedAmounts(id, tableCorrectModel.getRows(), currencyFieldChoose.getText());
            // Clearing the change flag and moving the currency baseline to the saved value is what
            // lets confirm go ahead afterwards; these run only if saveConfirmedAmounts returned
            // without an exception.
            tableCorrectModel.setChange(false);
            currency = currencyFieldChoose.getText();
            calculateSumm();
            JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_BUTTON_SAVE_SUCCESS), "", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_BUTTON_SAVE_ERROR) + e, "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Действие кнопки удалить
     */
    private void delete(int row) {
        // row is -1 when there is no selection; delete then changes nothing and only asks the user
        // to pick a row.
        if (row > -1) {
            try {
                tableCorrect.stopEditing();
                tableCorrectModel.deleteRow(row);
                // Rerun after deleting, because removing the last row must disable confirm; the
                // totals are recalculated for the remaining rows.
                enabledButton();
                calculateSumm();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_BUTTON_DELETE_ERROR) + e, "", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_BUTTON_DELETE_COUNT), "", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Действие кнопки добавить
     */
    private void add() {
        try {
            tableCorrect.stopEditing();
            // The new row starts with no values set, so until it is filled in, checkEmptyConfirm
            // blocks both save and confirm.
            F024ConfirmedAmounts val = new F024ConfirmedAmounts();
            tableCorrectModel.addNewRow(val);
            // Enables confirm once the table has its first row; the totals are not recalculated
            // here.
            enabledButton();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_BUTTON_ADD_ERROR) + e, "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Действие кнопки подтвердить
     */
    private void confirm() {
        try {
            // Проверка на нулы
            if (checkEmptyConfirm()) {
                JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_BUTTON_SAVE_ERROR_EMPTY), "", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            if (tableCorrectModel.isChange() || checkCurrencyChange()) {
                JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CHANGE_BUTTON_SAVE_ERROR_NOTSAVE), "", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            fnoDataDelegate.confirmDocument024(id);
            JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CONFIRM_SUCCESS), "", JOptionPane.INFORMATION_MESSAGE);
            // The status is updated locally instead of reloading the record, and enabledButton
            // then disables editing unless this status id equals WAITING_NI_CONFIRM1's.
            statusId = DocStatusEnum.APPLICATION_PROCESSED.getStatusId();
            enabledButton();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CONFIRM_ERROR) + e, "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Действия кнопки отклонить
     */
    private void reject() {
        // id is null only if no show event has set it yet.
        if (id != null) {
            IsaRejectDialog dialog = new IsaRejectDialog(id);
            dialog.show();
            // isNeedUpdate is read right after show returns; when it is true the page marks the
            // record DECLINED1 locally and re-evaluates the buttons, with no reload.
            if (dialog.isNeedUpdate()) {
                statusId = DocStatusEnum.DECLINED1.getStatusId();
                enabledButton();
            }
        } else {
            JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.MENU_ERROR_NOT_ID), "", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // Вспомогательная кнока для окрытия декларации
    private void openFno() {
        int row = tableFno.getSelectedRow();
        if (row > -1) {
            // The document id comes from the selected row of the found-documents table, and the
            // same id is read again below and passed to the opener.
            Long id = tableFnoModel.getDocId(row);
            DocumentLight document = dataDelegate.findDocumentLightById(id);
            String code = document.getCode(); // Получаем код
            // The code and version from the light document, together with the id, choose which
            // declaration the opener shows, always in REVIEW mode.
            Integer version = document.getDocVersion().getVersion(); // Получаем версию
            Long docId = tableFnoModel.getDocId(row);
            niOpener.viewDeclaration(code, version, docId, EditorMode.REVIEW);
        } else {
            JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_FNO_BUTTON_OPEN_COUNT), "", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Возвращает полученное право на редантирование данных
     *
     * @param kno - параметр на проверку
     * @return true, если код подразделения текущего пользователя совпадает с первыми четырьмя символами КНО
     */
    private boolean getPermissionKno(String kno) {
        // Only the first four characters of the KNO are compared; a null KNO or one shorter than
        // four characters leaves this null, and that null is what gets compared.
        String knoFourSymbol = null;
        if (kno != null) {
            if (kno.length() >= 4) {
                knoFourSymbol = kno.substring(0, 4);
            }
        }
        try {
            AccountLite account = SecurityContext.getInstance().getCurrentAccount();
            // Returns false when there is no current account; any exception here, including one
            // from reading the tax department, shows an error dialog and also returns false.
            return account != null && StringUtil.equalsNullEmptySafe(account.getTaxDepartment().getDepartmentCode(), knoFourSymbol);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(IsaKeyHolder.CORRECT_PAGE_CORRECT_ERROR) + e, "", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

}

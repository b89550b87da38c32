/*
 * Builds a Swing page for browsing, filtering and editing one of two kinds of reference records,
 * SubmissionDate when pageType is 0 or PaymentDate when it is 1. init reads pageType once to
 * decide which type-specific widgets, table headers and form rows exist, so setPageType has to be
 * called before init. Every data access goes through a new FnoGuidesDelegateImpl. fillInTable
 * loads all records of the current type, the Filter button asks for records matching an entity
 * built from the filter fields, and Save and Delete write through the delegate and then reload or
 * trim the table. Clicking a row copies its seven cells into the edit form, and addUpdateFlag
 * together with identifierField decide whether the next Save inserts or updates.
 */
package com.epam.sono.desktop2.repo.guides;

import com.epam.sono.app.delegate.FnoGuidesDelegate;
import com.epam.sono.app.delegate.FnoGuidesDelegateImpl;
import com.epam.sono.business.entity.fnodom.dates.PaymentDate;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.table.renderers.FnoGuideRenderer;
import com.epam.sono.desktop2.modules.guides.GuidesKeyHolder;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuidesViewTableModel;
import com.epam.sono.desktop2.repo.event.CrossPageEvent;
import com.epam.sono.desktop2.repo.event.CrossPageEventListener;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

/**
 * Страница "Справочник ФНО"
 */
public class GuidePage extends ZAbstractModulePage implements CrossPageEventListener<CrossPageEvent<Long>> {

    /**
     * Captions are looked up in the GUI bundle once, when the class is initialised, and kept as
     * final strings for the life of the class.
     */
    private static final String PAGE_NAME_SUBMISSION = GuiBundleHolder
            .getMessage(GuidesKeyHolder.GUIDEPAGE_PAGE_NAME_SUBMISSION);
    private static final String PAGE_NAME_PAYMENT = GuiBundleHolder
            .getMessage(GuidesKeyHolder.GUIDEPAGE_PAGE_NAME_PAYMENT);
    /**
     * Filter captions: init appends COLON to each of them for the filter labels, while the edit
     * form uses CODE_FNO_FIELD, VERSION_FIELD, YEAR_FIELD and FORMULA_FIELD without it.
     */
    private static final String ID_FIELD = GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_ID_FIELD);
    private static final String CODE_FNO_FIELD = GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_CODE_FNO_FIELD);
    private static final String VERSION_FIELD = GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_VERSION_FIELD);
    private static final String FORMULA_FIELD = GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_FORMULA_FIELD);
    private static final String DESCRIPTION_TEXT_FIELD = GuiBundleHolder
            .getMessage(GuidesKeyHolder.GUIDEPAGE_DESCRIPTION_TEXT_FIELD);
    private static final String YEAR_FIELD = GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_YEAR_FIELD);
    private static final String FUNCTION_LIBRARY = GuiBundleHolder
            .getMessage(GuidesKeyHolder.GUIDEPAGE_FUNCTION_LIBRARY);
    /**
     * Caption of the disabled identifier field at the top of the edit form.
     */
    private static final String ID = GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_ID);
    private static final String COLON = ":";
    private static final String BUTTON_FILTER = GuiBundleHolder
            .getMessage(GuidesKeyHolder.GUIDEPAGE_BUTTON_FILTER);
    private static final String BUTTON_ADD = GuiBundleHolder
            .getMessage(GuidesKeyHolder.GUIDEPAGE_BUTTON_ADD);

    /**
     * Used by the Delete and Save handlers to log a BusinessException before the user sees a
     * dialog.
     */
    private static final Logger log = Logger.getLogger(GuidePage.class);

    ArrayList addedRows = null;
    /**
     * Only the Add button sets this to true, and Save clears it after an insert attempt. While it
     * is true, Save takes the insert path even if identifierField still holds an id from an
     * earlier row click.
     */
    private boolean addUpdateFlag = false; // флаг, определяющий - добавляем или
                                           // обновляем. True-добавляем

    private int pageType; // в зависимости от типа - загружаем разные
                          // представленния. 0-приемка деклараций(SubmissionDate)
                          // 1-расчет платежей(PaymentDate)

    // Компоненты фильтра

    // Панели
    private ZwBox basisPanel; // вся страница
    private ZwBox dataPanel; // таблица и служеюные кнопки над ней
    private ZwBox filterPanel; // панель фильтров
    private ZwBox firstFilterPanel; // вертикальная панель для наименований полей
    private ZwBox secondFilterPanel; // вертикальная панель для ввода фильтров
    /**
     * Third filter column. It holds the formula, description and year captions, which use the same
     * row numbers as the matching inputs in forthFilterPanel.
     */
    private ZwBox thirdFilterPanel;
    private ZwBox forthFilterPanel; // вертикальная панель для полей ввода и
                                    // кнопок фильтра
    private ZwBox mainButtonBox; // главные кнопки страницы
    /**
     * Add empties the form and arms addUpdateFlag. Save validates the form and writes it. Delete
     * removes the selected record from the store and from the table.
     */
    private ZwButton addButton;
    private ZwButton saveButton;
    private ZwButton deleteButton;


    private ZwScrollPane dataPane; // скролл для таблицы

    // Панель с формами
    private ZwBox viewPanel; // окна списка кодов и формул и списка функций
    /**
     * Titled box with the function list, its two buttons and the function description. viewPanel
     * places it to the right of submissionDateBox.
     */
    private ZwBox functionLibraryBox;
    /**
     * Titled box that holds the add/edit form for either page type, along with the error table.
     */
    private ZwBox submissionDateBox;

    // Кнопки фильтров
    private ZwButton filterButton;
    /**
     * Clear empties every filter input and puts the type combo back on its first item. It does not
     * reload the table.
     */
    private ZwButton clearButton;

    // Лейблы и поля фильтра

    private ZwLabel idLabelFilter;
    /**
     * Filter inputs. An empty text leaves that property unconstrained in the Filter handler.
     */
    private ZwTextField idFieldFilter;
    private ZwLabel codeFNOLabelFilter;
    private ZwTextField codeFNOFieldFilter;

    private ZwLabel versionLabelFilter;
    private ZwTextField versionFieldFilter;
    private ZwLabel formulaLabelFilter;
    private ZwTextField formulaFieldFilter;
    private ZwLabel descriptionLabelFilter;
    private ZwTextField descriptionFieldFilter;
    private ZwLabel yearLableFilter;
    private ZwTextField yearFieldFilter;
    /**
     * init creates either typeField (payment page) or taxPeriod (submission page) and leaves the
     * other null. This is why the Clear handler checks both for null.
     */
    private ZwLabel typeLabel;
    private ZwComboBox typeField;
    /**
     * Tax-period filter input. It exists only when pageType is 0 and is parsed with
     * Integer.parseInt when Filter is pressed.
     */
    private ZwTextField taxPeriod;

    // Таблица
    private ZwTable dataTable;
    /**
     * Rows shown in dataTable. Column 0 holds the record's full id, which both Delete and the
     * row-click handler read.
     */
    private GuidesViewTableModel guidesViewTableModel;

    // Компоненты добавления новых данных / обновления информации

    private ZLabeledTextField identifierField;
    /**
     * Caption for row 1 of the form. It shows the type caption on the payment page and the
     * tax-period caption on the submission page.
     */
    private ZwLabel typeComboLabel;
    /**
     * typeComboBox exists only when pageType is 1, and taxPeriodField only when pageType is 0.
     * clearBoxes, Save and the row-click handler each touch only the widget that exists for the
     * current type.
     */
    private ZwComboBox typeComboBox;
    private ZwTextField taxPeriodField;
    private ZwLabel codeFNOLabel;
    private ZwTextField codeFNOTextField;
    private ZwLabel versionLabel;
    private ZwTextField versionTextField;
    private ZwLabel yearLabel;
    private ZwTextField yearTextField;
    private ZwButton chooseButton;
    private ZwLabel formulaLabel;
    private ZwScrollPane formulaScrollPane;
    private ZwTextArea formulaTextArea;
    private ZwLabel descriptionLabel;
    private ZwScrollPane descriptionScrollPane;
    private ZwTextArea descriptionTextArea;
    private ZwBox buttonBox; // кнопки для символов в формуле
    private ZwButton kButton;
    private ZwButton spButton;

    // Server error table
    private ZwBox errorBox;
    private ZwScrollPane errorScroll;
    private ZwTable errorTable;
    /**
     * Two-column model (error code and description) for errorTable. It is kept separate from
     * guidesViewTableModel, so clearing or reloading the main table does not affect it.
     */
    private GuidesViewTableModel errorViewTableModel;

    // Функции
    private ZwLabel functionListLabel;
    private ZwScrollPane functionListScrollPane;
    /**
     * Function list area, given four visible rows in init and wrapped in functionListScrollPane.
     */
    private ZwTextArea functionListTextArea;
    private ZwButton addField;
    private ZwButton addFunction;
    private ZwLabel functionDescriptionLabel;
    private ZwScrollPane functionDescriptionScrollPane;
    private ZwTextArea functionDescriptionTextArea;

    /**
     * Создание страницы
     */
    public GuidePage() {
        // The start panel is a one-row, two-column grid. The page's real content is installed
        // later by init through setAsContent.
        startPagePanel = ContainerFactory.panel();
        startPagePanel.setLayout(new GridLayout(1, 2));
        addedRows = new ArrayList();
    }

    /**
     * Must be called before init, because init reads pageType to choose which widgets, column
     * headers and form rows to build. A value other than 0 or 1 builds neither variant's
     * type-specific widgets and makes name return null.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Fixed identifier for this page, the same for both page types.
     */
    @Override
    public int getPageId() {
        return 10;
    }

    /**
     * The event's payload is not read. The page sets basisPanel itself as content, rather than the
     * scroll pane init installed around it, and then refreshes.
     */
    @Override
    public void perform(CrossPageEvent<Long> event) {
        setAsContent(basisPanel);
        refresh();
    }

    /**
     * The title depends on pageType: 1 gives the payment caption, 0 the submission caption, and
     * any other value gives null.
     */
    @Override
    public String name() {
        if (pageType == 1) {
            return PAGE_NAME_PAYMENT;
        } else if (pageType == 0) {
            return PAGE_NAME_SUBMISSION;
        }
        return null;
    }

    /**
     * Builds the page in this order: filter widgets and their handlers, the filter layout, the
     * table and its model (filled right away by fillInTable), the Add/Save/Delete handlers and the
     * row-click listener, the edit form, the error table, the function library, and finally the
     * scroll pane set as content. Every type-specific branch reads pageType, so pageType must
     * already be set.
     */
    @Override
    public void init() throws ZCannotInitModulePageException {

        // создаем верхнюю панель с фильтром

        // создаем поля фильтра
        idLabelFilter = ComponentFactory.label(ID_FIELD + COLON);
        codeFNOLabelFilter = ComponentFactory.label(CODE_FNO_FIELD + COLON);
        versionLabelFilter = ComponentFactory.label(VERSION_FIELD + COLON);
        formulaLabelFilter = ComponentFactory.label(FORMULA_FIELD + COLON);
        descriptionLabelFilter = ComponentFactory.label(DESCRIPTION_TEXT_FIELD + COLON);
        yearLableFilter = ComponentFactory.label(YEAR_FIELD + COLON);

        // поля для ввода данных в фильтр
        idFieldFilter = ComponentFactory.textField();
        codeFNOFieldFilter = ComponentFactory.textField();
        versionFieldFilter = ComponentFactory.textField();
        formulaFieldFilter = ComponentFactory.textField();
        descriptionFieldFilter = ComponentFactory.textField();
        yearFieldFilter = ComponentFactory.textField();

        // кнопки
        filterButton = ComponentFactory.button(BUTTON_FILTER);
        clearButton = ComponentFactory.button(CommonKeyHolder.CLEAR);

        // добавляем действия
        clearButton.addActionListener(new ActionListener() {
            // Resets only the filter inputs. The rows currently shown stay until Filter is pressed
            // again.
            public void actionPerformed(ActionEvent e) {
                idFieldFilter.setText("");
                codeFNOFieldFilter.setText("");
                versionFieldFilter.setText("");
                formulaFieldFilter.setText("");
                descriptionFieldFilter.setText("");
                yearFieldFilter.setText("");
                if (taxPeriod != null) {
                    taxPeriod.setText("");
                }
                if (typeField != null) {
                    // Index 0 is the first items entry. The Filter handler treats it as no type
                    // constraint, because it sets a date type only when the index is above 0.
                    typeField.setSelectedIndex(0);
                }

            }
        });
        // Builds an example entity from the non-empty filter fields and replaces every table row
        // with the records the delegate returns for it. For example, if only code 101.01 and year
        // 2020 are filled on the submission page, the SubmissionDate gets only code and year set.
        // A non-numeric version, year or tax period makes Integer.parseInt throw
        // NumberFormatException before the delegate is called, so the table is left unchanged.
        filterButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // формируем сущность фильтра в зависимости от текущей
                // страницы.
                // Загружаем данные в таблицу.

                if (pageType == 0) { // если вид страницы - Приемка
                                     // деклараций

                    SubmissionDate submissionDate = new SubmissionDate();

                    // Only the exact empty string skips a field. Text made of spaces is not empty
                    // and is passed on as a value.
                    if (!idFieldFilter.getText().equals("")) {
                        submissionDate.setFullId(idFieldFilter.getText());
                    }
                    if (!codeFNOFieldFilter.getText().equals("")) {
                        submissionDate.setCode(codeFNOFieldFilter.getText());
                    }
                    if (!versionFieldFilter.getText().equals("")) {
                        submissionDate.setVersion(Integer.parseInt(versionFieldFilter.getText()));
                    }
                    if (!yearFieldFilter.getText().equals("")) {
                        submissionDate.setYear(Integer.parseInt(yearFieldFilter.getText()));
                    }
                    if (!formulaFieldFilter.getText().equals("")) {
                        // On the submission page the formula filter is stored through setSubmDate,
                        // the same property that column 5 of the table displays.
                        submissionDate.setSubmDate(formulaFieldFilter.getText());
                    }
                    if (!descriptionFieldFilter.getText().equals("")) {
                        submissionDate.setDescr(descriptionFieldFilter.getText());
                    }
                    // taxPeriod cannot be null here, because init creates it whenever pageType is
                    // 0.
                    if (!taxPeriod.getText().equals("")) {
                        submissionDate.setTaxPeriod(Integer.parseInt(taxPeriod.getText()));
                    }
                    // Each action creates its own delegate. The result is cast to ArrayList, so
                    // the delegate has to return an ArrayList, or the cast throws
                    // ClassCastException.
                    FnoGuidesDelegate fnoGuidesDelegate = new FnoGuidesDelegateImpl();
                    ArrayList dataList = (ArrayList) fnoGuidesDelegate.getFiltrationResult(submissionDate);
                    // The model is cleared before it is refilled, so the filtered rows replace the
                    // current rows instead of being appended to them.
                    guidesViewTableModel.clear();
                    fillInSubmissionDate(dataList); // заполняем таблицу

                }
                // Same fields as above, but formula and description map to formula and
                // formulaDescription, and the type combo takes the place of the tax-period input.
                if (pageType == 1) { // если вид страницы - Расчет
                                     // платежей

                    PaymentDate paymentDate = new PaymentDate();
                    if (!idFieldFilter.getText().equals("")) {
                        paymentDate.setFullId(idFieldFilter.getText());
                    }
                    if (!codeFNOFieldFilter.getText().equals("")) {
                        paymentDate.setCode(codeFNOFieldFilter.getText());
                    }
                    if (!versionFieldFilter.getText().equals("")) {
                        paymentDate.setVersion(Integer.parseInt(versionFieldFilter.getText()));
                    }
                    if (!yearFieldFilter.getText().equals("")) {
                        paymentDate.setYear(Integer.parseInt(yearFieldFilter.getText()));
                    }
                    if (!formulaFieldFilter.getText().equals("")) {
                        paymentDate.setFormula(formulaFieldFilter.getText());
                    }
                    if (!descriptionFieldFilter.getText().equals("")) {
                        paymentDate.setFormulaDescription(descriptionFieldFilter.getText());
                    }
                    // On a selection of 1 or 2, the caption text of the selected item becomes the
                    // dateType filter value. This matches records whose stored date type equals
                    // that caption.
                    if (typeField.getSelectedIndex() > 0) {
                        paymentDate.setDateType(typeField.getSelectedItem().toString());
                    }
                    FnoGuidesDelegate fnoGuidesDelegate = new FnoGuidesDelegateImpl();
                    ArrayList dataList = (ArrayList) fnoGuidesDelegate.getFiltrationResult(paymentDate);
                    guidesViewTableModel.clear();
                    fillInPaymentDate(dataList);
                }

                // Repaint and revalidate make the table show the replaced rows. Both branches
                // above are skipped when pageType is neither 0 nor 1, so nothing is reloaded in
                // that case.
                dataTable.repaint();
                dataTable.revalidate();

            }
        });

        // The filter is made of four vertical columns placed side by side: captions, inputs,
        // captions, inputs. Each caption uses the same row number as its input in the neighbouring
        // column.
        filterPanel = ContainerFactory.box(false, false); // главная
                                                          // панель
                                                          // фильтра
        firstFilterPanel = ContainerFactory.box(false, false); // первая
                                                               // панель
        secondFilterPanel = ContainerFactory.box(false, false); // вторая
                                                                // панель
        thirdFilterPanel = ContainerFactory.box(false, false);
        forthFilterPanel = ContainerFactory.box(false, false); // четвертая
                                                               // панель

        // добавляем управляющие елементы в первую и вторую панели
        firstFilterPanel.addLine(1, idLabelFilter);
        firstFilterPanel.addLine(2, codeFNOLabelFilter);
        firstFilterPanel.addLine(3, versionLabelFilter);

        secondFilterPanel.addLine(1, idFieldFilter);
        secondFilterPanel.addLine(2, codeFNOFieldFilter);
        secondFilterPanel.addLine(3, versionFieldFilter);

        // третья и четвертая панели
        thirdFilterPanel.addLine(1, formulaLabelFilter);
        thirdFilterPanel.addLine(2, descriptionLabelFilter);
        thirdFilterPanel.addLine(3, yearLableFilter);

        forthFilterPanel.addLine(1, formulaFieldFilter);
        forthFilterPanel.addLine(2, descriptionFieldFilter);
        forthFilterPanel.addLine(3, yearFieldFilter);

        // Row 4 of the last column holds the Filter and Clear buttons. Row 4 of the first two
        // columns is filled below with the type-specific filter.
        forthFilterPanel.addLine(4, filterButton, clearButton);

        // 4 строка в фильтре видна только по условиям

        // items для компонентов типа
        String[] items = {GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_ALL),
                GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_COMMON),
                GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_ELIMINATION)}; // для
                                                                                    // вкладки
                                                                                    // расчет
                                                                                    // платежей.
                                                                                    // tax_period
                                                                                    // нет!!

        if (pageType == 1) {
            // On the payment page, row 4 offers the date-type combo. The same items array also
            // feeds the edit form's typeComboBox, so both combos list the same three captions in
            // the same order.
            typeLabel = ComponentFactory.label(GuidesKeyHolder.GUIDEPAGE_TYPE);
            typeField = ComponentFactory.comboBox(items);
            firstFilterPanel.addLine(4, typeLabel);
            secondFilterPanel.addLine(4, typeField);
        }
        if (pageType == 0) {
            // On the submission page, row 4 is a free-text tax period.
            typeLabel = ComponentFactory.label(GuidesKeyHolder.GUIDEPAGE_TAX_PERIOD);
            taxPeriod = ComponentFactory.textField();
            firstFilterPanel.addLine(4, typeLabel);
            secondFilterPanel.addLine(4, taxPeriod);
        }

        // Добавляем панели в главную панель фильтра
        // чтобы построить дерево элементов фильтра
        // и ничего не потерять
        filterPanel.addLine(1, firstFilterPanel, secondFilterPanel, thirdFilterPanel, forthFilterPanel);

        // -----------------------------------------------------

        dataTable = ComponentFactory.table(); // создаем таблицу

        // The main table is drawn with FnoGuideRenderer. The error table uses the default cell
        // renderer instead.
        dataTable.setTableRenderer(new FnoGuideRenderer());

        // The order of these seven headers fixes the column indices used everywhere else: 0 id, 1
        // code, 2 version, 3 year, 4 type or tax period, 5 formula, 6 description.
        // fillInSubmissionDate, fillInPaymentDate, Delete and the row-click handler all depend on
        // this order.
        ResourceKeyHolder[] columnHeaders = new ResourceKeyHolder[7];
        columnHeaders[0] = GuidesKeyHolder.GUIDEPAGE_ID_FIELD;
        columnHeaders[1] = GuidesKeyHolder.GUIDEPAGE_CODE_FNO_FIELD;
        columnHeaders[2] = GuidesKeyHolder.GUIDEPAGE_VERSION_FIELD;
        columnHeaders[3] = GuidesKeyHolder.GUIDEPAGE_YEAR_FIELD;

        // Column 4 is the only header that differs between the two page types.
        if (pageType == 1) {
            columnHeaders[4] = GuidesKeyHolder.GUIDEPAGE_TYPE_PAYMENT;
        }
        if (pageType == 0) {
            columnHeaders[4] = GuidesKeyHolder.GUIDEPAGE_TAX_PERIOD;
        }
        columnHeaders[5] = GuidesKeyHolder.GUIDEPAGE_FORMULA_FIELD;
        columnHeaders[6] = GuidesKeyHolder.GUIDEPAGE_DESCRIPTION_TEXT_FIELD;

        // The model is built from the header keys and filled with every stored record before it is
        // attached to the table.
        guidesViewTableModel = new GuidesViewTableModel(columnHeaders);
        fillInTable();

        dataTable.setModel(guidesViewTableModel);
        // Single selection means Delete and the row-click handler always work on one row index.
        dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // -1 marks that the model has no selected row. Delete and Save set it back to -1 after
        // they change the rows.
        guidesViewTableModel.setSelectedRow(-1);

        dataPanel = ContainerFactory.box(false, false);
        dataPane = ComponentFactory.scrollTable(dataTable);

        mainButtonBox = ContainerFactory.box(false, false);

        // создаем главные кнопки - Удалить, добавить, сохранить
        addButton = ComponentFactory.button(BUTTON_ADD);
        saveButton = ComponentFactory.button(CommonKeyHolder.SAVE);
        deleteButton = ComponentFactory.button(CommonKeyHolder.DELETE);

        // создаем события
        deleteButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // проверяем
                // присутствует ли вообще запись в таблице

                int row = dataTable.getSelectedRow();

                // A negative row means nothing is selected, and Delete then does nothing.
                if (row >= 0) {
                    // If the delegate throws BusinessException, control jumps to the catch before
                    // deleteRow runs, so a row whose removal failed stays visible and a warning
                    // dialog appears.
                    try {
                        FnoGuidesDelegate fnoGuidesDelegate = new FnoGuidesDelegateImpl();

                        // The stored record is removed by the full id in column 0, using the
                        // entity class that matches the current page type.
                        if (pageType == 1) {
                            fnoGuidesDelegate.removeRecordByFullId(PaymentDate.class, guidesViewTableModel.getValueAt(row, 0).toString()); // удаляем запись из базы
                        }
                        if (pageType == 0) {
                            fnoGuidesDelegate.removeRecordByFullId(SubmissionDate.class, guidesViewTableModel.getValueAt(row, 0).toString());


                        }

                        // удаляем выбранную строку
                        guidesViewTableModel.deleteRow(row);
                        // Clearing the model's selection after the row is removed keeps the
                        // model's selected index from pointing at a row that no longer exists.
                        guidesViewTableModel.setSelectedRow(-1);

                        dataTable.revalidate();
                        dataTable.repaint();

                    } catch (BusinessException ex) {
                        log.error("Невозможно удалить запись из справочника", ex);
                        JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_NOT_DELETED), GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_ERROR), JOptionPane.WARNING_MESSAGE);
                    }


                }

            }
        });

        // Add writes nothing by itself. It empties the form and sets addUpdateFlag, so the next
        // Save inserts no matter what identifierField holds.
        addButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addUpdateFlag = true;
                clearBoxes(); // очищаем все поля редактирования
            }
        });

        // Checks that code, version, year and formula are non-empty and validates their formats
        // with regular expressions, collecting every format error into one message. Only when
        // there are no errors does it insert or update through the delegate, clear the form and
        // reload the whole table from the store.
        saveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                FnoGuidesDelegate fnoGuidesDelegate = new FnoGuidesDelegateImpl();

                if (pageType == 0) {

                    // Description is optional, and on this page tax period is optional too. If any
                    // required field is empty, the required-fields dialog is shown and nothing
                    // else runs.
                    if (codeFNOTextField.getText() != null && !codeFNOTextField.getText().isEmpty() && versionTextField.getText() != null && !versionTextField.getText().isEmpty() && yearTextField.getText() != null && !yearTextField.getText().isEmpty() && formulaTextArea.getText() != null && !formulaTextArea.getText().isEmpty()) {

                        // Messages are appended with a trailing space. An empty string after all
                        // the checks means the input passed.
                        String error = new String(); // сообщение об ошибке
                        SubmissionDate submissionDate = new SubmissionDate();

                        // The pattern accepts one or two digits and is used for both tax period
                        // and version. matches() needs the whole text to fit, so 3 and 12 pass
                        // while 123 and 1a fail.
                        Pattern p = Pattern.compile("[0-9]{1,2}");
                        Matcher m = null;

                        boolean taxPeriodError = false;
                        String taxPeriod = taxPeriodField.getText();
                        // An empty tax period is allowed and stored as null. Non-empty text must
                        // be one or two digits, or the period error is added. A null text also
                        // counts as an error.
                        if (taxPeriod != null) {

                            if (taxPeriod.length() > 0) {
                                m = p.matcher(taxPeriod);
                                if (m.matches()) {
                                    submissionDate.setTaxPeriod(Integer.parseInt(taxPeriod));
                                } else {
                                    taxPeriodError = true;
                                }
                            } else {
                                submissionDate.setTaxPeriod(null);
                            }
                        } else {
                            taxPeriodError = true;
                        }
                        if (taxPeriodError) {
                            error += GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_ERROR_PERIOD) + " ";
                        }
                        // проверяем значение версии (тем же шаблоном)
                        m = p.matcher(versionTextField.getText());
                        if (!m.matches()) {
                            error += GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_ERROR_VERSION) + " ";

                        } else {
                            submissionDate.setVersion(Integer.parseInt(versionTextField.getText()));
                        }

                        // проверяем значение кода ФНО
                        p = Pattern.compile("[0-9]{3}[.][0-9]{2}");
                        m = p.matcher(codeFNOTextField.getText());
                        if (!m.matches()) {
                            error += GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_ERROR_FNO_CODE) + " ";
                        } else {
                            submissionDate.setCode(codeFNOTextField.getText());
                        }
                        // проверяем значение года
                        p = Pattern.compile("[0-9]{4}");
                        m = p.matcher(yearTextField.getText());
                        if (!m.matches()) {
                            error += GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_ERROR_YEAR);
                        } else {
                            submissionDate.setYear(Integer.parseInt(yearTextField.getText()));
                        }

                        // заполняем значение формулы и описание
                        submissionDate.setSubmDate(formulaTextArea.getText());
                        if (descriptionTextArea.getText() != null) {
                            submissionDate.setDescr(descriptionTextArea.getText());
                        }

                        // Nothing is written while any validation error exists. The form keeps the
                        // user's input so it can be corrected.
                        if (error.equals("")) {
                            // addUpdateFlag is set only by the Add button. Without it and with an
                            // id, Save is treated as an update of the record whose id a table click
                            // put into identifierField. The flag is reset after the attempt even when
                            // saveRecord threw.
                            if (addUpdateFlag || identifierField.getText().isEmpty()) { // добавление записи
                                try {
                                    fnoGuidesDelegate.saveRecord(submissionDate);
                                } catch (BusinessException exp) {
                                    log.error(exp.getMessage(), exp);
                                    error = exp.getMessage();
                                }
                                addUpdateFlag = false; // сбрасываем флаг
                            } else if (identifierField.getText() != null) {
                                // обновление записи.

                                submissionDate.setFullId(identifierField.getText());

                                // The full id from identifierField tells the delegate which stored
                                // record this update replaces.
                                try {
                                    fnoGuidesDelegate.updateRecord(submissionDate);
                                } catch (BusinessException exp) {
                                    log.error(exp.getMessage(), exp);
                                    error = exp.getMessage();
                                }
                            }

                            // The form is cleared and the table reloaded even when the delegate
                            // threw. In that case error holds the exception message and is shown
                            // by the dialog below.
                            clearBoxes(); // очищаем все поля редактирования
                            guidesViewTableModel.clear();
                            fillInTable(); // заполняем таблицу значениями из
                                           // базы данных

                            guidesViewTableModel.setSelectedRow(-1);
                            dataTable.repaint();
                            dataTable.revalidate();

                        }
                        // error holds either the collected validation messages or one delegate
                        // exception message, and either one is shown in a single plain dialog.
                        if (!error.equals("")) {
                            JOptionPane.showMessageDialog(null, error);
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_REQUIRED));

                    }
                }

                // Same flow as the submission branch but without a tax period. The code is checked
                // first here, and the date type always comes from the combo.
                if (pageType == 1) {

                    if (codeFNOTextField.getText() != null && !codeFNOTextField.getText().isEmpty() && versionTextField.getText() != null && !versionTextField.getText().isEmpty() && yearTextField.getText() != null && !yearTextField.getText().isEmpty() && formulaTextArea.getText() != null && !formulaTextArea.getText().isEmpty()) {
                        // все обязательные поля заполнены

                        String error = new String(); // сообщение об ошибке
                        PaymentDate paymentDate = new PaymentDate();

                        // запускаем валидацию кода ФНО
                        Pattern p = Pattern.compile("[0-9]{3}[.][0-9]{2}");
                        Matcher m = p.matcher(codeFNOTextField.getText());
                        if (!m.matches()) {
                            error += GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_ERROR_FNO_CODE) + " ";
                        } else {
                            paymentDate.setCode(codeFNOTextField.getText());
                        }

                        // запускаем валидацию значения, вводимого пользователем
                        p = Pattern.compile("[0-9]{1,2}");
                        m = p.matcher(versionTextField.getText());
                        if (!m.matches()) {
                            error += GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_ERROR_VERSION) + " ";
                        } else {
                            paymentDate.setVersion(Integer.parseInt(versionTextField.getText()));
                        }

                        // запускаем валидацию значения, вводимого пользователем
                        p = Pattern.compile("[0-9]{4}");
                        m = p.matcher(yearTextField.getText());
                        if (!m.matches()) {
                            error += GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_ERROR_YEAR);
                        } else {
                            paymentDate.setYear(Integer.parseInt(yearTextField.getText()));
                        }

                        // заполняем значения для объекта PaymentDate
                        paymentDate.setDateType(typeComboBox.getSelectedItem().toString());

                        // заполняем значение формулы и описание
                        paymentDate.setFormula(formulaTextArea.getText());
                        if (descriptionTextArea.getText() != null) {
                            paymentDate.setFormulaDescription(descriptionTextArea.getText());
                        }

                        // Inserts when addUpdateFlag is set or the form has no id. Otherwise it
                        // updates the record whose id a row click put into identifierField.
                        if (error.equals("")) {
                            if (addUpdateFlag || identifierField.getText().isEmpty()) { // добавление записи
                                try {
                                    fnoGuidesDelegate.saveRecord(paymentDate);
                                } catch (BusinessException exp) {
                                    log.error(exp.getMessage(), exp);
                                    error = exp.getMessage();
                                }
                                addUpdateFlag = false; // сбрасываем флаг
                            } else if (identifierField.getText() != null) {
                                // обновление записи.

                                paymentDate.setFullId(identifierField.getText());

                                try {
                                    fnoGuidesDelegate.updateRecord(paymentDate);
                                } catch (BusinessException exp) {
                                    log.error(exp.getMessage(), exp);
                                    error = exp.getMessage();
                                }
                            }

                            // Reloads every record of this type from the store, so the table shows
                            // the saved or updated values exactly as they were stored.
                            clearBoxes(); // очищаем все поля редактирования
                            guidesViewTableModel.clear();
                            fillInTable(); // заполняем таблицу значениями из
                                           // базы данных

                            guidesViewTableModel.setSelectedRow(-1);
                            dataTable.repaint();
                            dataTable.revalidate();

                        }
                        if (!error.equals("")) {
                            JOptionPane.showMessageDialog(null, error);
                        }
                    } else {
                        // обязательные поля не заполнены - сообщение

                        JOptionPane.showMessageDialog(null, GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDEPAGE_REQUIRED));
                    }
                }

            }

        });

        // A click clears the form and then copies the selected row's seven cells into it by column
        // index. addUpdateFlag is left unchanged.
        dataTable.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // по нажатию на строку в таблице - закгружаем данные
                // в поля ввода и редактирования

                clearBoxes(); // очищаем все поля

                int row = dataTable.getSelectedRow();
                // Column 0 goes into the disabled identifierField. Unless Add was pressed, this
                // makes the next Save an update.
                identifierField.setText(guidesViewTableModel.getValueAt(row, 0).toString());
                codeFNOTextField.setText(guidesViewTableModel.getValueAt(row, 1).toString());
                versionTextField.setText(guidesViewTableModel.getValueAt(row, 2).toString());
                yearTextField.setText(guidesViewTableModel.getValueAt(row, 3).toString());
                if (pageType == 0) {
                    // Column 4 is text. An empty string there stands for a null tax period, which
                    // Save stores as null again.
                    taxPeriodField.setText(guidesViewTableModel.getValueAt(row, 4).toString());
                }
                if (pageType == 1) {
                    // The stored date type is selected by its text, so it comes back into the
                    // combo when it equals one of the items captions.
                    typeComboBox.setSelectedItem(guidesViewTableModel.getValueAt(row, 4).toString());
                }
                formulaTextArea.setText(guidesViewTableModel.getValueAt(row, 5).toString());
                descriptionTextArea.setText(guidesViewTableModel.getValueAt(row, 6).toString());

            }

            // Only mouseClicked acts. The other MouseListener callbacks do nothing.
            @Override
            public void mousePressed(MouseEvent e) {

            }

            @Override
            public void mouseReleased(MouseEvent e) {

            }

            @Override
            public void mouseEntered(MouseEvent e) {

            }

            @Override
            public void mouseExited(MouseEvent e) {

            }
        });

        // добавляем кнопки в панель
        mainButtonBox.addLine(1, addButton, saveButton, deleteButton);

        // добавляем на панель
        dataPanel.addLine(1, mainButtonBox);
        dataPanel.addLine(2, dataPane);

        // ---------------------------------------------------------

        // создаем главную панель
        basisPanel = ContainerFactory.box(false, false);
        // The border is removed from the page's outer box.
        basisPanel.setBorder(null);

        // ---------------------------------------------------
        // создаем форму для добавления/обновления
        // ---------------------------------------------------

        identifierField = ZFactory.labeledTextField(ID);
        // The id field is disabled, so an id can only be set by a row click and cleared by
        // clearBoxes, never typed in.
        identifierField.setEnabled(false);

        // Row 1 of the form follows the same split as the filter: a type combo on the payment page
        // and a tax-period field on the submission page.
        if (pageType == 1) {
            typeComboLabel = ComponentFactory.label(GuidesKeyHolder.GUIDEPAGE_TYPE);
            typeComboBox = ComponentFactory.comboBox(items);
        }
        if (pageType == 0) {
            typeComboLabel = ComponentFactory.label(GuidesKeyHolder.GUIDEPAGE_TAX_PERIOD);
            taxPeriodField = ComponentFactory.textField();
        }

        codeFNOLabel = ComponentFactory.label(CODE_FNO_FIELD);
        codeFNOTextField = ComponentFactory.textField();
        versionLabel = ComponentFactory.label(VERSION_FIELD);
        versionTextField = ComponentFactory.textField();
        yearLabel = ComponentFactory.label(YEAR_FIELD);
        yearTextField = ComponentFactory.textField();
        chooseButton = ComponentFactory.button(GuidesKeyHolder.GUIDEPAGE_CHOOSEBUTTON);
        formulaLabel = ComponentFactory.label(FORMULA_FIELD);

        formulaTextArea = ComponentFactory.textArea();
        formulaScrollPane = ContainerFactory.scrollPane(formulaTextArea);

        kButton = ComponentFactory.button("K");
        // The formula-side buttons get a fixed width of 70 so they line up in buttonBox.
        kButton.setFixWidth(70);
        kButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });

        buttonBox = ContainerFactory.box(false, false);
        // buttonBox is fixed at 100 by 200, whether it holds one button or two.
        Dimension dimension = new Dimension();
        dimension.setSize(100, 200);
        buttonBox.setFixSize(dimension);
        buttonBox.addLine(1, kButton);

        // The second formula button appears only on the payment page.
        if (pageType == 1) {
            // показываем кнопку SP
            spButton = ComponentFactory.button(GuidesKeyHolder.GUIDEPAGE_SPBUTTON);
            spButton.setFixWidth(70);
            buttonBox.addLine(2, spButton);
        }

        descriptionLabel = ComponentFactory.label(GuidesKeyHolder.GUIDEPAGE_DESCRIPTIONLABEL);
        descriptionTextArea = ComponentFactory.textArea();

        descriptionScrollPane = ContainerFactory.scrollPane(descriptionTextArea);

        // ----------------------------
        // Server Error table
        // ----------------------------------

        errorBox = ContainerFactory.box(false, false, GuidesKeyHolder.GUIDEPAGE_ERRORBOX_SETTITLE);
        // генерируем таблицу
        errorTable = ComponentFactory.table();
        // The error table uses the default cell renderer and allows single-row selection.
        errorTable.setDefaultTableCellRenderer();
        errorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // однострочное
                                                                          // выделение


        ResourceKeyHolder[] errorColumnHeaders = {GuidesKeyHolder.GUIDEPAGE_ERROR_CODE, GuidesKeyHolder.GUIDEPAGE_ERROR_DESCRIPTION};

        errorViewTableModel = new GuidesViewTableModel(errorColumnHeaders);
        errorTable.setModel(errorViewTableModel);

        // добавляем к отображаемым панелям
        errorScroll = ComponentFactory.scrollTable(errorTable);
        errorBox.add(errorScroll);

        // -----------------------------------

        submissionDateBox = ContainerFactory.box(false, false, GuidesKeyHolder.GUIDEPAGE_SUBMISSIONDATEBOX_SETTITLE);
        // The third component of row 1 is the tax-period field or the type combo, chosen by
        // pageType to match typeComboLabel.
        if (pageType == 0) {
            submissionDateBox.addLine(1, identifierField, typeComboLabel, taxPeriodField);
        }
        if (pageType == 1) {
            submissionDateBox.addLine(1, identifierField, typeComboLabel, typeComboBox);
        }

        // Row 2 groups code, version, year and the choose button. Rows 3 to 5 hold the formula
        // with its button column, the description, and the error table.
        submissionDateBox.addLine(2, codeFNOLabel, codeFNOTextField, versionLabel, versionTextField, yearLabel, yearTextField, chooseButton);
        submissionDateBox.addLine(3, formulaLabel, formulaScrollPane, buttonBox);
        submissionDateBox.addLine(4, descriptionLabel, descriptionScrollPane);
        submissionDateBox.addLine(5, errorBox);

        // -----------------------------------------
        // создаем форму с функциями
        // ----------------------------------------
        functionListLabel = ComponentFactory.label(GuidesKeyHolder.GUIDEPAGE_FUNCTIONLISTLABEL);
        functionListTextArea = ComponentFactory.textArea();
        // The function list shows four rows and the function description shows three. Each is
        // wrapped in its own scroll pane.
        functionListTextArea.setRows(4);
        functionListScrollPane = ContainerFactory.scrollPane(functionListTextArea);

        addField = ComponentFactory.button(GuidesKeyHolder.GUIDEPAGE_ADDFIELD);
        addFunction = ComponentFactory.button(GuidesKeyHolder.GUIDEPAGE_ADDFUNCTION);

        functionDescriptionLabel = ComponentFactory.label(GuidesKeyHolder.GUIDEPAGE_FUNCTIONDESCRIPTIONLABEL);
        functionDescriptionTextArea = ComponentFactory.textArea();
        functionDescriptionTextArea.setRows(3);
        functionDescriptionScrollPane = ContainerFactory.scrollPane(functionDescriptionTextArea);

        // Создаем фрейм, описывающий список функций с кнопками для таблицы.
        functionLibraryBox = ContainerFactory.box(false, false);
        functionLibraryBox.setTitle(FUNCTION_LIBRARY);
        functionLibraryBox.addLine(1, functionListLabel);
        functionLibraryBox.addLine(2, functionListScrollPane);
        functionLibraryBox.addLine(3, addField, addFunction);
        functionLibraryBox.addLine(4, functionDescriptionLabel);
        functionLibraryBox.addLine(5, functionDescriptionScrollPane);

        viewPanel = ContainerFactory.box(false, false);
        // The edit form and the function library sit side by side in the lowest section of the
        // page.
        viewPanel.addLine(1, submissionDateBox, functionLibraryBox);

        // ----------------------------------------------------------

        // ---------------------------------------------------------
        // Добавляем все панели на страницу
        basisPanel.add(0.0F, true, filterPanel);
        basisPanel.add(dataPanel);
        basisPanel.add(viewPanel);

        // basisPanel is fixed to the screen size that AWT reports. The scroll pane wrapped around
        // it is what init installs as the page content.
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        basisPanel.setFixSize(toolkit.getScreenSize());

        // добавляем компоненты в скроллируемую панель
        ZwScrollPane basisScrollPane = ContainerFactory.scrollPane(basisPanel);
        basisScrollPane.setBackground(GuiDecoration.DEFAULT_PANEL);
        setAsContent(basisScrollPane);

        // refresh runs only after the scroll pane has been set as content, so it acts on the
        // finished page.
        refresh();

    }

    /**
     * Очистка полей редактирования
     */
    private void clearBoxes() {
        // Resets every edit-form field. The type-specific branch touches only the widget that
        // exists for the current pageType, and addUpdateFlag is not changed here.
        identifierField.setText("");
        if (pageType == 1) {
            // Puts the type combo back on its first items entry.
            typeComboBox.setSelectedIndex(0);
        }
        if (pageType == 0) {
            taxPeriodField.setText("");
        }
        codeFNOTextField.setText("");
        versionTextField.setText("");
        yearTextField.setText("");
        formulaTextArea.setText("");
        descriptionTextArea.setText("");

    }

    /**
     * Заполнение таблицы на странице
     */
    private void fillInTable() {

        // Appends every stored record of the current type without clearing the model first. Save
        // therefore clears guidesViewTableModel before calling it, and init calls it on a fresh,
        // empty model.
        if (pageType == 0) {
            // заполняем для приемки деклараций

            FnoGuidesDelegate fnoGuidesDelegate = new FnoGuidesDelegateImpl();
            // getRecords is asked for every stored record of the given entity class, and its
            // result is cast to ArrayList.
            ArrayList dataList = (ArrayList) fnoGuidesDelegate.getRecords(SubmissionDate.class); // извлекаем
                                                                                                 // записи

            fillInSubmissionDate(dataList);
        }
        if (pageType == 1) {
            // заполняем для расчета платежей

            FnoGuidesDelegate fnoGuidesDelegate = new FnoGuidesDelegateImpl();
            ArrayList dataList = (ArrayList) fnoGuidesDelegate.getRecords(PaymentDate.class); // извлекаем
                                                                                              // записи

            fillInPaymentDate(dataList);
        }
    }

    /**
     * Заполняем таблицу данными из базы (Приемка деклараций)
     */
    private void fillInSubmissionDate(ArrayList dataList) {
        // Turns each SubmissionDate into one String row in header order. A null tax period,
        // formula or description becomes an empty string, but version and year go through toString
        // and so must be non-null. For example, id X, code 101.01, version 2, year 2020, no tax
        // period, formula F and description D give {X, 101.01, 2, 2020, "", F, D}.
        for (int i = 0; i < dataList.size(); i++) {
            SubmissionDate submissionDate = (SubmissionDate) dataList.get(i);
            String fullId = submissionDate.getFullId();
            String code = submissionDate.getCode();
            String version = submissionDate.getVersion().toString();
            String year = submissionDate.getYear().toString();
            Integer taxPeriodValue = submissionDate.getTaxPeriod();
            String taxPeriod = "";
            if (taxPeriodValue != null) {
                taxPeriod = taxPeriodValue.toString();
            }
            String submDate = submissionDate.getSubmDate();
            if (submDate == null) {
                submDate = "";
            }
            String description = submissionDate.getDescr();
            if (description == null) {
                description = "";
            }
            String[] row = {fullId, code, version, year, taxPeriod, submDate, description};
            guidesViewTableModel.addRow(row);
        }
    }

    /**
     * Заполняем таблицу данными из базы (Расчет платежей)
     */
    private void fillInPaymentDate(ArrayList dataList) {

        // заполняем строки для всех записей
        for (int i = 0; i < dataList.size(); i++) {
            // Every property except the full id is guarded against null, so a PaymentDate with
            // only an id gives a row that is empty after column 0. Each list element must be a
            // PaymentDate, or the cast throws ClassCastException.
            PaymentDate paymentDate = (PaymentDate) dataList.get(i);
            String[] row = {paymentDate.getFullId(), (paymentDate.getCode() == null ? "" : paymentDate.getCode()), (paymentDate.getVersion() == null ? "" : paymentDate.getVersion().toString()), (paymentDate.getYear() == null ? "" : paymentDate.getYear().toString()), (paymentDate.getDateType() == null ? "" : paymentDate.getDateType()), (paymentDate.getFormula() == null ? "" : paymentDate.getFormula()), (paymentDate.getFormulaDescription() == null ? "" : paymentDate.getFormulaDescription())};
            guidesViewTableModel.addRow(row);
        }
    }

}

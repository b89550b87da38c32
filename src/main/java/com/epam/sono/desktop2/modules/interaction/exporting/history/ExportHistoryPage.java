/*
 * Provides the export history page: a filter area with date, system and data type, a toolbar with
 * a row limit and search and clear buttons, and a vertical split with the results table above a
 * read-only report area. init builds everything through createContentPanel, which also assigns the
 * widget fields that find, clearResult and the listeners rely on, so none of them may run before
 * init. find turns the filters into an ExportHistoryDto, where the ALL choice means no filter,
 * asks ExportDelegateImpl for matching ExportHistory records and loads them into the table model.
 * Selecting a row puts that record's report into the report area and moves the divider to the
 * middle. clearResult resets the filters, the results and the report.
 */
package com.epam.sono.desktop2.modules.interaction.exporting.history;

import com.epam.sono.app.delegate.ExportDelegate;
import com.epam.sono.app.delegate.ExportDelegateImpl;
import com.epam.sono.app.model.constant.InteractionConstants;
import com.epam.sono.business.entity.history.ExportHistory;
import com.epam.sono.business.entity.integration.exporting.history.ExportHistoryDto;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.service.ServiceKeyHolder;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ExportHistoryPage extends ZAbstractModulePage {

    /**
     * Значение "Все"
     */
    private static final String ALL = GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_HISTORY_PAGE_ALL);

    /**
     * Краткий формат даты
     */
    private static final String SHORT_DATE_FORMAT = "dd.MM.yyyy";

    /**
     * Иконка для кнопки "Найти"
     */
    private static final String SEARCH_BUTTON_ICON = "/find.png";

    /**
     * Иконка для кнопки "Очистить"
     */
    private static final String CLEAR_BUTTON_ICON = "/table_refresh.png";

    /**
     * Таблица с результатами поиска
     */
    private ZwTable resultTable;

    /**
     * Модель таблицы истории
     */
    private ExportHistoryTableModel model;

    /**
     * Поле даты
     */
    private ZwDateChooser dateChooser;

    /**
     * Комбо с системами
     */
    private ZwComboBox systemCombo;

    /**
     * Комбо с типами
     */
    private ZwComboBox typeCombo;

    /**
     * Пояснение к типу выгрузки
     */
    private ZwLabel typeInfoLabel;

    /**
     * Комбо-бокс предельного количества записей в результатах запроса
     */
    private ZwComboBox limitCombo;

    /**
     * Разделитель между результатами поиска и отчётом выгрузки
     */
    private ZwSplitPane split;

    /**
     * Поле отчёта выгрузки
     */
    private ZwTextArea reportArea;

    /**
     * Ширина страницы
     */
    private static final int CLIENT_WIDTH = 1000;

    /**
     * Высота панели поиска
     */
    private static final int FILTER_HEIGHT = 80;

    /**
     * Высота панели кнопок
     */
    private static final int TOOLBAR_HEIGHT = 25;

    /**
     * Ширина комбо выбора типа
     */
    private static final int TYPE_WIDTH = 290;

    /**
     * Высота комбо выбора типа
     */
    private static final int TYPE_HEIGHT = 25;

    /**
     * Высота строки таблицы с результатами
     */
    private static final int ROW_HEIGHT = 20;

    /**
     * Ширина комбобокса с ограничением на количество строк в результатах запроса
     */
    private static final int LIMIT_WIDTH = 60;

    /**
     * Высота комбобокса с ограничением на количество строк в результатах запроса
     */
    private static final int LIMIT_HEIGHT = 25;

    /**
     * Ширина кнопок
     */
    private static final int BUTTON_WIDTH = 120;

    /**
     * Минимальное расположение разделителя между результатами и отчётом
     */
    private static final double MINIMUM_LOCATION = 1d;

    /**
     * Пропорциональное расположение разделителя между результатами и отчётом
     */
    private static final double PROPORTIONAL_LOCATION = 0.5d;

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(ServiceKeyHolder.ITEM_EXPORT_HISTORY);
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // Only sets the shell's info text to the page title key; filters and results keep their
        // state when the page is shown again.
        ShellModuleArea.getInstance().setInfoText(ServiceKeyHolder.ITEM_EXPORT_HISTORY);
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        // startPagePanel is inherited from ZAbstractModulePage. Building it here also creates
        // every widget field, so the other methods depend on init having run.
        startPagePanel = createContentPanel();
    }

    /**
     * Создание контента для страницы истории
     *
     * @return панель с параметрами фильтра, таблицей результатов и описанием
     */
    public ZwPanel createContentPanel() {
        ZwPanel panel = ContainerFactory.box(false);
        panel.add(createParametersPanel());
        panel.add(createToolbarPanel());
        // Java evaluates getResultsPanel before getReportPanel, and split is assigned only after
        // both return. The selection listener registered inside getResultsPanel would therefore
        // see split and reportArea as null at that moment, but it can act only once find has put
        // rows in the table.
        split = ContainerFactory.splitPaneVertical(getResultsPanel(), getReportPanel());
        panel.add(split);
        return panel;
    }

    /**
     * Создание панели для отображения кнопок поиска / очистки списка поиска.
     */
    private ZwBox createToolbarPanel() {
        // ALL is the first item; find cannot parse it as a number and sends it as no limit. Every
        // other item becomes the count, so "50" becomes 50. find compares against the same ALL
        // constant for all three combos, so they must use it as their item.
        String[] counts = {ALL, "10", "20", "50", "100", "200", "500", "1000"};
        limitCombo = ComponentFactory.comboBox(counts);
        limitCombo.getJComponent().setMaximumSize(new Dimension(LIMIT_WIDTH, LIMIT_HEIGHT));
        limitCombo.getJComponent().setPreferredSize(new Dimension(LIMIT_WIDTH, LIMIT_HEIGHT));

        // The search button runs find with the filters as they currently stand; the clean button
        // runs clearResult.
        ZwButton searchButton = ComponentFactory.button(InteractionKeyHolder.EXPORT_HISTORY_PAGE_SEARCH, SEARCH_BUTTON_ICON);
        searchButton.setFixWidth(BUTTON_WIDTH);
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                find();
            }
        });
        ZwButton cleanButton = ComponentFactory.button(InteractionKeyHolder.EXPORT_HISTORY_PAGE_CLEAR, CLEAR_BUTTON_ICON);
        cleanButton.setFixWidth(BUTTON_WIDTH);
        cleanButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                clearResult();
            }
        });
        ZwBox panel = ContainerFactory.box(true, false);
        panel.setAlignmentY(.5f);
        panel.strut();
        // Количество записей
        panel.add(ComponentFactory.label(InteractionKeyHolder.EXPORT_HISTORY_PAGE_PARAM_LIMIT));
        panel.strut();
        panel.add(limitCombo);
        // The glue pushes the two buttons to the right end of the fixed 1000 pixel toolbar and
        // leaves the limit label and combo on the left.
        panel.glue();
        panel.add(searchButton);
        panel.strut();
        panel.add(cleanButton);
        panel.strut();

        panel.setFixSize(new Dimension(CLIENT_WIDTH, TOOLBAR_HEIGHT));
        return panel;
    }

    /**
     * Поиск записей истории
     */
    public void find() {
        ExportHistoryDto dto = new ExportHistoryDto();
        dto.setDate(dateChooser.getDate());
        // The combos hold only non-null strings, so toString is always called on a real item. The
        // ALL text is then mapped to null, meaning any system.
        dto.setSystem(systemCombo.getSelectedItem().toString());
        if (ALL.equals(dto.getSystem())) {
            dto.setSystem(null);
        }
        // The type follows the same rule: ALL becomes null, and otherwise the selected mode
        // constant is sent.
        dto.setType(typeCombo.getSelectedItem().toString());
        if (ALL.equals(dto.getType())) {
            dto.setType(null);
        }
        try {
            // For the ALL choice parseInt throws NumberFormatException, which is caught and turned
            // into a null count, meaning no limit.
            dto.setCount(Integer.parseInt(limitCombo.getSelectedItem().toString()));
        } catch (NumberFormatException e) {
            dto.setCount(null);
        }
        // A new delegate is created for each search and called directly, so find returns only
        // after the delegate has answered.
        ExportDelegate delegate = new ExportDelegateImpl();
        List<ExportHistory> messages = delegate.findHistory(dto);
        model.setServerResponse(messages);
        // The table is told that its data changed so the rows are redrawn from the new response;
        // revalidate then lays the scroll area out again for the new row count.
        resultTable.getModel().fireTableDataChanged();
        resultTable.revalidate();
        // A null result and an empty result both show the same informational message box, after
        // the table has already been updated.
        if (messages==null || messages.size()==0) {
            JOptionPane.showMessageDialog(this.startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_HISTORY_PAGE_NOT_FOUND_MESSAGE),
                    GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_HISTORY_PAGE_NOT_FOUND_TITLE),
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public void clearResult() {
        // Resets the filters to their starting state: today's date and the first item, ALL, in
        // every combo.
        dateChooser.setDate(new Date());
        systemCombo.setSelectedIndex(0);
        // The type info label is cleared explicitly on the next line rather than left to the type
        // listener.
        typeCombo.setSelectedItem(ALL);
        typeInfoLabel.setText("");
        limitCombo.setSelectedIndex(0);
        // An empty list replaces the results, and header sorting is removed so that the next
        // search is not shown sorted.
        model.setServerResponse(new ArrayList<ExportHistory>(0));
        resultTable.removeSortingStateFromHeader();
        resultTable.revalidate();
        // MINIMUM_LOCATION is 1.0, the opposite end from the 0.5 used when a row is selected, so
        // the divider moves away from the middle while the report text is emptied.
        split.setDividerLocation(MINIMUM_LOCATION);
        reportArea.setText("");
    }

    /**
     * Создание панели с параметрами поиска.
     */
    private ZwBox createParametersPanel() {
        // The type choices are ALL plus two export modes; the type listener shows a description
        // only for those two modes.
        String[] types = {ALL, InteractionConstants.MODE_VAT_DATA, InteractionConstants.MODE_EE_DATA};
        dateChooser = ComponentFactory.dateChooser();
        dateChooser.setDate(new Date());
        // The chooser displays dates as day, month and year separated by dots.
        dateChooser.setDateFormatString(SHORT_DATE_FORMAT);
        ZwBox dateBox = ContainerFactory.box(true, false);
        dateBox.strut();
        dateBox.add(ComponentFactory.label(InteractionKeyHolder.EXPORT_HISTORY_PAGE_PARAM_DATE));
        dateBox.glue();
        dateBox.add(dateChooser);
        dateBox.strut();
        // The system filter offers only ALL and the single SYSTEM_INIS value.
        systemCombo = ComponentFactory.comboBox(new String[]{ALL, InteractionConstants.SYSTEM_INIS});
        ZwBox systemBox = ContainerFactory.box(true, false);
        systemBox.strut();
        systemBox.add(ComponentFactory.label(InteractionKeyHolder.EXPORT_HISTORY_PAGE_PARAM_SYSTEM));
        systemBox.glue();
        systemBox.add(systemCombo);
        systemBox.strut();
        typeCombo = ComponentFactory.comboBox(types);
        typeCombo.setPreferredSize(new Dimension(TYPE_WIDTH, TYPE_HEIGHT));
        // Keeps typeInfoLabel in step with the selected type: each mode constant shows its
        // matching description and ALL clears the label.
        typeCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                String type = (String)typeCombo.getSelectedItem();
                if (ALL.equals(type)) {
                    typeInfoLabel.setText("");
                }
                if (InteractionConstants.MODE_VAT_DATA.equals(type)) {
                    typeInfoLabel.setText(InteractionConstants.MODE_VAT_DESCR);
                }
                if (InteractionConstants.MODE_EE_DATA.equals(type)) {
                    typeInfoLabel.setText(InteractionConstants.MODE_EE_DESCR);
                }
            }
        });
        ZwBox typeBox = ContainerFactory.box(true, false);
        typeBox.strut();
        typeBox.add(ComponentFactory.label(InteractionKeyHolder.IMPORT_PAGE_DATA_TYPE_HEADER));
        typeBox.glue();
        typeBox.add(typeCombo);
        typeBox.strut();
        // typeInfoLabel is assigned after the listener above is registered; the listener reads it
        // only when the user changes the type, and by then it exists.
        typeInfoLabel = ComponentFactory.label("");

        // Cells are filled two per row in add order, so the two empty boxes take the right-hand
        // cell of the date and system rows, and the type description sits beside the type combo.
        ZwPanel grid = ContainerFactory.panelGrided(3, 2); //3 строки и два столбца
        grid.add(dateBox);
        grid.add(ContainerFactory.box(true, false));
        grid.add(systemBox);
        grid.add(ContainerFactory.box(true, false));
        grid.add(typeBox);
        grid.add(typeInfoLabel);

        grid.setFixSize(new Dimension(CLIENT_WIDTH, FILTER_HEIGHT));

        // The outer box carries the parameters header, and the glue after the fixed-size grid
        // takes up any extra width.
        ZwBox panel = ContainerFactory.box(true, false, InteractionKeyHolder.EXPORT_HISTORY_PAGE_PARAM_HEADER);

        panel.add(grid);
        panel.glue();
        return panel;
    }

    private ZwPanel getResultsPanel() {
        ZwBox resultBox = ContainerFactory.box(false, false, InteractionKeyHolder.EXPORT_HISTORY_PAGE_SEARCH_RESULTS);
        resultTable = ComponentFactory.table();
        // The model is assembled from the content class, which maps each ExportHistory to cell
        // values, and the column definition, which supplies the column count and headers.
        model = new ExportHistoryTableModel();
        ExportHistoryTableContent content = new ExportHistoryTableContent();
        ExportHistoryTableColumnDefinition definition = new ExportHistoryTableColumnDefinition();
        model.create(content, definition);
        resultTable.setModel(model);
        resultTable.setRowHeight(ROW_HEIGHT);
        ZwScrollPane scroll = ComponentFactory.scrollTable(resultTable);
        resultBox.add(scroll);
        final ListSelectionModel selection = resultTable.getSelectionModel();

        selection.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // When nothing is selected, getSelectedRow returns -1, and the report and divider
                // are left as they are.
                int rowIndex = resultTable.getSelectedRow();
                if (rowIndex != -1) {
                    // Ставим разделитель в середину
                    split.setDividerLocation(PROPORTIONAL_LOCATION);
                    reportArea.setText(model.getHistoryReport(resultTable.getSelectedRow()));
                    // Moves the caret to the start so that a long report is shown from its first
                    // line.
                    reportArea.setCaretPosition(0);
                    reportArea.revalidate();
                }
            }
        });
        return resultBox;
    }

    private ZwBox getReportPanel() {
        ZwBox panel = ContainerFactory.box(false, false, InteractionKeyHolder.EXPORT_HISTORY_PAGE_EXPORT_REPORT);
        reportArea = ComponentFactory.textArea();
        // The report cannot be edited; its text changes only through row selection and
        // clearResult.
        reportArea.setEditable(false);
        panel.add(ContainerFactory.scrollPane(reportArea));
        return panel;
    }
}

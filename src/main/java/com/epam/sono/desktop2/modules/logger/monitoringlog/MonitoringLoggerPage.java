/*
 * Runs the search form for a monitoring-action log. It builds a grid of filter controls and turns
 * their values into a list of LoggerSqlParam criteria. At the same time it fills searchParam, a
 * readable summary of the filter that the page saves, prints and writes to the action journal.
 * createFilterPanel must run first, because it creates every control that find, restoreDefaultData
 * and createFilterParam read. initComboControls fills typeAction before initControls builds the
 * action-type combo from it. A listener on the object-type combo then rebuilds that list each time
 * the selection changes. Exports either write the rows already loaded or run the current filter
 * again to fill an archive.
 */
package com.epam.sono.desktop2.modules.logger.monitoringlog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.MonitoringActionType;
import com.epam.sono.business.entity.logging.MonitoringObjectType;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.util.SpringUtilities;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZwTextFieldType;
import com.epam.sono.desktop2.api.combined.validated.ZIinRnnField;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwFormattedTextField;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwSteppedComboBox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerPage;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SpringLayout;
import javax.swing.filechooser.FileFilter;

public class MonitoringLoggerPage extends AbstractLoggerPage {

      /**
       * Used only in trySave, to record an IOException thrown while writing a file.
       */
      private static final Logger LOG = Logger.getLogger(MonitoringLoggerPage.class);

      /**
       * Called only in initComboControls, to fetch the sender-type list and the full list of
       * monitoring action types.
       */
      private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();

      /**
       * Holds the same instance that createTableModel returns, typed so that updateData,
       * getFullCount, saveAll and saveResult can be called on it.
       */
      private MonitoringLoggerTableModel tableModel;

      /**
       * Maps each object type to its display key. The selected key drives both the MON_TYPE
       * criterion and which action types typeActionControl offers.
       */
      HashMap<MonitoringObjectType, DesktopKeyHolder> typeObject;

      /**
       * Maps monitoring-type codes to display keys. The key -1 (monTyleAll) stands for no filter,
       * and any other selected key is sent as the MON_MONITORING_TYPE value.
       */
      HashMap<Long, DesktopKeyHolder> typeMonitoringObject;

      /**
       * Replaced with a new list on every createFilterParam call, one readable line per filter
       * section. The journal and the export routines read whatever the latest call left here.
       */
      private List<String> searchParam;

      /**
       * The delegate's sender types with the all entry inserted at index 0, so the combo opens on
       * it.
       */
      private List<TabSenderType> clientType;

      /**
       * Sentinel sender type with id -1. When it is selected, createFilterParam adds no
       * MON_SENDER_ID criterion but still writes a summary line.
       */
      private final TabSenderType all = new TabSenderType(-1l);

      /**
       * Key of the "all" entry in typeMonitoringObject. createFilterParam compares against the
       * same -1 value to skip the criterion.
       */
      private final long monTyleAll = -1l;

      /**
       * Items currently shown in typeActionControl: allTypeAction at index 0, then the action
       * types whose type object matches the selected object type. The list is rebuilt in place by
       * the object-type listener.
       */
      private List<MonitoringActionType> typeAction;

      /**
       * Every action type, fetched once. The filtered typeAction list is derived from it on each
       * change of object type.
       */
      private List<MonitoringActionType> typeActionAll;

      /**
       * Sentinel action type with id -1. Selecting it adds no MON_ACTION_TYPE_ID criterion, and
       * the listener reselects it after each object-type change.
       */
      private final MonitoringActionType allTypeAction =
              new MonitoringActionType(-1l, "Все", "Барлығы", "all");


      private ZwLabel dateControlLbl;         // дата операции
      /**
       * Its start date becomes a moreThan bound and its end date a lessThan bound on
       * MON_ACTION_DATE.
       */
      private ZDatePeriod dateControl;        // дата операции

      private ZwLabel typeObjectControlLbl;         // тип объектов мониторинга
      /**
       * Changing its selection fires the listener set in initComboControls, which replaces the
       * items in typeActionControl.
       */
      private ZwSteppedComboBox typeObjectControl;

      private ZwLabel orderDateControlLbl;
      private ZwDateChooser orderDateControl;

      private ZwLabel orderNumberControlLbl;
      private ZwTextFieldType orderNumberControl;

      private ZwLabel monitoringTypeControlLbl;                       //тип мониторинга
      private ZwComboBox monitoringTypeControl;

      /**
       * Grouped field that supplies both an RNN and an IIN. Each becomes its own equality
       * criterion when it is not blank.
       */
      private ZIinRnnField iinRnnControl;

      private ZwLabel monitoringStartDateControlLbl;
      private ZwDateChooser monitoringStartDateControl;

      private ZwLabel monitoringEndDateControlLbl;
      private ZwDateChooser monitoringEndDateControl;

      private ZwLabel typeActionControlLbl;         // тип действия
      private ZwSteppedComboBox typeActionControl;

      private ZwLabel descriptionControlLbl;         // поиск по доп информации
      private ZwTextFieldType descriptionControl;

      private ZwLabel userLoginControlLbl;         //поиск по логину пользователя
      private ZwTextFieldType userLoginControl;
      private ZwLabel authorControlLbl;         //поиск ФИО пользователя
      private ZwTextFieldType authorControl;

      private ZwLabel clientIpControlLbl;
      private ZwFormattedTextField clientIpControl;

      private ZwLabel clientTypeControlLbl;
      private ZwComboBox clientTypeControl;

      private ZwLabel clientVersionControlLbl;
      private ZwTextFieldType clientVersionControl;


      /**
       * Default export name: this prefix, then a timestamp in DATE_FORMAT_FOR_SAVE, then the
       * extension.
       */
      private final String DEFAULT_FILE_NAME = "MonitoringOperationLog_";
      private final String EXTENSION_EXCEL = ".xls";
      private final String EXTENSION_ARCHIVE = ".tar.bz2";
      /**
       * Used for every date that appears in the searchParam summary lines.
       */
      private final String DATE_FORMAT = "dd.MM.yyyy";
      private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";
      private final String COLON_AND_SPACE = ": ";
      private final String DASH = " - ";
      /**
       * DATE_FROM and DATE_TO are localized words padded with spaces. The date summary reads as
       * label, ": ", DATE_FROM, start date, DATE_TO, end date.
       */
      private final String DATE_FROM = GuiBundleHolder.getMessage(CommonKeyHolder.FROM) + " ";
      private final String DATE_TO = " " + GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";
      /**
       * print joins this name to the value of the user.dir system property, named by
       * TEMP_PRINT_FILE_DIR, with a backslash as separator.
       */
      private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";
      private final String TEMP_PRINT_FILE_DIR = "user.dir";
      private final String SPACE = "  ";

      /**
       * Also keeps the model in tableModel, so the rest of the page can call its
       * monitoring-specific methods.
       */
      @Override
      protected AbstractLoggerTableModel createTableModel() {
            tableModel = new MonitoringLoggerTableModel();
            return tableModel;
      }

      @Override
      public MessageWraper pageTitle() {
            return new MessageWraper(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_TITLE);
      }

      /**
       * Adds the inherited column chooser and save-all buttons to the inherited extra-button
       * panel.
       */
      @Override
      protected void initAddition() {
            additionButtonPanel.add(chooseColumnButton);
            additionButtonPanel.add(saveXlsAllButton);
      }

      @Override
      protected void resizeTable() {
            resizeTable(false);
      }

      /**
       * Searches only when the operation period and the three single-date choosers pass the
       * inherited validation. Otherwise nothing is queried or journaled.
       */
      @Override
      protected void find() {
            if (validateDatePeriods(dateControl) &&
                    validateDates(monitoringEndDateControl,
                            monitoringStartDateControl, orderDateControl)) {

                  // createFilterParam runs here and rebuilds searchParam before the query. The row
                  // limit is parsed from the text of the selected row-count item, so text that is
                  // not an integer throws NumberFormatException.
                  tableModel.updateData(createFilterParam(),
                          Integer.parseInt(resultRowControl.getSelectedItem().toString()));
                  // Shows the total match count from the model next to the number of rows actually
                  // loaded into the table.
                  fullCountLabel.setResourceParams(tableModel.getFullCount(), resultTable.getRowCount());
                  fullCountLabel.refreshLocale();
                  // Must come after updateData, because log reads the searchParam that
                  // createFilterParam has just rebuilt.
                  log();
                  resizeTable();
            }
      }


      /**
       * initControls has to run first, since every control field is still null until then. The
       * IIN/RNN group sits above a grid that holds all the other filters.
       */
      @Override
      protected ZwPanel createFilterPanel() {
            initControls();
            ZwBox verticalBox = ContainerFactory.box(false, false); // подготовка вертикального ящика
            verticalBox.add(iinRnnControl);                                                       // добавление групового контрола РНН

            // A SpringLayout is set on a panel created without a layout manager, because
            // makeCompactGrid lays out SpringLayout containers.
            ZwPanel gridBoxPanel = ContainerFactory.panelNoLayoutMgr();     // Основная панель выбора
            gridBoxPanel.setLayout(new SpringLayout());

            // Components go into the grid row by row, two label/control pairs per row. The first
            // row, for example, holds the operation date on the left and the monitoring type on
            // the right.
            gridBoxPanel.add(dateControlLbl);                              // Дата операции
            gridBoxPanel.add(dateControl);

            gridBoxPanel.add(monitoringTypeControlLbl);                       // Тип мониторинга
            gridBoxPanel.add(monitoringTypeControl);

            gridBoxPanel.add(orderDateControlLbl);                        // Дата наряда
            gridBoxPanel.add(orderDateControl);

            gridBoxPanel.add(descriptionControlLbl);                       // дополнительная информация
            gridBoxPanel.add(descriptionControl);

            gridBoxPanel.add(monitoringStartDateControlLbl);             // Дата начала мониторинга
            gridBoxPanel.add(monitoringStartDateControl);

            gridBoxPanel.add(authorControlLbl);
            gridBoxPanel.add(authorControl);

            gridBoxPanel.add(monitoringEndDateControlLbl);             // Дата окончания мониторинга
            gridBoxPanel.add(monitoringEndDateControl);

            gridBoxPanel.add(userLoginControlLbl);                       // Логин пользователя
            gridBoxPanel.add(userLoginControl);

            gridBoxPanel.add(typeObjectControlLbl);                               // Тип объектов мониторинга
            gridBoxPanel.add(typeObjectControl);

            gridBoxPanel.add(clientIpControlLbl);
            gridBoxPanel.add(clientIpControl);

            gridBoxPanel.add(typeActionControlLbl);                           // Тип действия
            gridBoxPanel.add(typeActionControl);

            gridBoxPanel.add(clientTypeControlLbl);
            gridBoxPanel.add(clientTypeControl);

            gridBoxPanel.add(orderNumberControlLbl);                          // Номер наряда
            gridBoxPanel.add(orderNumberControl);

            gridBoxPanel.add(clientVersionControlLbl);
            gridBoxPanel.add(clientVersionControl);                       // Версия клиента

            // Seven rows of four cells give 28 cells, exactly the 14 label/control pairs added
            // above. Adding or removing a pair means changing the row count too. The four 5s set
            // the grid's outer offset and cell padding.
            SpringUtilities.makeCompactGrid(gridBoxPanel.getJComponent(), 7, 4, 5, 5, 5, 5); // отображение

            verticalBox.add(gridBoxPanel);                                                       // добавление основной панели

            return verticalBox;
      }

      /**
       * Writes only the rows already loaded, to an .xls file, and does not query again.
       */
      @Override
      protected void save() {
            fileChose(EXTENSION_EXCEL, false);
      }

      /**
       * Passes true, so trySave builds the filter again and asks the model to write every matching
       * record to a .tar.bz2 archive.
       */
      @Override
      protected void saveAll() {
            fileChose(EXTENSION_ARCHIVE, true);
      }

      @Override
      protected void saveXML() {
      }

      /**
       * Writes the loaded rows to a temporary .xls in the working directory and hands it to the
       * inherited print-and-delete helper. It then journals action code 19L with the current
       * account id and the last filter summary.
       */
      @Override
      protected void print() {
            Properties sysProperties = System.getProperties();
            String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR) + TEMP_PRINT_FILE;
            trySave(printTempFile, false);
            printAndDeleteTempFile(printTempFile);
            long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
            fnoActionJournalDelegate.saveMonitoringAction(null, null, 19L, accountId,
                    searchParam.toString());
      }


      /**
       * Journals action code 18L for the current account, with the filter summary that the
       * preceding search built.
       */
      @Override
      protected void log() {
            long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
            fnoActionJournalDelegate.saveMonitoringAction(null, null, 18L, accountId,
                    searchParam.toString());
      }


      /**
       * Runs after the inherited reset and returns each filter to its start state: text fields
       * emptied, date choosers set to today, combos set to their -1 or all entries.
       */
      @Override
      protected void restoreDefaultData() {
            super.restoreDefaultData();
            descriptionControl.clean();
            orderNumberControl.clean();
            authorControl.setText(SecurityContext.getInstance().getCurrentAccount().getFullname());
            iinRnnControl.clean();
            typeObjectControl.setSelectedIndexedItem(MonitoringObjectType.all);
            orderDateControl.setDate(new Date());
            monitoringTypeControl.setSelectedIndexedItem(-1L);
            monitoringStartDateControl.setDate(new Date());
            monitoringEndDateControl.setDate(new Date());
            typeActionControl.setSelectedItem(allTypeAction);
            descriptionControl.clean();
            userLoginControl.clean();
            authorControl.clean();
            clientIpControl.clean();
            clientTypeControl.setSelectedItem(all);
            clientVersionControl.clean();
      }


      /**
       * Подготовка комбо-боксов
       */
      private void initComboControls() {
            clientType = loggerDelegate.getTabSenderTypes();
            all.setSenderDesc("Все");
            // Inserts into the list the delegate returned, so that list has to accept additions.
            clientType.add(0, all);

            typeMonitoringObject = new HashMap<>();
            // Keys -1, 0, 1 and 2, and each maps to a display key.
            typeMonitoringObject.put(monTyleAll, DesktopKeyHolder.ALL);
            typeMonitoringObject.put(0l, DesktopKeyHolder.REPUBLICAN);
            typeMonitoringObject.put(1l, DesktopKeyHolder.OTHER);
            typeMonitoringObject.put(2l, DesktopKeyHolder.REGIONAL);

            monitoringTypeControl = ComponentFactory.comboBox(typeMonitoringObject);
            // Opens on the no-filter entry, so a first search adds no monitoring-type criterion.
            monitoringTypeControl.setSelectedIndexedItem(-1l);

            typeAction = new ArrayList<>();
            typeObject = new HashMap<>();
            typeObject.put(MonitoringObjectType.all, DesktopKeyHolder.ALL);
            typeObject.put(MonitoringObjectType.draft, DesktopKeyHolder.DRAFT);
            typeObject.put(MonitoringObjectType.active_list, DesktopKeyHolder.ACTIVE_LIST);
            typeObject.put(MonitoringObjectType.list, DesktopKeyHolder.LIST);
            typeObject.put(MonitoringObjectType.monit_subj, DesktopKeyHolder.MONIT_SUBJ);
            typeObject.put(MonitoringObjectType.oper_journal, DesktopKeyHolder.OPER_JOURNAL);

            typeObjectControl = ComponentFactory.steppedComboBox(typeObject);
            // Sets a fixed popup width for this combo, independent of the closed combo's own
            // width.
            typeObjectControl.setPopupWidth(700);
            typeObjectControl.setSelectedIndexedItem(MonitoringObjectType.all);

            typeActionAll = loggerDelegate.monitoringActionType();

            // Filters by comparing strings: an action type stays if getTypeObject() equals the
            // toString of the selected object-type key. Here that key is still all, so only action
            // types tied to all pass.
            for (MonitoringActionType type : typeActionAll) {
                  if (type.getTypeObject().equals(typeObjectControl.getSelectedIndexedItem().toString())) {
                        typeAction.add(type);
                  }
            }
            // Puts the sentinel first, so the combo opens on "all" and adds no action-type
            // criterion.
            typeAction.add(0, allTypeAction);

            // Refers to typeActionControl, which initControls assigns later. This works because
            // the field is only read when the event fires, after the panel is built.
            typeObjectControl.addActionListener(new ActionListener() {
                  @Override
                  public void actionPerformed(ActionEvent e) {
                        // Clears the shared list and refills it with the same rule as the initial
                        // pass, using the newly selected object type.
                        typeAction.clear();
                        for (MonitoringActionType type: typeActionAll) {
                              if (type.getTypeObject().equals(typeObjectControl.getSelectedIndexedItem().toString())) {
                                    typeAction.add(type);
                              }
                        }
                        typeAction.add(0, allTypeAction);

                        ((JComboBox) typeActionControl.getJComponent())
                                .setModel(new DefaultComboBoxModel<>(typeAction.toArray()));
                        // Moves the selection back to all, so no action type from the old object
                        // type stays selected.
                        typeActionControl.setSelectedItem(allTypeAction);
                  }
            });
      }

      /**
       *  Подготовка компонентов
       */
      private void initControls() {
            initComboControls();

            dateControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_DATE_OPERATION);
            // Both ends of the operation period start at today.
            dateControl = ZFactory.datePeriod("",
                    new Date(),
                    new Date(),
                    false, false, 0);

            typeObjectControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_OBJECT_TYPE);

            orderDateControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_ORDER_DATE);
            orderDateControl = ComponentFactory.dateChooser(new Date());

            orderNumberControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_ORDER_NUMBER);
            orderNumberControl = ComponentFactory.ZwTextFieldType();

            monitoringTypeControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_MONITORING_TYPE);
            iinRnnControl = new ZIinRnnField(0);

            monitoringStartDateControlLbl = ComponentFactory
                    .label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_MONITORING_START_DATE);
            monitoringStartDateControl = ComponentFactory.dateChooser(new Date());

            monitoringEndDateControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_MONITORING_END_DATE);
            monitoringEndDateControl =
                    ComponentFactory.dateChooser(new Date());

            typeActionControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_OPERATION);

            // typeAction already holds the sentinel and the action types for the initial all
            // object type.
            typeActionControl = ComponentFactory.steppedComboBox(typeAction);
            typeActionControl.setPopupWidth(777);

            descriptionControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_DESCRIPTION);
            descriptionControl = ComponentFactory.ZwTextFieldType();

            userLoginControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN);
            userLoginControl = ComponentFactory.ZwTextFieldType();

            authorControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER);
            authorControl = ComponentFactory.ZwTextFieldType();
            // Starts with the current account's full name. Unless the user clears it, the first
            // search therefore adds a SEARCH_BY_AUTHOR criterion.
            authorControl.setText(SecurityContext.getInstance().getCurrentAccount().getFullname());

            clientIpControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_IP);
            clientIpControl = ZFactory.ipField();

            clientTypeControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_CLIENT_TYPE);
            clientTypeControl = ComponentFactory.comboBox(clientType);

            clientVersionControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_CLIENT_VERSION);
            clientVersionControl = ComponentFactory.ZwTextFieldType();
            // Caps the client-version text at 100 characters.
            clientVersionControl.setMaxLength(100);
      }

      /**
       * Builds two outputs together: the returned criteria and a new searchParam summary. A text
       * field adds a criterion only when non-blank after trimming, with its own chosen match type.
       * A combo on its sentinel adds no criterion but still adds a summary line.
       */
      private List<LoggerSqlParam> createFilterParam() {
            List<LoggerSqlParam> list = new ArrayList<>();
            searchParam = new ArrayList<>();                                                               // массив  параметров фильтра

            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            // The date summary starts as the label and a colon. Each end that is set adds its
            // bound and its formatted date, so a period with only a start yields "label: FROM
            // start".
            String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;

            if (!StringUtil.isNullObject(dateControl.getStartDate())) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_ACTION_DATE, ParamType.moreThan,
                          dateControl.getStartDateChooser().getDate()));

                  String dateStart = dateFormat.format(dateControl.getStartDateChooser().getDate());
                  dateParam = dateParam + DATE_FROM + dateStart;
            }
            if (!StringUtil.isNullObject(dateControl.getEndDate())) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_ACTION_DATE, ParamType.lessThan,
                          dateControl.getEndDateChooser().getDate()));

                  String dateEnd = dateFormat.format(dateControl.getEndDateChooser().getDate());
                  dateParam = dateParam + DATE_TO + dateEnd;
            }

            // The date line is added only when at least one end of the period is set.
            if (!StringUtil.isNullObject(dateControl.getStartDate()) ||
                    !StringUtil.isNullObject(dateControl.getEndDate())) {
                  searchParam.add(dateParam);
            }

            // Compares the selected object-type key with all by their strings. Any other key is
            // sent as a string for MON_TYPE.
            if (!typeObjectControl.getSelectedIndexedItem().toString().equals(MonitoringObjectType.all.toString())) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_TYPE, ParamType.equal, typeObjectControl.getSelectedIndexedItem().toString()));
            }
            // Added whatever the selection, so the summary always names the object type, even when
            // it is all.
            searchParam.add(typeObjectControlLbl.getTitle() + COLON_AND_SPACE + typeObjectControl.getSelectedItem().toString());


            if (!StringUtil.isEmptyStringTrim(iinRnnControl.getRnn())) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_SUBJECT_RNN, ParamType.equal, iinRnnControl.getRnn()));
                  searchParam.add(GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_RNN) + COLON_AND_SPACE + iinRnnControl.getRnn());
            }

            if (!StringUtil.isEmptyStringTrim(userLoginControl.getText())) {
                  // Uses the field's own match type instead of a fixed equality. The summary shows
                  // that type's description in lower case, then " - " and the text.
                  list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_USER_LOGIN, userLoginControl.getType(), userLoginControl.getText()));
                  searchParam.add(userLoginControlLbl.getTitle() + COLON_AND_SPACE + userLoginControl.getTypeDesc().toLowerCase() + DASH + userLoginControl.getText());


            }

            if (!StringUtil.isEmptyStringTrim(iinRnnControl.getIin())) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_IIN_BIN_TP, ParamType.equal, iinRnnControl.getIin()));
                  searchParam.add(GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IIN) + COLON_AND_SPACE + iinRnnControl.getIin());

            }


            if (!StringUtil.isEmptyStringTrim(authorControl.getText())){
                  list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_AUTHOR,
                          authorControl.getType(), authorControl.getText()));
                  searchParam.add(authorControlLbl.getTitle() + COLON_AND_SPACE +
                          authorControl.getTypeDesc().toLowerCase() + DASH + authorControl.getText());
            }

            if (!StringUtil.isEmptyStringTrim(clientIpControl.getText())) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_CLIENT_IP, ParamType.equal, clientIpControl.getText()));
                  searchParam.add(clientIpControlLbl.getTitle() + COLON_AND_SPACE + clientIpControl.getText());
            }

            // Relies on equals against the all sentinel. Any other selection sends the
            // TabSenderType id as MON_SENDER_ID.
            if (!clientTypeControl.getSelectedItem().equals(all)) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_SENDER_ID, ParamType.equal,
                          ((TabSenderType) clientTypeControl.getSelectedItem()).getId()));
            }
            searchParam.add(clientTypeControlLbl.getTitle() + COLON_AND_SPACE + clientTypeControl.getSelectedItem().toString());

            if (!StringUtil.isEmptyStringTrim(clientVersionControl.getText())) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_BUILD_INFO,
                          clientVersionControl.getType(), clientVersionControl.getText()));
                  searchParam.add(clientVersionControlLbl.getTitle() + COLON_AND_SPACE +
                          clientVersionControl.getTypeDesc().toLowerCase() + DASH + clientVersionControl.getText());
            }

            if (!StringUtil.isEmptyStringTrim(orderNumberControl.getText())){
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_ORDER_NUMBER,
                          orderNumberControl.getType(), orderNumberControl.getText()));
                  searchParam.add(orderNumberControlLbl.getTitle() + COLON_AND_SPACE +
                          orderNumberControl.getTypeDesc().toLowerCase() + DASH + orderNumberControl.getText());
            }

            // The order date is used as both lower and upper bound on MON_ORDER_DATE. The summary
            // line comes only from the second block, so it appears once.
            if (!StringUtil.isNullObject(orderDateControl.getDate())) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_ORDER_DATE, ParamType.moreThan, orderDateControl.getDate()));
            }

            if (!StringUtil.isNullObject(orderDateControl.getDate())) {
              list.add(new LoggerSqlParam(LoggerSQLEnum.MON_ORDER_DATE, ParamType.lessThan, orderDateControl.getDate()));

              String date = dateFormat.format(orderDateControl.getDate());
              searchParam.add(orderDateControlLbl.getTitle() + COLON_AND_SPACE + date);
            }

            // Same pattern as the order date: one date gives both bounds on MON_START_MON_DATE and
            // a single summary line.
            if (!StringUtil.isNullObject(monitoringStartDateControl.getDate())) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_START_MON_DATE, ParamType.moreThan,
                          monitoringStartDateControl.getDate()));
            }
            if (!StringUtil.isNullObject(monitoringStartDateControl.getDate())) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_START_MON_DATE, ParamType.lessThan,
                          monitoringStartDateControl.getDate()));

                  String date = dateFormat.format(monitoringStartDateControl.getDate());
                  searchParam.add(monitoringStartDateControlLbl.getTitle() + COLON_AND_SPACE + date);
            }

            // Same pattern again for MON_END_MON_DATE, driven by the monitoring end-date chooser.
            if (!StringUtil.isNullObject(monitoringEndDateControl.getDate())) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_END_MON_DATE, ParamType.moreThan,
                          monitoringEndDateControl.getDate()));
            }
            if (!StringUtil.isNullObject(monitoringEndDateControl.getDate())) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_END_MON_DATE, ParamType.lessThan,
                          monitoringEndDateControl.getDate()));

                  String date = dateFormat.format(monitoringEndDateControl.getDate());
                  searchParam.add(monitoringEndDateControlLbl.getTitle() + COLON_AND_SPACE + date);
            }

            // Equality with allTypeAction means no filter. Otherwise the selected
            // MonitoringActionType's id becomes MON_ACTION_TYPE_ID.
            if (!typeActionControl.getSelectedItem().equals(allTypeAction)) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_ACTION_TYPE_ID, ParamType.equal,
                          ((MonitoringActionType) typeActionControl.getSelectedItem()).getId()));
            }
            searchParam.add(typeActionControlLbl.getTitle() + COLON_AND_SPACE +
                    typeActionControl.getSelectedItem().toString());

            if (!StringUtil.isEmptyStringTrim(descriptionControl.getText())){
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_ADD_INFO,
                          descriptionControl.getType(), descriptionControl.getText()));
                  searchParam.add(descriptionControlLbl.getTitle() + COLON_AND_SPACE +
                          descriptionControl.getTypeDesc().toLowerCase() + DASH + descriptionControl.getText());
            }

            // The literal -1l autoboxes to a Long, which matches the Long keys of
            // typeMonitoringObject. Any other key is sent as MON_MONITORING_TYPE.
            if (!monitoringTypeControl.getSelectedIndexedItem().equals(-1l)) {
                  list.add(new LoggerSqlParam(LoggerSQLEnum.MON_MONITORING_TYPE, ParamType.equal,
                          monitoringTypeControl.getSelectedIndexedItem()));
            }
            searchParam.add(monitoringTypeControlLbl.getTitle() + COLON_AND_SPACE +
                    monitoringTypeControl.getSelectedItem().toString());

            return list;
      }


      /**
       * Opens a save dialog with a proposed file name, for example the prefix, a timestamp and
       * ".xls". It passes the approved path to trySave together with the isAll flag.
       */
      private void fileChose(final String extension, boolean isAll) {
            String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));

            // установка фильтра
            fileChooser.setFileFilter(new FileFilter() {
                  @Override
                  public boolean accept(File f) {
                        // Shows folders and any file whose name ends with the extension, ignoring
                        // case.
                        String fileName = f.getName().toUpperCase();
                        return (f.isDirectory() || fileName.endsWith(extension.toUpperCase()));
                  }

                  @Override
                  public String getDescription() {
                        return extension;
                  }
            });

            // Removes the "All files" choice, so the extension filter is the only one offered.
            fileChooser.setAcceptAllFileFilterUsed(false);
            File defFile = new File(DEFAULT_FILE_NAME + defaultDate + extension); // имя по умолчанию
            fileChooser.setSelectedFile(defFile); // имя по умолчанию
            // If the dialog is cancelled or closed, nothing is written.
            if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {
                  String file = fileChooser.getSelectedFile().getAbsolutePath();
                  // Appends the extension when the chosen path lacks it, so "report" becomes
                  // "report.xls".
                  file = file.endsWith(extension) ? file : file + extension;
                  trySave(file, isAll);
            }
      }


      /**
       * With isAll set, the filter is built again from the controls as they are now, before the
       * archive is written. Otherwise the loaded rows are saved with the summary from the last
       * filter build. Only an IOException is caught: it is logged and shown in an error dialog.
       */
      private void trySave(String file, boolean isAll) {
            try {
                  if (isAll) {
                        tableModel.saveAll(createFilterParam(),
                                file, searchParam);
                  } else {
                        tableModel.saveResult(file, searchParam);
                  }
            } catch (IOException ex) {
                  LOG.error("Save file error: " + ex);
                  JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                          GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
                          GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
            }
      }
}

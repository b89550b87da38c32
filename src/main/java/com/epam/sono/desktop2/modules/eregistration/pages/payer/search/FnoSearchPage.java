/*
 * Provides a Swing search page for incoming VAT registration documents. The filter controls write
 * the user's choices into the FnoSearchParameters object held in data, and find() passes those
 * parameters to FnoSearchHelper, which loads the rows into VatDeclarationTableModel. A popup menu
 * on the result rows opens, prints, approves or declines deregistration requests, sends an INIS
 * request, and opens the payer history or the action journal. Each time the popup opens, the menu
 * items are enabled or disabled from the selected row and the current account's permissions.
 * initData must fill the lookup maps before createPanel builds the combos that read them, and most
 * actions write an entry to the action journal.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.search;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.delegate.VatRegistrationDelegate;
import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.app.helper.search.FnoSearchHelper;
import com.epam.sono.app.helper.search.TaxDepartmentLite;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.AbstractVatSearchParameters;
import com.epam.sono.app.model.registration.fno.DocumentKind;
import com.epam.sono.app.model.registration.fno.DocumentSender;
import com.epam.sono.app.model.registration.fno.DocumentStatus;
import com.epam.sono.app.model.registration.fno.FnoSearchParameters;
import com.epam.sono.app.model.registration.fno.FnoSearchResultItem;
import com.epam.sono.app.model.registration.payer.PayerSearchParameters;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.notification.VatUnregDecision;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.registration.vat.enums.VatPayerDocTypeEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatFnoCodeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.ERegKeyHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.FnoPrintDialog;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.common.renderers.ComboBoxToolTipRenderer;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.InternalNotificationObject;
import com.epam.sono.desktop2.api.event.interaction.RegistrationInteractionObject;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.search.result.VatDeclarationTableModel;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableColumnModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.apache.log4j.Logger;

public class FnoSearchPage extends AbstractVatSearchPage<FnoSearchResultItem> {
  /**
   * The column width limits are reapplied by setColumnsWidth to every column except the payer name
   * column, which keeps whatever limits it already has.
   */
  private static final int MAX_WIDTH = 3000;
  private static final int MIN_WIDTH = 15;
  private static final int RNN_IIN_WIDTH = 90;
  private static final int NUMBER_WIDTH = 130;
  private static final int DOC_KIND_WIDTH = 150;
  private static final int DATE_WIDTH = 110;
  private static final int STATUS_WIDTH = 80;
  private static final int SOURCE_WIDTH = 100;
  private static final int EMPLOYEE_WIDTH = 195;
  private static final int TD_CODE_WIDTH = 75;
  private static final int MESSAGE_WIDTH = 100;

  /**
   * Used as the fixed width of the receptor combo; the tax committee combo gets its own width from
   * the label constant.
   */
  private static final int EMPLOYEE_RECEIPIENT_CONTROL_WIDTH = 200;
  private static final int EMPLOYEE_RECEIPIENT_CONTROL_LABEL_WIDTH = 250;

  /**
   * This is a fixed instant, and isInisRequestApplicable refuses any row whose receipt date is
   * before it, so older documents never enable the request item.
   */
  private static final Date DATE_START_NEW_VAT_PROCESS = new Date(1508263200000L);

  /**
   * This delegate is used only to read VAT operation events in isInisRequestApplicable;
   * vatRegDelegate below sends the inactivity request.
   */
  private VatRegistrationDelegate registrationDelegate = new VatRegistrationDelegateImpl();


  /**
   * These column indices must match the column order of VatDeclarationTableModel, because the
   * width methods and getReportFile address columns by these numbers.
   */
  private static final int IIN = 0;
  private static final int RNN = 1;
  private static final int TAX_PAYER_NAME = 2;

  private static final int DOCUMENT_KIND = 3;
  private static final int NUMBER = 4;
  private static final int DATE = 5;

  /**
   * TD_CODE doubles as a column count in getReportFile: a model with exactly nine columns has no
   * tax department column.
   */
  private static final int STATUS = 6;
  private static final int SOURCE = 7;
  private static final int EMPLOYEE = 8;
  private static final int TD_CODE = 9;
  private static final int MESSAGE = 10;
  private static final Logger LOG = Logger.getLogger(PayerSearchPage.class);

  private static final int MAX_LENGTH_REGISTER_NUMBER = 20;
  /**
   * Report column captions are passed under this prefix plus the column index, so COL_NAME_0
   * through COL_NAME_10 for an eleven-column model.
   */
  private static final String REPORT_COL_NAME = "COL_NAME_";
  /**
   * getReportFile concatenates these parts: the base file, an optional NO suffix, a language
   * suffix and the extension.
   */
  private static final String REPORT_DEFINITION_FILE = "reports/FnoSearchResultReport";
  private static final String REPORT_NO_SUFF = "NO";
  private static final String REPORT_DEFINITION_EXT = ".jrxml";
  private static final String REPORT_RU = "_RU";
  private static final String REPORT_KZ = "_KZ";

  /**
   * The trailing space separates this prefix from the register number appended when view and print
   * actions are logged.
   */
  private static final String ADD_INFO_STRING =
      GuiBundleHolder.getMessage(ERegistrationKeyHolder.FNOSEARCHPAGE_ADD_INFO_STRING) + " ";

  /**
   * This text is prefixed to a document number or FNO code in the not-found messages.
   */
  private static final String DOC_NOT_FOUND =
      GuiBundleHolder.getMessage(DesktopKeyHolder.HISTORYDECLARATIONLISTENER_DOC_NOT_FOUND);

  /**
   * These delegates are static, so every instance of the page shares them.
   */
  private static FnoDOMDelegate delegate = new FnoDOMDelegateImpl();

  private static FnoDataDelegate dataDelegate = new FnoDataDelegateImpl();
  private static NotificationDelegate notificationDelegate = new NotificationDelegateImpl(true);

  /** Коды НД. */
  private Map<DocumentKind, ResourceKeyHolder> documentKinds;

  /** Сотрудники приема. */
  private Map<Long, String> employeeReceipients;

  /**
   * Maps each doc type enum name to its label; it is filled by fillDocTypes and backs
   * docTypeControl.
   */
  private Map<String, ResourceKeyHolder> docTypes;

  /**
   * Maps each sender to its label and backs docSenderControl.
   */
  private Map<DocumentSender, ResourceKeyHolder> documentSenders;

  private ZLabeledCombo docStatusControl;

  private ZLabeledCombo documentKindControl;

  private ZDatePeriod receiptDate;
  private ZLabeledTextField docNumberControl;

  private ZLabeledCombo employeeReceipientControl;

  private ZLabeledCombo docTypeControl;

  private ZLabeledCombo docSenderControl;

  private ZwBox employeePanel;

  private ZwBox fnoPanel;

  private ZwBox rowCountBox;

  private ZwBox sortPanel;

  /**
   * These hold the default receipt period captured in initReceiptDate, and restoreDefaultData puts
   * the date period back to them.
   */
  private Date initStartDate;

  private Date initEndDate;

  /**
   * This field hides the superclass field of the same name; initTablePopupMenu assigns it, and
   * every row lookup in this class reads through it.
   */
  private VatDeclarationTableModel tableModel;
  private ActionListener printListener;
  /**
   * Kept as fields so the popup listener can check printListener before recomputing item
   * availability.
   */
  private ProcessDeclarationListener processDeclListener;
  private ActionListener printUnregRejectListener;


  /** Pop-up menu item. */
  private ZModuleMenuAction itemView;

  private ZModuleMenuAction itemUnReg;
  private ZModuleMenuAction itemHistory;
  private ZModuleMenuAction itemRequest;
  private ZModuleMenuAction itemPrintUnregReject;
  private ZModuleMenuAction itemPrint;
  private ZModuleMenuAction itemUnregReject;
  private ZModuleMenuAction itemActionJournal;

  /**
   * Holds the departments under the current account's root, with TaxDepartmentLite.ALL inserted
   * first; it backs the tax committee combo.
   */
  private List<TaxDepartmentLite> taxCommitteis;

  private ZLabeledCombo taxCommiteeControl;

  /**
   * Sends the INIS inactivity request for sendInisInactivityRequest.
   */
  private VatRegistrationDelegateImpl vatRegDelegate = new VatRegistrationDelegateImpl();

  /**
   * The cast holds because initData and restoreDefaultData always assign an FnoSearchParameters
   * instance to data.
   */
  private FnoSearchParameters getData() {
    return (FnoSearchParameters) data;
  }

  @Override
  public MessageWraper pageTitle() {
    return new MessageWraper(DesktopKeyHolder.FNOSEARCHPAGE_TITLE);
  }

  @Override
  public void updateForm() {
    ShellModuleArea.getInstance().setInfoText(pageTitle());
  }


  @Override
  protected void find() {
    LOG.info("Data: " + data);
    // The description is stored before validation, so it is updated even when the date check fails
    // and no search runs.
    setSearchDescription((data.getDescription()));
    // When the receipt period fails validation, nothing is searched and nothing is logged.
    if (validateDatePeriods(receiptDate)) {
      FnoSearchHelper helper = new FnoSearchHelper(getData());
      // A search limited to one tax department collapses the tax department column; any other
      // search restores normal column limits first, which also undoes an earlier collapse.
      if (helper.isByTaxDepartment()) {
        hideTaxDepInfoColums();
      } else {
        setColumnsWidth();
      }
      // The helper's result is the full row count, which is kept separately from the rows the
      // model displays.
      fullRowCount = tableModel.updateData(helper);
      super.find();
      // The view of the list is logged only after a successful search, with the current account id
      // and the search description.
      Long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
      logDelegate.saveRegNdsAction(null, RegNdsActionType.VIEW_INPUT_DOCUMENT_LIST, null, null,
          null, accountId, data.getDescription());
    }
  }

  /**
   * Setting both the minimum and maximum width of the tax department column to zero keeps it in
   * the model but hides it on screen.
   */
  private void hideTaxDepInfoColums() {
      JTable table = (JTable) resultTable.getJComponent();
      table.getColumnModel().getColumn(TD_CODE).setMinWidth(0);
      table.getColumnModel().getColumn(TD_CODE).setMaxWidth(0);
  }

  /**
   * This resets the width limits to MIN_WIDTH..MAX_WIDTH so that a column collapsed by
   * hideTaxDepInfoColums can be widened again, then applies the preferred widths.
   */
  private void setColumnsWidth(){
    JTable table = (JTable) resultTable.getJComponent();
    for (int i = 0; i < table.getColumnCount(); i++) {
      if(i!=TAX_PAYER_NAME) {
        table.getColumnModel().getColumn(i).setMinWidth(MIN_WIDTH);
        table.getColumnModel().getColumn(i).setMaxWidth(MAX_WIDTH);
      }
    }
    setPreferedColumnWidth();
  }

  @Override
  protected void initTablePopupMenu() {
    // The superclass model is created by createTableModel, so this cast to
    // VatDeclarationTableModel holds.
    tableModel = (VatDeclarationTableModel) super.tableModel;
    itemView =
        ZFactory.moduleMenuAction(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_MENU_VIEW, 1);
    itemView.separator();
    itemUnReg =
        ZFactory.moduleMenuAction(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_MENU_UNREG, 3);
    itemUnregReject =
        ZFactory.moduleMenuAction(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_MENU_UNREG_REJECT, 8);
    itemHistory =
        ZFactory.moduleMenuAction(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_MENU_HISTORY, 9);
    itemRequest =
        ZFactory.moduleMenuAction(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_MENU_REQUEST, 7);
    itemRequest.separator();
    itemPrint =
        ZFactory.moduleMenuAction(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_MENU_PRINT, 5);
    itemPrintUnregReject =
        ZFactory.moduleMenuAction(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_MENU_PRINT_UNREG_REJECT, 10);
    itemActionJournal =
        ZFactory.moduleMenuAction(DesktopKeyHolder.VATRESULTPAGECONST_MENU_ACTION_JOURNAL, 6);
    // The listeners are created once here and shared by all rows; each reads the selected row at
    // the moment its action fires.
    processDeclListener = new ProcessDeclarationListener();
    printListener = getPrintDeclarationListener();
    printUnregRejectListener = getPrintUnregRejectListener();
    itemView.addActionListener(getDeclarationViewListener());
    itemUnReg.addActionListener(processDeclListener);
    itemHistory.addActionListener(getRnnHistoryListener());
    itemRequest.addActionListener(getRequestActionListener());
    ActionListener unregDeclineListener = getUnregDeclineActionListener();
    itemUnregReject.addActionListener(unregDeclineListener);

    itemPrint.addActionListener(printListener);
    itemPrintUnregReject.addActionListener(printUnregRejectListener);

    itemActionJournal.addActionListener(getFnoActionJournalListener());
    // The order of this argument list sets the order of the items in the popup.
    resultTable.setPopupItems(itemView, itemUnReg, itemUnregReject, itemRequest, itemPrint, itemPrintUnregReject, itemActionJournal, itemHistory);
    resultTable.addPopupMenuListener(new PopupMenuListener() {
      @Override
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // Availability is recomputed every time the menu is about to show, so the item states
        // always follow the row selected at that moment.
        if (printListener != null) {
          setMenuItemsAvailability();
        }
      }

      @Override
      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}

      @Override
      public void popupMenuCanceled(PopupMenuEvent e) {}
    });
  }

  /**
   * Resolves the selected row's RNN to a VAT registration and opens the payer page on its history
   * tab.
   */
  private ActionListener getRnnHistoryListener() {
    return new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        VatRegistrationDelegate delegate = new VatRegistrationDelegateImpl();
        int i = resultTable.getSelectedRow();
        Long pId;
        try {
          VatRegistration vatRegistration = delegate.findVatRegistration(
               tableModel.getItem(i).getRnn());
          // A null result and a NoObjectException both lead to the same warning, and in either
          // case no page is opened.
          if(vatRegistration == null) {
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                GuiBundleHolder
                    .getMessage(DesktopKeyHolder.FNOSEARCHPAGE_SHOWHISTORY_MESSAGE),
                GuiBundleHolder
                    .getMessage(DesktopKeyHolder.FNOSEARCHPAGE_SHOWHISTORY_TITLE),
                JOptionPane.WARNING_MESSAGE);
            return;
          }
          pId = vatRegistration.getId();
        } catch (NoObjectException e1) {
          JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
              GuiBundleHolder
                  .getMessage(DesktopKeyHolder.FNOSEARCHPAGE_SHOWHISTORY_MESSAGE),
              GuiBundleHolder
                  .getMessage(DesktopKeyHolder.FNOSEARCHPAGE_SHOWHISTORY_TITLE),
              JOptionPane.WARNING_MESSAGE);
          return;
        }
        // No certificate is involved here, so the interaction object carries only the payer id and
        // the tab index.
        Long cId = null;
        ZShowPageEvent event =
            new ZShowPageEvent(e, "PayInfo");
        event.setIndex(4);

        RegistrationInteractionObject io = new RegistrationInteractionObject();
        io.setPayerId(pId);
        io.setCertId(cId);

        io.setTabIndex(2);
        event.setSendObject(io);
        getShowPageListener().showPage(event);

      }
    };
  }

  /**
   * The resize listener registered below reapplies the preferred widths whenever the table is
   * resized, because the auto-resize mode can shift widths between neighbouring columns.
   */
  @Override
  protected void initColumnsWidth() {
    JTable table = (JTable)resultTable.getJComponent();
    setColumnsWidth();
    table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
    table.addComponentListener(getResizeListener());
  }

  private ComponentAdapter getResizeListener(){
    return new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        setPreferedColumnWidth();
      }
    };
  }

  /**
   * The payer name column gets no preferred width here, so it keeps its default.
   */
  private void setPreferedColumnWidth(){
    JTable table = (JTable)resultTable.getJComponent();
    TableColumnModel columnModel = table.getColumnModel();
    columnModel.getColumn(IIN).setPreferredWidth(RNN_IIN_WIDTH);
    columnModel.getColumn(RNN).setPreferredWidth(RNN_IIN_WIDTH);
    columnModel.getColumn(DOCUMENT_KIND).setPreferredWidth(DOC_KIND_WIDTH);
    columnModel.getColumn(NUMBER).setPreferredWidth(NUMBER_WIDTH);
    columnModel.getColumn(DATE).setPreferredWidth(DATE_WIDTH);
    columnModel.getColumn(STATUS).setPreferredWidth(STATUS_WIDTH);
    columnModel.getColumn(SOURCE).setPreferredWidth(SOURCE_WIDTH);
    columnModel.getColumn(EMPLOYEE).setPreferredWidth(EMPLOYEE_WIDTH);
    columnModel.getColumn(TD_CODE).setPreferredWidth(TD_CODE_WIDTH);
    columnModel.getColumn(MESSAGE).setPreferredWidth(MESSAGE_WIDTH);

  }

  /**
   * When no row is selected, getSelectedRow returns -1 and every item keeps the state it had
   * before.
   */
  private void setMenuItemsAvailability() {
    int selectedRow = resultTable.getSelectedRow();
    if (selectedRow > -1) {
      FnoSearchResultItem item = tableModel.getItem(selectedRow);
      boolean isReqUnregProcessingApplicable = isReqUnregProcessingApplicable(item);
      itemUnReg.setEnabled(isReqUnregProcessingApplicable);
      itemUnregReject.setEnabled(isReqUnregProcessingApplicable);
      itemRequest.setEnabled(isInisRequestApplicable(item));
      boolean isDeclarationViewApplicable = isDeclarationViewApplicable(item);
      itemView.setEnabled(isDeclarationViewApplicable);

      // Print is allowed under the same condition as view, so automatically received declarations
      // can be neither viewed nor printed.
      itemPrint.setEnabled(isDeclarationViewApplicable);
      itemPrintUnregReject.setEnabled(isUnregDecisionExists(item));
      // Check permission for request processing
      checkPermissions();
    }
  }

  /**
   * Returns true only for a request-code document in ACCEPTED or UNREG_DECLINED status whose
   * reason is REQUEST_CANCEL. For example, an accepted REQUEST_REG request yields false.
   */
  private boolean isReqUnregProcessingApplicable(FnoSearchResultItem item) {
    String fnoCode = item.getFnoCode();
    Long statusId = item.getStatusId();
    boolean isUnregRequest = false;
    if (VatFnoCodeEnum.REQUEST_CODE.name().equals(fnoCode) &&
        (DocStatusEnum.ACCEPTED.getStatusId().equals(statusId) ||
            DocStatusEnum.UNREG_DECLINED.getStatusId().equals(statusId))) {
      isUnregRequest = VatPayerDocTypeEnum.REQUEST_CANCEL.equals(item.getReason());
    }
    return isUnregRequest;
  }

  /**
   * Метод проверяет наличие документа по искомому документу (отмена)
   *
   * @param item строка, на которой вызвано контекстное меню
   * @return да или нет
   */
  private boolean isUnregDecisionExists(FnoSearchResultItem item) {
    // The notification lookup runs only for processed VAT declarations, so other rows never cause
    // that delegate call when the popup opens.
    if (DocumentKind.VAT_DECLARATION.equals(item.getDocKind()) &&
        DocStatusEnum.PROCESSED_BY_NK.getStatusId().equals(item.getStatusId())) {
      List<Long> notificationIdsByDocIds = notificationDelegate
          .findNotificationIdsByDocIds(VatUnregDecision.class,
              item.getDocumentId());
      if (notificationIdsByDocIds != null && !notificationIdsByDocIds.isEmpty()) return true;
    }
    return false;
  }

  /**
   * Returns true when the last INIS request event is newer than the last response. For example,
   * requests at t1 and t3 with a response at t2 give true; a response at t4 would give false; a
   * row with no request events gives false.
   */
  private boolean isInisRequestApplicable(FnoSearchResultItem item) {
    // A row without a receipt date, or received before DATE_START_NEW_VAT_PROCESS, can never get a
    // request.
    if (item.getReceiptDate() == null || item.getReceiptDate().before(DATE_START_NEW_VAT_PROCESS))
      return false;
    if (VatFnoCodeEnum.REQUEST_CODE.name().equals(item.getFnoCode()) &&
        DocStatusEnum.PROCESSED_BY_NK.getStatusId().equals(item.getStatusId())) {
      List<VatRegistrationOperationEvent> vatEvents =
          registrationDelegate.findVatEvents(item.getRnn(), item.getDocumentRegId(),
              new VatRegistrationOperationEnum[]{VatRegistrationOperationEnum.INIS_REQUEST_SENT,
                  VatRegistrationOperationEnum.INIS_RESPONSE_RECEIVED});
      Date lastRequestDate = null;
      Date lastResponseDate = null;
      // Only the newest date of each operation kind is kept, so the order in which events arrive
      // does not matter.
      for (VatRegistrationOperationEvent vatEvent : vatEvents) {
        Date eventDate = vatEvent.getEventDate();
        if (VatRegistrationOperationEnum.INIS_REQUEST_SENT.equals(vatEvent.getOperation()) &&
            (lastRequestDate == null || eventDate.after(lastRequestDate))) {
          lastRequestDate = eventDate;
        } else if (VatRegistrationOperationEnum.INIS_RESPONSE_RECEIVED.equals(vatEvent.getOperation()) &&
            (lastResponseDate == null || eventDate.after(lastResponseDate))) {
          lastResponseDate = eventDate;
        }
      }
      return lastRequestDate != null && (lastResponseDate == null || lastResponseDate.before(lastRequestDate));
    }
    return false;
  }

  /**
   * Returns false only for VAT_DECLARATION_AUTO; the view item, the print item and double-click
   * all use this test.
   */
  private boolean isDeclarationViewApplicable(FnoSearchResultItem fnoSearchResultItem) {
    return !(DocumentKind.VAT_DECLARATION_AUTO
        .equals(fnoSearchResultItem.getDocKind()));
  }

  /**
   * This narrows the states set by setMenuItemsAvailability using the current account's function
   * permissions.
   */
  private void checkPermissions() {
    itemUnReg.setEnabled(itemUnReg.isEnabled() && SecurityContext.getInstance()
        .checkPermission(FunctionCodeEnum.R_VAT_REG_DECISION));
    itemUnregReject.setEnabled(itemUnReg.isEnabled() && SecurityContext.getInstance()
        .checkPermission(FunctionCodeEnum.R_VAT_REG_REQUEST_PROCESS));
  }



  @Override
  protected void restoreDefaultData() {
    // A fresh parameters object replaces the old one, and the control listeners call getData() on
    // every event, so they write into the new object.
    data = new FnoSearchParameters();
    restoreDefaultData(data);
  }

  @Override
  protected void initData() {
    // The combos built later by createPanel read the maps filled here, so this method must run
    // first.
    data = new FnoSearchParameters();
    employeeReceipients = FnoSearchHelper.getFnoReceiptorNamesUnsec();
    String root = null;
    AccountLite currentAccount = SecurityContext.getInstance().getCurrentAccount();
    // Without a current account the root code stays null, and the department list is requested
    // with that null root.
    if (currentAccount!= null){
      root = currentAccount.getTaxDepartment().getDepartmentCode();
    }
    taxCommitteis = TaxPayerHelper.getTaxDepartments(root);
    // Inserting at index 0 needs a modifiable list from getTaxDepartments; an unmodifiable list
    // would throw UnsupportedOperationException.
    taxCommitteis.add(0, TaxDepartmentLite.ALL);

    fillFnoCodes();
    fillDocTypes();
    fillDocSenders();
  }

  private void fillFnoCodes() {
    // An EnumMap iterates in DocumentKind declaration order, not insertion order, so that order
    // decides how the combo lists its entries.
    documentKinds = new EnumMap<>(DocumentKind.class);
    documentKinds.put(DocumentKind.ALL, DesktopKeyHolder.FNOSEARCHDIALOGCONST_ALL);
    documentKinds.put(DocumentKind.VAT_DECLARATION, DesktopKeyHolder.FNOSEARCHDIALOGCONST_STATEMENT);
    documentKinds.put(DocumentKind.VAT_RESOLUTION, DesktopKeyHolder.FNOSEARCHDIALOGCONST_DECISION);
    documentKinds.put(DocumentKind.VAT_RESOLUTION_AUTO, DesktopKeyHolder.FNOSEARCHDIALOGCONST_AUTODECISION);
    documentKinds.put(DocumentKind.VAT_DECLARATION_AUTO, DesktopKeyHolder.FNOSEARCHDIALOGCONST_INIS);
  }

  private void fillDocTypes() {
    // A LinkedHashMap keeps insertion order, so the ALL entry comes first and the doc types follow
    // in the order they are put here.
    docTypes = new LinkedHashMap<>();
    docTypes.put("", DesktopKeyHolder.FNOSEARCHDIALOGCONST_ALL);
    docTypes.put(VatPayerDocTypeEnum.REQUEST_REG.name(), DesktopKeyHolder.VATPAYERDOCTYPE_REQUEST_REG);
    docTypes.put(VatPayerDocTypeEnum.REQUEST_CANCEL.name(), DesktopKeyHolder.VATPAYERDOCTYPE_REQUEST_CANCEL);
    docTypes.put(VatPayerDocTypeEnum.REQUEST_REPLACE.name(), DesktopKeyHolder.VATPAYERDOCTYPE_REQUEST_REPLACE);
    docTypes.put(VatPayerDocTypeEnum.DECISION_NOT_FILL_REPORT.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_NOT_FILL_REPORT);
    docTypes.put(VatPayerDocTypeEnum.DECISION_NOT_ON_PLACE.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_NOT_ON_PLACE);
    docTypes.put(VatPayerDocTypeEnum.DECISION_FAKE_FIRM.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_FAKE_FIRM);
    docTypes.put(VatPayerDocTypeEnum.DECISION_INVALID_REGISTRATION.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_INVALID_REGISTRATION);
    docTypes.put(VatPayerDocTypeEnum.DECISION_INACTIVE_REREGISTRATION.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_INACTIVE_REREGISTRATION);
    docTypes.put(VatPayerDocTypeEnum.DECISION_TERMINATION_OF_ACTIVITY.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_TERMINATION_OF_ACTIVITY);
    docTypes.put(VatPayerDocTypeEnum.DECISION_LACK_EXCEEDING.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_LACK_EXCEEDING);
    docTypes.put(VatPayerDocTypeEnum.DECISION_HEAD_IS_INCOMPETENT_OR_MISSING.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_HEAD_IS_INCOMPETENT_OR_MISSING);
    docTypes.put(VatPayerDocTypeEnum.DECISION_HEAD_IS_DEAD_MORE_THAN_6_MONTHS.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_HEAD_IS_DEAD_MORE_THAN_6_MONTHS);
    docTypes.put(VatPayerDocTypeEnum.DECISION_HEAD_CONVICTED_ON_ARTS_192_216_217_222.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_HEAD_CONVICTED_ON_ARTS_192_216_217_222);
    docTypes.put(VatPayerDocTypeEnum.DECISION_HEAD_CONVICTED_ON_ARTS_216_238_240_245.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_HEAD_CONVICTED_ON_ARTS_216_238_240_245);
    docTypes.put(VatPayerDocTypeEnum.DECISION_HEAD_IS_WANTED.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_HEAD_IS_WANTED);
    docTypes.put(VatPayerDocTypeEnum.DECISION_HEAD_IS_FOREIGNER_OR_HOMELESS.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_HEAD_IS_FOREIGNER_OR_HOMELESS);
    docTypes.put(VatPayerDocTypeEnum.DECISION_HEAD_IS_INACTIVE.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_HEAD_IS_INACTIVE);
    docTypes.put(VatPayerDocTypeEnum.DECISION_HEAD_IS_HEAD_INACTIVE.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_HEAD_IS_HEAD_INACTIVE);
    docTypes.put(VatPayerDocTypeEnum.DECISION_INACTIVE_ON_ARTS_579.name(), DesktopKeyHolder.VATPAYERDOCTYPE_DECISION_INACTIVE_ON_ARTS_579);
  }

  private void fillDocSenders() {
    // As an EnumMap, the sender combo follows DocumentSender declaration order.
    documentSenders = new EnumMap<>(DocumentSender.class);
    documentSenders.put(DocumentSender.ALL, DesktopKeyHolder.FNOSEARCHDIALOGCONST_ALL);
    documentSenders.put(DocumentSender.AUTO, DesktopKeyHolder.FNOSEARCHDIALOGCONST_SOURCE_SYSTEM);
    documentSenders.put(DocumentSender.KNP, DesktopKeyHolder.FNOSEARCHDIALOGCONST_SOURCE_KNP);
    documentSenders.put(DocumentSender.BY_NI, DesktopKeyHolder.FNOSEARCHDIALOGCONST_SOURCE_NI);
    documentSenders.put(DocumentSender.EGOV, DesktopKeyHolder.FNOSEARCHDIALOGCONST_SOURCE_EGOV);
  }

  @Override
  protected void restoreDefaultData(AbstractVatSearchParameters data) {
    // The controls are reset to the values in data, which needs createPanel to have built them
    // already.
    super.restoreDefaultData(data);
    receiptDate.setStartDate(initStartDate);
    receiptDate.setEndDate(initEndDate);
    FnoSearchParameters d = (FnoSearchParameters) data;
    documentKindControl.setSelectedIndexedItem(d.getDocumentKind());
    // A null tax committee is shown as the ALL entry, because the combo's list always contains
    // ALL.
    TaxDepartmentLite taxCommitteeName =
            d.getTaxCommittee() != null ? d.getTaxCommittee() : TaxDepartmentLite.ALL;
    taxCommiteeControl.setSelectedIndexedItem(taxCommitteeName);
    employeeReceipientControl.setSelectedIndexedItem(d.getReceiptorId());
    docStatusControl.setSelectedIndexedItem(d.getDocumentStatus());
    docTypeControl.setSelectedIndexedItem(d.getDocType());
    docSenderControl.setSelectedIndexedItem(d.getDocumentSender());
  }

  @Override
  protected void doubleClick(MouseEvent e) {
    // A double-click opens the same view as the menu item, but only for rows where viewing is
    // allowed.
    int selectedRow = resultTable.getSelectedRow();
    if (selectedRow > -1){
      FnoSearchResultItem item = tableModel.getItem(selectedRow);
      if (isDeclarationViewApplicable(item)) {
        getDeclarationViewListener().actionPerformed(new ActionEvent(e.getSource(), e.getID(), "open"));
      }

    }
  }

  @Override
  protected ZwPanel createPanel() {
    // The build order matters: initEmployeePanel and initFnoComponents create employeePanel and
    // fnoPanel, and initSortPanel wraps the settings panel that initSearchSettingPanel creates.
    initPayerTypeGroup();
    initCommonGroup();
    initEmployeePanel();
    initFnoComponents();

    initSearchSettingPanel();
    getSearchSettingPanel().setFixWidth(60);
    getSearchSettingPanel().setResKey(AppKeyHolder.RESULT_ROW_COUNT2);
    initSortPanel();
    createSearchButtonsPanel();
    ZwBox vbox = ContainerFactory.box(false, false);
    vbox.add(getPayerLawyerTypePanel());
    vbox.add(getCommonDataPanel());
    vbox.add(fnoPanel);
    vbox.add(employeePanel);
    vbox.strut(20);
    vbox.add(sortPanel);
    vbox.strut();
    vbox.add(getSearchButtonsPanel());
    vbox.strut();
    return vbox;
  }


  @Override
  protected void saveLog(Long type, ResourceKeyHolder addInfo, int count) {
    // Every print of the result list is logged under PRINT_INPUT_DOCUMENT_LIST with the current
    // search description.
    logDelegate.saveRegNdsAction(null, RegNdsActionType.PRINT_INPUT_DOCUMENT_LIST, null, null, null, SecurityContext.getInstance().getCurrentAccount().getId(),data.getDescription());
  }

  /**
   * Builds the doc type, tax committee, receptor and sender combos and the document number field,
   * and lays them out as three rows in employeePanel.
   */
  private void initEmployeePanel() {
    docTypeControl =
                    ZFactory.labeledCombo(
                            DesktopKeyHolder.FNOSEARCHPAGE_DOC_TYPE, docTypes);
    docTypeControl.setFixWidth(1100);
    docTypeControl.label().setFixWidth(150);
    showComboBoxTips(docTypes, docTypeControl);
    docTypeControl.addActionListener(
            new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent e) {
                getData()
                        .setDocType((String) docTypeControl.getSelectedIndexedItem());
              }
            });
    // The initial selection is taken from the search parameters, so the control matches the
    // parameters from the start.
    docTypeControl.setSelectedIndexedItem(getData().getDocType());

    taxCommiteeControl =
            ZFactory.labeledCombo(ERegKeyHolder.LABEL_TAX_COMMITTEE, taxCommitteis);
    showComboBoxTips(taxCommitteis, taxCommiteeControl);
    taxCommiteeControl.addActionListener(
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            // The tax committee combo is backed by a list, so the selected item is the
            // TaxDepartmentLite itself, while the map-backed combos return the selected key.
            getData()
                .setTaxCommittee((TaxDepartmentLite) taxCommiteeControl.getSelectedItem());
          }
        });
    taxCommiteeControl.setFixWidth(EMPLOYEE_RECEIPIENT_CONTROL_LABEL_WIDTH);
    // The label width works out to 250 - 100 = 150, the same as the other labels in this panel.
    taxCommiteeControl.label().setFixWidth(EMPLOYEE_RECEIPIENT_CONTROL_LABEL_WIDTH - 100);
    TaxDepartmentLite taxCommitteeName =
        getData().getTaxCommittee() != null ? getData().getTaxCommittee() : TaxDepartmentLite.ALL;
    taxCommiteeControl.setSelectedIndexedItem(taxCommitteeName);

    employeeReceipientControl =
        ZFactory.labeledCombo(AppKeyHolder.RECEIPTOR_FIO, employeeReceipients);
    employeeReceipientControl.setFixWidth(EMPLOYEE_RECEIPIENT_CONTROL_WIDTH);
    employeeReceipientControl.label().setFixWidth(EMPLOYEE_RECEIPIENT_CONTROL_LABEL_WIDTH);
    employeeReceipientControl.addActionListener(
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            // Both the receptor id (the map key) and the displayed name are stored, keeping the
            // two in step in the parameters.
            getData().setReceiptorId((Long) employeeReceipientControl.getSelectedIndexedItem());
            getData().setReceiptorName(
                (String) employeeReceipientControl.combo().getSelectedIndexedDesc()
            );
          }
        });
    employeeReceipientControl.setSelectedIndexedItem(getData().getReceiptorId());

    docSenderControl =
                    ZFactory.labeledCombo(
                            DesktopKeyHolder.FNOSEARCHPAGE_SOURCE, documentSenders);
    docSenderControl.label().setFixWidth(150);
    showComboBoxTips(documentSenders, docSenderControl);
    docSenderControl.addActionListener(
            new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent e) {
                getData()
                        .setDocumentSender(
                                (DocumentSender) docSenderControl.getSelectedIndexedItem());
              }
            });
    docSenderControl.setSelectedIndexedItem(getData().getDocumentSender());

    docNumberControl = ZFactory.labeledTextField(DesktopKeyHolder.FNOSEARCHPAGE_NUMBER);
    // Register numbers longer than MAX_LENGTH_REGISTER_NUMBER (20) characters fail validation.
    docNumberControl
            .textField()
            .addValidators(
                    ValidatorFactory.getInstance()
                            .getMaxLengthValidator(MAX_LENGTH_REGISTER_NUMBER, false));
    docNumberControl
            .textField()
            .addCaretListener(
                    new CaretListener() {
                      @Override
                      public void caretUpdate(CaretEvent e) {
                        // Blank input, including whitespace only such as "  ", becomes null; any
                        // other text is stored untrimmed, so " 12 " stays " 12 ".
                        String temp = ((JTextField) e.getSource()).getText();
                        getData()
                                .setDocumentNumber(temp != null ? (temp.trim().length() == 0 ? null : temp) : null);
                      }
                    });

    ZwBox docNumberBox = ContainerFactory.box(true, false);
    docNumberBox.strut(5);
    docNumberBox.add(docSenderControl);
    docNumberBox.strut();
    docNumberBox.add(docNumberControl);


    ZwBox lpanel = ContainerFactory.box(true, false);
    lpanel.strut(5);
    lpanel.add(taxCommiteeControl);
    lpanel.strut();
    lpanel.add(employeeReceipientControl);

    ZwBox typeDocBox = ContainerFactory.box(true, false);
    typeDocBox.strut(5);
    typeDocBox.add(docTypeControl);


    employeePanel = ContainerFactory.box(false, false);
    employeePanel.strut(5);
    employeePanel.add(lpanel);
    employeePanel.strut(5);
    employeePanel.add(typeDocBox);
    employeePanel.strut(5);
    employeePanel.add(docNumberBox);
  }
  /**
   * Builds one tooltip per map value, resolved through the bundle, in the map's iteration order.
   */
  public void showComboBoxTips(Map<?, ResourceKeyHolder> holder, ZLabeledCombo comboBox){
    ArrayList<String> tips = new ArrayList<>();
    List<ResourceKeyHolder> fc = new ArrayList<>(holder.values());
    for (ResourceKeyHolder rk: fc  ) {
      tips.add(GuiBundleHolder.getMessage(rk));
    }
    renderComboBox(tips, comboBox);
  }

  /**
   * For the department list, each tooltip is the department's toString, in list order.
   */
  public void showComboBoxTips(List<TaxDepartmentLite> holder, ZLabeledCombo comboBox){
    ArrayList<String> tips = new ArrayList<>();
    for (TaxDepartmentLite tdl: holder) {
      tips.add(tdl.toString());
    }
    renderComboBox(tips, comboBox);
  }

  private void renderComboBox(ArrayList<String> tips, ZLabeledCombo comboBox){
    ComboBoxToolTipRenderer renderer = new ComboBoxToolTipRenderer();
    comboBox.combo().getComboBox().setRenderer(renderer);
    // The renderer gets its own copy of the list, so later changes to the caller's list do not
    // reach it.
    renderer.setTooltips(new ArrayList<>(tips));
  }

  /** Заполнить компоненты для поиска ЭО. */
  private void initFnoComponents() {
    // Builds fnoPanel as one row: document kind, status and receipt period.
    documentKindControl =
            ZFactory.labeledCombo(AppKeyHolder.DOC_KIND, documentKinds);
    documentKindControl.label().setFixWidth(DOC_KIND_WIDTH);
    showComboBoxTips(documentKinds, documentKindControl);
    documentKindControl.addActionListener(
            new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent e) {
                getData()
                    .setDocumentKind(
                        (DocumentKind) documentKindControl.getSelectedIndexedItem());
              }
            });
    documentKindControl.setSelectedIndexedItem(getData().getDocumentKind());

    fnoPanel = ContainerFactory.box(true, false);
    fnoPanel.strut(5);

    fnoPanel.add(documentKindControl);

    // As an EnumMap, the status combo lists entries in DocumentStatus declaration order,
    // regardless of ALL being put last here.
    EnumMap<DocumentStatus, ResourceKeyHolder> statusDescription =
        new EnumMap<>(DocumentStatus.class);
    statusDescription.put(DocumentStatus.ACCEPTED, DesktopKeyHolder.FNOSEARCHPAGE_STATUS_ACCEPTED);
    statusDescription.put(DocumentStatus.PROCESSED_BY_NK, DesktopKeyHolder.FNOSEARCHPAGE_STATUS_PROCESSED);
    statusDescription.put(DocumentStatus.REQUEST_SENT, DesktopKeyHolder.FNOSEARCHPAGE_STATUS_INIS_REQUEST_SENT);
    statusDescription.put(DocumentStatus.REJECTED, DesktopKeyHolder.FNOSEARCHPAGE_STATUS_REJECTED);
    statusDescription.put(DocumentStatus.REFUSED, DesktopKeyHolder.FNOSEARCHPAGE_STATUS_REGISTRATION_REFUSED);
    statusDescription.put(DocumentStatus.INVALID_REG, DesktopKeyHolder.FNOSEARCHPAGE_STATUS_INVALID_REG);
    statusDescription.put(DocumentStatus.ALL, DesktopKeyHolder.FNOSEARCHDIALOGCONST_ALL);

    docStatusControl =
            ZFactory.labeledCombo(DesktopKeyHolder.FNOSEARCHDIALOGCONST_LABEL_STATUS, statusDescription);
    // Unlike the other combos, the selection is set before the listener is added, so this initial
    // selection is not passed through the listener.
    docStatusControl.setSelectedIndexedItem(getData().getDocumentStatus());
    docStatusControl.addActionListener(
        new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            getData().setDocumentStatus((DocumentStatus) docStatusControl.getSelectedIndexedItem());
          }
        });

    fnoPanel.strut();
    fnoPanel.add(docStatusControl);

    initReceiptDate();
    fnoPanel.strut();
    fnoPanel.add(receiptDate);
  }

  /** Инициализировать периоды поиска для ЭО. */
  private void initReceiptDate() {

    // The default period is built by DateUtil from the current time, and the start and end dates
    // are captured so restoreDefaultData can return to them.
    receiptDate =
        new ZDatePeriod(
                DesktopKeyHolder.FNOSEARCHDIALOGCONST_LABEL_ACCEPTDATE,
            DateUtil.sliceToMonth(new Date(System.currentTimeMillis())),
            DateUtil.sliceToEndDate(new Date(System.currentTimeMillis())));
    initStartDate = receiptDate.getStartDate();
    receiptDate.getStartDateChooser().addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        getData().setFromDate(receiptDate.getStartDate());
      }
    });
    // The chooser listeners fire only on change, so the starting dates are also written to the
    // parameters directly.
    getData().setFromDate(receiptDate.getStartDate());
    receiptDate.getEndDateChooser().addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        getData().setToDate(receiptDate.getEndDate());
      }
    });
    initEndDate = receiptDate.getEndDate();
    getData().setToDate(receiptDate.getEndDate());
    // dateValidator comes from the superclass, and find() checks the period through
    // validateDatePeriods before searching.
    receiptDate.addValidators(dateValidator);
    receiptDate.setFixWidth(405);
  }

  private void initSortPanel() {
    sortPanel = ContainerFactory.box(false, false);
    sortPanel.setResKey(DesktopKeyHolder.FNOSEARCHPAGE_LABEL_SORTING);
    rowCountBox = ContainerFactory.box(true, false);
    rowCountBox.add(getSearchSettingPanel());
    sortPanel.add(rowCountBox);
  }

  @Override
  protected void addPrintParameters(HashMap<String, Object> params) {
    // This needs a current account with a tax department; POST carries the account's full name and
    // TAX_DEP_NAME its department's Russian name.
    AccountLite account = SecurityContext.getInstance().getCurrentAccount();
    params.put("POST", account.getFullname());
    params.put("TAX_DEP_NAME", account.getTaxDepartment().getDepartmentRusName());

    params.put("PRINT_DATE_TIME", new SimpleDateFormat("dd.MM.yyyy / HH:mm").format(new Date()));
    // rowCount is the number of rows in the table model, not the fullRowCount returned by the
    // search.
    params.put("rowCount", tableModel.getRowCount());
    params.put("searchParams", (getSearchDescription() == null ? "" : getSearchDescription()));

  }

  @Override
  protected String getReportFile(PayerSearchParameters.CertificateStatus status) {
    // Worked example: a nine-column model in Russian gives
    // reports/FnoSearchResultReportNO_RU.jrxml, while an eleven-column model in Kazakh gives
    // reports/FnoSearchResultReport_KZ.jrxml. Any language other than LANG_RUS uses the _KZ
    // report.
    boolean isRussian =
        SecurityContext.getInstance().getCurrentSetting().getLangType() == SettingLangTypeEnum.LANG_RUS;
    return REPORT_DEFINITION_FILE + (tableModel.getColumnCount() == TD_CODE ? REPORT_NO_SUFF : "") +
        (isRussian ? REPORT_RU : REPORT_KZ) + REPORT_DEFINITION_EXT;
  }

  @Override
  public AbstractVatSearchParameters getSearchParameters(){
    return data;
  }

  @Override
  protected ZAbstractTableModel<FnoSearchResultItem> createTableModel() {
    return new VatDeclarationTableModel();
  }

  /**
   * Follows the chain register number → DocumentLight → FnoData → FNO definition from the local
   * DB; when any step comes back empty or fails, an error is shown and nothing is printed.
   */
  private ActionListener getPrintDeclarationListener() {
    return new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        int selRow = resultTable.getSelectedRow();
        String docRegNumber = tableModel.getItem(selRow).getDocumentRegId();
        JDialog dialog = new JDialog(AbstractSonoClient.getApplicationFrame());
        dialog.setTitle(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_PRINT_FNO));
        dialog.setModal(true);
        DocumentLight document = dataDelegate.findDocumentLightByRegisterNumber(docRegNumber);
        String errorText = GuiBundleHolder.getMessage(DesktopKeyHolder.PRINTDECLARATIONLISTENER_ERR_FNO_DATA,
            docRegNumber);
        if (document == null) {
          showErrorMessage(errorText);
          return;
        }
        FnoData fnoData;
        try {
          // The second argument is false, as in the view listener.
          fnoData = dataDelegate.findFnoDataByDocId(document.getId(), false);
        } catch (BusinessException ex) {
          showErrorMessage(ex.getMessage());
          return;
        }
        if (fnoData == null) {
          showErrorMessage(errorText);
          return;
        }
        FNO fno = delegate.getFnoFromLocalDB(fnoData.getCode(), fnoData.getVersion(), Localizations.getCurrentLocalization());
        if (fno == null) {
          showErrorMessage(GuiBundleHolder.getMessage(DesktopKeyHolder.PRINTDECLARATIONLISTENER_ERR_FNO, docRegNumber));
          return;
        }
        // The print dialog is initialised in the order static components, dynamic components,
        // data, and is then placed in the modal dialog.
        FnoPrintDialog printDialog = new FnoPrintDialog(dialog, fno, fnoData);
        printDialog.initStaticComponents();
        printDialog.initDynamicComponents();
        printDialog.initData();
        dialog.add(printDialog.getPanel());
        dialog.setSize(new Dimension(300, 200));
        GuiUtils.centerAndShow(dialog);

        // Save log
        Long operationType = null;
        if (FnoCodeEnum.REQ_VAT_FNO.getCode().equals(fnoData.getCode())) {
          operationType = RegNdsActionType.PRINT_TAX_ANNOUNCEMENT;
        }
        if (FnoCodeEnum.RES_VAT_DISMS.getCode().equals(fnoData.getCode())) {
          operationType = RegNdsActionType.PRINT_DECISION_ON_REMOVAL_REGISTRATION;
        }
        // This local delegate hides the page's logDelegate field inside the listener.
        FnoActionJournalDelegateImpl logDelegate = new FnoActionJournalDelegateImpl();
        logDelegate.saveRegNdsAction(document.getPayerRnn(), operationType,
            document.getId(), null, null, SecurityContext.getInstance().getCurrentAccount().getId(),
           ADD_INFO_STRING + document.getRegisterNumber());
      }

      private void showErrorMessage(String msg) {
        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
            msg, GuiBundleHolder.getMessage(DesktopKeyHolder.PRINTDECLARATIONLISTENER_ERR_TITLE), JOptionPane.ERROR_MESSAGE);
      }
    };
  }

  /**
   * Обработчик для просмотра отказа в отмене регистрации плательщика НДС.
   *
   * @return обработчик события.
   */
  private ActionListener getPrintUnregRejectListener() {
    // Opens the first deregistration decision notification linked to the selected document; if the
    // document has none, nothing happens.
    return new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        int selRow = resultTable.getSelectedRow();
        FnoSearchResultItem item = tableModel.getItem(selRow);
        String currentDocNumber = item.getDocumentRegId();
        // The document is located again by register number, instead of using the row's document
        // id.
        Long documentId = dataDelegate.findDocumentLightIdByRegisterNumber(currentDocNumber);
        if (documentId == null) {
          showError(DOC_NOT_FOUND + currentDocNumber);
        } else {
          List<Long> notificationIdsByDocIds = notificationDelegate
              .findNotificationIdsByDocIds(VatUnregDecision.class,
                  documentId);
          if (notificationIdsByDocIds != null && !notificationIdsByDocIds.isEmpty()) {
            ZShowPageEvent event = new ZShowPageEvent(e, "");
            event.setIndex(8);
            InternalNotificationObject io =
                new InternalNotificationObject(notificationIdsByDocIds.get(0));
            event.setSendObject(io);
            getShowPageListener().showPage(event);
          }
        }
      }
    };
  }

  private void showError(String message) {
    JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
        message,
        GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHPAGE_ERROR_TITLE),
        JOptionPane.ERROR_MESSAGE);
  }

  /**
   * After the inactivity request call returns, a confirmation message is shown.
   */
  private ActionListener getRequestActionListener() {
    return new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        int selRow = resultTable.getSelectedRow();
        FnoSearchResultItem item = tableModel.getItem(selRow);
        sendInisInactivityRequest(item.getRnn(), item.getInnBin(), item.getDocumentRegId());
        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
            GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_REQUEST_SENT),
            GuiBundleHolder.getMessage(DesktopKeyHolder.REGISTRATIONWINDOWCONST_TITLE_TAX_PAYERS_REGISTRATION),
            JOptionPane.INFORMATION_MESSAGE);
      }
    };

  }

  private void sendInisInactivityRequest(String rnn, String iinBin, String registerNumber) {
    vatRegDelegate.sendPayerInactivityRequest(rnn, iinBin, registerNumber);
  }

  /**
   * Обработчик для отклонения заявления на отмену регистрации плательщика НДС.
   *
   * @return обработчик события.
   */
  private ActionListener getUnregDeclineActionListener() {
    // After a successful decline the search runs again, so the row shows its new status; when a
    // BusinessException occurs, only the error is shown and the table is not refreshed.
    return new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        int selRow = resultTable.getSelectedRow();
        FnoSearchResultItem resultItem = tableModel.getItem(selRow);
        String docRegNumber = resultItem.getDocumentRegId();
        String rnn = resultItem.getRnn();
        try {
          TaxPayerHelper.declineUnregVatRequest(rnn, docRegNumber);
          find();
          JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
              GuiBundleHolder.getMessage(DialogsKeyHolder.DECLINE_ALLRIGHT),
              GuiBundleHolder
                  .getMessage(DesktopKeyHolder.DECLINEACTIONLISTENER_UNREG_DECLINEDIALOG_SETTITLE),
              JOptionPane.INFORMATION_MESSAGE);
        } catch (BusinessException ex) {
          showError(ex.getMessage());
        }
      }
    };
  }

  /**
   * Обработчик для просмотра декларации НДС.
   *
   * @return обработчик события.
   */
  @SuppressWarnings("squid:S1188")
  private ActionListener getDeclarationViewListener() {
    // Resolves the selected row to its FnoData and FNO definition, then opens the declaration or
    // resolution view page and logs the view.
    return new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        int selRow = resultTable.getSelectedRow();
        FnoSearchResultItem item =
            tableModel.getItem(selRow);
        String currentDocNumber =
            item.getDocumentRegId();
        Long documentId = dataDelegate.findDocumentLightIdByRegisterNumber(currentDocNumber);
        // Each failed lookup shows a plain message and stops, so no page is opened and nothing is
        // logged.
        if (documentId == null) {
          JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
              DOC_NOT_FOUND + currentDocNumber);
        } else {

          FnoData fnoData;
          try {
            fnoData = dataDelegate.findFnoDataByDocId(documentId, false);
          } catch (BusinessException e) {
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
              e.getMessage());
            return;
          }

          if (fnoData == null) {
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                DOC_NOT_FOUND + " " + currentDocNumber);
            return;
          }

          FNO fno =
              delegate.getFnoFromLocalDB(fnoData.getCode(), fnoData.getVersion(),
                  Localizations.getCurrentLocalization());

          if (fno != null) {
            ZShowPageEvent event =
                new ZShowPageEvent(ae, "view_ee_decl");
            event.setIndex(5);

            RegistrationInteractionObject io = new RegistrationInteractionObject();


            // Documents with this FNO code open the declaration page; every other code opens the
            // resolution page.
            if(fnoData.getCode().equals("342.00")) {
              io.setPageName(ERegistrationKeyHolder.VAT_VIEW_DECLARATION);
            } else {
              io.setPageName(ERegistrationKeyHolder.VAT_VIEW_RESOLUTION);
            }

            io.setFno(fno);
            io.setFnoData(fnoData);
            event.setSendObject(io);
            getShowPageListener().showPage(event);

            // Save log
            Long operationType = null;
            if (FnoCodeEnum.REQ_VAT_FNO.getCode().equals(fnoData.getCode())) {
              operationType = RegNdsActionType.VIEW_TAX_ANNOUNCEMENT;
            }
            if (FnoCodeEnum.RES_VAT_DISMS.getCode().equals(fnoData.getCode())) {
              operationType = RegNdsActionType.VIEW_OF_DECISION_ON_REMOVAL_REGISTRATION;
            }

            FnoActionJournalDelegateImpl logDelegate = new FnoActionJournalDelegateImpl();
            logDelegate.saveRegNdsAction(fnoData.getDocument().getPayerRnn(), operationType,
                fnoData.getDocument().getId(), null, null,
                SecurityContext.getInstance().getCurrentAccount().getId(),
                ADD_INFO_STRING + fnoData.getDocument().getRegisterNumber());
          } else {
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                DOC_NOT_FOUND + fnoData.getCode());
          }
        }
      }
    };
  }

  /**
   * Opens the action journal page for the selected document's id and then logs that the journal
   * was viewed.
   */
  private ActionListener getFnoActionJournalListener() {
    return new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent ae) {
        int selRow = resultTable.getSelectedRow();
        String currentDocNumber =
            tableModel.getItem(selRow).getDocumentRegId();
        String rnn = tableModel.getItem(selRow).getRnn();
        Long documentId = dataDelegate
            .findDocumentLightIdByRegisterNumber(currentDocNumber);
        if (documentId == null) {
          JOptionPane.showMessageDialog(AbstractSonoClient
                  .getApplicationFrame(),
              DOC_NOT_FOUND + currentDocNumber);
        } else {
          final String ACTION = "LOG_JOURNAL_VIEW";
          LoggerInteractionObject loggerInteractionObject = new LoggerInteractionObject();
          loggerInteractionObject.setFnoId(documentId);
          // The event source is the listener itself rather than a component.
          ZShowPageEvent event = new ZShowPageEvent(this,
              ACTION);
          event.setIndex(6);
          event.setSendObject(loggerInteractionObject);
          getShowPageListener().showPage(event);
          logViewActionJournal(currentDocNumber);
        }
      }
    };
  }
  /**
   * A non-empty register number is logged as the label, a space, a colon and the number, for
   * example label + " :" + "ABC123"; an empty or null number is logged with no extra text.
   */
  private void logViewActionJournal(String currentDocNumber) {
    if (!StringUtil.isEmptyString(currentDocNumber)) {
      StringBuilder addInfoBuilder = new StringBuilder();
      addInfoBuilder.append(GuiBundleHolder.getMessage(DesktopKeyHolder.FNO_SEARCH_PAGE_LOG_DOC_REG_NUMBER));
      addInfoBuilder.append(" ");
      addInfoBuilder.append(":");
      addInfoBuilder.append(currentDocNumber);
      logDelegate.saveRegNdsAction(null, RegNdsActionType.VIEW_OPERATION_JOURNAL, null, null, null, SecurityContext.getInstance().getCurrentAccount().getId(), addInfoBuilder.toString());
    } else {
      logDelegate.saveRegNdsAction(null, RegNdsActionType.VIEW_OPERATION_JOURNAL, null, null, null, SecurityContext.getInstance().getCurrentAccount().getId(), null);
    }
  }

  /**
   * Обработчик для одобрения заявления на отмену регистрации плательщика НДС.
   */
  private class ProcessDeclarationListener implements ActionListener {
    /**
     * Approves the selected deregistration request through TaxPayerHelper.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
      int selRow = resultTable.getSelectedRow();
      FnoSearchResultItem item = tableModel.getItem(selRow);
      try {
        TaxPayerHelper.processVatRequest(item.getDocumentId());
        JOptionPane.showMessageDialog(
            AbstractSonoClient.getApplicationFrame(),
            GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_PAYER_UNREGISTERED), "",
            JOptionPane.INFORMATION_MESSAGE);
      } catch (BusinessException ex) {
        JOptionPane.showMessageDialog(
            AbstractSonoClient.getApplicationFrame(), ex.getMessage(), "",
            JOptionPane.WARNING_MESSAGE);
      }
      // The search runs again after both success and failure, so the table always shows the
      // current status of the row.
      find();
    }
  }

  @Override
  protected void print() {
    // Nothing is printed until initTablePopupMenu has assigned the model.
    if (tableModel != null) {
      HashMap<String, Object> params = new HashMap<>();
      // Column captions are taken from the model, so the report headers follow whatever columns
      // the model has.
      for (int i = 0; i < tableModel.getColumnCount(); i++) {
        params.put(REPORT_COL_NAME + Integer.toString(i), tableModel.getColumnName(i));
      }
      addPrintParameters(params);
      saveLog(RegNdsActionType.PRINT_INPUT_DOCUMENT_LIST, DesktopKeyHolder.RESULT_LOG_PRINT, tableModel.getRowCount());
      // All parameters are filled before the printer is created; getReportFile ignores the status
      // argument, so null is passed.
      new JasperPrinter(new JRTableModelDataSource(tableModel), params, getReportFile(null));
    }
  }

}

/*
 * Builds and runs the form in which an inspector marks an outgoing declaration as confirmed,
 * rejected or not presented, and sends that mark to the TS facade. The constructor lays out the
 * panels inherited from DeclarationBaseProcessDialog, wires three radio buttons that switch the
 * sums box and the reason area on and off, and installs the save handler. Saving maps the selected
 * button to a DeclarationOperation, builds confirm or reject parameters from the form and the
 * current account, and calls processDeclaration. A NOTIFICATION Synchronization is created around
 * each call and removed only after a non-null result. For a refusal, the nested refusal dialog is
 * given this object as listener so it can request that sync.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.dialogs;

import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.SynchronizationDelegate;
import com.epam.sono.app.delegate.SynchronizationDelegateImpl;
import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.synchronization.Synchronization;
import com.epam.sono.business.entity.synchronization.SynchronizationParameters;
import com.epam.sono.business.entity.synchronization.SynchronizationType;
import com.epam.sono.business.entity.synchronization.parameters.NotificationParameter;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationNotificationProcessingResult;
import com.epam.sono.business.server.impl.ts2.restclient.dto.ProcessDeclarationResult;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationOperation;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationPresentType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationStatus;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.DeclarationConfirmParameters;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.DeclarationRejectParameters;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.DeclarationStoreParameters;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.ts.common.CommonUtil;
import com.epam.sono.desktop2.modules.ts.common.LogHelper;
import com.epam.sono.desktop2.modules.ts.journals.declarations.common.help.NotificationsCreationHelper;
import com.epam.sono.desktop2.modules.ts.ui.ErrorMessageDialog;
import com.epam.sono.desktop2.modules.ts2.guicommon.GuiDeclarationStatusEnum;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Acting as the refusal listener lets a sync requested by DeclarationMotivatedRefusalDialog be
 * stored in this instance and removed here after the reject call returns a result.
 */
public class DeclarationProcessDialog extends DeclarationBaseProcessDialog
    implements DeclarationMotivatedRefusalSyncListener {

  /**
   * Dialog size in pixels, applied in the constructor after all panels are added.
   */
  private static final int WIDTH = 610;
  private static final int HEIGHT = 640;

  /**
   * контейнер для всех компонент окна.
   */
  protected final ZwPanel contentPanel = ContainerFactory.box(false);
  // радио кнопки статусов.
  protected final ZwRadioGroup statusesGroup = new ZwRadioGroup();
  /**
   * The three buttons form statusesGroup, and getPreviousOperation maps the selected button's
   * resource key to a status, so the keys passed here decide which operation is sent.
   */
  private final ZwRadioButton approveRadioButton = ComponentFactory.radioButton(TSKeyHolder.DECLARATION_STATUS_PROCESSED_CONFIRMED);
  private ZwRadioButton declineRadioButton = ComponentFactory.radioButton(TSKeyHolder.DECLARATION_STATUS_PROCESSED_REJECTED);
  private ZwRadioButton nonAcceptedRadioButton = ComponentFactory.radioButton(TSKeyHolder.DECLARATION_STATUS_NOT_PRESENTED);
  //причина отклонения
  private final ZwTextArea declineReason = new ZwTextArea();
  //патерн для определения количества слов в причине отклонения
  private Pattern treeWordsPattern = Pattern.compile("\\S+\\s+\\S+\\s+\\S+");
  /**
   * Used only by the two notification-building methods at the end of the class.
   */
  private NotificationsCreationHelper notificationsHelper = new NotificationsCreationHelper();
  //декларация с просроченной датой
  private boolean isDateExpired;
  /**
   * Creates and removes the NOTIFICATION syncs around each processDeclaration call.
   */
  private SynchronizationDelegate syncDelegate;
  /**
   * Set by createMotivatedRefusalSync and reset to null by removeMotivatedRefusalSync; stays null
   * if the refusal dialog never calls back.
   */
  private Synchronization motivatedRefusalSync;

  /**
   * Создание окна отметки о обработке декларации
   */
  public DeclarationProcessDialog(DeclarationData declaration) {
    super(declaration);
    // Read once at construction; the save handler uses this cached flag to decide on the expiry
    // notice.
    isDateExpired = this.declaration.isDateExpired();
    syncDelegate = new SynchronizationDelegateImpl();

    // Postponed VAT is shown only when the F328 tax period is incomplete: either bound being null
    // makes the field visible.
    if ((declaration.getF328TaxPeriodStart() != null) && (declaration.getF328TaxPeriodEnd() != null)) {
      //при заданном периоде скрываем отсроченный НДС
      vatPostponed.setVisible(false);
    } else {
      vatPostponed.setVisible(true);
    }

    //формирование контейнера
    ZwBox emptyBox = ContainerFactory.box(false, true);
    // Strut-only boxes act as vertical spacers above and below additionalPanel.
    emptyBox.strut();

    contentPanel.add(emptyBox);

    contentPanel.add(additionalPanel);

    ZwBox emptyBox2 = ContainerFactory.box(false, true);
    emptyBox2.strut();
    contentPanel.add(emptyBox2);

    //первая кнопка о тметки исполнения
    ZwBox approveBox = ContainerFactory.box(false, true);
    // Approve starts selected, so a save without changes goes through the confirmation prompt and
    // saveMark.
    approveRadioButton.setSelected(true);
    statusesGroup.add(approveRadioButton);
    approveBox.add(approveRadioButton);

    approveBox.strut();
    //добавление панельки сумм
    approveBox.add(sumsBox);

    //заполняем данные из результирующей формы
    //по умолчанию активна кнопка Обработана, затем она если невозможо отработана, пользователь может указать невозможоность выпоолнения.
    approveRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Each time approve is chosen, autoComplete runs again on the declaration; the sums are
        // enabled and the reason area is locked.
        autoComplete(declaration);
        declineReason.setEnabled(false);
        sumsBox.setEnabled(true);
      }
    });

    contentPanel.add(approveBox);

    //серединка диалога с кнопками. Объяснительная, если неотработано
    ZwBox declineBox = ContainerFactory.box(false, true);

    ZwBox declineRadioButtons = ContainerFactory.box(true, false);
    declineRadioButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The rejected status takes no sums and no typed reason here; saveRejectMark opens a
        // separate refusal dialog instead.
        sumsBox.setEnabled(false);
        declineReason.setEnabled(false);
      }
    });
    statusesGroup.add(declineRadioButton);
    declineRadioButtons.add(declineRadioButton);

    statusesGroup.add(nonAcceptedRadioButton);
    nonAcceptedRadioButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Only the not-presented status enables the reason area, and validateForm then requires at
        // least three words in it.
        sumsBox.setEnabled(false);
        declineReason.setEnabled(true);
      }
    });
    declineRadioButtons.add(nonAcceptedRadioButton);
    declineBox.add(declineRadioButtons);

    declineBox.strut();

    declineBox.add(ComponentFactory.label(TSKeyHolder.DECLARATION_DECLINE_REASON));
    declineBox.strut();
    declineBox.add(new ZwScrollPane(declineReason));
    // Locked until not presented is chosen; line wrapping keeps long reasons within the scroll
    // pane width.
    declineReason.setEnabled(false);
    declineReason.setLineWrap(true);
    declineBox.strut();

    contentPanel.add(declineBox);

    setSaveButtonActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Base-class validation runs first; if it fails, nothing else happens, not even the expiry
        // notice.
        if (!declarationDataIsValid()) {
          return;
        }

        // The expiry message is informational only; saving continues after it is closed.
        if (isDateExpired) {
          JOptionPane.showMessageDialog(null,
              GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_PROCESSED_EXPIRED),
              "",
              JOptionPane.INFORMATION_MESSAGE
          );
        }

        //если отметки о неотработках не произведено, запрашиваем подтверждение для отметки о обработке. Удовлетворяем его
        //в случае ок
        if (!statusesGroup.getSelected().equals(declineRadioButton)) {
          // Approve and not presented both pass through a yes/no prompt and then saveMark, which
          // validates the form; any answer other than YES, including closing the prompt, abandons
          // the save. The rejected button skips the prompt and goes to saveRejectMark.
          if (JOptionPane.showConfirmDialog(dialog,
              GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_ACTION_MARK_CONFIRM),
              GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_ACTION_MARK_CONFIRM_TITLE),
              JOptionPane.YES_NO_OPTION
          )
              == JOptionPane.YES_OPTION
              ) {
            saveMark();
          }
        } else {
          saveRejectMark();
        }
      }
    });

    //добавление кнопок в контейнер
    contentPanel.add(buttonsBox);

    //обработка галки о невозможоности обработки
    if (declaration.getIntFlkErrorPresent()) {
      //если есть ошибка, то эту декларацию нельзя отреботтать, требуется ее отклонить не приняв.
      // То есть мы отключаем возможность для нажатия на верхнем сверху радиоконпке согласования, которая состоится при отсутсвтии ошибки
      approveBox.setEnabled(false);

      //Принудительно отметим декларнацию, как не обработанную.
      declineRadioButton.setSelected(true);

      // With a format-check error, approve is disabled, rejected is preselected and the error text
      // fills the locked reason area, from which fillRejectParameters later reads it; autoComplete
      // is skipped in this branch.
      declineReason.setEnabled(false);
      declineReason.setText(declaration.getIntFlkError());
    } else {
      autoComplete(declaration);
    }

    //добавление центра на диалог
    dialog.add(contentPanel.getJComponent());
    dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_MARK_DIALOG_TITLE));
    dialog.setSize(WIDTH, HEIGHT);
    addZwComponent(contentPanel);

    // The declared VAT and excise totals are copied into the sum fields after layout and
    // autoComplete; a null total leaves its field untouched.
    BigDecimal ndsSumAll = declaration.getIntNdsSumTotal();
    if (ndsSumAll != null) {
      vatSum.setText(ndsSumAll.toString());
    }

    BigDecimal exciseSumAll = declaration.getIntExciseSumTotal();
    if (exciseSumAll != null) {
      exciseSum.setText(exciseSumAll.toString());
    }
  }

  /**
   * хотя бы 3 слова
   */
  public boolean checkWordsCountGreaterThanCount(final String text) {
    // Returns true when the text contains at least three runs of non-whitespace separated by
    // whitespace, anywhere in it, because find is used instead of matches. For example, "goods not
    // found" gives true, while "goods missing", null or empty text give false.
    if (text == null || text.length() == 0) {
      return false;
    }
    Matcher matcher = treeWordsPattern.matcher(text);
    return matcher.find();
  }

  /**
   * Handles the approve and not-presented buttons. It returns silently when the selected status
   * maps to no operation or to one other than CONFIRM or TREAT_AS_NOT_PRESENTED; validation errors
   * are shown and stop the save before anything is sent.
   */
  private void saveMark() {
    DeclarationOperation operation = getPreviousOperation();
    if (operation == null) {
      return;
    }

    ErrorMessageDialog errors = validateForm();

    if (errors.hasErrors()) {
      errors.show();
      return;
    }
    ProcessDeclarationResult result = null;
    DeclarationStoreParameters parameters = null;
    // Confirm sends every sum field read during validateForm, the parent registration number, the
    // month period and the inspector's login, full name and position short name.
    if (operation == DeclarationOperation.CONFIRM) {
      DeclarationConfirmParameters declarationConfirmParameters = new DeclarationConfirmParameters();
      declarationConfirmParameters.setDeclarationId(declaration.getId());
      declarationConfirmParameters.setExciseSum(exciseSumNumber);
      declarationConfirmParameters.setExciseFreedSum(exciseFreedNumber);
      declarationConfirmParameters.setNdsFreedSum(vatFreedNumber);
      declarationConfirmParameters.setNdsPostponedSum(vatPostponedNumber);
      declarationConfirmParameters.setNdsReckonedSum(vatReckonedNumber);
      declarationConfirmParameters.setNdsSum(vatSumNumber);
      declarationConfirmParameters.setNdsWarrantyImportSum(vatWarrantyImportNumber);
      declarationConfirmParameters.setNdsConcessionImportSum(vatConcessionImportNumber);
      declarationConfirmParameters.setNdsSubsoilImportSum(vatSubsoilUserImportNumber);
      declarationConfirmParameters.setNdsOtherImportSum(vatOtherImportNumber);
      declarationConfirmParameters.setParentRegNumber(parentRegNumber.getText());
      declarationConfirmParameters.setTaxPeriodStart(getTaxPeriodStartDate());
      declarationConfirmParameters.setTaxPeriodEnd(getTaxPeriodEndDate());


      AccountLite account = SecurityContext.getInstance().getCurrentAccount();
      declarationConfirmParameters.setInspectorLogin(account.getLogin());
      declarationConfirmParameters.setInspectorFullName(account.getFullname());
      declarationConfirmParameters.setInspectorPosition(new GuidesDelegateImpl().getPositionById(account.getPositionId())
          .getShortName());

      parameters = declarationConfirmParameters;

    } else if (operation == DeclarationOperation.TREAT_AS_NOT_PRESENTED) {
      parameters = fillRejectParameters(operation);
    }
    if (parameters == null) {
      return;
    }

    // Here is created sync for the confirmation notification
    SynchronizationParameters params = createSyncParameters(true);
    // The sync is created before the server call with status CONFIRMED for both operations handled
    // here; it is removed only when both the sync and the result are non-null, after
    // completeProcessing.
    Synchronization sync = syncDelegate.createSync(params);

    result = SotoDelegate.getTSFacade().processDeclaration(parameters);

    if (sync == null || result == null) {
      return;
    }

    completeProcessing(result);
    syncDelegate.removeSync(sync.getId());

  }

  /**
   * Handles the rejected button. The refusal dialog opens only for REJECT on a paper declaration
   * in PAPER_RECEIVED, or for an electronic declaration in REGISTERED; in any other state, the
   * method does nothing and the main dialog stays open.
   */
  private void saveRejectMark() {
    DeclarationOperation operation = getPreviousOperation();
    if (operation == null) {
      return;
    }

    ProcessDeclarationResult result = null;

    //Если выбранно что неотработана
    if ((operation == DeclarationOperation.REJECT && declaration.getStatus() == DeclarationStatus.PAPER_RECEIVED)
        || (declaration.getPresentType() == DeclarationPresentType.ELECTRONIC && declaration.getStatus() == DeclarationStatus.REGISTERED)
        ) {

      DeclarationMotivatedRefusalDialog motivatedDialog = new DeclarationMotivatedRefusalDialog(declaration,
          parentRegNumber.getText(),
          getTaxPeriodStartDate(),
          getTaxPeriodEndDate()
      );
      // With this object as listener, the refusal dialog can call createMotivatedRefusalSync;
      // isSavedSuccessfully is read right after show returns, and only a successful save leads to
      // the reject call.
      motivatedDialog.setMotivatedRefusalSyncListener(this);
      motivatedDialog.show();

      if (motivatedDialog.isSavedSuccessfully()) {
        DeclarationRejectParameters parameters = fillRejectParameters(operation);
        result = SotoDelegate.getTSFacade().processDeclaration(parameters);
      }
      // The main dialog is hidden whether or not the refusal was saved; completeProcessing ignores
      // a null result, and the refusal sync is removed only when the server returned a result.
      dialog.setVisible(false);
      completeProcessing(result);
      if (result != null) {
        removeMotivatedRefusalSync();
      }
    }
  }

  /**
   * Builds NOTIFICATION sync parameters for this declaration, with a params text of the form
   * ACCOUNT_ID=id,DECL_STATUS=status, where the names and status use their enum string forms;
   * confirmed picks CONFIRMED, otherwise CONFIRM_REJECTED.
   */
  private SynchronizationParameters createSyncParameters(boolean confirmed) {
    SynchronizationParameters params = new SynchronizationParameters();
    params.setType(SynchronizationType.NOTIFICATION);
    params.setObjectId(declaration.getId());

    Long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
    DeclarationStatus status = (confirmed
        ? DeclarationStatus.CONFIRMED
        : DeclarationStatus.CONFIRM_REJECTED
    );

    // The account id goes to MessageFormat as a string so it is not formatted as a locale number;
    // passed as a Long, 12345 could become 12,345 and clash with the comma that separates the two
    // pairs.
    StringBuilder notifParams = new StringBuilder()
        .append(MessageFormat.format("{0}={1}", NotificationParameter.ACCOUNT_ID, accountId.toString()))
        .append(",")
        .append(MessageFormat.format("{0}={1}", NotificationParameter.DECL_STATUS, status));

    params.setParams(notifParams.toString());
    return params;
  }

  /**
   * Creates the sync for the motivated refusal notification.
   */
  @Override
  public void createMotivatedRefusalSync() {
    // Uses status CONFIRM_REJECTED and keeps the created sync so removeMotivatedRefusalSync can
    // delete it after the reject call.
    SynchronizationParameters params = createSyncParameters(false);
    motivatedRefusalSync = syncDelegate.createSync(params);
  }

  /**
   * The field is cleared after removal, so a second call does nothing.
   */
  private void removeMotivatedRefusalSync() {
    if (motivatedRefusalSync != null) {
      syncDelegate.removeSync(motivatedRefusalSync.getId());
      motivatedRefusalSync = null;
    }
  }

  /**
   * form data validation
   */
  private ErrorMessageDialog validateForm() {
    // Errors are collected for one status only; with the rejected button selected, the result has
    // no errors.
    ErrorMessageDialog errors = new ErrorMessageDialog();

    //проверяем, выбрана ли отметка - принять.
    if (statusesGroup.getSelected().equals(approveRadioButton)) {
      // fillInputData runs before the checks because they read vatSumNumber and exciseSumNumber,
      // which saveMark then sends.
      super.fillInputData();

      //если мы провеоли период, нажали на кнопку обработано. И нет сумм, выдаем ошибку
      if (declaration.getIntNdsSumTotal() != null && vatSumNumber == null) {
        // A sum is required only when the declaration carries the matching total; a null total
        // skips the check.
        errors.add(TSKeyHolder.DECLARATION_VAT_SUM, TSKeyHolder.VALIDATION_DECLARATION_VAT_SUM_IS_EMPTY);
      }

      //если мы провеоли период, нажали на кнопку обработано. И нет сумма акциза, выдаем ошибку
      if (declaration.getIntExciseSumTotal() != null && exciseSumNumber == null) {
        errors.add(TSKeyHolder.DECLARATION_EXCISE_SUM, TSKeyHolder.VALIDATION_DECLARATION_EXCISE_SUM_IS_EMPTY);
      }
    }
    //если мы активировали кнопку - результат не обработан.
    else if (statusesGroup.getSelected().equals(nonAcceptedRadioButton)) {
      if (StringUtil.isEmptyStringTrim(declineReason.getText())) {
        // The checks are independent, so blank text adds both this error and the word-count error
        // below.
        errors.add(TSKeyHolder.DECLARATION_DECLINE_REASON, TSKeyHolder.VALIDATION_BLANK);
      }
      //окошко описания причины должно быть не пустым и более двух слов в нем.
      if (!checkWordsCountGreaterThanCount(declineReason.getText())) {
        errors.add(TSKeyHolder.DECLARATION_DECLINE_REASON, TSKeyHolder.DECLARATION_ACTION_DECLINE_REASON_GREATER_TWO_WORDS);
      }
    }

    return errors;
  }

  /**
   * Shared by the not-presented path of saveMark and by saveRejectMark; the operation is stored as
   * given, and the reason is whatever the text area holds.
   */
  private DeclarationRejectParameters fillRejectParameters(DeclarationOperation operation) {
    DeclarationRejectParameters parameters = new DeclarationRejectParameters();
    parameters.setDeclarationId(declaration.getId());
    parameters.setOperation(operation);
    parameters.setParentRegNumber(parentRegNumber.getText());
    parameters.setRejectReason(declineReason.getText());
    parameters.setParentRegNumber(parentRegNumber.getText());

    parameters.setTaxPeriodStart(getTaxPeriodStartDate());
    parameters.setTaxPeriodEnd(getTaxPeriodEndDate());

    AccountLite account = SecurityContext.getInstance().getCurrentAccount();
    parameters.setInspectorLogin(account.getLogin());
    parameters.setInspectorFullName(account.getFullname());
    // A new GuidesDelegateImpl looks up the position on each call, and only its short name is
    // stored.
    parameters.setInspectorPosition(new GuidesDelegateImpl().getPositionById(account.getPositionId()).getShortName());

    return parameters;
  }

  /**
   * all processing steps.
   */
  private void completeProcessing(ProcessDeclarationResult result) {
    // Runs only for a non-null result without operation errors; it then passes the returned
    // declaration to the update callback, logs action code 6 for the document and hides the
    // dialog.
    if (result == null) {
      return;
    }

    // When processOperationErrors returns true, the callback, the log entry and the hiding are all
    // skipped.
    if (processOperationErrors(result.getErrors())) {
      return;
    }

    declarationUpdateCallback.update(result.getDeclaration());

    // save action in log
    LogHelper.saveTSAction(declaration.getDocId(),
        Long.valueOf(6L)
    );
    dialog.setVisible(false);
  }

  /**
   * метод выясняет тутущую операцию.
   */
  private DeclarationOperation getPreviousOperation() {
    // The selected button's resource key is turned into a status. A key with no status throws,
    // while a status outside the three below yields null, which both save methods treat as nothing
    // to do.
    final DeclarationStatus status = GuiDeclarationStatusEnum.getStatus(statusesGroup.getSelected().getResKey());

    if (status == null) {
      throw new IllegalArgumentException("Status cannot be null.");
    }
    if (DeclarationStatus.CONFIRM_REJECTED.equals(status)) {
      return DeclarationOperation.REJECT;
    } else if (DeclarationStatus.CONFIRMED.equals(status)) {
      return DeclarationOperation.CONFIRM;
    } else if (DeclarationStatus.NOT_PRESENTED.equals(status)) {
      return DeclarationOperation.TREAT_AS_NOT_PRESENTED;
    }

    return null;
  }

  private Date getTaxPeriodStartDate() {
    // Both combos must exist; the month's selected index is passed as it is, and the year is the
    // selected item's text parsed as an int. Start and end dates bracket that one month.
    if (monthCombo != null && yearCombo != null) {
      return CommonUtil.getFirstDateByMonthAndYear(monthCombo.getSelectedIndex(),
          Integer.parseInt(yearCombo.getSelectedItem().toString())
      );
    }
    return null;
  }

  private Date getTaxPeriodEndDate() {
    if (monthCombo != null && yearCombo != null) {
      return CommonUtil.getLastDateByMonthAndYear(monthCombo.getSelectedIndex(),
          Integer.parseInt(yearCombo.getSelectedItem().toString())
      );
    }
    return null;
  }

  private DeclarationNotificationProcessingResult createConfirmedNotification(ProcessDeclarationResult processingResult,
                                                                              DeclarationOperation operation) {

    // Gives a confirmation notification only for CONFIRM with a non-null result; otherwise null.
    if (DeclarationOperation.CONFIRM == operation && processingResult != null) {
      return notificationsHelper.createDeclarationConfirmedNotification(processingResult);
    }
    return null;
  }

  private DeclarationNotificationProcessingResult createMotivatedRefusalNotification(
      ProcessDeclarationResult processingResult) {
    // A null result gives null instead of a refusal notification.
    if (processingResult == null) {
      return null;
    }
    return notificationsHelper.createRefusalNotification(processingResult);
  }
}

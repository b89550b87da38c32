/*
 * Table model that lists suspension documents, one row per SuspensionDTO. populateRows keeps the
 * given list and clears the table. It then skips documents the suspension delegate reports as
 * cached and turns each remaining DTO into a row of display strings whose last cell is the
 * document id. That id column stays in the row data but is hidden by getColumnCount, and getDocId
 * and getDocByRowId read it back to map a row to its document. The EHD status and comment cells
 * both come from the main notification chosen by getMainStatus, and the status cell is normalized
 * through RENAMED_STATUSES.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.SuspensionDelegateImpl;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.DocumentDTO;
import com.epam.sono.business.entity.fnodata.EhdNotificationStatus;
import com.epam.sono.business.entity.fnodata.SuspensionDTO;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.enums.DebtStatusEnum;
import com.epam.sono.business.entity.reference.enums.EhdNotificationStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.monitoringlist.TaggedTableModelWithOrdinal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ApplicationTableModel extends TaggedTableModelWithOrdinal {

  private static final long serialVersionUID = 2177150165420302856L;
  /**
   * Created lazily by getSuspensionDelegateImpl and reused for every later row check.
   */
  private SuspensionDelegateImpl _suspensionDelegateImpl = null;
  /**
   * The list last passed to populateRows; getDocByRowId searches it, so it is null until
   * populateRows has run.
   */
  private List<SuspensionDTO> susList;

  private static final int ORDINAL_COLUMN_INDEX = -1;
  /**
   * Position of the document id cell, the twelfth and last value of each row built in
   * populateRows.
   */
  private static final int ID_COLUMN_INDEX = 11;
  /**
   * Position of the debt status cell in each row: index 8, after number, date, media, RNN, IIN,
   * tax office code, inspector and status.
   */
  public static final int ID_COLUMN_STATUS_DEBT = 8;

  private static final String[] COLUMN_NAMES = {
      GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_REG_NUMBER),
      GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_ACCEPT_DATE),
      GuiBundleHolder.getMessage(DesktopKeyHolder.FNOREGISTRATIONPAGE_MEDIA_TYPE),
      GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_RNN),
      GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_IIN),
      GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_CODE_NO),
      GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_INSPECTOR),
      GuiBundleHolder.getMessage(SuspensionKeyHolder.STATUS),
      GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_DEBT),
      GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_NOTIFICATIONS),
      GuiBundleHolder.getMessage(SuspensionKeyHolder.SUSPENSION_COMM),
      "ID_DOC"
  };

  /**
   * Maps the four "processed" status descriptions, with or without refusal, to one shared label;
   * any other description has no entry and is shown unchanged.
   */
  private static Map<String, String> RENAMED_STATUSES = new HashMap<String, String>() {
    private static final long serialVersionUID = 2177150165420302857L;

    {
      put("Обработано НО", "Обработано");
      put("Обработано ОГД", "Обработано");
      put("Обработано НО с отказом", "Обработано");
      put("Обработано ОГД с отказом", "Обработано");
    }
  };

  @Override
  public int getColumnCount() {
    // Hides the trailing ID_DOC column: twelve names give eleven visible columns, while getDocId
    // still reads the id at index 11.
    return super.getColumnCount() - 1;
  }

  public ApplicationTableModel() {
    super(COLUMN_NAMES, ORDINAL_COLUMN_INDEX);
  }

  /**
   * Rebuilds all rows from the list; the order of cells in each row array must match COLUMN_NAMES
   * and the index constants.
   */
  public void populateRows(List<SuspensionDTO> suspensionList) {
    this.susList = suspensionList;
    // clean table
    clear();
    // fill table
    for (SuspensionDTO suspension : suspensionList) {
      // Documents reported through checkIsDocIdHighCached are left out of the table, though they
      // stay in susList.
      if (isNeedHideDuringProcessing(suspension.getId())) {
        continue;
      }

      // получим связанные объекты
      AccountLite ins = suspension.getAccountInspector();
      String InspectorName = ins == null ? "" : ins.getFullname();
      String CNO = suspension.getTaxOrg() == null ? ""
          : suspension.getTaxOrg().getDepartmentCode();
      String rnn = suspension.getPayerRnn();
      String iin;
      // A failed IIN lookup leaves the IIN cell empty instead of stopping the whole fill.
      try {
        iin = TaxPayerHelper.findTaxPayerIinBinByRnn(rnn);
      } catch (FnoCheckException e) {
        iin = "";
      }

      TabMediaType mediaType = suspension.getMediaType();

      // A null media type, inspector, tax org or debt each becomes an empty string; the last
      // visible cell holds the debt comment followed by "; " and the notification comment when
      // notifications exist.
      addRowSilent(new Object[]{
          suspension.getRegisterNumber(),
          DateUtil.formatDate(suspension.getAcceptDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS),
          mediaType == null ? "" : mediaType.getMediaDesc(),
          rnn,
          iin,
          CNO,
          InspectorName,
          getSuspensionStatus(suspension),
          suspension.getDocumentDebt() == null ?
              "" : DebtStatusEnum.byStatusId(suspension.getDocumentDebt().getDebt().getDebtStatus()).name(),
          getEhdStatus(suspension),
          suspension.getDocumentDebt() == null ? "" :
              suspension.getDocumentDebt().getDebt().getCommentDebt() + getEhdComment(suspension),
          suspension.getId()
      });
    }
    // apply sorting
    updateSort();
  }

  /**
   * Shows the enum comment for the main notification status, or an empty string when there are no
   * notifications.
   */
  private String getEhdStatus(SuspensionDTO suspension) {
    EhdNotificationStatus mainStatus = getMainStatus(suspension);
    if (mainStatus == null) {
      return "";
    }
    return EhdNotificationStatusEnum.byStatusId(mainStatus.getEhdNotificationsStatus()).getComment();
  }

  /**
   * Returns text prefixed with "; " for appending to the debt comment. When the main status is an
   * error, it joins the distinct comments of every error status with commas; otherwise it uses the
   * main status's own comment. Without notifications it returns an empty string, adding nothing.
   */
  private String getEhdComment(SuspensionDTO suspension) {
    if (suspension.getEhdNotificationStatus() == null) {
      return "";
    }

    EhdNotificationStatus mainStatus = getMainStatus(suspension);
    if (mainStatus == null) {
      return "";
    }

    String comment = "";
    if (EhdNotificationStatusEnum.getErrorStatuses().contains(
        EhdNotificationStatusEnum.byStatusId(mainStatus.getEhdNotificationsStatus()))) {

      // A set, so a repeated error comment appears only once.
      HashSet<String> errors = new HashSet<String>();
      for (EhdNotificationStatus status : suspension.getEhdNotificationStatus()) {
        if (EhdNotificationStatusEnum.getErrorStatuses().contains(
            EhdNotificationStatusEnum.byStatusId(status.getEhdNotificationsStatus()))) {
          errors.add(status.getComment());
        }
        comment = StringUtil.iterableToString(errors, ",");
      }

    } else {
      comment = mainStatus.getComment();
    }

    return "; " + comment;
  }

  /**
   * Picks the first notification, in list order, whose status is in process, successfully
   * processed or an error, falling back to the first notification when none matches. Returns null
   * for a null or empty list. For example, statuses [other, error, in process] yield the error
   * entry.
   */
  private EhdNotificationStatus getMainStatus(SuspensionDTO suspensionDTO) {
    if (suspensionDTO.getEhdNotificationStatus() == null || suspensionDTO.getEhdNotificationStatus().isEmpty()) {
      return null;
    }

    for (EhdNotificationStatus status : suspensionDTO.getEhdNotificationStatus()) {
      EhdNotificationStatusEnum enumValue = EhdNotificationStatusEnum.byStatusId(status.getEhdNotificationsStatus());
      if (EhdNotificationStatusEnum.IN_PROCESS_STATUS == enumValue) {
        return status;
      } else if (EhdNotificationStatusEnum.SUCCESSFULLY_PROCCESSED == enumValue) {
        return status;
      } else if (EhdNotificationStatusEnum.getErrorStatuses().contains(enumValue)) {
        return status;
      }
    }

    return suspensionDTO.getEhdNotificationStatus().get(0);
  }

  /**
   * The status description, or empty when there is no doc status, goes through
   * PleaUtil.conjugateStatus first, so RENAMED_STATUSES is matched against the conjugated text.
   */
  private String getSuspensionStatus(SuspensionDTO suspension) {
    String status = "";
    TabDocStatus tabDocStatus = suspension.getDocStatus();
    if (tabDocStatus != null) {
      status = tabDocStatus.getStatusDesc();
    }

    status = PleaUtil.conjugateStatus(status);

    return RENAMED_STATUSES.get(status) == null ? status : RENAMED_STATUSES.get(status);
  }

  private boolean isNeedHideDuringProcessing(Long docId) {
    return getSuspensionDelegateImpl().checkIsDocIdHighCached(docId);
  }

  @Override
  public Object[] getRow(int rowIndex) {
    // Rows are stored as the Object[] arrays built in populateRows.
    return (Object[]) data.get(rowIndex);
  }

  /**
   * Reads the hidden id at the row and checks that it belongs to susList. It then loads a fresh
   * DocumentDTO by that id through a new FnoDataDelegateImpl, and returns null when no suspension
   * in the list has that id.
   */
  public DocumentDTO getDocByRowId(int rowIndex) {
    Object id = getValueAt(rowIndex, ID_COLUMN_INDEX);// column id
    for (SuspensionDTO suspension : susList) {
      if (suspension.getId().equals(id)) {
        return new FnoDataDelegateImpl().findDocumentDTOById(suspension.getId());
      }
    }
    return null;
  }

  public Long getDocId(int rowIndex) {
    // The cast holds because populateRows stores suspension.getId() in this column.
    return (Long) getValueAt(rowIndex, ID_COLUMN_INDEX);// column id
  }

  private SuspensionDelegateImpl getSuspensionDelegateImpl() {
    if (_suspensionDelegateImpl == null) {
      _suspensionDelegateImpl = new SuspensionDelegateImpl();
    }

    return _suspensionDelegateImpl;
  }
}

/*
 * Adapts a list of VAT repayment search results to a sortable table model. Each row is one
 * VatRepaymentSearchResultItem, and each column index selects one of its properties. Indexes 0 to
 * 16 are the visible columns counted by getColumnCount. Negative indexes are hidden columns that
 * callers read through getValueAt and getColumnClass to reach raw ids, enums and nested objects
 * behind a row. getValueAt formats some values for display, setValueAt writes selected properties
 * back into the same item objects, and getColumnName picks header texts from the first row's
 * declaration type.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result;

import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.app.model.registration.vat.VatRepaymentSearchResultItem;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.registration.vat.AdditionalDataEnum;
import com.epam.sono.business.entity.registration.vat.AdditionalGain;
import com.epam.sono.business.entity.registration.vat.SimplifiedInfo;
import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentSimpleType;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.ni.vat.SortedTableModel;
import com.epam.sono.desktop.ui.ni.vat.repayment.VatRepaymentPageConst;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

public final class VatRepaymentResultTableModel extends SortedTableModel<VatRepaymentSearchResultItem> {

    private static final long serialVersionUID = -337673497858247198L;

    /**
     * Only indexes 0 to COLUNM_COUNT - 1, that is 0 to 16, are reported as columns; the negative
     * constants below are not counted, so they are never shown as table columns.
     */
    public final static int COLUNM_COUNT = 17;

    /**
     * Negative indexes from here down to -22 address hidden values. getValueAt answers each of
     * them, while getColumnClass and setValueAt handle only some and throw NoSuchElementException
     * for the rest.
     */
    public final static int REPAYMENT_PROCESS_ID = -1;

    public final static int REPAYMENT_STATUS_VALUE = -2;

    public final static int PYRAMID_REPORT_ID = -3;

    public final static int PAYER_ID = -4;

    /** Выбранный период. */
    public static final int TAX_PERIOD_NATIVE = -5;

    public static final int SIMPLIFIED = -6;
    public static final int SIMPLIFIED_INFO = -7;

    public static final int DECLARATION_TYPE = -8;

    public static final int ADDITIONAL_GAIN = -9;

    public static final int DECLARATION_CODE = -10;

    public static final int DEBIT_BALANCE_ACCOUNT_ID = -11;

    public static final int ADDITIONAL_DATA_STATUS = -12;

    public static final int TAB_DECLARATION_TYPE = -13;

    public static final int FNO_332_ACCEPT_DATE = -14;

    public static final int CUSTOMER_PYRAMID_REPORT_ID = -15;

    public static final int PERMISIION = -16;

    public static final int SOURCE_DTO = -17;

    public static final int NUM_STATEMENT = -18;

    public static final int DATE_STATEMENT = -19;

    public static final int PILOT = -20;

    public static final int CONFIRMATION_STATUS_VALUE = -21;

    public static final int CONFIRMATION_ADDITIONAL_GAIN = -22;

    /**
     * Visible column indexes run from 0 here up to SIMPLE_TYPE at 16 and must stay below
     * COLUNM_COUNT; each one is also a sort key case in VatRepaymentSearchResultItemComparator.
     */
    public final static int RNN = 0;

    public final static int IIN_BIN = 1;

    public final static int PAYER_NAME = 2;

    public final static int TAX_PERIOD = 3;

    public final static int FORM302_SUM = 4;

    public final static int SUBMITTED_SUM = 5;

    public final static int REPAYMENT_STATUS_DESCRIPTION = 6;

    public final static int DEBIT_BALANCE = 7;

    public final static int ACCEPT_DATE = 8;

    public final static int REGISTRATION_NUMBER = 9;

    public final static int TAX_ORG = 10;

    public final static int KNO = 11;

    public final static int TAX_PAYER_TYPE = 12;

    public static final int COMPLETION_TERM = 13;

    public static final int TERM_DATE = 14;

    public static final int REASON = 15;

    public static final int SIMPLE_TYPE = 16;

    /**
     * Private, so instances are built through createModel; the list is handed to the superclass
     * together with a new comparator keyed on this class's column constants.
     */
    private VatRepaymentResultTableModel(List<VatRepaymentSearchResultItem> model_data) {
        super(model_data, new VatRepaymentSearchResultItemComparator());
    }

    /**
     * Runs the search through the helper on each call and builds a new model over the returned
     * result items.
     */
    public static VatRepaymentResultTableModel createModel(VatRepaymentHelper helper) {
        return new VatRepaymentResultTableModel(helper.findRepayments().getResultItems());
    }

    /**
     * A null data list reads as an empty table rather than failing.
     */
    public int getRowCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    public int getColumnCount() {
        return COLUNM_COUNT;
    }

    /**
     * Visible columns are answered in the first switch and hidden negative columns in the second.
     * Every visible case returns, so control reaches the second switch only for other indexes; an
     * index matching neither throws NoSuchElementException.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        VatRepaymentSearchResultItem resultItem = data.get(rowIndex);
        switch (columnIndex) {
            case RNN:
                return resultItem.getRnn();
            case IIN_BIN:
                return resultItem.getBIN();
            case PAYER_NAME:
                return resultItem.getName();
            case TAX_PERIOD:
                // Formats the period as a from-till text through the message bundle; if the
                // interval or either of its dates is missing, the cell is null rather than half a
                // range.
                DateInterval taxPeriod = resultItem.getTaxPeriod();
                if (taxPeriod != null && taxPeriod.getStartDate() != null && taxPeriod.getEndDate() != null) {
                    return GuiBundleHolder.getMessage(CommonKeyHolder.FROM_TILL, taxPeriod.getStartDate(), taxPeriod.getEndDate());
                } else {
                    return null;
                }
            case FORM302_SUM:
                return resultItem.getSum302();
            case SUBMITTED_SUM:
                return resultItem.getSubmittedSum();
            case REPAYMENT_STATUS_DESCRIPTION:
                // Shows the repayment status name, falling back to the confirmation status name
                // when the row has no repayment status.
                return resultItem.getRepaymentStatus() != null ? resultItem.getRepaymentStatus().name() : resultItem.getConfirmationStatus().name();
            case COMPLETION_TERM:
                // Terms 155 and 180 get the calendar-days suffix, and terms 55, 30 and 60 get the
                // working-days suffix; for example "60" becomes "60 " followed by the working-days
                // text. Any other term is shown unchanged, and a null term shows as an empty
                // string.
                if (resultItem.getCompletionTerm() != null) {
                    if (resultItem.getCompletionTerm().equals(String.valueOf(155)) || resultItem.getCompletionTerm().equals(String.valueOf(180))) {
                        return resultItem.getCompletionTerm() + " " + GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGE_CALENDAR_DAYS);
                    } else if (resultItem.getCompletionTerm().equals(String.valueOf(55)) || resultItem.getCompletionTerm().equals(String.valueOf(30)) || resultItem.getCompletionTerm().equals(String.valueOf(60))) {
                        return resultItem.getCompletionTerm() + " " + GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGE_WORK_DAYS);
                    } else if (resultItem.getCompletionTerm().equals(String.valueOf(30))) {
                        return resultItem.getCompletionTerm() + " " + GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTPAGE_WORK_DAYS);
                    } else {
                        return resultItem.getCompletionTerm();
                    }
                } else {
                    return "";
                }
            case DEBIT_BALANCE:
                return resultItem.getDebitBalance();
            case REGISTRATION_NUMBER:
                return resultItem.getRegNumber();
            case ACCEPT_DATE:
                return resultItem.getAcceptDate();
            case TAX_ORG:
                return resultItem.getTaxOrg();
            case KNO:
                return resultItem.getKno();
            case TAX_PAYER_TYPE:
                // Shows the description for the payer type, not the raw value; the comparator
                // sorts on the same description.
                return VatRepaymentPageConst.getTaxPayerTypeDescription(resultItem.getTaxPayerType());
            case TERM_DATE:
                return resultItem.getUnexpiredTerm();
            case REASON:
                return resultItem.getReason();
            case SIMPLE_TYPE:
                // The enum name is mapped to its display text; a missing simple type shows as an
                // empty string.
                return resultItem.getSimpleType() != null ? VatRepaymentPageConst.getSimpleType(resultItem.getSimpleType().name()) : "";
        }

        switch (columnIndex) {
            case REPAYMENT_PROCESS_ID:
                return resultItem.getId();
            case REPAYMENT_STATUS_VALUE:
                return resultItem.getRepaymentStatus();
            case PYRAMID_REPORT_ID:
                return resultItem.getPyramidReportId();
            case PAYER_ID:
                return resultItem.getPayerId();
            case TAX_PERIOD_NATIVE:
                return resultItem.getTaxPeriod();
            case SIMPLIFIED:
                return resultItem.getSimplified();
            case SIMPLIFIED_INFO:
                return resultItem.getSimplifiedInfo();
            case DECLARATION_TYPE:
                // DECLARATION_TYPE returns the description looked up for the declaration type,
                // while DECLARATION_CODE below returns the raw declaration type value.
                return VatRepaymentPageConst.getDeclarationType(resultItem.getDeclarationType());
            case DECLARATION_CODE:
                return resultItem.getDeclarationType();
            case DEBIT_BALANCE_ACCOUNT_ID:
                // Reads the account id from the nested SimplifiedInfo and gives null when that
                // object is absent instead of failing.
                return resultItem.getSimplifiedInfo() == null ? null : resultItem.getSimplifiedInfo().getDebitBalanceAccountId();
            case ADDITIONAL_GAIN:
                return resultItem.getAdditionalGain();
            case ADDITIONAL_DATA_STATUS:
                return resultItem.getAdditionalDataStatus();
            case TAB_DECLARATION_TYPE:
                return resultItem.getTabDeclarationType();
            case FNO_332_ACCEPT_DATE:
                return resultItem.getFno332AcceptDate();
            case CUSTOMER_PYRAMID_REPORT_ID:
                return resultItem.getCustomerPyramidReportId();
            case PERMISIION:
                return resultItem.getPermission();
            case SOURCE_DTO:
                return resultItem.getSourceDto();
            case NUM_STATEMENT:
                return resultItem.getNumStatement();
            case DATE_STATEMENT:
                return resultItem.getDateStatement();
            case PILOT:
                return resultItem.getPilot();
            case CONFIRMATION_STATUS_VALUE:
                return resultItem.getConfirmationStatus();
            case CONFIRMATION_ADDITIONAL_GAIN:
                return resultItem.getConfirmationAdditionalGain();
            default:
                throw new NoSuchElementException("Illegal column index: " + columnIndex);
        }
    }

    /**
     * Writes an edited value into the row's item for the listed columns only. Each case casts
     * aValue to the property's type, so a value of another type throws ClassCastException, and an
     * unlisted column throws NoSuchElementException.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        VatRepaymentSearchResultItem item = data.get(rowIndex);
        switch (columnIndex) {
            case REPAYMENT_STATUS_DESCRIPTION:
                // The status column accepts either kind of status: a VatRepaymentStatus sets the
                // repayment status, a VatConfirmationStatus sets the confirmation status, and any
                // other value is ignored.
                if (aValue instanceof VatRepaymentStatus) {
                    item.setRepaymentStatus((VatRepaymentStatus) aValue);
                } else if (aValue instanceof VatConfirmationStatus) {
                    item.setConfirmationStatus((VatConfirmationStatus) aValue);
                }
                break;
            case DEBIT_BALANCE:
                item.setDebitBalance((BigDecimal) aValue);
                break;
            case COMPLETION_TERM:
                item.setCompletionTerm((String) aValue);
                break;
            case TERM_DATE:
                item.setUnexpiredTerm((Integer) aValue);
                break;
            case TAX_PERIOD:
                // Expects a DateInterval, not the formatted from-till text that getValueAt returns
                // for this column.
                item.setTaxPeriod((DateInterval) aValue);
                break;
            case REASON:
                item.setReason((String) aValue);
                break;
            case SUBMITTED_SUM:
                item.setSubmittedSum((BigDecimal) aValue);
                break;
            case SIMPLE_TYPE:
                item.setSimpleType((VatRepaymentSimpleType) aValue);
                break;
                
            case PYRAMID_REPORT_ID:
                item.setPyramidReportId(aValue == null ? null : (Long) aValue);
                break;
            case DEBIT_BALANCE_ACCOUNT_ID:
                // Creates the nested SimplifiedInfo on first use so the account id can be stored;
                // this is the write-side counterpart of the null check in getValueAt.
                if (item.getSimplifiedInfo() == null) {
                    item.setSimplifiedInfo(new SimplifiedInfo());
                }
	    	item.getSimplifiedInfo().setDebitBalanceAccountId((Long) aValue);
	    	break;	
            case ADDITIONAL_DATA_STATUS:	    		
                item.setAdditionalDataStatus((AdditionalDataEnum) aValue);
                break;
            case CUSTOMER_PYRAMID_REPORT_ID:
                item.setCustomerPyramidReportId(aValue == null ? null : (Long) aValue);
                break;
            case NUM_STATEMENT:
                item.setNumStatement((String) aValue);
                break;
            case DATE_STATEMENT:
                item.setDateStatement((Date) aValue);
                break;
            default:
                throw new NoSuchElementException("Illegal column index: " + columnIndex);
        }
    }

    /**
     * Header texts depend on the first row: when its declaration type equals "027.00", the two sum
     * columns, the status, registration number and acceptance date columns take their confirmation
     * labels. The first row is read before the switch for every column, so the list must hold at
     * least one row, and for those five columns its declaration type must be non-null. All rows
     * share the labels chosen from the first row.
     */
    @Override
    public String getColumnName(int columnIndex) {
        VatRepaymentSearchResultItem item = data.get(0);
        switch (columnIndex) {
            case RNN:
                return VatRepaymentResultPageConst.COLUMN_RNN;
            case IIN_BIN:
                return VatRepaymentResultPageConst.COLUMN_IIN_BIN;
            case PAYER_NAME:
                return VatRepaymentResultPageConst.COLUMN_PAYER;
            case TAX_PERIOD:
                return VatRepaymentResultPageConst.COLUMN_TAX_PERIOD;
            case FORM302_SUM:
                if (item.getDeclarationType().equals("027.00")) {
                    return VatRepaymentResultPageConst.COLUMN_FORM027_SUM;
                } else {
                    return VatRepaymentResultPageConst.COLUMN_FORM302_SUM;
                }
            case SUBMITTED_SUM:
                if (item.getDeclarationType().equals("027.00")) {
                    return VatRepaymentResultPageConst.COLUMN_CONFIRMATION_SUBMITTED_SUM;
                } else {
                    return VatRepaymentResultPageConst.COLUMN_SUBMITTED_SUM;
                }
            case REPAYMENT_STATUS_DESCRIPTION:
                if (item.getDeclarationType().equals("027.00")) {
                    return VatRepaymentResultPageConst.COLUMN_CONFIRMATION_PROCESS_STATUS;
                } else {
                    return VatRepaymentResultPageConst.COLUMN_PROCESS_STATUS;
                }
            case COMPLETION_TERM:
                return VatRepaymentResultPageConst.COLUMN_COMPLETION_TERM;
            case DEBIT_BALANCE:
                return VatRepaymentResultPageConst.COLUMN_DEBIT_BALANCE;
            case REGISTRATION_NUMBER:
                if (item.getDeclarationType().equals("027.00")) {
                    return VatRepaymentResultPageConst.COLUMN_CONFIRMATION_REG_NUMBER;
                } else {
                    return VatRepaymentResultPageConst.COLUMN_REG_NUMBER;
                }
            case ACCEPT_DATE:
                if (item.getDeclarationType().equals("027.00")) {
                    return VatRepaymentResultPageConst.COLUMN_CONFIRMATION_ACCEPT_DATE;
                } else {
                    return VatRepaymentResultPageConst.COLUMN_ACCEPT_DATE;
                }
            case TAX_ORG:
                return VatRepaymentResultPageConst.COLUMN_TAX_ORG;
            case KNO:
                return VatRepaymentResultPageConst.COLUMN_KNO;
            case TAX_PAYER_TYPE:
                return VatRepaymentResultPageConst.COLUMN_TYPE_NP;
            case TERM_DATE:
                return VatRepaymentResultPageConst.COLUMN_TERM_DATE;
            case REASON:
                return VatRepaymentResultPageConst.REASON;
            case SIMPLE_TYPE:
                return VatRepaymentResultPageConst.COLUMN_SIMPLE_TYPE;
            // The hidden id column gets an empty header; other hidden indexes throw
            // NoSuchElementException.
            case REPAYMENT_PROCESS_ID:
                return "";
            default:
                throw new NoSuchElementException("Illegal column index: " + columnIndex);
        }

    }

    /**
     * Linear search for the first row whose id equals repId. It returns -1 when no row matches, so
     * callers must check the result before using it as an index.
     */
    public int getRowIndex(long repId) {
        for (int i = 0; i <= data.size() - 1; i++) {
            if (repId == data.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * TAX_PERIOD and REPAYMENT_STATUS_DESCRIPTION are reported as String, the type getValueAt
     * returns for them after formatting, rather than the DateInterval and enum the item stores.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case REPAYMENT_PROCESS_ID:
                return Long.class;
            case RNN:
                return String.class;
            case IIN_BIN:
                return String.class;
            case PAYER_NAME:
                return String.class;
            case TAX_PERIOD:
                return String.class;
            case FORM302_SUM:
                return BigDecimal.class;
            case SUBMITTED_SUM:
                return BigDecimal.class;
            case REPAYMENT_STATUS_DESCRIPTION:
                return String.class;
            case DEBIT_BALANCE:
                return BigDecimal.class;
            case ACCEPT_DATE:
                return Date.class;
            case REGISTRATION_NUMBER:
                return String.class;
            case TAX_ORG:
                return String.class;
            case KNO:
                return String.class;
            case TAX_PAYER_TYPE:
                return String.class;
            case COMPLETION_TERM:
                return String.class;
            case TERM_DATE:
                return Integer.class;
            case REASON:
                return String.class;
            case SIMPLE_TYPE:
                return String.class;
        }

        // Hidden columns report their raw types, except DECLARATION_TYPE, which is String because
        // getValueAt returns its looked-up description. Some hidden indexes, such as PERMISIION
        // and SOURCE_DTO, have no case here and throw NoSuchElementException.
        switch (columnIndex) {
            case REPAYMENT_STATUS_VALUE:
                return VatRepaymentStatus.class;
            case PYRAMID_REPORT_ID:
                return Long.class;
            case PAYER_ID:
                return Long.class;
            case TAX_PERIOD_NATIVE:
                return DateInterval.class;
            case SIMPLIFIED:
                return Boolean.class;
            case SIMPLIFIED_INFO:
                return SimplifiedInfo.class;
            case DECLARATION_TYPE:
                return String.class;
            case DEBIT_BALANCE_ACCOUNT_ID:
                return Long.class;
            case ADDITIONAL_GAIN:
                return AdditionalGain.class;
            case ADDITIONAL_DATA_STATUS:
                return AdditionalDataEnum.class;
            case DECLARATION_CODE:
                return String.class;
            case FNO_332_ACCEPT_DATE:
                return Date.class;
            case TAB_DECLARATION_TYPE:
                return TabDeclarationType.class;
            case PILOT:
                return Boolean.class;
            case DATE_STATEMENT:
                return Date.class;
            case NUM_STATEMENT:
                return String.class;
            case CUSTOMER_PYRAMID_REPORT_ID:
                return Long.class;
            default:
                throw new NoSuchElementException("Illegal column index: " + columnIndex);
        }
    }
}

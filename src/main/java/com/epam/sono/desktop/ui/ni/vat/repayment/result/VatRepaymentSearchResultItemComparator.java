/*
 * Orders VAT repayment search results for the table model by the visible column held in the
 * inherited sort condition, in the direction that condition gives. Each case picks one comparable
 * key from both items, often the same property the table cell shows. Keys compare naturally when
 * both are present; otherwise the inherited compareNulls decides. The result is negated for a
 * descending sort.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result;

import com.epam.sono.app.model.registration.vat.VatRepaymentSearchResultItem;
import com.epam.sono.desktop.ui.ni.vat.SortedTableComparator;
import com.epam.sono.desktop.ui.ni.vat.repayment.VatRepaymentPageConst;

import java.util.NoSuchElementException;

public class VatRepaymentSearchResultItemComparator extends SortedTableComparator<VatRepaymentSearchResultItem> {

    public VatRepaymentSearchResultItemComparator() {
    }

    @Override
    public int compare(VatRepaymentSearchResultItem first, VatRepaymentSearchResultItem second) {
        Comparable key1 = null;
        Comparable key2 = null;
        switch (condition.getColumnIndex()) {
            case VatRepaymentResultTableModel.RNN:
                key1 = first.getRnn();
                key2 = second.getRnn();
                break;
            case VatRepaymentResultTableModel.IIN_BIN:
                key1 = first.getBIN();
                key2 = second.getBIN();
                break;
            case VatRepaymentResultTableModel.PAYER_NAME:
                key1 = first.getName();
                key2 = second.getName();
                break;
            case VatRepaymentResultTableModel.TAX_PERIOD:
                // Sorts by the period's start date, not by the formatted from-till text the cell
                // shows; a missing period leaves that key null.
                if (first.getTaxPeriod() != null) {
                    key1 = first.getTaxPeriod().getStartDate();
                }
                if (second.getTaxPeriod() != null) {
                    key2 = second.getTaxPeriod().getStartDate();
                }
                break;
            case VatRepaymentResultTableModel.FORM302_SUM:
                key1 = first.getSum302();
                key2 = second.getSum302();
                break;
            case VatRepaymentResultTableModel.SUBMITTED_SUM:
                key1 = first.getSubmittedSum();
                key2 = second.getSubmittedSum();
                break;
            case VatRepaymentResultTableModel.REPAYMENT_STATUS_DESCRIPTION:
                // Only the repayment status is used, in enum declaration order, so a row shown by
                // its confirmation status has a null key here and goes through compareNulls.
                key1 = first.getRepaymentStatus();
                key2 = second.getRepaymentStatus();
                break;
            case VatRepaymentResultTableModel.DEBIT_BALANCE:
                key1 = first.getDebitBalance();
                key2 = second.getDebitBalance();
                break;
            case VatRepaymentResultTableModel.ACCEPT_DATE:
                key1 = first.getAcceptDate();
                key2 = second.getAcceptDate();
                break;
            case VatRepaymentResultTableModel.REGISTRATION_NUMBER:
                key1 = first.getRegNumber();
                key2 = second.getRegNumber();
                break;
            case VatRepaymentResultTableModel.TAX_ORG:
                key1 = first.getTaxOrg();
                key2 = second.getTaxOrg();
                break;
            case VatRepaymentResultTableModel.KNO:
                key1 = first.getKno();
                key2 = second.getKno();
                break;
            case VatRepaymentResultTableModel.TAX_PAYER_TYPE:
                // Uses the same description text the cell shows, so the order matches what the
                // user reads.
                key1 = VatRepaymentPageConst.getTaxPayerTypeDescription(first.getTaxPayerType());
                key2 = VatRepaymentPageConst.getTaxPayerTypeDescription(second.getTaxPayerType());
                break;
            case VatRepaymentResultTableModel.COMPLETION_TERM:
                // Completion terms compare as strings, so "180" sorts before "55" in ascending
                // order.
                key1 = first.getCompletionTerm();
                key2 = second.getCompletionTerm();
                break;
            case VatRepaymentResultTableModel.TERM_DATE:
                key1 = first.getUnexpiredTerm();
                key2 = second.getUnexpiredTerm();
                break;
            case VatRepaymentResultTableModel.REASON:
                key1 = first.getReason();
                key2 = second.getReason();
                break;
            case VatRepaymentResultTableModel.SIMPLE_TYPE:
                if (first.getSimpleType() != null) {
                    key1 = VatRepaymentPageConst.getSimpleType(first.getSimpleType().name());
                }
                if (second.getSimpleType() != null) {
                    key2 = VatRepaymentPageConst.getSimpleType(second.getSimpleType().name());
                }
                break;
            default:
                throw new NoSuchElementException("Illegal column index: " + condition.getColumnIndex());
        }
        int result;
        // compareTo is applied only when both keys exist; a null on either side goes to
        // compareNulls.
        if (key1 != null && key2 != null) {
            result = key1.compareTo(key2);
        } else {
            result = compareNulls(key1, key2);
        }
        // Descending order flips the sign of the ascending result, so equal keys still give 0.
        if (!condition.isAscSort()) {
            result = -result;
        }
        return result;
    }
}

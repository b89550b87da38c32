/*
 * Holds three invoice counts for a report cell (total issued, RNN not filled, RNN not a VAT payer)
 * and renders them as three localized lines. Null constructor arguments become 0, so every later
 * method works on plain ints. compareTo, equals and hashCode all read the three counts in the same
 * order.
 */
package com.epam.sono.app.model.registration.vat.report.cell;

import java.util.ResourceBundle;

public class SummaryPrescriptionInvoices implements Comparable<Object> {
    private static final int ONE = 1;
    /**
     * Prefix shared by every label key that is looked up in the bundle.
     */
    private static final String ROOT = "PyramidReportPage.";
    public static final String REPORT_CELL_TOTAL_ISSUED_INVOICES = ROOT + "report.cell.total.issued.invoices";
    public static final String REPORT_CELL_OF_THEM_RNN_IS_NOT_FILL = ROOT + "report.cell.of.them.rnn.is.not.fill";
    public static final String REPORT_CELL_RNN_IS_NOT_VAT_PAYER = ROOT + "report.cell.rnn.is.not.vat.payer";
    private static final String BREAK_LINE = "\n";

    /**
     * Loaded for each instance at construction. If the "i18n.ni.labels" bundle is absent,
     * getBundle throws MissingResourceException and construction fails.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");


    private int totalIssuedInvoices;
    private int rnnIsNotFill;
    private int rnnIsNotVatPayer;

    /**
     * Each Integer may be null and is then stored as 0, so a cell with no data prints and compares
     * as zero counts.
     */
    public SummaryPrescriptionInvoices(Integer totalIssuedInvoices, Integer rnnIsNotFill, Integer rnnIsNotVatPayer) {
        if (totalIssuedInvoices == null) {
            this.totalIssuedInvoices = 0;
        } else {
            this.totalIssuedInvoices = totalIssuedInvoices;
        }
        if (rnnIsNotFill == null) {
            this.rnnIsNotFill = 0;
        } else {
            this.rnnIsNotFill = rnnIsNotFill;
        }
        if (rnnIsNotVatPayer == null) {
            this.rnnIsNotVatPayer = 0;
        } else {
            this.rnnIsNotVatPayer = rnnIsNotVatPayer;
        }
    }

    @Override
    public String toString() {
        // Each line is a bundle label, a space and the count. Only the first two lines end with a
        // newline, and a missing key makes getString throw MissingResourceException.
        StringBuilder sb = new StringBuilder()
            .append(bundle.getString(REPORT_CELL_TOTAL_ISSUED_INVOICES)).append(" ").append(totalIssuedInvoices).append(BREAK_LINE)
            .append(bundle.getString(REPORT_CELL_OF_THEM_RNN_IS_NOT_FILL)).append(" ").append(rnnIsNotFill).append(BREAK_LINE)
            .append(bundle.getString(REPORT_CELL_RNN_IS_NOT_VAT_PAYER)).append(" ").append(rnnIsNotVatPayer);
        return sb.toString();
    }

    @Override
    public int compareTo(Object obj) {
        if (!(obj instanceof SummaryPrescriptionInvoices)) {
            throw new ClassCastException("A SummaryPrescriptionInvoices object expected.");
        }

        SummaryPrescriptionInvoices other = (SummaryPrescriptionInvoices) obj;
        if (totalIssuedInvoices > other.getTotalIssuedInvoices()) {
            return ONE;
        } else if (totalIssuedInvoices < other.getTotalIssuedInvoices()) {
            return -ONE;
        } else {
            if (rnnIsNotFill > other.getRnnIsNotFill()) {
                return ONE;
            } else if (rnnIsNotFill < other.getRnnIsNotFill()) {
                return -ONE;
            } else {
                // Returns the difference of the last counts, so its sign carries the order; for
                // example, 3 against 1 gives 2.
                return rnnIsNotVatPayer - other.getRnnIsNotVatPayer();
            }
        }

    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SummaryPrescriptionInvoices)) {
            return false;
        }

        SummaryPrescriptionInvoices other = (SummaryPrescriptionInvoices) obj;

        return (totalIssuedInvoices == other.getTotalIssuedInvoices())
            && (rnnIsNotFill == other.getRnnIsNotFill())
            && (rnnIsNotVatPayer == other.getRnnIsNotVatPayer());
    }

    @Override
    public int hashCode() {
        // Polynomial hash with base 101 that starts from total+1. For counts (2,1,0): 3, then
        // 3*101+1=304, then 304*101+0=30704.
        int multiplier = 101;
        int hashCode = totalIssuedInvoices + ONE;
        hashCode = multiplier * hashCode + rnnIsNotFill;
        hashCode = multiplier * hashCode + rnnIsNotVatPayer;
        return hashCode;
    }

    public int getTotalIssuedInvoices() {
        return totalIssuedInvoices;
    }

    public int getRnnIsNotFill() {
        return rnnIsNotFill;
    }


    public int getRnnIsNotVatPayer() {
        return rnnIsNotVatPayer;
    }
}

package com.epam.sono.desktop.ui.ni.vat.repayment;

/**
 * Outcome of the submitted sum dialog: how it was closed and the sum entered.
 */
public class SubmittedSumStatus {

    private DialogStatus status;

    private Long sum;

    public DialogStatus getStatus() {
        return status;
    }

    public void setStatus(DialogStatus status) {
        this.status = status;
    }

    public Long getSum() {
        return sum;
    }

    public void setSum(Long sum) {
        this.sum = sum;
    }
}

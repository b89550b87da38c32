package com.epam.soto.persistence.entity.store;

import java.util.Date;

/**
 * Параметры для создания декларации на основе сведений учетной бумажной формы декларации.
 * 
 */
public class DeclarationPaperReceiveParameters extends DeclarationStoreParameters {

    /** default */
    private static final long serialVersionUID = -882535774279530011L;

    /** Дата принятия бумажной формы декларации */
    private Date markDate;

    /** Номер манифеста (поле 1140103) */
    private String markCno;

    /**
     * Создает новый экземпляр
     */
    public DeclarationPaperReceiveParameters() {
        // Both the mark date and the manifest number stay null; they can be set later.
        ;
    }

    /**
     * Only the mark date is set. The manifest number stays null until setMarkCno is called.
     */
    public DeclarationPaperReceiveParameters(Date markDate) {
        this.markDate = markDate;
    }

    public Date getMarkDate() {
        return markDate;
    }

    public void setMarkDate(Date markDate) {
        this.markDate = markDate;
    }

    public String getMarkCno() {
        return markCno;
    }

    public void setMarkCno(String markCno) {
        this.markCno = markCno;
    }

    /**
     * The result is always RECEIVE_ON_PAPER, creation from the paper form.
     */
    @Override
    public DeclarationOperation getOperation() {
        return DeclarationOperation.RECEIVE_ON_PAPER;
    }

}

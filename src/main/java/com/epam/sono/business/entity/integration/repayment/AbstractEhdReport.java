/*
 * Gives EHD report entities a processing status and an error text column. The IinBinHolder methods
 * are left to concrete subclasses.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.ProcessingStatusEnum;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbstractEhdReport implements Serializable, IinBinHolder {

    private static final long serialVersionUID = -5538014656052276639L;

    private ProcessingStatusEnum processingStatus;

    private String exceptionText;

    /**
     * Stored as the enum constant name in a column of up to 255 characters, so renaming a constant
     * leaves rows with the old name unreadable.
     */
    @Column(name = "PROC_STATUS", nullable = true, length = 255)
    @Enumerated(EnumType.STRING)
    public ProcessingStatusEnum getProcessingStatus() {
        return processingStatus;
    }

    public void setProcessingStatus(ProcessingStatusEnum processingStatus) {
        this.processingStatus = processingStatus;
    }

    /**
     * The text is a LOB but is fetched eagerly, so it loads together with the entity.
     */
    @Lob
    @Basic(fetch = FetchType.EAGER)
    @Column(name = "EXCEPTION_TEXT", nullable = true)
    public String getExceptionText() {
        return exceptionText;
    }

    public void setExceptionText(String exceptionText) {
        this.exceptionText = exceptionText;
    }

}

/*
 * Adds register header columns on top of what EISAbstractIdentificator provides: document version
 * and type, which are required, and list version, id, source system and sending date, which may be
 * null. It has no XML binding of its own, and toString adds these fields after the inherited
 * description.
 */
package com.epam.sono.business.entity.integration.repayment;

import com.epam.sono.business.entity.integration.ingoing.EISAbstractIdentificator;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@MappedSuperclass
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class AbstractEknaRegister extends EISAbstractIdentificator implements Serializable {
    
    /**
     * Holds the property name listId as a constant, like MESSAGE_ID in the notice classes.
     */
    public static final String REGISTER_ID = "listId";

    private static final long serialVersionUID = -763990349894671639L;

    private Integer documentVersion;

    private String documentType;

    private Integer listVersion;

    private String listId;

    private String listSourceSystem;

    private Date listSendingDate;


    /**
     * The document fields are non-null in the schema, while every list field below allows null.
     */
    @Column(name = "DOCUMENT_VERSION", nullable = false)
    public Integer getDocumentVersion() {
        return documentVersion;
    }

    public void setDocumentVersion(Integer documentVersion) {
        this.documentVersion = documentVersion;
    }

    @Column(name = "DOCUMENT_TYPE", nullable = false)
    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    @Column(name = "LIST_VERSION", nullable = true)
    public Integer getListVersion() {
        return listVersion;
    }

    public void setListVersion(Integer listVersion) {
        this.listVersion = listVersion;
    }

    @Column(name = "LIST_ID", nullable = true)
    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    @Column(name = "LIST_SOURCE_SYSTEM", nullable = true)
    public String getListSourceSystem() {
        return listSourceSystem;
    }

    public void setListSourceSystem(String listSourceSystem) {
        this.listSourceSystem = listSourceSystem;
    }

    /**
     * Keeps both date and time of the list's sending moment.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "LIST_SENDING_DATE", nullable = true)
    public Date getListSendingDate() {
        return listSendingDate;
    }

    public void setListSendingDate(Date listSendingDate) {
        this.listSendingDate = listSendingDate;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The first part of the output comes from EISAbstractIdentificator's toString, so its
        // format is set there.
        sb.append('\n').append(super.toString());
        sb.append('{');
        sb.append("\ndocumentVersion=").append(documentVersion);
        sb.append("\ndocumentType=").append(documentType);
        sb.append("\nlistVersion=").append(listVersion);
        sb.append("\nlistId=").append(listId);
        sb.append("\nlistSourceSystem=").append(listSourceSystem);
        sb.append("\nlistSendingDate=").append(listSendingDate);
        sb.append("\n}");
        return sb.toString();
    }

}

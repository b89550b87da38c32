/*
 * Abstract JPA root for the STM table using single-table inheritance: the STM_TYPE discriminator
 * column selects Patent, StmApplication or NoticeSnr, and the STM_TYPE_* constants repeat those
 * discriminator strings. Each row links a required source document and a required status, and also
 * holds a creation date and an optional error description. The named queries select rows to send
 * by status ID and by the source document's filling status. They also change a row's status by ID,
 * with or without an error text, through bulk updates.
 */
package com.epam.sono.business.entity.stm;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.reference.TabStmStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@NamedQueries({
    // Here the status parameter is compared with the status entity's id, so it takes an ID value,
    // whereas the two UPDATE queries assign :status to the association itself.
    @NamedQuery(name = Stm.FIND_STMS_FOR_SENDING, 
        query = "SELECT s FROM Stm s "
                + "WHERE s.status.id =:status "
                + "AND s.sourceDoc.fillingStatus =:fillingStatus"),
    @NamedQuery(name = Stm.UPDATE_STM_STATUS, 
        query = "UPDATE Stm s "
                + "SET s.status =:status "
                + "WHERE s.id =:id"),
	@NamedQuery(name = Stm.UPDATE_STM_STATUS_AND_DESCR, 
            query = "UPDATE Stm s "
                    + "SET s.status =:status, s.errorDescription = :description "
                    + "WHERE s.id =:id"),
    @NamedQuery(name = Stm.FIND_STM_BY_ID, 
            query = "FROM Stm s WHERE id = :id")
})
@Entity
@Table(name = "STM")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "STM_TYPE", discriminatorType = DiscriminatorType.STRING, length = 32)
public abstract class Stm implements Identifiable {
    
    public static final String ENTITY_NAME = "stm";
    public static final String PROPERTY_DOCUMENT = "sourceDoc";
    public static final String PROPERTY_STATUS = "status";
    
    public static final String STM_TYPE_PATENT = "PATENT_STM";
    public static final String STM_TYPE_APPLICATION = "APPLICATION_STM";
    public static final String STM_TYPE_NOTICE_SNR = "NOTICE_SNR_STM";
    
    public static final String FIND_STMS_FOR_SENDING = "findStmsForSending";
    public static final String UPDATE_STM_STATUS = "updateStmStatus";
    public static final String UPDATE_STM_STATUS_AND_DESCR = "updateStmStatusAndDescr";
    public static final String FIND_STM_BY_ID = "findStmById";
    
    private static final long serialVersionUID = -1778057790873996537L;

    private String stmType;
    private Long id;
    private DocumentLight sourceDoc;
    private TabStmStatus status;
	private Date createDate;
    private String errorDescription;

    @Id
    @Column(name="ID", nullable=false)
    @SequenceGenerator(name="STM_ID_GEN", sequenceName="SEQ$STM", allocationSize=1)
    @GeneratedValue(generator="STM_ID_GEN", strategy=GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    
    // Read-only mapping of the discriminator: the provider writes STM_TYPE from the subclass's
    // DiscriminatorValue, so setStmType changes only the in-memory field and never the column.
    @Column(name="STM_TYPE", nullable=false, insertable=false, updatable=false, length=32)
	public String getStmType() {
		return stmType;
	}
	public void setStmType(String stmType) {
		this.stmType = stmType;
	}
	// Both this association and status are non-optional with non-null join columns, so an Stm
	// needs both set before it is persisted.
	@ManyToOne(optional=false)
    @JoinColumn(name="SOURCE_DOC_ID", referencedColumnName="ID", nullable=false)
    public DocumentLight getSourceDoc() {
        return sourceDoc;
    }
    public void setSourceDoc(DocumentLight sourceDoc) {
        this.sourceDoc = sourceDoc;
    }
    @ManyToOne(optional=false)
    @JoinColumn(name="STATUS_ID", referencedColumnName="ID", nullable=false)
    public TabStmStatus getStatus() {
        return status;
    }
    public void setStatus(TabStmStatus status) {
        this.status = status;
    }
    
	// TemporalType.DATE keeps only the calendar date, so any time of day in createDate is dropped
	// when it is stored.
	@Temporal(TemporalType.DATE)
	@Column(name = "CREATE_DATE", nullable = false)
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
 
	// Nullable; UPDATE_STM_STATUS_AND_DESCR writes it together with the new status.
	@Column(name = "ERROR_DESCRIPTION", nullable = true)
	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
}

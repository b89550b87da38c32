/*
 * Stores one large binary document body per record in LARGE_FORMS_CONTENT, keyed by a document id
 * and a direction flag. The flag separates content waiting to be uploaded (false) from content
 * kept for downloading (true). The named queries drive that life cycle: finding pending uploads,
 * either all of them or for given documents, marking an upload as started, deleting a record by
 * id, and purging downloaded content whose operation date is on or before a cutoff. JAXB reads the
 * fields directly, the body passes through BlobAdapter, and JPA maps through the annotated
 * getters.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.mapping.adapters.BlobAdapter;

import java.sql.Blob;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@NamedQueries({
    // The downloaded parameter picks the direction, so this one query returns either the upload
    // records or the download records of a document.
    @NamedQuery(name = "LargeFNOContent.findByDocumentAndDownload",
    query = "select lc from LargeFNOContent lc where lc.documentId = :docId and lc.forDownloading = :downloaded"),
    @NamedQuery(name = "LargeFNOContent.findLargeFNOContentsForUploading",
    query = "select lc from LargeFNOContent lc where lc.forDownloading = false"),
    @NamedQuery(name = "LargeFNOContent.findLargeFNOContentsToUploadByDocs",
    query = "select lc from LargeFNOContent lc where lc.forDownloading = false and lc.documentId in (:docIds)"),
    @NamedQuery(name = "LargeFNOContent.findByDocumentsToUpload",
    query = "select lc.documentId from LargeFNOContent lc where lc.forDownloading = :downloaded"),
    @NamedQuery(name = "LargeFNOContent.deleteLargeFNOContent",
    		query = "delete from LargeFNOContent lc where lc.id = :id"),
    @NamedQuery(name = "LargeFNOContent.updateLargeFNOContentUploadStarted",
    query = "update LargeFNOContent set uploadStarted = :uploadStarted where id = :id"),
    @NamedQuery(name = "LargeFNOContent.deleteObsoleteLargeFNOContents",
    		query = "delete from LargeFNOContent lc where lc.operationDate <= :date and lc.forDownloading = true")
}
)
@XmlType(name = "largeFormContent",namespace="http://repo.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "largeFormContent")
@Entity
@Table(name = "LARGE_FORMS_CONTENT")
public class LargeFNOContent implements Identifiable {

	private static final long serialVersionUID = 5018923652151481384L;

	// Starts as the instance's hash code so that an unsaved object still has an XML id; setId
	// replaces it with the class name and the id.
	@XmlID
    @XmlAttribute(name="id")
    private String xmlId = String.valueOf(this.hashCode());
    
    public final static String PROPERTY_DATA_SQL_COLUMN = "DOC_DATA";

    @XmlAttribute(name="entity-id",required=true)
    private Long id;
    
    // Converted by BlobAdapter so the binary body can be written to and read from XML.
    @XmlJavaTypeAdapter(BlobAdapter.class)
    private Blob largeFNOContent;
    
    @XmlElement(name="documentId",required=true)
	private Long documentId;
    
    @XmlElement(name="forDownloading",required=true)
    private Boolean forDownloading;
    
    @XmlElement(name="uploadStarted")
    private Boolean uploadStarted;

    @XmlElement(name="sizeOnServer",nillable=true)
	private Long sizeOnServer;
    
    @XmlAttribute(name="operationDate")
    private Date operationDate;
   

    public LargeFNOContent() {
    }

    @Id
    @Column(name = "ID",nullable = false,insertable = true,columnDefinition = "BIGINT")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // The XML id follows the database id: setId(42) gives LargeFNOContent.42, and setId(null)
        // gives LargeFNOContent.null.
        xmlId = this.getClass().getSimpleName() + "." + id;
    }

    @Column(name = "DOC_ID", nullable=false)
    public Long getDocumentId() {
		return documentId;
	}
   
    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

	// Mapped as a LOB with the largest int length, so this mapping puts no practical cap on the
	// size of the body.
	@Column(name = PROPERTY_DATA_SQL_COLUMN,length=Integer.MAX_VALUE)
    @Lob
    public Blob getLargeFNOContent() {
        return largeFNOContent;
    }

    public void setLargeFNOContent(Blob largeFNOContent) {
        this.largeFNOContent = largeFNOContent;
    }

    // TRANSFER_FLAG may not be null, so forDownloading must be set before persisting. False marks
    // content still to be uploaded, and only records marked true are removed by the date purge.
    @Column(name = "TRANSFER_FLAG", nullable=false)
    public Boolean isForDownloading() {
        return forDownloading;
    }

    public void setForDownloading(Boolean forDownloading) {
        this.forDownloading = forDownloading;
    }

    // This column is nullable, so a record whose upload was never marked holds null here rather
    // than false; the update query sets it by id.
    @Column(name = "UPLOAD_STARTED")
    public Boolean isUploadStarted() {
        return uploadStarted;
    }

    public void setUploadStarted(Boolean uploadStarted) {
        this.uploadStarted = uploadStarted;
    }       

    @Column(name = "SIZE_ON_SERVER")
	public Long getSizeOnServer() {
		return sizeOnServer;
	}

	public void setSizeOnServer(Long sizeOnServer) {
		this.sizeOnServer = sizeOnServer;
	}

	// Stored with the time of day because the purge query compares it with <= against a cutoff; a
	// record with a null date never matches that comparison and is not purged.
	@Temporal(TemporalType.TIMESTAMP)	
	@Column(name = "OPERATION_DATE")
	public Date getOperationDate() {
		return operationDate;
	}

	public void setOperationDate(Date operationDate) {
		this.operationDate = operationDate;
	}
	
}

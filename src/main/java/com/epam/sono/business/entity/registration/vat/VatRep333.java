/*
 * Maps one VAT_REP_333 row that ties a DocumentLight to a notification date plus optional result,
 * cause and notification id, and writes the same data to XML. The JPA annotations sit on the
 * getters, so the provider reads and writes through the accessors, while JAXB is told to read the
 * fields directly. Document and notification date are required columns; the other three may be
 * null.
 */
package com.epam.sono.business.entity.registration.vat;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.DocumentLight;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@Entity
@Table(name = "VAT_REP_333")
@XmlAccessorType(XmlAccessType.FIELD)
public class VatRep333 implements Identifiable {

    private static final long serialVersionUID = 379214810661363924L;
    /**
     * The values equal the mapped property names document and notificationId, so renaming either
     * property means updating these strings too.
     */
    public static final String FIELD_DOCUMENT = "document";
    public static final String FIELD_NOTIFICATION = "notificationId";

    /**
     * Two int codes, 0 and 1; the cause column is a nullable Integer and nothing shown limits it
     * to these values.
     */
    public static final int CAUSE_REJECT = 0;
    public static final int CAUSE_INFO = 1;

    /**
     * The field is a primitive long, so getId never returns null: it yields 0 until an id is
     * assigned.
     */
    @XmlElement(name = "id")
    private long id;

    @XmlElement(name = "document", nillable = false)
    private DocumentLight document;

    @XmlElement(name = "notification-date", nillable = false)
    private Date notificationDate;

    @XmlAttribute(name = "processing-date", required = false)
    private Boolean result;

    @XmlAttribute(name = "cause", required = false)
    private Integer cause;

    @XmlAttribute(name = "notification-id", required = false)
    private Long notificationId;

    public VatRep333() {
        super();
    }

    /**
     * Each insert takes its key from SEQ$VAT_REP_333; allocationSize 1 makes the provider fetch
     * one value per row rather than caching a block.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "VATREP333_SEQ", sequenceName = "SEQ$VAT_REP_333", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "VATREP333_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Many rows may point at one DocumentLight through DOC_ID, and the column is not nullable, so
     * document must be set before persisting.
     */
    @ManyToOne
    @JoinColumn(name = "DOC_ID", referencedColumnName = "ID", nullable = false)
    public DocumentLight getDocument() {
        return document;
    }

    public void setDocument(DocumentLight document) {
        this.document = document;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "NOTIFICATION_DATE", nullable = false)
    public Date getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(Date notificationDate) {
        this.notificationDate = notificationDate;
    }

    @Column(name = "RESULT", nullable = true)
    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    @Column(name = "CAUSE", nullable = true)
    public Integer getCause() {
        return cause;
    }

    public void setCause(Integer cause) {
        this.cause = cause;
    }

    @Column(name = "NOTIFICATION_ID", nullable = true)
    public Long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(Long notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Begins with Object's class-name@hash text from super.toString() and puts each field on its
     * own line; document and the date print through their own toString.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{").append("\nid=")
                .append(id)
                .append("\ndocument=").append(document)
                .append("\nnotificationDate=").append(notificationDate)
                .append("\nresult=").append(result)
                .append("\ncausee=").append(cause)
                .append("\nnotificationId=").append(notificationId)
                .append("\n}");
        return sb.toString();
    }
}

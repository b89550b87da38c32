/*
 * Maps one tax-account TS recall notification row of the NOTIFICATIONS table for JPA and for JAXB
 * XML. The field annotations drive only JAXB, because the class is set to FIELD access. The getter
 * annotations drive JPA, which uses property access because @Id sits on a getter. The
 * discriminator value and the two declaration column names are the same ones
 * TaxAccountTSRecallNotification maps. When another JAXB type refers to this class,
 * NotificationAdapter converts its XML form.
 */
package com.epam.sono.business.entity.notification;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.mapping.adapters.notification.NotificationAdapter;
import com.epam.sono.business.entity.inis.recall.TSRecall;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * TS recall сущность оповещения
 */
@XmlType(name = "tsRecallNotification", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlJavaTypeAdapter(NotificationAdapter.class)
@XmlRootElement(name = "tsRecallNotification")
@Entity
@Table(name = "NOTIFICATIONS")
@DiscriminatorValue(value = "TAX_ACCOUNT_TSRECALL")
public class TSRecallNotification implements Identifiable {
    /**
     * Holds the JPA property name of the recall association, "tsRecall", which getTsRecall
     * derives. Code can refer to the association by this constant, for example to fetch or join
     * it, instead of spelling out the string.
     */
    public static final String TS_RECALL_ASSOCIATION = "tsRecall";

    private static final long serialVersionUID = -6855593268391549781L;

    /**
     * Written as the required XML attribute entityID. On persist, JPA fills it from the
     * SEQ$NOTIFICATIONS sequence, as set on getId.
     */
    @XmlAttribute(name = "entityID", required = true)
    private Long id;
    @XmlAttribute(name = "createDate", required = true)
    private Date createDate;

    /**
     * Both result and status are nillable, so a null value is written as an empty element marked
     * xsi:nil rather than left out.
     */
    @XmlElement(name = "result", nillable = true)
    private String result;
    @XmlElement(name = "status", nillable = true)
    private String status;

    @XmlElement(name = "tsRecall", nillable = true)
    private TSRecall tsRecall;

    /**
     * Not nillable, so a null value is simply left out of the XML. The FNO_REG_NUMBER column is
     * NOT NULL with a length of 20, so it must be set before the entity is saved.
     */
    @XmlElement(name = "fnoRegNumber", nillable = false)
    private String fnoRegNumber;

    @XmlElement(name = "declarationBuyerNum", nillable = true)
    private String declarationBuyerNum;
    /**
     * The column is mapped with TemporalType.DATE, so any time-of-day part is dropped when the
     * value is saved and read back.
     */
    @XmlElement(name = "declarationBuyerDate", nillable = true)
    private Date declarationBuyerDate;

    /**
     * Because the identifier is mapped here on the getter, every JPA annotation in this class must
     * stay on getters; an annotation moved onto a field would not be read by JPA.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "NOTIFICATIONS_SEQ", sequenceName = "SEQ$NOTIFICATIONS")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOTIFICATIONS_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Column(name = "CREATE_DATE", nullable = false)
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(final Date createDate) {
        this.createDate = createDate;
    }

    @Column(name = "FNO_REG_NUMBER", nullable = false, length = 20)
    public String getFnoRegNumber() {
        return fnoRegNumber;
    }

    public void setFnoRegNumber(String fnoRegNumber) {
        this.fnoRegNumber = fnoRegNumber;
    }

    @Column(name = "TAX_ACCOUNT_RECALL_RESULT", nullable = true, length = 256)
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * The XML side allows status to be nil, but the column is NOT NULL, so a notification built
     * from XML without a status cannot be saved until status is set.
     */
    @Column(name = "TAX_ACCOUNT_RECALL_STATUS", nullable = false, length = 128)
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Column(name = "TAX_ACCOUNT_TSRECALL_DECL_NUM")
    public String getDeclarationBuyerNum() {
        return declarationBuyerNum;
    }

    public void setDeclarationBuyerNum(String declarationBuyerNum) {
        this.declarationBuyerNum = declarationBuyerNum;
    }

    @Column(name = "TAX_ACCOUNT_TSRECALL_DECL_DATE")
    @Temporal(TemporalType.DATE)
    public Date getDeclarationBuyerDate() {
        return declarationBuyerDate;
    }

    public void setDeclarationBuyerDate(Date declarationBuyerDate) {
        this.declarationBuyerDate = declarationBuyerDate;
    }

    /**
     * An optional one-to-one link: the RECALL_ID foreign key points at the ID column of the
     * TSRecall table, and a null value leaves RECALL_ID empty.
     */
    @OneToOne
    @JoinColumn(name = "RECALL_ID", referencedColumnName = "ID", nullable = true)
    public TSRecall getTsRecall() {
        return tsRecall;
    }

    public void setTsRecall(TSRecall tsRecall) {
        this.tsRecall = tsRecall;
    }
}

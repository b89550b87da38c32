/*
 * Holds one journal entry of a VAT repayment, recording which repayment it belongs to, which
 * action happened and when, and it can be both stored through JPA and written to or read from XML
 * through JAXB. JPA reads the mapping from the getters, because @Id sits on getId, so it uses
 * property access; JAXB reads the field annotations, because the access type is FIELD. Attributes
 * are loaded eagerly as a map, while the dictionary record is carried only in XML and never
 * stored.
 */
package com.epam.sono.business.entity.registration.vat.repayment.journal;

import com.epam.sono.business.entity.common.mapping.adapters.registration.vat.repayment.VatRepJournalAttributeMapAdapter;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapKey;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The last two queries select from VatRepayment rather than this entity. They return the latest
 * taxPeriodEndDate among a taxpayer's repayments whose status is in :statuses, and the second
 * query keeps only simplified = 1. MAX gives null when no row matches.
 */
@NamedQueries({
    // The next query sorts action dates in descending order, so its first row is the latest date
    // that action was logged for the repayment.
    @NamedQuery(name = "VatRepaymentJournal.selectForRepaymentId", query = "SELECT e FROM VatRepaymentJournalRecord e where e.repaymentId = :repaymentId"),
    @NamedQuery(name = "VatRepaymentJournal.selectActionDate", query = "SELECT e.actionDate FROM VatRepaymentJournalRecord e WHERE e.repaymentId = :repaymentId AND e.actionId = :actionId ORDER BY e.actionDate DESC"),
    @NamedQuery(name = "VatRepaymentJournalRecord.getLastFinishedVatRepaymentDate", query = "SELECT MAX(vr.taxPeriodEndDate) FROM VatRepayment vr WHERE vr.vatRegistration.taxPayer.rnn = :rnn AND vr.repaymentStatus in (:statuses)"),
    @NamedQuery(name = "VatRepaymentJournalRecord.getLastFinishedVatRepaymentSimpleDate", query = "SELECT MAX(vr.taxPeriodEndDate) FROM VatRepayment vr WHERE vr.vatRegistration.taxPayer.rnn = :rnn AND vr.simplified = 1 AND vr.repaymentStatus in (:statuses)")
})
@XmlType(name = "vatRepaymentJournalRecordType", namespace = "http://repository.example/project/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRepaymentJournalRecord")
@Entity
@Table(name = "VAT_REPAYMENT_JOURNAL")
public class VatRepaymentJournalRecord implements Serializable {

    private static final long serialVersionUID = 5726844012680969726L;

    // A new persistent field needs a JPA-annotated getter and a setter, because field annotations
    // here affect only XML.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "rep-id", required = true)
    private Long repaymentId;

    @XmlAttribute(name = "action-date", required = true)
    private Date actionDate;

    @XmlAttribute(name = "action-id", required = true)
    private Long actionId;

    // The getter is @Transient, so this value goes into XML but is never saved, and it stays null
    // after loading unless it is set.
    @XmlElement(name = "dictRecord", nillable = true)
    private VatRepaymentJournalDictRecord dictRecord;

    // The adapter converts the map into an XML-friendly form, since JAXB cannot bind a map keyed
    // by a composite key directly.
    @XmlJavaTypeAdapter(VatRepJournalAttributeMapAdapter.class)
    private Map<VatRepaymentJournalAttributePK, VatRepaymentJournalAttribute> attributes;

    // With allocationSize 1, each insert draws one value from the sequence, and that value becomes
    // the id.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "VAT_REPAYMENT_JOURNAL_GENERATOR", sequenceName = "SEQ$VAT_REPAYMENT_JOURNAL", allocationSize = 1)
    @GeneratedValue(generator = "VAT_REPAYMENT_JOURNAL_GENERATOR", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "REPAYMENT_ID", nullable = false)
    public Long getRepaymentId() {
        return repaymentId;
    }

    public void setRepaymentId(Long repaymentId) {
        this.repaymentId = repaymentId;
    }

    @Column(name = "ACTION_DATE", nullable = false)
    public Date getActionDate() {
        return actionDate;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    @Column(name = "ACTION_ID", nullable = false)
    public Long getActionId() {
        return actionId;
    }

    public void setActionId(Long actionId) {
        this.actionId = actionId;
    }

    @Transient
    public VatRepaymentJournalDictRecord getDictRecord() {
        return dictRecord;
    }

    public void setDictRecord(VatRepaymentJournalDictRecord dictRecord) {
        this.dictRecord = dictRecord;
    }

    // The join matches this table's ID column, and each map key is the attribute's own id
    // property. A record with no matching rows gets an empty map.
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(referencedColumnName = "ID", nullable = true, name = "ID")
    @MapKey(name = "id")
    public Map<VatRepaymentJournalAttributePK, VatRepaymentJournalAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<VatRepaymentJournalAttributePK, VatRepaymentJournalAttribute> attributes) {
        this.attributes = attributes;
    }

}

/*
 * Maps one entry of the VAT confirmation journal: an action ID and its date, recorded against a
 * confirmation ID, together with the attribute rows loaded from VAT_CONFIRMATION_JOURNAL_NOTES.
 * The same object binds to XML, where the dictionary record travels with it and the attribute map
 * passes through VatConfJournalAttributeMapAdapter. The named queries give callers three lookups:
 * a confirmation's entries, the dates of one action newest first, and the latest tax-period end
 * among a taxpayer's confirmations in given statuses.
 */
package com.epam.sono.business.entity.registration.vat.repayment.journal;

import com.epam.sono.business.entity.common.mapping.adapters.registration.vat.repayment.VatConfJournalAttributeMapAdapter;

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
 * selectActionDate sorts by actionDate descending, so its first result is the most recent date for
 * that action, and an empty list means the action was never logged.
 * getLastFinishedVatConfirmationDate queries VatConfirmation rather than this entity, takes
 * :statuses as a collection, and MAX yields null when no confirmation for that RNN is in one of
 * those statuses.
 */
@NamedQueries({
        // Returns every journal entry for :confirmationId with no ORDER BY, so order is not
        // guaranteed, and each entry loads its attribute map eagerly.
        @NamedQuery(name = "VatConfirmationJournal.selectForConfirmationId", query = "SELECT e FROM VatConfirmationJournalRecord e where e.confirmationId = :confirmationId"),
        @NamedQuery(name = "VatConfirmationJournal.selectActionDate", query = "SELECT e.actionDate FROM VatConfirmationJournalRecord e WHERE e.confirmationId = :confirmationId AND e.actionId = :actionId ORDER BY e.actionDate DESC"),
        @NamedQuery(name = "VatConfirmationJournalRecord.getLastFinishedVatConfirmationDate", query = "SELECT MAX(vr.taxPeriodEndDate) FROM VatConfirmation vr WHERE vr.vatRegistration.taxPayer.rnn = :rnn AND vr.confirmationStatus in (:statuses)")
})
@XmlType(name = "vatConfirmationJournalRecordType", namespace = "http://schemas.example/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatConfirmationJournalRecord")
@Entity
@Table(name = "VAT_CONFIRMATION_JOURNAL")
public class VatConfirmationJournalRecord implements Serializable {
    private static final long serialVersionUID = 8498369581723713088L;

    // The ID, confirmation ID, action date and action ID are required XML attributes, and their
    // columns are declared non-nullable too.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    @XmlAttribute(name = "conf-id", required = true)
    private Long confirmationId;
    @XmlAttribute(name = "action-date", required = true)
    private Date actionDate;
    @XmlAttribute(name = "action-id", required = true)
    private Long actionId;

    // Not persisted, because its getter is marked @Transient. After a database load it stays null
    // until a caller fills it, while XML can still carry it as an element.
    @XmlElement(name = "dictRecord", nillable = true)
    private VatConfirmationJournalDictRecord dictRecord;

    // On marshalling, the map goes through VatConfJournalAttributeMapAdapter instead of JAXB's
    // default handling.
    @XmlJavaTypeAdapter(VatConfJournalAttributeMapAdapter.class)
    private Map<VatConfirmationJournalAttributePK, VatConfirmationJournalAttribute> attributes;

    // The ID comes from SEQ$VAT_CONFIRMATION_JOURNAL on insert, one value fetched per row because
    // allocationSize is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "VAT_CONFIRMATION_JOURNAL_GENERATOR", sequenceName = "SEQ$VAT_CONFIRMATION_JOURNAL", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "VAT_CONFIRMATION_JOURNAL_GENERATOR")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "CONFIRMATION_ID", nullable = false)
    public Long getConfirmationId() {
        return confirmationId;
    }

    public void setConfirmationId(Long confirmationId) {
        this.confirmationId = confirmationId;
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
    public VatConfirmationJournalDictRecord getDictRecord() {
        return dictRecord;
    }

    public void setDictRecord(VatConfirmationJournalDictRecord dictRecord) {
        this.dictRecord = dictRecord;
    }

    // Eager fetching loads every attribute row together with the record. The ID join column in the
    // notes table points at this record's ID, and each attribute is put into the map under its own
    // embedded key.
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "ID", nullable = true, referencedColumnName = "ID")
    @MapKey(name = "id")
    public Map<VatConfirmationJournalAttributePK, VatConfirmationJournalAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<VatConfirmationJournalAttributePK, VatConfirmationJournalAttribute> attributes) {
        this.attributes = attributes;
    }
}

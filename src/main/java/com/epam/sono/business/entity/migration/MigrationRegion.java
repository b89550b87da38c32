/*
 * Holds one region's share of a migration run's row counters, linked to its parent MigrationLog
 * and to the reference row that supplies the region's code. MigrationLog.addRegion sets the parent
 * link, and MigrationLog's add*Row(code) methods choose a region by that code and call the
 * matching add*Row here after raising their own total. This side holds the foreign key to the log,
 * and in XML it names the log by id reference instead of nesting it.
 */
package com.epam.sono.business.entity.migration;

import com.epam.sono.business.entity.reference.TabRatingAuthorityCode;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "migrationRegionType", namespace = "http://ns.example/kaz-pnk/sono/migration/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "migrationRegion")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "MIGRATION_REGION")
public class MigrationRegion implements Serializable {

    private static final long serialVersionUID = 7317031053709606657L;
    @XmlElement(name = "migrationRegionId")
    private Long id;
    @XmlID
    @XmlAttribute(name = "id")
    protected String xmlId;
    @XmlIDREF
    @XmlAttribute(name = "migrationLogId")
    private MigrationLog migrationLog;
    /**
     * MigrationLog calls getRegionalCode().getCode() on every region without a null check, so each
     * region in a log needs this set before any code lookup.
     */
    @XmlElement(name = "regionalCodeId", namespace = "http://ns.example/kaz-pnk/sono/business/entity")
    private TabRatingAuthorityCode regionalCode;
    @XmlElement(name = "processedRows")
    private Long processedRows = 0L;
    @XmlElement(name = "rejectedRows")
    private Long rejectedRows = 0L;
    @XmlElement(name = "updatedRows")
    private Long updatedRows = 0L;
    @XmlElement(name = "acceptedRows")
    private Long acceptedRows = 0L;
    @XmlElement(name = "skippedRows")
    private Long skippedRows = 0L;

    /**
     * Keys come one at a time from SEQ$MIGRATION_REGION; as in MigrationLog, property access lets
     * setId derive xmlId for loaded rows.
     */
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "MIGRATION_REGION_SEQ", sequenceName = "SEQ$MIGRATION_REGION", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MIGRATION_REGION_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // Example: id 7 gives "com.epam.sono.business.entity.migration.MigrationRegion.7", which
        // differs from a log with id 7 because the class name differs.
        this.xmlId = getClass().getName() + "." + id;
    }

    /**
     * optional = false and the non-null column mean a region can only be stored with a parent; as
     * the owning side of MigrationLog.regions, this link, not the log's set, decides which log the
     * row belongs to.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "MIGRATION_LOG_ID", referencedColumnName = "ID", nullable = false)
    public MigrationLog getMigrationLog() {
        return migrationLog;
    }

    public void setMigrationLog(MigrationLog migrationLog) {
        this.migrationLog = migrationLog;
    }

    @ManyToOne(optional = false)
    @JoinColumn(name = "REGIONAL_TAX_ID", referencedColumnName = "ID", nullable = false)
    public TabRatingAuthorityCode getRegionalCode() {
        return regionalCode;
    }

    public void setRegionalCode(TabRatingAuthorityCode regionalCode) {
        this.regionalCode = regionalCode;
    }

    /**
     * Like the log's local counters, these columns are left out of the INSERT and written only by
     * updates, while in memory they start at 0L so the add methods can unbox them.
     */
    @Column(name = "ROWS_PROCESSED", nullable = false, insertable = false)
    public Long getProcessedRows() {
        return processedRows;
    }

    public void setProcessedRows(Long processedRows) {
        this.processedRows = processedRows;
    }

    @Column(name = "ROWS_REJECTED", nullable = false, insertable = false)
    public Long getRejectedRows() {
        return rejectedRows;
    }

    public void setRejectedRows(Long rejectedRows) {
        this.rejectedRows = rejectedRows;
    }

    @Column(name = "ROWS_UPDATED", nullable = false, insertable = false)
    public Long getUpdatedRows() {
        return updatedRows;
    }

    public void setUpdatedRows(Long updatedRows) {
        this.updatedRows = updatedRows;
    }

    @Column(name = "ROWS_ACCEPTED", nullable = false, insertable = false)
    public Long getAcceptedRows() {
        return acceptedRows;
    }

    public void setAcceptedRows(Long acceptedRows) {
        this.acceptedRows = acceptedRows;
    }

    @Column(name = "ROWS_SKIPPED", nullable = false, insertable = false)
    public Long getSkippedRows() {
        return skippedRows;
    }

    public void setSkippedRows(Long skippedRows) {
        this.skippedRows = skippedRows;
    }

    @Transient
    public MigrationRegion addProcessedRow() {
        // Raises the count by one and returns this for chaining; MigrationLog.addProcessedRow
        // calls it after raising its own total by one.
        this.setProcessedRows(this.processedRows = this.processedRows + 1);
        return this;
    }

    @Transient
    public MigrationRegion addUpdatedRow() {
        this.setUpdatedRows(this.updatedRows = this.updatedRows + 1);
        return this;
    }

    @Transient
    public MigrationRegion addSkippedRow() {
        this.setSkippedRows(this.skippedRows = this.skippedRows + 1);
        return this;
    }

    @Transient
    public MigrationRegion addRejectedRow() {
        this.setRejectedRows(this.rejectedRows = this.rejectedRows + 1);
        return this;
    }

    @Transient
    public MigrationRegion addAcceptedRow() {
        this.setAcceptedRows(this.acceptedRows = this.acceptedRows + 1);
        return this;
    }

    @Transient
    public void reset() {
        // Zeros only this region's five counters and keeps both links; MigrationLog.reset does not
        // call this, so each region needs its own call.
        this.setProcessedRows(0L);
        this.setAcceptedRows(0L);
        this.setRejectedRows(0L);
        this.setSkippedRows(0L);
        this.setUpdatedRows(0L);
    }

}

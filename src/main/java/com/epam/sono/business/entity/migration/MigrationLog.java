/*
 * Records one migration run both as a database row and as an XML element: its start and end time,
 * status, declared row count, a count of sources still to process, and row counters for processed,
 * rejected, updated, accepted and skipped rows. Each of these counters is kept twice, once locally
 * and once as a server count that Hibernate only reads. The run owns a set of MigrationRegion
 * children, and each add*Row(code) call raises the log's counter, then finds the region with a
 * matching code and raises the same counter there. JPA reads the getter annotations while JAXB
 * reads the fields, so mapping changes go on the getters and XML changes on the fields.
 */
package com.epam.sono.business.entity.migration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * dynamicInsert and dynamicUpdate make Hibernate build each INSERT from the non-null properties
 * and each UPDATE from the changed ones only, so unchanged counters are not rewritten.
 */
@XmlType(name = "migrationLogType", namespace = "http://ns.example/kaz-pnk/sono/migration/entity")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "migrationLog")
@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "MIGRATION_LOG")
public class MigrationLog implements Serializable {

    private static final long serialVersionUID = -5862917514263244951L;
    @XmlElement(name = "migrationLogId")
    private Long id;
    @XmlID
    @XmlAttribute(name = "id")
    protected String xmlId;
    @XmlElement(name = "startDate")
    private Date startDate;
    @XmlElement(name = "endDate", nillable = true)
    private Date endDate;
    @XmlElement(name = "status")
    private MigrationStatusEnum status;
    @XmlElement(name = "declaredRows")
    private Long declaredRows;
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
     * The server counters map to columns that are neither insertable nor updatable, so Hibernate
     * never writes them and values set in Java stay in memory only.
     */
    @XmlElement(name = "processedServerRows")
    private Long processedServerRows = 0L;
    @XmlElement(name = "rejectedServerRows")
    private Long rejectedServerRows = 0L;
    @XmlElement(name = "updatedServerRows")
    private Long updatedServerRows = 0L;
    @XmlElement(name = "acceptedServerRows")
    private Long acceptedServerRows = 0L;
    @XmlElement(name = "skippedServerRows")
    private Long skippedServerRows = 0L;
    @XmlElement(name = "unprocessedSources")
    private Long unprocessedSources = 0L;
    /**
     * Transient for JPA, so this lives only in memory and in the XML form, where nillable writes a
     * null as an explicit nil element.
     */
    @XmlElement(name = "lastProcessedRowId", nillable = true)
    private Long lastProcessedRowId = 0L;
    @XmlElement(name = "migrationType")
    private String migrationType;
    /**
     * MigrationRegion does not override equals or hashCode, so this set tells regions apart by
     * identity and can hold two objects with the same code.
     */
    @XmlElement(name = "region")
    private Set<MigrationRegion> regions = new HashSet<>();

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "MIGRATION_LOG_SEQ", sequenceName = "SEQ$MIGRATION_LOG", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MIGRATION_LOG_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // Example: id 42 gives "com.epam.sono.business.entity.migration.MigrationLog.42", and a
        // null id gives the same prefix followed by "null"; the class-name prefix keeps these ids
        // apart from MigrationRegion's, since @XmlID values must be unique in one document.
        this.xmlId = getClass().getName() + "." + id;
    }

    @Column(name = "START_DATE", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Column(name = "END_DATE", nullable = true)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Column(name = "STATUS", nullable = false)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = MigrationStatusEnum.ENUM_CLASS),
            @Parameter(name = "mappingType", value = "integer") })
    public MigrationStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MigrationStatusEnum status) {
        this.status = status;
    }

    @Column(name = "migration_type", nullable = false)
    public String getMigrationType() {
        return migrationType;
    }

    public void setMigrationType(String migrationType) {
        this.migrationType = migrationType;
    }

    /**
     * Unlike the counters this has no default and its column is declared not nullable, so it must
     * be set before the first insert, as must startDate, status and migrationType.
     */
    @Column(name = "ROWS_DECLARED", nullable = false)
    public Long getDeclaredRows() {
        return declaredRows;
    }

    public void setDeclaredRows(Long declaredRows) {
        this.declaredRows = declaredRows;
    }

    /**
     * insertable = false leaves this column out of the INSERT, so the stored value starts as
     * whatever the database supplies and the Java count reaches the table only on a later update;
     * the other local counters work the same way.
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

    @Column(name = "ROWS_SERVER_PROCESSED", nullable = false, insertable = false, updatable = false)
    public Long getProcessedServerRows() {
        return processedServerRows;
    }

    public void setProcessedServerRows(Long processedServerRows) {
        this.processedServerRows = processedServerRows;
    }

    @Column(name = "ROWS_SERVER_REJECTED", nullable = false, insertable = false, updatable = false)
    public Long getRejectedServerRows() {
        return rejectedServerRows;
    }

    public void setRejectedServerRows(Long rejectedServerRows) {
        this.rejectedServerRows = rejectedServerRows;
    }

    @Column(name = "ROWS_SERVER_UPDATED", nullable = false, insertable = false, updatable = false)
    public Long getUpdatedServerRows() {
        return updatedServerRows;
    }

    public void setUpdatedServerRows(Long updatedServerRows) {
        this.updatedServerRows = updatedServerRows;
    }

    @Column(name = "ROWS_SERVER_ACCEPTED", nullable = false, insertable = false, updatable = false)
    public Long getAcceptedServerRows() {
        return acceptedServerRows;
    }

    public void setAcceptedServerRows(Long acceptedServerRows) {
        this.acceptedServerRows = acceptedServerRows;
    }

    @Column(name = "ROWS_SERVER_SKIPPED", nullable = false, insertable = false, updatable = false)
    public Long getSkippedServerRows() {
        return skippedServerRows;
    }

    public void setSkippedServerRows(Long skippedServerRows) {
        this.skippedServerRows = skippedServerRows;
    }

    @Column(name = "SOURCE_NUMBER", nullable = false)
    public Long getUnprocessedSources() {
        return unprocessedSources;
    }

    public void setUnprocessedSources(Long unprocessedSources) {
        this.unprocessedSources = unprocessedSources;
    }

    /**
     * mappedBy makes MigrationRegion.migrationLog the owner of the foreign key, so a region is
     * stored against this log only if it points back at it, which addRegion ensures.
     * CascadeType.ALL carries persist, merge and remove on to the regions, and EAGER with
     * FetchMode.SELECT loads them by a separate query whenever a log is loaded.
     */
    @OneToMany(mappedBy = "migrationLog", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @Fetch(FetchMode.SELECT)
    public Set<MigrationRegion> getRegions() {
        return regions;
    }

    public void setRegions(Set<MigrationRegion> regions) {
        this.regions = regions;
    }

    @Transient
    public Long getProcessedAllRows() {
        // Example: 7 local plus 3 server gives 10. Both values must be non-null, since + unboxes
        // them and a null throws NullPointerException; the other *AllRows getters follow the same
        // rule.
        return this.processedRows + this.processedServerRows;
    }

    @Transient
    public Long getRejectedAllRows() {
        return this.rejectedRows + this.rejectedServerRows;
    }

    @Transient
    public Long getUpdatedAllRows() {
        return this.updatedRows + this.updatedServerRows;
    }

    @Transient
    public Long getAcceptedAllRows() {
        return this.acceptedRows + this.acceptedServerRows;
    }

    @Transient
    public Long getSkippedAllRows() {
        return this.skippedRows + this.skippedServerRows;
    }

    @Transient
    public Long getLastProcessedRowId() {
        return lastProcessedRowId;
    }

    public void setLastProcessedRowId(Long lastProcessedRowId) {
        this.lastProcessedRowId = lastProcessedRowId;
    }

    @Transient
    public List<String> getRegionCodes() {
        List<String> regionCodes = new ArrayList<String>();
        // Each region yields its code and, when that code starts with "0", also the code with that
        // one zero removed: "05" gives "05" and "5", "005" gives "005" and "05", and "12" gives
        // only "12". The list follows HashSet order and repeats a code if two regions share it.
        for (MigrationRegion region : regions) {
            regionCodes.add(region.getRegionalCode().getCode());
            if (region.getRegionalCode().getCode().startsWith("0")) {
                regionCodes.add(region.getRegionalCode().getCode().substring(1));
            }
        }
        return regionCodes;
    }

    @Transient
    public boolean isRegionsExist() {
        // This check tolerates a null set, while the other methods iterate regions directly.
        return this.regions != null && !this.regions.isEmpty();
    }

    @Transient
    public MigrationLog addProcessedSource() {
        // The decrement has no lower bound: from the default 0 the first call gives -1, while a
        // log set to 3 reaches 0 after three calls.
        this.setUnprocessedSources(this.unprocessedSources = this.unprocessedSources - 1);
        return this;
    }

    @Transient
    public boolean addRegion(MigrationRegion region) {
        // The back reference is set before adding, and it is set even when add returns false,
        // which happens only if this same object is already in the set.
        region.setMigrationLog(this);
        return this.regions.add(region);
    }

    @Transient
    public MigrationLog addProcessedRow(String code) {
        // The log total goes up first. If no region matches the code, not even with its leading
        // zero, getRegion returns null and this line throws after the total has already changed.
        // The same holds for the other add*Row methods.
        this.setProcessedRows(this.processedRows = this.processedRows + 1);
        getRegion(code).addProcessedRow();
        return this;
    }

    @Transient
    public MigrationLog addUpdatedRow(String code) {
        // Each add*Row method raises exactly one counter pair, so a row that counts as both
        // processed and updated needs two calls.
        this.setUpdatedRows(this.updatedRows = this.updatedRows + 1);
        getRegion(code).addUpdatedRow();
        return this;
    }

    @Transient
    public MigrationLog addSkippedRow(String code) {
        this.setSkippedRows(this.skippedRows = this.skippedRows + 1);
        getRegion(code).addSkippedRow();
        return this;
    }

    @Transient
    public MigrationLog addRejectedRow(String code) {
        this.setRejectedRows(this.rejectedRows = this.rejectedRows + 1);
        getRegion(code).addRejectedRow();
        return this;
    }

    @Transient
    public MigrationLog addAcceptedRow(String code) {
        this.setAcceptedRows(this.acceptedRows = this.acceptedRows + 1);
        getRegion(code).addAcceptedRow();
        return this;
    }

    /**
     * Matches the region's code as stored or with one leading zero removed, the same variants
     * getRegionCodes offers. Returns the first match in set iteration order, or null if nothing
     * matches.
     */
    private MigrationRegion getRegion(String code) {
        for (MigrationRegion region : regions) {
            // Example: code "5" matches a stored "05" through the "0" + code test, code "05"
            // matches a stored "05" directly, but code "05" does not match a stored "5"; a null
            // code becomes "0null" here and so matches no real code.
            if (region.getRegionalCode().getCode().equals(code)
                    || region.getRegionalCode().getCode().equals("0" + code)) {
                return region;
            }
        }
        return null;
    }

    @Transient
    public void reset() {
        // Server counters are zeroed only in memory because their columns are never written;
        // declaredRows, unprocessedSources, lastProcessedRowId and every region's counters stay as
        // they are, so each region needs MigrationRegion.reset to clear its counts too.
        this.setProcessedRows(0L);
        this.setProcessedServerRows(0L);
        this.setAcceptedRows(0L);
        this.setAcceptedServerRows(0L);
        this.setRejectedRows(0L);
        this.setRejectedServerRows(0L);
        this.setSkippedRows(0L);
        this.setSkippedServerRows(0L);
        this.setUpdatedRows(0L);
        this.setUpdatedServerRows(0L);
    }

}

/*
 * Maps one registry record to the SOTO#DATA.REGISTRY table as a JPA entity and declares the named
 * JPQL queries that find registries by file name, status, direction, type or source registry, or
 * bulk-update their status, send date and registry type. Because @Id sits on a getter, the
 * provider reads and writes every mapped property through the getters and setters, not the fields.
 * Status and file type are stored as enum ordinals, so reordering RegistryStatus or RegistryType
 * constants changes what the stored numbers mean. The file and source-registry associations are
 * lazy and read-only; detach clears them, and the transient properties are never persisted.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * lastRegistryByFileName returns the row with the largest id for a file name.
 * registryByFileNameStatus and registryExistsByParams select the constant 1, so callers only learn
 * whether a match exists. In registryByFileNameStatus a non-null regId leaves that registry out of
 * the match, and a null regId checks every row. registriesByStatus returns ids only for registries
 * that have no MessageLight row with the same file name. queryRegistriesByType is an UPDATE that
 * sets regType for one id. The UPDATE queries skip the persistence context, so entities already
 * loaded keep their old values until they are refreshed.
 */
@Entity
@Table(name = "SOTO#DATA.REGISTRY")
@NamedQueries(value = {
        @NamedQuery(name = "lastRegistryByFileName",
                query = "SELECT R FROM Registry R WHERE R.id = ( "
                        + "\tSELECT MAX(Reg.id) "
                        + "\tFROM Registry Reg "
                        + "\tWHERE Reg.fileName = :fileName) "),
        @NamedQuery(name = "registryByFileNameStatus",
                query = "SELECT 1 FROM Registry R WHERE R.fileName = :fileName AND (R.id != :regId OR :regId IS NULL) AND R.direction = :direction AND R.needRetry = :needRetry AND R.status IN (:statuses) "),
        @NamedQuery(name = "registryListByFileNameStatus",
                query = "SELECT R FROM Registry R WHERE R.fileName = :fileName AND R.direction = :direction AND R.needRetry = :needRetry AND R.status IN (:statuses) "),

        @NamedQuery(name = "registryExistsByParams",
                query = "SELECT 1 FROM Registry R WHERE R.year = :year AND R.number = :number AND R.srcCountry = :srcCountry AND R.direction = :direction AND R.status = :status AND R.type = :type "),
        @NamedQuery(name = "registryExistsBySrcRegIdAndParams",
                query = "SELECT R FROM Registry R WHERE R.srcRegistryId = :srcRegistryId AND R.direction = :direction AND R.status = :status AND R.type = :type "),
        @NamedQuery(name = "registryBySrcRegistryIdAndStatusAndType",
                query = "SELECT R FROM Registry R WHERE R.srcRegistryId IN (:srcRegistriesIds) AND R.status = :status AND R.type = :type "),
        @NamedQuery(name = "updateRegistryStatus",
                query = "UPDATE Registry SET status = :status WHERE id = :id"),
        @NamedQuery(name = "queryRegistriesByType",
                query = "UPDATE Registry SET regType = :regType WHERE id = :id"),
        @NamedQuery(name = "updateRegistryStatusAndSendDate",
                query = "UPDATE Registry SET status = :status, markSentDate = :markSentDate WHERE id = :id"),
        @NamedQuery(name = "registriesByStatus",
                query = "SELECT R.id FROM Registry R WHERE R.direction = :direction AND R.status = :status " +
                        "AND NOT EXISTS( \tSELECT 1 \tFROM MessageLight M \tWHERE M.fileName = R.fileName)"),
        @NamedQuery(name = "registriesForAutoProcessing",
                query = "SELECT R FROM Registry R WHERE R.direction IN (:dir) AND R.type IN (:types) " +
                        "AND R.status IN (:statuses) AND R.autoProcessing = :autoProcessing"),
})
public class Registry implements java.io.Serializable, StateEnabled<RegistryStatus> {

    // Fixed so that instances serialized earlier can still be deserialized; changing it breaks
    // that.
    private static final long serialVersionUID = 1811508329322166253L;

    private Long id;
    private String fileName;
    private RegistryStatus status;
    private RegistryType type;
    private RegType regType;
    // indicates the direction of the messages included into the registry
    private EntityDirection direction;
    // Filter in registryByFileNameStatus and registryListByFileNameStatus, which compare it with
    // the needRetry parameter.
    private Boolean needRetry;
    private Integer year;
    private Integer number;
    private Integer srcCountry;
    private Integer dstCountry;
    private Date createDate;
    private Date markSentDate;

    // Shares this registry's own ID as its key; see the mapping on getFile.
    private RegistryFile file;
    // The only writable link to the source registry: SRC_REG_ID is written from this value, while
    // srcRegistry maps the same column read-only.
    private Long srcRegistryId;
    private Boolean autoProcessing;

    private Registry srcRegistry;
    // typeStr, registryFileIdDate and relatedRegistries are transient and exist only in memory.
    private String typeStr;
    private Date registryFileIdDate;

    private Set<Long> relatedRegistries;

    // Built from three format calls. For type and direction it prints the runtime class name, not
    // the constant. A null needRetry or autoProcessing prints false under %b, and a null Integer
    // prints null under %d. Printing the file goes through the lazy association, so it loads the
    // file when it is not loaded yet.
    @Override
    public String toString() {
        String s = String.format("id:%d, file_name: %s, status: %s, " +
                        "file_type: %s, direction: %s, ",
                getId(), getFileName(),
                getStatus() != null ? getStatus().toString() : "N/A",
                getType() != null ? getType().getClass().toString() : "N/A",
                getDirection() != null ? getDirection().getClass().toString() : "N/A");
        s += String.format("need_retry: %b, year: %d, number: %d, src_country: %d, dst_country: %d, " +
                        "create_date: %s, mark_send_date: %s, ",
                getNeedRetry(), getYear(), getNumber(), getSrcCountry(), getDstCountry(),
                getCreateDate() != null ? getCreateDate().toString() : "N/A",
                getMarkSentDate() != null ? getMarkSentDate().toString() : "N/A");
        s += String.format("src_reg_id: %d, auto_processing: %b, reg_file: %s",
                getSrcRegistryId(), getAutoProcessing(), getFile() != null ? getFile().toString() : "N/A");
        return s;
    }

    // constructors
    public Registry() {
    }

    // setters and getters
    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "REGISTRY_SEQ", sequenceName = "SOTO#DATA.SQ$REGISTRY")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REGISTRY_SEQ")
    public Long getId() {
        // Null until the entity is persisted, then filled from sequence SOTO#DATA.SQ$REGISTRY.
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Key for lastRegistryByFileName, and the value matched against MessageLight rows in
    // registriesByStatus.
    @Column(name = "FILE_NAME")
    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    // Stored as the ordinal of RegistryStatus, so the column holds the constant's position, for
    // example 0 for INITIAL.
    @Column(name = "STATUS")
    @Enumerated(EnumType.ORDINAL)
    public RegistryStatus getStatus() {
        return this.status;
    }

    public void setStatus(RegistryStatus status) {
        this.status = status;
    }

    // Written to column FILE_TYPE as the RegistryType ordinal, for example 0 for
    // DECLARATION_REGISTRY and 5 for UNDEFINED_REGISTRY.
    @Column(name = "FILE_TYPE")
    @Enumerated(EnumType.ORDINAL)
    public RegistryType getType() {
        return this.type;
    }

    public void setType(RegistryType type) {
        this.type = type;
    }

    // Converted by a custom Hibernate user type set up for EntityDirection with integer mapping,
    // not by the standard ordinal mapping.
    @Column(name = "DIRECTION")
    @Type(
            type = "com.epam.soto.persistence.entity.usertype.EnumType",
            parameters = {
                    @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.EntityDirection"),
                    @Parameter(name = "mappingType", value = "integer")}
    )
    public EntityDirection getDirection() {
        return this.direction;
    }

    public void setDirection(EntityDirection direction) {
        this.direction = direction;
    }

    @Column(name = "NEED_RETRY")
    public Boolean getNeedRetry() {
        return this.needRetry;
    }

    public void setNeedRetry(Boolean needRetry) {
        this.needRetry = needRetry;
    }

    // year, number, srcCountry, direction, status and type together form the lookup key in
    // registryExistsByParams.
    @Column(name = "REG_YEAR")
    public Integer getYear() {
        return this.year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    // Uses the same custom integer user type as direction; it is also changed in bulk by the
    // queryRegistriesByType update.
    @Column(name = "REGISTRY_TYPE")
    @Type(
        type = "com.epam.soto.persistence.entity.usertype.EnumType",
        parameters = { @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.RegType"),
            @Parameter(name = "mappingType", value = "integer") }
     )
    public RegType getRegType() {
        return regType;
    }

    public void setRegType(RegType regType) {
        this.regType = regType;
    }

    @Column(name = "REG_NUMBER")
    public Integer getNumber() {
        return this.number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    @Column(name = "SRC_COUNTRY")
    public Integer getSrcCountry() {
        return this.srcCountry;
    }

    public void setSrcCountry(Integer srcCountry) {
        this.srcCountry = srcCountry;
    }

    @Column(name = "DST_COUNTRY")
    public Integer getDstCountry() {
        return this.dstCountry;
    }

    public void setDstCountry(Integer dstCountry) {
        this.dstCountry = dstCountry;
    }

    @Column(name = "CREATE_DATE")
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    // Also written by the updateRegistryStatusAndSendDate bulk update, together with the status.
    @Column(name = "MARK_SEND_DATE")
    public Date getMarkSentDate() {
        return markSentDate;
    }

    public void setMarkSentDate(Date markSentDate) {
        this.markSentDate = markSentDate;
    }

    // Writes to SRC_REG_ID happen only through this property, because the srcRegistry association
    // maps the column as non-insertable and non-updatable.
    @Column(name = "SRC_REG_ID", updatable = true, insertable = true)
    public Long getSrcRegistryId() {
        return srcRegistryId;
    }

    public void setSrcRegistryId(Long srcRegistryId) {
        this.srcRegistryId = srcRegistryId;
    }

    @Column(name = "AUTO_PROCESSING")
    public Boolean getAutoProcessing() {
        return this.autoProcessing;
    }

    public void setAutoProcessing(Boolean autoProcessing) {
        this.autoProcessing = autoProcessing;
    }

    // Joined on this registry's own ID column, so the file row shares the registry's key. Nothing
    // is written through it and nothing cascades, so setting or clearing it never changes the
    // database.
    @OneToOne(fetch = FetchType.LAZY, cascade = {})
    @JoinColumn(name = "ID", insertable = false, updatable = false)
    public RegistryFile getFile() {
        return file;
    }

    public void setFile(RegistryFile file) {
        this.file = file;
    }

    // Read-only view of SRC_REG_ID. Changing it in memory is not saved; set srcRegistryId instead.
    @ManyToOne(fetch = FetchType.LAZY, cascade = {})
    @JoinColumn(name = "SRC_REG_ID", updatable = false, insertable = false)
    public Registry getSrcRegistry() {
        return srcRegistry;
    }

    public void setSrcRegistry(Registry srcRegistry) {
        this.srcRegistry = srcRegistry;
    }

    // Drops the in-memory references to both lazy associations while keeping every column value,
    // srcRegistryId included. Because both joins are read-only, this causes no database change.
    // getFile and getSrcRegistry then return null until they are set again.
    public void detach() {
        srcRegistry = null;
        file = null;
    }

    // Not mapped to a column; null on a loaded entity until a caller sets it.
    @Transient
    public Set<Long> getRelatedRegistries() {
        return relatedRegistries;
    }

    public void setRelatedRegistries(Set ids) {
        this.relatedRegistries = ids;
    }

    @Transient
    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    @Transient
    public Date getRegistryFileIdDate() {
        return registryFileIdDate;
    }

    public void setRegistryFileIdDate(Date registryFileIdDate) {
        this.registryFileIdDate = registryFileIdDate;
    }
}

/*
 * Maps one row of the EXCLUDED_FORMS table to a Java object, for both JPA persistence and JAXB XML
 * binding. Each row holds a form code and version, the year its blocking starts and an optional
 * end year. JPA reads and writes the state through the annotated getters and the setters, while
 * JAXB reads the fields directly, so a getter or setter that altered a value would make the two
 * views disagree. The named queries return all rows, active rows, rows changed at or after a given
 * value, and active rows for one code and version. Equality and hashing use every column except
 * the id.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "excludedFormsType", namespace = "http://svn.example/kaz-pnk/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "excludedForms")
@Entity
@Table(name ="EXCLUDED_FORMS")
@NamedQueries
           ({
                // Of the queries below, the ...Update variant adds e.id != :id, so a row being
                // edited is not reported as its own duplicate. checkYear keeps active rows whose
                // blockStartYear is at or before :reportYear. Four-digit years order the same as
                // text and as numbers, for example "2019" before "2020".
                @NamedQuery(name = "ExcludedForms.findAll", query = "SELECT e FROM ExcludedForms e"),
                @NamedQuery(name = "ExcludedForms.findActive", query = "SELECT e FROM ExcludedForms e WHERE e.inactiveFlag = 0"),
                @NamedQuery(name = "ExcludedForms.findLater", query = "SELECT e FROM ExcludedForms e WHERE e.sonoChangeDate >= :sonoChangeDate"),
                @NamedQuery(name = "ExcludedForms.findCodeVersionYear", query = "SELECT e FROM ExcludedForms e WHERE (e.fnoCode = :fnoCode) AND (e.fnoVersion = :fnoVersion) AND (e.inactiveFlag = 0)"),
                @NamedQuery(name = "ExcludedForms.findCodeVersionYearUpdate", query = "SELECT e FROM ExcludedForms e WHERE (e.fnoCode = :fnoCode) AND (e.fnoVersion = :fnoVersion) AND (e.id != :id) AND (e.inactiveFlag = 0)"),
                @NamedQuery(name = "ExcludedForms.checkYear", query = "select e from ExcludedForms e where e.fnoCode=:fnoCode "
                        + "and e.fnoVersion=:fnoVersion and e.inactiveFlag = 0 and e.blockStartYear<=:reportYear")
        })
public class ExcludedForms extends Guide {

    // Each constant spells the name of a field below, so renaming a field means changing its
    // constant too.
    public static final String ENTITY_NAME = "excludedForms";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_FNO_CODE = "fnoCode";
    public static final String PROPERTY_FNO_VERSION = "fnoVersion";
    public static final String PROPERTY_BLOCK_START_YEAR = "blockStartYear";
    public static final String PROPERTY_BLOCK_END_YEAR = "blockEndYear";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    // Kept fixed so serialized instances stay readable after recompiling; changing it makes
    // earlier serialized copies fail to deserialize.
    private static final long serialVersionUID = 5250244285901230912L;

    // Written to XML as the entity-id attribute; the stored value comes from the sequence declared
    // on getId.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "fnoCode", required = true)
    private String fnoCode;

    @XmlElement(name = "fnoVersion", nillable = false)
    private String fnoVersion;

    @XmlElement(name = "blockStartYear", nillable = false)
    private String blockStartYear;

    // The column allows null, since getBlockEndYear sets no nullable = false, so a block may have
    // no end year in the database.
    @XmlAttribute(name = "blockEndYear", required = true)
    private String blockEndYear;

    // The named queries treat a stored 0 as active.
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;

    // Has no JAXB annotation, but FIELD access still binds it, as an element named sonoChangeDate.
    // findLater selects rows by comparing it with >=.
    private Long sonoChangeDate;

    // Putting @Id on the getter makes JPA use property access for the whole entity, so each getter
    // defines a column and the setters are called when rows load. Ids are drawn one per insert
    // from SEQ$EXCLUDED_FORMS (allocationSize 1), starting at 20 when the sequence is generated
    // from this mapping.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "EXCLUDED_FORMS_SEQ", sequenceName = "SEQ$EXCLUDED_FORMS", initialValue = 20, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "EXCLUDED_FORMS_SEQ")
    public Long getId() {
        return id;
    }

    @Column(name = "FNO_CODE", nullable = false, length = 128)
    public String getFnoCode() {
        return fnoCode;
    }

    @Column(name = "FNO_VERSION", nullable = false, length = 30)
    public String getFnoVersion() {
        return fnoVersion;
    }

    // The year is stored as text of at most four characters.
    @Column(name = "BLOCK_START_YEAR", nullable = false, length = 4)
    public String getBlockStartYear() {
        return blockStartYear;
    }

    @Column(name = "BLOCK_END_YEAR", length = 4)
    public String getBlockEndYear() {
        return blockEndYear;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setFnoCode(String fnoCode) {
        this.fnoCode = fnoCode;
    }

    public void setFnoVersion(String fnoVersion) {
        this.fnoVersion = fnoVersion;
    }

    public void setBlockStartYear(String blockStartYear) {
        this.blockStartYear = blockStartYear;
    }

    public void setBlockEndYear(String blockEndYear) {
        this.blockEndYear = blockEndYear;
    }

    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    @Override
    public boolean equals(Object obj){
        if (obj == null || !(obj instanceof ExcludedForms)){
            return false;
        }
        ExcludedForms excludedForms = (ExcludedForms)obj;
        return (((this.fnoCode == null && excludedForms.getFnoCode() == null) || (this.fnoCode != null && this.fnoCode.equals(excludedForms.getFnoCode())))
                    && ((this.fnoVersion == null && excludedForms.getFnoVersion() == null) || (this.fnoVersion != null && this.fnoVersion.equals(excludedForms.getFnoVersion())))
                    && ((this.blockStartYear == null && excludedForms.getBlockStartYear() == null) || (this.blockStartYear != null && this.blockStartYear.equals(excludedForms.getBlockStartYear())))
                    && ((this.blockEndYear == null && excludedForms.getBlockEndYear() == null) || (this.blockEndYear != null && this.blockEndYear.equals(excludedForms.getBlockEndYear())))
                    && ((this.inactiveFlag == null && excludedForms.getInactiveFlag() == null) || (this.inactiveFlag != null && this.inactiveFlag.equals(excludedForms.getInactiveFlag())))
                    && ((this.sonoChangeDate == null && excludedForms.getSonoChangeDate() == null) || (this.sonoChangeDate != null && this.sonoChangeDate.equals(excludedForms.getSonoChangeDate())))
        );
    }

    @Override
    public int hashCode() {
        return ((this.fnoCode != null ? this.fnoCode.hashCode() : 0)
                        + (this.fnoVersion != null ? this.fnoVersion.hashCode() : 0)
                        + (this.blockStartYear != null ? this.blockStartYear.hashCode() : 0)
                        + (this.blockEndYear != null ? this.blockEndYear.hashCode() : 0)
                        + (this.inactiveFlag != null ? this.inactiveFlag.hashCode() : 0)
                        + (this.sonoChangeDate != null ? this.sonoChangeDate.hashCode() : 0)
        );
    }
}

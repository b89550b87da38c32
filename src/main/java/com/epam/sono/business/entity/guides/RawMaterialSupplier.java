/*
 * Maps one row of the SOURCE_ORG table to a JPA entity that JAXB also writes as XML. The JPA
 * mapping sits on the getters, and because @Id is on getId the provider reads and writes state
 * through these getter and setter pairs. JAXB, under FIELD access, reads the fields directly. The
 * named queries look rows up by change time, or by rnn or bin, alone or with name. Equality and
 * hashing compare stored values but leave id out.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

import java.util.Date;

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

/**
 * findLater uses >=, so a parameter of 100 returns rows stamped 100 and 101 but not 99. findRnn
 * and findBin take inactiveFlag as a parameter, while the Name variants fix it at 0. The Update
 * variants add f.id != :id, so a row passed with its own id does not match itself.
 */
@Entity
@Table(name = "SOURCE_ORG")
@NamedQueries(value = {
        @NamedQuery(name = "RawMaterialSupplier.findAll", query = "SELECT e FROM RawMaterialSupplier e"),
        @NamedQuery(name = "RawMaterialSupplier.findLater", query = "SELECT e FROM RawMaterialSupplier e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "RawMaterialSupplier.findRnn", query = "SELECT e FROM RawMaterialSupplier e WHERE e.inactiveFlag = :inactiveFlag and e.rnn = :rnn"),
        @NamedQuery(name = "RawMaterialSupplier.findRnnName", query = "SELECT f FROM RawMaterialSupplier f WHERE (f.rnn = :rnn) AND (f.name = :name) AND (f.inactiveFlag = 0)"),
        @NamedQuery(name = "RawMaterialSupplier.findRnnNameUpdate", query = "SELECT f FROM RawMaterialSupplier f WHERE (f.rnn = :rnn) AND (f.name = :name) AND (f.id != :id) AND (f.inactiveFlag = 0)"),
        @NamedQuery(name = "RawMaterialSupplier.findBin", query = "SELECT e FROM RawMaterialSupplier e WHERE e.inactiveFlag = :inactiveFlag and e.bin = :bin"),
        @NamedQuery(name = "RawMaterialSupplier.findBinName", query = "SELECT f FROM RawMaterialSupplier f WHERE (f.bin = :bin) AND (f.name = :name) AND (f.inactiveFlag = 0)"),
        @NamedQuery(name = "RawMaterialSupplier.findBinNameUpdate", query = "SELECT f FROM RawMaterialSupplier f WHERE (f.bin = :bin) AND (f.name = :name) AND (f.id != :id) AND (f.inactiveFlag = 0)")
})
@XmlType(name = "rawMaterialSupplierType", namespace = "http://repo.example/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "rawMaterialSupplier")
public class RawMaterialSupplier extends Guide {

    // Each value equals the property name that the matching getter defines under property access.
    // Renaming a getter therefore requires the same rename here.
    public static final String ENTITY_NAME = "rawMaterialSupplier";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_RNN = "rnn"; // РНН
    public static final String PROPERTY_NAME = "name"; // написание
    public static final String PROPERTY_END_DATE = "endDate";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    // Filled from the sequence when the entity is persisted, so on a new object it stays null
    // until then.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "rnn", required = false)
    private String rnn;
    @XmlAttribute(name = "bin", required = false)
    private String bin;
    @XmlElement(name = "name", nillable = true)
    private String name;

    @XmlAttribute(name = "code-kbk", required = false)
    private Date endDate;

    // required=true only shapes the XML binding; whether the column accepts null comes from the
    // @Column on getInactiveFlag.
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;

    // Has no JAXB annotation, yet FIELD access still binds it as an element named sonoChangeDate.
    // Its column is non-nullable, and findLater filters on it.
    private Long sonoChangeDate;

    private static final long serialVersionUID = -7177642056130632638L;

    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // allocationSize 1 makes the provider ask SEQ$SOURCE_ORG for each new id instead of handing
    // out a cached block, so ids follow the sequence one to one.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(
            name = "RAW_MATERIAL_SUPPLIER_SEQ",
            sequenceName = "SEQ$SOURCE_ORG",
            initialValue = 1, allocationSize = 1
    )
    @GeneratedValue(
            strategy = GenerationType.SEQUENCE,
            generator = "RAW_MATERIAL_SUPPLIER_SEQ"
    )
    public Long getId() {
        return id;
    }

    @Column(name = "RNN", nullable = true, length = 12)
    public String getRnn() {
        return rnn;
    }

    @Column(name = "BIN", nullable = true, length = 12)
    public String getBin() {
        return bin;
    }

    @Column(name = "ORG_NAME", nullable = true, length = 255)
    public String getName() {
        return name;
    }

    @Column(name = "END_DATE", nullable = true, length = 14)
    public Date getEndDate() {
        return endDate;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    // Compares rnn, bin, name, endDate, inactiveFlag and sonoChangeDate, each null-safe: two nulls
    // match, and a null against a value does not. id is ignored, so an unsaved copy equals a
    // stored row holding the same values. The instanceof test lets a subclass instance compare
    // equal as well.
    @Override
    public boolean equals(Object obj) {
        if ((obj != null) && (obj instanceof RawMaterialSupplier)) {
            RawMaterialSupplier rawMaterialSupplier = (RawMaterialSupplier) obj;

            return ((this.rnn == null && rawMaterialSupplier.getRnn() == null) || (this.rnn != null && this.rnn.equals(rawMaterialSupplier.getRnn()))) &&
                    ((this.bin == null && rawMaterialSupplier.getBin() == null) || (this.bin != null && this.bin.equals(rawMaterialSupplier.getBin()))) &&
                    ((this.name == null && rawMaterialSupplier.getName() == null) || (this.name != null && this.name.equals(rawMaterialSupplier.getName()))) &&
                    ((this.endDate == null && rawMaterialSupplier.getEndDate() == null) || (this.endDate != null && this.endDate.equals(rawMaterialSupplier.getEndDate()))) &&
                    ((this.inactiveFlag == null && rawMaterialSupplier.getInactiveFlag() == null) || (this.inactiveFlag != null && this.inactiveFlag.equals(rawMaterialSupplier.getInactiveFlag()))) &&
                    ((this.sonoChangeDate == null && rawMaterialSupplier.getSonoChangeDate() == null) || (this.sonoChangeDate != null && this.sonoChangeDate.equals(rawMaterialSupplier.getSonoChangeDate())))
                    ;
        } else {
            return false;
        }
    }

    // Sums the hashes of rnn, name, endDate, inactiveFlag and sonoChangeDate, using 0 for null.
    // Leaving bin out still keeps equal objects hashing equally, since equals checks bin on top.
    // As a plain sum, fields can trade places: rnn "A" with a null name, and a null rnn with name
    // "A", both contribute 65. Changing any of these fields while the object is in a hash-based
    // collection leaves it under the wrong hash.
    @Override
    public int hashCode() {
        return ((this.rnn != null) ? this.rnn.hashCode() : 0) +
                ((this.name != null) ? this.name.hashCode() : 0) +
                ((this.endDate != null) ? this.endDate.hashCode() : 0) +
                ((this.inactiveFlag != null) ? this.inactiveFlag.hashCode() : 0) +
                ((this.sonoChangeDate != null) ? this.sonoChangeDate.hashCode() : 0);
    }
}

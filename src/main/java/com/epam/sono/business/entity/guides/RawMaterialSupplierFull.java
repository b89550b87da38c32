/*
 * Maps one row of SOURCE_ORG_FULL to a JPA entity that JAXB also writes as XML, with the same
 * identity, rnn, bin, name and inactiveFlag columns as the SOURCE_ORG entity but no end date or
 * change time. Persistence goes through the annotated getters and their setters, while JAXB reads
 * the fields. The two named queries fetch rows by rnn or by bin together with an inactiveFlag
 * value, and the caller supplies both parameters.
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

/**
 * Named query names share one namespace across the persistence unit. The RawMaterialSupplierFull
 * prefix keeps these apart from the findBin and findRnn declared on RawMaterialSupplier.
 */
@Entity
@Table(name = "SOURCE_ORG_FULL")
@NamedQueries(value = {
        @NamedQuery(name = "RawMaterialSupplierFull.findBin", query = "SELECT e FROM RawMaterialSupplierFull e WHERE e.inactiveFlag = :inactiveFlag and e.bin = :bin"),
        @NamedQuery(name = "RawMaterialSupplierFull.findRnn", query = "SELECT e FROM RawMaterialSupplierFull e WHERE e.inactiveFlag = :inactiveFlag and e.rnn = :rnn")
})
@XmlType(name = "rawMaterialSupplierFullType", namespace = "http://repo.example/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "rawMaterialSupplierFull")
public class RawMaterialSupplierFull extends Guide {

    // Changing this value makes objects serialised under the current value unreadable by
    // deserialisation.
    private static final long serialVersionUID = -7167642056130632638L;

    // Each value equals the property name defined by the matching getter, so a getter rename needs
    // the same change here.
    public static final String ENTITY_NAME = "rawMaterialSupplierFull";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_RNN = "rnn"; // РНН
    public static final String PROPERTY_BIN = "bin"; // БИН
    public static final String PROPERTY_NAME = "name"; // написание
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    // Null on a new object until persist assigns it from SEQ$SOURCE_ORG_FULL.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "rnn", required = false)
    private String rnn;
    @XmlAttribute(name = "bin", required = false)
    private String bin;
    @XmlElement(name = "name", nillable = true)
    private String name;

    // required=true applies only to the XML binding; database nullability comes from the column on
    // getInactiveFlag.
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;

    // This sequence is separate from the one behind SOURCE_ORG, so ids in the two tables are drawn
    // independently and the same number can appear in both. allocationSize 1 means one database
    // round trip per new id.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(
            name = "RAW_MATERIAL_SUPPLIER_FULL_SEQ",
            sequenceName = "SEQ$SOURCE_ORG_FULL",
            initialValue = 1, allocationSize = 1
    )
    @GeneratedValue(
            strategy = GenerationType.SEQUENCE,
            generator = "RAW_MATERIAL_SUPPLIER_FULL_SEQ"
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

    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    // Compares rnn, bin, name and inactiveFlag null-safely: two nulls match, and null against a
    // value fails. id is not compared, so a new object equals a stored row with the same values.
    @Override
    public boolean equals(Object obj) {
        if ((obj != null) && (obj instanceof RawMaterialSupplierFull)) {
            RawMaterialSupplierFull rawMaterialSupplierFull = (RawMaterialSupplierFull) obj;

            return ((this.rnn == null && rawMaterialSupplierFull.getRnn() == null) || (this.rnn != null && this.rnn.equals(rawMaterialSupplierFull.getRnn()))) &&
                    ((this.bin == null && rawMaterialSupplierFull.getBin() == null) || (this.bin != null && this.bin.equals(rawMaterialSupplierFull.getBin()))) &&
                    ((this.name == null && rawMaterialSupplierFull.getName() == null) || (this.name != null && this.name.equals(rawMaterialSupplierFull.getName()))) &&
                    ((this.inactiveFlag == null && rawMaterialSupplierFull.getInactiveFlag() == null) || (this.inactiveFlag != null && this.inactiveFlag.equals(rawMaterialSupplierFull.getInactiveFlag())));
        } else {
            return false;
        }
    }

    // Adds the hashes of rnn, name and inactiveFlag, with 0 for null, and leaves bin out. Objects
    // equal under equals therefore still hash alike. For example, rnn "A", a null name and
    // inactiveFlag true give 65 + 0 + 1231 = 1296.
    @Override
    public int hashCode() {
        return ((this.rnn != null) ? this.rnn.hashCode() : 0) +
                ((this.name != null) ? this.name.hashCode() : 0) +
                ((this.inactiveFlag != null) ? this.inactiveFlag.hashCode() : 0);
    }
}

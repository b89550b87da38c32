/*
 * Gives a read-mostly view of the TAX_PAYER table: the identifiers, type and category of a payer
 * together with its name rows. Every column except TAX_PAYER_CATEGORY is marked neither insertable
 * nor updatable, and the category cannot be inserted. Saving this entity can therefore only change
 * the category and, through the cascade, the names. JPA maps the getters and JAXB the fields. An
 * xmlId field gives each instance an XML identifier that TaxPayerPersonNameLight refers to by
 * IDREF.
 */
package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum;
import com.epam.sono.business.util.StringUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@XmlType(name = "taxPayerWithCategoryType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerWithCategory")
@Entity
@Table(name = "TAX_PAYER")
public class TaxPayerWithCategory implements Serializable {

    private static final long serialVersionUID = 3279011643018860227L;

    public static final String ENTITY_NAME = "taxPayerWithCategory";

    public static final String PROPERTY_RNN = "rnn";

    public static final String PROPERTY_IIN_BIN = "iinBin";

    public static final String CATEGORY = "category";

    public static final String PROPERTY_TYPE = "type";

    public static final String PROPERTY_NAMES = "names";

    /**
     * Starts as the identity hash code, since the class overrides no hashCode, so instances
     * without an id still carry an identifier; setId replaces it. With no getter, JPA property
     * access does not persist it.
     */
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlAttribute(name = "rnn", required = true)
    private String rnn;

    @XmlAttribute(name = "iinBin", required = true)
    private String iinBin;

    @XmlElement(name = CATEGORY, nillable = true)
    private TaxPayerCategoryEnum category;

    @XmlElement(name = PROPERTY_TYPE, nillable = true)
    private TaxPayerTypeEnum type;

    @XmlElement(name = PROPERTY_NAMES, nillable = true)
    private Set<TaxPayerPersonNameLight> names;

    @Column(name = "RNN", nullable = false, length = 255, insertable = false, updatable = false)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    /**
     * The iinBin property is stored in the BIN column.
     */
    @Column(name = "BIN", nullable = false, length = 255, insertable = false, updatable = false)
    public String getIinBin() {
        return iinBin;
    }

    public void setIinBin(String iinBin) {
        this.iinBin = iinBin;
    }

    @Id
    @Column(name = "ID", nullable = false, updatable = false, insertable = false)
    public Long getId() {
        return id;
    }

    /**
     * Also rebuilds xmlId from the simple class name: id 42 gives "TaxPayerWithCategory.42", and a
     * null id gives "TaxPayerWithCategory.null". JPA calls this setter when loading, so loaded
     * payers carry that form.
     */
    public void setId(Long id) {
        this.id = id;
        this.xmlId = this.getClass().getSimpleName() + "." + id;
    }

    /**
     * insertable is false but updatable keeps its default of true, which makes this the only
     * column an update can write.
     */
    @Column(name = "TAX_PAYER_CATEGORY", nullable = true, length = 20, insertable = false)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum"),
            @Parameter(name = "mappingType", value = "string")
    })
    public TaxPayerCategoryEnum getCategory() {
        return category;
    }

    public void setCategory(TaxPayerCategoryEnum category) {
        this.category = category;
    }

    @Column(name = "TAX_PAYER_TYPE", nullable = true, updatable = false, insertable = false, length = 255)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum"),
            @Parameter(name = "mappingType", value = "string")
    })
    public TaxPayerTypeEnum getType() {
        return type;
    }

    public void setType(TaxPayerTypeEnum type) {
        this.type = type;
    }

    /**
     * The name rows own the TP_ID link; this side is mapped by their taxPayerWithCategory
     * property, loaded eagerly, and all operations cascade to them.
     */
    @OneToMany(mappedBy = TaxPayerPersonNameLight.ASSOCIATION_TPAYER, cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    public Set<TaxPayerPersonNameLight> getNames() {
        // A null set is replaced by an empty HashSet and kept, so callers can add names without a
        // null check.
        if (StringUtil.isNullObject(names)) {
            names = new HashSet<>();
        }
        return names;
    }

    public void setNames(Set<TaxPayerPersonNameLight> names) {
        this.names = names;
    }

    @Override
    public String toString() {
        // Leaves out the names set.
        return "TaxPayerWithCategory{" +
                "xmlId='" + xmlId + '\'' +
                ", id=" + id +
                ", rnn='" + rnn + '\'' +
                ", iinBin='" + iinBin + '\'' +
                ", category=" + category +
                ", type=" + type +
                '}';
    }
}

/*
 * Maps rows of the PRODUCE_LIST table to a Java object, for JPA persistence and JAXB XML binding.
 * Each row is a goods code with Russian and Kazakh names, an inactive flag and a change value. JPA
 * reads and writes through the getters and setters, while JAXB binds the fields directly. The
 * named queries use the GoodsNomencOfForeingEcRelations prefix rather than the class name, so
 * lookups must use that exact prefix. Equality and hashing cover every column except the id.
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

@XmlType(name = "goodsNomenclatureType", namespace = "http://svn.example/kaz-pnk/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "goodsNomenclature")
@Entity
@Table(name ="PRODUCE_LIST")
@NamedQueries({
        // findCodeNameRusKaz finds active rows with the same code and both names. The Update
        // variant also leaves out the row with :id, so a row being edited does not match itself.
        // The parameters are named name_rus and name_kaz, though the properties are nameRus and
        // nameKaz. findLater keeps rows whose sonoChangeDate is at or after the bound value.
        @NamedQuery(name = "GoodsNomencOfForeingEcRelations.findAll", query = "SELECT e FROM GoodsNomenclature e"),
        @NamedQuery(name = "GoodsNomencOfForeingEcRelations.findLater", query = "SELECT e FROM GoodsNomenclature e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "GoodsNomencOfForeingEcRelations.findCodeNameRusKaz", query = "SELECT f FROM GoodsNomenclature f WHERE (f.code = :code) AND (f.nameRus = :name_rus)"
                                                                                    + " AND (f.nameKaz = :name_kaz) AND (f.inactiveFlag = 0)"),
        @NamedQuery(name = "GoodsNomencOfForeingEcRelations.findCodeNameRusKazUpdate", query = "SELECT f FROM GoodsNomenclature f WHERE (f.code = :code)"
                                                                                    + " AND (f.nameRus = :name_rus) AND (f.nameKaz = :name_kaz) AND (f.id != :id) AND (f.inactiveFlag = 0)")
})
public class GoodsNomenclature extends Guide {

    // Each constant spells the name of a field below, so renaming a field means updating its
    // constant.
    public static final String ENTITY_NAME = "goodsNomenclature";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_CODE = "code";
    public static final String PROPERTY_NAME_RUS = "nameRus";
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    // Written to XML as the code attribute and stored in a column of at most 15 characters.
    @XmlAttribute(name = "code", required = true)
    private String code;
    @XmlElement(name = "nameRus", nillable = false)
    private String nameRus;
    @XmlElement(name = "nameKaz", nillable = false)
    private String nameKaz;
    // The named queries treat a stored 0 as active.
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;
    // Has no JAXB annotation, yet FIELD access still binds it as a sonoChangeDate element.
    private Long sonoChangeDate;

    // Fixed so that serialized instances stay readable after recompiling; changing it breaks
    // reading earlier serialized copies.
    private static final long serialVersionUID = 3668563654221803007L;

    // Listed before the id getter, but under property access the order of getters has no effect on
    // the mapping.
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // @Id on this getter puts the whole entity on property access. Ids come one per insert from
    // SEQ$PRODUCE_LIST (allocationSize 1).
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "PRODUCE_LIST_SEQ", sequenceName = "SEQ$PRODUCE_LIST", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "PRODUCE_LIST_SEQ")
    public Long getId() {
        return id;
    }

    @Column(name = "CODE", nullable = false, length = 15)
    public String getCode() {
        return code;
    }

    @Column(name = "NAME_RUS", nullable = false, length = 512)
    public String getNameRus() {
        return nameRus;
    }

    @Column(name = "NAME_KAZ", nullable = false, length = 512)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Override
    public boolean equals(Object obj){
        if (obj == null || !(obj instanceof GoodsNomenclature)){
            return false;
        }
        GoodsNomenclature goodsNomenclature = (GoodsNomenclature)obj;
        return (((this.code == null && goodsNomenclature.getCode() == null) || (this.code != null && this.code.equals(goodsNomenclature.getCode())))
                && ((this.nameRus == null && goodsNomenclature.getNameRus() == null) || (this.nameRus != null && this.nameRus.equals(goodsNomenclature.getNameRus())))
                && ((this.nameKaz == null && goodsNomenclature.getNameKaz() == null) || (this.nameKaz != null && this.nameKaz.equals(goodsNomenclature.getNameKaz())))
                && ((this.inactiveFlag == null && goodsNomenclature.getInactiveFlag() == null) || (this.inactiveFlag != null && this.inactiveFlag.equals(goodsNomenclature.getInactiveFlag())))
                && ((this.sonoChangeDate == null && goodsNomenclature.getSonoChangeDate() == null) || (this.sonoChangeDate != null && this.sonoChangeDate.equals(goodsNomenclature.getSonoChangeDate())))
                );
    }

    @Override
    public int hashCode() {
        return ((this.code != null ? this.code.hashCode() : 0)
                + (this.nameRus != null ? this.nameRus.hashCode() : 0)
                + (this.nameKaz != null ? this.nameKaz.hashCode() : 0)
                + (this.inactiveFlag != null ? this.inactiveFlag.hashCode() : 0)
                + (this.sonoChangeDate != null ? this.sonoChangeDate.hashCode() : 0)
                );
    }
}

/*
 * Groups the field values of one line, both as a JPA entity in LINE_DATA and as JAXB XML. Its
 * FieldDataLarge children sit in a set that is loaded eagerly and saved, merged and removed along
 * with the row. The children own the link, so each must point back to its row, and addFieldData
 * and clone keep that back-reference in step. This row's xml id is the target that the children's
 * row-id references resolve to.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "rowDataLargeType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/fnodatalarge")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "rowDataLarge")
@Entity
@Table(name = "LINE_DATA")
public class RowDataLarge implements Identifiable, Cloneable {

    private static final long serialVersionUID = 671073562925288812L;
    
    /**
     * Holds the hash code until setId rewrites it as the class name plus the id, for example
     * RowDataLarge.7.
     */
    @XmlID
    @XmlAttribute(name="id")
    private String xmlId = String.valueOf(this.hashCode());
    
    @XmlAttribute(name="entity-id",required=true)
    private Long id;
    
    @XmlElementWrapper(name="fieldDatas", nillable=true)
    private Set<FieldDataLarge> fieldDatas;

    @Id
    @Column(name = "ID",nullable = false,insertable = true,columnDefinition = "BIGINT")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        xmlId = this.getClass().getSimpleName() + "." + id; 
    }

    /**
     * mappedBy leaves the join to FieldDataLarge.parentRowData, so adding to this set alone writes
     * no LINE_ID.
     */
    @OneToMany(mappedBy="parentRowData",cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    public Set<FieldDataLarge> getFieldDatas() {
        return fieldDatas;
    }

    public void setFieldDatas(Set<FieldDataLarge> fieldDatas) {
        this.fieldDatas = fieldDatas;
    }

    /**
     * fieldDatas starts null, so it must be set or loaded first or this throws
     * NullPointerException. Setting the parent before adding makes the saved child carry this
     * row's id. FieldDataLarge has no equals of its own, so only the same instance counts as a
     * duplicate and returns false.
     */
    public boolean addFieldData(FieldDataLarge fieldData) {
        fieldData.setParentRowData(this);
        return fieldDatas.add(fieldData);
    }
    
    @Override
    public String toString() {
        String result = "id = " + getId();

        result += "\n fields: ";

        for (FieldDataLarge fieldData : getFieldDatas()) {
            result += "\n" + fieldData;
        }

        return result;
    }
	 @Override
	    public Object clone() throws CloneNotSupportedException {
			RowDataLarge clone = (RowDataLarge)super.clone();
			clone.setId(null);
			// A fresh ordered set keeps the source order and keeps the copies apart from the
			// original collection, which super.clone would otherwise share.
			Set<FieldDataLarge> datas = new LinkedHashSet<FieldDataLarge>();
			for(FieldDataLarge fieldData : this.getFieldDatas()){
				FieldDataLarge fclone = (FieldDataLarge)fieldData.clone();
				datas.add(fclone);
				// Each copy is pointed at the new row, since FieldDataLarge.clone leaves it
				// pointing at this one.
				fclone.setParentRowData(clone);
			}
			clone.setFieldDatas(datas); 
			return clone;
	    }
   
}

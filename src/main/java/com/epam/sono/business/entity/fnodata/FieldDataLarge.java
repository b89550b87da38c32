/*
 * Holds one named text value of a row, both as a JPA entity in FIELD_DATA and as JAXB XML; JAXB
 * reads the fields directly, while JPA maps through the annotated getters. Each field points to
 * its RowDataLarge through LINE_ID, and this is the owning side of that link. In XML the parent is
 * written as a reference to the row's xml id. The attention flag travels in XML only, and cloning
 * yields an unsaved copy that the row's clone then reattaches.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "fieldDataLargeType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/fnodatalarge")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fieldDataLarge")
@Entity
@Table(name = "FIELD_DATA")
public class FieldDataLarge implements Identifiable, Cloneable{

	private static final long serialVersionUID = 2979480556422297667L;

	/**
	 * These spell the property names behind getName and getData, while the SQL column for data is
	 * spelled separately as DATA.
	 */
	public static final String PROPERTY_NAME = "name";
	public static final String PROPERTY_DATA = "data";
	public static final String PROPERTY_DATA_SQL_COLUMN = "DATA";
	
	@XmlAttribute(name="entity-id",required=true)
	private Long id;

	@XmlElement(name = "name", nillable = false)
	private String name;

	@XmlElement(name = "data", nillable = true)
	private String data;

	/**
	 * Written as the parent row's xml id rather than a nested copy of the row, which keeps the
	 * row-to-field cycle out of the XML.
	 */
	@XmlAttribute(name="row-id",required=false)
	@XmlIDREF
	private RowDataLarge parentRowData;
        
    @XmlElement(name="value-Attentioned", nillable = true)
    private boolean valueAttentioned = false;
	
	public FieldDataLarge() {
		super();
	}

	@Id
	@Column(name = "ID",nullable = false,insertable = true,columnDefinition = "BIGINT")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "FIELD_NAME", nullable = false, length = 128)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = PROPERTY_DATA_SQL_COLUMN, nullable = true, length = 4000)
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

    /**
     * This side owns the join column, so the LINE_ID that gets saved is whatever this reference
     * holds at flush time.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "LINE_ID", referencedColumnName = "ID")
	public RowDataLarge getParentRowData() {
		return parentRowData;
	}

	public void setParentRowData(RowDataLarge parentRowData) {
		this.parentRowData = parentRowData;
	}

        /**
         * JPA skips this property, so after a reload from the database the flag stays at its
         * initial false, while JAXB still writes and reads it.
         */
        @Transient
        public boolean isValueAttentioned() {
            return valueAttentioned;
        }

        public void setValueAttentioned(boolean valueAttentioned) {
            this.valueAttentioned = valueAttentioned;
        }
        
        @Override
	public String toString() {
            return "name: " + name+ ", data: " +data;
        }
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Object.clone copies name, data, the flag and the same parent reference. Clearing the id
		// makes a persist insert a new row, and the caller must reassign the parent if the copy
		// belongs to another row.
		FieldDataLarge clone = (FieldDataLarge)super.clone();
		clone.setId(null);
		return clone;
	}

	
}

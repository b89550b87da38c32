/*
 * Maps a currency reference record to the CURRENCY table through JPA and to a currencyType XML
 * element through JAXB, as a subclass of Guide. JAXB reads and writes the annotated fields
 * directly, while JPA, whose mapping sits on the getters, goes through the getter and setter
 * pairs, so both paths share the same fields. Named queries return all rows, rows changed at or
 * after a given sonoChangeDate, or rows matching a code or a symbol. Equality and hashing use
 * every data field except id.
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
 * With FIELD access JAXB binds each non-static, non-transient field of the class. That includes
 * sonoChangeDate, which has no XML annotation and so is written as an element under its field
 * name.
 */
@XmlType(name = "currencyType" ,
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "currencyType")
@Entity
@Table(name = "CURRENCY")
@NamedQueries({
    // findAll has no ORDER BY, so row order is left to the database. findLater is inclusive: a
    // parameter of 100 returns rows with sonoChangeDate 100 and 150 but not 99, so rows equal to
    // the last value seen come back again.
    @NamedQuery(name = "CurrencyType.findAll", query = "SELECT e FROM "
            + "CurrencyType e"),
    @NamedQuery(name = "CurrencyType.findLater", query = "SELECT e FROM "
            + "CurrencyType e WHERE e.sonoChangeDate"
            + " >= :sonoChangeDate"),
    @NamedQuery(name = "CurrencyType.findByCode", query = "SELECT c FROM "
            + "CurrencyType c WHERE c.code =:" 
            + "code"),
    @NamedQuery(name = "CurrencyType.findBySymbol", query = "SELECT c FROM "
            + "CurrencyType c WHERE c.symbol" 
            + " =:symbol") })
public class CurrencyType extends Guide {

    /**
	 * Автоматически сгенерированное поле
	 */
	private static final long serialVersionUID = -4176132687394976403L;

	/** Наименование однодной записи справочника */
    public static final String ENTITY_NAME = "currencyType";

    /** Имя поля "Внутренний идентификатор" */
    public static final String PROPERTY_ID = "id";

    /** Имя поля "Код валюты" */
    public static final String PROPERTY_CODE = "code";

    /** Имя поля "Условное обозначение валюты" */
    public static final String PROPERTY_SYMBOL = "symbol";

    /** Имя поля "Наименование" */
    public static final String PROPERTY_NAME = "name";
    
    // Each constant equals the Java property name, not the column name (nameKaz maps to NAME_KAZ),
    // so it stays valid only while the property keeps that name.
    public static final String PROPERTY_NAME_KAZ = "nameKaz";
    
    /** Поле "флаг активности" */    
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    
    public static final String PROPERTY_MDT = "mdt";
    
    public static final String ID_INIS = "idINIS";

    /** Внутренний идентификатор */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    
    /** Код валюты */
    @XmlAttribute(name = "code", required = true)
    private String code;

    /** Условное обозначение валюты */
    @XmlAttribute(name = "symbol", required = true)
    private String symbol;

    /** Наименование */
    @XmlElement(name = "name", nillable = false)
    private String name;
    
    /** Наименование на казахском */
    @XmlElement(name = "nameKaz", nillable = true)
    private String nameKaz;
    
    /** флаг активности */
    @XmlAttribute(name = "inactive", required=true)
    private Boolean inactiveFlag;
    
    /** дата внесения записи */ 
    @XmlAttribute(name = "mdt", required = true)
    private Date mdt;
    
    /** Id from INIS */
    @XmlAttribute(name = "id-inis", required = false)
    private Long idINIS;

    // Numeric change marker that findLater compares against; it is mapped as non-nullable, so set
    // it before persisting.
    private Long sonoChangeDate;

    public CurrencyType() {
		super();
	}

	@Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }
	
	public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // Because @Id sits on the getter, JPA uses property access for this entity, so mapping
    // annotations take effect only on getters. With allocationSize 1, each insert draws one value
    // from SEQ$CURRENCY.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CURRENCY_SEQ", sequenceName = "SEQ$CURRENCY", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CURRENCY_SEQ")
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "CODE", nullable = false)
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // Length 3 limits the symbol column to three characters, while name and nameKaz allow 510.
    @Column(name = "SYMB_DEF", nullable = false, length = 3)
    public String getSymbol() {
        return this.symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Column(name = "NAME_RUS", nullable = false, length = 510)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    @Column(name = "NAME_KAZ", nullable = true, length = 510)
    public String getNameKaz() {
    	return nameKaz;
    }
    
    public void setNameKaz(String nameKaz) {
    	this.nameKaz = nameKaz;
    }

    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
    	this.inactiveFlag = inactiveFlag;
    }

    @Column (name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {    	
    	return inactiveFlag;
    }
    
    public void setMdt (Date mdt) {
    	this.mdt = mdt;
    }
    
    @Column(name = "MDT", nullable = false)
    public Date getMdt() {
    	return mdt;
    }
    
    @Column(name = "ID_INIS", nullable = true)
	public Long getIdINIS() {
		return idINIS;
	}
	
	public void setIdINIS(Long idINIS) {
		this.idINIS = idINIS;
	}
	
    // Compares every data field except id with null-safe equality, reading this side's fields
    // directly and the other side's through getters. So rows with ids 1 and 2 but the same code,
    // symbol, names, mdt, idINIS, inactiveFlag and sonoChangeDate are equal, and an unsaved copy
    // equals its stored row.
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof CurrencyType)) {
            return false;
        }
        CurrencyType other = (CurrencyType) obj;
        return 
                ((this.code == null && other.getCode() == null) || (this.code != null && this.code.equals(other.getCode())))
                && ((this.symbol == null && other.getSymbol() == null) || (this.symbol != null && this.symbol.equals(other.getSymbol())))
                && ((this.name == null && other.getName() == null) || (this.name != null && this.name.equals(other.getName())))
                && ((this.nameKaz == null && other.getNameKaz() == null) || (this.nameKaz != null && this.nameKaz.equals(other.getNameKaz())))
                && ((this.mdt == null && other.getMdt() == null) || (this.mdt != null && this.mdt.equals(other.getMdt())))
                && ((this.idINIS == null && other.getIdINIS() == null) || (this.idINIS != null && this.idINIS.equals(other.getIdINIS())))
                && ((this.inactiveFlag == null && other.getInactiveFlag() == null) || (this.inactiveFlag != null && this.inactiveFlag.equals(other.getInactiveFlag())))
                && ((this.sonoChangeDate == null && other.getSonoChangeDate() == null) || (this.sonoChangeDate != null && this.sonoChangeDate.equals(other.getSonoChangeDate())));                          
    }

    // Sums the hash codes of the same fields equals compares, with 0 for null, so equal objects
    // get equal hashes. For example, code "A" (hash 65) with every other field null gives 65.
    // Setters change these fields and therefore the hash, so do not modify an instance while it is
    // held in a hash-based set or used as a map key.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (this.code != null ? this.code.hashCode() : 0);
        hash += (this.symbol != null ? this.symbol.hashCode() : 0);
        hash += (this.name != null ? this.name.hashCode() : 0);   
        hash += (this.nameKaz != null ? this.nameKaz.hashCode() : 0);
        hash += (this.mdt != null ? this.mdt.hashCode() : 0);
        hash += (this.idINIS != null ? this.idINIS.hashCode() : 0);
        hash += (this.inactiveFlag != null ? this.inactiveFlag.hashCode() : 0);
        hash += (this.sonoChangeDate != null ? this.sonoChangeDate.hashCode() : 0);     
        return hash;
    }

    // Prints only id, code and symbol after the superclass's toString, each on its own line inside
    // braces.
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{");
        sb.append("\nid=").append(id);
        sb.append("\ncode=").append(code);
        sb.append("\nsymbol=").append(symbol);
        sb.append("\n}");
        return sb.toString();              
    }
}

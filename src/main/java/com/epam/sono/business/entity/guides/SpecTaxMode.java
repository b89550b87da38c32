/*
 * JPA entity for the SPEC_CHARGE_REG table that JAXB also binds to XML. It holds a numeric code,
 * full and short names in Russian and Kazakh, an inactive flag, an optional external id and a
 * change stamp. JPA reads state through the getters because @Id is on getId, while JAXB reads the
 * fields directly because of FIELD access, so the mapping details are split between fields and
 * accessors. The named queries return all rows, rows changed at or after a stamp, or rows with a
 * given code. equals and hashCode cover every persisted field except id.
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

@XmlType(name = "specTaxModeType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "specTaxMode")
@Entity
@Table(name = "SPEC_CHARGE_REG")
@NamedQueries({
	// findByCode does not filter on inactiveFlag, so inactive rows with the code are returned too.
	// findLater includes rows whose stamp equals the parameter.
	@NamedQuery(name = "SpecTaxMode.findAll", query = "SELECT e FROM SpecTaxMode e"),
	@NamedQuery(name = "SpecTaxMode.findLater", query = "SELECT e FROM SpecTaxMode e WHERE e.sonoChangeDate >= :sonoChangeDate"),
	@NamedQuery(name = "SpecTaxMode.findByCode", query = "SELECT e FROM SpecTaxMode e WHERE e.code = :code"),
})
public class SpecTaxMode extends Guide{

		//Коды специальных налоговых режимов
		public static int PATENT = 1;
		public static int SINGLE_LAND_TAX = 3;
		public static int AGRICULTURAL_PRODUCERS = 11;
		public static int GENERAL_ORDER = -1;
		public static int SIMPLIFIED_DECLARATION = 2;
		public static int FIXED_DEDUCTION = 12;
		//Розничный налог
		public static int RETAIL_TAX=13;
		public static int MOBI_TAX=14;
		
		private static final long serialVersionUID = 8000823838770348037L;

		// ENTITY_NAME equals the XML root element name. The PROPERTY_ constants and ID_INIS spell
		// the Java field names exactly.
		public static final String ENTITY_NAME = "specTaxMode";
		public static final String PROPERTY_ID = "id";
		public static final String PROPERTY_CODE = "code";
		public static final String PROPERTY_NAME_RUS = "nameRus";
		public static final String PROPERTY_NAME_KAZ = "nameKaz";
		public static final String PROPERTY_SHORT_NAME_RUS = "shortNameRus";
		public static final String PROPERTY_SHORT_NAME_KAZ = "shortNameKaz";
		public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
		public static final String ID_INIS = "idINIS";		

		// id and code are written as the required XML attributes entity-id and code. The name
		// fields become XML elements that may appear as nil.
		@XmlAttribute(name = "entity-id", required = true)
		private Long id;
		@XmlAttribute(name = "code", required = true)
		private Long code;
		@XmlElement(name = "nameRus", nillable = true)
		private String nameRus;
		@XmlElement(name = "nameKaz", nillable = true)
		private String nameKaz;
		@XmlElement(name = "shortNameRus", nillable = true)
		private String shortNameRus;
		@XmlElement(name = "shortNameKaz", nillable = true)
		private String shortNameKaz;
		@XmlAttribute(name = "inactive", required = true)
		private Boolean inactiveFlag;
		// id-inis is optional, so an absent attribute leaves idINIS null, which matches the
		// nullable ID_INIS column.
		@XmlAttribute(name = "id-inis", required = false)
		private Long idINIS;
		// sonoChangeDate has no JAXB annotation, but FIELD access still maps it as an element
		// under its field name, because that access type binds every non-static, non-transient
		// field.
		private Long sonoChangeDate;

		@Column(name = "SONO_CHANGE_DT", nullable = false)
		public Long getSonoChangeDate() {
			return sonoChangeDate;
		}

		public void setSonoChangeDate(Long sonoChangeDate) {
			this.sonoChangeDate = sonoChangeDate;
		}		
		
		// allocationSize = 1 takes one value from SEQ$SPEC_CHARGE_REG for each insert.
		@Id
		@Column(name = "ID", nullable = false)
		@SequenceGenerator(name = "SPEC_CHARGE_REG_SEQ", sequenceName = "SEQ$SPEC_CHARGE_REG", initialValue = 1, allocationSize = 1)
		@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SPEC_CHARGE_REG_SEQ")
		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		@Column(name = "CODE", nullable = false)			
		public Long getCode() {
			return code;
		}

		// nameRus and shortNameRus are NOT NULL columns while their Kazakh counterparts are
		// nullable, so only the Russian names must be set before persisting.
		@Column(name = "NAME_RUS", nullable = false, length = 120)
		public String getNameRus() {
			return nameRus;
		}

		@Column(name = "NAME_KAZ", nullable = true, length = 120)
		public String getNameKaz() {
			return nameKaz;
		}

		@Column(name = "SHORT_RUS", nullable = false, length = 50)
		public String getShortNameRus() {
			return shortNameRus;
		}

		@Column(name = "SHORT_KAZ", nullable = true, length = 50)
		public String getShortNameKaz() {
			return shortNameKaz;
		}

		public void setCode(Long code) {
			this.code = code;
		}

		public void setNameRus(String nameRus) {
			this.nameRus = nameRus;
		}

		public void setNameKaz(String nameKaz) {
			this.nameKaz = nameKaz;
		}

		public void setShortNameRus(String shortNameRus) {
			this.shortNameRus = shortNameRus;
		}

		public void setShortNameKaz(String shortNameKaz) {
			this.shortNameKaz = shortNameKaz;
		}

		@Column(name = "INACTIVE_FLAG", nullable = false)
		public Boolean getInactiveFlag() {
			return inactiveFlag;
		}

		@MarkRemovedMethod
		public void setInactiveFlag(Boolean inactiveFlag) {
			this.inactiveFlag = inactiveFlag;
		}
		
		@Column(name = "ID_INIS", nullable = true)
		public Long getIdINIS() {
			return idINIS;
		}

		public void setIdINIS(Long idINIS) {
			this.idINIS = idINIS;
		}		

		@Override
		public boolean equals(Object obj) {
			// instanceof rejects null and also accepts subclasses. The other object's fields are
			// read through its getters. id is not compared, so two rows holding the same data
			// under different ids are equal.
			if (obj == null || !(obj instanceof SpecTaxMode))
				return false;
			SpecTaxMode specTaxMode = (SpecTaxMode) obj;
			return  ((code == null && specTaxMode.getCode() == null)
					|| (code != null && code.equals(specTaxMode.getCode())))
					&& ((nameRus == null && specTaxMode.getNameRus() == null) 
							||(nameRus != null && nameRus.equals(specTaxMode.getNameRus())))
					&& ((nameKaz == null && specTaxMode.getNameKaz() == null) 
							|| (nameKaz != null &&  nameKaz.equals(specTaxMode.getNameKaz())))
					&& ((shortNameRus == null && specTaxMode.getShortNameRus() == null) 
							|| (shortNameRus != null && shortNameRus.equals(specTaxMode.getShortNameRus())))
					&& ((shortNameKaz == null && specTaxMode.getShortNameKaz() == null) 
							|| (shortNameKaz != null && shortNameKaz.equals(specTaxMode.getShortNameKaz())))
					&& ((inactiveFlag == null && specTaxMode.getInactiveFlag() == null) 
							|| (inactiveFlag != null && inactiveFlag.equals(specTaxMode.getInactiveFlag())))
					&& ((idINIS == null && specTaxMode.getIdINIS() == null) 
							|| (idINIS != null && idINIS.equals(specTaxMode.getIdINIS())))		
					&& ((sonoChangeDate == null && specTaxMode.getSonoChangeDate() == null) 
							|| (sonoChangeDate != null && sonoChangeDate.equals(specTaxMode.getSonoChangeDate())));
					
		}

		@Override
		public int hashCode() {
			// Adds up the hashes of the same fields that equals compares, leaving out id. Example:
			// code = 1L and inactiveFlag = false, with the rest null, give 1 + 1237 = 1238.
			// Because this is a plain sum, swapping values between two fields of the same type
			// leaves the hash unchanged.
			return (code != null ? code.hashCode() : 0)
					+ (nameRus != null ? nameRus.hashCode() : 0)
					+ (nameKaz != null ? nameKaz.hashCode() : 0)
					+ (shortNameRus != null ? shortNameRus.hashCode() : 0)
					+ (shortNameKaz != null ? shortNameKaz.hashCode() : 0)
					+ (idINIS != null ? idINIS.hashCode() : 0)					
					+ (inactiveFlag != null ? inactiveFlag.hashCode() : 0)					
					+ (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
		}
		
}

/*
 * Persists and reads one taxpayer's processed state record: its identifiers and name, the numeric
 * inactivity, capability, missing and death statuses, a status code and name, and links to a chief
 * and a founder. It is a JPA entity mapped by single-table inheritance onto PERSON_INACTIVITY, and
 * rows of this exact class carry PERSON in the DTYPE column. The JiBX methods fill an instance
 * from the attributes of an incoming XML element. The transient checks then compare the stored
 * statuses against the class constants. Equality and hashing rest on the database id alone.
 */
package com.epam.sono.business.entity.integration.vatReg;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

/** Класс для сохранения обработанных данных о лице: состояний - неактивности, способности, отсутствия и смерти
 * 
 */
@Entity
@Inheritance (strategy = InheritanceType.SINGLE_TABLE)
@Table (name = "PERSON_INACTIVITY")
@DiscriminatorColumn(name="DTYPE", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue("PERSON")
public class Person implements Serializable {

	private static final long serialVersionUID = -4220164020283826238L;
	
	// These constants are compared by equals against the boxed Long fields. Several share a value
	// (3L, 2L, 1L), so a value means something only together with the field it is checked against:
	// 3L is inactive in inactiveStatus but incapable in capableStatus.
	public static final Long INACTIVE = 3L; //значение поля регистрации лица в качестве налогоплательщика 
	public static final Long CAPABLE_INCAPABLE = 3L; //недееспособный
	public static final Long CAPABLE_LIMITED_COMPETENT = 2L; //ограниченно дееспособный
	public static final Long CAPABLE_CONVICTED = 4L; //отбывает наказание
	public static final Long MISSING_UNACCOUNTED = 1L; //безвестно отсутствующий
	public static final Long MISSING_WANTED = 2L; //объявлен в розыск
	public static final Long OLD_INACTIVE_STATUS = 1L; //значение старого статуса неактивности
	public static final Long DEAD_DEATH = 1L; //по свидетельству смерти
	public static final Long DEAD_DECLARATION = 2L; //по решению суда
	
	private Long id; //идентификатор
	private String taxPayerRnn;	//РНН
	private String taxPayerIinBin;	//ИИН(БИН)
	private String taxPayerName;  //наименование лица
	private Long inactiveStatus; //статус зарегистрирован или нет
	private Long capableStatus; 	//статус способности
	private Long missingStatus;     //статус отсутствия
	private Long deadStatus;		//стату смерти
	private Long statusCode;		//код статуса
	private String statusName;		//наименование статуса
	private ChiefOrFounder chief; //лицо, являющееся руководителем
	private ChiefOrFounder founder; //лицо, являющееся учредителем
	
	public static final String JiBX_bindingList = "|com.epam.sono.business.entity.integration.outgoing.ibd.JiBX_input_bindingFactory|";
		
	// With allocationSize 1, each insert takes the next SEQ$PERSON_INACTIVITY value, so the id is
	// filled in only when the entity is persisted.
	@Id
    @Column(name = "ID")
    @SequenceGenerator(name="PERSON_ID_GEN", sequenceName = "SEQ$PERSON_INACTIVITY", allocationSize = 1)
    @GeneratedValue(generator = "PERSON_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	
	@Column(name = "RNN")
	public String getTaxPayerRnn() {
		return taxPayerRnn;
	}
	public void setTaxPayerRnn(String taxPayerRnn) {
		this.taxPayerRnn = taxPayerRnn;
	}
	
	@Column (name = "IIN_BIN")
	public String getTaxPayerIinBin() {
		return taxPayerIinBin;
	}
	public void setTaxPayerIinBin(String taxPayerIinBin) {
		this.taxPayerIinBin = taxPayerIinBin;
	}
	
	@Column (name = "TP_NAME")
	public String getTaxPayerName() {
		return taxPayerName;
	}
	public void setTaxPayerName(String taxPayerName) {
		this.taxPayerName = taxPayerName;
	}
	
	@Column (name = "INACTIVE_STATUS")
	public Long getInactiveStatus() {
		return inactiveStatus;
	}

	public void setInactiveStatus(Long inactiveStatus) {
		this.inactiveStatus = inactiveStatus;
	}
	
	@Column(name = "CAPABLE_STATUS")
	public Long getCapableStatus() {
		return capableStatus;
	}
	public void setCapableStatus(Long capableStatus) {
		this.capableStatus = capableStatus;
	}
	
	@Column(name = "MISSING_STATUS")
	public Long getMissingStatus() {
		return missingStatus;
	}
	
	public void setMissingStatus(Long missingStatus) {
		this.missingStatus = missingStatus;
	}
	
	@Column (name = "DEAD_STATUS")
	public Long getDeadStatus() {
		return deadStatus;
	}
	
	public void setDeadStatus(Long deadStatus) {
		this.deadStatus = deadStatus;
	}
	
	// Persisting a new Person also persists a new chief through CascadeType.PERSIST, but merges
	// and removals are not cascaded. The chief is loaded eagerly with the person; the founder
	// mapping below behaves the same way.
	@ManyToOne (cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn (name = "CHIEF_ID", referencedColumnName = "ID")	
	public ChiefOrFounder getChief() {
		return chief;
	}
	public void setChief(ChiefOrFounder chief) {
		this.chief = chief;
	}
	
	@ManyToOne (cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
    @JoinColumn (name = "FOUNDER_ID", referencedColumnName = "ID")	
	public ChiefOrFounder getFounder() {
		return founder;
	}
	public void setFounder(ChiefOrFounder founder) {
		this.founder = founder;
	}
	
	// columnDefinition affects only the generated schema, where it declares the column with a
	// default of 0.
	@Column (name = "STATUS_CODE", columnDefinition = "INTEGER DEFAULT 0")
	public Long getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(Long statusCode) {
		this.statusCode = statusCode;
	}
	
	@Column(name = "STATUS_NAME")
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	
	// This is null-safe because the constant is the receiver of equals: a null inactiveStatus
	// gives false, and only the value 3 gives true.
	@Transient
	public boolean isInactive() {
		boolean result = false;
		//если статус неактивен, то возвращаем TRUE
		if (INACTIVE.equals(this.getInactiveStatus()))  
			result = true;
		return result;
	}
	
	// Only a null IIN/BIN counts as missing; an empty string is treated as present.
	@Transient
	public boolean isNoIIN() {
		boolean result = false;
		//если срезе не указан ИИН, то возвращаем TRUE
		if (this.getTaxPayerIinBin() == null)	
			result = true;
		return result;
	}
	
	// This checks statusCode, not inactiveStatus, against OLD_INACTIVE_STATUS, so a person can be
	// old-inactive without being inactive. A null statusCode gives false.
	@Transient
	public boolean isOldInactive() {
		//если статус НП - Недеющий
		return OLD_INACTIVE_STATUS.equals(this.statusCode);
	}
	
	// The IIN part comes first, then the RNN part, then the name, and each identifier part is
	// dropped along with its separator when null. For IIN 123, no RNN and no name, the result is
	// the localized IIN label, a space, 123, a comma and space, then the localized empty-name
	// label.
	public String toString() {
		
		String rnn = (this.taxPayerRnn != null) ? CommonBundleHolder.getMessage(AppKeyHolder.RNN) + " " + taxPayerRnn + ", " : "";
		String iin = (this.taxPayerIinBin != null) ? CommonBundleHolder.getMessage(AppKeyHolder.IIN) + " " + taxPayerIinBin + ", " : "";
		String name = (this.taxPayerName != null) ? this.taxPayerName : CommonBundleHolder.getMessage(AppKeyHolder.EMPTY_NAME);
				
		return iin + rnn + name;
	}
			
	// Two persons are equal only when they are the same object or share a non-null id, so two
	// distinct unsaved instances never compare equal, even with identical data.
	public boolean equals(Object obj) {
		return this == obj || (obj instanceof Person && this.id != null && this.id.equals(((Person) obj).getId()));
	}
	
	// This returns 0 until an id is assigned, so the hash changes when the entity is persisted. An
	// instance added to a hash-based set before saving is no longer found under its new hash
	// afterwards.
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
	
	//методы привязки JiBX: чтение атрибутов лица из входящего сообщения
	public final Person JiBX_input_binding_unmarshalAttr_1_0(UnmarshallingContext ctx) throws JiBXException {
		// Each attribute is read with a null default, so an absent attribute sets its field to
		// null. The method returns this so the binding can chain on the filled instance.
		String rnn = ctx.attributeText(null, "rnn", null);
		if (rnn == null) {
			rnn = null;
		}
		setTaxPayerRnn(rnn);
		String iinBin = ctx.attributeText(null, "iin_bin", null);
		if (iinBin == null) {
			iinBin = null;
		}
		setTaxPayerIinBin(iinBin);
		String name = ctx.attributeText(null, "name", null);
		if (name == null) {
			name = null;
		}
		setTaxPayerName(name);
		String inactive = ctx.attributeText(null, "inactiveStatus", null);
		// The status attributes are parsed with new Long, so non-numeric text, including an empty
		// attribute, throws NumberFormatException instead of leaving the field null.
		setInactiveStatus(inactive == null ? null : new Long(inactive));
		String capable = ctx.attributeText(null, "capableStatus", null);
		setCapableStatus(capable == null ? null : new Long(capable));
		String missing = ctx.attributeText(null, "missingStatus", null);
		setMissingStatus(missing == null ? null : new Long(missing));
		String dead = ctx.attributeText(null, "deadStatus", null);
		setDeadStatus(dead == null ? null : new Long(dead));
		return this;
	}
	
	// The binding calls this factory to obtain a blank instance before reading its attributes.
	public static Person JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
		return new Person();
	}
	
	// This reads the same attributes as the variant above, but registers the instance as a tracked
	// object while reading and pops it before returning, so the push and the pop must stay paired.
	public final Person JiBX_input_binding_unmarshalAttr_1_1(UnmarshallingContext ctx) throws JiBXException {
		ctx.pushTrackedObject(this);
		String rnn = ctx.attributeText(null, "rnn", null);
		if (rnn == null) {
			rnn = null;
		}
		setTaxPayerRnn(rnn);
		String iinBin = ctx.attributeText(null, "iin_bin", null);
		if (iinBin == null) {
			iinBin = null;
		}
		setTaxPayerIinBin(iinBin);
		String name = ctx.attributeText(null, "name", null);
		if (name == null) {
			name = null;
		}
		setTaxPayerName(name);
		String inactive = ctx.attributeText(null, "inactiveStatus", null);
		setInactiveStatus(inactive == null ? null : new Long(inactive));
		String capable = ctx.attributeText(null, "capableStatus", null);
		setCapableStatus(capable == null ? null : new Long(capable));
		String missing = ctx.attributeText(null, "missingStatus", null);
		setMissingStatus(missing == null ? null : new Long(missing));
		String dead = ctx.attributeText(null, "deadStatus", null);
		setDeadStatus(dead == null ? null : new Long(dead));
		ctx.popObject();
		return this;
	}
}

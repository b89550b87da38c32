package com.epam.sono.business.entity.tax.department;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.ImmutableDate;
import com.epam.sono.business.util.StringUtil;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Tax department entity.
 *
 */
@Entity
@Table(name = "TAX_ORG")
@NamedQueries({
		// findByCode selects only ids, not entities. findTaxDepRusNameByCode returns rows of four
		// values in this order: Russian name, leader name, surname, middle name. Callers index by
		// that order, so reordering the select list breaks them.
		@NamedQuery(name = "TaxDepartment.findAll", query = "SELECT e FROM TaxDepartment e"),
		@NamedQuery(name = "TaxDepartment.findByCode", query = "SELECT e.id FROM TaxDepartment e WHERE e.departmentCode = :departmentCode"),
		@NamedQuery(name = "findTaxDepRusNameByCode", query = "SELECT e.departmentRusName, e.leaderName, e.leaderSurname, e.leaderMiddleName FROM TaxDepartment e WHERE e.departmentCode = :code"),
		@NamedQuery(name = "TaxDepartment.FindAllByCode", query = "SELECT e FROM TaxDepartment e WHERE e.departmentCode = :departmentCode"),

})
@NamedNativeQueries({
                        // Oracle hierarchical queries take one positional parameter, the CODE_NK
                        // to start from, and walk down through PARENT_CODE_NK. NOCYCLE stops a
                        // loop in the parent links from recursing forever. The WHERE filter runs
                        // after the tree walk, so inactive rows are dropped but their active
                        // descendants are still returned. The three variants differ only in how
                        // siblings are sorted: by CODE_NK, NAME_RUS or NAME_KAZ.
                        @NamedNativeQuery(
                        name = "TaxOrg.findTaxOrgHierarchy",
                        query = "SELECT * FROM TAX_ORG WHERE INACTIVE_FLAG = 0 START WITH CODE_NK = ? CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK ORDER SIBLINGS BY CODE_NK",
                        resultClass = TaxDepartment.class),
                        @NamedNativeQuery (
                        name = "TaxOrg.findTaxOrgHierarchyRus",
                        query = "SELECT * FROM TAX_ORG WHERE INACTIVE_FLAG = 0 START WITH CODE_NK = ? CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK ORDER SIBLINGS BY NAME_RUS",
                        resultClass = TaxDepartment.class),
                        @NamedNativeQuery (
                        name = "TaxOrg.findTaxOrgHierarchyKaz",
                        query = "SELECT * FROM TAX_ORG WHERE INACTIVE_FLAG = 0 START WITH CODE_NK = ? CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK ORDER SIBLINGS BY NAME_KAZ",
                        resultClass = TaxDepartment.class)
})
@XmlType(name="accountType", namespace ="http://svnspb.epam.com/kaz-pnk/sono/business/tax")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="account")
public class TaxDepartment implements Identifiable, IMarshallable {

	private static final long serialVersionUID = -7082035725772725569L;

	/** Name of the entity. */
	public static final String ENTITY_NAME = "taxDepartment";

	/** Department code. */
	public static final String PROPERTY_CODE = "departmentCode";

	/** Code of higher tax department */
	public static final String PROPERTY_HIGHER_DEP_CODE = "higherDepartmentCode";

	/** Department rusName. */
	public static final String PROPERTY_NAME_RUS = "departmentRusName";

	/** Department offical name. */
	public static final String PROPERTY_NAME_OFF = "departmentOfficalName";

	/** Department alias (abbreviation) name. */
	public static final String PROPERTY_NAME_ALIAS = "departmentAliasName";

	/** Entity is open (exist). */
	public static final String PROPERTY_IS_OPEN = "open";

	/** Date of last data update. */
	public static final String PROPERTY_LAST_DATA_UPDATE_DATE = "lastDataUpdateDate";

	/** Juridical tax payer address. */
	public static final String PROPERTY_JUR_TP_ADDRESS = "juridicalTaxPayerAddress";

	/** Registration number of a taxpayer. */
	public static final String PROPERTY_RNN = "rnn";

	/** Identification number of a taxpayer. */
	public static final String PROPERTY_IIN = "iin";

	/** Head's name */
	public static final String PROPERTY_LEADER_NAME = "leaderName";
	/** Head's surname */
	public static final String PROPERTY_LEADER_SURNAME = "leaderSurname";
	/** Head's middle name */
	public static final String PROPERTY_LEADER_MIDDLE = "leaderMiddleName";
	
	/**
	 * ID
	 */
	@XmlElement(name="id",nillable=true)
	private Long id;

	/**
	 * Department code
	 */
	@XmlElement(name="departmentCode",nillable=false)
	private String departmentCode;

	/**
	 * Code of higher tax department
	 */
	@XmlElement(name="higherDepartmentCode",nillable=false)
	private String higherDepartmentCode;

	/**
	 * Department rusName
	 */
	@XmlElement(name="departmentRusName",nillable=false)
	private String departmentRusName;

	/**
	 * Department offical name
	 */
	@XmlElement(name="departmentOfficialName",nillable=true)
	private String departmentOfficalName;

	/**
	 * Department alias (abbreviation) name
	 */
	@XmlElement(name="departmentAliasName",nillable=false)
	private String departmentAliasName;

	/**
	 * Entity exist
	 */
	@XmlElement(name="getOpen",nillable=false)
	private Boolean isOpen;

	/**
	 * Date of last data update
	 */
	@XmlElement(name="lastUpdateDate",nillable=false)
	private ImmutableDate lastDataUpdateDate;

	/**
	 * Juridical tax payer address
	 */
	@XmlElement(name="juridicalTaxPayerAddress",nillable=true)
	private String juridicalTaxPayerAddress;

	/**
	 * Registration number of a taxpayer
	 */
	@XmlElement(name="rnn",nillable=true)
	private String rnn;

	/**
	 * Identification number of a taxpayer.
	 */
	@XmlElement(name="iin",nillable=true)
	private String iin;

	/**
	 * Head's name.
	 */
	@XmlElement(name="leaderName",nillable=true)
	private String leaderName;

	/**
	 * Head's surname.
	 */
	@XmlElement(name="leaderSurname",nillable=true)
	private String leaderSurname;

	/**
	 * Head's middle name.
	 */
	@XmlElement(name="leaderMiddleName",nillable=true)
	private String leaderMiddleName;

	/**
	 * Constructor.
	 */
	public TaxDepartment() {
		super();
		// The holder must exist before any setter runs. setLastDataUpdateDate writes into it
		// rather than replacing it, so a null holder would fail when JPA loads a row.
		this.lastDataUpdateDate = new ImmutableDate();
	}

	/**
	 * ID.
	 *
	 * @return the id
	 */
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        // Mapping annotations sit on getters, so JPA reads and writes this entity through getters
        // and setters. The field-level XmlElement annotations apply only to JAXB, which uses field
        // access.
        return id;
    }

    /**
     * Set ID.
     *
     * @param id the id to set
     */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Tax department code.
	 *
	 * @return the code
	 */
    @Column(name="CODE_NK", nullable = false)
	public String getDepartmentCode() {
		return departmentCode;
	}

    /**
     * Tax department offical name.
     *
     * @return the name
     */
	@Column(name="NAME_KAZ", nullable = false, length = 255)
	public String getDepartmentOfficalName() {
		return departmentOfficalName;
	}

	/**
     * Tax department rus name.
     *
     * @return the name
     */
	@Column(name="NAME_RUS", nullable = false, length = 255)
	public String getDepartmentRusName() {
		return departmentRusName;
	}

	/**
	 * Code of higher tax department.
	 *
	 * @return the higherDepartmentCode
	 */
	@Column(name="PARENT_CODE_NK", nullable = false)
	public String getHigherDepartmentCode() {
		return higherDepartmentCode;
	}

	/**
	 * Tax department exist or not.
	 *
	 * @return the isOpen
	 */
	@Column(name="IS_ACTIV",nullable = false)
	public Boolean getOpen() {
		return isOpen;
	}

	/**
	 * Registration number of a taxpayer.
	 *
	 * @return the rnn
	 */
	@Column(name="RNN_NK", nullable = false)
	public String getRnn() {
		return rnn;
	}

	/**
	 * Identification number of a taxpayer.
	 *
	 * @return the iin
	 */
	@Column(name="IIN_NK", nullable = false)
	public String getIin() {
		return iin;
	}

	/**
	 * Tax department alias name.
	 *
	 * @return the departmentAliasName
	 */
	@Column(name="ALIAS_NK", nullable = false, length = 255)
	public String getDepartmentAliasName() {
		return departmentAliasName;
	}

	/**
	 * Juridical tax payer address.
	 *
	 * @return the juridicalTaxPayerAddress
	 */
	@Column(name="LEGAL_ADDRES", nullable = false, length = 255)
	public String getJuridicalTaxPayerAddress() {
		return juridicalTaxPayerAddress;
	}

	/**
	 * Last update Date.
	 *
	 * @return the lastDataUpdateDate
	 */
    @Temporal(TemporalType.DATE)
    @Column(name="LAST_UPDATE", nullable = false)
	public Date getLastDataUpdateDate() {
		// Persistence goes through this getter, so LAST_UPDATE is read from the ImmutableDate
		// holder, not from a plain Date field.
		return this.lastDataUpdateDate.getDate();
	}

    /**
     * Head's middle name.
     *
     * @return the leaderMiddleName
     */
	@Column(name="MNAME_MANAGER", nullable = false, length = 64)
	public String getLeaderMiddleName() {
		return leaderMiddleName;
	}

	/**
	 * Head's name.
	 *
	 * @return the leaderName
	 */
	@Column(name="FNAME_MANAGER", nullable = false, length = 64)
	public String getLeaderName() {
		return leaderName;
	}

	/**
	 * Head's surname.
	 *
	 * @return the leaderSurname
	 */
	@Column(name="LNAME_MANAGER", nullable = false, length = 64)
	public String getLeaderSurname() {
		return leaderSurname;
	}

	/**
	 * Tax department alias name.
	 *
	 * @param departmentAliasName the departmentAliasName to set
	 */
	public void setDepartmentAliasName(String departmentAliasName) {
		this.departmentAliasName = departmentAliasName;
	}

	/**
	 * Juridical tax payer address.
	 *
	 * @param juridicalTaxPayerAddress the juridicalTaxPayerAddress to set
	 */
	public void setJuridicalTaxPayerAddress(String juridicalTaxPayerAddress) {
		this.juridicalTaxPayerAddress = juridicalTaxPayerAddress;
	}

	/**
	 * Last update Date.
	 *
	 * @param lastDataUpdateDate the lastDataUpdateDate to set
	 */
	public void setLastDataUpdateDate(Date lastDataUpdateDate) {
		// Changes the date held by the existing holder; the holder object itself is never swapped.
		this.lastDataUpdateDate.setDate(lastDataUpdateDate);
	}

	/**
	 * Head's middle name.
	 *
	 * @param leaderMiddleName the leaderMiddleName to set
	 */
	public void setLeaderMiddleName(String leaderMiddleName) {
		this.leaderMiddleName = leaderMiddleName;
	}

	/**
	 * Head's name.
	 *
	 * @param leaderName the leaderName to set
	 */
	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}

	/**
	 * Head's surname.
	 *
	 * @param leaderSurname the leaderSurname to set
	 */
	public void setLeaderSurname(String leaderSurname) {
		this.leaderSurname = leaderSurname;
	}

	/**
	 * Tax department code.
	 *
	 * @param code the code to set
	 */
	public void setDepartmentCode(String code) {
		this.departmentCode = code;
	}

	/**
	 * Tax department offical name.
	 *
	 * @param name the name to set
	 */
	public void setDepartmentOfficalName(String name) {
		this.departmentOfficalName = name;
	}

	/**
	 * Tax department rus name.
	 *
	 * @param name the name to set
	 */
	public void setDepartmentRusName(String name) {
		this.departmentRusName = name;
	}

	/**
	 * Code of higher tax department.
	 *
	 * @param higherDepartmentCode the higherDepartmentCode to set
	 */
	public void setHigherDepartmentCode(String higherDepartmentCode) {
		this.higherDepartmentCode = higherDepartmentCode;
	}

	/**
	 * Tax department exist or not.
	 *
	 * @param isOpen the isOpen to set
	 */
	public void setOpen(Boolean isOpen) {
		this.isOpen = isOpen;
	}

	/**
	 * Registration number of a taxpayer.
	 *
	 * @param rnn the rnn to set
	 */
	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	/**
	 * Identification number of a taxpayer.
	 *
	 * @param iin the iin to set
	 */
	public void setIin(String iin) {
		this.iin = iin;
	}

	/**
	 * @return the leaderFullName
	 */
	@Transient
	public String getLeaderFullName() {
		// Joins the parts as surname, name, middle name, then capitalizes the result. Being
		// @Transient, it is not mapped to a column, and JAXB field access does not see it either.
		return StringUtil.capitalize(StringUtil.concatenate(getLeaderSurname(), getLeaderName(), getLeaderMiddleName()));
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		// The output starts with Object.toString of this instance and then puts each field on its
		// own line, including the leader names and identifiers.
		StringBuffer sb = new StringBuffer()
				.append("\n")
				.append(super.toString())
				.append("{")
				.append("\nid=")
				.append(id)
				.append("\ndepartmentCode=")
				.append(departmentCode)
				.append("\nhigherDepartmentCode=")
				.append(higherDepartmentCode)
				.append("\ndepartmentRusName=")
				.append(departmentRusName)
				.append("\ndepartmentOfficalName=")
				.append(departmentOfficalName)
				.append("\ndepartmentAliasName=")
				.append(departmentAliasName)
				.append("\nisOpen=")
				.append(isOpen)
				.append("\nlastDataUpdateDate=")
				.append(lastDataUpdateDate)
				.append("\njuridicalTaxPayerAddress=")
				.append(juridicalTaxPayerAddress)
				.append("\nrnn=")
				.append(rnn)
				.append("\niin=")
				.append(iin)
				.append("\nleaderName=")
				.append(leaderName)
				.append("\nleaderSurname=")
				.append(leaderSurname)
				.append("\nleaderMiddleName=")
				.append(leaderMiddleName)
				.append("\n}");
		return sb.toString();
	}

	// Writes only the iin_nk element inside taxDepartment. When iin is null the element is left
	// out rather than written empty.
	public final void JiBX_vat_certificate_output_marshal_1_0(MarshallingContext mctx) throws JiBXException {
		// pushObject and popObject must stay paired; they bracket this object on the marshalling
		// context while its children are written.
		mctx.pushObject(this);
		if ( iin != null ) {
			mctx.element(0, "iin_nk", iin);
		}
		mctx.popObject();
	}

	public void marshal(IMarshallingContext ctx) throws JiBXException {
		// 150 must equal JiBX_getIndex and the uid that the access class's isExtension accepts; if
		// they differ, the marshaller lookup no longer resolves to this binding.
		ctx.getMarshaller(150, "com.epam.sono.business.entity.tax.department.TaxDepartment").marshal(this, ctx);
	}
	
	public int JiBX_getIndex() { return 150; }
	
	// Names the binding factory this class belongs to. The JiBX runtime checks this list when it
	// looks for a factory for the class.
	public static final String JiBX_bindingList =
		"|com.epam.sono.business.entity.tax.department.JiBX_vat_certificate_outputFactory|";
	
}

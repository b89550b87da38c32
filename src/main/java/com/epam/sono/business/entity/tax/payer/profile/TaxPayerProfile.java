/*
 * Maps one tax payer profile both to the TAX_PAYER_PROFILE table through JPA/Hibernate and to XML
 * through JAXB, and the two use different access paths. JAXB reads and writes the fields directly.
 * JPA, whose mapping annotations (including @Id) sit on the getters, goes through each getter and
 * setter pair. The split matters because several setters transform their input: setName
 * capitalizes, and the three NCA key password setters encrypt with EncrypterHelper while their
 * getters decrypt. The two registration dates live in final ImmutableDate holders created by the
 * constructor, and the named queries look profiles up by name, by RNN/BIN and by configured key
 * files.
 */
package com.epam.sono.business.entity.tax.payer.profile;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.ImmutableDate;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.constant.SymmetricConstants;
import com.epam.sono.business.util.crypto.EncrypterHelper;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Index;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

/**
 * findByName lowercases both sides, so "alpha" matches a stored "Alpha". findWithKeyContainer
 * returns profiles whose GOST key path or RSA signing key path is non-null and longer than zero,
 * ordered by lowercased name; it ignores the SSL key path. findByRnnBin matches on either
 * identifier, so it can return two rows when the RNN belongs to one profile and the BIN to
 * another.
 */
@NamedQueries({
        @NamedQuery(name = "TaxPayerProfile.count",
                query = "select count(*) from TaxPayerProfile pr"),

        @NamedQuery(name = "TaxPayerProfile.findByName",
                query = "SELECT pr FROM TaxPayerProfile pr WHERE LOWER(pr.name) = LOWER(:name)"),

        @NamedQuery(name = "TaxPayerProfile.findWithKeyContainer",
                query = "SELECT pr FROM TaxPayerProfile pr " +
                        "WHERE (pr.pathToNcaGostKey IS NOT NULL AND LENGTH(pr.pathToNcaGostKey) > 0) " +
                        "OR (pr.pathToNcaRsaSignKey IS NOT NULL AND LENGTH(pr.pathToNcaRsaSignKey) > 0) " +
                        "ORDER BY LOWER(pr.name)"),

        @NamedQuery(name = "TaxPayerProfile.findBinByRnn",
                query = "select pr.bin from TaxPayerProfile pr where pr.rnn = :rnn"),

        @NamedQuery(name = "TaxPayerProfile.findRnnByBin",
                query = "select pr.rnn from TaxPayerProfile pr where pr.bin = :bin"),

        @NamedQuery(name = "TaxPayerProfile.findByRnnBin",
                query = "SELECT pr FROM TaxPayerProfile pr WHERE pr.rnn = :rnn or pr.bin = :bin")})
@XmlType(name = "taxPayerProfileType", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerProfile")
@Entity
@Table(name = "TAX_PAYER_PROFILE")
public class TaxPayerProfile implements Identifiable {

	private static final long serialVersionUID = 5041364687941026925L;

	// Length limits reused by the @Column definitions below: 20 for the profile name, 255 for
	// registration numbers and enum columns, and 450 for full names of people.
	public static final int PROFILE_NAME_LENGTH = 20;

	public static final int REGISTRATION_NUMBER_LENGTH = 255;

	public static final int PRODUCT_NAMING_LENGTH = 255;

	public static final int FIO_LENGTH = 450;

	// These strings equal the JPA property names derived from getId, getRnn, getBin and getName,
	// so renaming one of those getters means keeping the matching constant in step.
	public static final String PROPERTY_ID = "id";

	public static final String PROPERTY_RNN = "rnn";

	public static final String PROPERTY_BIN = "bin";

	public static final String PROPERTY_NAME = "name";

	// With XmlAccessType.FIELD these XML annotations bind the fields themselves, so unmarshalling
	// sets values without calling any setter; for example, a name arriving in XML is not
	// capitalized.
	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	// Declared non-nillable in XML and mapped through getName to a NOT NULL column of at most
	// PROFILE_NAME_LENGTH (20) characters with a named Hibernate index.
	@XmlElement(name = "name", nillable = false)
	private String name;

	@XmlElement(name = "taxPayerType", nillable = true)
	private TaxPayerTypeEnum taxPayerType;

	@XmlElement(name = "taxPayerEnterpriseType", nillable = true)
	private TaxPayerEnterpriseTypeEnum taxPayerEnterpriseType;

	// Persisted through isMonitoring/setMonitoring as the non-null MONITORING_FLAG column; as a
	// primitive it is false on a new profile.
	@XmlAttribute(name = "monitoring", required = true)
	private boolean isMonitoring;

	@XmlElement(name = "setOffType", nillable = true)
	private SetOffTypeEnum setOffType;

	// Up to three OKED codes, each with an optional Float weight; the columns cap each code at
	// five characters, and all six values may be null.
	@XmlAttribute(name = "oked-a", required = false)
	private String okedA;

	@XmlAttribute(name = "oked-weight-a", required = false)
	private Float okedWeightA;

	@XmlAttribute(name = "oked-b", required = false)
	private String okedB;

	@XmlAttribute(name = "oked-weight-b", required = false)
	private Float okedWeightB;

	@XmlAttribute(name = "oked-c", required = false)
	private String okedC;

	@XmlAttribute(name = "oked-weight-c", required = false)
	private Float okedWeightC;

	// Final holders: the date getters and setters delegate to them, so only their content changes
	// and the holders themselves are never replaced.
	@XmlElement(name = "stateRegDate", nillable = true)
	private final ImmutableDate stateRegisrationDate;

	@XmlElement(name = "stateRegNum", nillable = true)
	private String stateRegisrationNumber;

	// Nillable in XML but mapped through getTaxPayerName to a column declared nullable=false with
	// up to FIO_LENGTH (450) characters.
	@XmlElement(name = "taxPayerName", nillable = true)
	private String taxPayerName;

	// Registration Number of Tax Payer
	@XmlAttribute(name = "rnn", required = false)
	private String rnn;

	// Business Identification Number
	@XmlAttribute(name = "bin", required = false)
	private String bin;

	@XmlAttribute(name = "vat-reg-series", required = false)
	private String vatRegistrationSeries;

	@XmlAttribute(name = "vat-reg-num", required = false)
	private String vatRegistrationNumber;

	@XmlElement(name = "vatRegDate", nillable = true)
	private final ImmutableDate vatRegistrationDate;

	// Five free-text fields that JPA sees as properties T1 to T5, because property names come from
	// getT1 through getT5 rather than from these field names; each column allows 255 characters.
	@XmlElement(name = "t1", nillable = true)
	private String nameT1;

	@XmlElement(name = "t2", nillable = true)
	private String nameT2;

	@XmlElement(name = "t3", nillable = true)
	private String nameT3;

	@XmlElement(name = "t4", nillable = true)
	private String nameT4;

	@XmlElement(name = "t5", nillable = true)
	private String nameT5;

	@XmlElement(name = "okpo", nillable = true)
	private String okpo;

	@XmlElement(name = "currencyType", nillable = true)
	private CurrencyTypeEnum currencyType;

	@XmlElement(name = "directorFullName", nillable = true)
	private String directorFullName;

	@XmlElement(name = "chiefAccountantFullName", nillable = true)
	private String chiefAccountantFullName;

	@XmlElement(name = "responsiblePersonFullName", nillable = true)
	private String responsiblePersonFullName;

	// Carried in XML only: no getter or setter exists for it, so under JPA property access it is
	// not mapped to any column.
	@XmlElement(name = "encryptedPassword", nillable = true)
	private String encryptedPassword;

	// Neither this flag nor passwordScope is stored in the table, because their getters are marked
	// @Transient, but both travel as XML attributes.
	@XmlAttribute(name = "incomplete", required = false)
	private boolean incomplete;

	// Starts at OPERATION_SCOPE (0); the other values defined at the end of the class are
	// SESSION_SCOPE (1) and PERSISTENT_SCOPE (2). The constant can be used before its textual
	// declaration because it is a compile-time constant.
	@XmlAttribute(name = "passwordScope", required = false)
	private int passwordScope = OPERATION_SCOPE;

	// The key container paths and their passwords are kept out of XML and reach the database only
	// through their getters. Path columns allow 260 characters and password columns allow 32.
	@XmlTransient
	private String pathToNcaGostKey;

	@XmlTransient
	private String ncaGostKeyPassword;

	@XmlTransient
	private String pathToNcaRsaSignKey;

	@XmlTransient
	private String ncaRsaSignKeyPassword;

	@XmlTransient
	private String pathToNcaRsaSslKey;

	@XmlTransient
	private String ncaRsaSslKeyPassword;

	// Kept in memory only: @XmlTransient keeps it out of XML, and its @Transient getter keeps it
	// out of the table.
	@XmlTransient
	private int ncaSignKeyPasswordScope;

	@Transient
	public int getPasswordScope() {
		return passwordScope;
	}

	public void setPasswordScope(int passwordScope) {
		this.passwordScope = passwordScope;
	}

	// Both date holders must exist before any date accessor runs, since those accessors call them
	// without a null check; the named constructor chains here for the same reason.
	public TaxPayerProfile() {
		this.stateRegisrationDate = new ImmutableDate();
		this.vatRegistrationDate = new ImmutableDate();
	}

	// Assigns the field directly, so unlike setName it does not run StringUtil.capitalize on the
	// given name.
	public TaxPayerProfile(String name) {
		this();
		this.name = name;
	}

	@Column(name = "NAME", nullable = false, length = PROFILE_NAME_LENGTH)
	@Index(name = "U$TAX_PAYER_PROFILE$NAME")
	public String getName() {
		return this.name;
	}

	// Every name set through here passes through StringUtil.capitalize before it is kept,
	// including values JPA loads from the NAME column via property access.
	public void setName(String name) {
		this.name = StringUtil.capitalize(name);
	}

	// Each enum property uses the Hibernate type registered as "enum_type", configured with its
	// enum class and mappingType "string", in a nullable column of up to PRODUCT_NAMING_LENGTH
	// (255) characters.
	@Column(name = "CURRENCY_TYPE", nullable = true, length = PRODUCT_NAMING_LENGTH)
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.profile.CurrencyTypeEnum"),
			@Parameter(name = "mappingType", value = "string") })
	public CurrencyTypeEnum getCurrencyType() {
		return currencyType;
	}

	public void setCurrencyType(CurrencyTypeEnum currencyType) {
		this.currencyType = currencyType;
	}

	@Column(name = "TAX_PAYER_ENTERPRISE_TYPE", nullable = true, length = PRODUCT_NAMING_LENGTH)
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.profile.TaxPayerEnterpriseTypeEnum"),
			@Parameter(name = "mappingType", value = "string") })
	public TaxPayerEnterpriseTypeEnum getTaxPayerEnterpriseType() {
		return taxPayerEnterpriseType;
	}

	public void setTaxPayerEnterpriseType(TaxPayerEnterpriseTypeEnum taxPayerEnterpriseType) {
		this.taxPayerEnterpriseType = taxPayerEnterpriseType;
	}

	@Column(name = "SET_OFF_TYPE", nullable = true, length = PRODUCT_NAMING_LENGTH)
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.profile.SetOffTypeEnum"),
			@Parameter(name = "mappingType", value = "string") })
	public SetOffTypeEnum getSetOffType() {
		return setOffType;
	}

	public void setSetOffType(SetOffTypeEnum setOffType) {
		this.setOffType = setOffType;
	}

	@Column(name = "MONITORING_FLAG", nullable = false)
	public boolean isMonitoring() {
		return isMonitoring;
	}

	public void setMonitoring(boolean isMonitoring) {
		this.isMonitoring = isMonitoring;
	}

	@Column(name = "TAX_PAYER_TYPE", nullable = true, length = PRODUCT_NAMING_LENGTH)
	@Type(type = "enum_type", parameters = {
			@Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum"),
			@Parameter(name = "mappingType", value = "string") })
	public TaxPayerTypeEnum getTaxPayerType() {
		return taxPayerType;
	}

	public void setTaxPayerType(TaxPayerTypeEnum taxPayerType) {
		this.taxPayerType = taxPayerType;
	}

	@Column(name = "OKED_A", nullable = true, length = 5)
	public String getOkedA() {
		return this.okedA;
	}

	public void setOkedA(String oked) {
		this.okedA = oked;
	}

	@Column(name = "OKED_WEIGHT_A", nullable = true)
	public Float getOkedWeightA() {
		return this.okedWeightA;
	}

	public void setOkedWeightA(Float okedWeight) {
		this.okedWeightA = okedWeight;
	}

	@Column(name = "OKED_B", nullable = true, length = 5)
	public String getOkedB() {
		return this.okedB;
	}

	public void setOkedB(String oked) {
		this.okedB = oked;
	}

	@Column(name = "OKED_WEIGHT_B", nullable = true)
	public Float getOkedWeightB() {
		return this.okedWeightB;
	}

	public void setOkedWeightB(Float okedWeight) {
		this.okedWeightB = okedWeight;
	}

	@Column(name = "OKED_C", nullable = true, length = 5)
	public String getOkedC() {
		return this.okedC;
	}

	public void setOkedC(String oked) {
		this.okedC = oked;
	}

	@Column(name = "OKED_WEIGHT_C", nullable = true)
	public Float getOkedWeightC() {
		return this.okedWeightC;
	}

	public void setOkedWeightC(Float okedWeightC) {
		this.okedWeightC = okedWeightC;
	}

	// Stored as a date-only column; the value is read from and written into the final
	// stateRegisrationDate holder rather than replacing it.
	@Temporal(TemporalType.DATE)
	@Column(name = "STATE_REG_DATE", nullable = true)
	public Date getStateRegisrationDate() {
		return stateRegisrationDate.getDate();
	}

	public void setStateRegisrationDate(Date stateRegisrationDate) {
		this.stateRegisrationDate.setDate(stateRegisrationDate);
	}

	@Column(name = "STATE_REG_NUMBER", nullable = true, length = REGISTRATION_NUMBER_LENGTH)
	public String getStateRegisrationNumber() {
		return stateRegisrationNumber;
	}

	public void setStateRegisrationNumber(String stateRegisrationNumber) {
		this.stateRegisrationNumber = stateRegisrationNumber;
	}

	// A null taxPayerName conflicts with this column's nullable=false declaration when the profile
	// is written.
	@Column(name = "TAX_PAYER_NAME", nullable = false, length = FIO_LENGTH)
	public String getTaxPayerName() {
		return this.taxPayerName;
	}

	public void setTaxPayerName(String taxPayerName) {
		this.taxPayerName = taxPayerName;
	}

	@Column(name = "RNN", nullable = true, length = 12)
	public String getRnn() {
		return this.rnn;
	}

	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	@Column(name = "BIN", nullable = true, length = 12)
	public String getBin() {
		return this.bin;
	}

	public void setBin(String bin) {
		this.bin = bin;
	}

	@Column(name = "VAT_REG_SERIES", nullable = true, length = 5)
	public String getVatRegistrationSeries() {
		return this.vatRegistrationSeries;
	}

	public void setVatRegistrationSeries(String vatRegistrationSeries) {
		this.vatRegistrationSeries = vatRegistrationSeries;
	}

	@Column(name = "VAT_REG_NUMBER", nullable = true, length = 7)
	public String getVatRegistrationNumber() {
		return this.vatRegistrationNumber;
	}

	public void setVatRegistrationNumber(String vatRegistrationNumber) {
		this.vatRegistrationNumber = vatRegistrationNumber;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "VAT_REG_DATE", nullable = true)
	public Date getVatRegistrationDate() {
		return vatRegistrationDate.getDate();
	}

	public void setVatRegistrationDate(Date vatRegistrationDate) {
		this.vatRegistrationDate.setDate(vatRegistrationDate);
	}

	@Column(name = "T1", nullable = true, length = 255)
	public String getT1() {
		return this.nameT1;
	}

	public void setT1(String name) {
		this.nameT1 = name;
	}

	@Column(name = "T2", nullable = true, length = 255)
	public String getT2() {
		return this.nameT2;
	}

	public void setT2(String name) {
		this.nameT2 = name;
	}

	@Column(name = "T3", nullable = true, length = 255)
	public String getT3() {
		return this.nameT3;
	}

	public void setT3(String name) {
		this.nameT3 = name;
	}

	@Column(name = "T4", nullable = true, length = 255)
	public String getT4() {
		return this.nameT4;
	}

	public void setT4(String name) {
		this.nameT4 = name;
	}

	@Column(name = "T5", nullable = true, length = 255)
	public String getT5() {
		return this.nameT5;
	}

	public void setT5(String name) {
		this.nameT5 = name;
	}

	@Column(name = "OKPO", nullable = true, length = 12)
	public String getOkpo() {
		return this.okpo;
	}

	public void setOkpo(String okpo) {
		this.okpo = okpo;
	}

	@Column(name = "DIRECTOR_FULL_NAME", nullable = true, length = FIO_LENGTH)
	public String getDirectorFullName() {
		return directorFullName;
	}

	public void setDirectorFullName(String directorFullName) {
		this.directorFullName = directorFullName;
	}

	@Column(name = "CHIEF_ACCOUNTANT_FULL_NAME", nullable = true, length = FIO_LENGTH)
	public String getChiefAccountantFullName() {
		return chiefAccountantFullName;
	}

	public void setChiefAccountantFullName(String chiefAccountantrFullName) {
		this.chiefAccountantFullName = chiefAccountantrFullName;
	}

	@Column(name = "RESPONSIBLE_PERSON_FULL_NAME", nullable = true, length = FIO_LENGTH)
	public String getResponsiblePersonFullName() {
		return responsiblePersonFullName;
	}

	public void setResponsiblePersonFullName(String responsiblePersonFullName) {
		this.responsiblePersonFullName = responsiblePersonFullName;
	}

	// Putting @Id on this getter makes JPA use property access for the whole entity. Ids come from
	// sequence SEQ$TAX_PAYER_PROFILE with allocationSize 1, so each insert takes exactly one
	// sequence value.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "TAX_PAYER_PROFILE_ID_GEN", sequenceName = "SEQ$TAX_PAYER_PROFILE", allocationSize = 1)
	@GeneratedValue(generator = "TAX_PAYER_PROFILE_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	// The setter comes before its getter here, but JPA pairs accessors by name, so their order in
	// the class has no effect on the mapping.
	public void setPathToNcaRsaSslKey(String pathToNcaRsaSslKey) {
		this.pathToNcaRsaSslKey = pathToNcaRsaSslKey;
	}

	@Column(name = "NCA_RSA_SSL_KEY_PATH", length = 260, nullable = true)
	public String getPathToNcaRsaSslKey() {
		return pathToNcaRsaSslKey;
	}

	@Transient
	public boolean isIncomplete() {
		return incomplete;
	}

	public void setIncomplete(boolean incomplete) {
		this.incomplete = incomplete;
	}

	@Column(name = "NCA_GOST_KEY_PATH", length = 260, nullable = true)
	public String getPathToNcaGostKey() {
		return pathToNcaGostKey;
	}

	public void setPathToNcaGostKey(String pathToNcaGostKey) {
		this.pathToNcaGostKey = pathToNcaGostKey;
	}

	// A non-empty stored value is decrypted by a new EncrypterHelper on each call, while null and
	// "" come back unchanged. Because JPA reads this property through the getter, the value it
	// writes to NCA_GOST_KEY_PSW is this method's result. On load, the column value goes back in
	// through the setter.
	@Column(name = "NCA_GOST_KEY_PSW", length = 32, nullable = true)
	public String getNcaGostKeyPassword() {
		if (ncaGostKeyPassword != null && ncaGostKeyPassword.length() > 0) {
			return (new EncrypterHelper(SymmetricConstants.NP_SECRET_KEY)).decrypt(ncaGostKeyPassword);
		} else {
			return ncaGostKeyPassword;
		}
	}

	// Non-empty input is encrypted before it is kept, so the field holds the encrypted form rather
	// than the given text. Null and "" are kept as given, which is why the getter checks for them
	// first. For example, setNcaGostKeyPassword("") followed by getNcaGostKeyPassword() returns ""
	// without calling EncrypterHelper.
	public void setNcaGostKeyPassword(String ncaGostKeyPassword) {
		if (ncaGostKeyPassword != null && ncaGostKeyPassword.length() > 0) {
			this.ncaGostKeyPassword = (new EncrypterHelper(SymmetricConstants.NP_SECRET_KEY))
					.encrypt(ncaGostKeyPassword);
		} else {
			this.ncaGostKeyPassword = ncaGostKeyPassword;
		}
	}

	// Returns only the profile name, so it yields null for a profile built with the no-argument
	// constructor whose name was never set.
	@Override
	public String toString() {
		return name;
	}

	@Column(name = "NCA_RSA_KEY_PATH", length = 260, nullable = true)
	public String getPathToNcaRsaSignKey() {
		return pathToNcaRsaSignKey;
	}

	public void setPathToNcaRsaSignKey(String pathToNcaRsaSignKey) {
		this.pathToNcaRsaSignKey = pathToNcaRsaSignKey;
	}

	// Same encrypt-on-set and decrypt-on-get rule as the GOST password, applied to the RSA signing
	// key password in NCA_RSA_KEY_PSW.
	@Column(name = "NCA_RSA_KEY_PSW", length = 32, nullable = true)
	public String getNcaRsaSignKeyPassword() {
		if (ncaRsaSignKeyPassword != null && ncaRsaSignKeyPassword.length() > 0) {
			return (new EncrypterHelper(SymmetricConstants.NP_SECRET_KEY)).decrypt(ncaRsaSignKeyPassword);
		} else {
			return ncaRsaSignKeyPassword;
		}
	}

	public void setNcaRsaSignKeyPassword(String ncaRsaSignKeyPassword) {
		if (ncaRsaSignKeyPassword != null && ncaRsaSignKeyPassword.length() > 0) {
			this.ncaRsaSignKeyPassword = (new EncrypterHelper(SymmetricConstants.NP_SECRET_KEY))
					.encrypt(ncaRsaSignKeyPassword);
		} else {
			this.ncaRsaSignKeyPassword = ncaRsaSignKeyPassword;
		}
	}

	// Same rule again for the RSA SSL key password. Each of the three password pairs builds its
	// helper from SymmetricConstants.NP_SECRET_KEY, so a value encrypted by one setter can be
	// decrypted by any of the three getters.
	@Column(name = "NCA_RSA_SSL_KEY_PSW", length = 32, nullable = true)
	public String getNcaRsaSslKeyPassword() {
		if (ncaRsaSslKeyPassword != null && ncaRsaSslKeyPassword.length() > 0) {
			return (new EncrypterHelper(SymmetricConstants.NP_SECRET_KEY)).decrypt(ncaRsaSslKeyPassword);
		} else {
			return ncaRsaSslKeyPassword;
		}
	}

	public void setNcaRsaSslKeyPassword(String ncaRsaSslKeyPassword) {
		if (ncaRsaSslKeyPassword != null && ncaRsaSslKeyPassword.length() > 0) {
			this.ncaRsaSslKeyPassword = (new EncrypterHelper(SymmetricConstants.NP_SECRET_KEY))
					.encrypt(ncaRsaSslKeyPassword);
		} else {
			this.ncaRsaSslKeyPassword = ncaRsaSslKeyPassword;
		}
	}

	@Transient
	public int getNcaSignKeyPasswordScope() {
		return ncaSignKeyPasswordScope;
	}

	public void setNcaSignKeyPasswordScope(int ncaSignKeyPasswordScope) {
		this.ncaSignKeyPasswordScope = ncaSignKeyPasswordScope;
	}

	// Scope codes used for passwordScope; nothing in this class checks that a scope set through
	// setPasswordScope or setNcaSignKeyPasswordScope lies between 0 and 2.
	public static final int PERSISTENT_SCOPE = 2;
	public static final int SESSION_SCOPE = 1;
	public static final int OPERATION_SCOPE = 0;
}

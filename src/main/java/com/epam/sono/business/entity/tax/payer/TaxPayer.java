/*
 * Maps a tax payer to the TAX_PAYER table through JPA and Hibernate and to XML through JAXB and
 * JiBX, and answers questions about the payer from its loaded state. JPA annotations sit on the
 * getters, so Hibernate reads and writes through the accessors, while JAXB reads the fields
 * directly. Names, registrations and addresses are eager child collections loaded by separate
 * selects. The transient lookup methods scan the registration set for an active one of a type
 * chosen from the payer's type, residency and lawyer type. The identifier checks read single
 * characters of iinBin.
 */
package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.tax.ImmutableDate;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.soto.business.entity.notifications.received.JiBX_MungeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.collection.PersistentSet;
import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.MarshallingContext;

/**
 * Queries are looked up by name, so each constant below must keep the same value as the name in
 * its annotation; the few named by literals here have no constant and must be referenced by the
 * literal.
 */
@NamedQueries({
        // Queries keyed on rnn or iinBin return every matching row, so a caller expecting one
        // value must handle zero or several results.
        @NamedQuery(name = TaxPayer.FIND_TAX_PAYER_ID_BY_RNN, query = "SELECT tp.id FROM TaxPayer tp WHERE tp.rnn = :rnn"),
        @NamedQuery(name = TaxPayer.FIND_TAX_PAYER_ID_BY_BIN, query = "SELECT tp.id FROM TaxPayer tp WHERE tp.iinBin = :iinBin"),
        @NamedQuery(name = TaxPayer.FIND_TYPE_LAWYER_BY_RNN, query = "SELECT tp.type, tp.lawyerType FROM TaxPayer tp WHERE tp.rnn = :rnn"),
        @NamedQuery(name = TaxPayer.FIND_LAWYER_TYPE_BY_RNN, query = "SELECT tp.lawyerType FROM TaxPayer tp WHERE tp.rnn = :rnn"),
        @NamedQuery(name = "findTaxPayerTypeByRnn", query = "SELECT tp.type FROM TaxPayer tp WHERE tp.rnn = :rnn"),
        @NamedQuery(name = "findInisRegistrationsByRnn", query = "SELECT tp.inisRegistrations FROM TaxPayer tp WHERE tp.rnn = :rnn"),
        @NamedQuery(name = TaxPayer.FIND_RNN_BY_BIN, query = "SELECT tp.rnn FROM TaxPayer tp WHERE tp.iinBin = :iinBin"),
        @NamedQuery(name = TaxPayer.FIND_BIN_BY_RNN, query = "SELECT tp.iinBin FROM TaxPayer tp WHERE tp.rnn = :rnn"),
        @NamedQuery(name = TaxPayer.FIND_BIN_AND_RNN, query = "SELECT count(tp.id) FROM TaxPayer tp WHERE tp.rnn = :rnn AND tp.iinBin = :iinBin"),
        @NamedQuery(name = TaxPayer.FIND_ID_TYPE_BIN_BY_RNN, query = "SELECT tp.id, tp.type, tp.iinBin FROM TaxPayer tp WHERE tp.rnn = :rnn"),
        @NamedQuery(name = TaxPayer.FIND_RNNS_BY_FULLNAME, query = "SELECT tp.rnn FROM TaxPayer tp JOIN tp.names n " +
                "WHERE n.juridicalName = :fullname OR n.surname || ' ' || n.name || ' ' || n.middleName = :fullname"),
        @NamedQuery(name = TaxPayer.GET_HEAD_RNN, query = "SELECT tp.rnnHead FROM TaxPayer tp WHERE tp.rnn = :rnn"),
        @NamedQuery(name = TaxPayer.GET_HEAD_RNN_BY_BIN, query = "SELECT tp.rnnHead FROM TaxPayer tp WHERE tp.iinBin = :bin"),
        @NamedQuery(name = TaxPayer.FIND_RNN_BY_HEAD_RNN, query = "SELECT tp.rnn FROM TaxPayer tp WHERE tp.rnnHead = :rnnHead"),
        @NamedQuery(name = TaxPayer.FIND_TAX_PAYER_BY_RNN, query = "SELECT tp FROM TaxPayer tp WHERE tp.rnn = :rnn"),
        @NamedQuery(name = TaxPayer.FIND_TAX_PAYER_BY_BIN, query = "SELECT tp FROM TaxPayer tp WHERE tp.iinBin = :bin"),
        @NamedQuery(name = TaxPayer.FIND_SUBDIVISIONS_BY_RNN, query = "SELECT tp FROM TaxPayer tp WHERE tp.rnnHead = :rnn"),
        @NamedQuery(name = TaxPayer.FIND_TAX_PAYER_BY_RNN_OR_BIN, query = "SELECT tp FROM TaxPayer tp WHERE tp.rnn = :rnn OR tp.iinBin = :bin"),
        @NamedQuery(name = TaxPayer.FIND_TAX_PAYER_TYPE_BY_RNN_OR_BIN, query = "SELECT tp.type FROM TaxPayer tp WHERE tp.rnn = :rnn OR tp.iinBin = :bin"),
        @NamedQuery(name = "TaxPayer.findTaxPayerTypeByIinBin", query = "SELECT tp.type FROM TaxPayer tp WHERE " +
                "tp.iinBin = :iinBin"),
        @NamedQuery(name = "TaxPayer.findTaxPayerTypeByRnn", query = "SELECT tp.type FROM TaxPayer tp WHERE " +
                "tp.rnn = :rnn"),
})
@XmlType(name = "taxPayerType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/tax/payer")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayer")
@Entity
@Table(name = "TAX_PAYER")
public class TaxPayer implements Identifiable, IMarshallable {
    private static final long serialVersionUID = -3521838195747140777L;

    // Values are the query names used in the @NamedQuery list above; changing one renames the
    // query for every caller.
    public static final String FIND_TAX_PAYER_ID_BY_RNN = "TaxPayer.findTaxPayerIdByRnn";
    public static final String FIND_TAX_PAYER_ID_BY_BIN = "TaxPayer.findTaxPayerIdByBin";
    public static final String FIND_RNN_BY_BIN = "TaxPayer.findRnnByIinBin";
    public static final String FIND_BIN_BY_RNN = "TaxPayer.findIinBinByRnn";
    // The matching query returns a count, not a row, so a result above zero means the rnn and
    // iinBin pair exists.
    public static final String FIND_BIN_AND_RNN = "TaxPayer.findIinBinAndRnn";
    public static final String FIND_ID_TYPE_BIN_BY_RNN = "TaxPayer.findIdTypeBinByRnn";
    public static final String FIND_TYPE_LAWYER_BY_RNN = "TaxPayer.findTypeAndLawyerByRnn";
    public static final String FIND_LAWYER_TYPE_BY_RNN = "TaxPayer.findLawyerByRnn";
    // Its query matches either the juridical name or surname, name and middle name joined by
    // single spaces, so a full name with other spacing finds nothing.
    public static final String FIND_RNNS_BY_FULLNAME = "TaxPayer.findRnnsByFullname";
    public static final String GET_HEAD_RNN = "TaxPayer.getHeadRnn";
    public static final String GET_HEAD_RNN_BY_BIN = "TaxPayer.getHeadRnnByBin";
    public static final String FIND_RNN_BY_HEAD_RNN = "TaxPayer.findRnnByHeadRnn";
    public static final String FIND_TAX_PAYER_BY_RNN = "TaxPayer.findTaxPayerByrnn";
    public static final String FIND_TAX_PAYER_BY_BIN = "TaxPayer.findTaxPayerByBin";
    public static final String FIND_SUBDIVISIONS_BY_RNN = "TaxPayer.findSubdivisionsByRnn";
    public static final String FIND_TAX_PAYER_BY_RNN_OR_BIN = "TaxPayer.findTaxPayerByRnnOrBin";
    public static final String FIND_TAX_PAYER_TYPE_BY_RNN_OR_BIN = "TaxPayer.findTaxPayerTypeByRnnOrBin";

    // Matches the @XmlRootElement name, and the property constants below hold field names as
    // strings.
    public static final String ENTITY_NAME = "taxPayer";
    public static final String PROPERTY_RNN = "rnn";
    public static final String PROPERTY_RNN_HEAD = "rnnHead";
    public static final String PROPERTY_TYPE = "type";
    public static final String PROPERTY_REG_DATE = "registrationDate";
    public static final String PROPERTY_UNREG_DATE = "unRegistrationDate";
    public static final String PROPERTY_HOME_TAX_DEP_CODE = "homeTaxDepartmentCode";
    public static final String PROPERTY_NON_RESIDENT = "nonResident";
    public static final String PROPERTY_IIN_BIN = "iinBin";
    public static final String PROPERTY_IS_AGRIC = "agriculturalProducer";
    public static final String PROPERTY_IB_REG_DATE = "individualBusinessmanRegDate";
    public static final String ASSOCIATION_PERSON_NAMES = "names";
    public static final String ASSOCIATION_INIS_REGS = "inisRegistrations";
    public static final String CATEGORY = "category";

    // Starts as the object's hash code so each unsaved instance has an XML ID; setId replaces it
    // with a class-qualified value.
    @XmlID
    @XmlAttribute(name = "id")
    private String xmlId = String.valueOf(hashCode());

    // Required in XML but null until the sequence assigns it on insert.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "rnn", nillable = true)
    private String rnn;

    @XmlElement(name = "rnnHead", nillable = false)
    private String rnnHead;

    // Declared non-nillable in XML and mapped to a non-null column, so a payer must have a type
    // before it is saved or marshalled.
    @XmlElement(name = "type", nillable = false)
    private TaxPayerTypeEnum type;

    @XmlElement(name = "category", nillable = true)
    private TaxPayerCategoryEnum category;

    @XmlElement(name = "nonResident", nillable = true)
    private Boolean nonResident;

    @XmlAttribute(name = "is-branch", required = false)
    private Boolean isBranch;

    @XmlAttribute(name = "is-state", required = false)
    private Boolean isState;

    @XmlElement(name = "iinBin", nillable = true)
    private String iinBin;

    @XmlElement(name = "binHead", nillable = true)
    private String binHead;

    @XmlAttribute(name = "isAgricultural", required = false)
    private Boolean isAgriculturalProducer;

    // The holder is created with the object and never replaced, so the date accessors always have
    // an instance to delegate to.
    @XmlElement(name = "indBusRegDate", nillable = true)
    private ImmutableDate individualBusinessmanRegDate = new ImmutableDate();

    @XmlElementWrapper(name = "names", nillable = true)
    private Set<TaxPayerPersonName> names;

    @XmlElementWrapper(name = "inisRegistrations", nillable = true)
    private Set<InisRegistration> inisRegistrations;

    // Unlike names and registrations this list is not created on demand, so getAddress can return
    // null.
    @XmlElementWrapper(name = "address", nillable = false)
    private List<TaxPayerAddress> address;

    @XmlElement(name = "lawyerType", nillable = true)
    private LawyerTypeEnum lawyerType;

    // With @Id on the getter Hibernate uses property access for the whole entity; allocationSize 1
    // takes one sequence value per insert.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TAX_PAYER_ID_GEN", sequenceName = "SEQ$TAX_PAYER", allocationSize = 1)
    @GeneratedValue(generator = "TAX_PAYER_ID_GEN", strategy = GenerationType.SEQUENCE)
    public Long getId() {
        return id;
    }

    // Also runs when Hibernate loads a row, so loaded payers always get an id-based XML ID.
    public void setId(Long id) {
        this.id = id;
        // For example, id 42 gives the XML ID TaxPayer.42, unique per id within this class.
        this.xmlId = getClass().getSimpleName() + "." + id;
    }

    @Column(name = "RNN", nullable = true, length = 12)
    public String getRnn() {
        return rnn;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    @Column(name = "RNN_HEAD", nullable = true, length = 12)
    public String getRnnHead() {
        return rnnHead;
    }

    public void setRnnHead(String rnnHead) {
        this.rnnHead = rnnHead;
    }

    @Column(name = "BIN_HEAD", nullable = true, length = 12)
    public String getBinHead() {
        return binHead;
    }

    public void setBinHead(String binHead) {
        this.binHead = binHead;
    }

    // Stored as the enum constant name in a string column, so renaming a TaxPayerTypeEnum constant
    // stops existing rows from mapping.
    @Column(name = "TAX_PAYER_TYPE", nullable = false, length = 255)
    @Type(type = "enum_type", parameters = {
        @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum"),
        @Parameter(name = "mappingType", value = "string") })
    public TaxPayerTypeEnum getType() {
        return type;
    }

    public void setType(TaxPayerTypeEnum type) {
        this.type = type;
    }

    @Column(name = "TAX_PAYER_CATEGORY", nullable = true, length = 28)
    @Type(type = "enum_type", parameters = {
        @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum"),
        @Parameter(name = "mappingType", value = "string") })
    public TaxPayerCategoryEnum getCategory() {
        return category;
    }

    public void setCategory(TaxPayerCategoryEnum category) {
        this.category = category;
    }

    // Cascade ALL makes saving, merging or deleting the payer apply to its names; eager SELECT
    // fetching loads them with a separate query as soon as the payer loads.
    @OneToMany(mappedBy = "taxPayer", cascade = CascadeType.ALL, fetch = FetchType.EAGER )
    @Fetch(FetchMode.SELECT)
    public Set<TaxPayerPersonName> getNames() {
        // Creates an empty set on first read, so callers can add names to a new payer without
        // setting the collection first.
        if (StringUtil.isNullObject(names)) {
            names = new HashSet<TaxPayerPersonName>();
        }
        return names;
    }

    public void setNames(Set<TaxPayerPersonName> names) {
        this.names = names;
    }

    @OneToMany(mappedBy = "taxPayer", cascade = CascadeType.ALL, fetch = FetchType.EAGER )
    @Fetch(FetchMode.SELECT)
    public Set<InisRegistration> getInisRegistrations() {
        if (StringUtil.isNullObject(inisRegistrations)) {
            inisRegistrations = new HashSet<InisRegistration>();
        }
        return inisRegistrations;
    }

    public void setInisRegistrations(Set<InisRegistration> inisRegistrations) {
        this.inisRegistrations = inisRegistrations;
    }

    @Column(name = "IS_NONRESIDENT")
    public Boolean getNonResident() {
        return nonResident;
    }

    public void setNonResident(Boolean nonResident) {
        this.nonResident = nonResident;
    }

    @Column(name = "BIN", nullable = true, length = 12)
    public String getIinBin() {
        return iinBin;
    }

    public void setIinBin(String iinBin) {
        this.iinBin = iinBin;
    }

    @Column(name = "IS_AGRY", nullable = true)
    public Boolean getIsAgriculturalProducer() {
        return isAgriculturalProducer;
    }

    public void setIsAgriculturalProducer(Boolean isAgriculturalProducer) {
        this.isAgriculturalProducer = isAgriculturalProducer;
    }

    @Column(name = "IS_BRANCH", nullable = true)
    public Boolean getBranch() {
        return isBranch;
    }

    public void setBranch(Boolean branch) {
        isBranch = branch;
    }

    @Column(name = "IS_STATE", nullable = true)
    public Boolean getState() {
        return isState;
    }

    public void setState(Boolean state) {
        isState = state;
    }

    // Only the date part is kept in IB_REG_DATE, and the value travels through the ImmutableDate
    // holder rather than a plain field.
    @Temporal(TemporalType.DATE)
    @Column(name = "IB_REG_DATE", nullable = true)
    public Date getIndividualBusinessmanRegDate() {
        // Returns whatever date the holder has, which stays null until a date is set.
        return individualBusinessmanRegDate.getDate();
    }

    public void setIndividualBusinessmanRegDate(Date individualBusinessmanRegDate) {
        this.individualBusinessmanRegDate.setDate(individualBusinessmanRegDate);
    }

    // Mapped like names, with cascade and eager separate-select loading, but as a list with no
    // empty default.
    @OneToMany(mappedBy = "taxPayer", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    public List<TaxPayerAddress> getAddress() {
        return address;
    }

    public void setAddress(List<TaxPayerAddress> address) {
        this.address = address;
    }

    // Mapped with integer mappingType, unlike type and category, which are stored as names.
    @Column(name = "LAWYER_TYPE", nullable = true)
    @Type(type = "enum_type", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.sono.business.entity.tax.payer.LawyerTypeEnum"),
            @Parameter(name = "mappingType", value = "integer") })
    public LawyerTypeEnum getLawyerType() {
        return lawyerType;
    }

    public void setLawyerType(LawyerTypeEnum lawyerType) {
        this.lawyerType = lawyerType;
    }

    @Transient
    public TaxPayerPersonName getMainName() {
        // Returns the first name flagged as main in the set's iteration order, or null when none
        // is flagged.
        for (TaxPayerPersonName name : getNames()) {
            if (name.getMainName()) {
                return name;
            }
        }
        return null;
    }

    @Transient
    public InisRegistration getActiveRegistrationForMonitoring() {
        for (InisRegistration reg : getInisRegistrations()) {
            if (reg.isActive()) {
                return reg;
            }
        }
        return null;
    }

    @Transient
    public InisRegistration getActiveMainRegistration() {
        // Non-residents keep this default; residents switch to sojourn for natural persons and
        // business place for all other types.
        InisRegistrationTypeEnum regType = InisRegistrationTypeEnum.ACCORDING_TO_PLACE_OF_RESIDENCE;
        // nonResident is unboxed here, so it must be set before this is called.
        if (!getNonResident()) {
            if (getType().equals(TaxPayerTypeEnum.NATURAL_PERSON)) {
                regType = InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN;
            } else {
                regType = InisRegistrationTypeEnum.ACCORDING_TO_BUSINESS_PLACE;
            }
        }
        // Registration types are matched by constant name, and the first active match in set order
        // is returned.
        for (InisRegistration reg : getInisRegistrations()) {
            if (reg.getRegistrationType() != null &&
                    regType.name().equals(reg.getRegistrationType().name()) &&
                    reg.isActive()) {
                return reg;
            }
        }
        return null;
    }

    @Transient
    public InisRegistration getActiveMainRegistrationForEE() {
        // The sojourn type is searched first for every payer type.
        InisRegistrationTypeEnum forSearch = InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN;
        for (InisRegistration registration : getInisRegistrations()) {
            if (registration.getRegistrationType().equals(forSearch) && registration.isActive()) {
                return registration;
            }
        }
        // Only a non-resident natural person falls back to a place-of-residence registration; any
        // other payer with no active sojourn registration gets null.
        if (getType().equals(TaxPayerTypeEnum.NATURAL_PERSON) && getNonResident()) {
            forSearch = InisRegistrationTypeEnum.ACCORDING_TO_PLACE_OF_RESIDENCE;
            for (InisRegistration registration : getInisRegistrations()) {
                if (registration.getRegistrationType().equals(forSearch) && registration.isActive()) {
                    return registration;
                }
            }
        }
        return null;
    }

    @Transient
    public InisRegistration getActiveMainRegistrationForVat() {
        // Looks for an active sojourn registration whatever the payer's type or residency.
        InisRegistrationTypeEnum regType = InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN;
        for (InisRegistration reg : getInisRegistrations()) {
            if (reg.getRegistrationType() != null &&
                    reg.isActive() &&
                    regType.name().equals(reg.getRegistrationType().name())) {
                return reg;
            }
        }
        return null;
    }

    @Transient
    public InisRegistration getActiveMainRegistrationForVatRegistration() {
        InisRegistrationTypeEnum searchRegistrationType = null;
        // An individual businessman needs the businessman-specific sojourn type, a juridical
        // person the plain sojourn type.
        if (getType().equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)) {
            searchRegistrationType = InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN;
        } else if (getType().equals(TaxPayerTypeEnum.JURIDICAL_PERSON)) {
            searchRegistrationType = InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN;
        } else {
            // Other payer types return null at once, without scanning registrations.
            return null;
        }
        for (InisRegistration reg : getInisRegistrations()) {
            if (reg.getRegistrationType() != null &&
                    reg.isActive() &&
                    searchRegistrationType.name().equals(reg.getRegistrationType().name())) {
                return reg;
            }
        }
        return null;
    }

    @Transient
    public InisRegistration getActiveMainRegistrationForVatRegistration(String taxCode) {
        List<InisRegistrationTypeEnum> searchRegistrationTypes = new ArrayList<>();

        // для адвокатов, нотариусов, частных судебных исполнителей и медиаторов ищется регистрация по их виду деятельности
        if ((getType().equals(TaxPayerTypeEnum.NATURAL_PERSON) || getType().equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)) && getLawyerType() != null) {
            // A natural person or businessman with a lawyer type takes this branch even if they
            // are a businessman, so the businessman sojourn type is not searched for them; a
            // lawyer type outside these four leaves the list empty and the method returns null.
            if (LawyerTypeEnum.ADVOCATE.equals(getLawyerType())) {
                searchRegistrationTypes.add(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE);
            }
            if (LawyerTypeEnum.NOTARY.equals(getLawyerType())) {
                searchRegistrationTypes.add(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY);
            }
            if (LawyerTypeEnum.PRIVATE_LAW_OFFICIAL.equals(getLawyerType())) {
                searchRegistrationTypes.add(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL);
            }
            if (LawyerTypeEnum.PROFESSIONAL_MEDIATOR.equals(getLawyerType())) {
                searchRegistrationTypes.add(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR);
            }
        } else if (getType().equals(TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN)) {
            // Reached only by a businessman without a lawyer type.
            searchRegistrationTypes.add(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN);
        } else if (getType().equals(TaxPayerTypeEnum.JURIDICAL_PERSON)) {
            searchRegistrationTypes.add(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN);

        } else {
            return null;
        }
        // A registration must be active, have a type in the list and belong to the department
        // whose code equals taxCode; for example, a notary with taxCode X gets only an active
        // notary-sojourn registration of department X.
        for (InisRegistration reg : getInisRegistrations()) {
            for (InisRegistrationTypeEnum searchRegistrationType : searchRegistrationTypes) {
                // The null and active checks come first, so the department is read only for active
                // typed registrations; taxCode itself must not be null.
                if (reg.getRegistrationType() != null &&
                        reg.isActive() &&
                        taxCode.equals(reg.getTaxDepartment().getDepartmentCode()) &&
                        searchRegistrationType.name().equals(reg.getRegistrationType().name())) {
                    return reg;
                }
            }
        }

        return null;
    }

    @Transient
    public boolean isIP() {
        // Calls equals on the constant, so a null type gives false.
        return TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(type);
    }

    @Transient
    public boolean isLawyer() {
        // Any lawyer type counts, including values outside the four handled in the VAT
        // registration lookup.
        return lawyerType != null;
    }

    /**
     * @return true если БИН соответствует юридическому лицу
     */
    @Transient
    public boolean isJuridical() {
        // Reads the fifth character, so iinBin must be non-null and at least five characters long.
        String iinBinFifthSymbol = iinBin.substring(4, 5);
        return "4".equals(iinBinFifthSymbol) || "5".equals(iinBinFifthSymbol);
    }

    /**
     * @return true если БИН соответствует юридическому лицу резиденту
     */
    @Transient
    public boolean isJurResident() {
        // Same fifth-character check as isJuridical, but only the resident value.
        return "4".equals(iinBin.substring(4, 5));
    }

    @Transient
    public boolean isJurNonResident() {
        // Same fifth-character check, but only the non-resident value.
        return "5".equals(iinBin.substring(4, 5));
    }

    /**
     * @return true если БИН соответствует отделению либо представительству
     */
    @Transient
    public boolean isBranchByIinBin() {
        // This is derived from the sixth character of iinBin (index 5) and not from the IS_BRANCH
        // column; getBranch returns that column. Its name differs from "branch", so Hibernate reads
        // that column's property through getBranch only. A payer known by its RNN alone (no iinBin
        // yet) is no branch here.
        if (iinBin == null || iinBin.length() < 6) {
            return false;
        }
        // For example, an iinBin whose sixth character is 2 is a branch, and one whose sixth
        // character is 0 is not.
        String iinBinSixthSymbol = iinBin.substring(5, 6);
        return "1".equals(iinBinSixthSymbol) || "2".equals(iinBinSixthSymbol);
    }

    @Transient
    public boolean isState() {
        // Treats a null flag as false, while getState returns the column value as stored, null
        // included.
        return isState != null && isState;
    }

    @Transient
    public boolean isHead() {
        // True when either head identifier is recorded, whichever of rnnHead or binHead is set.
        return binHead != null || rnnHead != null;
    }

    @Override
    public String toString() {
        // Prints every field except binHead and lawyerType, one per line, with collections
        // formatted by StringUtil.toStringTab.
        StringBuffer sb = new StringBuffer();
        sb.append("\n").append(super.toString()).append("{")
        .append("\nid=").append(id)
        .append("\nrnn=").append(rnn)
        .append("\nrnnHead=").append(rnnHead)
        .append("\ntype=").append(type)
        .append("\ncategory=").append(category)
        .append("\nnonResident=").append(nonResident)
        .append("\nisBranch=").append(isBranch)
        .append("\nisState=").append(isState)
        .append("\niinBin=").append(iinBin)
        .append("\nisAgriculturalProducer=").append(isAgriculturalProducer)
        .append("\nindividualBusinessmanRegDate=").append(individualBusinessmanRegDate)
        .append("\nnames=").append(StringUtil.toStringTab(names))
        .append("\ninisRegistrations=").append(StringUtil.toStringTab(inisRegistrations))
        .append("\naddress=").append(StringUtil.toStringTab(address))
        .append("\n}");
        return sb.toString();
    }

    public final void JiBX_vat_certificate_output_marshal_1_0(MarshallingContext context)
        throws JiBXException {
        // JiBX needs this object pushed for the duration of the marshal and popped at the end, so
        // both calls must stay paired.
        context.pushObject(this);
        if (iinBin != null) {
            // Writes iinBin only when present, so a payer known only by its RNN has no iinBin
            // element.
            context.element(0, "iinBin", iinBin);
        }
        // Reads the field rather than calling getNames, so a payer whose names were never set or
        // read writes no names element.
        if(this.names != null) {
            // The names set is a Hibernate PersistentSet after loading. Any other set, including
            // the HashSet getNames creates for an unloaded payer, is wrapped in one here.
            PersistentSet names = this.names instanceof PersistentSet
                    ? (PersistentSet) this.names : new PersistentSet(null, this.names);
            // The adapter writes the set's entries between these tags, so the start and end tags
            // must enclose that call.
            context.startTag(0, "names");
            JiBX_MungeAdapter.JiBX_vat_certificate_output_marshal_1_38(names, context);
            context.endTag(0, "names");
        }

        // Restores the marshalling context to the state it had before this payer was written.
        context.popObject();
    }

    // Names the JiBX factory class whose binding this class's marshaller index belongs to.
    public static final String JiBX_bindingList =
        "|com.epam.sono.business.entity.tax" +
        ".department.JiBX_vat_certificate_outputFactory|";

    public void marshal(IMarshallingContext context) throws JiBXException {
        // Looks up the marshaller by index and class name; the index must match the value
        // JiBX_getIndex returns.
        context.getMarshaller(148, "com.epam.sono.business.entity.tax.payer.TaxPayer").marshal(this, context);
    }

    public int JiBX_getIndex() {
        // Same index as in marshal; the two methods must change together.
        return 148;
    }

}

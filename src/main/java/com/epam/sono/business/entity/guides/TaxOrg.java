/*
 * Maps the TAX_ORG table as a JPA entity and also binds the same object to XML through JAXB: the
 * JPA mapping sits on the getters, while the XML mapping sits on the fields under the FIELD access
 * type, so the two see the same state under partly different names. Rows link into a tree through
 * PARENT_CODE_NK holding a parent's CODE_NK, and the native findAllActive query walks that tree
 * downward from one code. The other named queries list all rows, rows changed at or after a
 * numeric stamp, rows by their Russian or Kazakh name, and an id by code. Equality and hashing use
 * values, not the id.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB binds every non-static, non-transient field, so certificateSeries and
 * sonoChangeDate, which carry no XmlElement, appear under their field names; the XmlElement names
 * override the rest.
 */
@XmlType(name = TaxOrg.ENTITY_NAME + "Type",
        namespace = "http://schemas.example/sono/business/entity/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = TaxOrg.ENTITY_NAME)
@Entity
@Table(name = "TAX_ORG")
@NamedQueries({
        // findAllActive is an Oracle hierarchical query: START WITH picks the row whose CODE_NK
        // equals the single positional parameter, CONNECT BY PRIOR then adds every row whose
        // PARENT_CODE_NK equals an already chosen CODE_NK, and NOCYCLE stops a loop in those links
        // from recursing forever. Oracle applies WHERE INACTIVE_FLAG = 0 after building the
        // hierarchy, so an inactive row is dropped while its active descendants are still
        // returned. findByNameKaz binds :name_kaz to departmentOfficalName, the property mapped to
        // NAME_KAZ.
        @NamedQuery(name = "TaxOrg.findAll",
                query = "SELECT e FROM TaxOrg e "),
        @NamedQuery(name = "TaxOrg.findLater",
                query = "SELECT e FROM TaxOrg e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "TaxOrg.findByNameKaz",
                query = "SELECT f FROM TaxOrg f WHERE f.departmentOfficalName = :name_kaz"),
        @NamedQuery(name = "TaxOrg.findByNameRus",
                query = "SELECT f FROM TaxOrg f WHERE f.departmentRusName = :name_rus"),
        @NamedQuery(name = "findTaxOrgIdByCode",
                query = "SELECT e.id FROM TaxOrg e WHERE e.departmentCode = :code") })
@NamedNativeQueries(
        @NamedNativeQuery(name = "TaxOrg.findAllActive",
                query = "SELECT * FROM TAX_ORG "
                        + "WHERE INACTIVE_FLAG = 0 "
                        + "START WITH CODE_NK = ? "
                        + "CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK ",
                resultClass = TaxOrg.class
        ))
public class TaxOrg extends Guide {

    private static final long serialVersionUID = 1L;

    // Serves as the XML root element name and as the prefix of the XML type name.
    public static final String ENTITY_NAME = "taxOrg";

    // Each PROPERTY_ constant and ID_INIS equals the JPA property name that a getter and setter
    // pair defines, so getOpen gives open and getDepartmentOfficalName keeps that spelling.
    public static final String PROPERTY_ID = "id";

    // These are fields with the same names
    public static final String PROPERTY_CODE = "departmentCode";
    public static final String PROPERTY_HIGHER_DEP_CODE = "higherDepartmentCode";

    public static final String PROPERTY_NAME_RUS = "departmentRusName";
    // The XML element for this property is spelled departmentOfficialName, so this property name
    // and the XML name differ.
    public static final String PROPERTY_NAME_OFF = "departmentOfficalName";
    public static final String PROPERTY_NAME_ALIAS = "departmentAliasName";
    // The property is open because the accessors are getOpen and setOpen, although the field and
    // its XML element are named isOpen.
    public static final String PROPERTY_IS_OPEN = "open";
    public static final String PROPERTY_LAST_DATA_UPDATE_DATE = "lastDataUpdateDate";
    public static final String PROPERTY_JUR_TP_ADDRESS = "juridicalTaxPayerAddress";
    public static final String PROPERTY_RNN = "rnn";
    public static final String PROPERTY_BIN = "bin";
    public static final String PROPERTY_LEADER_NAME = "leaderName";
    public static final String PROPERTY_LEADER_SURNAME = "leaderSurname";
    public static final String PROPERTY_LEADER_MIDDLE = "leaderMiddleName";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    public static final String ID_INIS = "idINIS";

    public static final String PROPERTY_CERTIFICATE_SERIES = "certificateSeries";

    // Written as the entity-id XML attribute rather than a child element, and marked required in
    // the generated schema.
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    @XmlElement(name = "departmentCode", nillable = false)
    private String departmentCode;

    @XmlElement(name = "higherDepartmentCode", nillable = false)
    private String higherDepartmentCode;

    @XmlElement(name = "departmentRusName", nillable = false)
    private String departmentRusName;

    // nillable true lets a null name be written as an explicit nil element; the NAME_KAZ column
    // also accepts null.
    @XmlElement(name = "departmentOfficialName", nillable = true)
    private String departmentOfficalName;

    @XmlElement(name = "departmentAliasName", nillable = false)
    private String departmentAliasName;

    // Read and written by JPA only through getOpen and setOpen, mapped to IS_ACTIV.
    @XmlElement(name = "isOpen", nillable = false)
    private Boolean isOpen;

    // The XML element is lastUpdateDate while the JPA property is lastDataUpdateDate on the
    // LAST_UPDATE column.
    @XmlElement(name = "lastUpdateDate", nillable = false)
    private Date lastDataUpdateDate;

    @XmlElement(name = "juridicalTaxPayerAddress", nillable = true)
    private String juridicalTaxPayerAddress;

    @XmlElement(name = "rnn", nillable = true)
    private String rnn;

    @XmlElement(name = "bin", nillable = true)
    private String bin;

    @XmlElement(name = "leaderName", nillable = true)
    private String leaderName;

    @XmlElement(name = "leaderSurname", nillable = true)
    private String leaderSurname;

    @XmlElement(name = "leaderMiddleName", nillable = true)
    private String leaderMiddleName;

    // Reaches JPA through the OneToOne getter below; in XML it is bound by field access under its
    // own name.
    private CertificateSeries certificateSeries;

    @XmlElement(name = "inactiveFlag", nillable = false)
    private Boolean inactiveFlag;

    @XmlElement(name = "idINIS", nillable = true)
    private Long idINIS;

    // A numeric change stamp, not a Date; findLater selects rows with a value at or above its
    // parameter.
    private Long sonoChangeDate;

    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }


    // At most four characters; this code is the START WITH value of findAllActive and the value
    // child rows store in PARENT_CODE_NK.
    @Column(name = "CODE_NK", nullable = false, length = 4)
    public String getDepartmentCode() {
        return departmentCode;
    }

    // Holds the parent's CODE_NK; a null value gives a row no parent, so findAllActive only
    // reaches it when started from its own code.
    @Column(name = "PARENT_CODE_NK", nullable = true)
    public String getHigherDepartmentCode() {
        return higherDepartmentCode;
    }

    @Column(name = "NAME_RUS", nullable = false, length = 255)
    public String getDepartmentRusName() {
        return departmentRusName;
    }

    @Column(name = "NAME_KAZ", nullable = true, length = 255)
    public String getDepartmentOfficalName() {
        return departmentOfficalName;
    }

    @Column(name = "ALIAS_NK", nullable = false, length = 255)
    public String getDepartmentAliasName() {
        return departmentAliasName;
    }

    @Column(name = "IS_ACTIV", nullable = false)
    public Boolean getOpen() {
        return isOpen;
    }

    @Column(name = "LAST_UPDATE", nullable = false)
    public Date getLastDataUpdateDate() {
        return lastDataUpdateDate;
    }

    @Column(name = "LEGAL_ADDRES", nullable = true, length = 255)
    public String getJuridicalTaxPayerAddress() {
        return juridicalTaxPayerAddress;
    }

    @Column(name = "RNN_NK", nullable = true)
    public String getRnn() {
        return rnn;
    }

    @Column(name = "IIN_NK", nullable = true)
    public String getBin() {
        return bin;
    }

    @Column(name = "FNAME_MANAGER", nullable = true, length = 64)
    public String getLeaderName() {
        return leaderName;
    }

    @Column(name = "LNAME_MANAGER", nullable = true, length = 64)
    public String getLeaderSurname() {
        return leaderSurname;
    }

    @Column(name = "MNAME_MANAGER", nullable = true, length = 64)
    public String getLeaderMiddleName() {
        return leaderMiddleName;
    }

    // Joins CERT_SERIES_ID to the ID column of the referenced CertificateSeries entity; nullable,
    // so a row may have no series.
    @OneToOne
    @JoinColumn(name = "CERT_SERIES_ID", referencedColumnName = "ID", nullable = true)
    public CertificateSeries getCertificateSeries() {
        return certificateSeries;
    }

    public void setCertificateSeries(CertificateSeries certificateSeries) {
        this.certificateSeries = certificateSeries;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public void setHigherDepartmentCode(String higherDepartmentCode) {
        this.higherDepartmentCode = higherDepartmentCode;
    }

    public void setDepartmentRusName(String departmentRusName) {
        this.departmentRusName = departmentRusName;
    }

    public void setDepartmentOfficalName(String departmentOfficalName) {
        this.departmentOfficalName = departmentOfficalName;
    }

    public void setDepartmentAliasName(String departmentAliasName) {
        this.departmentAliasName = departmentAliasName;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public void setLastDataUpdateDate(Date lastDataUpdateDate) {
        this.lastDataUpdateDate = lastDataUpdateDate;
    }

    public void setJuridicalTaxPayerAddress(String juridicalTaxPayerAddress) {
        this.juridicalTaxPayerAddress = juridicalTaxPayerAddress;
    }

    public void setRnn(String rnn) {
        this.rnn = rnn;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public void setLeaderSurname(String leaderSurname) {
        this.leaderSurname = leaderSurname;
    }

    public void setLeaderMiddleName(String leaderMiddleName) {
        this.leaderMiddleName = leaderMiddleName;
    }

    // Ids come from SEQ$TAX_ORG, one value per insert, as allocationSize is 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TAX_ORG_SEQ",
            sequenceName = "SEQ$TAX_ORG",
            initialValue = 1,
            allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAX_ORG_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // INACTIVE_FLAG is the column findAllActive requires to be 0.
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }


    // Optional; null is allowed both in the column and in XML.
    @Column(name = "ID_INIS", nullable = true)
    public Long getIdINIS() {
        return idINIS;
    }

    public void setIdINIS(Long idINIS) {
        this.idINIS = idINIS;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof, unlike a class check, lets a subclass compare equal to a TaxOrg, and the
        // other object's values are read through its getters. Fifteen properties are compared with
        // null equal to null, while id, isOpen and certificateSeries are left out, so two rows
        // that differ only in id, for example 7 and 8, are equal.
        if (obj == null || !(obj instanceof TaxOrg)) {
            return false;
        }
        final TaxOrg taxOrg = (TaxOrg) obj;
        return (((this.departmentCode == null && taxOrg.getDepartmentCode() == null)
                || (this.departmentCode != null && this.departmentCode.equals(taxOrg.getDepartmentCode())))
                && ((this.higherDepartmentCode == null && taxOrg.getHigherDepartmentCode() == null)
                || (this.higherDepartmentCode != null && this.higherDepartmentCode
                .equals(taxOrg.getHigherDepartmentCode())))
                && ((this.departmentRusName == null && taxOrg.getDepartmentRusName() == null)
                || (this.departmentRusName != null && this.departmentRusName.equals(taxOrg
                .getDepartmentRusName())))
                && ((this.departmentOfficalName == null && taxOrg.getDepartmentOfficalName() == null)
                || (this.departmentOfficalName != null && this.departmentOfficalName
                .equals(taxOrg.getDepartmentOfficalName())))
                && ((this.departmentAliasName == null && taxOrg.getDepartmentAliasName() == null)
                || (this.departmentAliasName != null && this.departmentAliasName
                .equals(taxOrg.getDepartmentAliasName())))
                && ((this.lastDataUpdateDate == null && taxOrg.getLastDataUpdateDate() == null)
                || (this.lastDataUpdateDate != null && this.lastDataUpdateDate.equals(taxOrg
                .getLastDataUpdateDate())))
                && ((this.juridicalTaxPayerAddress == null && taxOrg.getJuridicalTaxPayerAddress() == null)
                || (this.juridicalTaxPayerAddress != null && this.juridicalTaxPayerAddress
                .equals(taxOrg.getJuridicalTaxPayerAddress())))
                && ((this.rnn == null && taxOrg.getRnn() == null)
                || (this.rnn != null && this.rnn.equals(taxOrg.getRnn())))
                && ((this.bin == null && taxOrg.getBin() == null)
                || (this.bin != null && this.bin.equals(taxOrg.getBin())))
                && ((this.leaderMiddleName == null && taxOrg.getLeaderMiddleName() == null)
                || (this.leaderMiddleName != null && this.leaderMiddleName.equals(taxOrg
                .getLeaderMiddleName())))
                && ((this.leaderSurname == null && taxOrg.getLeaderSurname() == null)
                || (this.leaderSurname != null && this.leaderSurname.equals(taxOrg.getLeaderSurname())))
                && ((this.leaderName == null && taxOrg.getLeaderName() == null)
                || (this.leaderName != null && this.leaderName.equals(taxOrg.getLeaderName())))
                && ((this.idINIS == null && taxOrg.getIdINIS() == null)
                || (this.idINIS != null && this.idINIS.equals(taxOrg.getIdINIS())))
                && ((this.inactiveFlag == null && taxOrg.getInactiveFlag() == null)
                || (this.inactiveFlag != null && this.inactiveFlag.equals(taxOrg.getInactiveFlag())))
                && ((this.sonoChangeDate == null && taxOrg.getSonoChangeDate() == null)
                || (this.sonoChangeDate != null && this.sonoChangeDate
                .equals(taxOrg.getSonoChangeDate()))));
    }

    @Override
    public int hashCode() {
        // Adds the hashes of the same fifteen properties equals uses, letting int overflow wrap,
        // so equal objects hash alike; since addition ignores order, rnn "A" with bin "B" and rnn
        // "B" with bin "A" give the same hash though they are unequal.
        return ((this.departmentCode != null ? this.departmentCode.hashCode() : 0)
                + (this.higherDepartmentCode != null ? this.higherDepartmentCode.hashCode() : 0)
                + (this.departmentRusName != null ? this.departmentRusName.hashCode() : 0)
                + (this.departmentOfficalName != null ? this.departmentOfficalName.hashCode() : 0)
                + (this.departmentAliasName != null ? this.departmentAliasName.hashCode() : 0)
                + (this.lastDataUpdateDate != null ? this.lastDataUpdateDate.hashCode() : 0)
                + (this.juridicalTaxPayerAddress != null ? this.juridicalTaxPayerAddress.hashCode() : 0)
                + (this.rnn != null ? this.rnn.hashCode() : 0)
                + (this.bin != null ? this.bin.hashCode() : 0)
                + (this.leaderMiddleName != null ? this.leaderMiddleName.hashCode() : 0)
                + (this.leaderSurname != null ? this.leaderSurname.hashCode() : 0)
                + (this.leaderName != null ? this.leaderName.hashCode() : 0)
                + (this.idINIS != null ? this.idINIS.hashCode() : 0)
                + (this.inactiveFlag != null ? this.inactiveFlag.hashCode() : 0)
                + (this.sonoChangeDate != null ? this.sonoChangeDate.hashCode() : 0));
    }

    @Override
    public String toString() {
        // Prints the inherited toString and then only id and departmentCode, each on its own line
        // inside braces.
        final StringBuffer sb = new StringBuffer()
                .append("\n")
                .append(super.toString())
                .append("{")
                .append("\nid=").append(id)
                .append("\ndepartmentCode=").append(departmentCode)
                .append("\n}");
        return sb.toString();
    }
}

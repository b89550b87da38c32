/*
 * Maps one taxpayer address to the TP_ADDRESS table and binds it to XML. Each address belongs to
 * one TaxPayer through TAX_PAYER_ID and has one TaxPayerAddressType through ADDRESS_TYPE_ID, which
 * is loaded eagerly; both join columns are non-null. JPA reads the annotated getters and JAXB
 * reads the fields. The named queries find a taxpayer's addresses either by the taxpayer's id or
 * through its RNN or IIN/BIN.
 */
package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@NamedQueries({
		// The lookups by RNN and by IIN/BIN run a subquery on TaxPayer and compare its result with
		// =, so the value given should match at most one taxpayer. With no match the subquery
		// yields nothing and the result list is empty.
		@NamedQuery(name = "findAddressByRNN", query = "SELECT a FROM TaxPayerAddress a WHERE a.taxPayer.id = (SELECT b.id FROM TaxPayer b WHERE b.rnn = :rnn)"),
		@NamedQuery(name = "findAddressByIIN", query = "SELECT a FROM TaxPayerAddress a WHERE a.taxPayer.id = (SELECT b.id FROM TaxPayer b WHERE b.iinBin = :iinBin)"),
		@NamedQuery(name = "findAddressByTaxPayerId", query = "SELECT a FROM TaxPayerAddress a WHERE a.taxPayer.id = :taxPayerId") })
@XmlType(namespace = "http://repo.vendor.example/project/sono/business/entity/tax/payer", name = "taxPayerAddressType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerAddress")
@Entity
@Table(name = "TP_ADDRESS")
public class TaxPayerAddress implements Identifiable {

	private static final long serialVersionUID = -4489798564987985650L;

	// Name of the taxPayer property, for queries that refer to the association by name.
	public static final String ASSOCIATION_TPAYER = "taxPayer";

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	// @XmlIDREF writes only the taxpayer's XML id into this attribute instead of nesting the whole
	// taxpayer. JAXB needs TaxPayer to carry an @XmlID property, and when reading it resolves the
	// reference only against objects present in the same document.
	@XmlAttribute(name = "taxpayer", required = true)
	@XmlIDREF
	private TaxPayer taxPayer;

	// nillable=true writes a null as an element marked xsi:nil instead of leaving the element out.
	@XmlElement(name = "region", nillable = true)
	private String region;

	@XmlElement(name = "regionCode", nillable = true)
	private String regionCode;

	@XmlElement(name = "town", nillable = true)
	private String town;

	@XmlElement(name = "street", nillable = true)
	private String street;

	@XmlElement(name = "house", nillable = true)
	private String house;

	@XmlElement(name = "flat", nillable = true)
	private String flat;

	@XmlElement(name = "addressId", nillable = true)
	private String addressId;

	// A Byte here, while TaxPayerAddressImported reads the same INACTIVE_FLAG column as a Boolean.
	@XmlAttribute(name = "inactive", required = true)
	private Byte inactive;

	// Has no JAXB annotation, but FIELD access still binds it as an addressType element.
	private TaxPayerAddressType addressType;

	public TaxPayerAddress() {
	}

	// Same generator name and sequence as in TaxPayerAddressImported, so ids for both mappings of
	// TP_ADDRESS come from one SEQ$TP_ADDRESS, one call per insert.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "TP_ADDRESS_ID_GEN", sequenceName = "SEQ$TP_ADDRESS", allocationSize = 1)
	@GeneratedValue(generator = "TP_ADDRESS_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@ManyToOne
	@JoinColumn(name = "TAX_PAYER_ID", referencedColumnName = "ID", nullable = false)
	public TaxPayer getTaxPayer() {
		return taxPayer;
	}

	public void setTaxPayer(TaxPayer taxPayer) {
		this.taxPayer = taxPayer;
	}

	@Column(name = "REGION", length = 255, nullable = true)
	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	@Column(name = "REGION_CODE", length = 255, nullable = true)
	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	@Column(name = "TOWN", length = 255, nullable = true)
	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	@Column(name = "STREET", length = 255, nullable = true)
	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	@Column(name = "HOUSE", length = 255, nullable = true)
	public String getHouse() {
		return house;
	}

	public void setHouse(String house) {
		this.house = house;
	}

	@Column(name = "FLAT", length = 255, nullable = true)
	public String getFlat() {
		return flat;
	}

	public void setFlat(String flat) {
		this.flat = flat;
	}

	// The column holds at most 18 characters; the setter does not check the length.
	@Column(name = "ADDRESS_ID", length = 18, nullable = true)
	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	@Column(name = "INACTIVE_FLAG", nullable = false)
	public Byte getInactive() {
		return inactive;
	}

	public void setInactive(Byte inactive) {
		this.inactive = inactive;
	}

	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ADDRESS_TYPE_ID", referencedColumnName = "ID", nullable = false)
	public TaxPayerAddressType getAddressType() {
		return addressType;
	}

	public void setAddressType(TaxPayerAddressType addressType) {
		this.addressType = addressType;
	}

	// Prints only the scalar fields; taxPayer and addressType are left out, so calling it does not
	// walk into the associated entities.
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer()
				.append("\n")
				.append(super.toString())
				.append("{")
				.append("\nid=")
				.append(id)
				.append("\nregion=")
				.append(region)
				.append("\nregionCode=")
				.append(regionCode)
				.append("\ntown=")
				.append(town)
				.append("\nstreet=")
				.append(street)
				.append("\nhouse=")
				.append(house)
				.append("\nflat=")
				.append(flat)
				.append("\naddressId=")
				.append(addressId)
				.append("\ninactive=")
				.append(inactive)
				.append("\n}");
		return sb.toString();
	}

}

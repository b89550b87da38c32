/*
 * A second mapping of the TP_ADDRESS table, linked to TaxPayerImported instead of TaxPayer and
 * reading the inactive flag as a Boolean. It shares the table, the column layout and the id
 * sequence with TaxPayerAddress. Its one named query removes all addresses of a taxpayer in a
 * single bulk statement.
 */
package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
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

@XmlType(namespace = "http://repo.vendor.example/project/sono/business/entity/tax/payer", name = "taxPayerAddressImportedType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "taxPayerAddressImported")
@NamedQueries({
	// A bulk JPQL delete: it runs through executeUpdate inside a transaction and bypasses the
	// persistence context and cascades. Address objects already loaded therefore stay in memory
	// after their rows are gone.
	@NamedQuery(name = "deleteAddressesByTaxPayerId", query = "delete from TaxPayerAddressImported a where a.taxPayer.id = :taxPayerId")})
@Entity
@Table(name = "TP_ADDRESS")
public class TaxPayerAddressImported implements Identifiable {

	private static final long serialVersionUID = -4489798564987985649L;

	public static final String ASSOCIATION_TPAYER = "taxPayer";

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	// Uses the same TAX_PAYER_ID column as TaxPayerAddress but points to TaxPayerImported. In XML
	// only that taxpayer's id appears, through @XmlIDREF.
	@XmlAttribute(name = "taxpayer", required = true)
	@XmlIDREF
	private TaxPayerImported taxPayer;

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

	// A Boolean over INACTIVE_FLAG, where TaxPayerAddress uses a Byte for the same column.
	@XmlAttribute(name = "inactive", required = true)
	private Boolean inactive;

	private TaxPayerAddressType addressType;

	public TaxPayerAddressImported() {
	}

	// allocationSize=1 means one SEQ$TP_ADDRESS call per insert. Because TaxPayerAddress uses the
	// same sequence, ids stay unique across both mappings of the table.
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
	public TaxPayerImported getTaxPayer() {
		return taxPayer;
	}

	public void setTaxPayer(TaxPayerImported taxPayer) {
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

	@Column(name = "ADDRESS_ID", length = 18, nullable = true)
	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	@Column(name = "INACTIVE_FLAG", nullable = false)
	public Boolean getInactive() {
		return inactive;
	}

	public void setInactive(Boolean inactive) {
		this.inactive = inactive;
	}

	// Gives no fetch type, and JPA's default for a to-one association is EAGER, so the type is
	// loaded with the address as in TaxPayerAddress.
	@OneToOne
	@JoinColumn(name = "ADDRESS_TYPE_ID", referencedColumnName = "ID", nullable = false)
	public TaxPayerAddressType getAddressType() {
		return addressType;
	}

	public void setAddressType(TaxPayerAddressType addressType) {
		this.addressType = addressType;
	}

	// Lists scalar fields only, with inactive printed as true, false or null.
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

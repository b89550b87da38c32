/*
 * Transfer object for an identification registry row: seller and buyer identifiers with their
 * countries, plus a mark number and date. The entity constructor runs the base constructor and
 * then copies each field directly, keeping nulls. The no-arg constructor leaves everything null
 * for filling through setters. Id and regId live in this class's own fields, and their accessors
 * override the base so reads and writes use these fields.
 */
package com.epam.soto.persistence.dto.data;

import com.epam.soto.persistence.entity.data.IdentificationRegistryItem;

import java.util.Date;

public class IdentificationRegistryItemDTO extends AbstractRegistryItemDTO {

	private static final long serialVersionUID = -1408761309089215822L;

	private Long id;
    private Long regId;
    /**
     * Has the same seller and buyer fields as DeclarationRequestDTO, minus the names.
     */
    private String idSeller;
    private String kppSeller;
    private String countrySeller;
    private String idBuyer;
    private String kppBuyer;
    private String countryBuyer;
    private String markNum;
    private Date markDate;
    
    /**
     * Implicitly calls the base no-arg constructor, so the base state is whatever that constructor
     * sets, and this class's fields stay null.
     */
    public IdentificationRegistryItemDTO() { }
    public IdentificationRegistryItemDTO(IdentificationRegistryItem identificationRegistryItem) {
        // Runs first as Java requires; the copies below then fill this class's own fields from the
        // same entity.
        super(identificationRegistryItem);
        id = identificationRegistryItem.getId();
        regId = identificationRegistryItem.getRegId();
        idSeller = identificationRegistryItem.getIdSeller();
        kppSeller = identificationRegistryItem.getKppSeller();
        countrySeller = identificationRegistryItem.getCountrySeller();
        idBuyer = identificationRegistryItem.getIdBuyer();
        kppBuyer = identificationRegistryItem.getKppBuyer();
        countryBuyer = identificationRegistryItem.getCountryBuyer();
        markNum = identificationRegistryItem.getMarkNum();
        markDate = identificationRegistryItem.getMarkDate();
    }
    /**
     * Reads this class's field, not any value the base may hold for the same identifier.
     */
    @Override
	public Long getId() {
        return id;
    }
    @Override
	public void setId(Long id) {
        this.id = id;
    }
    @Override
	public Long getRegId() {
        return regId;
    }
    @Override
	public void setRegId(Long regId) {
        this.regId = regId;
    }
    public String getIdSeller() {
        return idSeller;
    }
    public void setIdSeller(String idSeller) {
        this.idSeller = idSeller;
    }
    public String getKppSeller() {
        return kppSeller;
    }
    public void setKppSeller(String kppSeller) {
        this.kppSeller = kppSeller;
    }
    public String getCountrySeller() {
        return countrySeller;
    }
    public void setCountrySeller(String countrySeller) {
        this.countrySeller = countrySeller;
    }
    public String getIdBuyer() {
        return idBuyer;
    }
    public void setIdBuyer(String idBuyer) {
        this.idBuyer = idBuyer;
    }
    public String getKppBuyer() {
        return kppBuyer;
    }
    public void setKppBuyer(String kppBuyer) {
        this.kppBuyer = kppBuyer;
    }
    public String getCountryBuyer() {
        return countryBuyer;
    }
    public void setCountryBuyer(String countryBuyer) {
        this.countryBuyer = countryBuyer;
    }
	public String getMarkNum() {
		return markNum;
	}
	public void setMarkNum(String markNum) {
		this.markNum = markNum;
	}
	public Date getMarkDate() {
		return markDate;
	}
	public void setMarkDate(Date markDate) {
		this.markDate = markDate;
	}
}

/*
 * Carries a declaration request between layers as a serializable snapshot. It holds seller and
 * buyer identification, the request and xml identifiers, a mark number and date, and the request's
 * status and type. One constructor copies every field from a DeclarationRequest entity; the no-arg
 * constructor leaves all fields null for filling through setters. Unlike
 * DeclarationRegistryItemDTO, status and request type are kept as enum values and not as their
 * names, so whoever deserializes this object needs those enum classes available.
 */
package com.epam.soto.persistence.dto.data;

import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.DeclarationRequestStatus;
import com.epam.soto.persistence.entity.data.DeclarationRequestType;

import java.io.Serializable;
import java.util.Date;

public class DeclarationRequestDTO implements Serializable {

    /**
     * Fixed serialization version, so serialized instances stay compatible while the field layout
     * does.
     */
    private static final long serialVersionUID = 5696430975608479717L;

    private Long id;
    private String requestId;
    private Date dateForm;
    /**
     * The seller and buyer groups mirror each other as id, kpp, name and country, and each is
     * copied separately from the entity.
     */
    private String idSeller;
    private String kppSeller;
    private String nameSeller;
    private String countrySeller;
    private String idBuyer;
    private String kppBuyer;
    private String nameBuyer;
    private String countryBuyer;
    private String xmlId;
    private String markNum;
    private Date markDate;
    private DeclarationRequestStatus status;
    private DeclarationRequestType requestType;

    /**
     * Leaves every field null; use it where the DTO is built field by field through the setters.
     */
    public DeclarationRequestDTO() { }

    /**
     * Copies the entity field by field without checks on the values, so nulls pass straight
     * through. Only the entity argument itself must be non-null.
     */
    public DeclarationRequestDTO(DeclarationRequest declarationRequest) {
        id = declarationRequest.getId();
        requestId = declarationRequest.getRequestId();
        dateForm = declarationRequest.getDateForm();
        idSeller = declarationRequest.getIdSeller();
        kppSeller = declarationRequest.getKppSeller();
        nameSeller = declarationRequest.getNameSeller();
        countrySeller = declarationRequest.getCountrySeller();
        idBuyer = declarationRequest.getIdBuyer();
        kppBuyer = declarationRequest.getKppBuyer();
        nameBuyer = declarationRequest.getNameBuyer();
        countryBuyer = declarationRequest.getCountryBuyer();
        xmlId = declarationRequest.getXmlId();
        // Assigned as the enum itself with no name() call, so a null status on the entity simply
        // stays null here.
        status = declarationRequest.getStatus();
        markDate = declarationRequest.getMarkDate();
        // Request type is likewise copied without conversion, so a null value is allowed.
        requestType = declarationRequest.getRequestType();
        // The mark number is copied last, but the assignment order has no effect because each
        // field is independent.
        markNum = declarationRequest.getMarkNum();
    }
    public DeclarationRequestType getRequestType() {
        return requestType;
    }
    public void setRequestType(DeclarationRequestType requestType) {
        this.requestType = requestType;
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getRequestId() {
        return requestId;
    }
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    public Date getDateForm() {
        return dateForm;
    }
    public void setDateForm(Date dateForm) {
        this.dateForm = dateForm;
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
    public String getNameSeller() {
        return nameSeller;
    }
    public void setNameSeller(String nameSeller) {
        this.nameSeller = nameSeller;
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
    public String getNameBuyer() {
        return nameBuyer;
    }
    public void setNameBuyer(String nameBuyer) {
        this.nameBuyer = nameBuyer;
    }
    public String getCountryBuyer() {
        return countryBuyer;
    }
    public void setCountryBuyer(String countryBuyer) {
        this.countryBuyer = countryBuyer;
    }
    public String getXmlId() {
        return xmlId;
    }
    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }
    public DeclarationRequestStatus getStatus() {
        return status;
    }
    public void setStatus(DeclarationRequestStatus status) {
        this.status = status;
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

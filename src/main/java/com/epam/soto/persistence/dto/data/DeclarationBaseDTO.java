/*
 * Serializable snapshot of the common declaration fields: the ids, CNO and xmlId, the seller and
 * buyer blocks, the seller3 and buyer3 blocks, and intFnoRegNumber. It is filled either from a
 * DeclarationBase entity in one step or field by field through setters. It holds plain values with
 * no link back to the entity.
 */
package com.epam.soto.persistence.dto.data;

import com.epam.soto.persistence.entity.data.DeclarationBase;
import com.epam.soto.persistence.entity.data.PayerType;

import java.io.Serializable;

/**
 * Java serialization writes every instance field, so any field added here must be serializable or
 * transient for serialization to keep working.
 */
public class DeclarationBaseDTO implements Serializable {
    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8426645249967135298L;

    /**
     * Both id and docId can be null, for example in a DTO built by the no-argument constructor.
     */
    private Long id;
    private Long docId;
    /**
     * Copied from the entity's getCno() only; nothing here derives or checks it.
     */
    private String cno;
    private String xmlId;
    private String idSeller;
    private String kppSeller;
    private String nameSeller;
    private String countrySeller;
    private String idBuyer;
    private String kppBuyer;
    private String nameBuyer;
    private String countryBuyer;
    /**
     * The seller3 group has no type field; only the buyer3 group carries one, typeBuyer3.
     */
    private String idSeller3;
    private String kppSeller3;
    private String nameSeller3;
    private String countrySeller3;
    /**
     * Unlike the fields around it, this is a PayerType rather than a String, and it is copied by
     * reference.
     */
    private PayerType typeBuyer3;
    private String idBuyer3;
    private String kppBuyer3;
    private String nameBuyer3;
    private String countryBuyer3;
    private String intFnoRegNumber;

    /**
     * Leaves every field null until the setters are called.
     */
    public DeclarationBaseDTO() {
    }

    /**
     * Copies each listed field from the entity by plain assignment, so the DTO shares the same
     * String and PayerType references rather than copies of them.
     */
    public DeclarationBaseDTO(DeclarationBase declarationBase) {
        // A null entity gives the same all-null DTO as the no-argument constructor instead of a
        // NullPointerException, which lets DeclarationDTO pass a null through super.
        if (declarationBase != null) {
            this.id = declarationBase.getId();
            this.docId = declarationBase.getDocId();
            this.cno = declarationBase.getCno();
            this.xmlId = declarationBase.getXmlId();
            this.idSeller = declarationBase.getIdSeller();
            this.kppSeller = declarationBase.getKppSeller();
            this.nameSeller = declarationBase.getNameSeller();
            this.countrySeller = declarationBase.getCountrySeller();
            this.idBuyer = declarationBase.getIdBuyer();
            this.kppBuyer = declarationBase.getKppBuyer();
            this.nameBuyer = declarationBase.getNameBuyer();
            this.countryBuyer = declarationBase.getCountryBuyer();
            this.idSeller3 = declarationBase.getIdSeller3();
            this.kppSeller3 = declarationBase.getKppSeller3();
            this.nameSeller3 = declarationBase.getNameSeller3();
            this.countrySeller3 = declarationBase.getCountrySeller3();
            this.typeBuyer3 = declarationBase.getTypeBuyer3();
            this.idBuyer3 = declarationBase.getIdBuyer3();
            this.kppBuyer3 = declarationBase.getKppBuyer3();
            this.nameBuyer3 = declarationBase.getNameBuyer3();
            this.countryBuyer3 = declarationBase.getCountryBuyer3();
            this.intFnoRegNumber = declarationBase.getIntFnoRegNumber();
        }
    }

    /**
     * The accessors below are plain field reads and writes with no validation, and every setter
     * accepts null.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public String getXmlId() {
        return xmlId;
    }

    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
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

    public String getIdSeller3() {
        return idSeller3;
    }

    public void setIdSeller3(String idSeller3) {
        this.idSeller3 = idSeller3;
    }

    public String getKppSeller3() {
        return kppSeller3;
    }

    public void setKppSeller3(String kppSeller3) {
        this.kppSeller3 = kppSeller3;
    }

    public String getNameSeller3() {
        return nameSeller3;
    }

    public void setNameSeller3(String nameSeller3) {
        this.nameSeller3 = nameSeller3;
    }

    public String getCountrySeller3() {
        return countrySeller3;
    }

    public void setCountrySeller3(String countrySeller3) {
        this.countrySeller3 = countrySeller3;
    }

    public PayerType getTypeBuyer3() {
        return typeBuyer3;
    }

    public void setTypeBuyer3(PayerType typeBuyer3) {
        this.typeBuyer3 = typeBuyer3;
    }

    public String getIdBuyer3() {
        return idBuyer3;
    }

    public void setIdBuyer3(String idBuyer3) {
        this.idBuyer3 = idBuyer3;
    }

    public String getKppBuyer3() {
        return kppBuyer3;
    }

    public void setKppBuyer3(String kppBuyer3) {
        this.kppBuyer3 = kppBuyer3;
    }

    public String getNameBuyer3() {
        return nameBuyer3;
    }

    public void setNameBuyer3(String nameBuyer3) {
        this.nameBuyer3 = nameBuyer3;
    }

    public String getCountryBuyer3() {
        return countryBuyer3;
    }

    public void setCountryBuyer3(String countryBuyer3) {
        this.countryBuyer3 = countryBuyer3;
    }


    /**
     * intFnoRegNumber is held as a String, so its format is not checked here.
     */
    public String getIntFnoRegNumber() {
        return intFnoRegNumber;
    }

    public void setIntFnoRegNumber(String intFnoRegNumber) {
        this.intFnoRegNumber = intFnoRegNumber;
    }
}

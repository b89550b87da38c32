/*
 * Block of header fields for an F024 form, stored as columns of the F024_FORM table through
 * F024Form's @Embedded property rather than in a table of its own. Every value, including the
 * period parts, is a plain String, and nothing here parses, checks or links them, so any
 * validation must happen where they are set. When all of these columns are null on load, Hibernate
 * leaves the owning form's formFields null, so callers must handle a missing block. The class is
 * Serializable, so it can travel with a serialized form.
 */
package com.epam.sono.business.entity.f024;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class F024FormFields implements Serializable {

    private String declarantName;
    private String nonResidentFio;
    /**
     * The periods come as three groups split over two string columns each (A: M and Y, B: Q and Y,
     * C: from and to). No rule here ties a group's two parts together or says which group applies.
     */
    private String periodAM;
    private String periodAY;
    private String periodBQ;
    private String periodBY;
    private String periodCFrom;
    private String periodCTo;
    private String fno;
    private String taxRegNumber;
    private String country;
    /**
     * The five agent BIN slots are separate fixed columns, AGENT_BIN1 to AGENT_BIN5, so a sixth
     * slot needs a new column and new accessors.
     */
    private String agentBin1;
    private String agentBin2;
    private String agentBin3;
    private String agentBin4;
    private String agentBin5;
    private String ratingAuthCode;

    /**
     * The persistence provider builds instances through this no-argument constructor and then
     * fills each property through its setter.
     */
    public F024FormFields() {
    }

    @Column(name = "DECLARANT_NAME")
    public String getDeclarantName() {
        return declarantName;
    }

    public void setDeclarantName(String declarantName) {
        this.declarantName = declarantName;
    }

    @Column(name = "NON_RESIDENT_FIO")
    public String getNonResidentFio() {
        return nonResidentFio;
    }

    public void setNonResidentFio(String nonResidentFio) {
        this.nonResidentFio = nonResidentFio;
    }

    @Column(name = "PERIOD_A_M")
    public String getPeriodAM() {
        return periodAM;
    }

    public void setPeriodAM(String periodAM) {
        this.periodAM = periodAM;
    }

    @Column(name = "PERIOD_A_Y")
    public String getPeriodAY() {
        return periodAY;
    }

    public void setPeriodAY(String periodAY) {
        this.periodAY = periodAY;
    }

    @Column(name = "PERIOD_B_Q")
    public String getPeriodBQ() {
        return periodBQ;
    }

    public void setPeriodBQ(String periodBQ) {
        this.periodBQ = periodBQ;
    }

    @Column(name = "PERIOD_B_Y")
    public String getPeriodBY() {
        return periodBY;
    }

    public void setPeriodBY(String periodBY) {
        this.periodBY = periodBY;
    }

    @Column(name = "PERIOD_C_FROM")
    public String getPeriodCFrom() {
        return periodCFrom;
    }

    public void setPeriodCFrom(String periodCFrom) {
        this.periodCFrom = periodCFrom;
    }

    @Column(name = "PERIOD_C_TO")
    public String getPeriodCTo() {
        return periodCTo;
    }

    public void setPeriodCTo(String periodCTo) {
        this.periodCTo = periodCTo;
    }

    @Column(name = "FNO")
    public String getFno() {
        return fno;
    }

    public void setFno(String fno) {
        this.fno = fno;
    }

    /**
     * The column here is TAX_REGNUMBER, while F024FormDataAmount maps its own taxRegNumber to
     * TAX_REG_NUMBER; the two names differ and must not be aligned by accident.
     */
    @Column(name = "TAX_REGNUMBER")
    public String getTaxRegNumber() {
        return taxRegNumber;
    }

    public void setTaxRegNumber(String taxRegNumber) {
        this.taxRegNumber = taxRegNumber;
    }

    @Column(name = "COUNTRY")
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Column(name = "AGENT_BIN1")
    public String getAgentBin1() {
        return agentBin1;
    }

    public void setAgentBin1(String agentBin1) {
        this.agentBin1 = agentBin1;
    }

    @Column(name = "AGENT_BIN2")
    public String getAgentBin2() {
        return agentBin2;
    }

    public void setAgentBin2(String agentBin2) {
        this.agentBin2 = agentBin2;
    }

    @Column(name = "AGENT_BIN3")
    public String getAgentBin3() {
        return agentBin3;
    }

    public void setAgentBin3(String agentBin3) {
        this.agentBin3 = agentBin3;
    }

    @Column(name = "AGENT_BIN4")
    public String getAgentBin4() {
        return agentBin4;
    }

    public void setAgentBin4(String agentBin4) {
        this.agentBin4 = agentBin4;
    }

    @Column(name = "AGENT_BIN5")
    public String getAgentBin5() {
        return agentBin5;
    }

    public void setAgentBin5(String agentBin5) {
        this.agentBin5 = agentBin5;
    }

    /**
     * Like the other fields, this is free text with no length or format limit set in the mapping.
     */
    @Column(name = "RATING_AUTH_CODE")
    public String getRatingAuthCode() {
        return ratingAuthCode;
    }

    public void setRatingAuthCode(String ratingAuthCode) {
        this.ratingAuthCode = ratingAuthCode;
    }
}

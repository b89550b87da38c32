/*
 * Holds one motivated refusal as a serializable bean: two Long ids, violation text, a registration
 * number, kogd, two names, a form date and the list of its refusal records. Values pass through
 * plain setters and getters with no checks, so any field not yet set is null.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MotivatedRefusalData implements Serializable {

    /**
     * Fixed stream version for Java serialization. The records list is serialized along with this
     * object, which works because MotivatedRefusalRecordData is itself Serializable.
     */
    private static final long serialVersionUID = 2749013841656652572L;
    private Long id;
    private Long declId;
    private String violations;
    private String intFnoRegNumber;
    private String kogd;
    private String inspectorName;
    private String headOfTaxDepartmentName;
    private Date formDate;

    private List<MotivatedRefusalRecordData> motivatedRefusalRecords;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeclId() {
        return declId;
    }

    public void setDeclId(Long declId) {
        this.declId = declId;
    }

    public String getViolations() {
        return violations;
    }

    public void setViolations(String violations) {
        this.violations = violations;
    }

    public String getIntFnoRegNumber() {
        return intFnoRegNumber;
    }

    public String getKogd() {
        return kogd;
    }

    public void setKogd(String kogd) {
        this.kogd = kogd;
    }

    public void setIntFnoRegNumber(String intFnoRegNumber) {
        this.intFnoRegNumber = intFnoRegNumber;
    }

    public String getInspectorName() {
        return inspectorName;
    }

    public void setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
    }

    public Date getFormDate() {
        return formDate;
    }

    public void setFormDate(Date formDate) {
        this.formDate = formDate;
    }

    public String getHeadOfTaxDepartmentName() {
        return headOfTaxDepartmentName;
    }

    public void setHeadOfTaxDepartmentName(String headOfTaxDepartmentName) {
        this.headOfTaxDepartmentName = headOfTaxDepartmentName;
    }

    /**
     * Returns the same list reference that was set, not a copy, so callers that add or remove
     * records change this object's contents. The field is null until setMotivatedRefusalRecords is
     * called.
     */
    public List<MotivatedRefusalRecordData> getMotivatedRefusalRecords() {
        return motivatedRefusalRecords;
    }

    public void setMotivatedRefusalRecords(List<MotivatedRefusalRecordData> motivatedRefusalRecords) {
        this.motivatedRefusalRecords = motivatedRefusalRecords;
    }
}

/*
 * Carries a motivated refusal of a declaration. It stands alone rather than extending
 * DeclarationStoreParameters, and it exposes no method name. Only declarationId and the reason
 * list can be read back, while the other fields are set once and left for serialization.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto.store;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Motivated refusal of a declaration, sent as JSON to the REST method processRefusal.
 */
public class MotivatedRefusalParameters implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible while the fields stay
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Uses the Long wrapper, so an unset declaration id is null.
     */
    private Long declarationId;
    private String intFnoRegNumber;
    private Date formDate;
    private String violations;
    private String inspectorName;
    private String headOfTaxDepartmentName;
    private String kogd;
    /**
     * The reason list is kept as the same reference the caller passed, not copied. It may be null,
     * and duplicates are kept because it is a List.
     */
    private List<MotivatedRefusalType> reasonsOfRefusalList;

    public Long getDeclarationId() {
        return declarationId;
    }

    public void setDeclarationId(Long declarationId) {
        this.declarationId = declarationId;
    }

    public void setIntFnoRegNumber(String intFnoRegNumber) {
        this.intFnoRegNumber = intFnoRegNumber;
    }

    public void setFormDate(Date formDate) {
        this.formDate = formDate;
    }

    public void setViolations(String violations) {
        this.violations = violations;
    }

    public void setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
    }

    public void setHeadOfTaxDepartmentName(String headOfTaxDepartmentName) {
        this.headOfTaxDepartmentName = headOfTaxDepartmentName;
    }

    public void setKogd(String kogd) {
        this.kogd = kogd;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<MotivatedRefusalType> getReasonsOfRefusalList() {
        return reasonsOfRefusalList;
    }

    /**
     * Replaces the list reference. Later changes the caller makes to the passed list show through
     * here.
     */
    public void setReasonsOfRefusalList(List<MotivatedRefusalType> reasonsOfRefusalList) {
        this.reasonsOfRefusalList = reasonsOfRefusalList;
    }
}

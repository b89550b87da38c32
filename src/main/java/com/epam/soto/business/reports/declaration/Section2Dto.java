/*
 * Holds section 2 of a declaration: the mark number and date, the overall nds and excise totals,
 * and the inspector, ok mark date and tax department.
 */
package com.epam.soto.business.reports.declaration;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * DTO for section2 of Declaration
 */
public class Section2Dto implements Serializable {
    private static final long serialVersionUID = -2993399420245957227L;

    public String markNumber;
    public Date markDate;
    public BigDecimal ndsSumAll;
    public BigDecimal exciseSumAll;

    public String inspectorName;
    public String inspectorPosition;
    public Date okMarkDate;
    public String taxDepartmentName;
}

/*
 * Collects everything needed to print one declaration: the three section DTOs, the list of
 * applications, an end date, the number of the declaration being replaced and the
 * isOutgoingDeclarationPrint flag. It is a plain bean with paired getters and setters and no
 * logic. Each part starts null, and the flag starts false, until a setter runs. The getters return
 * the stored references, so changes made through them reach this object.
 */
package com.epam.soto.business.reports.declaration;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * DTO for declaration print (PDF)
 */
public class DeclarationPrintDto implements Serializable {
    private static final long serialVersionUID = 4870314520486220378L;

    /**
     * The field keeps the is prefix, but its accessors are isOutgoingDeclarationPrint and
     * setOutgoingDeclarationPrint, the bean property form for a boolean.
     */
    private boolean isOutgoingDeclarationPrint;
    private Date endDate;

    private String originalDeclMarkNum; //Для поля "Взамен ранее представленной декларации" аннулированной в разделе 1

    private Section1Dto section1Dto;
    private Section2Dto section2Dto;
    private Section3Dto section3Dto;
    /**
     * One entry per application; the setter stores the list as passed, not a copy.
     */
    private List<ApplicationDto> applicationsDtoList;

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getOriginalDeclMarkNum() {
        return originalDeclMarkNum;
    }

    public void setOriginalDeclMarkNum(String originalDeclMarkNum) {
        this.originalDeclMarkNum = originalDeclMarkNum;
    }

    public Section1Dto getSection1Dto() {
        return section1Dto;
    }

    public void setSection1Dto(Section1Dto section1Dto) {
        this.section1Dto = section1Dto;
    }

    public Section2Dto getSection2Dto() {
        return section2Dto;
    }

    public void setSection2Dto(Section2Dto section2Dto) {
        this.section2Dto = section2Dto;
    }

    public Section3Dto getSection3Dto() {
        return section3Dto;
    }

    public void setSection3Dto(Section3Dto section3Dto) {
        this.section3Dto = section3Dto;
    }

    public List<ApplicationDto> getApplicationsDtoList() {
        return applicationsDtoList;
    }

    public void setApplicationsDtoList(List<ApplicationDto> applicationsDtoList) {
        this.applicationsDtoList = applicationsDtoList;
    }

    public boolean isOutgoingDeclarationPrint() {
        return isOutgoingDeclarationPrint;
    }

    public void setOutgoingDeclarationPrint(boolean isOutgoingDeclarationPrint) {
        this.isOutgoingDeclarationPrint = isOutgoingDeclarationPrint;
    }
}

/*
 * Maps rows of the FORM table through Hibernate property access and pulls the form's sheets in
 * through the SHEET table; FnoStructureInfo holds one of these as its main form. title is not
 * persisted, so a caller has to fill it in after loading. infoFull renders every field, including
 * the sheet list, as one debug line.
 */
package com.epam.sono.business.entity.fnodom.transfer;

import com.epam.sono.business.entity.Identifiable;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "FORM")
public class FormStructureInfo implements Identifiable {

    private static final long serialVersionUID = 6878674387372874736L;

    private Long id;
    private String code;
    private Long titleCode;
    private String title;
    private Long sheetGroupId;
    private Long descriptionCode;
    private List<FormSheetsInfo> sheetInfos;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    @Column(name = "CODE")
    public String getCode() {
        return code;
    }

    @Column(name = "TITLE_CODE")
    public Long getTitleCode() {
        return titleCode;
    }

    @Transient
    public String getTitle() {
        return title;
    }

    @Column(name = "DESCRIPTION_CODE", nullable = true)
    public Long getDescriptionCode() {
        return descriptionCode;
    }

    @Column(name = "SHEET_GROUP_ID")
    public Long getSheetGroupId() {
        return sheetGroupId;
    }

    /**
     * SHEET serves as the join table: SHEET_GROUP_ID links a row to this form, and ID links it to
     * the FormSheetsInfo. Many-to-many defaults to lazy fetching, and a List without an order
     * column has no defined order, so sort it with FormSheetsInfo.compareTo when order matters.
     */
    @ManyToMany
    @JoinTable(
            name = "SHEET",
            joinColumns = @JoinColumn(name = "SHEET_GROUP_ID"), // parent entity id
            inverseJoinColumns = @JoinColumn(name = "ID") // child entity id
    )
    public List<FormSheetsInfo> getSheetInfos() {
        return sheetInfos;
    }

    /**
     * Null fields, including a null sheet list, print as null; a present list prints each sheet
     * through FormSheetsInfo.toString.
     */
    @Transient
    public String infoFull(String where) {
        StringBuilder sb = new StringBuilder();
        sb.append("FormStructureInfo in ").append(where).append(": id[").append(id)
                .append("],").append("code[").append(code).append("],")
                .append("titleCode[").append(titleCode).append("],")
                .append("title[").append(title).append("],")
                .append("sheetGroupId[").append(sheetGroupId).append("],")
                .append("sheetInfos[").append(sheetInfos).append("],");
        return sb.toString();
    }

    @Transient
    public void setId(Long id) {
        this.id = id;
    }

    @Transient
    public void setCode(String code) {
        this.code = code;
    }

    @Transient
    public void setTitleCode(Long titleCode) {
        this.titleCode = titleCode;
    }

    @Transient
    public void setTitle(String title) {
        this.title = title;
    }

    @Transient
    public void setSheetGroupId(Long groupId) {
        sheetGroupId = groupId;
    }

    @Transient
    public void setDescriptionCode(Long descriptionCode) {
        this.descriptionCode = descriptionCode;
    }

    @Transient
    public void setSheetInfos(List<FormSheetsInfo> sheetInfos) {
        this.sheetInfos = sheetInfos;
    }

}

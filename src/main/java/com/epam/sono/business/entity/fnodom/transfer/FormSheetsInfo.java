/*
 * Maps rows of the SHEET table through Hibernate property access and orders sheets by their
 * position, so a list of them can be sorted with Collections.sort. FormStructureInfo loads these
 * rows as its sheetInfos.
 */
package com.epam.sono.business.entity.fnodom.transfer;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@org.hibernate.annotations.Entity(dynamicInsert = true, dynamicUpdate = true)
@Table(name = "SHEET")
public class FormSheetsInfo implements Identifiable, Comparable<FormSheetsInfo> {

    public static final String FORM_SHEETS_INFO_CONSTR = "formSheetsInfoConstr";
    private static final long serialVersionUID = 4302274581093428974L;

    private Long id;
    private Long titleCode;
    private String title;
    private Long position;
    /**
     * Mapped to SHEET_GROUP_ID, the same column FormStructureInfo uses as the owner side of its
     * join table.
     */
    private Long sheetCroupId;

    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    @Column(name = "TITLE_CODE")
    public Long getTitleCode() {
        return titleCode;
    }

    @Column(name = "SHEET_POSITION")
    public Long getPosition() {
        return position;
    }

    @Column(name = "SHEET_GROUP_ID")
    public Long getSheetCroupId() {
        return sheetCroupId;
    }

    /**
     * The title is read from the PAGE_NAME column, not from a column named after the field.
     */
    @Column(name = "PAGE_NAME")
    public String getTitle() {
        return title;
    }

    @Transient
    public void setId(Long id) {
        this.id = id;
    }

    @Transient
    public void setTitleCode(Long titleCode) {
        this.titleCode = titleCode;
    }

    @Transient
    public void setPosition(Long position) {
        this.position = position;
    }

    @Transient
    public void setSheetCroupId(Long sheetCroupId) {
        this.sheetCroupId = sheetCroupId;
    }

    @Transient
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Fields are appended without being dereferenced, so null values simply print as null.
     */
    @Transient
    public String infoFull(String where) {
        StringBuilder sb = new StringBuilder();
        sb.append("FormSheetsInfo in ").append(where).append(": id[").append(id)
                .append("],").append("titleCode[").append(titleCode).append("],")
                .append("title[").append(title).append("],").append("position[").append(position)
                .append("],").append("sheetCroupId[").append(sheetCroupId).append("],");
        return sb.toString();
    }

    /**
     * Kept short because FormStructureInfo.infoFull prints its sheet list, which calls this method
     * for each element.
     */
    @Override
    public String toString() {
        return "sheet:" + id + ", code=" + titleCode;
    }

    /**
     * Orders by position only, so two sheets at the same position compare as equal. For example,
     * positions 2 and 5 give -1, 5 and 2 give 1, and 5 and 5 give 0. A null position on either
     * side throws NullPointerException.
     */
    @Override
    public int compareTo(FormSheetsInfo o) {
        int result;
        // longValue() compares the numbers themselves; == on two Long objects would compare
        // references and could report equal positions as different.
        if (this.getPosition().longValue() == o.getPosition().longValue()) {
            result = 0;
        } else if (this.getPosition() < o.getPosition()) {
            result = -1;
        } else {
            result = 1;
        }
        return result;
    }

}

/*
 * Defines document business statuses with Long ids. It turns an id back into its constant by
 * scanning the instances AbstractEnum reports for this class.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;

public class DocBusinessStatusEnum extends AbstractEnum {
    private static final long serialVersionUID = -5412534005713887652L;

    public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.DocBusinessStatusEnum";

    public static final DocBusinessStatusEnum DRAFT = new DocBusinessStatusEnum("DRAFT", 1);
    public static final DocBusinessStatusEnum WAITING_TO_NK = new DocBusinessStatusEnum("WAITING_TO_NK", 2);

    private Long statusId;

    /**
     * The constructor is protected and the class is not final, so subclasses can create instances
     * beyond DRAFT and WAITING_TO_NK.
     */
    protected DocBusinessStatusEnum(String name, Integer statusId) {
        super(name);
        this.statusId = statusId.longValue();
    }

    public Long getStatusId() {
        return statusId;
    }

    public static DocBusinessStatusEnum valueOf(String name) {
        return valueOf(DocBusinessStatusEnum.class, name);
    }

    /**
     * A linear search that compares ids with Long.equals. A null id or an unmatched id such as 3L
     * throws IllegalArgumentException.
     */
    public static DocBusinessStatusEnum valueOf(Long statusId) {
        for (DocBusinessStatusEnum status : values(DocBusinessStatusEnum.class)) {
            if (status.getStatusId().equals(statusId)) {
                return status;
            }
        }

        throw new IllegalArgumentException("There is no status corresponding to provided id=" + statusId);
    }
}

package com.epam.sono.resources.ts.enums;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.business.entity.notifications.enums.DeclarationTaxType;

import java.util.Arrays;
import java.util.List;

/**
 * Enum for declaration tax types.
 */
public enum GuiDeclarationTaxTypeEnum {

    /** The ALL. */
    ALL(null, TSKeyHolder.REQUEST_STATUS_ALL),

    /** VAT sum. */
    VAT_SUM(DeclarationTaxType.VAT_SUM, NotificationReportKeyHolder.NOTIFICATION_TAX_TYPE_VAT_SUM),

    /** Excises sum. */
    EXCISES_SUM(DeclarationTaxType.EXCISES_SUM, NotificationReportKeyHolder.NOTIFICATION_TAX_TYPE_EXCISE_SUM),

    /** Freed VAT sum. */
    VAT_FREED_SUM(DeclarationTaxType.VAT_FREED_SUM, NotificationReportKeyHolder.NOTIFICATION_TAX_TYPE_VAT_FREED_SUM),

    /** Reckoned VAT sum. */
    VAT_RECKONED_SUM(DeclarationTaxType.VAT_RECKONED_SUM,
            NotificationReportKeyHolder.NOTIFICATION_TAX_TYPE_VAT_RECKONED_SUM),

    /** Postponed VAT sum. */
    VAT_POSTPONED_SUM(DeclarationTaxType.VAT_POSTPONED_SUM,
            NotificationReportKeyHolder.NOTIFICATION_TAX_TYPE_VAT_POSTPONED_SUM),

    /** Freed excises sum. */
    EXCISE_FREED_SUM(DeclarationTaxType.EXCISE_FREED_SUM,
            NotificationReportKeyHolder.NOTIFICATION_TAX_TYPE_EXCISE_FREED_SUM);

    private final DeclarationTaxType declarationTaxType;
    private final ResourceKeyHolder keyHolder;

    /**
     * Instantiates a new gui declaration tax type enum.
     *
     * @param declarationTaxType the declaration tax type
     * @param keyHolder the key holder
     */
    GuiDeclarationTaxTypeEnum(final DeclarationTaxType declarationTaxType, final ResourceKeyHolder keyHolder) {
        this.declarationTaxType = declarationTaxType;
        this.keyHolder = keyHolder;
    }

    /**
     * Gets the declaration tax type.
     *
     * @return the declaration tax type
     */
    public DeclarationTaxType getDeclarationTaxType() {
        return declarationTaxType;
    }

    /** List of declaration tax types for using in ComboBox. */
    private static final List<GuiDeclarationTaxTypeEnum> declarationTaxTypesList = Arrays
            .asList(ALL, VAT_SUM, EXCISES_SUM);

    /**
     * Gets the declaration tax types list.
     *
     * @return the declaration tax types list
     */
    public static List<GuiDeclarationTaxTypeEnum> getDeclarationTaxTypesList() {
        // The list offers only ALL, VAT_SUM and EXCISES_SUM. The four other constants never appear
        // in the ComboBox, but getTitle still resolves them.
        return declarationTaxTypesList;
    }

    /**
     * Get string representation of declaration tax type.
     *
     * @param declarationTaxType the declaration tax type
     * @return the string representation of declaration tax type
     */
    public static String getTitle(final DeclarationTaxType declarationTaxType) {
        // This loops over values(), not the ComboBox list, so every non-ALL constant has a title.
        // A null or unmapped tax type gives null.
        for (GuiDeclarationTaxTypeEnum d : values()) {
            // ALL must be skipped before equals, since its tax type is null and would throw a
            // NullPointerException.
            if (!d.equals(ALL) && d.declarationTaxType.equals(declarationTaxType)) {
                return d.toString();
            }
        }
        return null;
    }

    /**
     * The localized text is looked up on every call. It is shown in the ComboBox, so constants
     * should be compared directly, not by this string.
     */
    @Override
    public String toString() {
        return ReportBundleHolder.getMessage(keyHolder);
    }
}

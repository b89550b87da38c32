/*
 * Defines the recall reasons as a closed set of constants. Each has a name, a numeric recallId and
 * a place in up to six lookup lists. Each constant's constructor call reads its deprecated flag,
 * its change-or-deletion flag and its sources, and adds the new instance to the matching static
 * lists while the class initialises. Callers then ask for the reasons that fit a tax-payer change,
 * a tax-payer deletion or a tax-org recall, with or without deprecated entries, and get an array
 * copied from that list. Lookup by name and the full set go through AbstractEnum with this class
 * as the key.
 */
package com.epam.sono.business.entity.inis.recall;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Recall reasons, each also filed into source-specific lists while the class initialises.
 */
@XmlType(name = "recallReasonEnumType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/tax/exchange")
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "recallReasonEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class RecallReasonEnum extends AbstractEnum {
    /**
     * Kept fixed so serialized instances stay compatible while the class's fields are unchanged.
     */
    private static final long serialVersionUID = 2312969411773529800L;

    /**
     * Hand-written copy of the fully qualified class name, which goes stale if the class is
     * renamed or moved without editing it.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.inis.recall.RecallReasonEnum";

    // Filled by the constructor according to source, deprecation and recall method
    private static final List<RecallReasonEnum> taxPayerChangeReasons = new ArrayList<>();
    /**
     * Non-deprecated reasons that carry TAX_PAYER_REQUEST and whose change flag is false.
     */
    private static final List<RecallReasonEnum> taxPayerDeletionReasons = new ArrayList<>();
    /**
     * Non-deprecated reasons that carry TAX_ORG_REQUEST, whatever their change flag.
     */
    private static final List<RecallReasonEnum> taxOrgReasons = new ArrayList<>();

    /**
     * Superset lists. Every reason in a list above is here too, plus reasons whose isDeprecated
     * flag is true.
     */
    private static final List<RecallReasonEnum> taxPayerChangeReasonsWithDeprecated = new ArrayList<>();
    /**
     * Entries appear in declaration order, because constructors run as the fields initialise top
     * to bottom; for example this list holds ids 0, 1, 10, 11, 19, then 20 to 24.
     */
    private static final List<RecallReasonEnum> taxPayerDeletionReasonsWithDeprecated = new ArrayList<>();
    private static final List<RecallReasonEnum> taxOrgReasonsWithDeprecated = new ArrayList<>();

    /**
     * These constants must stay declared after the six lists. Static fields initialise in textual
     * order, and the constructor adds to the lists, so the lists would still be null otherwise.
     */
    @Deprecated
    public static final RecallReasonEnum RECALL_DESTROY_BEFORE_TAX_CHECK_NI_NP =
        new RecallReasonEnum(
            "RECALL_DESTROY_BEFORE_TAX_CHECK_NI_NP",
            0,
            Boolean.TRUE,
            Boolean.FALSE,
            RecallSourceEnum.TAX_ORG_REQUEST,
            RecallSourceEnum.TAX_PAYER_REQUEST);

    /**
     * Same flags and sources as id 0, so it reaches only taxOrgReasonsWithDeprecated and
     * taxPayerDeletionReasonsWithDeprecated.
     */
    @Deprecated
    public static final RecallReasonEnum RECALL_BY_PARAGRAPH2_ARTICLE68_ERROR_NI_NP =
        new RecallReasonEnum(
            "RECALL_BY_PARAGRAPH2_ARTICLE68_ERROR_NI_NP",
            1,
            Boolean.TRUE,
            Boolean.FALSE,
            RecallSourceEnum.TAX_ORG_REQUEST,
            RecallSourceEnum.TAX_PAYER_REQUEST);

    //NP
    @Deprecated
    public static final RecallReasonEnum RECALL_BY_NK_CODE_CHANGE_NP =
        new RecallReasonEnum("RECALL_BY_NK_CODE_CHANGE_NP", 2, Boolean.TRUE, Boolean.TRUE, RecallSourceEnum.TAX_PAYER_REQUEST);

    /**
     * Ids 2 and 3 are deprecated change reasons with only the tax-payer source, so
     * taxPayerChangeReasonsWithDeprecated is the only list that holds them.
     */
    @Deprecated
    public static final RecallReasonEnum RECALL_DESTROY_AFTER_TAX_CHECK_NP =
        new RecallReasonEnum("RECALL_DESTROY_AFTER_TAX_CHECK_NP", 3, Boolean.TRUE, Boolean.TRUE, RecallSourceEnum.TAX_PAYER_REQUEST);

    /**
     * First non-deprecated change reason, filed into taxPayerChangeReasons and its WithDeprecated
     * list; ids 5, 12 to 18, 25 and 26 use the same flags and source.
     */
    public static final RecallReasonEnum RECALL_BY_TAX_PERIOD_CHANGE_NP =
        new RecallReasonEnum("RECALL_BY_TAX_PERIOD_CHANGE_NP", 4, Boolean.FALSE, Boolean.TRUE, RecallSourceEnum.TAX_PAYER_REQUEST);

    public static final RecallReasonEnum RECALL_BY_MINE_CHANGE_NP =
        new RecallReasonEnum("RECALL_BY_MINE_CHANGE_NP", 5, Boolean.FALSE, Boolean.TRUE, RecallSourceEnum.TAX_PAYER_REQUEST);

    /**
     * No source is given, so this reason enters none of the lists. It is reachable only through
     * values() and valueOf().
     */
    @Deprecated
    public static final RecallReasonEnum RECALL_ERRONEUS_ENTERED_NI = new RecallReasonEnum("RECALL_ERRONEUS_ENTERED_NI", 6, Boolean.TRUE, Boolean.FALSE);

    /**
     * Like id 6, ids 7 to 9 pass no source, so the loop never runs for them and their false change
     * flag has no effect.
     */
    @Deprecated
    public static final RecallReasonEnum RECALL_BY_TAX_TYPE_CHANGE_NI = new RecallReasonEnum("RECALL_BY_TAX_TYPE_CHANGE_NI", 7, Boolean.TRUE, Boolean.FALSE);

    @Deprecated
    public static final RecallReasonEnum RECALL_BY_TAX_PERIOD_CHANGE_NI = new RecallReasonEnum("RECALL_BY_TAX_PERIOD_CHANGE_NI", 8, Boolean.TRUE, Boolean.FALSE);

    @Deprecated
    public static final RecallReasonEnum RECALL_BY_MINE_CHANGE_NI =
        new RecallReasonEnum("RECALL_BY_MINE_CHANGE_NI", 9, Boolean.TRUE, Boolean.FALSE);

    /**
     * Ids 10 and 11 repeat the flags of ids 0 and 1 and land in the same two deprecated-inclusive
     * lists.
     */
    @Deprecated
    public static final RecallReasonEnum RECALL_SUBMITED_WITHOUT_LIABILITY_NP =
        new RecallReasonEnum(
            "RECALL_SUBMITED_WITHOUT_LIABILITY_NP",
            10,
            Boolean.TRUE,
            Boolean.FALSE,
            RecallSourceEnum.TAX_ORG_REQUEST,
            RecallSourceEnum.TAX_PAYER_REQUEST);

    @Deprecated
    public static final RecallReasonEnum RECALL_BY_PARAGRAPH5_ARTICLE584_ERROR_NI_NP =
        new RecallReasonEnum(
            "RECALL_BY_PARAGRAPH5_ARTICLE584_ERROR_NI_NP",
            11,
            Boolean.TRUE,
            Boolean.FALSE,
            RecallSourceEnum.TAX_ORG_REQUEST,
            RecallSourceEnum.TAX_PAYER_REQUEST);

    /**
     * Ids 12 to 18 omit TAX_ORG_REQUEST, so they are absent from both tax-org lists even though
     * they are not deprecated.
     */
    public static final RecallReasonEnum RECALL_BY_CURRENCY_CODE_ERROR_NP =
        new RecallReasonEnum(
            "RECALL_BY_CURRENCY_CODE_ERROR_NP",
            12,
            Boolean.FALSE,
            Boolean.TRUE,
            RecallSourceEnum.TAX_PAYER_REQUEST);

    public static final RecallReasonEnum RECALL_BY_RESIDENT_STATUS_ERROR_NP =
        new RecallReasonEnum("RECALL_BY_RESIDENT_STATUS_ERROR_NP", 13, Boolean.FALSE, Boolean.TRUE, RecallSourceEnum.TAX_PAYER_REQUEST);

    public static final RecallReasonEnum RECALL_TS_NP_ERROR =
        new RecallReasonEnum("RECALL_TS_NP_ERROR", 14, Boolean.FALSE, Boolean.TRUE, RecallSourceEnum.TAX_PAYER_REQUEST);

    public static final RecallReasonEnum RECALL_TS_NP_IMPORT =
        new RecallReasonEnum("RECALL_TS_NP_IMPORT", 15, Boolean.FALSE, Boolean.TRUE, RecallSourceEnum.TAX_PAYER_REQUEST);

    public static final RecallReasonEnum RECALL_TS_NP_NOT_SUM =
        new RecallReasonEnum("RECALL_TS_NP_NOT_SUM", 16, Boolean.FALSE, Boolean.TRUE, RecallSourceEnum.TAX_PAYER_REQUEST);

    public static final RecallReasonEnum RECALL_TS_NP_CHANGE_SUM =
        new RecallReasonEnum("RECALL_TS_NP_CHANGE_SUM", 17, Boolean.FALSE, Boolean.TRUE, RecallSourceEnum.TAX_PAYER_REQUEST);

    public static final RecallReasonEnum RECALL_BY_DECLARATION_TYPE_CHANGE_NP =
        new RecallReasonEnum(
            "RECALL_BY_DECLARATION_TYPE_CHANGE_NP",
            18,
            Boolean.FALSE,
            Boolean.TRUE,
            RecallSourceEnum.TAX_PAYER_REQUEST);

    //NI,NP
    @Deprecated
    public static final RecallReasonEnum RECALL_AFTER_TAX_CHECK_NI_NP =
        new RecallReasonEnum(
            "RECALL_AFTER_TAX_CHECK_NI_NP",
            19,
            Boolean.TRUE,
            Boolean.FALSE,
            RecallSourceEnum.TAX_ORG_REQUEST,
            RecallSourceEnum.TAX_PAYER_REQUEST);

    /**
     * Not deprecated, not a change method, with both sources. It therefore lands in taxOrgReasons,
     * taxPayerDeletionReasons and both of their WithDeprecated lists.
     */
    public static final RecallReasonEnum RECALL_REACTIVATION_BEFORE_TAX_CHECK =
        new RecallReasonEnum(
            "RECALL_REACTIVATION_BEFORE_TAX_CHECK",
            20,
            Boolean.FALSE,
            Boolean.FALSE,
            RecallSourceEnum.TAX_ORG_REQUEST,
            RecallSourceEnum.TAX_PAYER_REQUEST);

    /**
     * Ids 21 to 24 share id 20's flags and sources, so the tax-org and deletion lists hold the
     * same five objects.
     */
    public static final RecallReasonEnum RECALL_VIOLATION_OF_TERMS =
        new RecallReasonEnum(
            "RECALL_VIOLATION_OF_TERMS",
            21,
            Boolean.FALSE,
            Boolean.FALSE,
            RecallSourceEnum.TAX_ORG_REQUEST,
            RecallSourceEnum.TAX_PAYER_REQUEST
            );

    public static final RecallReasonEnum RECALL_ABSENCE_OF_AN_OBLIGATION =
        new RecallReasonEnum(
            "RECALL_ABSENCE_OF_AN_OBLIGATION",
            22,
            Boolean.FALSE,
            Boolean.FALSE,
            RecallSourceEnum.TAX_ORG_REQUEST,
            RecallSourceEnum.TAX_PAYER_REQUEST
            );

    public static final RecallReasonEnum RECALL_UNREPRESENTED =
        new RecallReasonEnum(
            "RECALL_UNREPRESENTED",
            23,
            Boolean.FALSE,
            Boolean.FALSE,
            RecallSourceEnum.TAX_ORG_REQUEST,
            RecallSourceEnum.TAX_PAYER_REQUEST
            );

    public static final RecallReasonEnum RECALL_AFTER_STATUTE_OF_LIMITATIONS =
        new RecallReasonEnum(
            "RECALL_AFTER_STATUTE_OF_LIMITATIONS",
            24,
            Boolean.FALSE,
            Boolean.FALSE,
            RecallSourceEnum.TAX_ORG_REQUEST,
            RecallSourceEnum.TAX_PAYER_REQUEST
            );

    /**
     * Declared after the deletion reasons, so ids 25 and 26 come last in both change arrays.
     */
    public static final RecallReasonEnum RECALL_INCORRECT_TAX_ORG_CODE =
        new RecallReasonEnum(
            "RECALL_INCORRECT_TAX_ORG_CODE",
            25,
            Boolean.FALSE,
            Boolean.TRUE,
            RecallSourceEnum.TAX_PAYER_REQUEST);

    public static final RecallReasonEnum RECALL_REACTIVATION_AFTER_TAX_CHECK =
            new RecallReasonEnum(
                    "RECALL_REACTIVATION_AFTER_TAX_CHECK",
                    26,
                    Boolean.FALSE,
                    Boolean.TRUE,
                    RecallSourceEnum.TAX_PAYER_REQUEST);

    /**
     * Stored as Long while the constructor takes an Integer; nothing checks that ids are unique.
     */
    private Long recallId;

    /**
     * Files this instance by source. TAX_ORG_REQUEST ignores isChangeMethod. TAX_PAYER_REQUEST
     * uses it to pick the change or the deletion lists.
     */
    private RecallReasonEnum(
        final String name,

        final Integer recallId,
        final boolean isDeprecated,
        final boolean isChangeMethod,
        final RecallSourceEnum... source) {
            // This name is what valueOf matches, and for every constant here it equals the field
            // name.
            super(name);
            // Unboxed, so a null recallId would throw here. Every caller passes an int literal.
            this.recallId = recallId.longValue();
            // Calling with no sources gives an empty array, not null. Null is reached only by
            // passing a null array explicitly.
            if (source != null) {
                // Nothing removes duplicates: listing the same source twice adds the instance
                // twice to the same lists.
                for (RecallSourceEnum s: source) {
                    // Compared by equals against the two known sources. Any other source value
                    // files the reason nowhere.
                    if (RecallSourceEnum.TAX_ORG_REQUEST.equals(s)) {
                        // Deprecated reasons go only to the WithDeprecated list, which keeps each
                        // plain list a subset of its superset.
                        if (isDeprecated) {
                            taxOrgReasonsWithDeprecated.add(this);
                        } else {
                            taxOrgReasons.add(this);
                            taxOrgReasonsWithDeprecated.add(this);
                        }
                    }
                    // A separate if rather than else; each s equals at most one of the two
                    // constants, so one iteration files into at most one branch.
                    if (RecallSourceEnum.TAX_PAYER_REQUEST.equals(s)) {
                        // Only tax-payer requests split on the change flag; true selects the
                        // change lists, false the deletion lists.
                        if (isChangeMethod) {
                            if (isDeprecated) {
                                taxPayerChangeReasonsWithDeprecated.add(this);
                            } else {
                                taxPayerChangeReasons.add(this);
                                taxPayerChangeReasonsWithDeprecated.add(this);
                            }
                        } else {
                            if (isDeprecated) {
                                taxPayerDeletionReasonsWithDeprecated.add(this);
                            } else {
                                taxPayerDeletionReasons.add(this);
                                taxPayerDeletionReasonsWithDeprecated.add(this);
                            }
                    }
                }
            }
        }

    }

    /**
     * The value built from the int literal, for example 26L for
     * RECALL_REACTIVATION_AFTER_TAX_CHECK.
     */
    public Long getRecallId() {
        return this.recallId;
    }

    /**
     * Delegates to AbstractEnum keyed by this class; unlike the list getters it can return ids 6
     * to 9, which no list holds.
     */
    public static RecallReasonEnum[] values() {
        return values(RecallReasonEnum.class);
    }

    /**
     * Each call copies the list into a fresh array. Changing the array does not alter the list.
     * Eleven reasons here: ids 4, 5, 12 to 18, 25 and 26.
     */
    public static RecallReasonEnum[] valuesForTaxPayerAndChangeMethod() {
        // Order follows declaration: 4, 5, 12 to 18, 25, 26.
        return taxPayerChangeReasons.toArray(new RecallReasonEnum[taxPayerChangeReasons.size()]);
    }

    /**
     * Thirteen reasons: the eleven non-deprecated change reasons plus ids 2 and 3.
     */
    public static RecallReasonEnum[] valuesForTaxPayerAndChangeMethodWithDeprecated() {
        // Order: 2, 3, 4, 5, 12 to 18, 25, 26, because ids 2 and 3 are declared first.
        return taxPayerChangeReasonsWithDeprecated.toArray(new RecallReasonEnum[taxPayerChangeReasonsWithDeprecated.size()]);
    }

    /**
     * Five reasons: ids 20 to 24.
     */
    public static RecallReasonEnum[] valuesForTaxPayerAndDeletionMethod() {
        // The same five objects in the same order as valuesForTaxOrg, since ids 20 to 24 carry
        // both sources.
        return taxPayerDeletionReasons.toArray(new RecallReasonEnum[taxPayerDeletionReasons.size()]);
    }

    /**
     * Ten reasons: ids 20 to 24 plus the deprecated ids 0, 1, 10, 11 and 19.
     */
    public static RecallReasonEnum[] valuesForTaxPayerAndDeletionMethodWithDeprecated() {
        // Order: 0, 1, 10, 11, 19, then 20 to 24.
        return taxPayerDeletionReasonsWithDeprecated.toArray(new RecallReasonEnum[taxPayerDeletionReasonsWithDeprecated.size()]);
    }

    /**
     * Five reasons: ids 20 to 24.
     */
    public static RecallReasonEnum[] valuesForTaxOrg() {
        // Every tax-org reason also carries TAX_PAYER_REQUEST with a false change flag, so it
        // matches the deletion array.
        return taxOrgReasons.toArray(new RecallReasonEnum[taxOrgReasons.size()]);
    }

    /**
     * Ten reasons, the same ids as the deletion list with deprecated entries.
     */
    public static RecallReasonEnum[] valuesForTaxOrgWithDeprecated() {
        // Same order as the deletion array with deprecated entries: 0, 1, 10, 11, 19, 20 to 24.
        return taxOrgReasonsWithDeprecated.toArray(new RecallReasonEnum[taxOrgReasonsWithDeprecated.size()]);
    }

    /**
     * Matches the constructor's name string, not recallId; for example "RECALL_TS_NP_ERROR" yields
     * the constant with id 14.
     */
    public static RecallReasonEnum valueOf(final String name) {
        return valueOf(RecallReasonEnum.class, name);
    }
}

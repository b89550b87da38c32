/*
 * Turns a filled notice declaration into a NoticeSNRSonoInfo outgoing message. buildRegistry
 * stores the declaration in the inherited fnoData field. Then expandFnoDataForNoticeSNR flattens
 * its fields into a name-to-value map and validates them, and addInfoMode reads groups of "true"
 * flags to pick tax-mode and reason enum values. The registry field is created fresh at the start
 * of each buildRegistry call and is filled in place by the helpers, so they only make sense inside
 * that call. Any rule break raises MissedDataInDeclarationException, which aborts the build before
 * a message is returned.
 */
package com.epam.sono.business.server.impl.integration.inis.builder.stm;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.stm.NoticeSNRSonoInfo;
import com.epam.sono.business.entity.stm.SnrModeEnum;
import com.epam.sono.business.entity.stm.SnrReasonChangeEnum;
import com.epam.sono.business.entity.stm.Stm;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class NoticeSNRRegistryBuilder extends StmRegistryBuilder {
    /**
     * Only iin is checked up front; every other field is read as optional and is validated by the
     * mode rules in addInfoMode.
     */
    private static final ArrayList<String> generalMandatoryFields = new ArrayList<>(Arrays.asList("iin"));
    private static final String FILLING_NO_MODE = "Не указан режим налогообложения";
    private static final String FILLING_NO_REASON = "Реквизит отсутствует. Обязательно заполнение причины";
    private static final String FILLING_NO_DATE = "Не указана дата несоответствия";
    private static final String SECTION_ONE_ERROR = "Данный раздел доступен для заполнения только юридическим лицам";
    private static final String SECTION_THREE_ERROR = "Раздел 3 доступен для заполнения только ИП";
    private static final String SECTION_THREE_EQUAL_ERROR = "Недопустим выбор одинакового СНР в разделе 3 при применении и прекращении";
    private static final String STM_NOTISE = "STM_Notise";
    private NoticeSNRSonoInfo registry;

    @Override
    public OutgoingMessage buildRegistry(Stm stm, FnoData fnoData, Map<String, String> fnoCodes) throws Exception {
        // Must be assigned before expandFnoDataForNoticeSNR runs, because that method reads this
        // field through mapFieldValuesByName.
        this.fnoData = fnoData;
        registry = new NoticeSNRSonoInfo();
        expandFnoDataForNoticeSNR();
        // A random UUID gives each built message its own id, even when the same Stm is built
        // twice.
        UUID uuid = UUID.randomUUID();
        registry.setMessageId(uuid.toString());
        registry.setSourceNotId(stm.getId());
        // Takes the five characters at indexes 13 to 17 of the source document's register number;
        // a number shorter than 18 characters throws StringIndexOutOfBoundsException.
        registry.setRegNumber(stm.getSourceDoc().getRegisterNumber().substring(13, 18));
        registry.setType(STM_NOTISE);
        registry.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        return registry;
    }

    private void expandFnoDataForNoticeSNR() throws Exception {
        // Duplicate field names other than iin make this throw DuplicateObjectException before any
        // validation runs.
        Map<String, String> fields = mapFieldValuesByName(fnoData);
        checkMandatoryFields(fields, generalMandatoryFields);
        registry.setPayerBin(fields.get("iin"));
        addInfoMode(fields);
        registry.setTaxCode(fields.get("rating_auth_code"));
        DateFormat dateFormat = new SimpleDateFormat(TIME_FORMAT);
        // submit_date is not in the mandatory list; its text must match dd.MM.yyyy or parse throws
        // ParseException.
        registry.setDocDate(dateFormat.parse(fields.get("submit_date")));
    }

    /**
     * All three section checks run before any mode value is copied into the registry.
     */
    private void addInfoMode(Map<String, String> fields) throws Exception {
        if (!isJuridicalPerson(fields.get("iin")) && getFillingNewMode(fields) != null)
            throw new MissedDataInDeclarationException(SECTION_ONE_ERROR);
        if (isJuridicalPerson(fields.get("iin")) && getFillingSecondMode(fields) != null)
            throw new MissedDataInDeclarationException(SECTION_THREE_ERROR);
        // Rejects the same mode being both opened and closed in section three, for example
        // open2_fiks and close2_fiks both "true".
        if (checkFillingEqualTwoMode(fields))
            throw new MissedDataInDeclarationException(SECTION_THREE_EQUAL_ERROR);
        // A new-mode flag wins outright: only stmNew is set, and the change, reason, date and
        // second-mode fields are never read.
        if (getFillingNewMode(fields) != null) {
            registry.setStmNew(getFillingNewMode(fields).getStatusId());
        } else {
            // Without a new mode, a change mode is required, and a change mode in turn requires a
            // reason.
            if (getFillingСhangeMode(fields) != null) {
                registry.setStmNext(getFillingСhangeMode(fields).getStatusId());
                if (getFillingReasonСhangeMode(fields) != null) {
                    registry.setChangeReason(getFillingReasonСhangeMode(fields).getReasonId());
                } else
                    throw new MissedDataInDeclarationException(FILLING_NO_REASON);
                // The date rule tests prich_nesoot_usl directly rather than the chosen reason.
                // With prich_dobr_pr and prich_nesoot_usl both true, the reason becomes REASON_1,
                // yet a dt_nesoot date is still required and stored.
                if (getFillingDiscrepanciesDate(fields) != null && checkIfTrue(fields, "prich_nesoot_usl")) {
                    registry.setDiscrepancyDate(getFillingDiscrepanciesDate(fields));
                }
                if (getFillingDiscrepanciesDate(fields) == null && checkIfTrue(fields, "prich_nesoot_usl"))
                    throw new MissedDataInDeclarationException(FILLING_NO_DATE);
            } else
                throw new MissedDataInDeclarationException(FILLING_NO_MODE);
            // Second-mode start and end are optional and independent of each other; either may be
            // set without the other.
            if (getFillingSecondMode(fields) != null) {
                registry.setStmSecond(getFillingSecondMode(fields).getStatusId());
            }
            if (getFillingSecondEndMode(fields) != null) {
                registry.setStmSecondEnd(getFillingSecondEndMode(fields).getStatusId());
            }
        }
    }

    /**
     * Flags are tested in a fixed order and the first true one wins, so type_simpl_decl and
     * type_fiks both true yield MODE_2; null means no flag was set.
     */
    private SnrModeEnum getFillingNewMode(Map<String, String> fields) {
        if (checkIfTrue(fields, "type_simpl_decl")) {
            return SnrModeEnum.MODE_2;
        } else if (checkIfTrue(fields, "type_fiks")) {
            return SnrModeEnum.MODE_12;
        } else if (checkIfTrue(fields, "type_corp_agricult")) {
            return SnrModeEnum.MODE_11;
        } else if (checkIfTrue(fields, "type_retail")) {
            return SnrModeEnum.MODE_13;
        } else
            return null;

    }

    /**
     * Uses the same first-match rule over eight transition flags, so trans_pat outranks every
     * later flag.
     */
    private SnrModeEnum getFillingСhangeMode(Map<String, String> fields) {
        if (checkIfTrue(fields, "trans_pat")) {
            return SnrModeEnum.MODE_1;
        } else if (checkIfTrue(fields, "trans_simpl_decl")) {
            return SnrModeEnum.MODE_2;
        } else if (checkIfTrue(fields, "trans_fiks")) {
            return SnrModeEnum.MODE_12;
        } else if (checkIfTrue(fields, "trans_kr_ferm")) {
            return SnrModeEnum.MODE_3;
        } else if (checkIfTrue(fields, "trans_corp_agricult")) {
            return SnrModeEnum.MODE_11;
        } else if (checkIfTrue(fields, "trans_common")) {
            return SnrModeEnum.MODE_4;
        } else if (checkIfTrue(fields, "trans_retail")) {
            return SnrModeEnum.MODE_13;
        } else if (checkIfTrue(fields, "trans_mobile_app")) {
            return SnrModeEnum.MODE_14;
        } else
            return null;

    }

    /**
     * Reasons are checked in the order REASON_1, REASON_2, REASON_3, and only the first true flag
     * is returned.
     */
    private SnrReasonChangeEnum getFillingReasonСhangeMode(Map<String, String> fields) {
        if (checkIfTrue(fields, "prich_dobr_pr")) {
            return SnrReasonChangeEnum.REASON_1;
        } else if (checkIfTrue(fields, "prich_nesoot_usl")) {
            return SnrReasonChangeEnum.REASON_2;
        } else if (checkIfTrue(fields, "prich_istek_patent")) {
            return SnrReasonChangeEnum.REASON_3;
        } else
            return null;

    }

    /**
     * Section-three start flags, first true one wins; these are the same four names that
     * checkFillingEqualTwoMode pairs with the close2 flags.
     */
    private SnrModeEnum getFillingSecondMode(Map<String, String> fields) {
        if (checkIfTrue(fields, "open2_pat")) {
            return SnrModeEnum.MODE_1;
        } else if (checkIfTrue(fields, "open2_simpl_decl")) {
            return SnrModeEnum.MODE_2;
        } else if (checkIfTrue(fields, "open2_fiks")) {
            return SnrModeEnum.MODE_12;
        } else if (checkIfTrue(fields, "open2_mobile_app")) {
            return SnrModeEnum.MODE_14;
        } else
            return null;
    }

    private SnrModeEnum getFillingSecondEndMode(Map<String, String> fields) {
        if (checkIfTrue(fields, "close2_pat")) {
            return SnrModeEnum.MODE_1;
        } else if (checkIfTrue(fields, "close2_simpl_decl")) {
            return SnrModeEnum.MODE_2;
        } else if (checkIfTrue(fields, "close2_fiks")) {
            return SnrModeEnum.MODE_12;
        } else if (checkIfTrue(fields, "close2_mobile_app")) {
            return SnrModeEnum.MODE_14;
        } else
            return null;
    }

    /**
     * Parses dt_nesoot with a new formatter on every call, and addInfoMode may call this twice.
     * Blank text or the text "null" returns null, and malformed text throws ParseException.
     */
    private Date getFillingDiscrepanciesDate(Map<String, String> fields) throws Exception {
        if (!isNull(fields.get("dt_nesoot"))) {
            DateFormat dateFormat = new SimpleDateFormat(TIME_FORMAT);
            return dateFormat.parse(fields.get("dt_nesoot"));
        }
        return null;
    }

    /**
     * A flag counts only when its text is exactly "true" (case-sensitive), so "TRUE", "1" or a
     * missing field all read as false.
     */
    private boolean checkIfTrue(Map<String, String> fields, String nameField) {
        return (!isNull(fields.get(nameField)) && TRUE.equals(fields.get(nameField)));

    }

    /**
     * Decides by the character at index 4 of the iin: numeric values 4 and above count as
     * juridical. Character.getNumericValue gives 10 or more for Latin letters, so a letter there
     * also counts. An iin shorter than five characters throws.
     */
    private boolean isJuridicalPerson(String iin) {
        char letter = iin.charAt(4);
        if (Character.getNumericValue(letter) > 3)
            return true;
        else
            return false;
    }

    /**
     * True when any of the four open2/close2 pairs has both flags set; opening one mode and
     * closing a different one passes.
     */
    private boolean checkFillingEqualTwoMode(Map<String, String> fields) {
        if ((checkIfTrue(fields, "open2_pat") && checkIfTrue(fields, "close2_pat")) || (checkIfTrue(fields, "open2_simpl_decl") &&
                checkIfTrue(fields, "close2_simpl_decl")) || (checkIfTrue(fields, "open2_fiks") &&
                checkIfTrue(fields, "close2_fiks")) || (checkIfTrue(fields, "open2_mobile_app") &&
                checkIfTrue(fields, "close2_mobile_app")))
            return true;
        else
            return false;
    }
}

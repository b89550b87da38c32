/*
 * Static helpers for VAT registration records: three methods read a VatRegistration's event
 * history to get the latest suspension period, the first registration date and the last delivered
 * certificate. Another maps an unregistration reason to the set of reasons allowed for a repeat
 * unregistration, and the last scans an FNO document for a checked reason field. The string
 * constants are format patterns for log text. The history methods depend on the iteration order of
 * getEventsHistory(), since they pick the first or last matching event.
 */
package com.epam.sono.business.common.util.vat;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEvent;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Vat utils.
 */
public class VatUtil {

    /**
     * Log reg number.
     */
    public static final String ADD_INFO_LOG = "Рег. номер ";

    /**
     * Log rnn.
     */
    public static final String ADD_INFO_LOG_RNN = "РНН ";

    /**
     * Log certificate info.
     */
    public static final String ADD_INFO_LOG_CERT = "Свидетельство: серия %s, номер %s";

    /**
     * Log certificate suspended.
     */
    public static final String ADD_INFO_LOG_SUSPEND_CERT = "Приостановлено на период с %s по %s";

    /**
     * Log certificate resumed.
     */
    public static final String ADD_INFO_LOG_RESUME_CERT = "Возобновлено с %s по Решению номер %s";

    /**
     * Log receive message.
     */
    public static final String ADD_INFO_LOG_MESSAGE = "Рег. номер %s, ID сообщения %s";

    /**
     * Log forced unregistration on bankruptcy.
     */
    public static final String ADD_INFO_LOG_FORCED_UNREG =
            "Ликвидирован в принудительном порядке на основании банкротства (по сообщению из ИНИС от %s)";

    /**
     * Log change of a value for forced unregistration.
     */
    public static final String ADD_INFO_LOG_FORCED_UNREG_CHANGE_DATE =
            "РНН %s, ИИН/БИН %s. Предыдущее значение - %s, новое значение - %s";

    /**
     * Format version number 2.
     */
    public static final int FORMAT_VERSION_2 = 2;

    /**
     * Names of the reason fields that findFilledReasonFieldName looks for; Arrays.asList gives a
     * fixed-size list, so add or remove calls on it throw, and contains() checks it linearly.
     */
    public static List<String> VAT_343_REASON_FIELD_NAMES = Arrays.asList(
            VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_TAX_DOC.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_PLACE.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_BUS_MATTER.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_VIO_INVALID_REGISTRATION.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_UNREG_INACTIVE_REREGISTRATION_SUD.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_TERM_ACTIVITY.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_LACK_EXCEEDING.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_INCOMPETENT_OR_MISSING.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_DEAD_MORE_THAN_6_MONTHS.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_CONVICTED_ON_ARTS_192_216_217_222.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_CONVICTED_ON_ARTS_216_238_240_245.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_WANTED.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_IS_FOREIGNER_OR_HOMELESS.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_HEAD_INACTIVE.getValue(),
            VatFieldEnum.KEY_VAT_DISMS_REASON_INACTIVE_ON_ARTS_579.getValue()
    );

    private VatUtil() {
    }

    /**
     * Get last suspension period by events history and current certificate status (if checkCertIsSuspNow = true).
     *
     * @param vatRegistration     vat registration
     * @param checkCertIsSuspNow  certificate should has SUSPENDED status
     * @return suspension period
     */
    public static DateInterval getLastSuspensionPeriod(VatRegistration vatRegistration, boolean checkCertIsSuspNow) {
        // current holds the latest suspension event seen so far, previous holds the earlier period
        // or the merged run of overlapping earlier periods; both start as no-arg intervals.
        DateInterval currentSuspendPeriod = new DateInterval();
        DateInterval previousSuspendPeriod = new DateInterval();

        // Only when the flag is set and a certificate exists does a non-SUSPENDED status
        // short-circuit to a no-arg interval; with a null certificate the history is still
        // scanned.
        if (checkCertIsSuspNow && vatRegistration.getCertificate() != null
                && !VatCertificateStatusEnum.SUSPENDED.equals(vatRegistration.getCertificate().getStatus())) {
            return new DateInterval();
        }

        for (VatRegistrationOperationEvent event : vatRegistration.getEventsHistory()) {
            if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_SUSPENDED.equals(event.getOperation())) {
                // Before current is overwritten by this event, a complete current period is folded
                // into previous so the overlap check can still see it.
                if (currentSuspendPeriod.getStartDate() != null && currentSuspendPeriod.getEndDate() != null) {
                    // Overlapping periods are merged into one span (earliest start, latest end);
                    // otherwise previous is simply replaced, so only the most recent overlapping
                    // run is kept.
                    if (previousSuspendPeriod.getStartDate() != null && previousSuspendPeriod.getEndDate() != null
                            && currentSuspendPeriod.hasStrictIntersection(previousSuspendPeriod)) {
                        previousSuspendPeriod = new DateInterval(
                                DateUtil.getMinDate(previousSuspendPeriod.getStartDate(), currentSuspendPeriod.getStartDate()),
                                DateUtil.getMoreDate(previousSuspendPeriod.getEndDate(), currentSuspendPeriod.getEndDate())
                        );
                    } else {
                        // The clone is required because current is mutated in place below; without
                        // it previous would alias current and change along with it.
                        previousSuspendPeriod = currentSuspendPeriod.clone();
                    }
                }
                currentSuspendPeriod.setStartDate(event.getSuspensionStartDate());
                currentSuspendPeriod.setEndDate(event.getSuspensionEndDate());
            }
        }

        // Example with day numbers: events 1–10 then 5–20 leave previous 1–10 and current 5–20; if
        // hasStrictIntersection reports an overlap the result is 1–20, otherwise just 5–20.
        if (previousSuspendPeriod.getStartDate() != null && previousSuspendPeriod.getEndDate() != null
                && currentSuspendPeriod.getStartDate() != null && currentSuspendPeriod.getEndDate() != null
                && currentSuspendPeriod.hasStrictIntersection(previousSuspendPeriod)) {
            return new DateInterval(
                    DateUtil.getMinDate(previousSuspendPeriod.getStartDate(), currentSuspendPeriod.getStartDate()),
                    DateUtil.getMoreDate(previousSuspendPeriod.getEndDate(), currentSuspendPeriod.getEndDate())
            );
        }
        // With no suspension events this is still the no-arg interval created at the start.
        return currentSuspendPeriod;
    }

    /**
     * Get first date of registration.
     *
     * @param vatRegistration vat registration
     * @return registration date (null if registration is absent).
     */
    public static Date getFirstRegistrationDate(VatRegistration vatRegistration) {
        // check events history
        for (VatRegistrationOperationEvent event : vatRegistration.getEventsHistory()) {
            // Returns the date of the first delivery event in history order; null when there is
            // none.
            if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED.equals(event.getOperation())) {
                return event.getRegDate();
            }
        }
        return null;
    }

    /**
     * Get last vatCertificate from last active vatRegistration
     *
     * @param vatRegistration vat registration
     * @return vat certificate from last active vatRegistration   (null if registration is absent).
     */
    public static VatCertificate getLastActiveCertificate(VatRegistration vatRegistration) {
        VatRegistrationOperationEvent lastRegEvent = null;
        for (VatRegistrationOperationEvent event : vatRegistration.getEventsHistory()) {
            // Keeps overwriting, so the last delivery event in history order wins.
            if (VatRegistrationOperationEnum.VAT_CERTIFIFATE_IS_DELIVERED.equals(event.getOperation())) {
                lastRegEvent = event;
            }
        }
        return lastRegEvent == null ? null : lastRegEvent.getVatCertificate();
    }

    /**
     * Get possible unreg reason by checked reason.
     *
     * @param checkedReason must be non-null, otherwise empty set will be returned.
     * @return possible reason set, for checked reasons:
     * <ul>
     * <li>VIOLATION_OF_INVALID_REGISTRATION - [VIOLATION_OF_INVALID_REGISTRATION]</li>
     * <li>INACTIVE - [VIOLATION_OF_INVALID_REGISTRATION, INACTIVE_REREGISTRATION]</li>
     * <li>INACTIVE_REREGISTRATION - [VIOLATION_OF_INVALID_REGISTRATION, INACTIVE_REREGISTRATION]</li>
     * </ul>
     */
    public static Set<VatUnregReasonEnum> getPossibleRepeatUnregReasons(VatUnregReasonEnum checkedReason) {

        Set<VatUnregReasonEnum> result = new HashSet<>();

        // A null reason yields an empty, mutable set rather than null.
        if (checkedReason == null) {
            return result;
        }

        // VIOLATION_OF_INVALID_REGISTRATION is allowed for every non-null reason.
        result.add(VatUnregReasonEnum.VIOLATION_OF_INVALID_REGISTRATION);

        // Any reason other than VIOLATION_OF_INVALID_REGISTRATION also allows
        // INACTIVE_REREGISTRATION, not only the two listed in the Javadoc.
        if (!VatUnregReasonEnum.VIOLATION_OF_INVALID_REGISTRATION.equals(checkedReason)) {
            result.add(VatUnregReasonEnum.INACTIVE_REREGISTRATION);
        }

        return result;
    }

    /**
     * Find name of filled reason field on Unreg343 form in given Fno document.
     *
     * @param fnoData fno document
     * @return field name or null
     */
    public static String findFilledReasonFieldName(FnoData fnoData) {
        // Walks forms, sheet groups, sheets and fields in order and returns the first match, so
        // with several checked reasons only the earliest one found is reported.
        for (FormData formData : fnoData.getFormDatas()) {
            for (SheetGroupData sheetGroup : formData.getSheetGroupDatas()) {
                for (SheetData sheet : sheetGroup.getSheetDatas()) {
                    for (FieldData fieldData : sheet.getFieldDatas()) {
                        // The data must be exactly the string "true"; "TRUE" or null do not count.
                        if (VAT_343_REASON_FIELD_NAMES.contains(fieldData.getName()) &&
                                "true".equals(fieldData.getData())) {
                            return fieldData.getName();
                        }
                    }
                    // For format version 2 and above, the break stops after the first sheet of
                    // each sheet group, so later sheets in that group are not scanned.
                    if (formData.getParentFnoData().getFormatVersion() >= FORMAT_VERSION_2) {
                        break;
                    }
                }
            }
        }
        return null;
    }
}

/*
 * Builds a plain-text report, with each line ended by CRLF, about the inactivity of a taxpayer and
 * the people linked to it. The report covers the payer itself unless it is a juridical person,
 * then its chief, the companies that chief heads or founded, then each founder and that founder's
 * companies. Each line names the subject and adds either a comma-joined list of reasons or a bare
 * "inactive" label. Reasons are built by getReasonForPerson, which checks several status fields,
 * or by getReasonForChiefOrFounder, which checks only the inactive status. If the payer name is
 * missing, the report is just the not-found message.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.search;

import com.epam.sono.business.entity.integration.vatReg.ChiefOrFounder;
import com.epam.sono.business.entity.integration.vatReg.MainPerson;
import com.epam.sono.business.entity.integration.vatReg.Person;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

public class InactivityHelper {

    /**
     * Terminates every line of the report, including the last one.
     */
    public static final String NEW_LINE = "\r\n";

    /**
     * Joins several reasons into one phrase, for example "reason A, reason B".
     */
    private static final String REASON_SEPARATOR = ", ";

    /**
     * Sections are appended in a fixed order: main person, chief, chief's companies, founders,
     * founders' companies. If the name is present but nothing applies, the result is an empty
     * string.
     */
    public static String getInactivityResponseMessage(MainPerson mainPerson) {
        StringBuilder result = new StringBuilder();
        // A null name is taken as "payer not found". Only the not-found message is returned, and
        // no related persons are examined.
        if (mainPerson.getTaxPayerName() == null) {
            result.append(CommonBundleHolder.getMessage(AppKeyHolder.NOT_FOUND));
        } else {
            // A juridical person gets no line of its own, only lines for its chief and founders.
            // getTaxPayer() must be non-null on this path.
            boolean isJuridicalPerson = TaxPayerTypeEnum.JURIDICAL_PERSON.equals(mainPerson.getTaxPayer().getType());
            // Общая информация о проверяемом Person.
            if (!isJuridicalPerson) {
                // isInactive takes precedence over isOldInactive. If neither holds, no line is
                // written. The same pattern applies to the chief and to each founder.
                if (mainPerson.isInactive()) {
                    result.append(mainPerson.toString()).append(" ").append(getReasonForPerson(mainPerson)).append(NEW_LINE);
                } else if (mainPerson.isOldInactive()) {
                    result.append(mainPerson.toString()).append(" ").append(CommonBundleHolder.getMessage(AppKeyHolder.INACTIVE)).append(NEW_LINE);
                }
            }

            // Информация о Chief проверяемого Person.
            if (mainPerson.getChief() != null) {
                if (mainPerson.getChief().isInactive()) {
                    result.append(CommonBundleHolder.getMessage(AppKeyHolder.CHIEF)).append(" ").append(mainPerson.getChief().toString()).append(" ")
                            .append(getReasonForPerson(mainPerson.getChief())).append(NEW_LINE);
                } else if (mainPerson.getChief().isOldInactive()) {
                    result.append(CommonBundleHolder.getMessage(AppKeyHolder.CHIEF)).append(" ").append(mainPerson.getChief().toString()).append(" ")
                            .append(CommonBundleHolder.getMessage(AppKeyHolder.INACTIVE)).append(NEW_LINE);
                }
                // This check is independent of the inactivity checks above. A chief without
                // IIN/BIN adds its own line naming the main person, even if the chief is otherwise
                // active.
                if (mainPerson.getChief().getTaxPayerIinBin() == null) {
                    result.append(CommonBundleHolder.getMessage(AppKeyHolder.CHIEF_FOR)).append(" ").append(mainPerson.toString()).append(" ")
                            .append(CommonBundleHolder.getMessage(AppKeyHolder.PRINT_MISSING_IIN)).append(NEW_LINE);
                }

                if (mainPerson.getChief().getChiefFor() != null) {
                    for (Person person : mainPerson.getChief().getChiefFor()) {
                        // The main person is excluded because its own status is reported above.
                        // The continue after an inactive hit means each company yields at most one
                        // line.
                        if (person.isInactive() && !person.equals(mainPerson)) {
                            result.append(CommonBundleHolder.getMessage(AppKeyHolder.CHIEF)).append(" ").append(mainPerson.getChief().toString()).append(" ").append(
                                    CommonBundleHolder.getMessage(AppKeyHolder.IS_CHIEF_FOR)).append(" ").append(person.toString()).append(" ").append(
                                    CommonBundleHolder.getMessage(AppKeyHolder.IS_INFO)).append(" ")
                                    .append(getReasonForChiefOrFounder(person)).append(NEW_LINE);
                            continue;
                        }
                        if (person.isOldInactive() && !person.equals(mainPerson)) {
                            result.append(CommonBundleHolder.getMessage(AppKeyHolder.CHIEF)).append(" ").append(mainPerson.getChief().toString()).append(" ").append(
                                    CommonBundleHolder.getMessage(AppKeyHolder.IS_CHIEF_FOR)).append(" ").append(person.toString()).append(" ").append(
                                    CommonBundleHolder.getMessage(AppKeyHolder.WHICH_IS_INACTIVE)).append(NEW_LINE);
                        }
                    }
                }
                if (mainPerson.getChief().getFounderFor() != null) {
                    for (Person person : mainPerson.getChief().getFounderFor()) {
                        // Unlike the chief-for loop, this loop does not compare against
                        // mainPerson, so the main person is listed here too if it appears in the
                        // chief's founded companies.
                        if (person.isInactive()) {
                            result.append(CommonBundleHolder.getMessage(AppKeyHolder.CHIEF)).append(" ").append(mainPerson.getChief().toString()).append(" ").append(
                                    CommonBundleHolder.getMessage(AppKeyHolder.IS_FOUNDER_FOR)).append(" ").append(person.toString()).append(" ").append(
                                    CommonBundleHolder.getMessage(AppKeyHolder.IS_INFO)).append(" ")
                                    .append(getReasonForChiefOrFounder(person)).append(NEW_LINE);
                            continue;
                        }
                        if (person.isOldInactive()) {
                            result.append(CommonBundleHolder.getMessage(AppKeyHolder.CHIEF)).append(" ").append(mainPerson.getChief().toString()).append(" ").append(
                                    CommonBundleHolder.getMessage(AppKeyHolder.IS_FOUNDER_FOR)).append(" ").append(person.toString()).append(" ").append(
                                    CommonBundleHolder.getMessage(AppKeyHolder.WHICH_IS_INACTIVE)).append(NEW_LINE);
                        }
                    }
                }
            }

            // Информация о Founder проверяемого Person.
            if (mainPerson.getFounders() != null) {
                // Each founder gets a status line, with detailed reasons or a bare inactive label,
                // followed by lines for the companies it heads or founded.
                for (ChiefOrFounder founder : mainPerson.getFounders()) {
                    if (founder.isInactive()) {
                        result.append(CommonBundleHolder.getMessage(AppKeyHolder.FOUNDER)).append(" ").append(founder.toString()).append(" ")
                                .append(getReasonForPerson(founder)).append(NEW_LINE);
                    } else if (founder.isOldInactive()) {
                        result.append(CommonBundleHolder.getMessage(AppKeyHolder.FOUNDER)).append(" ").append(founder.toString()).append(" ").append(
                                CommonBundleHolder.getMessage(AppKeyHolder.INACTIVE)).append(NEW_LINE);
                    }
                    if (founder.getChiefFor() != null) {
                        for (Person person : founder.getChiefFor()) {
                            // As with the chief, the main person is skipped here, and continue
                            // stops an inactive company from also producing a WHICH_IS_INACTIVE
                            // line.
                            if (person.isInactive() && !person.equals(mainPerson)) {
                                result.append(CommonBundleHolder.getMessage(AppKeyHolder.FOUNDER)).append(" ").append(founder.toString()).append(" ").append(
                                        CommonBundleHolder.getMessage(AppKeyHolder.IS_CHIEF_FOR)).append(" ").append(person.toString()).append(" ").append(
                                        CommonBundleHolder.getMessage(AppKeyHolder.IS_INFO)).append(" ").append(getReasonForChiefOrFounder(person)).append(NEW_LINE);
                                continue;
                            }
                            if (person.isOldInactive() && !person.equals(mainPerson)) {
                                result.append(CommonBundleHolder.getMessage(AppKeyHolder.FOUNDER)).append(" ").append(founder.toString()).append(" ").append(
                                        CommonBundleHolder.getMessage(AppKeyHolder.IS_CHIEF_FOR)).append(" ").append(person.toString()).append(" ").append(
                                        CommonBundleHolder.getMessage(AppKeyHolder.WHICH_IS_INACTIVE)).append(NEW_LINE);
                            }
                        }
                    }
                    if (founder.getFounderFor() != null) {
                        for (Person person : founder.getFounderFor()) {
                            // No mainPerson exclusion here either. An inactive company is
                            // described via getReasonForChiefOrFounder, and only otherwise is the
                            // old-inactive label checked.
                            if (person.isInactive()) {
                                result.append(CommonBundleHolder.getMessage(AppKeyHolder.FOUNDER)).append(" ").append(founder.toString()).append(" ").append(
                                        CommonBundleHolder.getMessage(AppKeyHolder.IS_FOUNDER_FOR)).append(" ").append(person.toString()).append(" ").append(
                                        CommonBundleHolder.getMessage(AppKeyHolder.IS_INFO)).append(" ").append(
                                        getReasonForChiefOrFounder(person)).append(NEW_LINE);
                                continue;
                            }
                            if (person.isOldInactive()) {
                                result.append(CommonBundleHolder.getMessage(AppKeyHolder.FOUNDER)).append(" ").append(founder.toString()).append(" ").append(
                                        CommonBundleHolder.getMessage(AppKeyHolder.IS_FOUNDER_FOR)).append(" ").append(person.toString()).append(" ").append(
                                        CommonBundleHolder.getMessage(AppKeyHolder.WHICH_IS_INACTIVE)).append(NEW_LINE);
                            }
                        }
                    }
                }
            }
        }
        return result.toString();
    }

    /**
     * Возвращает причину неактивности Person: не активен/недееспособен/пропавший без вести/мертв или нет
     * ИИН/БИН.
     *
     * @param person объект Person
     * @return причина
     */
    private static String getReasonForPerson(Person person) {
        // Every matching check appends one phrase, in the order inactive, capability, missing,
        // dead, then missing IIN/BIN. For example, an INACTIVE status plus a null IIN/BIN gives
        // "<inactive text>, <missing IIN text>". If nothing matches, the result is empty and the
        // caller's line ends with a trailing space.
        StringBuilder reason = new StringBuilder();

        // 1. Person не активен.
        if (person.getInactiveStatus() != null && person.getInactiveStatus().equals(Person.INACTIVE)) {
            addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.PRINT_INACTIVE));
        }

        // 2. Person не дееспособен.
        if (person.getCapableStatus() != null) {
            // 2.1. Недееспособен.
            if (person.getCapableStatus().equals(Person.CAPABLE_INCAPABLE)) {
                addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.PRINT_CAPABLE_INCAPABLE));
            }
            // 2.2. Осуждён.
            if (person.getCapableStatus().equals(Person.CAPABLE_CONVICTED)) {
                addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.PRINT_CAPABLE_CONVICTED));
            }
            // 2.3. Ограниченно дееспособен.
            if (person.getCapableStatus().equals(Person.CAPABLE_LIMITED_COMPETENT)) {
                addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.PRINT_CAPABLE_LIMITED_COMPETENT));
            }
        }

        // 3. Person пропавший без вести.
        if (person.getMissingStatus() != null) {
            // 3.1. Безвестно отсутствующий.
            if (person.getMissingStatus().equals(Person.MISSING_UNACCOUNTED)) {
                addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.PRINT_MISSING_UNACCOUNTED));
            }
            // 3.2. В розыске.
            if (person.getMissingStatus().equals(Person.MISSING_WANTED)) {
                addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.PRINT_MISSING_WANTED));
            }
        }

        // 4. Person мертв.
        if (person.getDeadStatus() != null) {
            // 4.1 Факт смерти - умер.
            if (person.getDeadStatus().equals(Person.DEAD_DEATH)) {
                addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.PRINT_DEAD_DEATH));
            }
            // 4.2. Объявление умершим.
            if (person.getDeadStatus().equals(Person.DEAD_DECLARATION)) {
                addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.PRINT_DEAD_DECLARATION));
            }
        }

        // The missing IIN/BIN reason is always added last, after the status-based reasons.
        if (person.getTaxPayerIinBin() == null) {
            addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.PRINT_MISSING_IIN));
        }

        return reason.toString();
    }

    private static String getReasonForChiefOrFounder(Person person) {
        // Only the inactive status is checked. A company that isInactive() without the INACTIVE
        // status value therefore gets an empty reason after the IS_INFO label.
        StringBuilder reason = new StringBuilder();

        if (person.getInactiveStatus() != null && person.getInactiveStatus().equals(Person.INACTIVE)) {
            addInactiveReasonInString(reason, CommonBundleHolder.getMessage(AppKeyHolder.PRINT_IS_INACTIVE));
        }
        return reason.toString();
    }

    private static void addInactiveReasonInString(StringBuilder reason, String line) {
        // The separator is added only once the builder already has text. For example, adding "A"
        // then "B" gives "A, B" with no leading comma.
        if (!StringUtil.isEmptyString(reason.toString())) {
            reason.append(REASON_SEPARATOR).append(line);
        } else {
            reason.append(line);
        }
    }
}

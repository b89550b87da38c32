/*
 * Holds constants for the TS module and a cache of guide and registry data tied to the current
 * account. The caching lookups check constantsMap first; on a miss they load from
 * GuidesDelegateImpl or RegistryDelegateImpl, store the result and return it. The SPOZ list
 * methods always reload and only store. The single instance, created on the first getInstance
 * call, keeps the account captured at creation, and cached localized maps keep the language that
 * was in effect when they were built.
 */
package com.epam.sono.desktop2.modules.ts.common;

import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.OKSM;
import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TSConstantsHelper {

    public static final String TS_SETTINGS_ROOT_KEY = "sono_client_ni__ts_settings";
    public static final String ROOT_NK_CODE = "0101";

    public static final int REG_NUM_LENGTH = 18;

    public static final int INDENT_FOR_COMBINED_CONTROLS = 5;

    public static final String FILTER_PARAMETER_NAME_REQUEST_ID = "FP_REQUEST_ID";
    public static final String FILTER_PARAMETER_NAME_REG_NUMBER = "FP_REG_NUMBER";
    public static final String FILTER_PARAMETER_NAME_MARK_NUM = "FP_MARK_NUM";
    public static final String FILTER_PARAMETER_NAME_MARK_DATE = "FP_MARK_DATE";

    public static final String SPOZ_REASON_SPLITTER = "$@$";

    /**
     * Fixed-size lists from Arrays.asList, so adding or removing elements throws
     * UnsupportedOperationException.
     */
    public static final List<String> DELETION_SPOZ_CODES = Arrays.asList("10", "11");
    public static final List<String> DELETION_SPOZ_CODES_0101 = Arrays.asList("10", "11", "12");

    /**
     * Accepts an optional minus sign and 1 to 16 integer digits, then either an optional trailing
     * dot or a dot with 1 or 2 fraction digits. For example, "-123.45" and "7." match, while
     * "1.234" does not.
     */
    public static Validator MONEY_VALIDATOR =
            ValidatorFactory.getInstance().getPatternValidator("(\\-?\\d{1,16}+\\.?)|(\\-?\\d{1,16}+\\.\\d{1,2}+)", false);

    private static TSConstantsHelper ourInstance;

    /**
     * Cache keyed by TSConstantName. Values are lists or maps that are cast back to their type on
     * read, so each key must always store the same type.
     */
    private Map<TSConstantName, Object> constantsMap = new HashMap<TSConstantName, Object>();

    /**
     * Read once when the instance is created; later calls use this account, not a fresh one from
     * SecurityContext.
     */
    private AccountLite currentAccount = SecurityContext.getInstance().getCurrentAccount();

    private enum TSConstantName {
        OKSM_LIST,
        OKSM_MAP,

        CURRENT_TAX_DEPARTAMENT_MAP,

        SPOZ_LIST_ALL,
        SPOZ_LIST_ACTIVE
    }


    private TSConstantsHelper() {
    }

    public static TSConstantsHelper getInstance() {
        if (ourInstance == null) {
            ourInstance = new TSConstantsHelper();
        }

        return ourInstance;
    }

    public String getDepartmentCode() {
        return currentAccount.getTaxDepartment().getDepartmentCode();
    }

    public String getCurrentUserFullName() {
        return currentAccount.getFullname();
    }

    public AccountLite getCurrentAccount() {
        return currentAccount;
    }

    /**
     * Reloads the active SPOZ records on every call and copies them into a new ArrayList. That
     * same list is stored under SPOZ_LIST_ACTIVE and returned, so changes made by the caller
     * appear in the stored value, which this class never reads back.
     */
    public List<SPOZ> getActiveSpozList() {
        List<SPOZ> records = new GuidesDelegateImpl().getActiveGuideRecords(false, SPOZ.class);
        List<SPOZ> res = new ArrayList<SPOZ>();
        res.addAll(records);
        addConstant(TSConstantName.SPOZ_LIST_ACTIVE, res);
        return res;
    }


    /**
     * Works like getActiveSpozList but over all records, active or not. getSPOZById and
     * getSpozByCode call it, so each lookup fetches the whole guide again.
     */
    public List<SPOZ> getAllSpozList() {
        List<SPOZ> records = new GuidesDelegateImpl().getGuideRecords(SPOZ.class);
        List<SPOZ> res = new ArrayList<SPOZ>();
        res.addAll(records);
        addConstant(TSConstantName.SPOZ_LIST_ALL, res);
        return res;
    }

    /**
     * Loaded once and then served from the cache. Each guide record is cast to OKSM, so the guide
     * must hold only OKSM records.
     */
    public List<OKSM> getAllCountryList() {
        if (!checkConstantExistence(TSConstantName.OKSM_LIST)) {
            List<OKSM> resultList = new ArrayList<OKSM>();
            List<? extends Guide> guideList = new GuidesDelegateImpl().getGuideRecords(OKSM.class);
            for (Object object : guideList) {
                resultList.add((OKSM) object);
            }

            addConstant(TSConstantName.OKSM_LIST, resultList);

            return resultList;
        } else {
            return (List<OKSM>) getConstant(TSConstantName.OKSM_LIST);
        }
    }

    /**
     * Built from getAllCountryList, mapping getNCode to the Kazakh or Russian name according to
     * the default locale at build time. A duplicate code keeps the last name.
     */
    public Map<String, String> getAllCountryMap() {
        if (!checkConstantExistence(TSConstantName.OKSM_MAP)) {
            Map<String, String> resultMap = new HashMap<String, String>();
            for (OKSM oksm : getAllCountryList()) {
                final String countryName = LocaleUtil.defaultLocaleIsKazakh() ? oksm.getNameKaz() : oksm.getNameRus();
                resultMap.put(oksm.getNCode(), countryName);
            }

            constantsMap.put(TSConstantName.OKSM_MAP, resultMap);

            return resultMap;
        } else {
            return (Map<String, String>) getConstant(TSConstantName.OKSM_MAP);
        }
    }


    /**
     * Keys are the department codes in the hierarchy found for the current account's department,
     * and names are chosen by locale as for countries. The null second argument is passed to the
     * registry delegate as it is.
     */
    public Map<String, String> getCurrentTaxDepartmentMap() {
        if (!checkConstantExistence(TSConstantName.CURRENT_TAX_DEPARTAMENT_MAP)) {
            final List<TaxDepartment> listTaxes = new RegistryDelegateImpl().findTaxDepartmentHierarchy(currentAccount.getTaxDepartment().getDepartmentCode(), null);
            Map<String, String> taxes = new HashMap<String, String>();
            for (TaxDepartment tax : listTaxes) {
                taxes.put(tax.getDepartmentCode(), LocaleUtil.defaultLocaleIsKazakh() ? tax.getDepartmentOfficalName() : tax.getDepartmentRusName());
            }

            addConstant(TSConstantName.CURRENT_TAX_DEPARTAMENT_MAP, taxes);

            return taxes;
        } else {
            return (Map<String, String>) getConstant(TSConstantName.CURRENT_TAX_DEPARTAMENT_MAP);
        }
    }


    public String getLocalizedReasonName(SPOZ reason) {
        return getLocalizedReasonName(reason, false);
    }


    /**
     * A null reason gives an empty string, not null. Otherwise the full or short name is returned
     * in Kazakh or Russian according to the default locale.
     */
    public String getLocalizedReasonName(SPOZ reason, boolean useShortName) {
        if (reason != null) {
            if (useShortName) {
                return LocaleUtil.defaultLocaleIsKazakh() ? reason.getShortNameKaz() : reason.getShortNameRus();
            } else {
                return LocaleUtil.defaultLocaleIsKazakh() ? reason.getNameKaz() : reason.getNameRus();
            }
        } else {
            return "";
        }
    }

    /**
     * Compares with spoz.getId().equals(id), so a null id matches nothing. Returns null when no
     * record matches.
     */
    public SPOZ getSPOZById(Long id) {
        for (SPOZ spoz : getAllSpozList()) {
            if (spoz.getId().equals(id)) {
                return spoz;
            }
        }
        return null;
    }

    /**
     * Сименно поиск по спец. коду. Дейтсвующий или нет, неважно
     */
    public SPOZ getSpozByCode(final String spozCode) {
        // Uses the same reload-and-scan as getSPOZById but matches on getCode. The first record
        // with an equal code wins, and null is returned when none matches.
        for (final SPOZ spoz : getAllSpozList()) {
            if (spoz.getCode().equals(spozCode)) {
                return spoz;
            }
        }
        return null;
    }

    private void addConstant(TSConstantName tsConstantName, Object value) {
        constantsMap.put(tsConstantName, value);
    }

    private boolean checkConstantExistence(TSConstantName tsConstantName) {
        return constantsMap.containsKey(tsConstantName);
    }

    private Object getConstant(TSConstantName tsConstantName) {
        return constantsMap.get(tsConstantName);
    }

}

/*
 * Builds country lists and maps for GUI choosers, filled in a fixed order by the constructor.
 * First, every GuiTaxUnionCountryEnum value goes into the full collections, and every value except
 * COUNTRY_KZ also goes into the without-KZ ones. Next come all OKSM records from the guides
 * delegate, then a one-entry map for COUNTRY_KZ alone. The getters return the internal collections
 * themselves, so a caller that modifies one changes what every other caller of that helper
 * instance sees.
 */
package com.epam.sono.desktop2.modules.ts.journals.requests.common;

import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.OKSM;
import com.epam.sono.desktop2.modules.ts.guicommon.GuiTaxUnionCountryEnum;
import com.epam.soto.persistence.entity.data.TaxUnionCountry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSTaxUnionCountryHelper {

    private GuidesDelegate guidesDelegate = new GuidesDelegateImpl();


    /**
     * Enum values in declaration order.
     */
    private List<GuiTaxUnionCountryEnum> taxUnionCountryList = new ArrayList<>();
    //keys are code_str, values are GuiTaxUnionCountryEnum's toString() values
    private Map<String, String>  taxUnionCountryValuesMap = new HashMap<>();
    /**
     * Parallel to taxUnionCountryList: each entry is the toFullString() of the enum at the same
     * position.
     */
    private List<String> taxUnionCountryValuesList = new ArrayList<>();


    /**
     * The same three forms with COUNTRY_KZ left out; order still follows the enum.
     */
    private List<GuiTaxUnionCountryEnum> taxUnionCountryWithoutKZList = new ArrayList<>();
    private Map<String, String>  taxUnionCountryWithoutKZValuesMap = new HashMap<>();
    /**
     * Holds exactly one entry: COUNTRY_KZ's code string mapped to its toString().
     */
    private Map<String, String>  taxUnionCountryKZValueMap = new HashMap<>();
    private List<String> taxUnionCountryWithoutKZValueList = new ArrayList<>();

    /**
     * Every OKSM guide record, in the order the delegate returns them, loaded once per helper
     * instance.
     */
    private List<OKSM> allCountryList = new ArrayList<>();


    public TSTaxUnionCountryHelper() {
        initTSCountryList();
        initAllCountryList();
        initKzOnly();
    }

    /**
     * Codes are map keys. If two enum values shared a code string, the later one would overwrite
     * the earlier in the maps, while both would stay in the lists.
     */
    private void initTSCountryList() {
        taxUnionCountryList.addAll(Arrays.asList(GuiTaxUnionCountryEnum.values()));
        for(GuiTaxUnionCountryEnum guiTaxUnionCountryEnum : taxUnionCountryList) {
            String  code = guiTaxUnionCountryEnum.getTaxUnionCountry().getCodeStr();
            String name = String.valueOf(guiTaxUnionCountryEnum);
            taxUnionCountryValuesMap.put(code,name);
            taxUnionCountryValuesList.add(guiTaxUnionCountryEnum.toFullString());
            // equals on an enum is identity, so only the COUNTRY_KZ constant itself is skipped.
            if(!guiTaxUnionCountryEnum.equals(GuiTaxUnionCountryEnum.COUNTRY_KZ)) {
                code = guiTaxUnionCountryEnum.getTaxUnionCountry().getCodeStr();
                name = String.valueOf(guiTaxUnionCountryEnum);
                taxUnionCountryWithoutKZList.add(guiTaxUnionCountryEnum);
                taxUnionCountryWithoutKZValuesMap.put(code,name);
                taxUnionCountryWithoutKZValueList.add(guiTaxUnionCountryEnum.toFullString());
            }
        }
    }
    private void initAllCountryList() {
        List<? extends Guide> guideList = guidesDelegate.getGuideRecords(OKSM.class);
        // Each record is cast to OKSM; a record of another type would throw ClassCastException and
        // abort construction.
        for (Object object : guideList) {
            OKSM oksm = (OKSM) object;
            allCountryList.add(oksm);
        }
    }

    private void initKzOnly() {
        taxUnionCountryKZValueMap.put(TaxUnionCountry.COUNTRY_KZ.getCodeStr(), GuiTaxUnionCountryEnum.COUNTRY_KZ.toString());
    }

    public List<GuiTaxUnionCountryEnum> getTaxUnionCountryWithoutKZList() {
        return taxUnionCountryWithoutKZList;
    }

    public Map<String, String> getTaxUnionCountryWithoutKZValuesMap() {
        return taxUnionCountryWithoutKZValuesMap;
    }

    public Map<String, String> getTaxUnionKZValueMap() {
        return taxUnionCountryKZValueMap;
    }
    public List<String> getTaxUnionCountryWithoutKZValueList() {
        return taxUnionCountryWithoutKZValueList;
    }

    public List<GuiTaxUnionCountryEnum> getTaxUnionCountryList() {
        return taxUnionCountryList;
    }

    public Map<String, String> getTaxUnionCountryValuesMap() {
        return taxUnionCountryValuesMap;
    }

    public List<String> getTaxUnionCountryValuesList() {
        return taxUnionCountryValuesList;
    }

    public List<OKSM> getAllCountryList() {
        return allCountryList;
    }
}

/*
 * Builds lists of SPOZInfo items from the active or full SPOZ lists in TSConstantsHelper, naming
 * each reason with its localized full or short name. The WithAllElement variant puts an item with
 * a null reason and the ALL label first. For incoming declarations the full list drops the reason
 * with code "11". The no-argument overloads use full names and no filtering.
 */
package com.epam.sono.desktop2.modules.ts2.recall.register;

import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.util.ArrayList;
import java.util.List;

public class SPOZInfoHelper {
    /**
     * Taken once when the helper is created and used by every list method.
     */
    private TSConstantsHelper tsConstantsHelper = TSConstantsHelper.getInstance();
    private static final String SPOZ_CODE_11 = "11";

    public List<SPOZInfo> getAllSpozInfoListWithAllElement(boolean useShortName,
                                                           boolean isIncomingDeclaration) {
        List<SPOZInfo> res = new ArrayList<SPOZInfo>();
        // This item's reason is null, so code reading the reason from a selected item has to
        // handle null.
        res.add(new SPOZInfo(null, GuiBundleHolder.getMessage(TSKeyHolder.ALL)));
        res.addAll(getAllSPOZInfoList(useShortName, isIncomingDeclaration));
        return res;
    }

    public List<SPOZInfo> getAllSpozInfoListWithAllElement() {
        return getAllSpozInfoListWithAllElement(false, false);
    }

    public List<SPOZInfo> getActiveSpozInfoList(boolean useShortName) {
        // Returns a new list each call, so callers may change it without touching other results.
        List<SPOZInfo> res = new ArrayList<SPOZInfo>();
        res.addAll(getActiveSPOZInfoList(useShortName));
        return res;
    }

    public List<SPOZInfo> getActiveSpozInfoList() {
        return getActiveSpozInfoList(false);
    }

    public List<SPOZInfo> getActiveSPOZInfoList(boolean useShortName) {
        List<SPOZInfo> res = new ArrayList<SPOZInfo>();
        for (SPOZ reason : tsConstantsHelper.getActiveSpozList()) {
            String name = tsConstantsHelper.getLocalizedReasonName(reason, useShortName);
            res.add(new SPOZInfo(reason, name));
        }
        return res;
    }

    public List<SPOZInfo> getAllSPOZInfoList(boolean useShortName, boolean isIncomingDeclaration) {
        List<SPOZInfo> res = new ArrayList<SPOZInfo>();
        for (SPOZ reason : tsConstantsHelper.getAllSpozList()) {
            String name = tsConstantsHelper.getLocalizedReasonName(reason, useShortName);
            if (isIncomingDeclaration) {
                // Example: codes 10, 11 and 12 with isIncomingDeclaration true give items for 10
                // and 12 only; a reason with a null code would throw here.
                if (!reason.getCode().equals(SPOZ_CODE_11)) {
                    res.add(new SPOZInfo(reason, name));
                }
            } else {
               res.add(new SPOZInfo(reason, name));
            }
        }
        return res;
    }

    public List<SPOZInfo> getAllSPOZInfoList() {
        return getAllSPOZInfoList(false, false);
    }
}

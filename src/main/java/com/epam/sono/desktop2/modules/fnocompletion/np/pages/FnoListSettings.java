/*
 * Loads FNO descriptions through the delegate and turns them into a group-to-entries map for tree
 * display, and stores the user's chosen codes. getFnoList covers every form.
 * getFnoListUserSettings limits the list to the codes saved in the current user setting and falls
 * back to the full list when none are saved. Both go through getTreeStructure. That method skips
 * application codes, groups the rest by their first character, picks a localized name and merges
 * entries that differ only in whitespace or case. The versions of each merged entry are collected
 * in versionMap, which lives as long as the object and is added to on every build.
 */
package com.epam.sono.desktop2.modules.fnocompletion.np.pages;

import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.UserManagementDelegateImpl;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.reference.UserFnoCode;
import com.epam.sono.business.entity.security.setting.UserSetting;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FnoListSettings {

    /**
     * Key is the "code description" text shown in the tree; value holds every version seen for
     * that text.
     */
    private Map<String, List<Integer>> versionMap = new HashMap<>();
    /**
     * Passed to both delegate queries to choose whether all versions are fetched.
     */
    private boolean allVersionsFlag = false;

    public HashMap<String, List<String>> getFnoList() {
        List<FNODescription> fnoDescriptions = new FnoDOMDelegateImpl()
            .findFNODescriptionsOfVersions(allVersionsFlag);
        return getTreeStructure(fnoDescriptions);
    }

    public Map<String, List<Integer>> getVersionMap() {
        return versionMap;
    }

    public void setAllVersionsFlag(Boolean allVersions) {
        allVersionsFlag = allVersions;
    }

    public HashMap<String, List<String>> getFnoListUserSettings() {
        List<String> fnoCodes = BeanUtils.getListByFieldName(
            NPSecurityContext.getInstance().getCurrentSetting().getUserFnoCodes(),
            "code", null);

        // No saved codes means no filter, so the full list is returned.
        if (fnoCodes.size() == 0) {
            return getFnoList();
        } else {
            List<FNODescription> fnoDescriptions = new FnoDOMDelegateImpl()
                .findFNODescriptionsByCodesVer(fnoCodes, allVersionsFlag);
            return getTreeStructure(fnoDescriptions);
        }

    }

    public void saveUserSettings(List<String> settings) {
        UserSetting userSetting = NPSecurityContext.getInstance().getCurrentSetting();
        // Replaces the whole code set on the current setting before the delegate saves it.
        userSetting.setUserFnoCodes(createUserFnoCodes(settings));
        new UserManagementDelegateImpl().saveUserSetting(userSetting);
    }

    private String getGroupName(String code) {
        // Group is the first character followed by "00". For example, "210.00" gives "200". The
        // code must be non-empty, or charAt throws.
        return code.charAt(0) + "00";
    }

    private HashMap<String, List<String>> getTreeStructure(List<FNODescription> fnoDescriptions) {
        HashMap<String, List<String>> treeStructure = new HashMap<>();

        for (FNODescription d : fnoDescriptions) {
            String code = d.getCode();
            if (PleaUtil.isApplicationsCode(code)) {
                continue;
            }

            String fnoGroupName = getGroupName(code);
            // Creates the group's list the first time a code in that group appears.
            if (!treeStructure.containsKey(fnoGroupName)) {
                treeStructure.put(fnoGroupName, new ArrayList<String>());
            }
            String description;

            // Uses the Kazakh name under a Kazakh locale and the Russian name otherwise; a blank
            // name falls back to the generic description.
            if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
                description = d.getFnoNameKaz();
            } else {
                description = d.getFnoNameRus();
            }

            if (StringUtil.isEmptyStringTrim(description)) {
                description = d.getDescription();
            }
            String fullDescription = code + " " + description;
            List<String> fullDescriptions = checkDescription(fullDescription,
                treeStructure.get(fnoGroupName), d.getVersion());
            // Null means an existing entry already shows a newer version, so the group keeps its
            // list as it is.
            if (fullDescriptions != null) {
                treeStructure.put(fnoGroupName, fullDescriptions);
            }
        }
        return treeStructure;
    }

    // Keeps one entry per description (ignoring whitespace and case), showing the text of the newest version
    // and collecting all versions of it in versionMap.
    private List<String> checkDescription(String description, List<String> descriptions, Integer newVersion) {

        // Matching ignores whitespace and case, so "200.00 Form A" and "200.00 form  a" count as
        // one entry.
        String fmtDescription = description.replaceAll("\\s", "");
        for (String descr : descriptions) {
            if (fmtDescription.compareToIgnoreCase(descr.replaceAll("\\s", "")) == 0) {
                boolean maxVersion = true;

                // The new version counts as newest unless some recorded version is strictly
                // greater, so an equal version also replaces the text.
                for (Integer version : versionMap.get(descr)) {
                    if (newVersion < version) {
                        maxVersion = false;
                        break;
                    }
                }
                // Recorded before the decision, so older versions still appear in the list.
                versionMap.get(descr).add(newVersion);

                if (maxVersion) {
                    // Moves the collected versions to the new text. For example, with "200.00 Form
                    // A" holding [3], version 5 of "200.00 form a" moves [3, 5] to the new key.
                    // Version 2 instead leaves [3, 2] under the old key and returns null.
                    versionMap.put(description, versionMap.remove(descr));
                    // The new text goes to the end of the group list and the old text is removed,
                    // so the entry changes position.
                    descriptions.add(description);
                    descriptions.remove(descr);
                    return descriptions;
                } else {
                    return null;
                }

            }
        }
        // First sighting of this text: it starts a one-element version list and becomes a new
        // entry.
        versionMap.put(description, new ArrayList<Integer>());
        versionMap.get(description).add(newVersion);
        descriptions.add(description);
        return descriptions;
    }

    private List<UserFnoCode> createUserFnoCodes(List<String> codes) {
        List<UserFnoCode> userCodes = new ArrayList<>();
        // Every created code carries the id of the current setting.
        Long settingId = NPSecurityContext.getInstance().getCurrentSetting().getId();
        for (String code : codes) {
            UserFnoCode userCode = new UserFnoCode();
            userCode.setUserSettingId(settingId);
            userCode.setCode(code);
            userCodes.add(userCode);
        }
        return userCodes;
    }
}

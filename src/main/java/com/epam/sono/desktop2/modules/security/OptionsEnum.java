/*
 * Each constant ties a radio group name and an action string to short and detailed display texts,
 * plus a flag for preselection, and exposes them through the RadioOption getters; the key store
 * editor screen hands CHANGE_PASSWORD and CREATE_NEW_KEY to WizardUtils to build its radio buttons
 * and to test which one is selected.
 */
package com.epam.sono.desktop2.modules.security;

import com.epam.sono.desktop2.GuiBundleHolder;

/**
 * Radio choices for the security wizard. Options sharing a group name form one choice. Defaults:
 * the file source, RSA, the password change and work with a key store; the load-certificates
 * group has none.
 */
public enum OptionsEnum implements RadioOption {
    
    KEY_STORE_FROM_FILE("keyStoreSource", "fromFile", GuiBundleHolder.getMessage(SecurityKeyHolder.OPTIONSENUM_KEY_STORE_FROM_FILE),
            "", true),
    KEY_STORE_FROM_PROFILE("keyStoreSource", "fromProfile", GuiBundleHolder.getMessage(SecurityKeyHolder.OPTIONSENUM_KEY_STORE_FROM_PROFILE), ""),

    /**
     * The short text here is the literal "RSA", and the localized message is the detailed text.
     */
    NEW_RSA_KEY("newKeyType", "rsa", "RSA", GuiBundleHolder.getMessage(SecurityKeyHolder.OPTIONSENUM_NEW_RSA_KEY), true),
    /**
     * No default flag here, so RSA stays the preselected choice in the newKeyType group.
     */
    NEW_GOST_KEY("newKeyType", "gost", GuiBundleHolder.getMessage(SecurityKeyHolder.OPTIONSENUM_NEW_GOST_KEY_SHORTDESCRIPTION), 
            GuiBundleHolder.getMessage(SecurityKeyHolder.OPTIONSENUM_NEW_GOST_KEY_DETAILEDDESCIPTION)),

    /**
     * KeyStoreEditorScreen checks only these two keyStoreAction options in getNextScreen and
     * processNext, so a third option in this group, if selected, would make both throw
     * IllegalStateException.
     */
    CHANGE_PASSWORD("keyStoreAction", "changePassword", GuiBundleHolder.getMessage(
            SecurityKeyHolder.OPTIONSENUM_CHANGE_PASSWORD), "", true),
    CREATE_NEW_KEY("keyStoreAction", "createNewKey", GuiBundleHolder.getMessage(SecurityKeyHolder.OPTIONSENUM_CREATE_NEW_KEY), ""),
    LOAD_CERTS_FROM_FILES("loadCertsMode", "loadFromFiles", GuiBundleHolder.getMessage(
            SecurityKeyHolder.OPTIONSENUM_LOAD_CERTS_FROM_FILES_SHORTDESCRIPTION),
            GuiBundleHolder.getMessage(SecurityKeyHolder.OPTIONSENUM_LOAD_CERTS_FROM_FILES_DETAILEDDESCRIPTION)),
    LOAD_CERTS_FROM_LDAP("loadCertsMode", "loadFromLdap", GuiBundleHolder.getMessage(
            SecurityKeyHolder.OPTIONSENUM_LOAD_CERTS_FROM_LDAP_SHORTDESCRIPTION),
            GuiBundleHolder.getMessage(SecurityKeyHolder.OPTIONSENUM_LOAD_CERTS_FROM_LDAP_DETAILEDDESCRIPTION)),
    WORK_WITH_KEY_STORE("keyManagementAction", "workWithKeyStore", GuiBundleHolder.getMessage(
            SecurityKeyHolder.OPTIONSENUM_WORK_WITH_KEY_STORE), "", true),
    IMPORT_KEY("keyManagementAction", "importKey", GuiBundleHolder.getMessage(SecurityKeyHolder.OPTIONSENUM_IMPORT_KEY), ""), ;
    /**
     * The fields are assigned only in the constructors and never changed afterward, so each
     * constant's values are fixed once the enum loads.
     */
    private String groupName;
    private String action;
    private String shortDescription;
    private String detailedDescription;
    private boolean selectedByDefault;

    /**
     * Options built with this constructor are not selected by default.
     */
    private OptionsEnum(String groupName, String action, String shortDescription, String detailedDescription) {
        this.groupName = groupName;
        this.action = action;
        this.shortDescription = shortDescription;
        this.detailedDescription = detailedDescription;
    }

    /**
     * Delegates to the four-argument constructor first so the shared assignments live in one
     * place, then sets only the flag.
     */
    OptionsEnum(String groupName, String action, String shortDescription, String detailedDescription, boolean selectedByDefault) {
        this(groupName, action, shortDescription, detailedDescription);
        this.selectedByDefault = selectedByDefault;
    }

    /**
     * Returns the second constructor argument, e.g. "createNewKey" for CREATE_NEW_KEY, alongside
     * its group name "keyStoreAction".
     */
    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getDetailedDescription() {
        return detailedDescription;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public boolean selectedByDefault() {
        return selectedByDefault;
    }
}

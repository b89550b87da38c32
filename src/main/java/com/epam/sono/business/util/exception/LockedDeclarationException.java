/*
 * Business exception whose message comes from a resource key alone, with no modifiers, while the
 * account id, two user names and register number travel as separate fields that callers read
 * through the getters.
 */
package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * This exception indicates that the declaration is locked in long transaction
 */
public class LockedDeclarationException extends BusinessException {

    private static final long serialVersionUID = -3760788984759012566L;
    private Long accountId;
    private String firstUserName;
    private String lastUserName;
    private String registerNumber;

    /**
     * Leaves the key and every field null.
     */
    public LockedDeclarationException() {
    }

    /**
     * The extra values do not fill the message's placeholders.
     */
    public LockedDeclarationException(ResourceKeyHolder key, Long accountId, String firstUserName, String lastUserName, String registerNumber) {
        super(key);
        this.accountId = accountId;
        this.firstUserName = firstUserName;
        this.lastUserName = lastUserName;
        this.registerNumber = registerNumber;
    }

    public Long getAccountId() {
        return accountId;
    }

    public String getFirstUserName() {
        return firstUserName;
    }

    public String getLastUserName() {
        return lastUserName;
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

}

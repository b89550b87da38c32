/*
 * Builds accounts that differ only in IP address and comments, and pins Account equality to them:
 * null and empty strings count as equal, while a non-empty value in either field makes the
 * accounts differ.
 */
package com.epam.sono.business.entity.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** NI's user edit sends an account only when Account.equals tells it from the one opened. */
public class AccountTest {

    /**
     * Every other field is fixed here, so two accounts from this helper can differ only in the two
     * arguments.
     */
    private static Account account(String ipAddress, String comments) {
        Account account = new Account();
        account.setId(43L);
        account.setTaxDepartmentId(1L);
        account.setLogin("ivanov");
        account.setLastName("Иванов");
        account.setFirstName("Иван");
        account.setSecondName("");
        account.setBlocked(false);
        account.setEmail("ivanov@agency-three.example");
        account.setIpAddress(ipAddress);
        account.setComments(comments);
        return account;
    }

    @Test
    public void anEditOfOnlyTheIpAddressOrTheCommentIsAChange() {
        Account opened = account(null, null);
        // The opened account holds nulls and the edited one holds empty strings, yet they must
        // still be equal.
        assertEquals(opened, account("", ""));
        assertNotEquals(opened, account("127.0.0.1", ""));
        assertNotEquals(opened, account("", "Кабинет 12"));
    }
}

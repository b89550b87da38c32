/*
 * Maps a legacy user record onto an AccountLite, reusing an account already stored under the same
 * login and source type when one exists. process resolves the source type and tax organization,
 * looks up the previous account with getPreviousAccount, and then either creates a new account or
 * refills a blocked one through fillAccount.
 */
package com.epam.sono.business.server.impl.migration.process;

import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.migration.process.MigrationUserService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.util.security.DigestUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.migration.entity.users.UserCommon;

import java.security.NoSuchAlgorithmException;

import javax.persistence.NoResultException;

public class MigrationUserServiceImpl extends AbstractService implements MigrationUserService {

    private static final Logger LOGGER = Logger.getLogger(MigrationUserServiceImpl.class);

    /** {@inheritDoc} */
    @Override
    public AccountLite process(UserCommon sourceUser, String sourceCode) {
        AccountLite userAccount = null;
        LOGGER.debug("    Processing user...");
        // The source type must be found, since its ID is used both in the lookup and on new
        // accounts.
        TabSourceType source = getService(TabService.class).findSourceByCode(sourceCode);

        // ================= User info ==================================================================================
        LOGGER.debug("      User name : {}", sourceUser.getUserCode());

        TaxOrg taxOrg = getService(GuidesService.class).getTaxOrgByCodeNK(sourceUser.getTaxCode());

        // When the tax code matches no tax org, no account is looked up or created and null is
        // returned.
        if (taxOrg != null) {
            LOGGER.debug("      User department : {}", taxOrg.getDepartmentCode());

            userAccount = getPreviousAccount(sourceUser, source);

            // A new account gets its source type and login only at creation; these two values are
            // the keys getPreviousAccount searches by.
            if (userAccount == null) {
                userAccount = new AccountLite();
                userAccount.setSourceTypeId(source.getId());
                userAccount.setLogin(sourceUser.getUserCode());

                fillAccount(userAccount, sourceUser, taxOrg);
            } else {
                // A blocked account is refilled only if the incoming user is not flagged deleted,
                // and fillAccount unblocks it; an unblocked account is returned unchanged.
                if (userAccount.getBlocked()) {
                    if (!sourceUser.getDeleteFlag()) {
                        LOGGER.debug("      New user is most recent than previously saved");
                        fillAccount(userAccount, sourceUser, taxOrg);
                    } else {
                        LOGGER.debug("      Users are the same -> Skip user");
                    }
                } else {
                    // This user is already saved and is in actual state
                    LOGGER.debug("      Previously saved user is in actual state");
                }
            }
        } else {
            LOGGER.debug("      Unknown user department. Code : {}", sourceUser.getTaxCode());
        }
        // ================= User info ==================================================================================
        LOGGER.debug("    Processing user... OK");

        return userAccount;
    }

    private void fillAccount(AccountLite userAccount, UserCommon sourceUser, TaxOrg taxOrg) {
        // The source user name is stored as the account's last name.
        userAccount.setLastName(sourceUser.getUserName());
        try {
            // The password is stored as its MD5 digest; if MD5 is not available it falls back to
            // the plain password.
            userAccount.setPassword(DigestUtil.digest(sourceUser.getUserPassword(), "MD5"));
        } catch (NoSuchAlgorithmException e) {
            LOGGER.debug("      Unknown digest algorithm -> Save password as is");
            userAccount.setPassword(sourceUser.getUserPassword());
        }
        userAccount.setTaxDepartmentId(taxOrg.getId());
        userAccount.setEmail(sourceUser.getUserEmail());
        userAccount.setAccountNatId(sourceUser.getId());
        // Every filled account ends up unblocked but marked inactive, whether it is new or
        // refilled.
        userAccount.setBlocked(Boolean.FALSE);
        userAccount.setInactiveFlag(Boolean.TRUE);
    }

    /**
     * Finds the account through the named query findAccountByLogin using the login and source type
     * ID; only the no-result case becomes null, and other query exceptions propagate.
     */
    private AccountLite getPreviousAccount(UserCommon sourceUser, TabSourceType sourceType) {
        AccountLite previousAccount;
        try {
            previousAccount = (AccountLite) getEntityManager()
                .createNamedQuery("findAccountByLogin")
                .setParameter("login", sourceUser.getUserCode())
                .setParameter("sourceTypeId", sourceType.getId())
                .getSingleResult();
        } catch (NoResultException e) {
            previousAccount = null;
        }

        return previousAccount;
    }

}

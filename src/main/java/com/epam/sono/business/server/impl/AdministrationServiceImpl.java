/*
 * Administers accounts, roles, function assignments, special-category-form functions, trading days
 * and an audit view built from Hibernate Envers history, and checks login attempts. Account and
 * role changes follow a common order: assert a function-code permission, refuse system accounts or
 * roles, confirm through a hierarchical tax-organisation query that the target account lies in the
 * current user's subtree, then change the entity and send an e-mail notice. Data is read through
 * JPA named queries, Hibernate Criteria and a few native queries. Projected rows become objects
 * through index-based transformers, whose indices must follow the projection order. Each password
 * this class sets is first passed through AdministrationUtil.encryptPassword, and the login,
 * expiry and reuse checks compare against that form, with expiry and reuse read from the password
 * values kept in the audit history.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.audit.AuditConst;
import com.epam.sono.business.entity.audit.AuditableEntityWrapper;
import com.epam.sono.business.entity.audit.dto.AuditEntityResultRecord;
import com.epam.sono.business.entity.audit.dto.AuditParamResultRecord;
import com.epam.sono.business.entity.audit.dto.AuditPrimaryRecord;
import com.epam.sono.business.entity.audit.dto.AuditRecordsWrapper;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.mail.EmailMessage;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.enums.SourceTypeEnum;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.AccountRole;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.FunctionModule;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.entity.security.RoleFunction;
import com.epam.sono.business.entity.security.RoleTypeEnum;
import com.epam.sono.business.entity.security.TradingDay;
import com.epam.sono.business.entity.security.dto.AccountSearchParamsDto;
import com.epam.sono.business.entity.security.dto.AdminAuditSearchParamDto;
import com.epam.sono.business.entity.security.dto.AdminAuditUIRecord;
import com.epam.sono.business.entity.security.dto.LoginResultDto;
import com.epam.sono.business.entity.security.dto.RolesSearchParamsDto;
import com.epam.sono.business.entity.security.dto.SCFInfoDto;
import com.epam.sono.business.entity.security.setting.AccountSetting;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.AuditService;
import com.epam.sono.business.server.api.EmailService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxDepartmentService;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.server.util.administration.AdministrationUtil;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.ConfigurationParameter;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AdminKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeCondition;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.business.util.security.SCFFunctionCodeEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.envers.RevisionType;
import org.hibernate.envers.entities.mapper.relation.lazy.proxy.SetProxy;
import org.hibernate.envers.query.AuditEntity;
import org.hibernate.envers.query.criteria.AuditConjunction;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.hibernate.transform.ResultTransformer;
import org.hibernate.transform.Transformers;

/**
 * <p>
 * Implements AdministrationService interface.
 */
public class AdministrationServiceImpl extends AbstractPersistingService implements AdministrationService {

    private static final Logger LOG = Logger.getLogger(AdministrationServiceImpl.class);

    /**
     * Days before password expiry from which a remaining-days value is recorded on the account,
     * and from which a correct login is reported as NEED_CHANGE_PASSWORD. With 7, an account with
     * five days left gets the warning and one with eight days left does not.
     */
    private static final int PASSWORD_DAY_WARNING = 7;

    /**
     * Department code compared with the current user's department in findAudit: users of any other
     * department see account and trading-day audit only for the tax organisations they can access.
     */
    private static final String CODE_CA = "0101";

    /**
     * Root code of the hierarchical walk in findFilteredByAccessLevelFunctions; it is appended
     * into the native SQL text as it stands, not bound as a parameter.
     */
    private static final String TOP_TAX_ORG_CODE = CODE_CA;

    /**
     * Login that findDefaultAccountForInis looks up under the SOURCE_INIS source type.
     */
    private static final String DEFAULT_INIS_LOGIN = "inis-user";

    /**
     * Function status left out by findFunctions and findFilteredByAccessLevelFunctions.
     */
    private static final int DEPRICATED_STATUS = -1;
    /**
     * Function status that findNonCheckedFunctions selects.
     */
    private static final int NON_CHECKED_STATUS = 0;

    /**
     * Bind names for SENIOR_USER_NATIVE_QUERY: the department id of the account being changed and
     * the department id of the current user.
     */
    private static final String OPERATION_USER_TAX_ID_PARAM = "operationUserId";

    private static final String CURRENT_USER_TAX_ID_PARAM = "currentUserId";

    /**
     * Walks the active tax-organisation tree downward from the current user's organisation,
     * following each parent code to the child codes below it, and keeps the row whose id is the
     * target account's organisation. A row means the target is at or below the current user, and
     * no row means it lies elsewhere. NOCYCLE stops a loop in parent codes from recursing forever.
     */
    private static final String SENIOR_USER_NATIVE_QUERY = "SELECT id FROM TAX_ORG WHERE INACTIVE_FLAG = 0 and id = " +
            ":operationUserId START WITH id = :currentUserId CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK";

    private static final String ROLE_NAME_PARAMETER = "roleName";

    private static final String LEVEL_PARAMETER = "level";

    /**
     * Exact role-name condition, compared in lower case; it is swapped in for the ? marker of the
     * role HQL templates.
     */
    private static final String ROLE_NAME_CONDITION_EQUAL = "lower(r.name) = :" + ROLE_NAME_PARAMETER;

    /**
     * Pattern condition; callers bind the lower-cased name with % appended, which gives a prefix
     * match.
     */
    private static final String ROLE_NAME_LIKE_CONDITION = "lower(r.name) like :" + ROLE_NAME_PARAMETER;

    /**
     * Marker in the role HQL templates, not a positional parameter: String.replace swaps every
     * occurrence before the query is created, so each template holds exactly one ?.
     */
    private static final String SIGN_QUESTION = "?";
    private static final String SIGN_PERCENT = "%";

    /**
     * A single SecureRandom shared by every password generation in this class.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * {@inheritDoc}
     */

    public Account findAccountById(Long id) throws NoObjectException {

        String methodName = "findAccountById";

        LOG.debugMethodStarts(methodName, "id= " + id);

        // A null id fails here, before any lookup. The found entity is returned as it is, so
        // callers such as blockAccount still check it for null through assertObjectExists.
        ExceptionUtil.checkInputNotNull(id, CommonBundleHolder.getMessage(AdminKeyHolder.ACCOUNT_ID));

        Account account = findEntity(Account.class, id);

        LOG.debugMethodEnds(methodName);

        return account;
    }

    /**
     * Pages through non-system, default-source accounts that match the search form and returns
     * them with the total match count. All filters are joined with AND, so choosing both active
     * and blocked, for example, demands blocked = false and blocked = true together and yields no
     * rows.
     */
    @SuppressWarnings("unchecked")
    public ListModel<Account> findAccountsByPattern(AccountSearchParamsDto params) {

        String methodName = "findAccountsByPattern";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS);

        // The 17 columns are listed in the order AccountPatternTransformer reads them: index 0 is
        // id, 4 is login and 16 is ipAddress. Inserting or moving a property here shifts every
        // later index there.
        ProjectionList proList = Projections.projectionList();

        proList.add(Projections.property("id"));
        proList.add(Projections.property("taxDepartmentId"));
        proList.add(Projections.property("sourceTypeId"));
        proList.add(Projections.property("cabinet"));
        proList.add(Projections.property("login"));
        proList.add(Projections.property("password"));
        proList.add(Projections.property("subdivisionId"));
        proList.add(Projections.property("positionId"));
        proList.add(Projections.property("phone"));
        proList.add(Projections.property("email"));
        proList.add(Projections.property("blocked"));
        proList.add(Projections.property("inactiveFlag"));
        proList.add(Projections.property("accountNatId"));
        proList.add(Projections.property("firstName"));
        proList.add(Projections.property("secondName"));
        proList.add(Projections.property("lastName"));
        proList.add(Projections.property("ipAddress"));

        Criteria criteria = getSession().createCriteria(Account.class);

        criteria.add(Restrictions.eq("system", false));

        criteria.setProjection(proList);

        if (params != null) {

            if (params.getPositionId() != null) {
                criteria.add(Restrictions.eq("positionId", params.getPositionId()));
            }

            if (params.getSubdivisionId() != null) {
                criteria.add(Restrictions.eq("subdivisionId", params.getSubdivisionId()));
            }

            if (params.getLogin() != null) {
                criteria.add(Expression.eq("login", params.getLogin()).ignoreCase());
            }

            // Without an explicit department, the search is limited to the current user's subtree:
            // the SQL restriction keeps accounts whose TAX_DEPARTMENT_ID belongs to an active
            // organisation reached from the user's department code by following parent codes
            // downward.
            if (params.getTaxDepartmentId() != null) {
                criteria.add(Restrictions.eq("taxDepartmentId", params.getTaxDepartmentId()));
            } else {
                criteria.add(Restrictions.sqlRestriction("{alias}.TAX_DEPARTMENT_ID in (SELECT id FROM TAX_ORG WHERE " +
                        "INACTIVE_FLAG = 0 START WITH CODE_NK = ? CONNECT BY NOCYCLE PRIOR CODE_NK = PARENT_CODE_NK)",
                        getCurrentAccount().getTaxDepartment().getDepartmentCode(), Hibernate.STRING));
            }

            // Each name part is matched either exactly, ignoring case, or as a case-insensitive
            // prefix when the full flag is off, so abc matches both Abcde and ABCXY.
            if (params.getLastName() != null) {
                if (params.isFullLastName()) {
                    criteria.add(Expression.eq("lastName", params.getLastName()).ignoreCase());
                } else {
                    criteria.add(Restrictions.ilike("lastName",
                        params.getLastName(), MatchMode.START));
                }
            }

            if (params.getFirstName() != null) {
                if (params.isFullFirstName()) {
                    criteria.add(Expression.eq("firstName", params.getFirstName()).ignoreCase());
                } else {
                    criteria.add(Restrictions.ilike("firstName",
                        params.getFirstName(), MatchMode.START));
                }
            }

            if (params.getSecondName() != null) {
                if (params.isFullSecondName()) {
                    criteria.add(Expression.eq("secondName", params.getSecondName()).ignoreCase());
                } else {
                    criteria.add(Restrictions.ilike("secondName",
                        params.getSecondName(), MatchMode.START));
                }
            }

            // Accounts from other source types never appear in this search, whatever the other
            // filters say.
            criteria.add(Expression.eq("sourceTypeId", Account.DEFAULT_SOURCE_ID));

            // active, block and delete add restrictions independently: active needs both flags
            // false, block needs blocked true, and delete needs inactiveFlag true.
            if (params.isActive()) {
                criteria.add(Restrictions.eq("blocked", false));
                criteria.add(Restrictions.eq("inactiveFlag", false));
            }

            if (params.isBlock()) {
                criteria.add(Restrictions.eq("blocked", true));
            }

            if (params.isDelete()) {
                criteria.add(Restrictions.eq("inactiveFlag", true));
            }

            // Role and function filters run as a subquery on AccountRole that returns account ids.
            // With a function id, the subquery joins each role's RoleFunction links, so an account
            // qualifies when one of its roles carries that function. With both ids set, that role
            // must be the given one.
            if (params.getRoleId() != null || params.getFunctionId() != null) {

                DetachedCriteria roleCriteria = DetachedCriteria.forClass(AccountRole.class, "ar");

                roleCriteria.setProjection(Property.forName("accountId"));

                if (params.getRoleId() != null) {
                    roleCriteria.add(Expression.eq("ar.roleId", params.getRoleId()));
                }

                if (params.getFunctionId() != null) {
                    roleCriteria.createAlias("ar.role", "r");
                    roleCriteria.createAlias("r.roleFunctions", "rf");
                    roleCriteria.add(Expression.eq("rf.functionId",
                            params.getFunctionId()));
                }

                criteria.add(Property.forName("id").in(roleCriteria));
            }

            // The literal texts (NULL) and (NOT NULL) select accounts with no stored IP or with
            // any IP. Any other value is matched as a prefix with like.
            if (params.getIpAddress() != null) {

                if (params.getIpAddress().equals("(NULL)")) {
                    criteria.add(Expression.isNull("ipAddress"));
                } else if (params.getIpAddress().equals("(NOT NULL)")) {
                    criteria.add(Expression.isNotNull("ipAddress"));
                } else {
                    criteria.add(Expression.like("ipAddress", params.getIpAddress(),
                            MatchMode.START));
                }
            }
        }

        // Labels the generated SQL with this class and method name, so the statement can be traced
        // in database logs when SQL comments are turned on. The other setComment calls in this
        // class do the same.
        String comment = "Former class:" + getClass().getName() + " Former method:List<Account> findAccountsByPattern" +
                "(AccountSearchParamsDto params)";
        criteria.setComment(comment);

        // Counts all matches before paging is applied. The projection is set again afterwards so
        // that the page query returns the 17 columns the transformer expects.
        long count = CriteriaHelper.countCriteria(criteria);

        criteria.setProjection(proList);

        CriteriaHelper.wrapCriteriaForPaging(criteria, params.getPageNumber(), params.getRecordsOnPage());

        // The LinkedHashSet drops rows that Account.equals treats as equal while keeping the
        // database order. The copy into an ArrayList gives the list model a List.
        Set distinctSet = new LinkedHashSet<Account>(criteria.setResultTransformer(new AccountPatternTransformer()).
                list());

        List<Account> accounts = new ArrayList<Account>();
        accounts.addAll(distinctSet);

        LOG.debugMethodEnds(methodName, accounts);

        return ListModelFactoryFlyweight.get(Account.class).createListModel(accounts, count);
    }

    /**
     * Returns lightweight AccountLite rows (id, department and name parts) for non-system,
     * default-source accounts, filtered like findAccountsByPattern but without paging, without a
     * permission check and without the subtree restriction when no department is given. Blocked or
     * inactive accounts are left out only when params.isActive() is set.
     */
    @SuppressWarnings("unchecked")
    public List<AccountLite> findActiveAccountsAsGuide(AccountSearchParamsDto params) {

        ProjectionList proList = Projections.projectionList();

        // Each projection carries an alias equal to an AccountLite property, because aliasToBean
        // calls the setter named by each alias; an alias with no matching setter makes the
        // transform fail.
        proList.add(Projections.property("id"), "id");
        proList.add(Projections.property("taxDepartmentId"),
            "taxDepartmentId");
        proList.add(Projections.property("firstName"), "firstName");
        proList.add(Projections.property("secondName"), "secondName");
        proList.add(Projections.property("lastName"), "lastName");

        Criteria criteria = getSession().createCriteria(Account.class);

        criteria.add(Restrictions.eq("system", false));
        criteria.add(Expression.eq("sourceTypeId", AccountLite.DEFAULT_SOURCE_ID));

        criteria.setProjection(proList);

        if (params != null) {

            if (params.getPositionId() != null) {
                criteria.add(Restrictions.eq("positionId", params.getPositionId()));
            }

            if (params.getSubdivisionId() != null) {
                criteria.add(Restrictions.eq("subdivisionId", params.getSubdivisionId()));
            }

            if (params.getLogin() != null) {
                criteria.add(Expression.eq("login", params.getLogin()).ignoreCase());
            }

            if (params.getTaxDepartmentId() != null) {
                criteria.add(Restrictions.eq("taxDepartmentId", params.getTaxDepartmentId()));
            }

            if (params.getLastName() != null) {
                if (params.isFullLastName()) {
                    criteria.add(Expression.eq("lastName", params.getLastName()).ignoreCase());
                } else {
                    criteria.add(Restrictions.ilike("lastName",
                        params.getLastName(), MatchMode.START));
                }
            }

            if (params.getFirstName() != null) {
                if (params.isFullFirstName()) {
                    criteria.add(Expression.eq("firstName", params.getFirstName()).ignoreCase());
                } else {
                    criteria.add(Restrictions.ilike("firstName",
                        params.getFirstName(), MatchMode.START));
                }
            }

            if (params.getSecondName() != null) {
                if (params.isFullSecondName()) {
                    criteria.add(Expression.eq("secondName", params.getSecondName()).ignoreCase());
                } else {
                    criteria.add(Restrictions.ilike("secondName",
                        params.getSecondName(), MatchMode.START));
                }
            }

            if (params.isActive()) {
                criteria.add(Restrictions.eq("blocked", false));
                criteria.add(Restrictions.eq("inactiveFlag", false));
            }

            if (params.isBlock()) {
                criteria.add(Restrictions.eq("blocked", true));
            }

            if (params.isDelete()) {
                criteria.add(Restrictions.eq("inactiveFlag", true));
            }
        }

        String comment = "Former class:" + getClass().getName()
            + " Former method:List<AccountLite> findActiveAccountsAsGuide(AccountSearchParamsDto params)";
        criteria.setComment(comment);

        List<AccountLite> accountList = criteria.setResultTransformer(Transformers.aliasToBean(AccountLite.class)).
                list();

        return accountList;
    }

    /**
     * Creates an account after checks in this order: an account from a non-default source may not
     * carry roles, system accounts cannot be created here, the account's department must lie in
     * the current user's subtree, and the login must be unused among default-source accounts. The
     * plain password is held only long enough to go into the registration e-mail together with the
     * configured password lifetime, while the stored value is the encrypted form.
     */
    public Account saveAccount(Account account) throws DuplicateObjectException {

        String methodName = "saveAccount";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS);

        if (!account.getSourceTypeId().equals(Account.DEFAULT_SOURCE_ID) && account.getAccountRoles() != null
                && account.getAccountRoles().size() != 0) {
            throw new IllegalArgumentException(CommonBundleHolder.getMessage(AdminKeyHolder.ALIEN));
        }

        if (Boolean.TRUE.equals(account.isSystem())) {
            throw new IllegalArgumentException(CommonBundleHolder.getMessage(
                    ExceptionKeyHolder.ADMINISTRATION_ACCOUNT_SYSTEM_MODIFICATION));
        }

        //Check permission senior taq department level
        assertUserIsNotSenior(account);

        // A taken login raises DuplicateObjectException, and nothing is persisted or sent.
        if (isLoginUnique(account.getLogin())) {
            // encrypting password before saving account
            String notEncryptedPassword = account.getPassword();
            String encryptedPassword = AdministrationUtil.encryptPassword(account.getPassword());
            account.setPassword(encryptedPassword);

            persistEntity(account);

            notify(account.getEmail(), AdminKeyHolder.NOTIFICATION__ACCOUNT_REGISTERED__SUBJECT,
                    AdminKeyHolder.NOTIFICATION__ACCOUNT_REGISTERED__BODY, account.getLogin(), notEncryptedPassword,
                    getServerParameter(ServerConfiguration.ServerConfigurationParameter.PASSWORD_EXPIRATION));
        } else {
            throw new DuplicateObjectException();
        }

        LOG.debugMethodEnds(methodName);

        return account;
    }

    /**
     * {@inheritDoc}
     */

    public boolean isLoginUnique(String login) {

        String methodName = "isLoginUnique";

        LOG.debugMethodStarts(methodName);

        LOG.debugDuringMethodFlow(methodName, "login : {}", new Object[] {login});

        // The named query counts accounts that have this login under the default source type; the
        // login is unique when that count is zero.
        Query query = getEntityManager().createNamedQuery("findCountAccountByLogin").setParameter("login", login)
                .setParameter("sourceTypeId", Account.DEFAULT_SOURCE_ID);

        boolean isLoginUnique = (Long) query.getSingleResult() <= 0;

        LOG.debugDuringMethodFlow(methodName, "isLoginUnique : {}", new Object[] {isLoginUnique});

        LOG.debugMethodEnds(methodName);

        return isLoginUnique;

    }

    /**
     * Administrator entry point for blocking. It needs the account-management permission and
     * passes the subtree check, then delegates to the private overload, which refuses
     * administrator accounts and sends the blocked notice with the login as the only message
     * argument. A null wrapper gives NoObjectException.
     */
    public void blockAccount(AuditableEntityWrapper accountId) throws NoObjectException {
        String methodName = "blockAccount";
        LOG.debugMethodStarts(methodName);
        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS);
        LOG.debugDuringMethodFlow(methodName, "accountId : {}", new Object[]{accountId});
        if (accountId != null) {
            Account account = findAccountById(accountId.getId());
            assertObjectExists(account);
            assertUserIsNotSenior(account);
            blockAccount(accountId, AdminKeyHolder.NOTIFICATION__ACCOUNT_BLOCKED__SUBJECT, AdminKeyHolder.NOTIFICATION__ACCOUNT_BLOCKED__BODY);
            LOG.debugMethodEnds(methodName);
        } else {
            throw new NoObjectException();
        }

    }

    /**
     * Sets the blocked flag on the entity returned by findAccountById, without a merge call, and
     * sends the notice when a subject is given.
     */
    private void blockAccount(AuditableEntityWrapper accountId, ResourceKeyHolder subject, ResourceKeyHolder body, Object... params)
            throws NoObjectException {

        Account account = findAccountById(accountId.getId());

        assertObjectExists(account);

        // Accounts that AdministrationUtil.isAdmin recognises cannot be blocked. The refusal is
        // reported as NoObjectException, which login turns into LOGIN_NOT_EXISTS when the block
        // came from a failed attempt.
        if (AdministrationUtil.isAdmin(account)) {
            throw new NoObjectException();
        }

        account.setBlocked(true);

        // A null subject skips the e-mail entirely.
        if (subject != null) {
            // The account login goes first and the caller's extra arguments follow. For
            // checkAndBlock's call with one extra argument, the account-expiration period, objects
            // becomes [login, period], and the body message fills its slots in that order.
            Object[] objects = new Object[params.length + 1];
            System.arraycopy(params, 0, objects, 1, params.length);
            objects[0] = account.getLogin();
            notify(account.getEmail(), subject, body, objects);
        }
    }

    /**
     * {@inheritDoc}
     */

    public Account unblockAccount(AuditableEntityWrapper accountId, String password) throws NoObjectException {

        String methodName = "unblockAccount";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS);

        LOG.debugDuringMethodFlow(methodName, "accountId : {}", new Object[] {accountId});

        if (accountId != null) {

            Account account = findAccountById(accountId.getId());

            assertObjectExists(account);

            assertUserIsNotSenior(account);

            // Unblocking also makes the supplied password the new one: it is stored encrypted, and
            // the plain value is e-mailed together with the password lifetime.
            account.setBlocked(false);
            String encryptedPassword = AdministrationUtil.encryptPassword(password);
            account.setPassword(encryptedPassword);

            notify(account.getEmail(), AdminKeyHolder.NOTIFICATION__ACCOUNT_UNBLOCKED__SUBJECT,
                    AdminKeyHolder.NOTIFICATION__ACCOUNT_UNBLOCKED__BODY, account.getLogin(), password,
                    getServerParameter(ServerConfiguration.ServerConfigurationParameter.PASSWORD_EXPIRATION));

            LOG.debugMethodEnds(methodName);

            return account;
        } else {
            throw new NoObjectException();
        }
    }

    /**
     * Serves two paths. With notify, the caller acts as an administrator, needs the
     * account-management permission, and the user gets an e-mail with the new password. Without
     * notify, the permission check is a FunctionCodeCondition of type IN_ARRAY built from the
     * target id and the current user's id, with the change-password error key, and no e-mail is
     * sent. A null id in the wrapper gives NoObjectException, and system accounts are refused.
     */
    public void changePassword(AuditableEntityWrapper accountId, String password, boolean notify) throws NoObjectException {

        String methodName = "changePassword";

        LOG.debugMethodStarts(methodName);

        if (notify) {
            assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS);
        } else {
            //Check permission change password from yourself
            assertAnyPermissionConditional(new FunctionCodeCondition[] {
                new FunctionCodeCondition(ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_PERMISSSION_CHANGE_PASSWORD,
                        FunctionCodeCondition.FunctionCodeConditionTypeEnum.IN_ARRAY, accountId.getId(),
                        getCurrentAccount().getId()) });
        }

        LOG.debugDuringMethodFlow(methodName, "accountId : {}", new Object[] {accountId});

        if (accountId.getId() != null) {

            Account account = findAccountById(accountId.getId());

            assertObjectExists(account);

            if (Boolean.TRUE.equals(account.isSystem())) {
                throw new IllegalArgumentException(CommonBundleHolder.getMessage(
                        ExceptionKeyHolder.ADMINISTRATION_ACCOUNT_SYSTEM_MODIFICATION));
            }

            String encryptedPassword = AdministrationUtil.encryptPassword(password);
            account.setPassword(encryptedPassword);

            if (notify) notify(account.getEmail(),
                    AdminKeyHolder.NOTIFICATION__ACCOUNT_PASSWORD_CHANGED__SUBJECT,
                    AdminKeyHolder.NOTIFICATION__ACCOUNT_PASSWORD_CHANGED__BODY,
                    account.getLogin(), password, getServerParameter(ServerConfiguration.ServerConfigurationParameter
                    .PASSWORD_EXPIRATION));

        } else {
            throw new NoObjectException();
        }

        LOG.debugMethodEnds(methodName);

    }

    /**
     * Soft-deletes an account: the row stays, with inactiveFlag true and blocked cleared, so
     * restoreAccount can bring it back and searches with the delete flag still find it. The
     * permission check combines the account-management function with a NOT_IN_ARRAY condition over
     * the target id and the current user's id, reported with the own-delete message key.
     */
    public void removeAccount(AuditableEntityWrapper accountId) throws NoObjectException {

        String methodName = "removeAccount";

        LOG.debugMethodStarts(methodName);

        //Check permission delete yourself
        assertAnyPermissionConditional(new FunctionCodeCondition[] {
            new FunctionCodeCondition(new FunctionCodeEnum[] {
                FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS }, ExceptionKeyHolder
                        .ADMINISTRATION_ACCOUNT_OWN_DELETE, FunctionCodeCondition.FunctionCodeConditionTypeEnum.
                        NOT_IN_ARRAY,
                accountId.getId(), getCurrentAccount().getId()) });

        LOG.debugDuringMethodFlow(methodName, "accountId : {}", new Object[] {accountId});

        Account account = findAccountById(accountId.getId());

        assertObjectExists(account);

        //Check permission senior tax department level
        assertUserIsNotSenior(account);

        if (Boolean.TRUE.equals(account.isSystem())) {
            throw new IllegalArgumentException(CommonBundleHolder.getMessage(
                    ExceptionKeyHolder.ADMINISTRATION_ACCOUNT_SYSTEM_MODIFICATION));
        }

        // blocked is cleared so that a deleted account is marked only as inactive; restoreAccount
        // later clears both flags again.
        account.setInactiveFlag(true);
        account.setBlocked(false);

        notify(account.getEmail(), AdminKeyHolder.NOTIFICATION__ACCOUNT_REMOVED__SUBJECT,
                AdminKeyHolder.NOTIFICATION__ACCOUNT_REMOVED__BODY, account.getLogin());

        LOG.debugMethodEnds(methodName);
    }

    /**
     * Reverses removeAccount under its own restore permission. It clears the inactive and blocked
     * flags, sets a fresh encrypted password and e-mails the plain one with the password lifetime.
     * The account must exist, must not be a system account and must lie in the current user's
     * subtree.
     */
    public Account restoreAccount(AuditableEntityWrapper accountId, String password) throws NoObjectException {

        String methodName = "restoreAccount";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_RESTORE_ACCOUNTS);

        LOG.debugDuringMethodFlow(methodName, "accountId : {}", new Object[] {accountId});

        Account account = findAccountById(accountId.getId());

        assertObjectExists(account);

        //Check permission senior tax department level
        assertUserIsNotSenior(account);

        if (Boolean.TRUE.equals(account.isSystem())) {
            throw new IllegalArgumentException(CommonBundleHolder.getMessage(
                    ExceptionKeyHolder.ADMINISTRATION_ACCOUNT_SYSTEM_MODIFICATION));
        }

        account.setInactiveFlag(false);
        account.setBlocked(false);

        String encryptedPassword = AdministrationUtil.encryptPassword(password);
        account.setPassword(encryptedPassword);

        notify(account.getEmail(), AdminKeyHolder.NOTIFICATION__ACCOUNT_RESTORED__SUBJECT,
                AdminKeyHolder.NOTIFICATION__ACCOUNT_RESTORED__BODY, account.getLogin(), password,
                getServerParameter(ServerConfiguration.ServerConfigurationParameter.PASSWORD_EXPIRATION));

        LOG.debugMethodEnds(methodName);

        return account;
    }

    /**
     * Merges a detached account after the same source, system and subtree checks as saveAccount,
     * with the password field merged as given. The subtree check reads the department on the
     * incoming object, so an account can be moved only into a department inside the current user's
     * subtree. A null id is rejected only after all checks.
     */
    public Account editAccount(Account account) throws NoObjectException {

        String methodName = "editAccount";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS);

        if (!account.getSourceTypeId().equals(Account.DEFAULT_SOURCE_ID) && account.getAccountRoles() != null
                && account.getAccountRoles().size() != 0) {
            throw new IllegalArgumentException(CommonBundleHolder.getMessage(AdminKeyHolder.ALIEN));
        }

        if (Boolean.TRUE.equals(account.isSystem())) {
            throw new IllegalArgumentException(CommonBundleHolder.getMessage(
                    ExceptionKeyHolder.ADMINISTRATION_ACCOUNT_SYSTEM_MODIFICATION));
        }

        //Check permission senior tax department level
        assertUserIsNotSenior(account);

        if (account.getId() != null) {
            Account resultAccount = mergeEntity(account);
            LOG.debugMethodEnds(methodName);
            return resultAccount;
        } else {
            throw new NoObjectException();
        }
    }

    /**
     * Creates a non-system role whose name is not yet taken; an existing name gives
     * DuplicateObjectException.
     */
    public Role saveRole(Role role) throws DuplicateObjectException {

        String methodName = "saveRole";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ROLES);

        if (Boolean.TRUE.equals(role.isSystem())) {
            throw new IllegalArgumentException(CommonBundleHolder.getMessage(
                    ExceptionKeyHolder.ADMINISTRATION_ROLE_SYSTEM_MODIFICATION));
        }

        if (!isRoleExists(role)) {
            persistEntity(role);
        } else {
            throw new DuplicateObjectException();
        }

        LOG.debugMethodEnds(methodName);

        return role;
    }

    /**
     * Refuses a rename to a name that belongs to another role. If a role with role.getName()
     * exists and its id differs, DuplicateObjectException follows. For example, role 5 renamed to
     * a name held by role 7 fails, while role 5 saved with its own unchanged name passes because
     * the ids match.
     */
    public Role editRole(Role role) throws NoObjectException, DuplicateObjectException {

        String methodName = "editRole";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ROLES);

        if (Boolean.TRUE.equals(role.isSystem())) {
            throw new IllegalArgumentException(CommonBundleHolder.getMessage(
                    ExceptionKeyHolder.ADMINISTRATION_ROLE_SYSTEM_MODIFICATION));
        }

        if (role.getId() != null) {

            if (isRoleExists(role)) {

                Long roleId = getRoleIdByRoleName(role.getName());

                if (!role.getId().equals(roleId)) {
                    throw new DuplicateObjectException();
                }
            }

            Role resultRole = mergeEntity(role);
            LOG.debugMethodEnds(methodName);
            return resultRole;

        } else {
            throw new NoObjectException();
        }
    }

    /**
     * {@inheritDoc}
     */

    public int getRoleAccessLevel(Long roleId) throws NoObjectException {

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("roleId", roleId);

        // Only the first row of the named query is used; an empty or null result becomes
        // NoObjectException naming the role id.
        List<Integer> results = getNamedQueryResultList("getRoleAccessLevel", params);

        if (results != null && results.size() != 0) {
            return results.get(0).intValue();
        } else {
            throw new NoObjectException("Access level for role with id=" + roleId + " not found");
        }
    }

    /**
     * Loads the role through findRoleById, which also checks the roles permission and throws
     * BusinessException if the assigned-account count is not a single row. The role is then
     * physically removed unless it is a system role.
     */
    public void deleteRole(AuditableEntityWrapper roleId) throws BusinessException {

        String methodName = "delete Role";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ROLES);

        if (roleId != null) {

            Role role = findRoleById(roleId.getId());

            if (Boolean.TRUE.equals(role.isSystem())) {
                throw new IllegalArgumentException(CommonBundleHolder.getMessage(
                        ExceptionKeyHolder.ADMINISTRATION_ROLE_SYSTEM_MODIFICATION));
            }

            removeEntity(role);

        } else {
            throw new NoObjectException();
        }

        LOG.debugMethodEnds(methodName);

    }

    /**
     * Returns one page of non-system roles with their account counts, plus the total. Without a
     * name filter it uses named queries: the CA variants at access level 0, and the others bound
     * to the level's entry in Function.FUNCTIONS. With a name it fills the HQL templates below.
     */
    @SuppressWarnings("unchecked")
    public ListModel<Role> findRoles(RolesSearchParamsDto searchParams) {
        String methodName = "findRoles";
        LOG.debugMethodStarts(methodName);
        List<Role> roles = new ArrayList<Role>();

        //Params
        boolean isFullRoleName = searchParams.isFullRoleName();
        String roleName = searchParams.getRoleName();
        // Offset from a 1-based page number: page 3 with 20 records per page gives min = 40 and
        // max = 20, so rows 41 to 60 are read.
        int min = (searchParams.getPageNumber() - 1) * searchParams.getRecordsOnPage();
        int max = searchParams.getRecordsOnPage();
        int accessLevel = searchParams.getAccessLevel().intValue();


        // Simple queries
        final String ZERO_ACCESS_LEVEL_HQL = "select min(r.name), min(r.creationDate), count(distinct ar.accountId)," +
                " r.id, min(r.description), min(r.type) from Role r left join r.accountRoles ar where " +
                "r.system = 0 and r.type is not null and " + SIGN_QUESTION + " group by r.id order by min(r.name)";
        final String ZERO_ACCESS_LEVEL_HQL_COUNT = "select count(distinct r.id) from Role r left join r.accountRoles" +
                " ar where r.system = 0 and r.type is not null and " + SIGN_QUESTION;
        // At a non-zero level, a role qualifies only if at least one of its functions has an
        // access level among the :level values, and the role type is not checked; at level 0 the
        // role type must instead be non-null.
        final String NOT_ZERO_ACCESS_LEVEL_HQL = "select min(r.name), min(r.creationDate), count(distinct ar.accountId)," +
                " r.id, min(r.description), min(r.type) from Role r left join r.accountRoles ar where " +
                "r.system = 0 and " + SIGN_QUESTION + " and exists (select 0 from Function f inner join " +
                "f.roleFunctions rf where rf.roleId = r.id and f.accessLevel in (:level)) group by r.id " +
                "order by min(r.name)";
        final String NOT_ZERO_ACCESS_LEVEL_HQL_COUNT = "select count(distinct r.id) from Role r left join r.accountRoles ar " +
                "where r.system = 0 and " + SIGN_QUESTION + " and exists (select 0 from Function f inner join " +
                "f.roleFunctions rf where rf.roleId = r.id and f.accessLevel in (:level))";
        Query query;
        Long count;

        // A name that is empty after trimming counts as no filter.
        if (StringUtil.isEmptyStringTrim(searchParams.getRoleName())) {
            // No filter by roleName
            if (accessLevel == 0) {

                query = getEntityManager().createNamedQuery("findRolesCA").
                        setFirstResult(min).setMaxResults(max);
                count = new Long(getEntityManager().createNamedQuery("findRolesCACount").getSingleResult()
                        .toString());


            } else {
                query = getEntityManager().createNamedQuery("findRoles").
                        setParameter(LEVEL_PARAMETER, Function.FUNCTIONS.get(accessLevel)).
                        setFirstResult(min).setMaxResults(max);
                count = new Long(getEntityManager().createNamedQuery("findRolesCount").
                        setParameter(LEVEL_PARAMETER, Function.FUNCTIONS.get(accessLevel)).getSingleResult().
                        toString());
            }
        } else {
            // Filter by roleName

            if (accessLevel == 0) {
                // The ? marker is replaced by the exact or the prefix condition. For a prefix, the
                // bound value is the name plus %, lower-cased and then trimmed, so " Adm" becomes
                // "adm%". An exact value is only lower-cased, so any surrounding spaces stay and
                // must match the stored name.
                String hql = isFullRoleName ? ZERO_ACCESS_LEVEL_HQL.replace(SIGN_QUESTION, ROLE_NAME_CONDITION_EQUAL)
                        : ZERO_ACCESS_LEVEL_HQL.replace(SIGN_QUESTION, ROLE_NAME_LIKE_CONDITION);

                query = getEntityManager().createQuery(hql).setFirstResult(min).setMaxResults(max);
                query.setParameter(ROLE_NAME_PARAMETER, isFullRoleName ? roleName.toLowerCase() :
                        (roleName + SIGN_PERCENT).toLowerCase().trim());

                // The count query uses the same condition and parameter so that the total agrees
                // with the paged list.
                hql = isFullRoleName ? ZERO_ACCESS_LEVEL_HQL_COUNT.replace(SIGN_QUESTION, ROLE_NAME_CONDITION_EQUAL)
                        : ZERO_ACCESS_LEVEL_HQL_COUNT.replace(SIGN_QUESTION, ROLE_NAME_LIKE_CONDITION);

                count = new Long(getEntityManager().createQuery(hql).
                        setParameter(ROLE_NAME_PARAMETER, isFullRoleName ? roleName.toLowerCase() :
                            (roleName + SIGN_PERCENT).toLowerCase().trim()).getSingleResult().toString());
            } else {
                String hql = isFullRoleName ? NOT_ZERO_ACCESS_LEVEL_HQL.replace(SIGN_QUESTION, ROLE_NAME_CONDITION_EQUAL)
                        : NOT_ZERO_ACCESS_LEVEL_HQL.replace(SIGN_QUESTION, ROLE_NAME_LIKE_CONDITION);

                query = getEntityManager().createQuery(hql).setFirstResult(min).setMaxResults(max);
                query.setParameter(ROLE_NAME_PARAMETER, isFullRoleName ? roleName.toLowerCase() :
                        (roleName + SIGN_PERCENT).toLowerCase().trim());
                query.setParameter(LEVEL_PARAMETER, Function.FUNCTIONS.get(accessLevel));

                hql = isFullRoleName ? NOT_ZERO_ACCESS_LEVEL_HQL_COUNT.replace(SIGN_QUESTION, ROLE_NAME_CONDITION_EQUAL)
                        : NOT_ZERO_ACCESS_LEVEL_HQL_COUNT.replace(SIGN_QUESTION, ROLE_NAME_LIKE_CONDITION);

                count = new Long(getEntityManager().createQuery(hql).
                        setParameter(ROLE_NAME_PARAMETER, isFullRoleName ? roleName.toLowerCase() :
                                (roleName + SIGN_PERCENT).toLowerCase().trim())
                        .setParameter(LEVEL_PARAMETER, Function.FUNCTIONS.get(accessLevel)).getSingleResult()
                        .toString());
            }
        }
        // Rows come back as Object[] tuples in the template's select order; parseRole with true
        // builds roles that carry account counts.
        List<Object[]> buff = query.getResultList();
        parseRole(roles, buff, true);

        return ListModelFactoryFlyweight.get(Role.class).createListModel(roles, count.longValue());

    }

    /**
     * Lists roles for an access level without paging. With withAccountCount, it uses the same
     * named queries as the paged search and reads tuples with counts. Otherwise getAll picks the
     * findAll queries, whose rows are entities with repeated references removed by
     * RoleTransformer, and false picks the findList queries, whose rows are (id, name, type)
     * tuples.
     */
    @SuppressWarnings("unchecked")
    public ListModel<Role> findRoles(boolean withAccountCount, boolean getAll, Long accessLevel) {

        String methodName = "findRoles";

        LOG.debugMethodStarts(methodName);

        List<Role> roles = new ArrayList<Role>();

        int level = accessLevel.intValue();

        if (withAccountCount) {

            Query query;
            if (level == 0) {
                query = getEntityManager().createNamedQuery("findRolesCA");
            } else {
                query = getEntityManager().createNamedQuery("findRoles").
                        setParameter(LEVEL_PARAMETER, Function.FUNCTIONS.get(level));
            }
            List<Object[]> buff = query.getResultList();
            parseRole(roles, buff, withAccountCount);

        } else {

            if (level == 0) {

                if (getAll) {

                    Query query = getEntityManager().createNamedQuery("findAllRolesCA");
                    // transformList here only drops repeated references to the same Role object
                    // and keeps first-seen order.
                    roles.addAll(new RoleTransformer().transformList(query.getResultList()));

                } else {

                    Query query = getEntityManager().createNamedQuery("findListRolesCA");
                    List<Object[]> buff = query.getResultList();
                    parseRole(roles, buff, withAccountCount);
                }

            } else {

                if (getAll) {

                    Query query = getEntityManager().createNamedQuery("findAllRoles").
                            setParameter(LEVEL_PARAMETER, Function.FUNCTIONS.get(level));
                    roles.addAll(new RoleTransformer().transformList(query.getResultList()));


                } else {

                    Query query = getEntityManager().createNamedQuery("findListRoles").
                            setParameter(LEVEL_PARAMETER, Function.FUNCTIONS.get(level));
                    List<Object[]> buff = query.getResultList();
                    parseRole(roles, buff, withAccountCount);
                }

            }
        }
        LOG.debugMethodEnds(methodName);

        return ListModelFactoryFlyweight.get(Role.class).createListModel(roles);
    }

    /**
     * Unpaged name search over non-system roles, using the same templates as the paged findRoles.
     * An empty or blank name returns an empty list without querying.
     */
    @SuppressWarnings("unchecked")
    public ListModel<Role> findRolesByName(boolean withAccountCount, boolean isFullRoleName, String roleName,
            Long accessLevel) {

        String methodName = "findRolesByName";

        LOG.debugMethodStarts("findRolesByName");

        if (StringUtil.isEmptyStringTrim(roleName)) {

            LOG.debug("Parameter roleName is empty or null. Return empty list.");
            LOG.debugMethodEnds("findRolesByName");
            return ListModelFactoryFlyweight.get(Role.class).createListModel();

        } else {

            final String ZERO_ACCESS_LEVEL_HQL = "select min(r.name), min(r.creationDate), count(distinct ar.accountId)," +
                    " r.id, min(r.description), min(r.type) from Role r left join r.accountRoles ar where " +
                    "r.system = 0 and r.type is not null and " + SIGN_QUESTION + " group by r.id order by min(r.name)";
            final String NOT_ZERO_ACCESS_LEVEL_HQL = "select min(r.name), min(r.creationDate), count(distinct ar.accountId)," +
                    " r.id, min(r.description), min(r.type) from Role r left join r.accountRoles ar where " +
                    "r.system = 0 and " + SIGN_QUESTION + " and exists (select 0 from Function f inner join " +
                    "f.roleFunctions rf where rf.roleId = r.id and f.accessLevel in (:level)) group by r.id " +
                    "order by min(r.name)";

            List<Role> roles = new ArrayList<Role>();
            int level = accessLevel.intValue();
            Query query;

            if (level == 0) {

                String hql = isFullRoleName ? ZERO_ACCESS_LEVEL_HQL.replace(SIGN_QUESTION, ROLE_NAME_CONDITION_EQUAL)
                        : ZERO_ACCESS_LEVEL_HQL.replace(SIGN_QUESTION, ROLE_NAME_LIKE_CONDITION);
                query = getEntityManager().createQuery(hql);
                query.setParameter(ROLE_NAME_PARAMETER, isFullRoleName ? roleName.toLowerCase()
                    : (roleName + SIGN_PERCENT).toLowerCase().trim());
            } else {
                String hql = isFullRoleName ? NOT_ZERO_ACCESS_LEVEL_HQL.replace(SIGN_QUESTION, ROLE_NAME_CONDITION_EQUAL)
                        : NOT_ZERO_ACCESS_LEVEL_HQL.replace(SIGN_QUESTION, ROLE_NAME_LIKE_CONDITION);

                query = getEntityManager().createQuery(hql);
                query.setParameter(ROLE_NAME_PARAMETER, isFullRoleName ? roleName.toLowerCase()
                    : (roleName + SIGN_PERCENT).toLowerCase().trim());
                query.setParameter(LEVEL_PARAMETER, Function.FUNCTIONS.get(level));
            }

            List<Object[]> result = query.getResultList();

            parseRole(roles, result, withAccountCount);

            LOG.debugMethodEnds("findRolesByName");
            return ListModelFactoryFlyweight.get(Role.class).createListModel(roles);
        }
    }

    /**
     * Name search that returns full Role entities instead of tuples. Only roles with a non-null
     * type are matched. At a non-zero level each role must also hold a function with one of the
     * level's access values, and those results are ordered by name.
     */
    @SuppressWarnings("unchecked")
    public ListModel<Role> findRolesByName(boolean isFullRoleName, String roleName, Long accessLevel) {

        String methodName = "findRolesByName";

        LOG.debugMethodStarts("findRolesByName");

        if (StringUtil.isEmptyStringTrim(roleName)) {

            LOG.debug("Parameter roleName is empty or null. Return empty list.");
            LOG.debugMethodEnds("findRolesByName");
            return ListModelFactoryFlyweight.get(Role.class).createListModel();

        } else {

            // Leading % signs are stripped from a prefix search so that a name made only of
            // wildcards cannot match every role: "%%adm" becomes "adm" and is bound as "adm%",
            // while "%%" becomes empty and returns an empty list.
            if (!isFullRoleName) {
                while (roleName.startsWith("%")) {
                    roleName = roleName.substring(1, roleName.length());
                }
                if (StringUtil.isEmptyStringTrim(roleName)) {
                    LOG.debug("Parameter roleName is empty or null. Return empty list.");
                    LOG.debugMethodEnds("findRolesByName");
                    return ListModelFactoryFlyweight.get(Role.class).createListModel();
                }
            }

            final String ZERO_ACCESS_LEVEL_HQL = "select r from Role r where " +
                    "r.system = 0 and r.type is not null and " + SIGN_QUESTION;
            final String NOT_ZERO_ACCESS_LEVEL_HQL = "select r from Role r where " +
                    "r.system = 0 and r.type is not null and " + SIGN_QUESTION + " and exists (select 0 from Function f inner join " +
                    "f.roleFunctions rf where rf.roleId = r.id and f.accessLevel in (:level)) order by r.name";

            List<Role> roles = new ArrayList<Role>();
            int level = accessLevel.intValue();
            Query query;

            if (level == 0) {

                String hql = isFullRoleName ? ZERO_ACCESS_LEVEL_HQL.replace(SIGN_QUESTION, ROLE_NAME_CONDITION_EQUAL)
                        : ZERO_ACCESS_LEVEL_HQL.replace(SIGN_QUESTION, ROLE_NAME_LIKE_CONDITION);
                query = getEntityManager().createQuery(hql);
                query.setParameter(ROLE_NAME_PARAMETER, isFullRoleName ? roleName.toLowerCase()
                    : (roleName + SIGN_PERCENT).toLowerCase().trim());
                roles.addAll(new RoleTransformer().transformList(query.getResultList()));

            } else {
                String hql = isFullRoleName ? NOT_ZERO_ACCESS_LEVEL_HQL.replace(SIGN_QUESTION, ROLE_NAME_CONDITION_EQUAL)
                        : NOT_ZERO_ACCESS_LEVEL_HQL.replace(SIGN_QUESTION, ROLE_NAME_LIKE_CONDITION);

                query = getEntityManager().createQuery(hql);
                query.setParameter(ROLE_NAME_PARAMETER, isFullRoleName ? roleName.toLowerCase()
                    : (roleName + SIGN_PERCENT).toLowerCase().trim());
                query.setParameter(LEVEL_PARAMETER, Function.FUNCTIONS.get(level));
                roles.addAll(new RoleTransformer().transformList(query.getResultList()));
            }

            LOG.debugMethodEnds("findRolesByName");
            return ListModelFactoryFlyweight.get(Role.class).createListModel(roles);
        }
    }

    /**
     * Turns tuples into Roles by position. With counts, indices 0 to 5 are name, creation date,
     * account count, id, description and type, matching the HQL templates; without counts, indices
     * 0 to 2 are id, name and type. A query that returns another order or other types makes these
     * casts throw ClassCastException.
     */
    private void parseRole(List<Role> roles, List<Object[]> buff, boolean withAccountCount) {
        if (withAccountCount) {
            for (Object[] objects : buff) {
                roles.add(new Role((String) objects[0], (Date) objects[1],
                        (Long) objects[2], (Long) objects[3], (String) objects[4],
                        (RoleTypeEnum) objects[5]));
            }
        } else {
            for (Object[] objects : buff) {
                roles.add(new Role((Long) objects[0], (String) objects[1], (RoleTypeEnum) objects[2]));
            }
        }
    }

    /**
     * {@inheritDoc}
     */

    public Role findRoleById(Long roleId) throws BusinessException {

        String methodName = "findRoleById";

        // The permission is checked before the null id, so an unauthorised call fails on
        // permission even when the id is null.
        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ROLES);

        LOG.debugMethodStarts(methodName, "id = " + roleId);

        ExceptionUtil.checkInputNotNull(roleId, CommonBundleHolder.getMessage(AdminKeyHolder.ACCOUNT_ID));

        Role role = findEntity(Role.class, roleId);

        // The account count must come back as exactly one row; anything else is reported as
        // BusinessException rather than treated as zero.
        Query query = getEntityManager().createNamedQuery("findAccountCountByRoleId").
                setParameter("roleId", roleId);

        List<Long> list = query.getResultList();

        if (list != null && list.size() == 1) {
            role.setAccountCount(list.get(0));
        } else {
            throw new BusinessException("cannot count assigned for role accounts!");
        }

        LOG.debugMethodEnds(methodName, role);

        return role;
    }

    /**
     * Needs the roles permission and returns the Role entities linked to the account through the
     * named query.
     */
    @SuppressWarnings("unchecked")
    public List<Role> findAccountRoles(Long accountId) {

        String methodName = "findAccountRoles";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ROLES);

        Query query = getEntityManager().createNamedQuery("findAccountRoles").
                setParameter("accountId", accountId);

        List<Role> results = query.getResultList();

        LOG.debugMethodEnds(methodName, results);

        return results;
    }

    /**
     * Returns only default-source accounts and asserts no permission itself; removeRoleAssignments
     * asserts the account permission before calling it.
     */
    @SuppressWarnings("unchecked")
    public List<Account> findAccountsByRole(Long roleId) {

        String methodName = "findAccountsByRole";

        LOG.debugMethodStarts(methodName);

        Query query = getEntityManager().createNamedQuery("findAccountsByRole").
                setParameter("sourceTypeId", Account.DEFAULT_SOURCE_ID).
                setParameter("roleId", roleId);

        List<Account> results = query.getResultList();

        LOG.debugMethodEnds(methodName, results);

        return results;
    }

    /**
     * Links a role to an account after refusing system accounts and system roles; an existing link
     * gives DuplicateObjectException instead of a second row. The account and role are loaded by
     * id again, so the new AccountRole refers to persistent objects.
     */
    public void assignRoleToAccount(AuditableEntityWrapper accountId, AuditableEntityWrapper roleId)
            throws BusinessException {

        String methodName = "assignRoleToAccount";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS);

        Account account = findAccountById(accountId.getId());

        if (Boolean.TRUE.equals(account.isSystem())) {
            throw new IllegalArgumentException(
                    CommonBundleHolder.getMessage(
                            ExceptionKeyHolder.ADMINISTRATION_ACCOUNT_SYSTEM_MODIFICATION));
        }

        if (Boolean.TRUE.equals(roleIsSystem(roleId.getId()))) {
            throw new IllegalArgumentException(
                    CommonBundleHolder.getMessage(
                            ExceptionKeyHolder.ADMINISTRATION_ROLE_SYSTEM_ASSIGNMENT));
        }

        if (getAccountRole(accountId.getId(), roleId.getId()) == null) {
            AccountRole accountRole = new AccountRole();
            accountRole.setAccount(findEntity(Account.class, accountId.getId()));
            accountRole.setRole(findEntity(Role.class, roleId.getId()));
            persistEntity(accountRole);
        } else {
            throw new DuplicateObjectException();
        }

        LOG.debugMethodEnds(methodName);
    }

    /**
     * Creates necessary functions for signing the form as special category form
     * 
     * @param fnoCode form code
     * @param fnoYear form year
     * @return functions to persist, empty if the form is not found
     */
    private List<Function> createListToSignFormAsSpecialCategoryForm(String fnoCode, Integer fnoYear) {
        TabService tabService = getService(TabService.class);
        TabDoc tabDoc = tabService.findDocByCode(fnoCode);
        List<Function> functions = new ArrayList<Function>();
        if (tabDoc != null) {
            // Each SCFFunctionCodeEnum value yields one function whose code joins the enum name,
            // the form code and the four-digit zero-padded year with spaces: for form code X1 and
            // year 7 the code ends in "X1 0007". The name and nameKaz fields are filled from the
            // enum's message key in RUS_LOCALE and KAZ_LOCALE, with the form code and padded year
            // as arguments.
            DecimalFormat yearFormatter = new DecimalFormat("0000");
            for (SCFFunctionCodeEnum scfCode : SCFFunctionCodeEnum.values(SCFFunctionCodeEnum.class)) {
                Function function = new Function();
                String fnoYearStr = yearFormatter.format(fnoYear);
                function.setCode(scfCode.name() + " " + fnoCode + " " + fnoYearStr);
                function.setName(CommonBundleHolder.getMessageExtended(scfCode.getKey(), LocaleUtil.RUS_LOCALE, fnoCode,
                    fnoYearStr));
                function.setNameKaz(CommonBundleHolder.getMessageExtended(scfCode.getKey(), LocaleUtil.KAZ_LOCALE,
                    fnoCode, fnoYearStr));
                function.setDesc(null);
                function.setAccessLevel(Function.CA_ND_NU_ACCESS_LEVEL);
                function.setStatus(1);
                function.setFnoYear(fnoYear);
                function.setTabDoc(tabDoc);
                // getReference attaches the module with id 4 without loading it. Every generated
                // function gets access level CA_ND_NU_ACCESS_LEVEL, status 1 and the form's
                // TabDoc.
                function.setModule(getEntityManager().getReference(FunctionModule.class, 4L));
                functions.add(function);
            }
        }
        return functions;
    }

    /**
     * For each removed form and year pair, finds its special-category functions, deletes every
     * RoleFunction link that points at them, and only then deletes the functions, so no role is
     * left linked to a deleted function.
     */
    private void unsignFormsAsSpecialCategoryForm(List<SCFInfoDto> removedSCFList) {

        List<Function> funcListToDelete = new ArrayList<Function>();
        for (SCFInfoDto scfInfo : removedSCFList) {
            List<Function> scfToDelete = getEntityManager().createNamedQuery("findSCFFunctions").
                    setParameter("tabDocCode", scfInfo.getTabDocCode()).setParameter("fnoYear", scfInfo.getYear())
                    .getResultList();
            funcListToDelete.addAll(scfToDelete);
        }

        List<Long> functionIds = new ArrayList<Long>(funcListToDelete.size());
        for (Function f : funcListToDelete) {
            functionIds.add(f.getId());
        }

        // The IN query is skipped when there are no function ids.
        if (!functionIds.isEmpty()) {
            @SuppressWarnings("unchecked")
            Criteria criteria = getSession().createCriteria(RoleFunction.class);
            criteria.add(Restrictions.in("functionId", functionIds));
            String comment = "Former class:" + getClass().getName() + " Former method:void " +
                    "unsignFormsAsSpecialCategoryForm(List<SCFInfoDto> removedSCFList)";
            criteria.setComment(comment);
            List<RoleFunction> roleFunctions = criteria.list();

            if (!roleFunctions.isEmpty()) {
                for (RoleFunction rf : roleFunctions) {
                    removeEntity(rf);
                }
            }
        }

        for (Function f : funcListToDelete) {
            removeEntity(f);
        }

    }

    /**
     * {@inheritDoc}
     */

    public void signAndUnsignFormsAsSpecialCategoryForm(List<SCFInfoDto> addedSCFList, List<SCFInfoDto> removedSCFList) {

        String methodName = "findSpecialCategoryFormFunctionsInfo";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_SCF_CA);

        // Additions are created and persisted before removals run; a form whose TabDoc is not
        // found contributes no functions.
        if (!addedSCFList.isEmpty()) {
            // Add functions to db
            List<Function> functions = new ArrayList<Function>();
            for (SCFInfoDto addDto : addedSCFList) {
                functions.addAll(createListToSignFormAsSpecialCategoryForm(addDto.getTabDocCode(), addDto.getYear()));
            }
            persistEntities(functions);
        }

        if (!removedSCFList.isEmpty()) {
            // Remove functions from db
            unsignFormsAsSpecialCategoryForm(removedSCFList);
        }

        LOG.debugMethodEnds(methodName);
    }

    /**
     * @see com.epam.sono.business.server.api.AdministrationService#findSpecialCategoryFormFunctionsInfo
     */
    public List<SCFInfoDto> findSpecialCategoryFormFunctionsInfo() {
        String methodName = "findSpecialCategoryFormFunctionsInfo";
        LOG.debugMethodStarts(methodName);
        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_SCF_CA);

        // Each row is a (form code, year) pair; the casts below require that column order and
        // those types.
        List<Object[]> rawResults = getEntityManager().createNamedQuery(
            "findSCFFunctionsInfo").getResultList();

        List<SCFInfoDto> results = new ArrayList<SCFInfoDto>(rawResults.size());
        for (int i = 0; i < rawResults.size(); i++) {
            Object[] rawResult = rawResults.get(i);
            results.add(new SCFInfoDto((String) rawResult[0], (Integer) rawResult[1]));
        }
        LOG.debugMethodEnds(methodName);
        return results;
    }

    @SuppressWarnings("unchecked")
    public List<Function> findAccountSCFFunctionsByLogin(String accountLogin) {

        String methodName = "findAccountSCFFunctionsByLogin";

        LOG.debugMethodStarts(methodName);

        Query query = getEntityManager().createNamedQuery("findAccountSCFFunctionsByLogin").
                setParameter("login", accountLogin);

        List<Function> accountSCFFunctions = query.getResultList();

        LOG.debugMethodEnds(methodName, accountSCFFunctions);

        return accountSCFFunctions;
    }

    /**
     * @see com.epam.sono.business.server.api.AdministrationService#isSpecialCategoryForm
     */
    public Boolean isSpecialCategoryForm(String fnoCode, List<Integer> fnoYears) {
        String methodName = "isSpecialCategoryForm";

        @SuppressWarnings("unchecked")
        Criteria criteria = getSession().createCriteria(Function.class);
        criteria.createAlias("tabDoc", "td", Criteria.INNER_JOIN);
        criteria.setProjection(Projections.rowCount());
        criteria.add(Restrictions.eq("td.code", fnoCode));
        criteria.add(Restrictions.in("fnoYear", fnoYears));
        String comment = "Former class:" + getClass().getName() + " Former method:Boolean " +
                "isSpecialCategoryForm(String fnoCode, List<Integer> fnoYears)";
        criteria.setComment(comment);

        // The count is read through Number so that either an Integer or a Long result works. The
        // form counts as special-category when any function with this form code has a year in the
        // list.
        Integer count = ((Number) criteria.uniqueResult()).intValue();

        LOG.debugMethodStarts(methodName);
        return count > 0;
    }

    /**
     * Detaches a role from the default-source accounts that hold it, except accounts whose tax
     * department has level 0, which keep it. A system account among them stops the loop with
     * IllegalArgumentException, after earlier accounts in the list have already been changed in
     * the session.
     */
    public void removeRoleAssignments(Long roleId) throws BusinessException {

        String methodName = "removeRoleAssignments";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS);

        List<Account> accounts = findAccountsByRole(roleId);

        for (Account account : accounts) {

            if (Boolean.TRUE.equals(account.isSystem())) {
                throw new IllegalArgumentException(
                        CommonBundleHolder.getMessage(
                                ExceptionKeyHolder.ADMINISTRATION_ACCOUNT_SYSTEM_MODIFICATION));
            }

            TaxDepartmentService taxDepartmentService = getService(TaxDepartmentService.class);

            // For accounts above level 0, the link is removed from the account's role set and the
            // account is merged; accounts at level 0 are left untouched.
            if (taxDepartmentService.getTaxLevel(account.getTaxDepartment().getId()) > 0L) {

                AccountRole accountRole = getAccountRole(account.getId(), roleId);
                account.getAccountRoles().remove(accountRole);
                mergeEntity(account);
            }
        }

        LOG.debugMethodEnds(methodName);
    }

    /**
     * Persists a function whose code is not yet used; a duplicate code gives
     * DuplicateObjectException.
     */
    public Function saveFunction(Function function) throws DuplicateObjectException {

        String methodName = "saveFunction";

        LOG.debugMethodStarts(methodName);

        if (!isFunctionExists(function)) {

            persistEntity(function);

        } else {

            throw new DuplicateObjectException();
        }

        LOG.debugMethodEnds(methodName);

        return function;
    }

    /**
     * Lists the functions the current user may see, based on the level of the user's tax
     * department. Level 0 gets the result of the findAllFunction named query. Other levels get
     * non-system, non-deprecated functions filtered by access level and ordered by code.
     */
    @SuppressWarnings("unchecked")
    public ListModel<Function> findFunctions() {

        String methodName = "findFunctions";

        LOG.debugMethodStarts(methodName);

        int level = getService(TaxDepartmentService.class).getTaxLevel(
                getCurrentAccount().getTaxDepartmentId()).intValue();

        // The system and status restrictions built here take effect only in the non-zero branch,
        // where this criteria is executed.
        Criteria criteria = getSession().createCriteria(Function.class);

        criteria.add(Expression.eq("system", Boolean.FALSE));
        criteria.add(Expression.ne("status", DEPRICATED_STATUS));

        List<Function> functions;
        if (level == 0) {
            Query query = getEntityManager().createNamedQuery("findAllFunction");
            functions = query.getResultList();

        } else {
            // A function is kept when its access level is non-negative and at least the user's
            // level, or negative and no lower than minus that level. For level 2, levels 2, 3 and
            // above pass while 0 and 1 do not, and among negatives only -2 and -1 pass.
            Criterion accessLevelp = Restrictions.ge("accessLevel", level);
            Criterion accessLevelpzero = Restrictions.ge("accessLevel", 0);
            Criterion accessLeveln = Restrictions.ge("accessLevel", -level);
            Criterion accessLevelnzero = Restrictions.lt("accessLevel", 0);
            Conjunction conjunctionp = Restrictions.conjunction();
            conjunctionp.add(accessLevelp).add(accessLevelpzero);
            Conjunction conjunctionn = Restrictions.conjunction();
            conjunctionn.add(accessLeveln).add(accessLevelnzero);
            Disjunction disjunction = Restrictions.disjunction();
            disjunction.add(conjunctionp).add(conjunctionn);
            criteria.add(disjunction);

            criteria.addOrder(Order.asc("code"));
            String comment = "Former class:" + getClass().getName() + " Former method:List<Function> findFunctions()";
            criteria.setComment(comment);

            functions = criteria.list();
        }

        LOG.debugMethodEnds(methodName, functions);

        return ListModelFactoryFlyweight.get(Function.class).createListModel(functions);
    }

    @SuppressWarnings("unchecked")
    public Map<Long, String> findAllFunctions() {

        // Maps function id to name from the (id, name) tuples of the named query; a repeated id
        // keeps the later name.
        Map<Long, String> result = new HashMap<Long, String>();

        Query query = getEntityManager().createNamedQuery("findAllFunctionMap");

        List<Object[]> buff = query.getResultList();
        for (Object[] objects : buff) {
            result.put((Long) objects[0], (String) objects[1]);
        }

        return result;

    }

    @SuppressWarnings("unchecked")
    public List<Long> findFunctionsId(Long roleId) {

        List<Long> result = new ArrayList<Long>();

        Query query = getEntityManager().createNamedQuery("findFunctionsId").
                setParameter("roleId", roleId);

        result = query.getResultList();

        return result;

    }

    /**
     * Returns every function, system and deprecated ones included, ordered by code.
     */
    @SuppressWarnings("unchecked")
    public List<Function> findNonFilteredFunctions() {

        String methodName = "findNonFilteredFunctions";

        LOG.debugMethodStarts(methodName);

        Criteria criteria = getSession().createCriteria(Function.class);

        criteria.addOrder(Order.asc("code"));
        String comment = "Former class:" + getClass().getName() + " Former method:List<Function> findNonFilteredFunctions()";
        criteria.setComment(comment);

        List<Function> function = criteria.list();

        LOG.debugMethodEnds(methodName, function);

        return function;
    }

    @SuppressWarnings("unchecked")
    public Set<FunctionCodeEnum> findNonCheckedFunctions() {

        String methodName = "findNonCheckedFunctions";

        LOG.debugMethodStarts(methodName);

        Criteria criteria = getSession().createCriteria(Function.class);

        criteria.add(Expression.eq("status", NON_CHECKED_STATUS));
        criteria.add(Expression.eq("system", Boolean.FALSE));

        criteria.addOrder(Order.asc("code"));
        String comment = "Former class:" + getClass().getName() + " Former method:Set<FunctionCodeEnum> findNonCheckedFunctions()";
        criteria.setComment(comment);

        List<Function> functions = criteria.list();

        Set<FunctionCodeEnum> result = new HashSet<FunctionCodeEnum>();

        for (Function function : functions) {

            // Functions whose code and access level match no FunctionCodeEnum constant are
            // skipped, and the set merges duplicates.
            FunctionCodeEnum codeEnum = FunctionCodeEnum.findCodeEnum(function.getCode(), function.getAccessLevel());

            if (codeEnum != null)
                result.add(codeEnum);
        }

        LOG.debugMethodEnds(methodName);

        return result;
    }

    // TODO Refactor. Duplicate code.
    public List<Function> findFilteredByAccessLevelFunctions(Long roleId) {

        String methodName = "findFilteredByAccessLevelFunctions";

        LOG.debugMethodStarts(methodName, " for roleId = " + roleId);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ROLES);

        // Get table name and column name from meta
        AbstractEntityPersister accountAep =
                (AbstractEntityPersister) getSessionFactory().getClassMetadata(Account.class);
        // Table and column names are read from Hibernate's mapping metadata, so the native query
        // below follows the entity mappings; index 0 takes the first column of each property.
        String accountTableName = accountAep.getTableName();
        String accountIdColumn = accountAep.getPropertyColumnNames(accountAep.getIdentifierPropertyName())[0];
        String inactiveFlagColumnName = accountAep.getPropertyColumnNames("inactiveFlag")[0];
        String taxDepColumnName = accountAep.getPropertyColumnNames("taxDepartmentId")[0];
        AbstractEntityPersister taxOrgAep =
                (AbstractEntityPersister) getSessionFactory().getClassMetadata(TaxOrg.class);
        String taxOrgIdColumn = taxOrgAep.getPropertyColumnNames(taxOrgAep.getIdentifierPropertyName())[0];
        String taxOrgCodeNkColumn = taxOrgAep.getPropertyColumnNames("departmentCode")[0];
        String taxOrgParentCodeNkColumn = taxOrgAep.getPropertyColumnNames("higherDepartmentCode")[0];
        String taxOrgTableName = taxOrgAep.getTableName();
        AbstractEntityPersister accRoleOrgAep =
                (AbstractEntityPersister) getSessionFactory().getClassMetadata(AccountRole.class);
        String accRoleTableName = accRoleOrgAep.getTableName();
        String accRoleAccIdColumnName = accRoleOrgAep.getPropertyColumnNames("accountId")[0];
        String accRoleRoleIdColumnName = accRoleOrgAep.getPropertyColumnNames("roleId")[0];

        StringBuilder filterFuncQueryBilder = new StringBuilder();
        // The native query walks the tax-organisation tree downward from the top code and returns
        // the deepest LEVEL among the departments of inactive-flag-0 accounts that hold the role,
        // where LEVEL is 1 at the root. When no such department is found, max(level) is null and
        // the query returns HIGHEST_ACCESS_LEVEL + 1 instead.
        filterFuncQueryBilder.append("select case when max(level) is null then ");
        filterFuncQueryBilder.append(String.valueOf(Function.HIGHEST_ACCESS_LEVEL.intValue() + 1))
                .append(" else max(level) end ");
        filterFuncQueryBilder.append("from ").append(taxOrgTableName).append(" ");
        filterFuncQueryBilder.append("where ").append(taxOrgIdColumn).append(" in ");
        filterFuncQueryBilder.append("(select ac.").append(taxDepColumnName).append(" ");
        filterFuncQueryBilder.append("from ").append(accountTableName).append(" ac ");
        filterFuncQueryBilder.append("inner join ").append(accRoleTableName).append(" ar on ar.").
                append(accRoleAccIdColumnName).append(" = ac.").append(accountIdColumn).append(" ");
        filterFuncQueryBilder.append("where ac.").append(inactiveFlagColumnName).append(" = 0 ");
        filterFuncQueryBilder.append("and ar.").append(accRoleRoleIdColumnName).append(" = :roleId) ");
        filterFuncQueryBilder.append("start with ").append(taxOrgCodeNkColumn).append(" = ").
                append(TOP_TAX_ORG_CODE).append(" connect by nocycle ");
        filterFuncQueryBilder.append("prior ").append(taxOrgCodeNkColumn).append(" = ").append(taxOrgParentCodeNkColumn);

        Query query = getEntityManager().createNativeQuery(filterFuncQueryBilder.toString()).
                setParameter("roleId", roleId);

        int currUserlevel = getService(TaxDepartmentService.class).
                getTaxLevel(getCurrentAccount().getTaxDepartmentId()).intValue();

        int rolelevel = Function.HIGHEST_ACCESS_LEVEL;
        try {
           // Subtracting 1 makes the root level 0. If the role's accounts sit at tree depths 1 and
           // 3, the query returns 3 and rolelevel becomes 2; when no department was found, the
           // result is HIGHEST_ACCESS_LEVEL.
           rolelevel = ((BigDecimal)query.getSingleResult()).intValue() - 1;
        } catch (NoResultException e) {
            LOG.error("Not found level for roleId - " + roleId +", level will be accepted as 0", e);
        }

        // The positive bound takes the larger of the role level and the user level, and the
        // negative bound takes the smaller one, negated. With rolelevel 2 and user level 1,
        // positiveLevel is 2 and negativeLevel is -1, so non-negative functions need level 2 or
        // more and only -1 passes among the negatives.
        final int positiveLevel = rolelevel > currUserlevel ? rolelevel : currUserlevel;
        final int negativeLevel = rolelevel > currUserlevel ? -currUserlevel : -rolelevel;

        @SuppressWarnings("unchecked")
        Criteria criteria = getSession().createCriteria(Function.class);
        // Same shape of filter as in findFunctions, with system and deprecated functions left out
        // and results ordered by code.
        criteria.add(Expression.eq("system", Boolean.FALSE));
        Criterion accessLevelp = Restrictions.ge("accessLevel", positiveLevel);
        Criterion accessLevelpzero = Restrictions.ge("accessLevel", 0);
        Criterion accessLeveln = Restrictions.ge("accessLevel", negativeLevel);
        Criterion accessLevelnzero = Restrictions.lt("accessLevel", 0);
        Conjunction conjunctionp = Restrictions.conjunction();
        conjunctionp.add(accessLevelp).add(accessLevelpzero);
        Conjunction conjunctionn = Restrictions.conjunction();
        conjunctionn.add(accessLeveln).add(accessLevelnzero);
        Disjunction disjunction = Restrictions.disjunction();
        disjunction.add(conjunctionp).add(conjunctionn);
        criteria.add(disjunction);

        criteria.add(Expression.ne("status", DEPRICATED_STATUS));

        criteria.addOrder(Order.asc("code"));
        String comment = "Former class:" + getClass().getName() + " Former method:List<Function> findFilteredByAccessLevelFunctions(Long roleId)";
        criteria.setComment(comment);
        @SuppressWarnings("unchecked")
        final List<Function> list = criteria.list();

        LOG.debugMethodEnds(methodName);
        return list;

    }

    /**
     * A null id fails before the lookup; the message key used is the account-id one.
     */
    public Function findFunctionById(Long functionId) throws NoObjectException {

        String methodName = "findFunctionById";

        LOG.debugMethodStarts(methodName, "id = " + functionId);

        ExceptionUtil.checkInputNotNull(functionId, CommonBundleHolder.getMessage(AdminKeyHolder.ACCOUNT_ID));

        Function function = findEntity(Function.class, functionId);

        LOG.debugMethodEnds(methodName, function);

        return function;
    }

    @SuppressWarnings("unchecked")
    public ListModel<Function> findRoleFunctions(Long roleId) {

        String methodName = "findRoleFunctions";

        LOG.debugMethodStarts(methodName);

        // Either the roles permission or the account-management permission is enough to read a
        // role's functions.
        assertAnyPermissions(
                new FunctionCodeEnum[] {
                    FunctionCodeEnum.R_ADMINISTRATION_LOOK_ROLES,
                    FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS });

        Query query = getEntityManager().createNamedQuery("findRoleFunctions").
                setParameter("roleId", roleId);

        List<Function> results = query.getResultList();

        LOG.debugMethodEnds(methodName, results);

        return ListModelFactoryFlyweight.get(Function.class).createListModel(results);
    }

    /**
     * Adds a RoleFunction link after refusing system roles and system functions. The link is built
     * from ids only, and an existing link gives DuplicateObjectException.
     */
    public void addFunctionToRole(AuditableEntityWrapper roleId, AuditableEntityWrapper functionId)
            throws BusinessException {

        String methodName = "addFunctionToRole";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ROLES);

        if (Boolean.TRUE.equals(roleIsSystem(roleId.getId()))) {
            throw new IllegalArgumentException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.ADMINISTRATION_ROLE_SYSTEM_MODIFICATION));
        }

        Function function = findFunctionById(functionId.getId());

        if (Boolean.TRUE.equals(function.isSystem())) {
            throw new IllegalArgumentException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.ADMINISTRATION_FUNCTION_SYSTEM_ASSIGNMENT));
        }

        if (getRoleFunction(roleId.getId(), functionId.getId()) == null) {
            RoleFunction roleFunction = new RoleFunction();
            roleFunction.setRoleId(roleId.getId());
            roleFunction.setFunctionId(functionId.getId());
            persistEntity(roleFunction);
        } else {
            throw new DuplicateObjectException();
        }

        LOG.debugMethodEnds(methodName);
    }

    /**
     * Removes the link between a role and a function. A missing link gives NoObjectException, and
     * system roles cannot be changed.
     */
    public void removeFunctionFromRole(AuditableEntityWrapper roleId, AuditableEntityWrapper functionId)
            throws BusinessException {

        String methodName = "removeFunctionFromRole";

        LOG.debugMethodStarts(methodName);

        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_ROLES);

        if (Boolean.TRUE.equals(roleIsSystem(roleId.getId()))) {
            throw new IllegalArgumentException(
                    CommonBundleHolder.getMessage(ExceptionKeyHolder.ADMINISTRATION_ROLE_SYSTEM_MODIFICATION));
        }

        RoleFunction roleFunction = getRoleFunction(roleId.getId(), functionId.getId());

        if (roleFunction != null) {
            removeEntity(roleFunction);
        } else {
            throw new NoObjectException();
        }

        LOG.debugMethodEnds(methodName);
    }

    /**
     * Checks a login attempt and reports one result code: LOGIN_NOT_EXISTS, IP_ADDRESS_BLOCKED,
     * INCORRECT_PASSWORD, ACCOUNT_BLOCKED, NEED_CHANGE_PASSWORD or SUCCESSFUL. The account comes
     * from the findActiveAccountByLogin named query for the default source with the system flag
     * off. The IP filter is applied before the password, and the password is compared before the
     * blocked flag, so a blocked account with the correct password gets ACCOUNT_BLOCKED.
     */
    public LoginResultDto login(
            String login,
            String password,
            String ipAddress,
            boolean isBlockWhenFail) {

        String methodName = "login";

        LOG.debugMethodStarts(methodName);
        AccountLite account = findActiveAccountByLoginAndSourceType(login, Account.DEFAULT_SOURCE_ID, false);

        LoginResultDto result = new LoginResultDto();
        try {
            if (account != null) {
                // When the filter is on, the stored IP must equal ipAddress exactly, and an
                // account with no stored IP is always refused.
                if (isNiClientIpFilterUsed() &&
                        (account.getIpAddress() == null || !account.getIpAddress().equals(ipAddress))) {
                    result.setResult("IP_ADDRESS_BLOCKED");

                } else {
                    String encryptedPassword = AdministrationUtil.encryptPassword(password);
                    String accountPassword = account.getPassword();
                    // The attempt is encrypted in the same way as stored passwords, and the two
                    // resulting strings are compared for equality.
                    if (encryptedPassword.equals(accountPassword)) {
                        processWhenPasswordValid(account, result);
                    } else {
                        processWhenPasswordIncorrect(isBlockWhenFail, account, result);
                    }
                }
            } else {
                result.setResult("LOGIN_NOT_EXISTS");
            }

        } catch (NoObjectException e) {
            // NoObjectException can come from the automatic block when the account is an
            // administrator; it is reported the same way as an unknown login.
            result.setResult("LOGIN_NOT_EXISTS");
        }
        LOG.debugMethodEnds(methodName);
        return result;
    }

    /**
     * Reads the IP-filter switch: only the value "1" turns it on, a missing parameter counts as
     * off, and any other configuration failure is rethrown unchecked.
     */
    private boolean isNiClientIpFilterUsed() {
        try {
            return "1".equals(Configurator.getConfiguration(ServerConfiguration.class).
                    getParameter(ServerConfiguration.ServerConfigurationParameter.SECURITY_NI_IP_FILTER_ON));
        } catch (ConfigurationParameterException e) {
            return false;
        } catch (ConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * With isBlockWhenFail, a wrong password blocks the account at once, with audit capture and an
     * automatic-block notice; otherwise only INCORRECT_PASSWORD is reported and nothing changes.
     */
    private void processWhenPasswordIncorrect(boolean isBlockWhenFail, AccountLite account, LoginResultDto result)
        throws NoObjectException {
        if (isBlockWhenFail) {
            // "LOGIN_ATTEMPT" fills the login parameter, which becomes the originator name of the
            // audit revision. No further message arguments follow, so the notice gets only the
            // account login.
            blockAccount(account, AdminKeyHolder.NOTIFICATION__ACCOUNT_BLOCKED__SUBJECT,
                    AdminKeyHolder.NOTIFICATION__ACCOUNT_AUTO_BLOCKED__BODY, "LOGIN_ATTEMPT");
            result.setResult("ACCOUNT_BLOCKED");
        } else {
            result.setResult("INCORRECT_PASSWORD");
        }
    }

    /**
     * Expiry is checked first, so passwordLifeDaysRemaining is filled only when
     * PASSWORD_DAY_WARNING or fewer days remain. A value of 7, 0 or below then gives
     * NEED_CHANGE_PASSWORD, and null gives SUCCESSFUL. The account is attached to the result only
     * when it is not blocked.
     */
    private void processWhenPasswordValid(AccountLite account, LoginResultDto result) throws NoObjectException {
        checkPasswordExpiration(account);
        Integer passwordLifeDaysRemaining = account.getPasswordLifeDaysRemaining();
        if (Boolean.TRUE.equals(account.getBlocked())) {
            result.setResult("ACCOUNT_BLOCKED");
        } else {
            result.setAccount(account);
            if (passwordLifeDaysRemaining != null && passwordLifeDaysRemaining <= PASSWORD_DAY_WARNING) {
                result.setResult("NEED_CHANGE_PASSWORD");
            } else {
                result.setResult("SUCCESSFUL");
            }
        }
    }

    /**
     * Blocks an AccountLite inside an audit capture. The capture starts, the wrapper overload
     * blocks the account and sends the notice, and a revision is then created with action
     * ADMIN_ID_BLOCK_ACC and the given login as originator. Audit failures are only logged, so the
     * block stands even without an audit record. Last, the action is written through
     * FnoActionJournalService.saveAccountAction with code 5.
     */
    private void blockAccount(AccountLite account, ResourceKeyHolder subject, ResourceKeyHolder body, String login,
                              Object... params) throws NoObjectException {
        try {
            getService(AuditService.class).startCaptureAuditData();
        } catch (CreateAuditObjectException ex) {
            LOG.error("Create audit record fail, cause is: " + ex.getMessage());
        }

        // This wrapper carries the audit action and note for the revision; the block itself uses a
        // separate new wrapper for the same id.
        AuditableEntityWrapper accountWrapper = new AuditableEntityWrapper(account.getId(), Account.class);
        accountWrapper.getAuditEntityInfoDto().setActionId(AuditConst.ADMIN_ID_BLOCK_ACC);
        accountWrapper.getAuditEntityInfoDto().setAdditionalNote("Заблокировать аккаунт id - " + account.getId());
        this.blockAccount(new AuditableEntityWrapper(account.getId(), Account.class), subject, body, params);

        try {
            getService(AuditService.class).stopCaptureAndCreateRevision(accountWrapper, login);
        } catch (CreateAuditObjectException ex) {
            LOG.error("Create audit record fail, cause is: " + ex.getMessage());
        }

        getService(FnoActionJournalService.class).saveAccountAction(5L,
                account.getId(), account.getLogin(), null, null, null);
    }

    /**
     * @param account Account
     */
    private void checkPasswordExpiration(AccountLite account) {
        checkPasswordExpiration(account,
                getServerParameterAsLong(ServerConfiguration.ServerConfigurationParameter.PASSWORD_EXPIRATION));
    }

    /**
     * Reads the latest distinct password value from the audit history and takes its revision date
     * as the date of the last password change. With no history the account is left unchanged; a
     * remaining-days value is stored only when it is PASSWORD_DAY_WARNING or less.
     */
    private void checkPasswordExpiration(AccountLite account, long passwordExpiration) {
        AuditService auditService = getService(AuditService.class);
        List<AuditPrimaryRecord> aprList =
                auditService.getDistinctLastEntityFieldValues(AccountLite.class, account.getId(), "password", 1);
        if (aprList.size() != 0) {
            AuditPrimaryRecord apr = aprList.get(0);
            Date pwdChangeDate = apr.getDate();
            int passwordLifeDaysRemaining = calculateExpirationDays(pwdChangeDate, passwordExpiration);
            if (passwordLifeDaysRemaining <= PASSWORD_DAY_WARNING) {
                account.setPasswordLifeDaysRemaining(passwordLifeDaysRemaining);
            }
        }
    }

    /**
     * Both dates are cut to the day so that the time of day does not shift the count. The result
     * is DateUtil.daysBetween from today to the change date, after that date has been passed
     * through DateUtil.addDays with the lifetime.
     */
    private int calculateExpirationDays(Date pwdChangeDate, long passwordExpiration) {
        Date date2 = DateUtil.getDateOnly(pwdChangeDate);
        DateUtil.addDays(date2, passwordExpiration);
        Date date1 = DateUtil.getDateOnly(new Date());
        return (int) DateUtil.daysBetween(date1, date2);
    }

    /**
     * Returns null both when no account matches and when several do; the two cases differ only in
     * the log entry.
     */
    @Override
    public AccountLite findAccountByTaxCodeAndLogin(String departmentCode, String login) {

        String methodName = "findAccountByTaxCodeAndLogin";

        LOG.debugMethodStarts(methodName, "departmentCode=" + departmentCode + ", login=" + login);

        Query query = getEntityManager().createNamedQuery("findAccountByTaxCodeAndLogin");

        query.setParameter("departmentCode", departmentCode);
        query.setParameter("login", login);
        query.setParameter("sourceTypeId", AccountLite.DEFAULT_SOURCE_ID);

        AccountLite account = null;
        try {
            account = (AccountLite) query.getSingleResult();
        } catch (NoResultException e) {
            LOG.debug("WARNING: Account not found.");
        } catch (NonUniqueResultException e) {
            LOG.error("WARNING: Non unique account found");
        }

        LOG.debugMethodEnds(methodName);

        return account;
    }

    @Override
    public AccountLite findAccountLiteById(Long id) {

        String methodName = "findAccountLiteById";

        LOG.debugMethodStarts(methodName, "id={}", new Object[]{id});

        // No match and several matches both give null, each with a warning.
        Query query = getEntityManager().createNamedQuery("findAccountLiteById").
                setParameter("id", id).setParameter("sourceTypeId",
                AccountLite.DEFAULT_SOURCE_ID);

        AccountLite account = null;
        try {
            account = (AccountLite) query.getSingleResult();
        } catch (NoResultException e) {
            LOG.warn("Account not found.");
        } catch (NonUniqueResultException e) {
            LOG.warn("Non unique account found");
        }

        LOG.debugMethodEnds(methodName, account);

        return account;
    }

    @Override
    public AccountLite findAccountByLogin(String login) {
        String methodName = "findAccountByLogin";
        LOG.debugMethodStarts(methodName, "login={}", new Object[]{login});
        // This named query is bound with login and source type only, with no system flag.
        Query query = getEntityManager().createNamedQuery("findAccountByLogin").
                setParameter("login", login).setParameter("sourceTypeId",
                AccountLite.DEFAULT_SOURCE_ID);
        AccountLite account = null;
        try {
            account = (AccountLite) query.getSingleResult();
        } catch (NoResultException e) {
            LOG.warn("Account not found.");
        } catch (NonUniqueResultException e) {
            LOG.warn("Non unique account found");
        }
        LOG.debugMethodEnds(methodName, account);
        return account;
    }

    @Override
    public AccountLite findActiveAccountByLogin(String login) {
        return findActiveAccountByLoginAndSourceType(login, AccountLite.DEFAULT_SOURCE_ID, false);
    }

    /**
     * The fixed login inis-user is looked up under the SOURCE_INIS source type instead of the
     * default one.
     */
    @Override
    public AccountLite findDefaultAccountForInis() {

         return findActiveAccountByLoginAndSourceType(DEFAULT_INIS_LOGIN, SourceTypeEnum.SOURCE_INIS.getSourceId(),
                 false);
    }

    /**
     * Same lookup with the system flag set, so it finds the system accounts that login never
     * considers.
     */
    @Override
    public AccountLite findSystemAccountByLogin(String login) {
        return findActiveAccountByLoginAndSourceType(login, AccountLite.DEFAULT_SOURCE_ID, true);
    }

    /**
     * Shared lookup by login, source type and system flag through the findActiveAccountByLogin
     * named query; returns null when nothing matches or several rows match.
     */
    private AccountLite findActiveAccountByLoginAndSourceType(String login, long sourceTypeId, boolean isSystem) {
        String methodName = "findActiveAccountByLoginAndSourceType";
        LOG.debugMethodStarts(methodName, "login={},sourceTypeId={}", new Object[]{login, sourceTypeId});
        Query query = getEntityManager().createNamedQuery("findActiveAccountByLogin").
                setParameter("login", login).setParameter("sourceTypeId",
                sourceTypeId).setParameter("isSystem", isSystem);

        AccountLite account = null;
        try {
            account = (AccountLite) query.getSingleResult();
        } catch (NoResultException e) {
            LOG.warn("Account not found.");
        } catch (NonUniqueResultException e) {
            LOG.warn("Non unique account found");
        }
        LOG.debugMethodEnds(methodName, account);
        return account;
    }

    /**
     * Each tuple is (code, access level); pairs with no FunctionCodeEnum constant are dropped, and
     * duplicates merge in the set.
     */
    @SuppressWarnings("unchecked")
    public Set<FunctionCodeEnum> findAccountFunctionsCodes(Long accountId) {

        String methodName = "findAccountFunctionsCodes";
        LOG.debugMethodStarts(methodName);

        Query query = getEntityManager().createNamedQuery("findAccountFunctions").
                setParameter("accountId", accountId);
        List<Object[]> accountFunctions = query.getResultList();

        Set<FunctionCodeEnum> result = new HashSet<FunctionCodeEnum>();
        for (Object[] function : accountFunctions) {
            FunctionCodeEnum codeEnum = FunctionCodeEnum.findCodeEnum((String) function[0], (Integer) function[1]);
            if (codeEnum != null) {
                result.add(codeEnum);
            }
        }

        LOG.debugMethodEnds(methodName, result);
        return result;
    }

    @SuppressWarnings("unchecked")
    public List<TradingDay> findTradingDays() {
        // Reading trading days needs the trading-days permission.
        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_TRAIDING_DAYS_CA);
        return getNamedQueryResultList("TradingDay.findAll");
    }

    public TradingDay findTradingDayById(Long tradingDayId) throws NoObjectException {

        String methodName = "findTradingDayById";

        LOG.debugMethodStarts(methodName, "id = " + tradingDayId);

        ExceptionUtil.checkInputNotNull(tradingDayId, CommonBundleHolder.getMessage(AdminKeyHolder.ACCOUNT_ID));

        TradingDay tradingDay = findEntity(TradingDay.class, tradingDayId);

        LOG.debugMethodEnds(methodName, tradingDay);

        return tradingDay;

    }

    /**
     * Returns the ids of trading days whose tax organisation is in the list; findAudit uses them
     * to limit trading-day audit for users outside CODE_CA.
     */
    @SuppressWarnings("unchecked")
    private List<Long> findTradingDayIdsByTaxOrgIds(List<Long> taxOrgIds) {
        Criteria criteria = getSession().createCriteria(TradingDay.class);
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("id"));
        criteria.setProjection(proList);
        criteria.add(Restrictions.in("taxOrg.id", taxOrgIds));
        String comment = "Former class:" + getClass().getName() + " Former method:List<Long> findTradingDayIdsByTaxOrgIds(List<Long> taxOrgIds)";
        criteria.setComment(comment);
        return criteria.list();
    }

    /**
     * Only a trading day that has an id is merged; null or id-less input gives NoObjectException.
     */
    public void updateTradingDay(TradingDay tradingDay) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_TRAIDING_DAYS_CA);
        if (tradingDay != null && tradingDay.getId() != null) {
            mergeEntity(tradingDay);
        } else {
            throw new NoObjectException();
        }
    }

    /**
     * Bulk-updates trading days through a named query, binding the start of today, and returns the
     * number of rows updated.
     */
    public int updateAllTradingDays() {
        return getEntityManager().createNamedQuery("TradingDay.updateAllDays").setParameter(
                "tradingDay", DateUtil.sliceToStartDate(Calendar.getInstance().getTime())).executeUpdate();
    }

    public TradingDay findTradingDayByTaxOrgCode(String code) {
        String methodName = "TradingDay.findByCode";
        LOG.debugMethodStarts(methodName);

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("code", code);
        TradingDay result = (TradingDay) getNamedQuerySingleResult(methodName, parameters);

        LOG.debugMethodEnds(methodName, result);
        return result;
    }

    /**
     * getSingleResult throws NoResultException when the code has no trading day, rather than
     * returning null.
     */
    public Date findTradingDateByTaxOrgCode(String code) {
        String methodName = "TradingDay.findDateByCodeNk";
        LOG.debugMethodStarts(methodName);


        Date result = (Date) getEntityManager().createNamedQuery("TradingDay.findDateByCodeNK").
                setParameter("code", code).getSingleResult();

        LOG.debugMethodEnds(methodName, result);
        return result;
    }

    /**
     * Builds the administration audit list from Envers history of accounts, roles and trading
     * days. It returns null when no action type is selected. Otherwise it loads id-to-name maps
     * for display and queries each selected entity type with revision-type and date criteria.
     * Accounts and trading days are limited to the user's accessible tax organisations unless the
     * user belongs to CODE_CA, and all result wrappers go to formingUiRecords.
     */
    @SuppressWarnings("unchecked")
    public ListModel<AdminAuditUIRecord> findAudit(AdminAuditSearchParamDto param) {
        assertPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_AUDIT);
        boolean actCreate = param.isActionCreate();
        boolean actEdit = param.isActionEdit();
        boolean actDelete = param.isActionDelete();
        boolean actRestore = param.isActionRestore();
        if (!actCreate && !actEdit && !actDelete && !actRestore) return null;
        AuditService auditService = getService(AuditService.class);

        GuidesService guidesService = getService(GuidesService.class);
        //Содердат все необходимые ссылки
        AdminAuditUIContext context = new AdminAuditUIContext();

        //Подразделение
        context.setTaxDepartments(
                BeanUtils.getIndexedListByFieldsName(
                        guidesService.getGuideRecords(TaxOrg.class),
                        null, "id", "departmentRusName"));

        //Отдел
        context.setDepartments(
                BeanUtils.getIndexedListByFieldsName(
                        guidesService.getGuideRecords(Subdivision.class),
                        null, "id", "shortName"));
        //Должность
        context.setPositions(
                BeanUtils.getIndexedListByFieldsName(
                        guidesService.getGuideRecords(Post.class),
                        null, "id", "shortName"));

        //Функции
        context.setFunctions(
                BeanUtils.getIndexedListByFieldsName(
                        findEntities(Function.class),
                        null, "id", "name"));

        // isAll switches on all three entity kinds on the param object itself, so the caller's
        // param stays changed after the call.
        if (param.isAll()) {
            param.setAccount(true);
            param.setRole(true);
            param.setTradingDay(true);
        }
        // Ids of the tax organisations the current user may see; they filter account audit by
        // taxDepartmentId and trading-day audit by trading-day id.
        List<TaxOrg> accessebleNO = guidesService.getAllActiveTaxOrgForCurrentAccount();
        List<Long> idsNO = new ArrayList<Long>();
        for (TaxOrg no : accessebleNO) idsNO.add(no.getId());
        AuditRecordsWrapper<Account> auditAccountsWrap = null;
        AuditRecordsWrapper<Role> auditRolesWrap = null;
        AuditRecordsWrapper<TradingDay> auditTradingDayWrap = null;
        if (param.isAccount()) {
            AuditConjunction accountCriteria = new AuditConjunction();
            fullCommonQriteria(param, accountCriteria, true);
            if (param.getLogin() != null) {
                if (param.isExtRoleName())
                    accountCriteria.add(AuditEntity.property("login").like(param.getLogin(), MatchMode.EXACT));
                else accountCriteria.add(AuditEntity.property("login").like(param.getLogin(), MatchMode.EXACT));

            }
            if (!getCurrentAccount().getTaxDepartment().getDepartmentCode().equals(CODE_CA)) {
                accountCriteria.add(AuditEntity.property("taxDepartmentId").in(idsNO));
            }
            auditAccountsWrap = auditService.getAuditEntityResultList(Account.class,
                    accountCriteria, "login");
        }

        // Role audit needs create, edit or delete, so a search for restores alone skips roles, and
        // the same holds for trading days below.
        if (param.isRole() && (actCreate || actEdit || actDelete)) {
            AuditConjunction roleCriteria = new AuditConjunction();
            // When delete is the only role action, create is turned on only while the criteria is
            // built, so ADD revisions are fetched along with DEL ones, and then it is switched off
            // again. formingUiRecords later keeps only the deletions, and in this case the
            // role-name filter is applied there, against the name from the preceding revision,
            // rather than in the query.
            if (!actCreate && !actEdit && actDelete) {
                param.setActionCreate(true);
                fullCommonQriteria(param, roleCriteria, false);
                auditRolesWrap = auditService.getAuditEntityResultList(Role.class,
                        roleCriteria, "name");
                param.setActionCreate(false);
            } else {

                fullCommonQriteria(param, roleCriteria, false);
                if (param.getRoleName() != null) {
                    roleCriteria.add(AuditEntity.property("name").like(param.getRoleName(), MatchMode.EXACT));

                }
                auditRolesWrap = auditService.getAuditEntityResultList(Role.class,
                        roleCriteria, "name");
            }
        }
        if (param.isTradingDay() && (actCreate || actEdit || actDelete)) {
            AuditConjunction traidingCriteria = new AuditConjunction();
            fullCommonQriteria(param, traidingCriteria, false);
            if (!getCurrentAccount().getTaxDepartment().getDepartmentCode().equals(CODE_CA)) {
                // Trading-day audit rows are matched on the audited entity id, limited to the
                // trading days of accessible tax organisations.
                traidingCriteria.add(AuditEntity.property("originalId.id").in(findTradingDayIdsByTaxOrgIds(idsNO)));
            }
            auditTradingDayWrap = auditService.getAuditEntityResultList(TradingDay.class,
                    traidingCriteria, "taxOrg");
        }

        //TODO: сделать сортировку по целевому объекту аудита
        List<AdminAuditUIRecord> result = formingUiRecords(context, param, auditAccountsWrap, auditRolesWrap,
                auditTradingDayWrap);
        return ListModelFactoryFlyweight.get(Role.class).createListModel(result);
    }

    /**
     * Turns audit records into flat UI rows. Create, delete and restore entries give one row each,
     * while edit-type entries give one row per changed field, with old and new values made
     * readable by analyzeValue. The action flags decide which entries pass, and null wrappers are
     * skipped.
     */
    @SuppressWarnings("unchecked")
    private List<AdminAuditUIRecord> formingUiRecords(AdminAuditUIContext context,
                                                      AdminAuditSearchParamDto param,
                                                      AuditRecordsWrapper... auditRecordsWrap) {
        List<AdminAuditUIRecord> result = new ArrayList<AdminAuditUIRecord>();
        String methodName = "formingUiRecords";
        boolean actCreate = param.isActionCreate();
        boolean actEdit = param.isActionEdit();
        boolean actDelete = param.isActionDelete();
        boolean actRestore = param.isActionRestore();
        for (int i = 0; i < auditRecordsWrap.length; i++) {
            if (auditRecordsWrap[i] != null) {
                AuditRecordsWrapper auditRecordsWrapper = auditRecordsWrap[i];
                Class typeClass = auditRecordsWrap[i].getClazz();
                if (typeClass.equals(Account.class)) {
                    List<AuditEntityResultRecord> auditRecords =
                            auditRecordsWrapper.getAuditEntityResultRecords();
                    for (AuditEntityResultRecord auditRecord : auditRecords) {
                        if (auditRecord.getActionId() != null) {
                            // An account record passes when its action matches a selected flag;
                            // block and unblock count as edits, so choosing edit also shows blocks
                            // and unblocks. Records with no action id are ignored.
                            if ((actDelete && auditRecord.getActionId().equals(AuditConst.ADMIN_ID_DELETE_ACC)) ||
                                    (actRestore && auditRecord.getActionId().equals(AuditConst.ADMIN_ID_RESTORE_ACC)) ||
                                    (actEdit &&
                                            (auditRecord.getActionId().equals(AuditConst.ADMIN_ID_EDIT_ACC)
                                                    || auditRecord.getActionId().equals(AuditConst.ADMIN_ID_BLOCK_ACC) ||
                                                    auditRecord.getActionId().equals(AuditConst.ADMIN_ID_INBLOCK_ACC))) ||
                                    (actCreate && auditRecord.getActionId().equals(AuditConst.ADMIN_ID_CREATE_ACC))) {
                                // Create, restore and delete become one row; edit, block and
                                // unblock become one row per changed parameter, so such an entry
                                // with no changed parameters adds nothing.
                                if (auditRecord.getActionId().equals(AuditConst.ADMIN_ID_CREATE_ACC) ||
                                        auditRecord.getActionId().equals(AuditConst.ADMIN_ID_RESTORE_ACC) ||
                                        auditRecord.getActionId().equals(AuditConst.ADMIN_ID_DELETE_ACC)) {
                                    AdminAuditUIRecord uiRecord = fullMandatoryValues(auditRecord);
                                    result.add(uiRecord);
                                } else if (auditRecord.getActionId().equals(AuditConst.ADMIN_ID_EDIT_ACC) ||
                                        auditRecord.getActionId().equals(AuditConst.ADMIN_ID_BLOCK_ACC) ||
                                        auditRecord.getActionId().equals(AuditConst.ADMIN_ID_INBLOCK_ACC)) {
                                    for (AuditParamResultRecord changeParam : auditRecord.getAuditParamResultRecords()) {
                                        AdminAuditUIRecord uiRecord = fullMandatoryValues(auditRecord);
                                        uiRecord.setNameParametr(changeParam.getFieldName());
                                        uiRecord.setOldValue(analyzeValue(context, changeParam.getOldValue(), changeParam.getFieldName()));
                                        uiRecord.setNewValue(analyzeValue(context, changeParam.getNewValue(), changeParam.getFieldName()));
                                        result.add(uiRecord);
                                    }
                                }
                            }
                        }
                    }
                }
                if (typeClass.equals(Role.class)) {
                    List<AuditEntityResultRecord> auditRecords =
                            auditRecordsWrapper.getAuditEntityResultRecords();
                    for (AuditEntityResultRecord auditRecord : auditRecords) {
                        if (auditRecord.getActionId().equals(AuditConst.ADMIN_ID_CREATE_ROLE) ||
                                auditRecord.getActionId().equals(AuditConst.ADMIN_ID_DELETE_ROLE)) {
                            AdminAuditUIRecord uiRecord = fullMandatoryValues(auditRecord);
                            //TODO: Проверить при удалении, что идентификатор роли берется из предыдущей записи, который как раз и был удален


                            if (new Byte(auditRecord.getRevisionType()).equals(new Byte("2"))) {
                                // Revision type 2 is the Envers code for a deletion. The deleted
                                // role's name is read from the entity state at the previous
                                // revision number and shown as the descriptor, or null if there is
                                // none.
                                Role prevAuditRole =
                                        (Role) auditRecordsWrapper.getEntityAtRevision(auditRecord.getEntityId(),
                                                auditRecord.getRevisionId().intValue() - 1);
                                uiRecord.setDescriptorAuditObect(prevAuditRole == null ? null
                                        : prevAuditRole.getName());
                            }
                            // With delete but not create, only deletions pass, further limited to
                            // roles whose previous name equals the requested name when one is
                            // given. With create selected, both creations and deletions pass; with
                            // neither selected, none do.
                            if (!actCreate && actDelete && auditRecord.getActionId().equals(AuditConst.ADMIN_ID_DELETE_ROLE)) {
                                if (param.getRoleName() != null) {
                                    if (param.getRoleName().equals(uiRecord.getDescriptorAuditObect()))
                                        result.add(uiRecord);
                                } else {
                                    result.add(uiRecord);
                                }
                            } else if ((!actDelete && actCreate) ||
                                    (actDelete && actCreate)) {
                                result.add(uiRecord);
                            }
                        } else if (auditRecord.getActionId().equals(AuditConst.ADMIN_ID_EDIT_ROLE)) {
                            for (AuditParamResultRecord changeParam : auditRecord.getAuditParamResultRecords()) {
                                AdminAuditUIRecord uiRecord = fullMandatoryValues(auditRecord);
                                uiRecord.setNameParametr(changeParam.getFieldName());
                                uiRecord.setOldValue(analyzeValue(context, changeParam.getOldValue(), changeParam.getFieldName()));
                                uiRecord.setNewValue(analyzeValue(context, changeParam.getNewValue(), changeParam.getFieldName()));
                                result.add(uiRecord);
                            }
                        }
                    }
                }
                // Trading-day rows use the trading day's current tax-organisation name as the
                // descriptor; if that lookup throws, the row keeps the record's identifier. Only
                // the first changed parameter is shown, without formatting, and records with no
                // changes are dropped.
                if (typeClass.equals(TradingDay.class)) {
                    List<AuditEntityResultRecord> auditTraidingDays =
                            auditRecordsWrapper.getAuditEntityResultRecords();
                    for (AuditEntityResultRecord auditRecord : auditTraidingDays) {
                        AdminAuditUIRecord uiRecord = fullMandatoryValues(auditRecord);
                        try {
                            String identificator = findTradingDayById(auditRecord.getEntityId()).getTaxOrg().getDepartmentRusName();
                            uiRecord.setDescriptorAuditObect(identificator);
                        } catch (Exception e) {
                            LOG.debugDuringMethodFlow(methodName, "not found Traiding day : ", new Object[]{auditRecord.getEntityId()});
                        }
                        if (auditRecord.getAuditParamResultRecords().size() != 0) {
                            AuditParamResultRecord changeParam =
                                    auditRecord.getAuditParamResultRecords().get(0);
                            uiRecord.setNameParametr(changeParam.getFieldName());
                            uiRecord.setOldValue(changeParam.getOldValue());
                            uiRecord.setNewValue(changeParam.getNewValue());
                            result.add(uiRecord);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Renders an audited value for display. Collections loaded as Envers SetProxy become lines of
     * role or function names, each ending in a semicolon and a newline. Department, subdivision
     * and position ids are looked up in the context maps, blocked becomes a blocked or active
     * label, other booleans become yes or no, and anything else becomes its toString, or null.
     */
    @SuppressWarnings("unchecked")
    private <U> String analyzeValue(AdminAuditUIContext context, Object value, String valueName) {
        if (value instanceof SetProxy) {
            SetProxy setValues = (SetProxy) value;
            StringBuffer result = new StringBuffer();
            for (Object val : setValues) {
                if (val instanceof AccountRole) {
                    AccountRole ar = (AccountRole) val;
                    try {
                        // Reading the role can fail if it no longer exists; the line then names
                        // the role id instead, and the error is logged.
                        result.append(ar.getRole()).append(";").append("\n");
                    } catch (PersistenceException ex) {
                        result.append("Role id - ").append(ar.getRoleId()).append(" not found").append(";").append("\n");
                        Logger.getLogger(AdministrationServiceImpl.class).error("Exception in audit for Role with id - " + ar.getId());
                    }
                } else if (val instanceof RoleFunction) {
                    RoleFunction rf = (RoleFunction) val;
                    // Function links are shown by name from the context map; an id missing from
                    // the map appends the text null.
                    result.append(context.getFunctions().get(rf.getFunctionId())).append(";").append("\n");
                }
            }
            return result.toString();
        } else if (valueName == null) return value.toString();
        else if (valueName.equals("taxDepartmentId")) {
            // Id values become names through the maps filled in findAudit; an id not present
            // returns null.
            return context.getTaxDepartments().get(value);
        } else if (valueName.equals("subdivisionId")) {
            return context.getDepartments().get(value);
        } else if (valueName.equals("positionId")) {
            return context.getPositions().get(value);
        } else if (valueName.equals("blocked") && value != null) {
            return CommonBundleHolder.getMessage(((Boolean) value) ?
                    AdminKeyHolder.BLOCKED : AdminKeyHolder.ACTIVE);
        } else if (value instanceof Boolean) {
            return CommonBundleHolder.getMessage(((Boolean) value) ?
                    AdminKeyHolder.YES : AdminKeyHolder.NO);
        } else {
            return value == null ? null : value.toString();
        }
    }

    /**
     * Copies the fields every UI row shares; the action id must be non-null here because its
     * toString is taken.
     */
    private AdminAuditUIRecord fullMandatoryValues(AuditEntityResultRecord auditRecord) {
        AdminAuditUIRecord uiRecord = new AdminAuditUIRecord();
        uiRecord.setOriginatorLogin(auditRecord.getLogin());
        uiRecord.setRevisionId(auditRecord.getRevisionId());
        uiRecord.setRevisionDate(auditRecord.getDate());
        uiRecord.setAction(auditRecord.getActionId().toString());
        uiRecord.setAuditObject(auditRecord.getEntityName());
        if (auditRecord.getIdentifier() != null) {
            uiRecord.setDescriptorAuditObect(auditRecord.getIdentifier().toString());
        }
        return uiRecord;
    }

    /**
     * Reports whether the password, once encrypted, equals any of the last 12 distinct password
     * values in the account's audit history, so reuse of any password among those 12 is detected.
     */
    @Override
    public boolean isExistingPassword(String password, Long accountId) {
        AuditService auditService = getService(AuditService.class);
        List<AuditPrimaryRecord> oldPasswords =
                auditService.getDistinctLastEntityFieldValues(AccountLite.class, accountId,
                        "password", 12);
        String encryptedPassword = AdministrationUtil.encryptPassword(password);
        for (AuditPrimaryRecord oldPassword : oldPasswords) {
            if (oldPassword.getNewValue().equals(encryptedPassword)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public AccountSetting findAccountSettingById(Long id) {
        String methodName = "findAccountSettingById";

        LOG.debugMethodStarts(methodName, "id= " + id);

        AccountSetting accountSetting = findEntity(AccountSetting.class, id);

        LOG.debugMethodEnds(methodName);

        return accountSetting;
    }

    @Override
    public AccountSetting saveAccountSetting(AccountSetting setting) {
        String methodName = "saveAccountSetting";

        LOG.debugMethodStarts(methodName);
        // merge inserts a new setting or updates an existing one and returns the managed copy; the
        // argument itself does not become managed.
        AccountSetting result = mergeEntity(setting);
        LOG.debugMethodEnds(methodName);

        return result;
    }

    private void fullCommonQriteria(AdminAuditSearchParamDto param,
                                    AuditConjunction vCriteria,
                                    boolean isAccount) {
        // Translates the action flags into Envers revision types. An account search with delete
        // only gives [MOD]. An account search with edit and delete gives [MOD, DEL]. A role search
        // with create and delete gives [ADD, DEL].
        List<RevisionType> revsTypes = new ArrayList<RevisionType>();
        if (param.isActionCreate()) revsTypes.add(RevisionType.ADD);
        if (param.isActionEdit()) revsTypes.add(RevisionType.MOD);
        // Deleting or restoring an account is recorded as a modification (MOD)
        if ((param.isActionDelete() || param.isActionRestore()) && (isAccount && !param.isActionEdit()))
            revsTypes.add(RevisionType.MOD);
        else if (param.isActionDelete()) revsTypes.add(RevisionType.DEL);
        vCriteria.add(AuditEntity.revisionType().in(revsTypes));
        fullDatePeriod(param, vCriteria);
    }

    /**
     * Bounds are compared as milliseconds against the revision timestamp property. Two bounds give
     * an inclusive between, a single bound gives ge or le, and no bound adds nothing.
     */
    private void fullDatePeriod(AdminAuditSearchParamDto param,
                                AuditConjunction vCriteria) {
        if (param.getStartDate() != null && param.getEndDate() != null) {
            vCriteria.add(AuditEntity.revisionProperty("timestamp").between(param.getStartDate().getTime(),
                    param.getEndDate().getTime()));
        } else if (param.getStartDate() != null) {
            vCriteria.add(AuditEntity.revisionProperty("timestamp").ge(param.getStartDate().getTime()));
        } else if (param.getEndDate() != null) {
            vCriteria.add(AuditEntity.revisionProperty("timestamp").le(param.getEndDate().getTime()));
        }
    }

    /**
     * A role counts as existing when findEntity finds one by that name.
     */
    private boolean isRoleExists(Role role) {
        return findEntity(Role.class, "name", role.getName()) != null;
    }

    /**
     * Expects a role with this name to exist; editRole calls it only after isRoleExists returned
     * true.
     */
    private Long getRoleIdByRoleName(String roleName) {
        return findEntity(Role.class, "name", roleName).getId();
    }

    /**
     * Returns the first link for the account and role pair, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    private AccountRole getAccountRole(Long accountId, Long roleId) {

        Criteria criteria = getSession().createCriteria(AccountRole.class);

        criteria.add(Restrictions.eq("accountId", accountId));
        criteria.add(Restrictions.eq("roleId", roleId));
        String comment = "Former class:" + getClass().getName() + " Former method:AccountRole getAccountRole" +
                "(Long accountId, Long roleId)";
        criteria.setComment(comment);
        List<AccountRole> results = criteria.list();

        if (!StringUtil.isNullObject(results) && results.size()!= 0) {
            return results.get(0);
        } else {
            return null;
        }
    }

    private boolean isFunctionExists(Function function) {
        return findEntity(Function.class, "code", function.getCode()) != null;
    }

    /**
     * Returns the first link for the role and function pair, or null; the result is used to reject
     * duplicates and to find the link to remove.
     */
    @SuppressWarnings("unchecked")
    private RoleFunction getRoleFunction(Long roleId, Long functionId) {

        Criteria criteria = getSession().createCriteria(RoleFunction.class);

        criteria.add(Restrictions.eq("roleId", roleId));
        criteria.add(Restrictions.eq("functionId", functionId));
        String comment = "Former class:" + getClass().getName() + " Former method:RoleFunction getRoleFunction" +
                "(Long roleId, Long functionId)";
        criteria.setComment(comment);
        List<RoleFunction> results = criteria.list();

        if (!StringUtil.isNullObject(results) && results.size()!= 0) {
            return results.get(0);
        } else {
            return null;
        }
    }

    /**
     * Builds Account objects by fixed index from the 17-column projection of
     * findAccountsByPattern, so the constants below must follow that projection order.
     * transformList returns the list unchanged.
     */
    public static final class AccountPatternTransformer implements ResultTransformer {

        private static final int ID = 0;
        private static final int TAX_DEPARTMENT_ID = 1;
        private static final int SOURCE_TYPE_ID = 2;
        private static final int CABINET = 3;
        private static final int LOGIN = 4;
        private static final int PASSWORD = 5;
        private static final int SUBDIVISION_ID = 6;
        private static final int POSITION_ID = 7;
        private static final int PHONE = 8;
        private static final int EMAIL = 9;
        private static final int BLOCKED = 10;
        private static final int INACTIVE_FLAG = 11;
        private static final int ACCOUNT_NAT_ID = 12;
        private static final int FIRST_NAME = 13;
        private static final int SECOND_NAME = 14;
        private static final int LAST_NAME = 15;
        private static final int IP_ADDRESS = 16;

        private static final long serialVersionUID = -1844472198191345173L;

        @SuppressWarnings("unchecked")
        public List transformList(List collection) {
            return collection;
        }

        /**
         * Sets only the projected fields; nothing else is filled on these objects.
         */
        public Object transformTuple(Object[] tuple, String[] aliases) {

            Account account = new Account();

            account.setId((Long) tuple[ID]);
            account.setTaxDepartmentId((Long) tuple[TAX_DEPARTMENT_ID]);
            account.setSourceTypeId((Long) tuple[SOURCE_TYPE_ID]);
            account.setCabinet((String) tuple[CABINET]);
            account.setLogin((String) tuple[LOGIN]);
            account.setPassword((String) tuple[PASSWORD]);
            account.setSubdivisionId((Long) tuple[SUBDIVISION_ID]);
            account.setPositionId((Long) tuple[POSITION_ID]);
            account.setPhone((String) tuple[PHONE]);
            account.setEmail((String) tuple[EMAIL]);
            account.setBlocked((Boolean) tuple[BLOCKED]);
            account.setInactiveFlag((Boolean) tuple[INACTIVE_FLAG]);
            account.setAccountNatId((Long) tuple[ACCOUNT_NAT_ID]);
            account.setFirstName((String) tuple[FIRST_NAME]);
            account.setSecondName((String) tuple[SECOND_NAME]);
            account.setLastName((String) tuple[LAST_NAME]);
            account.setIpAddress((String) tuple[IP_ADDRESS]);

            return account;

        }
    }

    /**
     * Builds Roles from (id, name, creation date, description) tuples and removes repeated
     * references from lists. The ResultTransformer methods work on the values passed in, while
     * transformTuple(Object[]) collects into addResult for the no-argument transformList.
     */
    public static final class RoleTransformer implements ResultTransformer {

        private static final long serialVersionUID = 1L;

        private static final int ID = 0;
        private static final int NAME = 1;
        private static final int CREATION_DATE = 2;
        private static final int DESCRIPTION = 3;

        /**
         * Per-instance buffer filled by transformTuple(Object[]) and read by transformList(); a
         * new transformer starts empty.
         */
        private List<Role> addResult = new ArrayList<Role>();

        /**
         * Wraps an object so that a HashSet compares by reference rather than equals: two equal
         * but distinct Role objects both survive, while the same object twice does not. equals
         * casts the other object to Identity without checking its type.
         */
        static final class Identity {
            private final Object entity;

            Identity(Object entity) {
                this.entity = entity;
            }

            @Override
            public boolean equals(Object other) {

                Identity that = (Identity) other;
                return this.entity == that.entity;
            }

            @Override
            public int hashCode() {
                return System.identityHashCode(entity);
            }
        }

        public List transformList(List collection) {

            List result = new ArrayList(collection.size());
            Set distinct = new HashSet();
            for (int i = 0; i < collection.size(); i++) {
                Object entity = collection.get(i);
                if (distinct.add(new Identity(entity))) {
                    result.add(entity);
                }
            }
            return result;
        }

        public List transformList() {

            List result = new ArrayList(addResult.size());
            Set distinct = new HashSet();
            for (int i = 0; i < addResult.size(); i++) {
                Object entity = addResult.get(i);
                if (distinct.add(new Identity(entity))) {
                    result.add(entity);
                }
            }
            return result;
        }

        public Object transformTuple(Object[] tuple, String[] aliases) {

            Role role = new Role();

            role.setId((Long) tuple[ID]);
            role.setName((String) tuple[NAME]);
            role.setCreationDate((Date) tuple[CREATION_DATE]);
            role.setDescription((String) tuple[DESCRIPTION]);

            return role;

        }

        public void transformTuple(Object[] tuple) {
            Role role = new Role();

            role.setId((Long) tuple[ID]);
            role.setName((String) tuple[NAME]);
            role.setCreationDate((Date) tuple[CREATION_DATE]);
            role.setDescription((String) tuple[DESCRIPTION]);
            addResult.add(role);

        }
    }

    /**
     * Returns a new random 8-character password made of digits and ASCII letters.
     */
    @Override
    public String getAutomaticallyPassword() {
        return generatedPassword();
    }

    /**
     * Takes one character from each of the three sets, in random set order, so the password always
     * holds a digit, a lower-case letter and an upper-case letter. It then inserts 5 characters
     * drawn from all 62 at random positions until the length is 8; for example, the mandatory part
     * "aZ3" might grow to "xaZ9bQk3".
     */
    private String generatedPassword() {
        List<String> chars = getChars();
        String summaryCharsSet = "";
        for (String charSet : chars) {
            summaryCharsSet = summaryCharsSet.concat(charSet);
        }

        StringBuilder passBuilder = new StringBuilder();

        // mandatoryPartSize is 3, so the loop below adds 8 - 3 = 5 characters.
        int mandatoryPartSize = chars.size();

        // Each set is removed after use so that it contributes exactly once; getChars builds a
        // fresh list on every call, so the removal does not affect later passwords.
        while (chars.size() > 0) {
            int randomIndex = getRandomNum(0, chars.size());
            char passChar = chars.get(randomIndex).charAt(getRandomNum(0, chars.get(randomIndex).length()));
            chars.remove(randomIndex);
            passBuilder.append(passChar);
        }
        for (int i = mandatoryPartSize; i < 8; i++) {
            passBuilder.insert(getRandomNum(0, passBuilder.length()), summaryCharsSet.charAt(getRandomNum(0, summaryCharsSet.length())));
        }

        return passBuilder.toString();
    }

    private int getRandomNum(int begin, int end) {
        // passwords are built from these numbers, so a cryptographically strong source is used
        if (end <= begin) {
            return begin;
        }
        // Because end <= begin already returned begin, nextInt never receives a zero or negative
        // bound here. The result is uniform in [begin, end), so (0, 26) gives 0 to 25.
        return begin + RANDOM.nextInt(end - begin);
    }

    private List<String> getChars() {
        String numberChars = "0123456789";
        String lowerChars = "abcdefghijklmnopqrstuvwxyz";
        String upperChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        List<String> result = new ArrayList<String>();
        result.add(numberChars);
        result.add(lowerChars);
        result.add(upperChars);

        return result;
    }

    /**
     * The named count query returns a Long, and the post counts as used when that count is not 0.
     */
    public boolean isPostUsedInAccount(Long postId) {

        return (Long) getEntityManager().createNamedQuery("findUsedPostCount")
                .setParameter("post_id", postId).getSingleResult() != 0;
    }

    public boolean isSubdivisionUsedInAccount(Long subdivisionId) {

        return (Long) getEntityManager()
                .createNamedQuery("findUserSubdivisionCount")
                .setParameter("subdivision_id", subdivisionId)
                .getSingleResult() != 0;
    }

    /**
     * Copies account counts onto roles. The query rows are Roles that carry counts and are mapped
     * by id, and each role in roles gets its count, or 0 when the query has none for it.
     * countRolesList is reassigned as a local variable, so the caller's list is not filled.
     */
    private void MappedRoles(List<Role> roles, Query query, List<Role> countRolesList) {

        countRolesList = query.getResultList();

        Map<Long, Long> countMap = new HashMap<Long, Long>();

        if (countRolesList != null) {

            for (Role role : countRolesList) {
                countMap.put(role.getId(), role.getAccountCount());
            }
        }

        if (roles != null) {

            for (Role role : roles) {

                role.setAccountCount(countMap.get(role.getId()) == null ? 0L : countMap.get(role.getId()).longValue());
            }
        }
    }

    /**
     * <p>
     * Вспомогательный класс с данными для отображения аудита
     */
    public static class AdminAuditUIContext implements Serializable {

        private static final long serialVersionUID = 9140079750750044774L;

        /**
         * Id-to-name maps built once per findAudit call and read by analyzeValue: tax departments
         * by departmentRusName, subdivisions and positions by short name, and functions by name.
         */
        private Map<Long, String> taxDepartments;

        private Map<Long, String> departments;

        private Map<Long, String> positions;

        private Map<Long, String> functions;

        public Map<Long, String> getTaxDepartments() {
            return taxDepartments;
        }

        public void setTaxDepartments(Map<Long, String> taxDepartments) {
            this.taxDepartments = taxDepartments;
        }

        public Map<Long, String> getDepartments() {
            return departments;
        }

        public void setDepartments(Map<Long, String> departments) {
            this.departments = departments;
        }

        public Map<Long, String> getPositions() {
            return positions;
        }

        public void setPositions(Map<Long, String> positions) {
            this.positions = positions;
        }

        public Map<Long, String> getFunctions() {
            return functions;
        }

        public void setFunctions(Map<Long, String> functions) {
            this.functions = functions;
        }
    }

    /**
     * Finds active, non-system accounts that hold any of the given function codes through any
     * role, as Account beans with only the projected fields set. The department filter applies
     * only when the given department has a higher-department code, and then it matches accounts of
     * that department or of departments directly under it. An empty function list adds no function
     * filter.
     */
    @SuppressWarnings("unchecked")
    public List<Account> findAccountsByFunctions(AccountSearchParamsDto searchParams, List<FunctionCodeEnum> functions) {

        Criteria criteria = getSession().createCriteria(Account.class);

        // Projections
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("firstName"),
                "firstName");
        proList.add(Projections.property("secondName"),
                "secondName");
        proList.add(Projections.property("lastName"),
                "lastName");
        proList.add(Projections.property("id"),
                "id");
        proList.add(Projections.property("taxDepartment"),
                "taxDepartment");
        proList.add(Projections.property("login"),
                "login");
        proList.add(Projections.property("subdivisionId"),
                "subdivisionId");
        proList.add(Projections.property("positionId"),
                "positionId");
        proList.add(Projections.property("phone"),
                "phone");
        proList.add(Projections.property("email"),
                "email");
        proList.add(Projections.property("blocked"),
                "blocked");
        criteria.setProjection(proList);

        criteria.add(Restrictions.eq("inactiveFlag", false));
        criteria.add(Restrictions.eq("system", false));

        if (searchParams.getTaxDepartment() != null && searchParams.getTaxDepartment().getHigherDepartmentCode() != null) {
            String taxDepCode = searchParams.getTaxDepartment().getDepartmentCode();

            criteria.createCriteria("taxDepartment").
                    add(Restrictions.or(Restrictions.eq("departmentCode", taxDepCode),
                            Restrictions.eq("higherDepartmentCode", taxDepCode)));
        }

        List<String> codes = new ArrayList<String>();
        for (FunctionCodeEnum function : functions) {
            codes.add(function.getCode());
        }

        if (!codes.isEmpty()) {
            DetachedCriteria functionCriteria = DetachedCriteria.forClass(Function.class, "f");
            functionCriteria.setProjection(Property.forName("id"));
            functionCriteria.add(Restrictions.in("code", codes));

            DetachedCriteria roleCriteria = DetachedCriteria.forClass(AccountRole.class, "ar");
            roleCriteria.setProjection(Property.forName("accountId"));
            roleCriteria.createAlias("ar.role", "r");
            roleCriteria.createAlias("r.roleFunctions", "rf");
            // Nested subqueries: function ids for the codes, then the ids of accounts whose roles
            // link to any of those functions.
            roleCriteria.add(Property.forName("rf.functionId").in(functionCriteria));

            criteria.add(Property.forName("id").in(roleCriteria));
        }

        String comment = "Former class:" + getClass().getName() + " Former method:List<Account> findAccountsByFunctions(AccountSearchParamsDto searchParams, List<FunctionCodeEnum> functions)";
        criteria.setComment(comment);

        List<Account> accountList = criteria.setResultTransformer(Transformers.aliasToBean(Account.class)).list();

        return accountList;
    }

    /**
     * Returns the ids of active accounts from a named query, each of which can be passed to
     * checkAndBlock.
     */
    public List<Long> findAccountIdsForBlock() {
        return getNamedQueryResultList("com.epam.sono.business.entity.security.AccountLite.findAllActiveAccounts");
    }

    /**
     * Blocks an account whose password has gone unchanged too long, using the margin delta =
     * password lifetime - account lifetime. With lifetimes of 30 and 45 days, delta is -15, so
     * blocking happens once the remaining days reach -15, that is 15 days after the password
     * expired. With 90 and 30, delta is 60, so any recorded value blocks, because remaining days
     * are recorded only at 7 or fewer.
     */
    public void checkAndBlock(Long id) throws NoObjectException {
        AccountLite account = getEntityManager().find(AccountLite.class, id);
        assertObjectExists(account);


        long passwordExpiration = getServerParameterAsLong(ServerConfiguration.ServerConfigurationParameter.PASSWORD_EXPIRATION);
        long accountExpiration = getServerParameterAsLong(ServerConfiguration.ServerConfigurationParameter.ACCOUNT_EXPIRATION);
        long delta = passwordExpiration - accountExpiration;
        checkPasswordExpiration(account, passwordExpiration);

        if (account.getPasswordLifeDaysRemaining() != null && account.getPasswordLifeDaysRemaining() <= delta) {
            // getLogin() becomes the audit originator, and accountExpiration becomes the message
            // argument that follows the account login.
            blockAccount(account, AdminKeyHolder.NOTIFICATION__ACCOUNT_BLOCKED__SUBJECT,
                    AdminKeyHolder.NOTIFICATION__ACCOUNT_EXPIRED_BLOCKED__BODY, getLogin(), accountExpiration);
        }

    }

    @Override
    public ListModel<? extends Serializable> findData(Class<? extends Serializable> entityClass,
            ListProperties listProperties) {
        return super.findData(entityClass, listProperties);
    }

    private void assertObjectExists(Object o) throws NoObjectException {
        if (o == null) {
            throw new NoObjectException();
        }
    }

    /**
     * Refuses accounts without a department, then runs SENIOR_USER_NATIVE_QUERY. No row means the
     * account's department is not an active organisation in the current user's subtree, which is
     * reported as SecurityException with the senior-modification key.
     */
    public void assertUserIsNotSenior(Account account) {
        String methodName = "assertUserIsNotSenior";
        LOG.debugMethodStarts(methodName);

        if (account.getTaxDepartmentId() == null) {
            throw new IllegalArgumentException("Accounts without tax department id are prohibited!");
        }

        javax.persistence.Query query = getEntityManager().createNativeQuery(SENIOR_USER_NATIVE_QUERY).
                setParameter(OPERATION_USER_TAX_ID_PARAM, account.getTaxDepartmentId()).
                setParameter(CURRENT_USER_TAX_ID_PARAM, getCurrentAccount().getTaxDepartmentId());
        try {
            query.getSingleResult();
        } catch (NoResultException e) {
            throw new com.epam.sono.business.util.exception.SecurityException(
                    ExceptionKeyHolder.ADMINISTRATION_ACCOUNT_SENIOR_MODIDICATION);
        }
        LOG.debugMethodEnds(methodName);
    }

    /**
     * Reads the system flag through a named query; it is true only for a single row equal to 1, so
     * an unknown role id counts as not system.
     */
    private boolean roleIsSystem(Long roleId) {
        boolean isSystem = false;
        javax.persistence.Query query = getEntityManager().createNamedQuery("isRoleSystem").
                setParameter("roleId", roleId);

        List<Integer> result = query.getResultList();

        if (result != null && result.size() == 1) {
            isSystem = (result.get(0).intValue() == 1);
        }

        return isSystem;
    }

    /**
     * Every configuration failure, a missing parameter included, becomes an unchecked
     * RuntimeException, whereas isNiClientIpFilterUsed treats a missing parameter as off.
     */
    private String getServerParameter(ConfigurationParameter parameter) {
        try {
            return Configurator.getConfiguration(ServerConfiguration.class).
                    getParameter(parameter);
        } catch (ConfigurationParameterException e) {
            throw new RuntimeException(e);
        } catch (ConfigurationException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * The value must be a decimal integer; anything else throws NumberFormatException.
     */
    private long getServerParameterAsLong(ConfigurationParameter parameter) {
        return Long.parseLong(getServerParameter(parameter));
    }

    /**
     * Sends nothing when EmailService reports no mail server. Otherwise it queues a deferred
     * message whose subject is localised and whose body is the multi-locale text for the key, with
     * the versions joined by a blank line and params filled in.
     */
    private void notify(String mail,
                        ResourceKeyHolder subject,
                        ResourceKeyHolder body,
                        Object... params) {
        EmailService emailService = getService(EmailService.class);
        if (emailService.isEmailServerExist()) {
            EmailMessage msg = new EmailMessage();
            msg.addTo(mail);
            msg.setSubject(CommonBundleHolder.getMessage(subject));
            msg.setMessageBody(CommonBundleHolder.getMultiLocaleMessage(body,  "\n\n", params));
            emailService.sendMessageDeffered(msg);
        }
    }

}

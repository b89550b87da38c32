package com.epam.sono.facade.server;

import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.business.entity.logging.AdministrationActionType;
import com.epam.sono.business.entity.logging.ConversionActionType;
import com.epam.sono.business.entity.logging.FnoActionType;
import com.epam.sono.business.entity.logging.FokActionType;
import com.epam.sono.business.entity.logging.GuideActionType;
import com.epam.sono.business.entity.logging.MonitoringActionType;
import com.epam.sono.business.entity.logging.OwnGoodsActionType;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.logging.RegElActionType;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.logging.TSActionType;
import com.epam.sono.business.entity.logging.sn.SnActionType;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.RoleTypeEnum;
import com.epam.sono.business.entity.security.SecurityConstants;
import com.epam.sono.business.server.util.administration.AdministrationUtil;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.modules.logger.util.AdministrationActionTypeEnum;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.naming.NamingException;
import javax.persistence.Table;
import javax.sql.DataSource;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;

/**
 * First data of a new database: the server's administrator account (login Admin, password admin, from this
 * machine's address as the NI address filter checks it) in the top tax department (0101, as
 * AdministrationServiceImpl names it, with today as its trading day, which the NI shell shows after login) with a role
 * holding the administration functions, the system accounts
 * of the online clients' login attempts and of the SSL calls of the clients without a user login, and the offline
 * clients' first user (admin, password admin) with
 * the client functions 1..3 that NPSecurityContext checks; the action kinds that the *ActionType classes number, which
 * FnoActionJournalServiceImpl requires for every action it journals (opening a guide or a journal), and the sender kinds
 * TabSenderType numbers.
 */
public final class DatabaseSeed {

    private static final String ADMIN_LOGIN = AdministrationUtil.ADMIN_PREFIX;
    private static final String PASSWORD = "admin";
    private static final FunctionCodeEnum[] ADMIN_FUNCTIONS = {FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS,
            FunctionCodeEnum.R_ADMINISTRATION_LOOK_ROLES, FunctionCodeEnum.R_ADMINISTRATION_TRAIDING_DAYS_CA,
            FunctionCodeEnum.R_ADMINISTRATION_LOOK_AUDIT, FunctionCodeEnum.R_ADMINISTRATION_LOOK_SCF_CA,
            FunctionCodeEnum.R_ADMINISTRATION_RESTORE_ACCOUNTS};

    /** The system accounts that timers and message beans run as ("_SA_" and their id) and that services name. */
    private static final String[] SYSTEM_ACCOUNT_IDS = {"ACCOUNT_BLOCK_TIMER", "BIG_FNO_NI_PROCESSING_TIMER",
            "BIG_FNO_PROCESSING_TIMER", "REJECTED_FNO_PROCESSING_TIMER", "CRL_REQUEST_TIMER", "CERTIFICATE_REQUESTS_TIMER",
            "CITS_SALDO_REPEAT_REQUEST_TIMER", "EIS_INTERACTION_TIMER", "EMAIL_TIMER", "FORM_REPROCESSING_TIMER",
            "PARSE_FNO_TIMER", "PERFORMANCE_STATISTICS_TIMER", "ABSENT_PROLONGATION_TIMER", "PYRAMID_ATTACHMENT_300_TIMER",
            "PYRAMID_REPORT_TIMER", "PYRAMID_VAT_REG_REPORT_TIMER", "SNA_TIMER", "SNTI_TIMER", "SYNC_FNO_TIMER",
            "SYNC_SONO_SOTO_TIMER", "TS_TIMER", "RESUME_VAT_CERT_TIMER", "VAT_DEREG_300_TERM_ACTIVITY_TIMER",
            "VAT_DEREG_300_TIMER", "VAT_DEREG_LACK_EXCEEDING_TIMER", "VAT_DEREG_WO_DECISION_TIMER", "TAX_OBLIGATION_TIMER",
            "TRADING_DAYS_TIMER",
            "EIS_INTERACTION_MDB", "F024_MDB", "F328_CITS_SALDO_MDB", "ATTACHMENT300_PYRAMID_MDB", "CHARGE_GENERATION_MDB",
            "PYRAMID_REPORT_MDB", "ANONYMOUS", "SUSPENSION_REJECTION", "VAT_DEREG_SYSTEM", "EIS_INTERACTION_RECEIVE"};

    /**
     * The object kind (the *ObjectType names) that the log pages list these actions under, in the column named first: that
     * of the first word the action's name holds.
     */
    private static final String[][] LIST_TYPES = {{"TYPE"}, {"DRAFT", "draft"}, {"ACTIVE_LIST", "active_list"}, {"SUBJ", "subj"},
            {"LIST_", "list"}, {"", "oper_journal"}};
    private static final Map<Class<?>, String[][]> OBJECT_TYPES = Map.of(RegNdsActionType.class, new String[][] {{"OBJECT_TYPE"},
            {"TAX_ANNOUNCEMENT", "tax_announcement"}, {"INIS_NDS_REQUEST", "inis_nds_request"}, {"DECISION", "reg_nds_decision"},
            {"INPUT_DOCUMENT", "input_document"}, {"CERT", "certificate"}, {"OPERATION_JOURNAL", "oper_journal"}, {"", "nds_payer"}},
            RegElActionType.class, new String[][] {{"OBJECT_TYPE"}, {"KEY_", "key"}, {"AGREEMENT", "agreement"},
            {"REQUEST", "el_request"}, {"", "oper_journal"}},
            AdministrationActionType.class, new String[][] {{"TYPE"}, {"ACCOUNT", "ACCOUNT"}, {"ROLE", "ROLE"},
            {"OPERATION_DATE", "OPERATION_DATE"}, {"", "SECURITY_JOURNAL"}},
            MonitoringActionType.class, LIST_TYPES, ConversionActionType.class, LIST_TYPES, OwnGoodsActionType.class, LIST_TYPES);
    /** The subject lists' own names of their "subj" kind. */
    private static final Map<Class<?>, String> SUBJECTS = Map.of(MonitoringActionType.class, "monit_subj",
            ConversionActionType.class, "conversion_subj", OwnGoodsActionType.class, "owngoods_subj");

    private static final long SCF_MODULE_ID = 4;

    private DatabaseSeed() {
    }

    public static void seed(String loginAttemptPassword, String sonoUserPassword) {
        try (Connection c = ((DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext()
                .lookup("openejb/Resource/sonoDSUnmanaged")).getConnection()) {
            String hash = AdministrationUtil.encryptPassword(PASSWORD);
            // Read and written by native SQL only (TaxPayerRegistryServiceImpl.isIinBinRequired), so no entity creates it
            update(c, "create table if not exists PROPERTIES (ID bigint primary key, PROPERTY_NAME varchar(255), PROPERTY_VALUE varchar(255))");
            // A read-only join of an entity over another's table (SuspensionDTO on DOCUMENT, ID to DOCUMENT_DEBT.ID_DOCUMENT)
            // makes the schema update add a key from a primary key to a non-key column, which would refuse every new document
            try (ResultSet r = c.createStatement().executeQuery("select k.TABLE_NAME, k.CONSTRAINT_NAME"
                    + " from INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS rc join INFORMATION_SCHEMA.KEY_COLUMN_USAGE k"
                    + " on k.CONSTRAINT_NAME = rc.CONSTRAINT_NAME join INFORMATION_SCHEMA.KEY_COLUMN_USAGE u"
                    + " on u.CONSTRAINT_NAME = rc.UNIQUE_CONSTRAINT_NAME and u.ORDINAL_POSITION = k.ORDINAL_POSITION"
                    + " where k.COLUMN_NAME = 'ID' and u.COLUMN_NAME <> 'ID'")) {
                while (r.next()) {
                    update(c, "alter table " + r.getString(1) + " drop constraint " + r.getString(2));
                }
            }
            // The documents the form-reprocessing timer takes up (DocumentServiceImpl, native SQL only)
            update(c, "create table if not exists DOC_TO_REPROCESS (DOC_ID bigint primary key, REPROCESS_DATE timestamp)");
            // A document's state in the TS timer's hand-over (TSServiceImpl, TSFacade.updateDocumentTsStatus; native SQL only)
            update(c, "alter table DOCUMENT add column if not exists TS_STATUS numeric(1)");
            // The administration log keeps a role's or an account's whole parameters before and after (AdministrationServiceImpl),
            // longer than the 255 characters the mapping gives them
            for (String column : new String[] {"OBJECT_PARAM", "LAST_OBJECT_PARAM", "NEW_OBJECT_PARAM"}) {
                update(c, "alter table LOG_ADMINISTRATION_ACTION alter column " + column + " set data type varchar(4000)");
            }
            // Named only by the services' own sequence calls (AbstractService.getSequenceNextValue), not by an entity
            for (String sequence : new String[] {"SEQ$MESSAGE_CODE", "SEQ$EEA_NUMBER_COUNTER", "SEQ$EIS_BUSINESS_ID"}) {
                update(c, "create sequence if not exists " + sequence + " start with 1");
            }
            if (isEmpty(c, "ACCOUNT")) {
                Timestamp now = new Timestamp(System.currentTimeMillis());
                long taxOrg = next(c, "SEQ$TAX_ORG"), account = next(c, "SEQ$ACCOUNT"), role = next(c, "SEQ$ROLE");
                update(c, "insert into TAX_ORG (ID, ALIAS_NK, CODE_NK, NAME_RUS, INACTIVE_FLAG, LAST_UPDATE, IS_ACTIV, SONO_CHANGE_DT)"
                        + " values (?, ?, ?, ?, false, ?, true, 0)", taxOrg, "CA", "0101", "CA", now);
                update(c, "insert into TRADING_DAYS (ID, TAX_ORG_ID, TRADING_DAY, CHANGEABLE) values (?, ?, ?, true)",
                        next(c, "SEQ$TRADING_DAYS"), taxOrg, new java.sql.Date(now.getTime()));
                update(c, "insert into ACCOUNT (ID, LOGIN, PASSWORD, TAX_DEPARTMENT_ID, SOURCE_ID, IP_ADDRESS, BLOCKED, INACTIVE_FLAG, IS_SYSTEM)"
                        + " values (?, ?, ?, ?, ?, ?, false, false, false)", account, ADMIN_LOGIN, hash, taxOrg, Account.DEFAULT_SOURCE_ID,
                        InetAddress.getLoopbackAddress().getHostAddress());
                for (String[] system : new String[][] {{SecurityConstants.SONO_LOGIN_ATTEMPT_USERNAME, loginAttemptPassword},
                        {SecurityConstants.SONO_USER_USERNAME, sonoUserPassword}}) {
                    update(c, "insert into ACCOUNT (ID, LOGIN, PASSWORD, TAX_DEPARTMENT_ID, SOURCE_ID, BLOCKED, INACTIVE_FLAG, IS_SYSTEM)"
                            + " values (?, ?, ?, ?, ?, false, false, true)", next(c, "SEQ$ACCOUNT"), system[0], system[1], taxOrg,
                            Account.DEFAULT_SOURCE_ID);
                }
                // LoginerServiceImpl logs them in with the password it reads from the account
                for (String id : SYSTEM_ACCOUNT_IDS) {
                    update(c, "insert into ACCOUNT (ID, LOGIN, PASSWORD, TAX_DEPARTMENT_ID, SOURCE_ID, BLOCKED, INACTIVE_FLAG, IS_SYSTEM)"
                            + " values (?, ?, ?, ?, ?, false, false, true)", next(c, "SEQ$ACCOUNT"),
                            Account.SYSTEM_ACCOUNT_LOGIN_PREFIX + id, UUID.randomUUID().toString(), taxOrg, Account.DEFAULT_SOURCE_ID);
                }
                update(c, "insert into ROLE (ID, NAME, DATE_CREATION, ROLE_TYPE, IS_SYSTEM) values (?, ?, ?, ?, false)",
                        role, ADMIN_LOGIN, now, RoleTypeEnum.CENTRAL_ROLE.toString());
                update(c, "insert into ACCOUNT_ROLE (ID, ACCOUNT_ID, ROLE_ID) values (?, ?, ?)", next(c, "SEQ$ACCOUNT_ROLE"), account, role);
                for (FunctionCodeEnum f : ADMIN_FUNCTIONS) {
                    long function = next(c, "SEQ$FUNCT");
                    update(c, "insert into FUNCT (ID, CODE, NAME, ACCESS_LEVEL, STATUS, IS_SYSTEM) values (?, ?, ?, ?, 1, false)",
                            function, f.getCode(), f.toString(), f.getAccessLevel());
                    update(c, "insert into ROLE_FUNCTION (ID, FUNCTION_ID, ROLE_ID) values (?, ?, ?)", next(c, "SEQ$ROLE_FUNCTION"), function, role);
                }
            }
            for (Class<?> kinds : new Class<?>[] {AdministrationActionType.class, ConversionActionType.class, FnoActionType.class,
                    FokActionType.class, GuideActionType.class, MonitoringActionType.class, OwnGoodsActionType.class, PyramidActionType.class,
                    RegElActionType.class, RegNdsActionType.class, SnActionType.class, TSActionType.class}) {
                seedKinds(c, kinds);
            }
            // The module that the special-category forms' functions are put in (AdministrationServiceImpl takes it by id 4)
            try (PreparedStatement s = c.prepareStatement("select count(*) from FUNCTION_MODULE where ID = ?")) {
                s.setLong(1, SCF_MODULE_ID);
                try (ResultSet r = s.executeQuery()) {
                    if (r.next() && r.getLong(1) == 0) {
                        update(c, "insert into FUNCTION_MODULE (ID, NAME_RUS, NAME_KAZ) values (?, ?, ?)", SCF_MODULE_ID,
                                "Формы особой категории", "Формы особой категории");
                    }
                }
            }
            if (isEmpty(c, "TAB_SENDER_TYPE")) {
                String[] senders = {"CLIENT_NP", "CLIENT_NI", "CABINET_NP", "TERMINAL_NP", "OTHER", "EGOV", "SYSTEM_GENERATED", "WEB_API"};
                for (int i = 0; i < senders.length; i++) {
                    update(c, "insert into TAB_SENDER_TYPE (ID, SENDER_DESC) values (?, ?)", i + 1L, senders[i]);
                }
            }
            if (isEmpty(c, "CLIENT_USER")) {
                long user = next(c, "SEQ$CLIENT_USER");
                update(c, "insert into CLIENT_USER (ID, LOGIN, PASSWORD) values (?, ?, ?)", user, NPSecurityContext.ADMIN_USER_NAME, hash);
                String[] names = {"INPUT_AND_EDIT_FNO", "SEND_FNO_AND_MANAGE_KEYS", "DELETE_FNO"};
                for (long function = NPSecurityContext.FUNCTION_INPUT_AND_EDIT_FNO; function <= NPSecurityContext.FUNCTION_DELETE_FNO; function++) {
                    update(c, "insert into CLIENT_FUNC (ID, NAME) values (?, ?)", function, names[(int) function - 1]);
                    update(c, "insert into CLIENT_USER_FUNC (USER_ID, FUNC_ID) values (?, ?)", user, function);
                }
            }
        } catch (NamingException | SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void seedKinds(Connection c, Class<?> kinds) throws SQLException {
        String table = kinds.getAnnotation(Table.class).name();
        Set<Long> ids = new HashSet<>();
        // The administration screens also journal the codes that only the client's list numbers (a password reset, 26)
        Field[] fields = kinds == AdministrationActionType.class ? concat(kinds.getFields(), AdministrationActionTypeEnum.class.getFields())
                : kinds.getFields();
        for (Field kind : isEmpty(c, table) ? fields : new Field[0]) {
            try {
                if ((kind.getType() == long.class || kind.getType() == Long.class || kind.getType() == int.class)
                        && ids.add(((Number) kind.get(null)).longValue())) {
                    update(c, "insert into " + table + " (ID, NAME_RUS) values (?, ?)", kind.get(null), kind.getName());
                    String[][] types = OBJECT_TYPES.getOrDefault(kinds, new String[1][]);
                    for (int i = 1; i < types.length; i++) {
                        if (kind.getName().contains(types[i][0])) {
                            update(c, "update " + table + " set " + types[0][0] + " = ? where ID = ?",
                                    "subj".equals(types[i][1]) ? SUBJECTS.get(kinds) : types[i][1], kind.get(null));
                            break;
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Field[] concat(Field[] a, Field[] b) {
        Field[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static long next(Connection c, String sequence) throws SQLException {
        try (ResultSet r = c.createStatement().executeQuery("call next value for " + sequence)) {
            r.next();
            // Hibernate's sequences start at 0, which the screens read as "none" (the tax department of the first account)
            return r.getLong(1) == 0 ? next(c, sequence) : r.getLong(1);
        }
    }

    private static boolean isEmpty(Connection c, String table) throws SQLException {
        try (ResultSet r = c.createStatement().executeQuery("select count(*) from " + table)) {
            return r.next() && r.getLong(1) == 0;
        }
    }

    private static void update(Connection c, String sql, Object... params) throws SQLException {
        try (PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                s.setObject(i + 1, params[i]);
            }
            s.executeUpdate();
        }
    }
}

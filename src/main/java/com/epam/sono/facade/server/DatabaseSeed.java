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
import com.epam.sono.business.entity.reference.enums.AuthActionEnum;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.RegistryStatusEnum;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.reference.enums.SourceTypeEnum;
import com.epam.sono.business.entity.notification.constant.AbstractActionTypeConstants;
import com.epam.sono.business.entity.reference.enums.TabDocTypeEnum;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentJournalActionEnum;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.RoleTypeEnum;
import com.epam.sono.business.entity.security.SecurityConstants;
import com.epam.sono.business.server.api.state.actions.document.DocEnqueueToNKAction;
import com.epam.sono.business.server.api.state.actions.document.DocSaveDraftAction;
import com.epam.sono.business.server.api.state.actions.document.SaveDraftFromCabinetNPAction;
import com.epam.sono.business.server.api.state.messages.types.AbstractMessageTypeEnum;
import com.epam.sono.business.server.api.state.messages.types.DocumentMessageTypeEnum;
import com.epam.sono.business.server.api.state.messages.types.ExceptionMessageTypeEnum;
import com.epam.sono.business.server.util.administration.AdministrationUtil;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.modules.logger.util.AdministrationActionTypeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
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
 * holding the administration functions (all FunctionCodeEnum functions registered), the system accounts
 * of the online clients' login attempts and of the SSL calls of the clients without a user login, and the offline
 * clients' first user (admin, password admin) with
 * the client functions 1..3 that NPSecurityContext checks; the action kinds that the *ActionType classes number, which
 * FnoActionJournalServiceImpl requires for every action it journals (opening a guide or a journal), the sender kinds
 * TabSenderType numbers, the document types TabDocTypeEnum numbers and the tax periods TabDocPeriod numbers; the document statuses of DocStatusEnum, the charge registry statuses of RegistryStatusEnum and the
 * transitions of the document state machine (DocStateMachineServiceBean) that a taxpayer's form goes through: a draft
 * saved (CREATED or DRAFT to DRAFT), queued for the tax office (DRAFT to WAITING_TO_NK), and a failed save or check
 * leaving the status as it was.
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
            "TRADING_DAYS_TIMER", "CHARGE_GENERATING_TIMER",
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
            try (InputStream in = DatabaseSeed.class.getResourceAsStream("/sql/sono-database.sql")) {
                for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("(?m)^/\\s*$")) {
                    if (!sql.replaceAll("(?m)^--.*$", "").isBlank()) {
                        c.createStatement().execute(sql);
                    }
                }
            }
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
            // DocumentLight joins its payer by DOCUMENT.PAYER_RNN, which makes the schema update key every document to the
            // taxpayer register, which a client's local database does not hold (Document itself writes the RNN as a value);
            // so does SearchResultNotification's join by NOTIFICATIONS.NP_TAX_PAYER_ID (NP's sync stores the server's notices)
            try (ResultSet r = c.createStatement().executeQuery("select k.TABLE_NAME, k.CONSTRAINT_NAME"
                    + " from INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS rc join INFORMATION_SCHEMA.KEY_COLUMN_USAGE k"
                    + " on k.CONSTRAINT_NAME = rc.CONSTRAINT_NAME where k.TABLE_NAME = 'DOCUMENT' and k.COLUMN_NAME = 'PAYER_RNN'"
                    + " or k.TABLE_NAME = 'NOTIFICATIONS' and k.COLUMN_NAME = 'NP_TAX_PAYER_ID'")) {
                while (r.next()) {
                    update(c, "alter table " + r.getString(1) + " drop constraint " + r.getString(2));
                }
            }
            // A read-only view that reads SHEET as its join table (FormStructureInfo's sheets) makes the schema update
            // key SHEET.SHEET_GROUP_ID to FORM, which would refuse every sheet of a new form (its group is SHEET_GROUP)
            try (ResultSet r = c.createStatement().executeQuery("select k.CONSTRAINT_NAME"
                    + " from INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS rc join INFORMATION_SCHEMA.KEY_COLUMN_USAGE k"
                    + " on k.CONSTRAINT_NAME = rc.CONSTRAINT_NAME join INFORMATION_SCHEMA.KEY_COLUMN_USAGE u"
                    + " on u.CONSTRAINT_NAME = rc.UNIQUE_CONSTRAINT_NAME"
                    + " where k.TABLE_NAME = 'SHEET' and k.COLUMN_NAME = 'SHEET_GROUP_ID' and u.TABLE_NAME = 'FORM'")) {
                while (r.next()) {
                    update(c, "alter table SHEET drop constraint " + r.getString(1));
                }
            }
            // The kinds of form, of field, of notification and of recall share a table each (single-table hierarchies); the schema
            // update makes the required columns of one kind required of every kind, which would refuse the other kinds' rows
            for (String column : new String[] {"FIELD.CONVERT_FLAG", "FIELD.COMB", "FIELD.LENGTH_FIXED", "FIELD.ALIGNMENT",
                    "FIELD.REFERENCE_IS_SIMPLE", "FORM.CLONEABLE", "FORM.PARENT_FORM_ID",
                    "NOTIFICATIONS.TAX_ACCOUNT_RECALL_STATUS", "NOTIFICATIONS.TAX_ACCOUNT_RECALL_CAUSE", "RECALL.SPOZ_ID"}) {
                update(c, "alter table " + column.replace(".", " alter column ") + " set null");
            }
            // The documents the form-reprocessing timer takes up (DocumentServiceImpl, native SQL only)
            update(c, "create table if not exists DOC_TO_REPROCESS (DOC_ID bigint primary key, REPROCESS_DATE timestamp)");
            // A document's state in the TS timer's hand-over (TSServiceImpl, TSFacade.updateDocumentTsStatus; native SQL only):
            // 1 (the column's default) waits for the timer, which takes only these, 2 is handed to the TS system
            update(c, "alter table DOCUMENT add column if not exists TS_STATUS numeric(1) default 1");
            update(c, "alter table DOCUMENT alter column TS_STATUS set default 1");
            // The administration log keeps a role's or an account's whole parameters before and after (AdministrationServiceImpl),
            // longer than the 255 characters the mapping gives them
            for (String column : new String[] {"OBJECT_PARAM", "LAST_OBJECT_PARAM", "NEW_OBJECT_PARAM"}) {
                update(c, "alter table LOG_ADMINISTRATION_ACTION alter column " + column + " set data type varchar(4000)");
            }
            // The form action log keeps the whole search criteria of a server search (FnoSearchOnServerPage), likewise longer
            update(c, "alter table LOG_FNO_ACTION alter column ADDITIONAL_INFO set data type varchar(4000)");
            // A form's signed copy in the action log and a consideration protocol's signed XML: String
            // properties without a length, which the schema update makes 255 characters long
            for (String column : new String[] {"LOG_FNO_ACTION.DOC_DATA", "AUTHORITY_PROTOCOL.PROTOCOL_DATA"}) {
                update(c, "alter table " + column.replace(".", " alter column ") + " set data type longvarchar");
            }
            // A document's declaration kinds are written through the join table DOCUMENT_TYPES (DocumentLight), which
            // leaves the replacement flag that DocumentType reads from the same table to its default
            update(c, "alter table DOCUMENT_TYPES alter column REPLACE_TYPE_FLAG set default false");
            // A form's XML, which Document maps as text and DocumentSimple as the character large object it is; the schema
            // update takes Document's default length, which would refuse every saved form
            update(c, "alter table DOCUMENT alter column DOC_DATA set data type clob");
            // A document's kinds, a join table of DocumentLight that DocumentType also maps with its replace flag required;
            // the join table's rows do not name the flag
            update(c, "alter table DOCUMENT_TYPES alter column REPLACE_TYPE_FLAG set default false");
            // Named only by the services' own sequence calls (AbstractService.getSequenceNextValue), not by an entity
            for (String sequence : new String[] {"SEQ$MESSAGE_CODE", "SEQ$EEA_NUMBER_COUNTER", "SEQ$EIS_BUSINESS_ID"}) {
                update(c, "create sequence if not exists " + sequence + " start with 1");
            }
            // Oracle's INSTR with a start and an occurrence, which the form import's tag queries call
            // (FnoDOMServiceImpl, TransformationServiceImpl); HSQLDB's own takes at most a start
            if (isEmpty(c, "INFORMATION_SCHEMA.ROUTINES where ROUTINE_NAME = 'INSTR'")) {
                update(c, "create function INSTR(S varchar(32768), SUB varchar(32768), POS int, N int) returns int"
                        + " begin atomic declare P int default 0; declare I int default 0; set P = POS - 1;"
                        + " while I < N do set P = LOCATE(SUB, S, P + 1); if P = 0 then return 0; end if; set I = I + 1;"
                        + " end while; return P; end");
            }
            // The document types the code numbers (TabDocTypeEnum), which a form's document refers to
            if (isEmpty(c, "TAB_DOC_TYPE")) {
                for (TabDocTypeEnum type : TabDocTypeEnum.values()) {
                    update(c, "insert into TAB_DOC_TYPE (ID, TYPE_DESC, TYPE_CHECKABLE_FLAG, INACTIVE_FLAG) values (?, ?, true, false)",
                            type.getTabDocTypeId(), type.name());
                }
            }
            // The notification history action ids the services and the client set by number (AbstractActionTypeConstants, 0 a print),
            // named as the constants' comments name them (the later ones have none but their constant's name); the journals show them
            String[] actions = {"ПЕЧАТЬ", "СОЗДАНИЕ УВЕДОМЛЕНИЯ", "ИЗМЕНЕНИЕ УВЕДОМЛЕНИЯ", "ПОДТВЕРЖДЕНИЕ ДОСТАВКИ", "СОЗДАНИЕ РЕШЕНИЯ",
                    "ОТКАЗ В ПРИЕМЕ", "ИЗМЕНЕНИЕ РЕШЕНИЕ", "СОЗДАНИЕ СООБЩЕНИЯ", "ОТПРАВКА СООБЩЕНИЯ", "СООБЩЕНИЕ ПОЛУЧЕНО", "СОЗДАНИЕ УВЕДОМЛЕНИЯ"};
            for (java.lang.reflect.Field field : AbstractActionTypeConstants.class.getFields()) {
                update(c, "insert into NOTIFICATION_ACTION_TYPE (ID) select ? from (values(0)) where not exists"
                        + " (select 1 from NOTIFICATION_ACTION_TYPE where ID = ?)", field.getLong(null), field.getLong(null));
                String name = field.getLong(null) < actions.length ? actions[(int) field.getLong(null)] : field.getName();
                update(c, "update NOTIFICATION_ACTION_TYPE set NAME_RUS = ?, NAME_KAZ = ? where ID = ? and NAME_RUS is null", name, name,
                        field.getLong(null));
            }
            // The document statuses the code numbers (DocStatusEnum), which a document's state refers to (two names share 33)
            if (isEmpty(c, "TAB_DOC_STATUS")) {
                for (DocStatusEnum status : DocStatusEnum.values()) {
                    update(c, "insert into TAB_DOC_STATUS (ID, STATUS_DESC) select ?, ? from (values(0))"
                            + " where not exists (select 1 from TAB_DOC_STATUS where ID = ?)", status.getStatusId(), status.name(),
                            status.getStatusId());
                }
            }
            // The charge registry statuses the code numbers (RegistryStatusEnum), which a charge registry refers to
            if (isEmpty(c, "TAB_REGISTRY_STATUS")) {
                for (RegistryStatusEnum status : RegistryStatusEnum.values()) {
                    update(c, "insert into TAB_REGISTRY_STATUS (ID, STATUS_DESC) values (?, ?)", status.getStatusId(), status.name());
                }
            }
            // The VAT repayment and confirmation journals' action texts (VatRepaymentJournalActionEnum, by id), which the journals
            // format with an event's values; an action's text is its name, which the confirm page looks for in the journal
            for (String dict : new String[] {"VAT_REPAYMENT_JOURNAL_DICT", "VAT_CONFIRMATION_JOURNAL_DICT"}) {
                if (isEmpty(c, dict)) {
                    for (VatRepaymentJournalActionEnum action : VatRepaymentJournalActionEnum.values()) {
                        update(c, "insert into " + dict + " (ID, ACTION, CAUSE, SOURCE) values (?, ?, ?, ?)", action.getActionId(),
                                action.name(), "{1} {2} {3}", "");
                    }
                }
            }
            // The media and declaration kinds the code numbers (MediaTypeEnum, DeclarationTypeEnum); NI's paper-form
            // registration offers the media whose names are its own captions for paper and mail
            if (isEmpty(c, "TAB_MEDIA_TYPE")) {
                String[] media = {"Бумажный", "Дискета", "Почта", "Интернет", "СГДС", "PDF без подписи"};
                for (MediaTypeEnum type : MediaTypeEnum.values()) {
                    String name = media[type.getMediaTypeId().intValue() - 1];
                    update(c, "insert into TAB_MEDIA_TYPE (ID, MEDIA_DESC, MEDIA_DESC_KK) values (?, ?, ?)", type.getMediaTypeId(), name, name);
                }
            }
            if (isEmpty(c, "TAB_DECLARATION_TYPE")) {
                String[] kinds = {"Первичная", "Очередная", "Ликвидационная", "Дополнительная", "Уведомление",
                        "Долгосрочный контракт", "Обязательство", "Перерасчет", "Дополнительная по уведомлению"};
                for (DeclarationTypeEnum type : DeclarationTypeEnum.values()) {
                    long id = type.getTypeId();
                    update(c, "insert into TAB_DECLARATION_TYPE (ID, PRIMARY_FLAG, PRIMARY_ORDER, TYPE_DESC, TYPE_DESC_KK) values (?, ?, ?, ?, ?)",
                            id, id <= DeclarationTypeEnum.LIQUIDATION.getTypeId(), id, kinds[(int) id - 1], kinds[(int) id - 1]);
                }
            }
            // The systems a document comes from (SourceTypeEnum), coded by the name after SOURCE_ as findSourceByCode is
            // asked (SONO for a charge registry); the old systems whose documents the migration brings in (EFNO, ISID, NDS,
            // MOP, REGNDS, REGEL) are of the class NAT (1), whose documents ParseService transforms when opened
            if (isEmpty(c, "TAB_SOURCE_TYPE")) {
                for (SourceTypeEnum source : SourceTypeEnum.values()) {
                    long id = source.getSourceId();
                    update(c, "insert into TAB_SOURCE_TYPE (ID, SOURCE_CODE, SOURCE_DESC, SOURCE_ABBR, SOURCE_TYPE) values (?, ?, ?, ?, ?)",
                            id, source.name().substring("SOURCE_".length()), source.name(), source.name(),
                            id <= SourceTypeEnum.SOURCE_MOP.getSourceId() || id >= SourceTypeEnum.SOURCE_REGNDS.getSourceId() ? 1 : 0);
                }
            }
            if (isEmpty(c, "TAB_AUTHORITY_ACTION")) {
                for (AuthActionEnum action : AuthActionEnum.values()) {
                    update(c, "insert into TAB_AUTHORITY_ACTION (ID, ACTION_DESC) values (?, ?)", action.getStatusId(), action.name());
                }
            }
            if (isEmpty(c, "ACCOUNT")) {
                Timestamp now = new Timestamp(System.currentTimeMillis());
                long taxOrg = next(c, "SEQ$TAX_ORG"), account = next(c, "SEQ$ACCOUNT"), role = next(c, "SEQ$ROLE");
                update(c, "insert into TAX_ORG (ID, ALIAS_NK, CODE_NK, NAME_RUS, NAME_KAZ, INACTIVE_FLAG, LAST_UPDATE, IS_ACTIV, SONO_CHANGE_DT)"
                        + " values (?, ?, ?, ?, ?, false, ?, true, 0)", taxOrg, "CA", "0101", "CA", "CA", now);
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
                        role, "Администратор", now, RoleTypeEnum.CENTRAL_ROLE.toString()); // a Russian name, as the role screen checks
                update(c, "insert into ACCOUNT_ROLE (ID, ACCOUNT_ID, ROLE_ID) values (?, ?, ?)", next(c, "SEQ$ACCOUNT_ROLE"), account, role);
                // the functions' register, each FunctionCodeEnum once (a code and an access level: R.11.06 stands at two
                // levels); the administrator's role holds the administration ones
                Set<String> codes = new HashSet<>();
                Set<String> functions = new HashSet<>();
                for (Field field : FunctionCodeEnum.class.getFields()) {
                    FunctionCodeEnum f = field.getType() == FunctionCodeEnum.class ? (FunctionCodeEnum) field.get(null) : null;
                    if (f == null || !functions.add(f.getCode() + " " + f.getAccessLevel())) {
                        continue;
                    }
                    codes.add(f.getCode());
                    // the module, which the role screens group functions by: the code's section (R.08 of R.08.01)
                    String module = f.getCode().replaceFirst("^(\\w+\\.\\w+).*", "$1");
                    if (codes.add(module)) {
                        update(c, "insert into FUNCTION_MODULE (ID, NAME_RUS, NAME_KAZ) values (?, ?, ?)", codes.size(), module, module);
                    }
                    long function = next(c, "SEQ$FUNCT");
                    update(c, "insert into FUNCT (ID, CODE, NAME, NAME_KAZ, ACCESS_LEVEL, STATUS, IS_SYSTEM, MODULE_ID)"
                            + " values (?, ?, ?, ?, ?, 1, ?, (select ID from FUNCTION_MODULE where NAME_RUS = ?))", function, f.getCode(),
                            f.toString(), f.toString(), f.getAccessLevel(), f == FunctionCodeEnum.SYSTEM_FUNCTION, module);
                    if (java.util.Arrays.asList(ADMIN_FUNCTIONS).contains(f)) {
                        update(c, "insert into ROLE_FUNCTION (ID, FUNCTION_ID, ROLE_ID) values (?, ?, ?)", next(c, "SEQ$ROLE_FUNCTION"), function, role);
                    }
                }
            }
            // A taxpayer's certificate calls (rnn:<BIN>) run as the anonymous system account (AbstractServerContextManager), whose
            // role lets them register the forms they send, as FnoDataServiceImpl's write permission asks (to an authorising body);
            // so may the timer that accepts the sent forms (SyncFnoTimerBean); the TS timer (TsTimerBean) reads the forms it hands on
            for (String login : new String[] {Account.ANONYMOUS_SYSTEM_ACCOUNT_LOGIN, Account.SYSTEM_ACCOUNT_LOGIN_PREFIX + "SYNC_FNO_TIMER",
                    Account.SYSTEM_ACCOUNT_LOGIN_PREFIX + "TS_TIMER"})
            try (PreparedStatement s = c.prepareStatement("select ID from ACCOUNT a where LOGIN = ?"
                    + " and not exists (select 1 from ACCOUNT_ROLE r where r.ACCOUNT_ID = a.ID)")) {
                s.setString(1, login);
                ResultSet anonymous = s.executeQuery();
                if (anonymous.next()) {
                    long role = next(c, "SEQ$ROLE");
                    update(c, "insert into ROLE (ID, NAME, DATE_CREATION, ROLE_TYPE, IS_SYSTEM) values (?, ?, ?, ?, true)", role,
                            login, new Timestamp(System.currentTimeMillis()), RoleTypeEnum.CENTRAL_ROLE.toString());
                    update(c, "insert into ACCOUNT_ROLE (ID, ACCOUNT_ID, ROLE_ID) values (?, ?, ?)", next(c, "SEQ$ACCOUNT_ROLE"),
                            anonymous.getLong(1), role);
                    update(c, "insert into ROLE_FUNCTION (ID, FUNCTION_ID, ROLE_ID) select ?, ID, ? from FUNCT where CODE = ?",
                            next(c, "SEQ$ROLE_FUNCTION"), role, FunctionCodeEnum.R_FNO_DATA_REGISTER.getCode());
                }
            }
            for (Class<?> kinds : new Class<?>[] {AdministrationActionType.class, ConversionActionType.class, FnoActionType.class,
                    FokActionType.class, GuideActionType.class, MonitoringActionType.class, OwnGoodsActionType.class, PyramidActionType.class,
                    RegElActionType.class, RegNdsActionType.class, SnActionType.class, TSActionType.class}) {
                seedKinds(c, kinds);
            }
            if (isEmpty(c, "TAB_PERIOD")) {
                // TabDocPeriod's numbering: each month, and after every third month its quarter; the half-years; any period. Each in
                // the group the period choosers read (TaxPeriodModel: quarters 1, months 2, half-years 3)
                for (Object[] group : new Object[][] {{1L, "QUARTER"}, {2L, "MONTH"}, {3L, "HALF_YEAR"}}) {
                    update(c, "insert into TAB_PERIOD_GROUP (ID, GROUP_DESC, INACTIVE_FLAG) values (?, ?, false)", group);
                }
                Object[][] periods = {{1L, "01.01", "31.01"}, {2L, "01.02", "28.02"}, {3L, "01.03", "31.03"}, {4L, "01.01", "31.03"},
                        {5L, "01.04", "30.04"}, {6L, "01.05", "31.05"}, {7L, "01.06", "30.06"}, {8L, "01.04", "30.06"},
                        {9L, "01.07", "31.07"}, {10L, "01.08", "31.08"}, {11L, "01.09", "30.09"}, {12L, "01.07", "30.09"},
                        {13L, "01.10", "31.10"}, {14L, "01.11", "30.11"}, {15L, "01.12", "31.12"}, {16L, "01.10", "31.12"},
                        {17L, "01.01", "30.06"}, {18L, "01.07", "31.12"}, {TabDocPeriod.ARBITRARY_PERIOD_ID, null, null}};
                for (Object[] period : periods) {
                    long id = (Long) period[0];
                    update(c, "insert into TAB_PERIOD (ID, PERIOD_DESC, START_DATE, END_DATE, GROUP_ID) values (?, ?, ?, ?, ?)", period[0],
                            period[1] == null ? "ARBITRARY" : period[1] + "-" + period[2], period[1], period[2],
                            id > 18 ? null : id > 16 ? 3L : id % 4 == 0 ? 1L : 2L);
                }
            }
            if (isEmpty(c, "FSM_TRANSITIONS")) {
                seedDocumentTransitions(c);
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
        } catch (NamingException | SQLException | IllegalAccessException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void seedDocumentTransitions(Connection c) throws SQLException {
        for (DocumentMessageTypeEnum type : AbstractMessageTypeEnum.values(DocumentMessageTypeEnum.class)) {
            update(c, "insert into FSM_MESSAGE_TYPE (ID, MSG_TYPE_CLASS, MSG_TYPE_NAME) values (?, ?, ?)",
                    type.getMessageTypeId(), DocumentMessageTypeEnum.class.getSimpleName(), type.toString());
        }
        for (ExceptionMessageTypeEnum type : AbstractMessageTypeEnum.values(ExceptionMessageTypeEnum.class)) {
            update(c, "insert into FSM_MESSAGE_TYPE (ID, MSG_TYPE_CLASS, MSG_TYPE_NAME) values (?, ?, ?)",
                    type.getMessageTypeId(), ExceptionMessageTypeEnum.class.getSimpleName(), type.toString());
        }
        Class<?>[] actions = {DocSaveDraftAction.class, SaveDraftFromCabinetNPAction.class, DocEnqueueToNKAction.class};
        for (int i = 0; i < actions.length; i++) {
            update(c, "insert into FSM_TRANSITION_ACTION (ID, ACTION_CLASS, ACTION_NAME) values (?, ?, ?)",
                    i + 1L, actions[i].getSimpleName(), actions[i].getSimpleName());
        }
        Object[][] transitions = {
                {DocStatusEnum.CREATED, DocumentMessageTypeEnum.DOC_SAVE_DRAFT, DocStatusEnum.DRAFT, 1L},
                {DocStatusEnum.DRAFT, DocumentMessageTypeEnum.DOC_SAVE_DRAFT, DocStatusEnum.DRAFT, 1L},
                {DocStatusEnum.CREATED, DocumentMessageTypeEnum.SAVE_DRAFT_FROM_CABINET_NP, DocStatusEnum.DRAFT, 2L},
                {DocStatusEnum.DRAFT, DocumentMessageTypeEnum.SAVE_DRAFT_FROM_CABINET_NP, DocStatusEnum.DRAFT, 2L},
                {DocStatusEnum.DRAFT, DocumentMessageTypeEnum.DOC_ENQUEUE_TO_NK, DocStatusEnum.WAITING_TO_NK, 3L}};
        long id = 0;
        for (Object[] t : transitions) {
            update(c, "insert into FSM_TRANSITIONS (ID, TRANSITION_TYPE, DOC_CURRENT_STATUS_ID, MESSAGE_TYPE_ID, DOC_NEW_STATUS_ID, ACTION_ID)"
                    + " values (?, 1, ?, ?, ?, ?)", ++id, ((DocStatusEnum) t[0]).getStatusId(),
                    ((AbstractMessageTypeEnum) t[1]).getMessageTypeId(), ((DocStatusEnum) t[2]).getStatusId(), t[3]);
        }
        for (DocStatusEnum status : new DocStatusEnum[] {DocStatusEnum.CREATED, DocStatusEnum.DRAFT, DocStatusEnum.WAITING_TO_NK}) {
            for (ExceptionMessageTypeEnum type : AbstractMessageTypeEnum.values(ExceptionMessageTypeEnum.class)) {
                update(c, "insert into FSM_TRANSITIONS (ID, TRANSITION_TYPE, DOC_CURRENT_STATUS_ID, MESSAGE_TYPE_ID, DOC_NEW_STATUS_ID)"
                        + " values (?, 1, ?, ?, ?)", ++id, status.getStatusId(), type.getMessageTypeId(),
                        status.getStatusId());
            }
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
            return r.getLong(1);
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

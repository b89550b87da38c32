-- The server database's own part beside the entities' tables, which DatabaseSeed runs at every start (each statement
-- ends with a line holding "/"): wider audit columns than Hibernate's default, the tables that only native SQL reads,
-- and the database routines that the services call.
-- Oracle's || takes a NULL as an empty text: the log pages' user name (last||' '||first||' '||second name) of an
-- account without a second name, which their author filter compares
SET DATABASE SQL CONCAT NULLS FALSE
/
alter table LOG_ADMINISTRATION_ACTION alter column OBJECT_PARAM set data type varchar(32000)
/
alter table LOG_ADMINISTRATION_ACTION alter column LAST_OBJECT_PARAM set data type varchar(32000)
/
alter table LOG_ADMINISTRATION_ACTION alter column NEW_OBJECT_PARAM set data type varchar(32000)
/
-- the monitoring log journals its own searches with their terms (LoggerServiceImpl.findMonitoringHistory)
alter table LOG_MONIT_ACTION alter column ADD_INFO set data type varchar(32000)
/
-- the VAT registration and exchange-member logs journal their searches with their terms (FnoSearchPage, the EE search panels)
alter table LOG_REG_NDS_ACTION alter column ADDITIONAL_INFO set data type varchar(32000)
/
alter table LOG_REG_EL_ACTION alter column ADDITIONAL_INFO set data type varchar(32000)
/
-- an e-exchange agreement keeps its statuses by name (EEAgreement's enum_type "string", EEAgrementLight's 255 characters)
alter table ELECTR_EXCH_AGRMNT alter column AGRMNT_STATUS set data type varchar(255)
/
alter table ELECTR_EXCH_AGRMNT alter column KEY_STATUS set data type varchar(255)
/
alter table ELECTR_EXCH_AGRMNT alter column ANNUL_REASON set data type varchar(255)
/
-- and so do its history events (EEAgreementOperationEvent: the operation, the reason and the actor)
alter table OPERATION_EVENT alter column OPERATION_NAME set data type varchar(255)
/
alter table OPERATION_EVENT alter column REASON_TYPE set data type varchar(255)
/
alter table OPERATION_EVENT alter column ACTOR_TYPE set data type varchar(255)
/
-- a migration log and its regions start their row counts at 0: the entities leave them out of the insert
-- (MigrationLogServiceImpl.createMigrationLog)
alter table MIGRATION_LOG alter column ROWS_PROCESSED set default 0
/
alter table MIGRATION_LOG alter column ROWS_REJECTED set default 0
/
alter table MIGRATION_LOG alter column ROWS_UPDATED set default 0
/
alter table MIGRATION_LOG alter column ROWS_ACCEPTED set default 0
/
alter table MIGRATION_LOG alter column ROWS_SKIPPED set default 0
/
alter table MIGRATION_LOG alter column ROWS_SERVER_PROCESSED set default 0
/
alter table MIGRATION_LOG alter column ROWS_SERVER_REJECTED set default 0
/
alter table MIGRATION_LOG alter column ROWS_SERVER_UPDATED set default 0
/
alter table MIGRATION_LOG alter column ROWS_SERVER_ACCEPTED set default 0
/
alter table MIGRATION_LOG alter column ROWS_SERVER_SKIPPED set default 0
/
alter table MIGRATION_REGION alter column ROWS_PROCESSED set default 0
/
alter table MIGRATION_REGION alter column ROWS_REJECTED set default 0
/
alter table MIGRATION_REGION alter column ROWS_UPDATED set default 0
/
alter table MIGRATION_REGION alter column ROWS_ACCEPTED set default 0
/
alter table MIGRATION_REGION alter column ROWS_SKIPPED set default 0
/
-- a charge document migrated from NAT carries no currency (MigrationChargeServiceImpl.processDocument)
alter table CHARGE_DOCUMENT alter column CURRENCY_CODE set null
/
-- the facade call log that the log viewer reads (LoggerServiceImpl.findFacadeHistory, getFacadeStatistic)
create table if not exists FACADE_LOG (ID bigint primary key, START_DATE timestamp, FACADE_NAME varchar(255),
    METHOD_NAME varchar(255), DURATION bigint, METHOD_PARAMS_SIZE bigint, METHOD_RESULT_SIZE bigint,
    EXC_STACK_TRACE varchar(32000), USER_NAME varchar(255), SENDER_ID bigint, BUILD_INFO varchar(255))
/
-- and what FacadeDBLogger writes beside
alter table FACADE_LOG add column if not exists METHOD_PARAMS varchar(32000)
/
alter table FACADE_LOG add column if not exists METHOD_RESULT varchar(32000)
/
alter table FACADE_LOG add column if not exists CLIENT_IP varchar(255)
/
create sequence if not exists SEQ$FACADE_LOG start with 1
/
-- the transports the EIS messages go by (EISMessageServiceImpl.getTransports, getTransportNameById): the ESB gateway, id 0
create table if not exists EIS_TRANSPORT (ID bigint primary key, NAME varchar(255))
/
insert into EIS_TRANSPORT (ID, NAME) select 0, 'ESB' from (values(0)) where not exists (select 1 from EIS_TRANSPORT)
/
-- the outgoing EIS message types with the version each entity writes (getEisDocumentType/getEisDocumentVersion), sent by
-- this system (SOURCE_SONO, 8): the outgoing journal's type filter and its resend check read them
insert into TAB_MESSAGE_OUT_TYPE (ID, MESSAGE_TYPE, VERSION, SOURCE_ID) select v.ID, trim(v.T), v.V, 8 from (values
    (1, 'BT_SONO_INIS_NOTIFY15_CONFIRM', 1),
    (2, 'EHD_Notif', 1),
    (3, 'IBD_f328', 1),
    (4, 'IBD_f328_status', 1),
    (5, 'P1.33', 1),
    (6, 'Patent_info', 1),
    (7, 'STM_Notice', 5),
    (8, 'cits-confirm-reply', 1),
    (9, 'cits-debt-for-certificate', 1),
    (10, 'cits-request-saldo', 1),
    (11, 'dip_reg_req_doc', 1),
    (12, 'egov-notification', 1),
    (13, 'egov-outgoing', 1),
    (14, 'ehd-notice', 1),
    (15, 'ekna-notice', 1),
    (16, 'el-reg', 2),
    (17, 'grant_vat_req_doc', 1),
    (18, 'inis-abort-reg-response', 1),
    (19, 'inis-tp-suspension', 1),
    (20, 'inisrk-tab-charge-callback', 1),
    (21, 'inisrk-tab-charges', 1),
    (22, 'nds-reg', 2),
    (23, 'pep-vat-certificate-info', 1),
    (24, 'inis-liquid-exists', 1),
    (25, 'BT_SONO_INIS_FNODEREGISTRATION', 1)) as v(ID, T, V) where not exists (select 1 from TAB_MESSAGE_OUT_TYPE)
/
-- the VAT deregistration timers' indexes of forms and their logs of the payers deregistered
create table if not exists DEREG_INDEXER_METADATA (TIMER_ID varchar(100) primary key, LAST_INDEXED_DATE timestamp)
/
create table if not exists DEREG_TERM_ACTIVITY_INDEX (DOC_ID bigint primary key, PERIOD_ID bigint, REPORT_YEAR integer,
    TP_ID bigint, HAS_ACTIVITY integer)
/
create table if not exists DEREG_LACK_EXCEEDING_INDEX (DOC_ID bigint primary key, REPORT_YEAR integer, TP_ID bigint,
    TURNOVER numeric(20, 2))
/
create table if not exists DEREG_TERM_ACTIVITY_TIMER_LOG (PERIOD_ID bigint, PERIOD_YEAR integer, TP_ID bigint,
    DEREG_DATE timestamp)
/
create table if not exists DEREG_LACK_EXCEEDING_TIMER_LOG (PERIOD_YEAR integer, TP_ID bigint, DEREG_DATE timestamp)
/
-- routines (com.epam.sono.facade.server.DatabaseRoutines)
drop procedure LOAD_BLOB_FILE_CONTENT if exists cascade
/
create procedure LOAD_BLOB_FILE_CONTENT(in P_DIRECTORY varchar(4000), in P_NAME varchar(4000), in P_DOC_ID bigint)
    modifies sql data language java external name 'CLASSPATH:com.epam.sono.facade.server.DatabaseRoutines.loadBlobFileContent'
/
drop procedure LOAD_CLOB_FILE_CONTENT if exists cascade
/
create procedure LOAD_CLOB_FILE_CONTENT(in P_DIRECTORY varchar(4000), in P_NAME varchar(4000), in P_DOC_ID bigint)
    modifies sql data language java external name 'CLASSPATH:com.epam.sono.facade.server.DatabaseRoutines.loadClobFileContent'
/
drop function F_CLEAR_REF_TEMP_TABLE if exists cascade
/
create function F_CLEAR_REF_TEMP_TABLE(P_REFERENCE integer) returns integer
    reads sql data language java external name 'CLASSPATH:com.epam.sono.facade.server.DatabaseRoutines.clearRefTempTable'
/
drop function F_MERGE_REFERENCE if exists cascade
/
create function F_MERGE_REFERENCE(P_REFERENCE integer, P_LOGIN varchar(255)) returns integer
    reads sql data language java external name 'CLASSPATH:com.epam.sono.facade.server.DatabaseRoutines.mergeReference'
/
-- the waybill number sequences of the Sna, Snn and Snti services
create sequence if not exists SQ_SNA_NUMBER start with 1
/
create sequence if not exists SQ_SNN_NUMBER start with 1
/
create sequence if not exists SEQ$SQ_SNTI_NUMBER start with 1
/
-- the number of a decision refusing a VAT payer's application to be taken off the register
create sequence if not exists SEQ$VAT_UNREG_DECISION_NUMBER start with 1
/
-- days since an alcohol, oil or tobacco waybill's registration, which the notification deadlines count
drop function SNA_DAYS_PASSED if exists cascade
/
create function SNA_DAYS_PASSED(P_ID bigint) returns integer reads sql data
    return (select datediff('dd', REGISTRATION_DATE, current_timestamp) from WAYBILL where ID = P_ID)
/
drop function SNN_DAYS_PASSED if exists cascade
/
create function SNN_DAYS_PASSED(P_ID bigint) returns integer reads sql data
    return (select datediff('dd', REGISTRATION_DATE, current_timestamp) from OIL_WAYBILL where ID = P_ID)
/
drop function SNTI_DAYS_PASSED if exists cascade
/
create function SNTI_DAYS_PASSED(P_ID bigint) returns integer reads sql data
    return (select datediff('dd', REGISTRATION_DATE, current_timestamp) from TOBACCO_WAYBILL where ID = P_ID)
/
-- the VAT registration facts per payer that the pyramid reports read (updatePyramidVatRegInfo rebuilds them)
create table if not exists VAT_PYRAMID_PREPARE (TP_ID bigint, VAT_ID bigint, REG_DATE timestamp, DISMISSAL_DATE timestamp,
    IS_SUSPEND integer, RNN varchar(12), RNN_HEAD varchar(12), IS_DISMISS integer, BIN varchar(12), BIN_HEAD varchar(12))
/
-- the payers a pyramid leaves out for a period (TP_CATEGORY 1 as customers), which the 2009 pyramids mark
create table if not exists VAT_PYRAMID_EXCEPT (ID bigint primary key, RNN varchar(12), TP_CATEGORY integer,
    START_DATE timestamp, END_DATE timestamp)
/
-- the form versions' field codes (TAB_FNO_FIELD_CODE) under the name the form 300 attachment processing search reads
drop view FNO_FIELD_CODE if exists
/
create view FNO_FIELD_CODE as select * from TAB_FNO_FIELD_CODE
/
-- an invoice register's date text (dd.mm.yyyy) as a date, null when it is none
drop function TO_DATE_SONO if exists cascade
/
create function TO_DATE_SONO(P_VALUE varchar(4000)) returns date
    return case when regexp_matches(trim(P_VALUE), '[0-9]{2}[.][0-9]{2}[.][0-9]{4}') then to_date(trim(P_VALUE), 'dd.mm.yyyy') end
/
drop specific function TO_NUM_NUMBER if exists cascade
/
-- a form field's text as a number (a comma as the decimal sign, spaces dropped), null when it is none
drop function TO_NUM if exists cascade
/
create function TO_NUM(P_VALUE varchar(4000)) returns numeric(38, 4)
    return case when regexp_matches(replace(P_VALUE, ' ', ''), '-?[0-9]+([.,][0-9]+)?')
        then cast(replace(replace(P_VALUE, ' ', ''), ',', '.') as numeric(38, 4)) end
/
-- TO_NUM of a number (a sum of TO_NUM, as the pyramids' outer sums take it) is the number, as Oracle converts it
create function TO_NUM(P_VALUE numeric(38, 4)) returns numeric(38, 4) specific TO_NUM_NUMBER return P_VALUE
/
-- the package VAT_REP_PYRAMID (a schema here): FILL_ATTACHMENT_300 puts the lines of a form 300.00's invoice registers,
-- 300.07 (the payer's customers, Attachment2009Type CUSTOMER = 0) and 300.08 (its suppliers, SUPPLIER = 1), into
-- ATTACHMENT300, their columns A..H (the fields named ..._A to ..._H) as N_A..N_H; FILL_ATTACHMENTS does that and
-- FILL_NEW_PYRAMID_MODE for each form 300.00 not filled yet
drop schema VAT_REP_PYRAMID if exists cascade
/
create schema VAT_REP_PYRAMID authorization DBA
/
drop procedure VAT_REP_PYRAMID.FILL_ATTACHMENTS if exists cascade
/
drop procedure VAT_REP_PYRAMID.FILL_ATTACHMENT_300 if exists cascade
/
create procedure VAT_REP_PYRAMID.FILL_ATTACHMENT_300(in P_DOC_ID bigint) modifies sql data
begin atomic
    delete from PUBLIC.ATTACHMENT300 where DOC_ID = P_DOC_ID;
    insert into PUBLIC.ATTACHMENT300 (LINE_ID, LINE_ID2, DOC_ID, FORM_CODE, N_A, N_B, N_C, N_D, N_E, N_F, N_G, N_H)
    select l.ID, l.LINE_NUMBER, fd.DOC_ID, case when fo.NAME like '300.07%' then 0 else 1 end,
        max(case when upper(f.FIELD_NAME) like '%\_A' escape '\' then f.DATA end),
        max(case when upper(f.FIELD_NAME) like '%\_B' escape '\' then f.DATA end),
        max(case when upper(f.FIELD_NAME) like '%\_C' escape '\' then f.DATA end),
        max(case when upper(f.FIELD_NAME) like '%\_D' escape '\' then f.DATA end),
        max(case when upper(f.FIELD_NAME) like '%\_E' escape '\' then f.DATA end),
        max(case when upper(f.FIELD_NAME) like '%\_F' escape '\' then f.DATA end),
        max(case when upper(f.FIELD_NAME) like '%\_G' escape '\' then f.DATA end),
        max(case when upper(f.FIELD_NAME) like '%\_H' escape '\' then f.DATA end)
    from PUBLIC.FNO_DATA fd join PUBLIC.FORM_DATA fo on fo.FNO_ID = fd.ID join PUBLIC.SHEET_GROUP_DATA g on g.FORM_ID = fo.ID
        join PUBLIC.SHEET_DATA s on s.SHEET_GROUP_ID = g.ID join PUBLIC.LINE_DATA l on l.SHEET_ID = s.ID
        join PUBLIC.FIELD_DATA f on f.LINE_ID = l.ID
    where fd.DOC_ID = P_DOC_ID and fd.CODE = '300.00' and (fo.NAME like '300.07%' or fo.NAME like '300.08%')
    group by l.ID, l.LINE_NUMBER, fd.DOC_ID, case when fo.NAME like '300.07%' then 0 else 1 end;
end
/
-- FILL_NEW_PYRAMID_MODE: a form 300.00's payer, period, status and main turnover and VAT (fields 300.00.001 A and B);
-- the payer's earlier forms for the same period are no longer valid
drop procedure FILL_NEW_PYRAMID_MODE if exists cascade
/
create procedure FILL_NEW_PYRAMID_MODE(in P_DOC_ID bigint) modifies sql data
begin atomic
    delete from NEW_PYRAMID_MODE where DOC_ID = P_DOC_ID;
    insert into NEW_PYRAMID_MODE (ID, DOC_ID, RNN, BIN, REPORT_YEAR, DOC_STATUS_ID, DOC_VERSION, DOC_PERIOD_START,
        DOC_PERIOD_END, FIELD_300_00_001_A, FIELD_300_00_001_B, IS_VALID)
    select next value for SEQ$NEW_PYRAMID_MODE_INDEX, d.ID, d.PAYER_RNN, d.PAYER_IIN, d.REPORT_YEAR, d.DOC_STATUS_ID,
        fd.VERSION, to_date(nvl(p.START_DATE, '31.12') || '.' || nvl(d.REPORT_YEAR, 1900), 'dd.mm.yyyy'),
        to_date(nvl(p.END_DATE, '01.01') || '.' || nvl(d.REPORT_YEAR, 1900), 'dd.mm.yyyy'),
        (select sum(TO_NUM(f.DATA)) from FORM_DATA fo join SHEET_GROUP_DATA g on g.FORM_ID = fo.ID
            join SHEET_DATA s on s.SHEET_GROUP_ID = g.ID join FIELD_DATA f on f.SHEET_ID = s.ID
            where fo.FNO_ID = fd.ID and lower(f.FIELD_NAME) = 'field_300_00_001_a'),
        (select sum(TO_NUM(f.DATA)) from FORM_DATA fo join SHEET_GROUP_DATA g on g.FORM_ID = fo.ID
            join SHEET_DATA s on s.SHEET_GROUP_ID = g.ID join FIELD_DATA f on f.SHEET_ID = s.ID
            where fo.FNO_ID = fd.ID and lower(f.FIELD_NAME) = 'field_300_00_001_b'), 1
    from DOCUMENT d join FNO_DATA fd on fd.DOC_ID = d.ID left join TAB_PERIOD p on p.ID = d.PERIOD_ID where d.ID = P_DOC_ID;
    update NEW_PYRAMID_MODE n set IS_VALID = 0 where n.DOC_ID < P_DOC_ID and exists (select 1 from NEW_PYRAMID_MODE m
        where m.DOC_ID = P_DOC_ID and m.RNN = n.RNN and m.DOC_PERIOD_START = n.DOC_PERIOD_START and m.DOC_PERIOD_END = n.DOC_PERIOD_END);
end
/
create procedure VAT_REP_PYRAMID.FILL_ATTACHMENTS() modifies sql data
begin atomic
    for select fd.DOC_ID as D from PUBLIC.FNO_DATA fd where fd.CODE = '300.00'
            and not exists (select 1 from PUBLIC.NEW_PYRAMID_MODE n where n.DOC_ID = fd.DOC_ID) order by fd.DOC_ID do
        call VAT_REP_PYRAMID.FILL_ATTACHMENT_300(D);
        call PUBLIC.FILL_NEW_PYRAMID_MODE(D);
    end for;
end
/

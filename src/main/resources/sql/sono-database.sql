-- The server database's own part beside the entities' tables, which DatabaseSeed runs at every start (each statement
-- ends with a line holding "/"): wider audit columns than Hibernate's default, the tables that only native SQL reads,
-- and the database routines that the services call.
alter table LOG_ADMINISTRATION_ACTION alter column OBJECT_PARAM set data type varchar(32000)
/
alter table LOG_ADMINISTRATION_ACTION alter column LAST_OBJECT_PARAM set data type varchar(32000)
/
alter table LOG_ADMINISTRATION_ACTION alter column NEW_OBJECT_PARAM set data type varchar(32000)
/
-- the monitoring log journals its own searches with their terms (LoggerServiceImpl.findMonitoringHistory)
alter table LOG_MONIT_ACTION alter column ADD_INFO set data type varchar(32000)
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
drop procedure LOAD_BLOB_FILE_CONTENT if exists
/
create procedure LOAD_BLOB_FILE_CONTENT(in P_DIRECTORY varchar(4000), in P_NAME varchar(4000), in P_DOC_ID bigint)
    modifies sql data language java external name 'CLASSPATH:com.epam.sono.facade.server.DatabaseRoutines.loadBlobFileContent'
/
drop procedure LOAD_CLOB_FILE_CONTENT if exists
/
create procedure LOAD_CLOB_FILE_CONTENT(in P_DIRECTORY varchar(4000), in P_NAME varchar(4000), in P_DOC_ID bigint)
    modifies sql data language java external name 'CLASSPATH:com.epam.sono.facade.server.DatabaseRoutines.loadClobFileContent'
/
drop function F_CLEAR_REF_TEMP_TABLE if exists
/
create function F_CLEAR_REF_TEMP_TABLE(P_REFERENCE integer) returns integer
    reads sql data language java external name 'CLASSPATH:com.epam.sono.facade.server.DatabaseRoutines.clearRefTempTable'
/
drop function F_MERGE_REFERENCE if exists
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
-- days since an alcohol, oil or tobacco waybill's registration, which the notification deadlines count
drop function SNA_DAYS_PASSED if exists
/
create function SNA_DAYS_PASSED(P_ID bigint) returns integer reads sql data
    return (select datediff('dd', REGISTRATION_DATE, current_timestamp) from WAYBILL where ID = P_ID)
/
drop function SNN_DAYS_PASSED if exists
/
create function SNN_DAYS_PASSED(P_ID bigint) returns integer reads sql data
    return (select datediff('dd', REGISTRATION_DATE, current_timestamp) from OIL_WAYBILL where ID = P_ID)
/
drop function SNTI_DAYS_PASSED if exists
/
create function SNTI_DAYS_PASSED(P_ID bigint) returns integer reads sql data
    return (select datediff('dd', REGISTRATION_DATE, current_timestamp) from TOBACCO_WAYBILL where ID = P_ID)
/

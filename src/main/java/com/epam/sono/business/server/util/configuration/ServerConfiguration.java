/*
 * Resolves named server settings from JVM system properties when the static local flag is set, and
 * from a JNDI context otherwise. Each setting is a ServerConfigurationParameter constant whose
 * string form is the lookup key and which may carry a String default for when the key is absent.
 * In deployed mode getParameter stores every value it resolves in a static map shared by all
 * instances, so later calls for that key skip the JNDI lookup. getParameters instead lists a whole
 * context or all system properties, optionally filtered by a name prefix, and does not use that
 * map. The static helpers get an instance through Configurator, turn failures into logged errors
 * with a null or default result, and parse integers; the local flag must be set before an instance
 * is built, because the constructor decides then whether to create a JNDI context.
 */
package com.epam.sono.business.server.util.configuration;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configuration;
import com.epam.sono.business.util.configuration.ConfigurationParameter;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Server configuration read from JNDI, or from system properties when running locally.
 */
public class ServerConfiguration implements Configuration {
	/**
	 * Static, so it is shared by every instance and thread, and it is read both by the constructor
	 * and by each lookup. An instance built while this is true gets no JNDI context, so setting it
	 * to false afterwards would send that instance's lookups to a null context.
	 */
	private static boolean isLocal = false;
	/**
	 * Keyed by the parameter's toString() value and filled only in deployed mode by getParameter.
	 * Being static, it is shared by all instances, and nothing shown removes entries, so a value
	 * read once stays for the life of the class, including a default used after a failed lookup.
	 * The synchronized wrapper locks each single call, while the containsKey-then-get pair in
	 * getParameter is two separately locked calls.
	 */
	private static final Map<String, String> CACHE = Collections.synchronizedMap(new HashMap<String, String>());
	
	/**
	 * 
	 * Sets server's isLocal flag
	 */
	public static void setIsLocal(boolean localConfig) {
		// Switches every later lookup between system properties (true) and JNDI (false); it does
		// not create or drop the context of instances that already exist.
		ServerConfiguration.isLocal = localConfig;		
	}
	
	/**
	 * 
	 * Gets server's isLocal flag
	 */
	public static boolean isLocal(){
		// Returns the same static flag that getParameter and getParameters test on each call.
		return ServerConfiguration.isLocal;		
	}	
	
	/**
	 * Custom ConfigurationParameter extension for default configuration.
	 */
	public static final class ServerConfigurationParameter extends ConfigurationParameter {
		/**
		 * Each constant's constructor argument is the key used for both System.getProperty and the
		 * JNDI lookup. Constants built with the one-argument constructor have a null default, so
		 * in deployed mode a missing binding raises ConfigurationParameterException, and in local
		 * mode a missing property yields null.
		 */
		public static final ServerConfigurationParameter HISTORY_JNDI_ROOT = new ServerConfigurationParameter("history.appserver.jndi.root");
		public static final ServerConfigurationParameter EISTIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("EISTIMER_IS_SWITCHED_ON");
		public static final ServerConfigurationParameter SYNCFNOTIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("SYNCFNOTIMER_IS_SWITCHED_ON");
		public static final ServerConfigurationParameter SYNCFNOTIMER_INITIAL_DURATION = new ServerConfigurationParameter("SYNCFNOTIMER_INITIAL_DURATION");
		public static final ServerConfigurationParameter SYNCFNOTIMER_INTERVAL_DURATION = new ServerConfigurationParameter("SYNCFNOTIMER_INTERVAL_DURATION");
		public static final ServerConfigurationParameter SYNCFNO_DOC_COUNT_PER_SESSION = new ServerConfigurationParameter("SYNCFNO_DOC_COUNT_PER_SESSION");
		public static final ServerConfigurationParameter BFNOPROCESSTIMER_INITIAL_DURATION = new ServerConfigurationParameter("BFNOPROCESSTIMER_INITIAL_DURATION");
		public static final ServerConfigurationParameter BFNOPROCESSTIMER_INTERVAL_DURATION = new ServerConfigurationParameter("BFNOPROCESSTIMER_INTERVAL_DURATION");
		public static final ServerConfigurationParameter BFNOPROCESSTIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("BFNOPROCESSTIMER_IS_SWITCHED_ON");
		
		public static final ServerConfigurationParameter PARSEFNOTIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("PARSEFNOTIMER_IS_SWITCHED_ON");
		public static final ServerConfigurationParameter PARSEFNOTIMER_INITIAL_DURATION = new ServerConfigurationParameter("PARSEFNOTIMER_INITIAL_DURATION");
		public static final ServerConfigurationParameter PARSEFNOTIMER_INTERVAL_DURATION = new ServerConfigurationParameter("PARSEFNOTIMER_INTERVAL_DURATION");
		
		/**
		 * None of these keys has a default, so each must be bound in JNDI, or set as a system
		 * property locally, before its value is read.
		 */
		public static final ServerConfigurationParameter SHEP_ASYNC_ENDPOINT = new ServerConfigurationParameter("SHEP_ASYNC_ENDPOINT");
		public static final ServerConfigurationParameter SHEP_USER_NAME = new ServerConfigurationParameter("SHEP_USER_NAME");
		public static final ServerConfigurationParameter SHEP_PASSWORD = new ServerConfigurationParameter("SHEP_PASSWORD");
		public static final ServerConfigurationParameter SHEP_P12_SIGN_KEY_FILE = new ServerConfigurationParameter("SHEP_P12_SIGN_KEY_FILE");
		public static final ServerConfigurationParameter SHEP_P12_SIGN_KEY_PASSWORD = new ServerConfigurationParameter("SHEP_P12_SIGN_KEY_PASSWORD");
		public static final ServerConfigurationParameter SHEP_CERTIFICATE_FILE = new ServerConfigurationParameter("SHEP_CERTIFICATE_FILE");
		
		//rejected BFNO process timer
		public static final ServerConfigurationParameter BFNONIPROCESSTIMER_INITIAL_DURATION = new ServerConfigurationParameter("BFNONIPROCESSTIMER_INITIAL_DURATION");
		public static final ServerConfigurationParameter BFNONIPROCESSTIMER_INTERVAL_DURATION = new ServerConfigurationParameter("BFNONIPROCESSTIMER_INTERVAL_DURATION");
		public static final ServerConfigurationParameter BFNONIPROCESSTIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("BFNONIPROCESSTIMER_IS_SWITCHED_ON");
		public static final ServerConfigurationParameter REJECTED_FNOPROCESSTIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("REJECTED_FNOPROCESSTIMER_IS_SWITCHED_ON");
		
		
		public static final ServerConfigurationParameter BFNOPROCESSTIMER_IN_PATH = new ServerConfigurationParameter("BFNOPROCESSTIMER_IN_PATH");
		public static final ServerConfigurationParameter BFNOCREDOCTIMER_INITIAL_DURATION = new ServerConfigurationParameter("BFNOCREDOCTIMER_INITIAL_DURATION");
		public static final ServerConfigurationParameter BFNOCREDOCTIMER_INTERVAL_DURATION = new ServerConfigurationParameter("BFNOCREDOCTIMER_INTERVAL_DURATION");
		public static final ServerConfigurationParameter BFNOUPDDOCSTATUSTIMER_INITIAL_DURATION = new ServerConfigurationParameter("BFNOUPDDOCSTATUSTIMER_INITIAL_DURATION");
		public static final ServerConfigurationParameter BFNOUPDDOCSTATUSTIMER_INTERVAL_DURATION = new ServerConfigurationParameter("BFNOUPDDOCSTATUSTIMER_INTERVAL_DURATION");
		public static final ServerConfigurationParameter BFNOCREDOCTIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("BFNOCREDOCTIMER_IS_SWITCHED_ON");
		public static final ServerConfigurationParameter BFNOCREDOCTIMER_IN_PATH = new ServerConfigurationParameter("BFNOCREDOCTIMER_IN_PATH");
		public static final ServerConfigurationParameter BFNOCREDOCTIMER_OUT_PATH = new ServerConfigurationParameter("BFNOCREDOCTIMER_OUT_PATH");
		public static final ServerConfigurationParameter EISTIMER_INITIAL_DURATION = new ServerConfigurationParameter("EISTIMER_INITIAL_DURATION");
		public static final ServerConfigurationParameter EISTIMER_INTERVAL_DURATION = new ServerConfigurationParameter("EISTIMER_INTERVAL_DURATION");
		public static final ServerConfigurationParameter ESB_WSDL_URL = new ServerConfigurationParameter("ESB_WSDL_URL");
		/**
		 * The lookup key is KNP_WSDL, shorter than the field name, and lookups match that exact
		 * string.
		 */
		public static final ServerConfigurationParameter KNP_WSDL_URL = new ServerConfigurationParameter("KNP_WSDL");
		public static final ServerConfigurationParameter ESB_SENDER_ID = new ServerConfigurationParameter("ESB_SENDER_ID");
		public static final ServerConfigurationParameter ESB_KEY_VALUE = new ServerConfigurationParameter("ESB_KEY_VALUE");
		public static final ServerConfigurationParameter ESB_KEY_EHD_VALUE = new ServerConfigurationParameter("ESB_KEY_EHD_VALUE");
		public static final ServerConfigurationParameter ESB_PASSWORD = new ServerConfigurationParameter("ESB_PASSWORD");
		/**
		 * Carries the default string "[]", so when the key is absent in either mode callers
		 * receive that text instead of null or an exception; turning it into a structure is left
		 * to the caller.
		 */
		public static final ServerConfigurationParameter ESB_OVERRIDES = new ServerConfigurationParameter("ESB_OVERRIDES", "[]");
		/**
		 * The constants from here on without a second argument have no defaults. A count such as
		 * CHARGETIMER_QUEUE_MAXSIZE arrives as a string and can be read through
		 * getServerConfigIntParameter, which returns the caller's int when the value is missing or
		 * not a number.
		 */
		public static final ServerConfigurationParameter CHARGETIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("CHARGETIMER_IS_SWITCHED_ON");
		public static final ServerConfigurationParameter CHARGETIMER_JMS = new ServerConfigurationParameter("CHARGETIMER_JMS");
		public static final ServerConfigurationParameter CHARGETIMER_QUEUE_MAXSIZE = new ServerConfigurationParameter("CHARGETIMER_QUEUE_MAXSIZE");
		public static final ServerConfigurationParameter CHARGETIMER_INITIAL_DURATION = new ServerConfigurationParameter("CHARGETIMER_INITIAL_DURATION");
		public static final ServerConfigurationParameter CHARGETIMER_INTERVAL_DURATION = new ServerConfigurationParameter("CHARGETIMER_INTERVAL_DURATION");
		public static final ServerConfigurationParameter CHARGE_AND_SEND = new ServerConfigurationParameter("CHARGE_AND_SEND");
		public static final ServerConfigurationParameter CHARGE_AND_CHECKREPLIES = new ServerConfigurationParameter("CHARGE_AND_CHECKREPLIES");
		public static final ServerConfigurationParameter CHARGE_AND_RESEND = new ServerConfigurationParameter("CHARGE_AND_RESEND");
		public static final ServerConfigurationParameter RESEND_INTERVAL = new ServerConfigurationParameter("RESEND_INTERVAL");
		public static final ServerConfigurationParameter RESEND_COUNT = new ServerConfigurationParameter("RESEND_COUNT");
		public static final ServerConfigurationParameter SEND_MESSAGE_FOR_CONFIRM = new ServerConfigurationParameter("SEND_MESSAGE_FOR_CONFIRM");
		public static final ServerConfigurationParameter CHARGE_AND_PROCESS_STORNO_ERR = new ServerConfigurationParameter("CHARGE_AND_PROCESS_STORNO_ERR");
		public static final ServerConfigurationParameter STORNO_RESEND_INTERVAL = new ServerConfigurationParameter("STORNO_RESEND_INTERVAL");
		public static final ServerConfigurationParameter STORNO_RESEND_COUNT = new ServerConfigurationParameter("STORNO_RESEND_COUNT");
		public static final ServerConfigurationParameter STORNO_RESEND_ERRORS = new ServerConfigurationParameter("STORNO_RESEND_ERRORS");
		public static final ServerConfigurationParameter DOCUMENT_COUNT_IN_SESSION = new ServerConfigurationParameter("DOCUMENT_COUNT_IN_SESSION");
		public static final ServerConfigurationParameter CHARGE_FROM_STORNO_IS_SWITCHED_ON = new ServerConfigurationParameter("CHARGE_FROM_STORNO_IS_SWITCHED_ON");
	    public static final ServerConfigurationParameter SOURCE_SYSTEM_CODE = new ServerConfigurationParameter("SOURCE_SYSTEM_CODE");
		public static final ServerConfigurationParameter START_DATE = new ServerConfigurationParameter("START_DATE");
		public static final ServerConfigurationParameter END_DATE = new ServerConfigurationParameter("END_DATE");
		public static final ServerConfigurationParameter SERVER_MARK = new ServerConfigurationParameter("SERVER_MARK");
		public static final ServerConfigurationParameter CHARGEREPLIESTIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("CHARGEREPLIESTIMER_IS_SWITCHED_ON");
		public static final ServerConfigurationParameter CHARGEREPLIESTIMER_INITIAL_DURATION = new ServerConfigurationParameter("CHARGEREPLIESTIMER_INITIAL_DURATION");
		public static final ServerConfigurationParameter CHARGEREPLIESTIMER_INTERVAL_DURATION = new ServerConfigurationParameter("CHARGEREPLIESTIMER_INTERVAL_DURATION");
		public static final ServerConfigurationParameter CHARGEREPLIESTIMER_CONFIRM_COUNT = new ServerConfigurationParameter("CHARGEREPLIESTIMER_CONFIRM_COUNT");
		public static final ServerConfigurationParameter STM_CONFIRM_COUNT = new ServerConfigurationParameter("STM_CONFIRM_COUNT");
		public static final ServerConfigurationParameter STM_CHARGE_TIMER_SWITCH_ON = new ServerConfigurationParameter("STM_CHARGE_TIMER_SWITCH_ON");
		public static final ServerConfigurationParameter STM_CHARGE_TIMER_INITIAL_DURATION = new ServerConfigurationParameter("STM_CHARGE_TIMER_INITIAL_DURATION");
		public static final ServerConfigurationParameter STM_CHARGE_TIMER_INTERVAL_DURATION = new ServerConfigurationParameter("STM_CHARGE_TIMER_INTERVAL_DURATION");
		public static final ServerConfigurationParameter STM_REQUEST_COUNT = new ServerConfigurationParameter("STM_REQUEST_COUNT");
		public static final ServerConfigurationParameter DEBT_CONFIRM_COUNT = new ServerConfigurationParameter("DEBT_CONFIRM_COUNT");
		public static final ServerConfigurationParameter TRADINGDAYSTIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("TRADINGDAYSTIMER_IS_SWITCHED_ON");
		public static final ServerConfigurationParameter TRADINGDAYSTIMER_INITIAL_TIME = new ServerConfigurationParameter("TRADINGDAYSTIMER_INITIAL_TIME");
		public static final ServerConfigurationParameter TRADINGDAYSTIMER_INTERVAL_DURATION = new ServerConfigurationParameter("TRADINGDAYSTIMER_INTERVAL_DURATION");
		public static final ServerConfigurationParameter GDMS_KEY_PRODUCER_SERVICE_URL = new ServerConfigurationParameter("GDMS_KEY_PRODUCER_SERVICE_URL");
		public static final ServerConfigurationParameter GDMS_SERVICE_CONNECTION_TIMEOUT = new ServerConfigurationParameter("GDMS_SERVICE_CONNECTION_TIMEOUT");
		public static final ServerConfigurationParameter GDMS_SERVICE_SOCKET_TIMEOUT = new ServerConfigurationParameter("GDMS_SERVICE_SOCKET_TIMEOUT");
		public static final ServerConfigurationParameter EMAILTIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("EMAILTIMER_IS_SWITCHED_ON");
		public static final ServerConfigurationParameter EMAILTIMER_INITIAL_DURATION = new ServerConfigurationParameter("EMAILTIMER_INITIAL_DURATION");
		public static final ServerConfigurationParameter EMAILTIMER_INTERVAL_DURATION = new ServerConfigurationParameter("EMAILTIMER_INTERVAL_DURATION");
		/**
		 * The key string is FACADE_LOGGING7_ENABLED rather than the field name, and both system
		 * property and JNDI lookups use that key exactly.
		 */
		public static final ServerConfigurationParameter FACADE_LOGGING_ENABLED = new ServerConfigurationParameter("FACADE_LOGGING7_ENABLED");
		public static final ServerConfigurationParameter SECURITY_ENABLED = new ServerConfigurationParameter("SECURITY_ENABLED");
		public static final ServerConfigurationParameter LARGE_FORMS_FOLDER = new ServerConfigurationParameter("LARGE_FORMS_FOLDER");
		/**
		 * Uses a dotted lower-case key, like HISTORY_JNDI_ROOT, unlike most constants here. Keys
		 * are matched exactly, so the binding or property must be named path.to.server.keystores.
		 */
		public static final ServerConfigurationParameter PATH_TO_SERVER_KEYSTORES = new ServerConfigurationParameter("path.to.server.keystores");
		public static final ServerConfigurationParameter PATH_TO_CLIENT_KEYSTORES = new ServerConfigurationParameter("PATH_TO_CLIENT_KEYSTORES");
		public static final ServerConfigurationParameter SYNC_SONO_SOTO_IS_SWITCHED_ON = new ServerConfigurationParameter("SYNC_SONO_SOTO_IS_SWITCHED_ON");
		public static final ServerConfigurationParameter SYNC_SONO_SOTO_INITIAL_TIME = new ServerConfigurationParameter("SYNC_SONO_SOTO_INITIAL_TIME");
		public static final ServerConfigurationParameter SYNC_SONO_SOTO_LOAD_TIME = new ServerConfigurationParameter("SYNC_SONO_SOTO_LOAD_TIME");
		public static final ServerConfigurationParameter SYNC_SONO_SOTO_INTERVAL_DURATION = new ServerConfigurationParameter("SYNC_SONO_SOTO_INTERVAL_DURATION");
		public static final ServerConfigurationParameter EMAIL_HOST = new ServerConfigurationParameter("EMAIL_HOST");
		/**
		 * Defaults to the string "25" when unbound, and getServerConfigIntParameter turns that
		 * into the int 25.
		 */
		public static final ServerConfigurationParameter EMAIL_PORT = new ServerConfigurationParameter("EMAIL_PORT", "25");
		public static final ServerConfigurationParameter EMAIL_CREDENTIAL_REQUIRED = new ServerConfigurationParameter("EMAIL_CREDENTIAL_REQUIRED");
		public static final ServerConfigurationParameter EMAIL_USER = new ServerConfigurationParameter("EMAIL_USER");
		public static final ServerConfigurationParameter EMAIL_PASSWORD = new ServerConfigurationParameter("EMAIL_PASSWORD");
		/**
		 * Defaults to "5", so a deployment that never binds this key still gets a value rather
		 * than an exception.
		 */
		public static final ServerConfigurationParameter EMAIL_MAX_RETRIES_COUNT = new ServerConfigurationParameter("EMAIL_MAX_RETRIES_COUNT", "5");
		/**
		 * Has a fixed sender default, so an unbound key yields that value in both modes.
		 */
		public static final ServerConfigurationParameter EMAIL_FROM = new ServerConfigurationParameter("EMAIL_FROM", "noreply@mailer.example");
		public static final ServerConfigurationParameter EMAIL_DEBUG_MODE = new ServerConfigurationParameter("EMAIL_DEBUG_MODE");
		public static final ServerConfigurationParameter EMAIL_DEBUG_RECIPIENTS = new ServerConfigurationParameter("EMAIL_DEBUG_RECIPIENTS");
		public static final ServerConfigurationParameter RESUME_VAT_CERT_IS_SWITCHED_ON = new ServerConfigurationParameter("RESUME_VAT_CERT_IS_SWITCHED_ON");
		public static final ServerConfigurationParameter RESUME_VAT_CERT_INITIAL_DURATION = new ServerConfigurationParameter("RESUME_VAT_CERT_INITIAL_DURATION");
		public static final ServerConfigurationParameter RESUME_VAT_CERT_INTERVAL_DURATION = new ServerConfigurationParameter("RESUME_VAT_CERT_INTERVAL_DURATION");
		public static final ServerConfigurationParameter NCA_CRL_URL_GOST = new ServerConfigurationParameter("NCA_CRL_URL_GOST");
		public static final ServerConfigurationParameter NCA_CRL_URL_RSA = new ServerConfigurationParameter("NCA_CRL_URL_RSA");
		public static final ServerConfigurationParameter NCA_CRL_URL = new ServerConfigurationParameter("NCA_CRL_URL");
		public static final ServerConfigurationParameter NCA_DELTA_CRL_URL = new ServerConfigurationParameter("NCA_DELTA_CRL_URL");
		public static final ServerConfigurationParameter NCA_CRL_URL2 = new ServerConfigurationParameter("NCA_CRL_URL2");
		public static final ServerConfigurationParameter NCA_DELTA_CRL_URL2 = new ServerConfigurationParameter("NCA_DELTA_CRL_URL2");
		public static final ServerConfigurationParameter NCA_CRL_URL_RESERVED = new ServerConfigurationParameter("NCA_CRL_URL_RESERVED");
		public static final ServerConfigurationParameter NCA_DELTA_CRL_URL_RESERVED = new ServerConfigurationParameter("NCA_DELTA_CRL_URL_RESERVED");
		public static final ServerConfigurationParameter NCA_CRL_URL_RESERVED2 = new ServerConfigurationParameter("NCA_CRL_URL_RESERVED2");
		public static final ServerConfigurationParameter NCA_DELTA_CRL_URL_RESERVED2 = new ServerConfigurationParameter("NCA_DELTA_CRL_URL_RESERVED2");
		public static final ServerConfigurationParameter NCA_DISABLE_OLD_CRL_URL = new ServerConfigurationParameter("NCA_DISABLE_OLD_CRL_URL");
		public static final ServerConfigurationParameter NCA_OLD_CRL_URL = new ServerConfigurationParameter("NCA_OLD_CRL_URL");
        public static final ServerConfigurationParameter SMART_AUTH_SERVER_URL = new ServerConfigurationParameter("SMART_AUTH_SERVER_URL");
		public static final ServerConfigurationParameter SMART_AUTH_SERVER_CONNECTION_TIMEOUT = new ServerConfigurationParameter("SMART_AUTH_SERVER_CONNECTION_TIMEOUT");
        public static final ServerConfigurationParameter SMART_AUTH_SERVER_RETRY_COUNT = new ServerConfigurationParameter("SMART_AUTH_SERVER_RETRY_COUNT");
        public static final ServerConfigurationParameter INCOMPATIBLE_SONO_CLIENT_VERSION = new ServerConfigurationParameter("INCOMPATIBLE_SONO_CLIENT_VERSION");
        public static final ServerConfigurationParameter CHARGE_MESSAGE_CLASS = new ServerConfigurationParameter("CHARGE_MESSAGE_CLASS");
        public static final ServerConfigurationParameter TAX_OBLIGATION_TIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("TAX_OBLIGATION_TIMER_IS_SWITCHED_ON");
        public static final ServerConfigurationParameter TAX_OBLIGATION_TIMER_INITIAL_DURATION = new ServerConfigurationParameter("TAX_OBLIGATION_TIMER_INITIAL_DURATION");
        public static final ServerConfigurationParameter TAX_OBLIGATION_TIMER_INTERVAL_DURATION = new ServerConfigurationParameter("TAX_OBLIGATION_TIMER_INTERVAL_DURATION");
        public static final ServerConfigurationParameter TAX_OBLIGATION_TIMER_DAYS_PROCESSING_DURATION = new ServerConfigurationParameter("TAX_OBLIGATION_TIMER_DAYS_PROCESSING_DURATION");
        public static final ServerConfigurationParameter PYRAMID_REPORT_STATUSES_LIST = new ServerConfigurationParameter("PYRAMID_REPORT_STATUSES_LIST");
        public static final ServerConfigurationParameter CUSTOMER_JNDI_ENC_DESTINATION_NAME = new ServerConfigurationParameter("CUSTOMER_JNDI_ENC_DESTINATION_NAME");
        public static final ServerConfigurationParameter SMALL_JNDI_ENC_DESTINATION_NAME = new ServerConfigurationParameter("SMALL_JNDI_ENC_DESTINATION_NAME");
        public static final ServerConfigurationParameter JNDI_ENC_DESTINATION_NAME = new ServerConfigurationParameter("JNDI_ENC_DESTINATION_NAME");
        public static final ServerConfigurationParameter BIG_JNDI_ENC_DESTINATION_NAME = new ServerConfigurationParameter("BIG_JNDI_ENC_DESTINATION_NAME");
        public static final ServerConfigurationParameter TS_TIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("TS_TIMER_IS_SWITCHED_ON");
        public static final ServerConfigurationParameter TS_TIMER_INITIAL_DURATION = new ServerConfigurationParameter("TS_TIMER_INITIAL_DURATION");
        public static final ServerConfigurationParameter TS_TIMER_INTERVAL_DURATION = new ServerConfigurationParameter("TS_TIMER_INTERVAL_DURATION");
        public static final ServerConfigurationParameter TS_TIMER_DOC_MAX_RESULT_DURATION = new ServerConfigurationParameter("TS_TIMER_DOC_MAX_RESULT_DURATION");
        public static final ServerConfigurationParameter TS_TIMER_GET_FOR_DAYS = new ServerConfigurationParameter("TS_TIMER_GET_FOR_DAYS");
        public static final ServerConfigurationParameter TS_CONVERT_DOC_CACHE_COUNT = new ServerConfigurationParameter("TS_CONVERT_DOC_CACHE_COUNT");
        public static final ServerConfigurationParameter TS_STATISTICS_TIMEOUT_COUNT = new ServerConfigurationParameter("TS_STATISTICS_TIMEOUT_COUNT");
        public static final ServerConfigurationParameter PERF_STATISTICS_TIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("PERF_STATISTICS_TIMER_IS_SWITCHED_ON");
        public static final ServerConfigurationParameter PERF_STATISTICS_TIMER_INITIAL_DURATION = new ServerConfigurationParameter("PERF_STATISTICS_TIMER_INITIAL_DURATION");
        public static final ServerConfigurationParameter PERF_STATISTICS_TIMER_INTERVAL_DURATION = new ServerConfigurationParameter("PERF_STATISTICS_TIMER_INTERVAL_DURATION");
        public static final ServerConfigurationParameter PYRAMID_TIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("PYRAMID_TIMER_IS_SWITCHED_ON");
        public static final ServerConfigurationParameter PYRAMID_VAT_REGISTRATION_TIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("PYRAMID_VAT_REGISTRATION_TIMER_IS_SWITCHED_ON");
        public static final ServerConfigurationParameter PYRAMID_ATTACHMENTS_TIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("PYRAMID_ATTACHMENTS_TIMER_IS_SWITCHED_ON");
        public static final ServerConfigurationParameter PYRAMID_TIMER_INITIAL_DURATION = new ServerConfigurationParameter("PYRAMID_TIMER_INITIAL_DURATION");
        public static final ServerConfigurationParameter PYRAMID_TIMER_INTERVAL_DURATION = new ServerConfigurationParameter("PYRAMID_TIMER_INTERVAL_DURATION");
        public static final ServerConfigurationParameter IINBIN_REQUIRED_ON = new ServerConfigurationParameter("IINBIN_REQUIRED_ON");
        /**
         * The key omits the trailing _ON of the field name: it is IINBIN_REQUIRED_FOR_REGNDS.
         */
        public static final ServerConfigurationParameter IINBIN_REQUIRED_FOR_REGNDS_ON = new ServerConfigurationParameter("IINBIN_REQUIRED_FOR_REGNDS");
        public static final ServerConfigurationParameter IINBIN_FOR_REGNDS_TURN_ON_DATE = new ServerConfigurationParameter("IINBIN_FOR_REGNDS_TURN_ON_DATE");
        public static final ServerConfigurationParameter REGNDS_REPLACE_CERT_BY_INIS_ON = new ServerConfigurationParameter("REGNDS_REPLACE_CERT_BY_INIS_ON");
        public static final ServerConfigurationParameter ATTACHMENT300_JNDI_ENC_DESTINATION_NAME = new ServerConfigurationParameter("ATTACHMENT300_JNDI_ENC_DESTINATION_NAME");
        public static final ServerConfigurationParameter PROCESS_RMSSP_RECORDS = new ServerConfigurationParameter("PROCESS_RMSSP_RECORDS");
        public static final ServerConfigurationParameter RMSSP_COUNT_IN_SESSION = new ServerConfigurationParameter("RMSSP_COUNT_IN_SESSION");
        public static final ServerConfigurationParameter SNATIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("SNATIMER_IS_SWITCHED_ON");
        public static final ServerConfigurationParameter SNATIMER_INITIAL_TIME = new ServerConfigurationParameter("SNATIMER_INITIAL_TIME");
        public static final ServerConfigurationParameter SNATIMER_INTERVAL_DURATION = new ServerConfigurationParameter("SNATIMER_INTERVAL_DURATION");
        public static final ServerConfigurationParameter SNATIMER_MAX_RESULT = new ServerConfigurationParameter("SNATIMER_MAX_RESULT");
		//repostorage
		public static final ServerConfigurationParameter REPROCESSTIMER_INITIAL_DURATION = new ServerConfigurationParameter("REPROCESSTIMER_INITIAL_DURATION");
		public static final ServerConfigurationParameter REPROCESSTIMER_INTERVAL_DURATION = new ServerConfigurationParameter("REPROCESSTIMER_INTERVAL_DURATION");
		public static final ServerConfigurationParameter REPROCESSTIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("REPROCESSTIMER_IS_SWITCHED_ON");
        public static final ServerConfigurationParameter SERVER_TYPE = new ServerConfigurationParameter("SERVER_TYPE");
        /**
         * The default "true" is a string; turning it into a boolean is up to the caller.
         */
        public static final ServerConfigurationParameter CHECK_EGOV_FNO_SIGNATURE = new ServerConfigurationParameter("CHECK_EGOV_FNO_SIGNATURE", "true");
        /**
         * This default "30" and the next one's "90" are strings. Read through
         * getServerConfigIntParameter, they become ints; if a bound value fails to parse, the
         * caller's int is used instead of these defaults.
         */
        public static final ServerConfigurationParameter PASSWORD_EXPIRATION = new ServerConfigurationParameter("PASSWORD_EXPIRATION", "30");
        public static final ServerConfigurationParameter ACCOUNT_EXPIRATION = new ServerConfigurationParameter("ACCOUNT_EXPIRATION", "90");
        /**
         * An empty-string default is still non-null, so a missing binding in deployed mode falls
         * back instead of throwing, and that result is cached like any other value.
         */
        public static final ServerConfigurationParameter ACCOUNT_TIMER_CRON = new ServerConfigurationParameter("ACCOUNT_TIMER_CRON", "");
        public static final ServerConfigurationParameter ABSENT_PROLONGATION_IS_SWITCHED_ON = new ServerConfigurationParameter("ABSENT_PROLONGATION_IS_SWITCHED_ON");
        public static final ServerConfigurationParameter ABSENT_PROLONGATION_INITIAL_DURATION = new ServerConfigurationParameter("ABSENT_PROLONGATION_INITIAL_DURATION");
        public static final ServerConfigurationParameter ABSENT_PROLONGATION_INTERVAL_DURATION = new ServerConfigurationParameter("ABSENT_PROLONGATION_INTERVAL_DURATION");
        public static final ServerConfigurationParameter ABSENT_PROLONGATION_HOUR_EVERY_DAY = new ServerConfigurationParameter("ABSENT_PROLONGATION_HOUR_EVERY_DAY");
        public static final ServerConfigurationParameter ABSENT_PROLONGATION_TIMER_CRON = new ServerConfigurationParameter("ABSENT_PROLONGATION_TIMER_CRON", "");
        public static final ServerConfigurationParameter CRL_TIMER_CRON = new ServerConfigurationParameter("CRL_TIMER_CRON", "");
        /**
         * Defaults to "1"; the VAT deregistration switches below default to "0".
         */
        public static final ServerConfigurationParameter SECURITY_NI_IP_FILTER_ON = new ServerConfigurationParameter("SECURITY_NI_IP_FILTER_ON", "1");
        
        // vat-deregistration =-------------------------------------------------
        public static final ServerConfigurationParameter VAT_DEREG_300_TIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("VAT_DEREG_300_TIMER_IS_SWITCHED_ON", "0");
        public static final ServerConfigurationParameter VAT_DEREG_300_TIMER_ONCE = new ServerConfigurationParameter("VAT_DEREG_300_TIMER_ONCE");
        public static final ServerConfigurationParameter VAT_DEREG_300_TIMER_SHIFT = new ServerConfigurationParameter("VAT_DEREG_300_TIMER_SHIFT", "3610000");
        /**
         * The key is VAT_DEREG_WO_DECISION_IS_SWITCHED_ON, without the TIMER part of the field
         * name.
         */
        public static final ServerConfigurationParameter VAT_DEREG_WO_DECISION_TIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("VAT_DEREG_WO_DECISION_IS_SWITCHED_ON", "0");
        public static final ServerConfigurationParameter VAT_DEREG_WO_DECISION_INITIAL_DURATION = new ServerConfigurationParameter("VAT_DEREG_WO_DECISION_INITIAL_DURATION");
        public static final ServerConfigurationParameter VAT_DEREG_WO_DECISION_END_PERIOD = new ServerConfigurationParameter("VAT_DEREG_WO_DECISION_END_PERIOD");
        public static final ServerConfigurationParameter VAT_DEREG_WO_DECISION_START_PERIOD = new ServerConfigurationParameter("VAT_DEREG_WO_DECISION_START_PERIOD");
        public static final ServerConfigurationParameter VAT_DEREG_WO_DECISION_INTERVAL_DURATION = new ServerConfigurationParameter("VAT_DEREG_WO_DECISION_INTERVAL_DURATION");
        
        public static final ServerConfigurationParameter NEW_PYRAMID_IS_SWITCHED_ON = new ServerConfigurationParameter("NEW_PYRAMID_IS_SWITCHED_ON", "0");

        public static final ServerConfigurationParameter CHECK_CONCLUDED_EE_AGREEMENT = new ServerConfigurationParameter("CHECK_CONCLUDED_EE_AGREEMENT", "true");
        public static final ServerConfigurationParameter CITS_READY_FLAG = new ServerConfigurationParameter("CITS_READY_FLAG", "0");  // 0 - не готово, 1 - готово

        //General
        public static final ServerConfigurationParameter VAT_DEREG_300_TERM_ACTIVITY_TIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("VAT_DEREG_300_TERM_ACTIVITY_TIMER_IS_SWITCHED_ON", "0");
        public static final ServerConfigurationParameter VAT_DEREG_300_TERM_ACTIVITY_TIMER_ONCE = new ServerConfigurationParameter("VAT_DEREG_300_TERM_ACTIVITY_TIMER_ONCE");
        public static final ServerConfigurationParameter VAT_DEREG_300_TERM_ACTIVITY_TIMER_SHIFT = new ServerConfigurationParameter("VAT_DEREG_300_TERM_ACTIVITY_TIMER_SHIFT", "14400000");
        public static final ServerConfigurationParameter VAT_DEREG_300_TERM_ACTIVITY_TIMER_RUN_YEAR = new ServerConfigurationParameter("VAT_DEREG_300_TERM_ACTIVITY_TIMER_RUN_YEAR");
        public static final ServerConfigurationParameter VAT_DEREG_TERM_ACTIVITY_TIMER_RUN_QUARTER = new ServerConfigurationParameter("VAT_DEREG_TERM_ACTIVITY_TIMER_RUN_QUARTER");

        //Bad indexer (from 300s)
        public static final ServerConfigurationParameter DEREG_LACK_EXCEEDING_INDEXER_TIMER_CRON = new ServerConfigurationParameter("DEREG_LACK_EXCEEDING_INDEXER_TIMER_CRON");
        public static final ServerConfigurationParameter DEREG_LACK_EXCEEDING_INDEXER_TIMER_START_DATE = new ServerConfigurationParameter("DEREG_LACK_EXCEEDING_INDEXER_TIMER_START_DATE", "01.01.2015"); // dd.mm.yyyy
        public static final ServerConfigurationParameter DEREG_VAT_INDEXER_TIMERS_START_YEAR = new ServerConfigurationParameter("DEREG_VAT_INDEXER_TIMERS_START_YEAR","2015"); // yyyy
        /**
         * With the unit given as ms, the default 43200000 is 43200000 / 3600000 = 12 hours.
         */
        public static final ServerConfigurationParameter DEREG_LACK_EXCEEDING_INDEXER_TIMER_INDEXING_STEP = new ServerConfigurationParameter("DEREG_LACK_EXCEEDING_INDEXER_TIMER_INDEXING_STEP", "43200000"); // ms

        // Run algorithm of detecting VAT deregistration by lack & exceeding
        public static final ServerConfigurationParameter VAT_DEREG_LACK_EXCEEDING_TIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("VAT_DEREG_LACK_EXCEEDING_TIMER_IS_SWITCHED_ON", "0");
        public static final ServerConfigurationParameter VAT_DEREG_LACK_EXCEEDING_TIMER_ONCE = new ServerConfigurationParameter("VAT_DEREG_LACK_EXCEEDING_TIMER_ONCE");
        public static final ServerConfigurationParameter VAT_DEREG_LACK_EXCEEDING_TIMER_UNREG_YEAR = new ServerConfigurationParameter("VAT_DEREG_LACK_EXCEEDING_TIMER_UNREG_YEAR"); // on which year algorithm should detect lack quality
        /**
         * The default of 7200000 ms works out to 7200000 / 3600000 = 2 hours.
         */
        public static final ServerConfigurationParameter VAT_DEREG_LACK_EXCEEDING_TIMER_SHIFT = new ServerConfigurationParameter("VAT_DEREG_LACK_EXCEEDING_TIMER_SHIFT", "7200000"); // ms

		/**
		 * The key is SubscriptionWebServiceURL in mixed case. Its empty-string default means an
		 * unbound key never throws.
		 */
		public static final ServerConfigurationParameter SUBSCRIPTION_WEBSERVICE_URL = new ServerConfigurationParameter("SubscriptionWebServiceURL","");
        public static final ServerConfigurationParameter SNTI_TIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("SNTI_TIMER_IS_SWITCHED_ON");
        public static final ServerConfigurationParameter SNTI_TIMER_INITIAL_TIME = new ServerConfigurationParameter("SNTI_TIMER_INITIAL_TIME");
        public static final ServerConfigurationParameter SNTI_TIMER_INTERVAL_DURATION = new ServerConfigurationParameter("SNTI_TIMER_INTERVAL_DURATION");
        public static final ServerConfigurationParameter SNTI_TIMER_MAX_RESULT = new ServerConfigurationParameter("SNTI_TIMER_MAX_RESULT");
		public static final ServerConfigurationParameter FNO531_RECALL_DISABLED = new ServerConfigurationParameter("FNO531_RECALL_DISABLED");
        public static final ServerConfigurationParameter ABSENT_PROLONGATION_TEST_P_DATE = new ServerConfigurationParameter("ABSENT_PROLONGATION_TEST_P_DATE");
        public static final ServerConfigurationParameter ABSENT_PROLONGATION_TEST_S_DATE = new ServerConfigurationParameter("ABSENT_PROLONGATION_TEST_S_DATE");
		public static final ServerConfigurationParameter TS_VERSION_2019_START_DATE = new ServerConfigurationParameter("TS_VERSION_2019_START_DATE");
		
		public static final ServerConfigurationParameter IBD_F328_SENDING_IS_ON = new ServerConfigurationParameter("IBD_F328_SENDING_IS_ON");

		public static final ServerConfigurationParameter CITS_REPEAT_REQUEST_IS_SWITCHED_ON = new ServerConfigurationParameter("CITS_REPEAT_REQUEST_IS_SWITCHED_ON");
		/**
		 * Integer.toString is needed because defaults are held as Strings. This one becomes
		 * "300000", the next "600000" and the one after "1".
		 */
		public static final ServerConfigurationParameter CITS_REPEAT_REQUEST_INITIAL_DURATION = new ServerConfigurationParameter("CITS_REPEAT_REQUEST_INITIAL_DURATION",Integer.toString(300000));
		public static final ServerConfigurationParameter CITS_REPEAT_REQUEST_INTERVAL_DURATION = new ServerConfigurationParameter("CITS_REPEAT_REQUEST_INTERVAL_DURATION",Integer.toString(600000));
		public static final ServerConfigurationParameter CITS_REPEAT_REQUEST_INTERVAL_DAY = new ServerConfigurationParameter("CITS_REPEAT_REQUEST_INTERVAL_DAY",Integer.toString(1));

		public static final ServerConfigurationParameter NEW_SONO_ETS_GATEWAY_URL = new ServerConfigurationParameter("NEW_SONO_ETS_GATEWAY_URL");
		public static final ServerConfigurationParameter CERT_REQ_TIMER_IS_SWITCHED_ON = new ServerConfigurationParameter("CERT_REQ_TIMER_IS_SWITCHED_ON");
		public static final ServerConfigurationParameter CERT_REQ_TIMER_INITIAL_DURATION = new ServerConfigurationParameter("CERT_REQ_TIMER_INITIAL_DURATION");
		public static final ServerConfigurationParameter CERT_REQ_TIMER_INTERVAL_DURATION = new ServerConfigurationParameter("CERT_REQ_TIMER_INTERVAL_DURATION");
		/** Password of the server key store (server.p12 in path.to.server.keystores). */
		public static final ServerConfigurationParameter SERVER_KEYSTORE_PASSWORD = new ServerConfigurationParameter("SERVER_KEYSTORE_PASSWORD");
		/** Directory (LDAP) of the certificate authority that takes the revocation requests. */
		public static final ServerConfigurationParameter CERTEX_LDAP_URL = new ServerConfigurationParameter("CERTEX_LDAP_URL", "ldap://localhost:389");
		/**
		 * Null means there is no fallback. getParameter then throws in deployed mode for an
		 * unbound key, and returns null in local mode for an unset property.
		 */
		private String defaultValue = null;

		/**
		 * getParameter reads this only after the system property or JNDI lookup misses.
		 */
		public String getDefaultValue() {
			return defaultValue;
		}

		/**
		 * Both constructors are private, so the only instances are the constants declared in this
		 * class. The name goes to the superclass, and getParameter uses the parameter's toString()
		 * as the key.
		 */
		private ServerConfigurationParameter(String name) {
			super(name);
		}

		/**
		 * Stores a fallback value; passing null here behaves the same as the one-argument
		 * constructor.
		 */
		private ServerConfigurationParameter(String name, String defaultValue) {
			super(name);
			this.defaultValue = defaultValue;
		}
	}

	/**
	 * Shared by the static helpers and the instance methods for debug and error output.
	 */
	private static final Logger LOGGER = Logger.getLogger(ServerConfiguration.class);
	/**
	 * Stays null when the instance is built in local mode. The lookup methods only reach it
	 * through getInitialContext in their deployed branches.
	 */
	private Context initialContext;

	/**
	 * Creates the JNDI initial context unless running locally
	 * 
	 * @throws ConfigurationException
	 */
	public ServerConfiguration() throws ConfigurationException {
		// The flag is read once here, so an instance built in local mode never gets a context,
		// even if the flag changes later.
		if (!ServerConfiguration.isLocal) {
			try {
				// InitialContext with no arguments takes its environment from the runtime, such as
				// an application server's JNDI setup.
				initialContext = new InitialContext();
			} catch (NamingException e) {
				// Any NamingException while creating the context ends construction with a
				// ConfigurationException created without arguments.
				throw new ConfigurationException();
			}
		}
	}

	/**
	 * Both lookup methods read the context through this method rather than the field, so a
	 * subclass that overrides it changes where deployed lookups go.
	 */
	protected Context getInitialContext() {
		return initialContext;
	}

	/**
	 * In local mode the value comes from system properties, with the constant's default as
	 * fallback; in deployed mode it comes from the static cache or else from a JNDI lookup, and
	 * the result or fallback default is cached. Suppose EMAIL_PORT is unbound in JNDI: the first
	 * call catches the NamingException, returns "25" and caches it, and a second call returns "25"
	 * from the cache with no lookup. Suppose EMAIL_HOST is unbound: there is no default, so the
	 * call throws and caches nothing, and the next call tries JNDI again.
	 */
	@Override
	public String getParameter(ConfigurationParameter parameter) throws ConfigurationParameterException {
		LOGGER.debug("Server configuration parameter");
		LOGGER.debug("  Name : {}", parameter);
		String paramValue;
		// Local mode never reads or fills CACHE, so a changed system property is seen on the next
		// call.
		if (ServerConfiguration.isLocal) {
			paramValue = System.getProperty(parameter.toString());
			// Only ServerConfigurationParameter carries a default. Any other
			// ConfigurationParameter type, or a constant without a default, returns null here
			// instead of throwing.
			if (paramValue == null && parameter instanceof ServerConfigurationParameter) {
				paramValue = ((ServerConfigurationParameter) parameter).getDefaultValue();
				LOGGER.debug("  property not found. Default value used");
			}
		} else { // if deployed
			// получаем параметры один раз
			if (CACHE.containsKey(parameter.toString())) {
				// A cached entry is returned without touching JNDI.
				paramValue = CACHE.get(parameter.toString());
			} else { // если еще небыло запроса этого параметра
				try {
					// The key is the same string used for the cache check and put, so a successful
					// lookup and its cache entry share it.
					paramValue = (String) getInitialContext().lookup(parameter.toString());
				} catch (NamingException e) {
					// Throws only when no fallback exists, meaning the parameter is not a
					// ServerConfigurationParameter or its default is null. The NamingException is
					// passed along as the cause.
					if (!(parameter instanceof ServerConfigurationParameter)
							|| ((ServerConfigurationParameter) parameter).getDefaultValue() == null) { // если не нашли
																										// параметр и у
																										// нет дефолтного
																										// значения
						throw new ConfigurationParameterException(parameter.toString(), e);
					}
					// Reached only for a ServerConfigurationParameter with a non-null default,
					// because the check above throws in every other case, so this cast cannot
					// fail.
					paramValue = ((ServerConfigurationParameter) parameter).getDefaultValue(); // ищем дефолтное
																								// значение
					LOGGER.debug("  parameter not found. Default value used");
				}
				// Stores both values found in JNDI and defaults used after a miss. Once a default
				// is cached, a binding added later is not seen while the class stays loaded.
				CACHE.put(parameter.toString(), paramValue); // кешируем параметр
			}
		}
		LOGGER.debug("  Value : {}", paramValue);
		// In local mode this is null when neither the property nor a default exists.
		return paramValue;
	}
	
	/**
	 * Gets server configuration string parameter
	 * @param serverConfigurationParameter param to get
	 * @return value of the parameter
	 */
	public static String getServerConfigParameter(ServerConfigurationParameter serverConfigurationParameter) {
		// Static wrapper that never throws the configuration exceptions. It asks Configurator for
		// the Configuration registered for this class and calls its getParameter with the
		// constant.
		LOGGER.debug(" Retrieving " + serverConfigurationParameter +  " parameter from environment variable...");
		String paramValue = null;
		try {
			paramValue = Configurator.getConfiguration(ServerConfiguration.class).getParameter(serverConfigurationParameter);
            LOGGER.debug(" Retrieving " + serverConfigurationParameter + " parameter from environment variable...OK");
		} catch (ConfigurationParameterException e) {
			// A deployed parameter with no binding and no default ends here; the error is logged
			// and the method returns null.
			LOGGER.error("Can't find environment parameter", e);
		} catch (ConfigurationException e) {
			// When no configuration instance can be created, the error is logged and null is
			// returned.
			LOGGER.error("Failed to create Configuration", e);
		}
		// Callers must handle null, which stands for any of the failures above as well as an unset
		// property without default in local mode.
		return paramValue;
	}
	
	/**
	 * Gets server configuration int parameter
	 * @param serverConfigurationParameter param to get
	 * @param defaultValue value used when the parameter is empty or not a number
	 * @return value of the parameter
	 */
	public static int getServerConfigIntParameter(ServerConfigurationParameter serverConfigurationParameter, int defaultValue) {
		// Starts at the caller's default, which is kept unless a usable string parses.
		int result = defaultValue;
		// Goes through the static string helper, so lookup failures have already been logged and
		// turned into null.
		String value = getServerConfigParameter(serverConfigurationParameter);
		// Only a value that StringUtil.isEmptyStringTrim does not reject is parsed.
		if(!StringUtil.isEmptyStringTrim(value)){
			try{
				// For example "120" gives 120, while "12.5" or "abc" throws NumberFormatException
				// and leaves result at defaultValue. A value beyond int range, such as
				// "3000000000", also fails to parse and gives the default.
				result = Integer.parseInt(value);
			}catch(Exception e){
				// Only the parameter name is logged, not the bad value or the exception.
				LOGGER.error("Invalid int server config parameter: "
						+serverConfigurationParameter);
			}
		}
		
		return result;
	}

    /**
     * Returns every entry at once: the system properties in local mode, or the bindings of
     * contextPath in the deployed JNDI context. Entries whose names start with parameterPrefix are
     * kept, or every entry when there is no prefix. Each call builds a new map, values stay as
     * their original objects, and CACHE is neither read nor filled.
     */
    public Map<String, Object> getParameters(String contextPath, String parameterPrefix) {
    	LOGGER.debug("Server configuration parameters: contextPath={}, prefix={}", contextPath, parameterPrefix);
		// StringUtil.isEmptyString decides whether a prefix is in force; when it reports the
		// prefix as empty, every entry is kept.
		boolean usePrefix = !StringUtil.isEmptyString(parameterPrefix);
		Map<String, Object> result = new HashMap<>();
		if (ServerConfiguration.isLocal) {
			LOGGER.debug("Server configuration parameters: retrieving from System.properties");
			// contextPath plays no part in local mode; every system property is a candidate.
			Properties props = System.getProperties();
			for (Map.Entry<Object, Object> entry : props.entrySet()) {
				putServerVariable(entry.getKey().toString(), entry.getValue(), usePrefix, parameterPrefix, result);
			}
		} else { // if deployed
			LOGGER.debug("Server configuration parameters: retrieving from JNDI");
			Context context = getInitialContext();
			try {
				// listBindings returns names relative to contextPath, so the prefix is matched
				// against those short names, not full JNDI paths.
				NamingEnumeration<Binding> bindings = context.listBindings(contextPath);
	            while (bindings.hasMore()) {
	                Binding binding = bindings.next();
	                // getObject returns the bound object as it is, so values may be strings,
	                // numbers or other types.
	                putServerVariable(binding.getName(), binding.getObject(), usePrefix, parameterPrefix, result);
	            }
			} catch (NamingException e) {
				// A NamingException from listing or from iterating lands here, and the method
				// returns null rather than the entries gathered so far. Callers must check for
				// null in deployed mode, while local mode always returns a map.
				LOGGER.error("Server configuration parameters: contextPath={} not found", e, contextPath);
				return null;
			}
		}
    	return result;
    }
    
    /**
     * Adds one entry to result, filtering by prefix when usePrefix is set. The match is a
     * case-sensitive startsWith, so with prefix "EMAIL_" the names EMAIL_HOST and EMAIL_PORT are
     * kept while SMART_AUTH_SERVER_URL is skipped. A later entry with the same name replaces the
     * earlier one.
     */
    private void putServerVariable(String name, Object value, boolean usePrefix, 
    		String prefix, Map<String, Object> result) {
    	if (usePrefix) {
        	if (name.startsWith(prefix)) {
        		result.put(name, value);
        		LOGGER.debug("Server configuration parameters: Parameter name='{}' value='{}'", name, value);
        	}
        } else {
    		// With no prefix, every name is copied.
    		result.put(name, value);
    		LOGGER.debug("Server configuration parameters: Parameter name='{}' value='{}'", name, value);
        }
    }
}

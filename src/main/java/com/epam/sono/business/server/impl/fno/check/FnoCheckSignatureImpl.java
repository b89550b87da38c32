/*
 * Checks the digital signature of an incoming tax document as one step of a processing chain. Each
 * problem is recorded as an error message on the outcome rather than thrown. execute decodes the
 * document data and, when the XML is signed, checkSignedFnoContent extracts the signer
 * certificates and checks each one, either through its signed user agreement or against the
 * taxpayer registry. It then verifies the certificates at the current time and, for some sender
 * types, the signature value. Large documents skip these checks and only have their unsigned
 * content unloaded, while a static SmartAuthService client and a lazily loaded external-system
 * list are shared by all instances.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.security.model.SignatureInfoDto;
import com.epam.sono.business.common.security.util.CertificateUtil;
import com.epam.sono.business.common.util.TaxPayerUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.entity.security.certex.CertificateAuthority;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.HelpService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.server.api.fno.check.FnoCheckSignature;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.SmartAuthException;
import com.epam.sono.business.util.logging.Logger;
import com.firstlinesoftware.smartauth.api.SmartAuthService;
import com.firstlinesoftware.smartauth.impl.SmartAuthServiceImpl;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

/**
 * Digital signature check service.
 */
public class FnoCheckSignatureImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements
		FnoCheckSignature<CheckAcceptFnoIncome, CheckFnoOutcome> {

	private static final Logger LOG = Logger.getLogger(FnoCheckSignatureImpl.class);

	/**
	 * User-facing error texts added to the outcome; a single document can collect several of them,
	 * since most checks record a message and carry on.
	 */
	private static final String INCORRECT_SIGNATURE = "ЭЦП некорректна";
	private static final String SIGNATURE_ABSENT = "Отсутствует ЭЦП: документ должен быть подписан.";
	private static final String INCORRECT_DIRECTORY = "Ошибки при проверке ЭЦП : директория не задана";
	private static final String INCORRECT_RNN = "РНН указанный в документе не совпадает с указанным в подписанных данных";
	private static final String INVALID_CERTIFICATE = "Цифровой сертификат неверен";
	private static final String INCORRECT_IINBIN = "ИИН/БИН налогоплательщика не совпадает с ИИН/БИН, указанным в сертификате подписанта";
	private static final String IINBIN_NOT_FOUND = "ИИН/БИН налогоплательщика не найден";
	/**
	 * Stays null when the configured URL is malformed; getSmartAuthService turns that into a
	 * CertexSecurityException, so only signers with a user agreement are affected.
	 */
	private static SmartAuthService smartAuthService;
	/**
	 * Fallback values used when the SMART_AUTH_SERVER connection timeout or retry count is not
	 * configured.
	 */
	private static final int DEFAULT_CONNECTION_TIMEOUT = 30000;
	private static final int DEFAULT_RETRY_COUNT = 5;
	/**
	 * Filled by getExtSystemUin on first use and not reloaded afterwards.
	 */
	private static List<String> EXT_SYSTEM_UIN;

	static {
		// Runs once when the class loads, so the shared client reflects the configuration read at
		// that moment.
		String url = ServerConfiguration.getServerConfigParameter(ServerConfiguration.ServerConfigurationParameter.SMART_AUTH_SERVER_URL);
		int connectionTimeout = ServerConfiguration.getServerConfigIntParameter(ServerConfiguration.ServerConfigurationParameter.SMART_AUTH_SERVER_CONNECTION_TIMEOUT,
																					  DEFAULT_CONNECTION_TIMEOUT);
		int retryCount = ServerConfiguration.getServerConfigIntParameter(ServerConfiguration.ServerConfigurationParameter.SMART_AUTH_SERVER_RETRY_COUNT,
																					  DEFAULT_RETRY_COUNT);
		try {
			smartAuthService = new SmartAuthServiceImpl(url, connectionTimeout, retryCount);
		} catch (MalformedURLException e) {
			// The failure is only logged here; the error reaches documents later, when
			// getSmartAuthService finds no client.
			LOG.error("SmartAuth server URL is not configured!");
		}
	}

	// Regular documents are checked in memory; large documents get their
	// unsigned content unloaded to the output directory
	@Override
	protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {

		Document doc = income.getDocument();
		byte[] data;

		if (!income.isLargeDoc()) {
			try {
				// UTF-8 support is required of every JVM, so the platform-default fallback below
				// is reached only if that encoding is somehow unavailable.
				data = doc.getDocData().getBytes("UTF-8");
			} catch (UnsupportedEncodingException ex) {
				LOG.debug(ex.getMessage());
				data = doc.getDocData().getBytes();
			}

			try {
				ServerCertexAdapterService certexAdapterService = getService(ServerCertexAdapterService.class);
				// An unsigned document gets a single absence message and none of the certificate
				// checks run.
				if (certexAdapterService.isXmlSigned(data)) {
					checkSignedFnoContent(income, outcome, data);
				} else {
					LOG.error("Signature check failed: signature absent");
					outcome.addCheckErrorMessage(SIGNATURE_ABSENT);
				}
			} catch (CertexSecurityException ex) {
				// Any CertexSecurityException from the signature checks is reduced to the generic
				// incorrect-signature message; its own text only reaches the log.
				LOG.error("A security exception occurred while verifying FNO content, document ID : {}", ex, doc.getId());
				outcome.addCheckErrorMessage(INCORRECT_SIGNATURE);
			}

		} else {
			// The file name is the document id plus .cnt, so id 42 gives 42.cnt.
			String fileContentName = new StringBuilder(doc.getId().toString()).append(".cnt").toString();
			try {
				String outputDir = Configurator.getConfiguration(ServerConfiguration.class).getParameter(ServerConfiguration.ServerConfigurationParameter.BFNOCREDOCTIMER_OUT_PATH);
				// An FnoCheckException from unloading is reported with its own localized text,
				// while any other failure, such as a missing output path, gets the directory
				// message.
				getService(DocumentService.class).unloadUnsignedContent(outputDir, fileContentName, doc.getId(), false);
			} catch (FnoCheckException fce) {
				LOG.error("The digital signature is invalid, document ID : {}", doc.getId());
				outcome.addCheckErrorMessage(fce.getLocalizedMessage());
			} catch (Exception e) {
				LOG.debug("Critical error during work dir obtaining -> Exit", e);
				outcome.addCheckErrorMessage(INCORRECT_DIRECTORY);
			}
		}
	}

	/**
	 * Per-signer checks come first and only add messages, then all certificates are checked
	 * together, then the whole XML signature value. An empty certificate list or a failed validity
	 * check returns early, so later checks add nothing in those cases.
	 */
	private void checkSignedFnoContent(CheckAcceptFnoIncome income, CheckFnoOutcome outcome, byte[] signedData) throws CertexSecurityException {

		Document document = income.getDocument();
		ServerCertexAdapterService certexAdapterService = getService(ServerCertexAdapterService.class);
		SignatureInfoDto[] certs = certexAdapterService.getCertificatesFromXml(signedData);

		if (certs == null || certs.length == 0) {
			LOG.error("Digital signature is not valid because signers certs not presents in XML (null or empty), document ID=" + document.getId());
			outcome.addCheckErrorMessage(INVALID_CERTIFICATE);
			return;
		}

		for (SignatureInfoDto signerInfo : certs) {
			// A signer with a user agreement is checked through the SmartAuth client against the
			// agreement's RNN, not against the IIN/BIN in its certificate.
			if (signerInfo.getUserAgreement() != null) {
				checkSignatureWithAgreement(document, outcome, signerInfo, certexAdapterService);
			} else {
				checkRegularSignature(document, outcome, signerInfo);
			}
		}

		// The validity check uses the current time, not any time taken from the document.
		if (!certexAdapterService.verifySignersCertificates(certs, new Date())) {
			LOG.error("The signer certificate is invalid or out of date, document ID=" + document.getId());
			outcome.addCheckErrorMessage(INVALID_CERTIFICATE);
			return;
		}

		// Documents sent from the taxpayer cabinet or the web API skip this check of the
		// document's signature value; agreement signers have their agreement's signature verified
		// separately.
		if (!TabSenderType.CABINET_NP.getId().equals(document.getSenderType().getId()) &&
			!TabSenderType.WEB_API.getId().equals(document.getSenderType().getId()))  {
			verifySignatureValue(document, outcome, signedData, certexAdapterService, INCORRECT_SIGNATURE);
		}
	}

	/**
	 * Only certificates whose issuer maps to the national CA are compared; any other issuer passes
	 * with no check. The payer's IIN/BIN is looked up by the document's RNN, and a lookup failure
	 * or empty result stops with one message.
	 */
	private void checkRegularSignature(Document document, CheckFnoOutcome outcome, SignatureInfoDto signerInfo) throws CertexSecurityException {
		TaxPayerRegistryService payerRegistryService = getService(TaxPayerRegistryService.class);
		CertificateAuthority ca = CertificateUtil.getCertificateAuthorityByIssuerName(signerInfo.getCertificate());
		if (CertificateAuthority.NATIONAL_CA.equals(ca)) {
			String payerIinBin;
			try {
				payerIinBin = payerRegistryService.findTaxPayerIinBinByRnn(document.getPayerRnn());
			} catch (FnoCheckException e) {
				LOG.error("RNN from document doesn't correspond to format");
				outcome.addCheckErrorMessage(IINBIN_NOT_FOUND);
				return;
			}
			if (payerIinBin == null || payerIinBin.equals("")) {
				LOG.error("The tax payer IIN/BIN not found");
				outcome.addCheckErrorMessage(IINBIN_NOT_FOUND);
				return;
			}
			// EGOV and WEB_API documents signed by a listed external system are accepted without
			// matching the payer's IIN/BIN.
			if ((TabSenderType.EGOV.getId().equals(document.getSenderType().getId()) ||
					TabSenderType.WEB_API.getId().equals(document.getSenderType().getId())) && CheckExternalSystemUin(signerInfo)) {
				return;
			}
			TaxPayerTypeEnum payerType;
			// The payer type decides which certificate field holds the IIN/BIN; BINs recognised as
			// farms are treated as juridical without asking the registry.
			if (TaxPayerUtil.isFarmByBin(payerIinBin)) {
				payerType = TaxPayerTypeEnum.JURIDICAL_PERSON;
			} else {
				payerType = payerRegistryService.findTaxPayerTypeByIinBin(payerIinBin);
			}
			String iinBinFromCert = CertificateUtil.getIinBinFromNcaCertificate(signerInfo.getCertificate(), payerType);
			// The registry value is non-empty here, so a null from the certificate also ends up as
			// an IIN/BIN mismatch.
			if (!payerIinBin.equals(iinBinFromCert)) {
				LOG.error("The tax payer IIN/BIN {} and IIN/BIN from NCA certificate {} does not match, RNN={} document ID={}",
						payerIinBin, iinBinFromCert, document.getPayerRnn(), document.getId());
				outcome.addCheckErrorMessage(INCORRECT_IINBIN);
			}
		}
	}

	/**
	 * Reads the certificate's IIN/BIN as a juridical person, falling back to the natural-person
	 * field when that is empty, and reports whether it is in the cached list. Any exception is
	 * logged and counts as not listed.
	 */
	private boolean CheckExternalSystemUin(SignatureInfoDto signerInfo) {
		boolean isExternalSystemUin = false;
		try {
			String iinBinFromCert = CertificateUtil.getIinBinFromNcaCertificate(signerInfo.getCertificate(), TaxPayerTypeEnum.JURIDICAL_PERSON);
			if (StringUtil.isEmptyString(iinBinFromCert)) {
				iinBinFromCert = CertificateUtil.getIinBinFromNcaCertificate(signerInfo.getCertificate(), TaxPayerTypeEnum.NATURAL_PERSON);
			}
			if (!getExtSystemUin().contains(iinBinFromCert)) {
				isExternalSystemUin = false;
			} else {
				isExternalSystemUin = true;
			}
		} catch (Exception e) {
			LOG.error("Error while checking external system uins", e);
		}
		return isExternalSystemUin;
	}

	private void checkSignatureWithAgreement(
			Document document,
			CheckFnoOutcome outcome,
			SignatureInfoDto signerInfo,
			ServerCertexAdapterService service) {
		// The first exception skips the remaining steps and becomes a Russian-locale message on
		// the outcome; an RNN mismatch is only recorded, and the steps after it still run.
		try {
			// Throws CertexSecurityException before any agreement check when the shared client was
			// never created.
			getSmartAuthService().checkSignedAgreementXml(signerInfo.getUserAgreement());
			checkRnn(document, outcome, signerInfo.getUserAgreementUin());
			service.checkWithServerGostCertificate(DigitalSignatureAlgorithm.ECGOST34310, signerInfo.getCertificate());
			// The exception is created only to reuse its localized message text and is never
			// thrown.
			String signatureError = new SmartAuthException(ExceptionKeyHolder.MESSAGE_ID_USER_AGREEMENT_INVALID_SIGNATURE).getMessageByLocale(LocaleUtil.RUS_LOCALE);
			// Verifies the signature of the agreement XML itself rather than the document data.
			verifySignatureValue(document, outcome, signerInfo.getUserAgreement().getBytes(), service, signatureError);
		} catch (SmartAuthException e) {
			convertExceptionToOutcome(e, outcome);
		} catch (CertexSecurityException e) {
			convertExceptionToOutcome(e, outcome);
		}
	}

	private void checkRnn(Document document, CheckFnoOutcome outcome, String rnn) {
		// A null agreement RNN makes equals return false, so it is reported as a mismatch.
		if (!document.getPayerRnn().equals(rnn)) {
			LOG.error("The RNN from certificate {} and from the document {} does not match, document ID={}",
					rnn, document.getPayerRnn(), document.getId());
			outcome.addCheckErrorMessage(INCORRECT_RNN);
		}
	}

	private void verifySignatureValue(Document document, CheckFnoOutcome outcome, byte[] signedData, ServerCertexAdapterService service, String errorMsg) throws CertexSecurityException {
		if (!service.verifyXmlSignatureValue(signedData)) {
			LOG.error("The digital signature is invalid, document ID=" + document.getId());
			outcome.addCheckErrorMessage(errorMsg);
		}
	}

	/**
	 * For a server error, MessageFormat fills any {0} placeholder in the message with the current
	 * time, formatted by DD_MM_YYYY_DOTS_HH_MM_SS_COLONS; other keys keep the message unchanged.
	 */
	private void convertExceptionToOutcome(SmartAuthException ex, CheckFnoOutcome outcome) {
		String error = ex.getMessageByLocale(LocaleUtil.RUS_LOCALE);
		switch ((ExceptionKeyHolder) ex.getKey()) {
			case MESSAGE_ID_SMART_AUTH_SERVER_ERROR:
				Date errorTimeStamp = new Date();
				error = MessageFormat.format(error, DateUtil.formatDate(errorTimeStamp, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS));
				break;
		}
		LOG.error(error);
		outcome.addCheckErrorMessage(error);
	}

	/**
	 * Used for CertexSecurityException; a caught SmartAuthException resolves to the more specific
	 * overload above.
	 */
	private void convertExceptionToOutcome(BusinessException ex, CheckFnoOutcome outcome) {
		String error = ex.getMessageByLocale(LocaleUtil.RUS_LOCALE);
		LOG.error(error);
		outcome.addCheckErrorMessage(error);
	}

	private SmartAuthService getSmartAuthService() throws CertexSecurityException {
		if (smartAuthService == null) {
			LOG.error("Smart Auth server URL not configured!");
			throw new CertexSecurityException(ExceptionKeyHolder.MESSAGE_ID_SMART_AUTH_SERVER_ERROR);
		}
		return smartAuthService;
	}

	/**
	 * Loaded from HelpService on the first call and then shared by every instance; a null result
	 * would be fetched again on the next call.
	 */
	public List<String> getExtSystemUin() {
		if (EXT_SYSTEM_UIN == null) {
			EXT_SYSTEM_UIN = getService(HelpService.class).getExtSystemUin();
		}
		return EXT_SYSTEM_UIN;
	}
}

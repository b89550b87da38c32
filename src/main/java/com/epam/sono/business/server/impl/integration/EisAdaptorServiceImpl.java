/*
 * Sends outgoing integration messages and records each send attempt as a persisted EISOutMessage
 * history entry. sendMessage chooses a transport by message class: two classes have dedicated
 * senders, and every other class goes through the INIS adapter using the shared ConfigurationUtil,
 * which is filled in on first use. Callers then pass the transport result to processNewInfo,
 * processFailedInfo or handleSendingError. These set the message status and funnel into
 * processOutgoingMessage, which fills and persists the history record. The same instance also
 * updates charge registry send dates, answers interaction-mode lookups and supplies the xmlSigner
 * passed to all three senders.
 */
package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.common.security.model.SignatureInfoDto;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.MessageEntityVisitable;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.conf.InteractionMode;
import com.epam.sono.business.entity.integration.conf.InteractionsModesConfiguration;
import com.epam.sono.business.entity.integration.history.outgoing.EISOutGuid;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.integration.outgoing.ListGuid;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.charge.ChargeRegistryOutgoingMessage;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.RegistryStatusEnum;
import com.epam.sono.business.entity.security.DigitalSignatureAlgorithm;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.server.api.integration.EISInteractionService;
import com.epam.sono.business.server.api.integration.EisAdaptorService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.server.impl.integration.egov.SHEPOutgoingMessageSender;
import com.epam.sono.business.server.impl.integration.egov.vat.PEPVatCertInfoSender;
import com.epam.sono.business.server.impl.integration.index.OutgoingIndexerMessageEntityVisitor;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.MarshallingException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.persistence.adapter.GGRequestResult;
import com.epam.sono.persistence.adapter.InisDataAdapter;
import com.epam.sono.persistence.adapter.ResponseGGRequestResult;
import com.epam.sono.persistence.adapter.mapper.XmlSigner;
import com.epam.sono.persistence.ws.GGServiceClientConfiguration;
import com.epam.sono.persistence.ws.GGServiceClientOverride;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.NonUniqueResultException;

/**
 * The <code>EisAdaptorServiceImpl</code> class is an
 * implementation of the <code>EisAdaptorService</code> interface.
 */
public class EisAdaptorServiceImpl extends AbstractPersistingService implements EisAdaptorService {

	private static final Logger LOG = Logger.getLogger(EisAdaptorServiceImpl.class);
	/**
	 * Compared with equalsIgnoreCase in the process*Info methods, but with equals in
	 * processOutgoingMessage, so only the exact lower-case "error" type moves response data into
	 * the exception text.
	 */
	private static final String SUBMISSION_ACKNOWLEDGEMENT = "acknowledgement";
	private static final String SUBMISSION_ERROR = "error";

	/**
	 * Transport for every message class other than the two handled by the dedicated senders below;
	 * it needs ConfigurationUtil to be ready before use.
	 */
	private InisDataAdapter inisDataAdapter = new InisDataAdapter();
	
	private SHEPOutgoingMessageSender shepOutgoingMessageSender = new SHEPOutgoingMessageSender();
	
	private PEPVatCertInfoSender pepVatCertInfoSender = new PEPVatCertInfoSender();
	
	
	@Override
	public void synchronizeChargeRegistrySendDate(final ChargeRegistryOutgoingMessage chargeRegistry) {
		LOG.debug(" setting actual send date in charge registry...");
		
		mergeEntity(chargeRegistry);
		
		Registry reg = findEntity(Registry.class, chargeRegistry.getSourceRegisterId());
		
		if (reg != null) {
			reg.setSendDate(chargeRegistry.getSendDate());
			setSendedStatus(reg);
			reg.addSendCount();
			
			LOG.debug("  merging chrage registry entity (ID = " + reg.getId() + "), setting send date = " + chargeRegistry.getSendDate());
			// Second merge of the registry: setSendedStatus has already merged it once, and this
			// one also stores the incremented send count.
			mergeEntity(reg);
			LOG.debug("  merging Ok");
		}
		
		LOG.debug(" setting actual send date in charge registry... Ok");
	}

	/**
	 * Updates status for registry and related documents
	 * 
	 * @param registry
	 *            - Charge Registry object
	 */
	private void setSendedStatus(final Registry registry) {
		// Each charge document is marked SENDED twice: on the underlying document through
		// DocumentService, and on the ChargeDocument link itself. Each document is then merged and
		// logged, and the registry is merged last. If the document set is empty, only the registry
		// status changes.
		TabService tabService = getService(TabService.class);
		
		Set<ChargeDocument> docList = registry.getDocuments();

		registry.setRegistryStatus(tabService.findRegistryStatusById(RegistryStatusEnum.SENDED));

		for (ChargeDocument doc : docList) {
			getService(DocumentService.class).updateDocumentStatus(doc.getDocument(),
					getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.SENDED.getStatusId()));
			doc.setDocStatus(tabService.findDocStatusById(DocStatusEnum.SENDED));

			mergeEntity(doc.getDocument());

			// LOG
			getService(LogService.class).logMsg(doc.getDocument(), "EisAdaptorServiceImpl.setSenderStatus");
		}

		mergeEntity(registry);
	}

	/**
	 * Routing depends only on messageClass, so the message entity's own type never selects the
	 * sender. Every branch signs with the same xmlSigner, and MarshallingException from the
	 * adapter reaches the caller unchanged.
	 */
	@Override
	public GGRequestResult sendMessage(
			final EISOutMessage eisOutMessage,
			final OutgoingMessage messageEntity,
			final MessageClass messageClass)
					throws MarshallingException {
		
		if (messageClass == MessageClass.BT_SONO_NEWSHEP) {
			return shepOutgoingMessageSender.sendOutgoingMessage(eisOutMessage, messageEntity, xmlSigner);
			
		} else if (messageClass == MessageClass.BT_SONO_PEP_VAT_CERTIFICATE) {
			return pepVatCertInfoSender.sendVatCertInfo(eisOutMessage, messageEntity, xmlSigner, getEntityManager());
			
		} else {
			// Must run before ConfigurationUtil.getConfiguration, since that lookup reads the
			// overrides and the default configuration installed here.
			checkConfigurationUtil();
			
			return inisDataAdapter.marshallAndSendData(eisOutMessage, messageEntity,
					messageClass, ConfigurationUtil.getConfiguration(messageClass),
					xmlSigner);
		}
	}

	/**
	 * Initialises the shared ConfigurationUtil only while it reports not ready, installing the
	 * overrides before the default configuration. The three checked configuration and URL
	 * exceptions are wrapped in RuntimeException, so sendMessage still declares only
	 * MarshallingException.
	 */
	private void checkConfigurationUtil() {
		try {
			if (!ConfigurationUtil.isReady()) {
				ConfigurationUtil.setOverrides(loadOverrides());
				ConfigurationUtil.setDefaultConfiguration(getGGServiceClientCinfiguration());
			}
		} catch (ConfigurationException e) {
			throw new RuntimeException(e);
		} catch (ConfigurationParameterException e) {
			throw new RuntimeException(e);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}

	private GGServiceClientOverride[] loadOverrides()
			throws ConfigurationException, ConfigurationParameterException {
		// The raw ESB_OVERRIDES server parameter is handed to ConfigurationUtil for parsing into
		// per-service client overrides.
		return ConfigurationUtil.parseOverrides((Configurator.getConfiguration(
				ServerConfiguration.class)).getParameter(
						ServerConfiguration.ServerConfigurationParameter.ESB_OVERRIDES));
	}

	@Override
	public void processNewInfo(
			final EISOutMessage eisOutMessage,
			final OutgoingMessage message,
			final GGRequestResult result) {
		if (result != null && result instanceof ResponseGGRequestResult) {
			ResponseGGRequestResult responseResult = (ResponseGGRequestResult) result;
			LOG.debug("Type: " + responseResult.getResult().getType().getValue() + " Data: "
					+ responseResult.getResult().getData().getValue(), new Object[0]);
			if (SUBMISSION_ACKNOWLEDGEMENT.equalsIgnoreCase(responseResult.getResult().getType().getValue())) {
				LOG.debug("New message sends successfully!", new Object[0]);
				message.setStatus(StorableStatusEnum.SUCCESSFULLY_PROCCESSED);
				mergeEntity(message);
				processOutgoingMessage(eisOutMessage, message, result);
			} else if (SUBMISSION_ERROR.equalsIgnoreCase(responseResult.getResult().getType().getValue())) {
				LOG.error("New message does not send!", new Object[0]);
				LOG.error("Type:" + responseResult.getResult().getType().getValue() + " Data: "
						+ responseResult.getResult().getData().getValue() + "\nMessage:" + message, new Object[0]);
				message.setStatus(StorableStatusEnum.SUBMISSION_ERROR);
				mergeEntity(message);
				processOutgoingMessage(eisOutMessage, message, result);
			} else {
				LOG.error("Wrong new message's sending result type!", new Object[0]);
				LOG.error("Type:" + responseResult.getResult().getType().getValue() + " Data: "
						+ responseResult.getResult().getData().getValue() + "\nMessage:" + message, new Object[0]);
			}
		} else {
			LOG.error("New message's sending result is null!\nMessage:" + message, new Object[0]);
		}
	}

	@Override
	public void processFailedInfo(
			final EISOutMessage eisOutMessage,
			final OutgoingMessage message,
			final GGRequestResult result) {
		if (result != null && result instanceof ResponseGGRequestResult) {
			ResponseGGRequestResult responseResult = (ResponseGGRequestResult) result;
			LOG.debug("Type: " + responseResult.getResult().getType().getValue() + " Data: "
					+ responseResult.getResult().getData().getValue(), new Object[0]);
			if (SUBMISSION_ACKNOWLEDGEMENT.equalsIgnoreCase(responseResult.getResult().getType().getValue())) {
				LOG.debug("Failed message sends successfully!", new Object[0]);
				message.setStatus(StorableStatusEnum.SUCCESSFULLY_PROCCESSED);
				mergeEntity(message);
				processOutgoingMessage(eisOutMessage, message, result);
			} else if (SUBMISSION_ERROR.equalsIgnoreCase(responseResult.getResult().getType().getValue())) {
				LOG.error("Failed message does not send!", new Object[0]);
				LOG.error("Type:" + responseResult.getResult().getType().getValue() + " Data: "
						+ responseResult.getResult().getData().getValue() + "\nMessage:" + message, new Object[0]);
			} else {
				LOG.error("Wrong failed message's sending result type!", new Object[0]);
				LOG.error("Type:" + responseResult.getResult().getType().getValue() + " Data: "
						+ responseResult.getResult().getData().getValue() + "\nMessage:" + message, new Object[0]);
			}
		} else {
			LOG.error("Failed message's sending result is null!\nMessage:" + message, new Object[0]);
		}
	}

	@Override
	public <T extends OutgoingMessage> void handleSendingError(
			final EISOutMessage eisOutMessage,
			final T messageEntity,
			final StorableStatusEnum status,
			final Exception e) {
		messageEntity.setStatus(status);
		mergeEntity(messageEntity);
		eisOutMessage.setExceptionText(StringUtil.getInformation(e));
		processOutgoingMessage(eisOutMessage, messageEntity, null);
	}

	@Override
	public void setResponseForIncomingMessage(
			final Long requestMessageId,
			final String responseId,
			final Date responseDate) {
		Query query = getEntityManager()
				.createNamedQuery(
						"com.epam.sono.business.entity.integration.ingoing.EISInMessage."
								+ "UpdateResponseById");
		query.setParameter("id", requestMessageId);
		query.setParameter("responseId", responseId);
		query.setParameter("responseDate", responseDate);
		query.executeUpdate();
	}

	@Override
	public GGServiceClientConfiguration getGGServiceClientCinfiguration()
			throws ConfigurationParameterException,
			com.epam.sono.business.util.exception.configuration.ConfigurationException,
			MalformedURLException {
		GGServiceClientConfiguration conf = new GGServiceClientConfiguration();

		String serviceWsdlUrl = Configurator.getConfiguration(ServerConfiguration.class).getParameter(
				ServerConfiguration.ServerConfigurationParameter.ESB_WSDL_URL);
		String senderId = Configurator.getConfiguration(ServerConfiguration.class).getParameter(
				ServerConfiguration.ServerConfigurationParameter.ESB_SENDER_ID);
		String keyValue = Configurator.getConfiguration(ServerConfiguration.class).getParameter(
				ServerConfiguration.ServerConfigurationParameter.ESB_KEY_VALUE);
		String password = Configurator.getConfiguration(ServerConfiguration.class).getParameter(
				ServerConfiguration.ServerConfigurationParameter.ESB_PASSWORD);

		// new URL throws MalformedURLException when the ESB_WSDL_URL parameter is not a
		// well-formed URL, so the configuration object is never returned half-filled.
		conf.setWsdlURL(new URL(serviceWsdlUrl));
		conf.setSenderId(senderId);
		conf.setKeyValue(keyValue);
		conf.setPassword(password);
		conf.setMethod("clear");
		conf.setTransformation("XML");
		conf.setKeyType("SpokeName");

		return conf;
	}

	@Override
	public GGServiceClientConfiguration getGGServiceClientEhdConfiguration()
			throws ConfigurationParameterException,
			com.epam.sono.business.util.exception.configuration.ConfigurationException,
			MalformedURLException {

		GGServiceClientConfiguration conf = new GGServiceClientConfiguration();

		String serviceWsdlUrl = Configurator.getConfiguration(ServerConfiguration.class).getParameter(
				ServerConfiguration.ServerConfigurationParameter.ESB_WSDL_URL);
		String senderId = Configurator.getConfiguration(ServerConfiguration.class).getParameter(
				ServerConfiguration.ServerConfigurationParameter.ESB_SENDER_ID);
		String keyValue = Configurator.getConfiguration(ServerConfiguration.class).getParameter(
				ServerConfiguration.ServerConfigurationParameter.ESB_KEY_EHD_VALUE);
		String password = Configurator.getConfiguration(ServerConfiguration.class).getParameter(
				ServerConfiguration.ServerConfigurationParameter.ESB_PASSWORD);

		conf.setWsdlURL(new URL(serviceWsdlUrl));
		conf.setSenderId(senderId);
		conf.setKeyValue(keyValue);
		conf.setPassword(password);
		conf.setMethod("clear");
		conf.setTransformation("XML");
		conf.setKeyType("SpokeName");

		return conf;
	}

	private <T extends OutgoingMessage> void processOutgoingMessage(
			final EISOutMessage eisOutMessage,
			final T messageEntity,
			final GGRequestResult result) {
		// set document info
		eisOutMessage.setDocumentType(messageEntity.getEisDocumentType());
		eisOutMessage.setVersion(messageEntity.getEisDocumentVersion());
		// set guid info
		if (messageEntity instanceof ListGuid) {
			Set<EISOutGuid> guidSet = ((ListGuid) messageEntity).getGuidSet();
			for (EISOutGuid guid : guidSet) {
				guid.setMessage(eisOutMessage);
			}
			eisOutMessage.setGuidSet(guidSet);
		}

		ResponseGGRequestResult responseResult = null;
		if (result != null && result instanceof ResponseGGRequestResult) {
			responseResult = (ResponseGGRequestResult) result;
		}

		// set result info
		if (responseResult != null && responseResult.getResult() != null) {
			if (responseResult.getResult().getType() != null) {
				eisOutMessage.setResultType(responseResult.getResult().getType().getValue());
			}
			if (responseResult.getResult().getData() != null) {
				// Relies on the result type set just above, so an "error" response puts its data
				// in the exception text and any other type puts it in the result data.
				if (SUBMISSION_ERROR.equals(eisOutMessage.getResultType())) {
					eisOutMessage.setExceptionText(responseResult.getResult().getData().getValue());
				} else {
					eisOutMessage.setResultData(responseResult.getResult().getData().getValue());
				}
			}
		}

		// This sending date is later reused as the response date for the matching ingoing message.
		eisOutMessage.setSendingDate(new Date());
		eisOutMessage.setObjectInfo(messageEntity.toString());
		eisOutMessage.setTransportId(0L);
		if (eisOutMessage.getInitializationDate() != null) {
			// Elapsed milliseconds since the record was initialised, for example 2 500 when
			// initialised at 10:00:00.000 and finished at 10:00:02.500. It is left unset when
			// there is no initialization date.
			eisOutMessage.setDuration(System.currentTimeMillis()
					- eisOutMessage.getInitializationDate().getTime()); 
		}
		eisOutMessage.setEntityClass(messageEntity.getClass().getName());
		eisOutMessage.setEntityClassId(messageEntity.getId());

		// this is not an arrived message — calculate "pseudo_chain" for it
		if (messageEntity instanceof MessageEntityVisitable) {
			// First visitor: computes the pseudo chain from the message entity. Second visitor:
			// writes its index data into eisOutMessage. The chain must be set before the check
			// below reads it.
			eisOutMessage.setPseudoChain(((MessageEntityVisitable) messageEntity)
					.accept(new PseudoChainMessageEntityVisitor()));
			((MessageEntityVisitable) messageEntity).accept(new OutgoingIndexerMessageEntityVisitor(eisOutMessage));
			
			// React to success answer on our query
			if ((eisOutMessage.getPseudoChain() != null)
					&& (StorableStatusEnum.SUCCESSFULLY_PROCCESSED.equals(messageEntity.getStatus()))) {
				
				// Find ingoing message with the same chain
				EISInteractionService interactionService = getService(EISInteractionService.class);

				// Only for successfully processed messages with a chain. The ingoing message
				// sharing this pseudo chain gets this record's result data and sending date as its
				// response.
				interactionService.updateIngoingResponseByPseudoChain(
						eisOutMessage.getPseudoChain(), eisOutMessage.getResultData(),
						eisOutMessage.getSendingDate());
			}
		}

		persistEntity(eisOutMessage);
	}

	@Override
	public Map<InteractionMode, Boolean> findActiveInteractionsModes() {
		
		Map<InteractionMode, Boolean> activeModesMap = new HashMap<InteractionMode, Boolean>();
		
		Query query = getEntityManager().createNamedQuery("InteractionsModesConfiguration.findActiveIntercationsModes");
		List<InteractionsModesConfiguration> activeModesConfigs = query.getResultList();
		
		if (activeModesConfigs == null || activeModesConfigs.isEmpty()) {
			LOG.warn("No active modes sets in configuration");
		} else {
			for (InteractionsModesConfiguration config : activeModesConfigs) {
				activeModesMap.put(config.getInteractionMode(), config.getTurnOn());
			}
		}
		
		return activeModesMap;
	}
	
	@Override
	public Boolean isInteractionModeTurnOn(InteractionMode interactionMode) throws BusinessException {
		try {
			LOG.debug("Checking is {} interaction mode turn on", interactionMode);
			Query query = getEntityManager().createNamedQuery("InteractionsModesConfiguration.isInteractionModeTurnOn")
					.setParameter("interactionMode", interactionMode);

			Boolean turnOnValue = (Boolean) query.getSingleResult();
			LOG.debug("{} interaction mode is turn on: {}", interactionMode, turnOnValue);
			return turnOnValue;

		} catch (NoResultException e) {
			LOG.error("Couldn't find configuration record for {} interaction mode", interactionMode);
			throw new BusinessException("Couldn't find configuration record for {} interaction mode", e, interactionMode.toString());
		} catch (NonUniqueResultException e) {
			LOG.error("There are more than one configuration record for {} interaction mode", (Object) interactionMode);
			throw new BusinessException("There are more than one configuration record for {} interaction mode", e, interactionMode.toString());
		}
	}
	
	
	/**
	 * Anonymous inner instance, so it can call the outer service's getService lookup. Every XML
	 * signature goes through the server key with the ECGOST34310 algorithm at the given signPath.
	 * CertexSecurityException is wrapped in RuntimeException because this method declares no
	 * checked exceptions.
	 */
	private final XmlSigner xmlSigner = new XmlSigner() {
		/** {@inheritDoc} */
		@Override
		public byte[] signXmlDocument(byte[] bytes, String signPath) {
			try {
				return getService(ServerCertexAdapterService.class).signXMLDSIGByServerKey(bytes, DigitalSignatureAlgorithm.ECGOST34310, signPath);
			} catch (CertexSecurityException e) {
				throw new RuntimeException(e);
			}
		}

		/** {@inheritDoc} */
		@Override
		public X509Certificate[] getCertificatesFromXml(byte[] xmlData) throws CertexSecurityException {
			SignatureInfoDto[] signatureInfos = getService(ServerCertexAdapterService.class).getCertificatesFromXml(xmlData);
			// A null or empty answer from the certex service becomes an empty array, so callers
			// never receive null.
			if (signatureInfos == null || signatureInfos.length == 0) {
				return new X509Certificate[0];
			}

			X509Certificate[] retVal = new X509Certificate[signatureInfos.length];

			// One certificate per signature info, in the same order: two signature infos give a
			// two-element array in matching positions.
			for (int i = 0; i < signatureInfos.length; i++) {
				SignatureInfoDto signatureInfo = signatureInfos[i];
				retVal[i] = signatureInfo.getCertificate();
			}
			return retVal;
		}
	};

}

/*
 * Static REST client for declaration processing. Each public method builds a request object or a
 * bare id, turns it into JSON, posts it through RestRequestSender under one fixed mapping with a
 * method name such as "recall" or "getDecl", and parses the JSON reply into a DTO. Every Gson
 * instance comes from a fresh builder made by getGson with the shared date pattern. Each method
 * registers AbstractEnumSerializer for the enum types it sends and AbstractEnumDeserializer for
 * those it reads back. No state is kept between calls, so the methods can be called in any order.
 */
package com.epam.sono.business.server.impl.ts2.restclient;

import com.epam.sono.business.server.impl.restclient.RestRequestSender;
import com.epam.sono.business.server.impl.ts2.restclient.dto.CommodityData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.CreateHistoryRequest;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationErrors;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationHistoryData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.MotivatedRefusalData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationFilter;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationList;
import com.epam.sono.business.server.impl.ts2.restclient.dto.ProcessDeclarationResult;
import com.epam.sono.business.server.impl.ts2.restclient.dto.RecallRequest;
import com.epam.sono.business.server.impl.ts2.restclient.dto.RecallResponce;
import com.epam.sono.business.server.impl.ts2.restclient.dto.StringRequest;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationOperation;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationOperationError;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationPresentType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationStatus;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationVersionReason;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.EntityDirection;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.HistoryActionType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.DeclarationStoreParameters;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.MotivatedRefusalParameters;
import com.epam.sono.business.server.impl.ts2.restclient.exception.RecallFnoException;
import com.epam.sono.business.util.exception.BusinessException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 *
 *This class is a utility for executing REST operations with declaration processing
 *
 */
public class DeclProcessRestClient {
	
	/**
	 * Passed to each new RestRequestSender; the operation name is passed separately to send.
	 */
	private static final String NEW_SONO_REQUEST_MAPPING = "/fno/ets/328.00/";

	/**
	 * Creates a new RestRequestSender for each call and returns the raw response text; I/O
	 * failures reach the caller as IOException.
	 */
	private static String sendRequest(final String methodName, final String jsonString) throws IOException {
		return new RestRequestSender(NEW_SONO_REQUEST_MAPPING).send(methodName, jsonString);
	}
	
	/**
	 * Returns a new builder each time, so adapters registered by one method never carry over into
	 * another. Dates are written and read as day.month.year hour:minute:second on a 24-hour clock,
	 * so the server must use the same pattern or date fields fail to parse.
	 */
	private static GsonBuilder getGson(){
		return new GsonBuilder().setDateFormat("dd.MM.yyyy HH:mm:ss");
	}
	
	/**
	 * Recalls a document by id, splitting failures in two. Anything thrown while building, sending
	 * or parsing becomes a RecallFnoException carrying only the message. A parsed reply that
	 * reports no success becomes a BusinessException with the server's error message.
	 */
	public static void recallFno(Long documentId, Long recallId, Date recallPlaceDate, Long newDocId, String login, String spozCode) throws RecallFnoException, BusinessException {
		RecallRequest request = new RecallRequest();
		RecallResponce responce = null;
		try {
			Gson gson = getGson().create();
			request.setOrigDocId(documentId);
			request.setRecallId(recallId);
			request.setRecallDate(recallPlaceDate);
			request.setNewDocId(newDocId);
			request.setLogin(login);
			request.setSpozCode(spozCode);
			String jsonString = gson.toJson(request);
			String stringResponce = sendRequest("recall", jsonString);
			// An empty reply parses to null here, which the check below then treats as success.
			responce = getGson().create().fromJson(stringResponce, RecallResponce.class);
		} catch (Exception e) {
			throw new RecallFnoException(e.getMessage());
		}		
		// Checked outside the try so that this BusinessException is not rewrapped as a
		// RecallFnoException.
		if(responce!=null && !responce.getSuccess()) {
			throw new BusinessException(responce.getErrorMessage());
		}
	}
	
	/**
	 * Recall addressed by registration numbers instead of ids. Unlike recallFno, an unsuccessful
	 * reply is also reported as RecallFnoException, so callers see one exception type for every
	 * failure.
	 */
	public static void recallEasyFno(String regNumber, String regNumberNew) throws RecallFnoException {
		RecallRequest request = new RecallRequest();
		RecallResponce responce = null;
		try {
			Gson gson = getGson().create();
			// Only the two registration numbers are set; the other RecallRequest fields stay
			// unset.
			request.setRegNum(regNumber);
			request.setRegNumNew(regNumberNew);
			String jsonString = gson.toJson(request);
			String stringResponce = sendRequest("recallEasy", jsonString);
			responce = getGson().create().fromJson(stringResponce, RecallResponce.class);
		} catch (Exception e) {
			throw new RecallFnoException(e.getMessage());
		}		
		if(responce!=null && !responce.getSuccess()) {
			throw new RecallFnoException(responce.getErrorMessage());
		}
	}
	
	/**
	 * Searches outgoing declarations; exceptions from sending or parsing propagate unchanged.
	 */
	public static OutgoingDeclarationList findOutgoingDeclarations(OutgoingDeclarationFilter filter) throws Exception {
		OutgoingDeclarationList responce = null;
		GsonBuilder gsonBuilder = getGson();
		// These three enum types are sent by name. The reply also needs EntityDirection, so the
		// response builder registers four deserializers.
		gsonBuilder.registerTypeAdapter(DeclarationStatus.class, new AbstractEnumSerializer());
		gsonBuilder.registerTypeAdapter(DeclarationPresentType.class, new AbstractEnumSerializer());
		gsonBuilder.registerTypeAdapter(DeclarationVersionReason.class, new AbstractEnumSerializer());
		String jsonString = gsonBuilder.create().toJson(filter);
		String stringResponce = sendRequest("findDecls", jsonString);
		GsonBuilder gsonBuilderResp = getGson();
		gsonBuilderResp.registerTypeAdapter(DeclarationStatus.class, new AbstractEnumDeserializer());
		gsonBuilderResp.registerTypeAdapter(DeclarationPresentType.class, new AbstractEnumDeserializer());
		gsonBuilderResp.registerTypeAdapter(DeclarationVersionReason.class, new AbstractEnumDeserializer());
		gsonBuilderResp.registerTypeAdapter(EntityDirection.class, new AbstractEnumDeserializer());
		responce = gsonBuilderResp.create().fromJson(stringResponce, OutgoingDeclarationList.class);
		return responce;
	}

	public static Collection<DeclarationOperation> getAvailableOperations(long id) throws Exception {
		Collection<DeclarationOperation> responce = null;
		// The id goes out as a bare JSON number, not wrapped in a request object.
		String jsonString = getGson().create().toJson(id);
		String stringResponce = sendRequest("getOpers", jsonString);
		GsonBuilder gsonBuilderResp = getGson();
		gsonBuilderResp.registerTypeAdapter(DeclarationOperation.class, new AbstractEnumDeserializer());
		// A TypeToken subclass keeps the element type that erasure would drop, so the JSON array
		// is read as DeclarationOperation values rather than generic maps.
		java.lang.reflect.Type listType = new TypeToken<ArrayList<DeclarationOperation>>() {}.getType();
		responce = gsonBuilderResp.create().fromJson(stringResponce, listType);
		return responce;
	}

	public static List<DeclarationHistoryData> findDeclarationHistory(long id) throws Exception {
		List<DeclarationHistoryData> responce = null;
		String jsonString = getGson().create().toJson(id);
		String stringResponce = sendRequest("getHist", jsonString);
		GsonBuilder gsonBuilderResp = getGson();
		gsonBuilderResp.registerTypeAdapter(DeclarationStatus.class, new AbstractEnumDeserializer());
		gsonBuilderResp.registerTypeAdapter(EntityDirection.class, new AbstractEnumDeserializer());
		gsonBuilderResp.registerTypeAdapter(HistoryActionType.class, new AbstractEnumDeserializer());
		// Read as an ArrayList of DeclarationHistoryData through a TypeToken, as in
		// getAvailableOperations.
		java.lang.reflect.Type listType = new TypeToken<ArrayList<DeclarationHistoryData>>() {}.getType();
		responce = gsonBuilderResp.create().fromJson(stringResponce, listType);
		return responce;		
	}

	/**
	 * Sends the parameters to the REST method named by the parameters themselves, so one entry
	 * point serves several server operations.
	 */
	public static ProcessDeclarationResult processDeclaration(DeclarationStoreParameters parameters) throws Exception {
		ProcessDeclarationResult responce = null;
		GsonBuilder gsonBuilder = getGson();
		gsonBuilder.registerTypeAdapter(DeclarationOperation.class, new AbstractEnumSerializer());
		// Serialized before the try, so a failure here is thrown without the diagnostic output
		// below.
		String jsonString = gsonBuilder.create().toJson(parameters);
		try {
			String stringResponce = sendRequest(parameters.getRestMethodName(), jsonString);
			GsonBuilder gsonBuilderResp = getGson();
			gsonBuilderResp.registerTypeAdapter(DeclarationStatus.class, new AbstractEnumDeserializer());
			gsonBuilderResp.registerTypeAdapter(DeclarationPresentType.class, new AbstractEnumDeserializer());
			gsonBuilderResp.registerTypeAdapter(DeclarationVersionReason.class, new AbstractEnumDeserializer());
			gsonBuilderResp.registerTypeAdapter(EntityDirection.class, new AbstractEnumDeserializer());
			gsonBuilderResp.registerTypeAdapter(DeclarationOperationError.class, new AbstractEnumDeserializer());
			responce = gsonBuilderResp.create().fromJson(stringResponce, ProcessDeclarationResult.class);
			return responce;
		}catch(Exception e) {
			System.out.println("Error while call rest:" + parameters.getDeclarationId());
			System.out.println("Error while call rest. Request:" + jsonString);
			throw e;
		}
	}

	/**
	 * Adds a history record. The reply body is discarded, so only an exception from sending
	 * signals failure.
	 */
	public static void createDeclarationHistory(long id, Date createDate, HistoryActionType actionType) throws Exception {
		CreateHistoryRequest request = new CreateHistoryRequest();
		request.setId(id);
		request.setCreateDate(createDate);
		request.setActionType(actionType);
		GsonBuilder gsonBuilder = getGson();
		gsonBuilder.registerTypeAdapter(HistoryActionType.class, new AbstractEnumSerializer());
		String jsonString = gsonBuilder.create().toJson(request);
		sendRequest("createHist", jsonString);
	}

	public static DeclarationErrors findErrorsForDeclaration(String xmlId) throws Exception {
		// The id is wrapped in a StringRequest rather than sent as a bare JSON string, and no enum
		// adapters are registered in either direction.
		StringRequest request = new StringRequest();
		request.setStringValue(xmlId);
		String jsonString = getGson().create().toJson(request);
		String stringResponce = sendRequest("getDeclErrors", jsonString);
		return getGson().create().fromJson(stringResponce, DeclarationErrors.class);
	}

	/**
	 * Fetches one declaration by id, registering the same four enum deserializers as
	 * findDeclarationByRegNumber so both return identically parsed DeclarationData.
	 */
	public static DeclarationData findDeclaration(Long declId) throws Exception {
		String jsonString = getGson().create().toJson(declId);
		String stringResponce = sendRequest("getDecl", jsonString);
		GsonBuilder gsonBuilderResp = getGson();
		gsonBuilderResp.registerTypeAdapter(DeclarationStatus.class, new AbstractEnumDeserializer());
		gsonBuilderResp.registerTypeAdapter(DeclarationPresentType.class, new AbstractEnumDeserializer());
		gsonBuilderResp.registerTypeAdapter(DeclarationVersionReason.class, new AbstractEnumDeserializer());
		gsonBuilderResp.registerTypeAdapter(EntityDirection.class, new AbstractEnumDeserializer());
		return gsonBuilderResp.create().fromJson(stringResponce, DeclarationData.class);
	}
	
	public static DeclarationData findDeclarationByRegNumber(String regNumber) throws Exception {
		StringRequest request = new StringRequest();
		request.setStringValue(regNumber);
		String jsonString = getGson().create().toJson(request);
		String stringResponce = sendRequest("getDeclByNum", jsonString);
		GsonBuilder gsonBuilderResp = getGson();
		gsonBuilderResp.registerTypeAdapter(DeclarationStatus.class, new AbstractEnumDeserializer());
		gsonBuilderResp.registerTypeAdapter(DeclarationPresentType.class, new AbstractEnumDeserializer());
		gsonBuilderResp.registerTypeAdapter(DeclarationVersionReason.class, new AbstractEnumDeserializer());
		gsonBuilderResp.registerTypeAdapter(EntityDirection.class, new AbstractEnumDeserializer());
		return gsonBuilderResp.create().fromJson(stringResponce, DeclarationData.class);
	}

	/**
	 * The reply is read as a list of CommodityData, with no enum adapters registered.
	 */
	public static List<CommodityData> getCommoditiesByDeclId(Long declId) throws Exception {
		String jsonString = getGson().create().toJson(declId);
		String stringResponce = sendRequest("getCommByDeclId", jsonString);
		GsonBuilder gsonBuilderResp = getGson();
		java.lang.reflect.Type listType = new TypeToken<ArrayList<CommodityData>>() {}.getType();
		return gsonBuilderResp.create().fromJson(stringResponce, listType);
	}

	/**
	 * Reads a refusal whose MotivatedRefusalType comes back as a name string and is resolved by
	 * AbstractEnumDeserializer.
	 */
	public static MotivatedRefusalData findMotivatedRefusal(Long declId) throws Exception {
		String jsonString = getGson().create().toJson(declId);
		String stringResponce = sendRequest("getRefusal", jsonString);
		GsonBuilder gsonBuilder = getGson();
		gsonBuilder.registerTypeAdapter(MotivatedRefusalType.class, new AbstractEnumDeserializer());
		return gsonBuilder.create().fromJson(stringResponce, MotivatedRefusalData.class);
	}

	/**
	 * Counterpart of findMotivatedRefusal: the same enum type is sent by name, and the reply is
	 * ignored.
	 */
	public static void processMotivatedRefusal(MotivatedRefusalParameters parameters) throws Exception {
		GsonBuilder gsonBuilder = getGson();
		gsonBuilder.registerTypeAdapter(MotivatedRefusalType.class, new AbstractEnumSerializer());
		String jsonString = gsonBuilder.create().toJson(parameters);
		sendRequest("processRefusal", jsonString);
	}
}

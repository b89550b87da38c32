/*
 * Declares the SOAP contract, named NdsService, for looking up taxpayers by an RNN or by an
 * IIN/BIN: plain search, a registration check against a serial and number, and history. Each
 * lookup comes as an RNN variant and an IIN/BIN variant, and only the IIN/BIN variants also
 * declare FnoCheckException. Result elements sit in the service namespace, while every parameter
 * element uses the separate impl namespace. The wrapper classes in the jaxws package repeat these
 * operation names, element names and namespaces, so a rename here has to be repeated there.
 */
package com.epam.sono.facade.ws.api.integration.eis;

import com.epam.sono.business.entity.integration.taxpayersearch.CheckRegistrationResultArray;
import com.epam.sono.business.entity.integration.taxpayersearch.SearchByRnnResultArray;
import com.epam.sono.business.entity.integration.taxpayersearch.TaxPayerHistoryResultArray;
import com.epam.sono.business.util.exception.TaxPayerInformException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.facade.api.integration.eis.TaxPayerInformFacade;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * Facade for interaction with information systems
 */
@WebService(name = "NdsService",
	targetNamespace = "http://kz.nat.fno.nds.service")
public interface TaxPayerInformFacadeEndpoint
	extends TaxPayerInformFacade {
	/**
	 * The wire names differ from the Java name: clients call searchByRNN and read the result from
	 * searchByRNNReturn. Because lang is a primitive int, it can never be null.
	 */
	@WebMethod(operationName = "searchByRNN")
	@WebResult(name = "searchByRNNReturn",
		targetNamespace = "http://kz.nat.fno.nds.service",
		partName = "searchByRNNReturn")
	SearchByRnnResultArray searchTaxPayerByRnn(
		@WebParam(name = "rnn",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "rnn") String rnn,
		@WebParam(name = "lang",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "lang") int lang)
		throws TaxPayerInformException;

	/**
	 * Searches by IIN/BIN but returns the same SearchByRnnResultArray type as the RNN search, and
	 * it may additionally throw FnoCheckException.
	 */
	@WebMethod(operationName = "searchByIinBin")
	@WebResult(name = "searchByIinBinReturn",
		targetNamespace = "http://kz.nat.fno.nds.service",
		partName = "searchByIinBinReturn")
	SearchByRnnResultArray searchTaxPayerByBin(
		@WebParam(name = "iinBin",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "iinBin") String iinBin,
		@WebParam(name = "lang",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "lang") int lang)
		throws TaxPayerInformException,
		FnoCheckException;

	/**
	 * Takes rnn, serial and number in that order, followed by lang, which is the same order as the
	 * propOrder of the CheckTaxPayerRegistration request wrapper.
	 */
	@WebMethod(operationName = "checkRNNSerNumb")
	@WebResult(name = "checkRNNSerNumbReturn",
		targetNamespace = "http://kz.nat.fno.nds.service",
		partName = "checkRNNSerNumbReturn")
	CheckRegistrationResultArray checkTaxPayerRegistration(
		@WebParam(name = "rnn",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "rnn") String rnn,
		@WebParam(name = "serial",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "serial") String serial,
		@WebParam(name = "number",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "number") String number,
		@WebParam(name = "lang",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "lang") int lang)
		throws TaxPayerInformException;

	/**
	 * The operation name keeps the RNN prefix (checkRNNSerNumbByIinBin), while the result element
	 * is checkIinBinSerNumbReturn. Both spellings are part of the wire contract and are repeated
	 * in the response wrapper.
	 */
	@WebMethod(operationName = "checkRNNSerNumbByIinBin")
	@WebResult(name = "checkIinBinSerNumbReturn",
		targetNamespace = "http://kz.nat.fno.nds.service",
		partName = "checkIinBinSerNumbReturn")
	CheckRegistrationResultArray checkTaxPayerRegistrationByBin(
		@WebParam(name = "iinBin",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "iinBin") String iinBin,
		@WebParam(name = "serial",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "serial") String serial,
		@WebParam(name = "number",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "number") String number,
		@WebParam(name = "lang",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "lang") int lang)
		throws TaxPayerInformException,
		FnoCheckException;

	/**
	 * The result element puts ByRnn after Return (getNDSHistoryReturnByRnn), unlike the other
	 * operations, and GetTaxPayerHistoryResponse uses the same spelling.
	 */
	@WebMethod(operationName = "getNDSHistoryByRnn")
	@WebResult(name = "getNDSHistoryReturnByRnn",
		targetNamespace = "http://kz.nat.fno.nds.service",
		partName = "getNDSHistoryReturnByRnn")
	TaxPayerHistoryResultArray getTaxPayerHistory(
		@WebParam(name = "rnn",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "rnn") String rnn,
		@WebParam(name = "lang",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "lang") int lang)
		throws TaxPayerInformException;

	/**
	 * Returns the same TaxPayerHistoryResultArray as the RNN history lookup and, like the other
	 * IIN/BIN operations, also declares FnoCheckException.
	 */
	@WebMethod(operationName = "getNDSHistoryByIinBin")
	@WebResult(name = "getNDSHistoryByIinBinReturn",
		targetNamespace = "http://kz.nat.fno.nds.service",
		partName = "getNDSHistoryByIinBinReturn")
	TaxPayerHistoryResultArray getTaxPayerHistoryByBin(
		@WebParam(name = "iinBin",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "iinBin") String iinBin,
		@WebParam(name = "lang",
			targetNamespace = "http://impl.service.nds.fno.nat.kz",
			partName = "lang") int lang)
		throws TaxPayerInformException,
		FnoCheckException;
}

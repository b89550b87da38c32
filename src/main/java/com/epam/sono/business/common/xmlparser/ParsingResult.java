/*
 * Base result of a parse run, pairing a form id with the ParserErrorMesages collected for it;
 * FormDomDifferences extends it.
 */
package com.epam.sono.business.common.xmlparser;

public class ParsingResult {
	private Long formId;
	private ParserErrorMesages parserErrorMesages;

	public ParsingResult() {
	}

	/**
	 * The arguments come messages first, then form id.
	 */
	public ParsingResult(ParserErrorMesages parserErrorMesages, Long formId) {
		this.parserErrorMesages = parserErrorMesages;
		this.formId = formId;
	}

	public ParserErrorMesages getParserErrorMesages() {
		return parserErrorMesages;
	}

	public void setParserErrorMesages(ParserErrorMesages parserErrorMesages) {
		this.parserErrorMesages = parserErrorMesages;
	}

	public Long getFormId() {
		return formId;
	}

	public void setFormId(Long formId) {
		this.formId = formId;
	}
}

/*
 * Immutable holder pairing a DOM Document with a String body, both fixed at construction. toString
 * prints the default object identity followed by each value on its own line inside braces.
 */
package com.epam.sono.business.entity.integration.outgoing;

import org.w3c.dom.Document;

public class MarshallingDTD {
	private final Document document;
	private final String body;

	public MarshallingDTD(Document document, String body) {
		this.document = document;
		this.body = body;
	}

	public Document getDocument() {
		return this.document;
	}

	public String getBody() {
		return this.body;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer().append("\n").append(super.toString()).append("{");

		sb.append("\ndocument=").append(this.document);
		sb.append("\nbody=").append(this.body);
		sb.append("\n}");
		return sb.toString();
	}

}

/*
 * A Swing formatter that limits text input with a regex. Each getDocumentFilter call returns a new
 * InputDataFilter built from the pattern given at construction.
 */
package com.epam.sono.desktop2.modules.guides;

import java.util.regex.Pattern;

import javax.swing.text.DefaultFormatter;
import javax.swing.text.DocumentFilter;

public class InputDataFormatter extends DefaultFormatter {

	private static final long serialVersionUID = -112088441878343537L;

	private Pattern pattern;

	public InputDataFormatter(Pattern pattern) {
		this.pattern = pattern;
	}

	@Override
	protected DocumentFilter getDocumentFilter() {
		return new InputDataFilter(pattern);
	}

}

package com.epam.sono.business.common.repository.parser.scripting;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.TokenRewriteStream;

/**
 * Script syntax check for the script editors.
 */
public final class SonoASTUtility {

	private SonoASTUtility() {
	}

	/**
	 * @return the lexer and parser errors of the script, one a line, or null when it is correct
	 */
	public static String checkScriptSyntax(String script) {
		final StringBuilder errors = new StringBuilder();
		ErrorMessageReciever collector = new ErrorMessageReciever() {
			public void addError(String errorHeader, String errorMessage) {
				errors.append(errorHeader).append(' ').append(errorMessage).append('\n');
			}
		};
		SonoASTLexer lexer = new SonoASTLexer(new ANTLRStringStream(script == null ? "" : script));
		lexer.setErrorMessageReceiver(collector);
		SonoASTParser parser = new SonoASTParser(new TokenRewriteStream(lexer));
		parser.setErrorMessageReciever(collector);
		try {
			parser.root();
		} catch (RecognitionException e) {
			collector.addError(parser.getErrorHeader(e), parser.getErrorMessage(e, parser.getTokenNames()));
		}
		return errors.length() == 0 ? null : errors.toString().trim();
	}
}

/*
 * Parses script text into an AST. The lexer, token stream and parser share one error detector, and
 * the parser builds its tree through an ANTLRAdaptor, so the root comes back as an AST. Token
 * types are read once per class from the SonoAST.tokens resource and shared by every call.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.common.repository.parser.scripting.SonoASTLexer;
import com.epam.sono.business.common.repository.parser.scripting.SonoASTParser;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.logging.Logger;

import java.io.InputStream;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.TokenRewriteStream;

public class ASTFactory {

	private static final Logger LOG = Logger.getLogger(ASTFactory.class);

	private static final String TOKEN_STREAM_FILE = "SonoAST.tokens";
	
	private static ANTLRAdaptor.TokenTypes tokenTypes = null;

	static {
		// The resource is found through the parser's class loader, and the stream is closed once
		// TokenTypes has read it.
		ClassLoader loader = SonoASTParser.class.getClassLoader();
		InputStream tokenTypesSteram = loader.getResourceAsStream(TOKEN_STREAM_FILE);
		tokenTypes = new ANTLRAdaptor.TokenTypes(tokenTypesSteram);
		FileUtil.safeClose(tokenTypesSteram, "tokenTypesSteram");
	}

	public ASTFactory() {};
	
	/**
	 * Produce instance of the AST for input script.
	 * @param script input script
	 * @return produced AST or null in case of error in in script syntax
	 */
	public AST getAST(String script) {

		AST result = null;
		ANTLRStringStream ss = new ANTLRStringStream(script);
		SonoASTLexer lex = new SonoASTLexer(ss);		
		// One detector receives both lexer and parser errors, so a lexical error alone also makes
		// getAST return null.
		LexicalScanErrorsDetector detector = new LexicalScanErrorsDetector();
		lex.setErrorMessageReceiver(detector);
		TokenRewriteStream tokens = new TokenRewriteStream(lex);
		SonoASTParser grammar = new SonoASTParser(tokens);		
		grammar.setErrorMessageReciever(detector);
		AST tree = null;		
		ANTLRAdaptor adaptor = new ANTLRAdaptor(tokenTypes, new ConcretePathFactory());
		try {
			// The adaptor is installed before root() runs, so the parser creates its tree nodes
			// through it.
			grammar.setTreeAdaptor(adaptor);
			adaptor.reset();
			SonoASTParser.root_return ret = grammar.root();			
			if (ret != null && !detector.isErrorsDetected()) {
				result = (AST)ret.getTree();				
			}
		} catch (RecognitionException re){
			LOG.debug(re.getMessage(), re);
		}
		return result;
	}
}

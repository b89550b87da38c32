/*
 * Lexes a script once, in the constructor, and answers queries against that fixed token list.
 * getTokenInfo finds the token at a column and getAllTokenInfo copies every token, both returning
 * immutable TokenInfo values of text, column and stream index.
 */
package com.epam.sono.business.common.repository.parser.scripting;

import com.epam.sono.business.common.repository.parser.scripting.commontype.LexicalScanErrorsDetector;

import java.util.Iterator;
import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenRewriteStream;

public class TokenModel { 
	/**
	 * ANTLR Token objects from the rewrite stream; set once by the constructor and only iterated
	 * afterwards.
	 */
	private List tokenList = null;
	
	public TokenModel(String scriptText) {
		ANTLRStringStream ss = new ANTLRStringStream(scriptText);
		SonoASTLexer lex = new SonoASTLexer(ss);
		lex.setErrorMessageReceiver(new LexicalScanErrorsDetector());
		TokenRewriteStream tokens = new TokenRewriteStream(lex);			
		tokenList = tokens.getTokens();
	}
	
	/**
	 * Returns the token before the first later token whose column within its line exceeds
	 * charIndex. With tokens at columns 0, 2 and 4, charIndex 3 gives the token at 2, while
	 * charIndex 4 gives null because no later token exists.
	 */
	public TokenInfo getTokenInfo(int charIndex) {
		TokenInfo result = null;
		Token token = null;
		Token previousToken = null;
		for (Iterator iter = tokenList.iterator(); iter.hasNext();) {
			previousToken = token;
			token = (Token)iter.next();
			if (previousToken != null) {
				if (token.getCharPositionInLine() > charIndex) {
					result = new TokenInfo(
							previousToken.getText(),
							previousToken.getCharPositionInLine(),
							previousToken.getTokenIndex());
					break;
				}
			}
		}		
		return result;
	}
	
	/**
	 * The array matches the list in size and order, so an empty list yields an empty array.
	 */
	public TokenInfo[] getAllTokenInfo() {
		int size = tokenList.size();
		int current = 0;
		TokenInfo[] infos = new TokenInfo[size];
		Token token = null;
		for (Iterator tokenIterator = tokenList.iterator(); tokenIterator.hasNext();) {
			token = (Token)tokenIterator.next();
			infos[current] = new TokenInfo(
					token.getText(),
					token.getCharPositionInLine(),
					token.getTokenIndex());
			current++;
		}
		return infos;
	}	

	public static class TokenInfo {
		private String lexema = null;
		private int startCharIndex = 0;
		private int tokenIndex = 0;

		public TokenInfo(String lexema, int startCharIndex, int tokenIndex) {
			this.lexema = lexema;
			this.startCharIndex = startCharIndex;
			this.tokenIndex = tokenIndex;
		}

		public String getLexema() {
			return lexema;
		}

		public int getStartCharIndex() {
			return startCharIndex;
		}

		public int getTokenIndex() {
			return tokenIndex;
		}
	}	
}

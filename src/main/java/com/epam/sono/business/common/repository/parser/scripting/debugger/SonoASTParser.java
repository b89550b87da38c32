/*
 * Parses statements of a small scripting language (an assignment, a conditional, or a '#' followed
 * by an identifier) from an ANTLR token stream. While it parses, it builds a tree and sends rule
 * entries, decisions, grammar locations and errors to a debug listener. Each grammar rule is a
 * method that tests lookahead, matches tokens by type and calls the rules it is made of, and it
 * adds every matched token, whitespace included, as a child of a nil root held in a small return
 * object. Control enters at root, which goes down through assignment or ifstatement into expr,
 * sumExpr, multExpr and multiplierExpr, with spaces absorbing WS tokens between parts. The shared
 * ruleLevel counter makes the outermost rule open and close the debug session, and each pushFollow
 * before a call is paired with _fsp-- after it so that recovery sees the right follow sets. Each
 * rule catches and recovers from its own recognition errors instead of throwing them to the
 * caller.
 */
package com.epam.sono.business.common.repository.parser.scripting.debugger;

import com.epam.sono.business.util.config.ModulePropertiesFile;
import com.epam.sono.business.util.config.PropertiesUtil;

import java.io.IOException;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.BitSet;
import org.antlr.runtime.DFA;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.ParserRuleReturnScope;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.antlr.runtime.debug.DebugEventListener;
import org.antlr.runtime.debug.DebugEventSocketProxy;
import org.antlr.runtime.debug.DebugParser;
import org.antlr.runtime.debug.DebugTreeAdaptor;
import org.antlr.runtime.tree.CommonTreeAdaptor;
import org.antlr.runtime.tree.TreeAdaptor;

/**
 * Debug parser for the SonoAST grammar.
 */
public class SonoASTParser extends DebugParser {

	/**
	 * Indexed by token type, so tokenNames[14] is "';'", tokenNames[15] is "'='" and
	 * tokenNames[25] is "'else'". The literal tokens 14 to 25 have no named constant below, which
	 * is why the rule methods match them by bare number.
	 */
	public static final String[] tokenNames = new String[] { "<invalid>",
			"<EOR>", "<DOWN>", "<UP>", "RES", "COMPARISON", "STR", "NUM",
			"ID", "PATH", "CONDITIONTOKEN", "WS", "NEWLINE", "BOOLEAN", "';'",
			"'='", "'+'", "'-'", "'*'", "'|'", "'/'", "'('", "')'", "'#'",
			"'then'", "'else'" };

	/**
	 * Named token types that every decision below compares with LA(1), including the range test
	 * NUM..PATH (7 to 9) in multExpr. The values must stay in step with tokenNames and with
	 * whatever produces the token stream.
	 */
	public static final int BOOLEAN = 13;
	public static final int WS = 11;
	/**
	 * Same value as Token.EOF, the type LA(1) yields after the last token. Optional parts and
	 * loops simply stop on it, while the decisions in root, multExpr and multiplierExpr raise
	 * NoViableAltException.
	 */
	public static final int EOF = -1;
	public static final int RES = 4;
	public static final int NUM = 7;
	public static final int COMPARISON = 5;
	public static final int STR = 6;
	public static final int CONDITIONTOKEN = 10;
	public static final int NEWLINE = 12;
	public static final int PATH = 9;
	public static final int ID = 8;

	/**
	 * Rule names in grammar order after a placeholder at index 0. These are the same strings each
	 * rule method passes to dbg.enterRule and dbg.exitRule.
	 */
	public static final String[] ruleNames = new String[] { "invalidRule",
			"root", "assignment", "expr", "sumExpr", "multExpr",
			"multiplierExpr", "diez", "ifstatement", "spaces" };

	/**
	 * Resolved once, when the class is initialised, through PropertiesUtil with this key and the
	 * SONO_AST module properties file. getGrammarFileName returns it instead of a fixed name.
	 */
	private static final String SONO_AST_DEBUG_GRAMMAR_FILENAME = PropertiesUtil
			.getProperty("sono.ast.debugging.parser.grammar.file.name",
					ModulePropertiesFile.SONO_AST);

	/**
	 * Gives the runtime readable names for token types in error messages and debug events.
	 */
	@Override
	public String[] getTokenNames() {
		return tokenNames;
	}

	/**
	 * Returns the configured name, so the grammar name seen by the debugger follows the property
	 * value.
	 */
	@Override
	public String getGrammarFileName() {
		return SONO_AST_DEBUG_GRAMMAR_FILENAME;
	}

	/**
	 * Follow sets, one per token or rule reference, named after the element and rule they belong
	 * to. Bit n set means token type n may come next. Each set is pushed with pushFollow before
	 * its reference so that match and recover can resynchronise after a mismatch, so a change to a
	 * rule's shape needs matching changes here.
	 */
	public static final BitSet FOLLOW_ifstatement_in_root47 = new BitSet(
			new long[] { 0x0000000000004000L });
	public static final BitSet FOLLOW_14_in_root49 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_assignment_in_root58 = new BitSet(
			new long[] { 0x0000000000004000L });
	public static final BitSet FOLLOW_14_in_root60 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_diez_in_root69 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_RES_in_assignment89 = new BitSet(
			new long[] { 0x0000000000008800L });
	public static final BitSet FOLLOW_spaces_in_assignment91 = new BitSet(
			new long[] { 0x0000000000008000L });
	public static final BitSet FOLLOW_15_in_assignment93 = new BitSet(
			new long[] { 0x0000000000200BC0L });
	public static final BitSet FOLLOW_spaces_in_assignment95 = new BitSet(
			new long[] { 0x00000000002003C0L });
	public static final BitSet FOLLOW_expr_in_assignment98 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_sumExpr_in_expr133 = new BitSet(
			new long[] { 0x0000000000008822L });
	public static final BitSet FOLLOW_spaces_in_expr136 = new BitSet(
			new long[] { 0x0000000000008022L });
	/**
	 * Passed to recoverFromMismatchedSet when the COMPARISON-or-'=' set in expr fails to match.
	 */
	public static final BitSet FOLLOW_set_in_expr141 = new BitSet(
			new long[] { 0x0000000000200BC0L });
	public static final BitSet FOLLOW_spaces_in_expr147 = new BitSet(
			new long[] { 0x00000000002003C0L });
	public static final BitSet FOLLOW_sumExpr_in_expr149 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_multExpr_in_sumExpr182 = new BitSet(
			new long[] { 0x0000000000030802L });
	public static final BitSet FOLLOW_spaces_in_sumExpr184 = new BitSet(
			new long[] { 0x0000000000030002L });
	/**
	 * Passed to recoverFromMismatchedSet when the '+' or '-' set in sumExpr fails to match.
	 */
	public static final BitSet FOLLOW_set_in_sumExpr188 = new BitSet(
			new long[] { 0x0000000000200BC0L });
	public static final BitSet FOLLOW_spaces_in_sumExpr194 = new BitSet(
			new long[] { 0x00000000002003C0L });
	public static final BitSet FOLLOW_multExpr_in_sumExpr196 = new BitSet(
			new long[] { 0x0000000000030002L });
	public static final BitSet FOLLOW_multiplierExpr_in_multExpr226 = new BitSet(
			new long[] { 0x00000000001C0802L });
	public static final BitSet FOLLOW_spaces_in_multExpr230 = new BitSet(
			new long[] { 0x00000000001C0000L });
	/**
	 * Passed to recoverFromMismatchedSet when the '*', '|' or '/' set in multExpr fails to match.
	 */
	public static final BitSet FOLLOW_set_in_multExpr232 = new BitSet(
			new long[] { 0x0000000000200B80L });
	public static final BitSet FOLLOW_spaces_in_multExpr244 = new BitSet(
			new long[] { 0x0000000000200380L });
	public static final BitSet FOLLOW_multiplierExpr_in_multExpr246 = new BitSet(
			new long[] { 0x00000000001C0802L });
	public static final BitSet FOLLOW_STR_in_multExpr276 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_21_in_multiplierExpr302 = new BitSet(
			new long[] { 0x0000000000200BC0L });
	public static final BitSet FOLLOW_spaces_in_multiplierExpr304 = new BitSet(
			new long[] { 0x00000000002003C0L });
	public static final BitSet FOLLOW_expr_in_multiplierExpr307 = new BitSet(
			new long[] { 0x0000000000400000L });
	public static final BitSet FOLLOW_22_in_multiplierExpr310 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_NUM_in_multiplierExpr348 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ID_in_multiplierExpr356 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_PATH_in_multiplierExpr364 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_23_in_diez396 = new BitSet(
			new long[] { 0x0000000000000900L });
	public static final BitSet FOLLOW_spaces_in_diez397 = new BitSet(
			new long[] { 0x0000000000000100L });
	public static final BitSet FOLLOW_ID_in_diez399 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_CONDITIONTOKEN_in_ifstatement432 = new BitSet(
			new long[] { 0x0000000000200BC0L });
	public static final BitSet FOLLOW_spaces_in_ifstatement436 = new BitSet(
			new long[] { 0x00000000002003C0L });
	public static final BitSet FOLLOW_expr_in_ifstatement438 = new BitSet(
			new long[] { 0x0000000001000800L });
	public static final BitSet FOLLOW_spaces_in_ifstatement440 = new BitSet(
			new long[] { 0x0000000001000000L });
	public static final BitSet FOLLOW_24_in_ifstatement442 = new BitSet(
			new long[] { 0x0000000000000810L });
	public static final BitSet FOLLOW_spaces_in_ifstatement444 = new BitSet(
			new long[] { 0x0000000000000010L });
	public static final BitSet FOLLOW_assignment_in_ifstatement447 = new BitSet(
			new long[] { 0x0000000002000002L });
	public static final BitSet FOLLOW_25_in_ifstatement451 = new BitSet(
			new long[] { 0x0000000000000810L });
	public static final BitSet FOLLOW_spaces_in_ifstatement454 = new BitSet(
			new long[] { 0x0000000000000010L });
	public static final BitSet FOLLOW_assignment_in_ifstatement456 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_WS_in_spaces485 = new BitSet(
			new long[] { 0x0000000000000802L });

	/**
	 * Depth of rule calls currently active on this parser. Each rule increments it on entry and
	 * decrements it in a finally block, so dbg.commence fires only when the outermost rule starts
	 * and dbg.terminate only when it ends, even if it ends by an exception. Calling root twice in
	 * a row therefore sends two commence/terminate pairs.
	 */
	public int ruleLevel = 0;

	/**
	 * Delegates to the port constructor with 49153, so callers that give no port get the socket
	 * proxy on that port.
	 */
	public SonoASTParser(TokenStream input) {
		this(input, 49153);
	}

	/**
	 * Builds a DebugEventSocketProxy on the given port and installs it both as the parser's debug
	 * listener and on the tree adaptor, so parse events and tree-building events travel through
	 * one proxy. The adaptor field is already set when this body runs, because field initialisers
	 * run after super returns.
	 */
	public SonoASTParser(TokenStream input, int port) {
		super(input, port);
		DebugEventSocketProxy proxy = new DebugEventSocketProxy(this, port,
				adaptor);
		setDebugListener(proxy);
		adaptor.setDebugEventListener(proxy);
		try {
			// Sets up the connection the events travel over, so it must happen before parsing. An
			// IOException is only passed to reportError, and the constructor still returns
			// normally.
			proxy.handshake();
		} catch (IOException ioe) {
			reportError(ioe);
		}
	}

	/**
	 * Takes an already built listener instead of opening a socket. The adaptor is pointed at the
	 * same listener so that tree events reach it too.
	 */
	public SonoASTParser(TokenStream input, DebugEventListener dbg) {
		super(input, dbg);
		adaptor.setDebugEventListener(dbg);
	}

	/**
	 * Passes a predicate's result and its text to the listener and returns the result unchanged,
	 * so wrapping a condition in it changes nothing but what the debugger sees.
	 */
	protected boolean evalPredicate(boolean result, String predicate) {
		dbg.semanticPredicate(result, predicate);
		return result;
	}

	/**
	 * Starts with a null listener, which the constructors then replace through
	 * setDebugEventListener. Every rule method builds its tree through this field, so replacing it
	 * changes the node type of every later tree.
	 */
	protected DebugTreeAdaptor adaptor = new DebugTreeAdaptor(null, new CommonTreeAdaptor());

	/**
	 * Wraps the given adaptor instead of storing it, so tree-building calls still reach the debug
	 * listener. The wrapper takes the dbg value current at the time of the call, so call this
	 * after the listener is set.
	 */
	public void setTreeAdaptor(TreeAdaptor adaptor) {
		this.adaptor = new DebugTreeAdaptor(dbg, adaptor);
	}

	/**
	 * Returns the debugging wrapper, not the adaptor that was passed to setTreeAdaptor.
	 */
	public TreeAdaptor getTreeAdaptor() {
		return adaptor;
	}

	/**
	 * Result of root: start and stop tokens inherited from ParserRuleReturnScope, plus the tree.
	 * The tree stays null when the rule hit a recognition error before it could finish. The other
	 * return classes below have the same layout.
	 */
	public static class root_return extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	// $ANTLR start "root"
	// SonoAST.g:22:1: root
	// : ( ifstatement ';' | assignment ';' | diez );
	public final SonoASTParser.root_return root() throws RecognitionException {
		// Takes the first token before anything is consumed. Together with stop, taken after
		// matching, it bounds the token range given to setTokenBoundaries.
		SonoASTParser.root_return retval = new SonoASTParser.root_return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token char_literal2 = null;
		Token char_literal4 = null;
		SonoASTParser.ifstatement_return ifstatement1 = null;

		SonoASTParser.assignment_return assignment3 = null;

		SonoASTParser.diez_return diez5 = null;

		Object char_literal2_tree = null;
		Object char_literal4_tree = null;

		try {
			dbg.enterRule("root");
			// Only the outermost rule opens the debug session, because nested rules find ruleLevel
			// already above zero.
			if (ruleLevel == 0) {
				dbg.commence();
			}
			ruleLevel++;
			// dbg.location calls report the grammar line and column of the element about to be
			// matched and have no effect on parsing.
			dbg.location(22, 1);

			try {
				int alt1 = 3;
				try {
					dbg.enterDecision(1);

					// One token decides the alternative: RES starts an assignment, CONDITIONTOKEN
					// an if statement and '#' (type 23) a diez. Any other token, end of input
					// included, raises NoViableAltException, which the catch below reports and
					// recovers from.
					switch (input.LA(1)) {
					case RES: {
						alt1 = 2;
					}
						break;
					case CONDITIONTOKEN: {
						alt1 = 1;
					}
						break;
					case 23: {
						alt1 = 3;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"22:1: root : ( ifstatement ';' | assignment ';' | diez );",
								1, 0, input);

						dbg.recognitionException(nvae);
						throw nvae;

					}

				} finally {
					// Placed in finally so that the debugger sees the decision closed even when it
					// throws.
					dbg.exitDecision(1);
				}

				switch (alt1) {
				case 1:
					dbg.enterAlt(1);

					// SonoAST.g:23:8:
					// ifstatement ';'
				{
					// Each alternative starts a fresh nil root; the sub-rule's tree and then the
					// ';' token become its children in input order.
					root_0 = (Object) adaptor.nil();

					dbg.location(23, 8);
					// The follow set is pushed before the call and popped by _fsp-- after it.
					// Without the pop, later recovery would see stale sets.
					pushFollow(FOLLOW_ifstatement_in_root47);
					ifstatement1 = ifstatement();

					_fsp--;

					adaptor.addChild(root_0, ifstatement1.getTree());
					dbg.location(23, 20);
					char_literal2 = input.LT(1);
					// Requires ';' (type 14) after the whole if statement, because the assignments
					// inside it carry no ';' of their own.
					match(input, 14, FOLLOW_14_in_root49);
					char_literal2_tree = (Object) adaptor
							.create(char_literal2);
					adaptor.addChild(root_0, char_literal2_tree);

				}
					break;
				case 2:
					dbg.enterAlt(2);

					// SonoAST.g:24:8:
					// assignment ';'
				{
					root_0 = (Object) adaptor.nil();

					dbg.location(24, 8);
					pushFollow(FOLLOW_assignment_in_root58);
					assignment3 = assignment();

					_fsp--;

					adaptor.addChild(root_0, assignment3.getTree());
					dbg.location(24, 19);
					char_literal4 = input.LT(1);
					// Example: for tokens RES WS '=' WS NUM ';', assignment consumes everything up
					// to NUM and returns with ';' as LA(1), which this call then matches.
					match(input, 14, FOLLOW_14_in_root60);
					char_literal4_tree = (Object) adaptor
							.create(char_literal4);
					adaptor.addChild(root_0, char_literal4_tree);

				}
					break;
				case 3:
					dbg.enterAlt(3);

					// SonoAST.g:25:8:
					// diez
				{
					// A diez needs no closing ';', so root ends right after '#', the optional
					// spaces and the ID.
					root_0 = (Object) adaptor.nil();

					dbg.location(25, 8);
					pushFollow(FOLLOW_diez_in_root69);
					diez5 = diez();

					_fsp--;

					adaptor.addChild(root_0, diez5.getTree());

				}
					break;

				}
				// LT(-1) is the last token consumed, which is the final token of the chosen
				// alternative.
				retval.stop = input.LT(-1);

				// Lets the adaptor tidy the nil root before the token boundaries are attached to
				// the result.
				retval.tree = (Object) adaptor.rulePostProcessing(root_0);
				adaptor.setTokenBoundaries(retval.tree, retval.start,
						retval.stop);

			} catch (RecognitionException re) {
				// Errors inside the rule, including those thrown by its decision or by nested set
				// matches, are reported here, and then recover skips input to a resynchronisation
				// point. The method still returns retval, with stop and tree left unset.
				reportError(re);
				recover(input, re);
			}

			// Runs after both a successful parse and a recovered error, reporting the rule's end
			// position.
			dbg.location(26, 6);

		} finally {
			// In finally so that exitRule and the decrement happen even when an exception escapes,
			// keeping ruleLevel balanced for the next top-level call.
			dbg.exitRule("root");
			ruleLevel--;
			if (ruleLevel == 0) {
				dbg.terminate();
			}
		}

		return retval;
	}

	// $ANTLR end "root"

	public static class assignment_return extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	// $ANTLR start "assignment"
	// SonoAST.g:28:1:
	// assignment : RES spaces '=' spaces expr ;
	public final SonoASTParser.assignment_return assignment()
			throws RecognitionException {
		SonoASTParser.assignment_return retval = new SonoASTParser.assignment_return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token RES6 = null;
		Token char_literal8 = null;
		SonoASTParser.spaces_return spaces7 = null;

		SonoASTParser.spaces_return spaces9 = null;

		SonoASTParser.expr_return expr10 = null;

		Object RES6_tree = null;
		Object char_literal8_tree = null;

		try {
			dbg.enterRule("assignment");
			if (ruleLevel == 0) {
				dbg.commence();
			}
			ruleLevel++;
			dbg.location(28, 1);

			try {
				// Single alternative, so no decision is made. Every element is required, except
				// that each spaces call may match no WS at all.
				dbg.enterAlt(1);

				// SonoAST.g:29:8:
				// RES spaces '=' spaces expr
				{
					root_0 = (Object) adaptor.nil();

					dbg.location(29, 8);
					RES6 = input.LT(1);
					// match consumes the token when its type is RES and otherwise hands the
					// mismatch to ANTLR's token recovery with the pushed follow set. LT(1) is read
					// first so a tree node can be made from the token.
					match(input, RES, FOLLOW_RES_in_assignment89);
					RES6_tree = (Object) adaptor.create(RES6);
					adaptor.addChild(root_0, RES6_tree);
					dbg.location(29, 12);
					pushFollow(FOLLOW_spaces_in_assignment91);
					spaces7 = spaces();

					_fsp--;

					adaptor.addChild(root_0, spaces7.getTree());
					dbg.location(29, 19);
					char_literal8 = input.LT(1);
					// '=' is type 15, the same token expr accepts as a comparison operator. For
					// tokens RES '=' ID '=' ID, this match takes the first '=' and expr parses ID
					// '=' ID as a comparison.
					match(input, 15, FOLLOW_15_in_assignment93);
					char_literal8_tree = (Object) adaptor
							.create(char_literal8);
					adaptor.addChild(root_0, char_literal8_tree);
					dbg.location(29, 23);
					pushFollow(FOLLOW_spaces_in_assignment95);
					spaces9 = spaces();

					_fsp--;

					adaptor.addChild(root_0, spaces9.getTree());
					dbg.location(29, 31);
					pushFollow(FOLLOW_expr_in_assignment98);
					// expr takes the whole right-hand side. Whatever it leaves, normally ';', is
					// checked by the caller.
					expr10 = expr();

					_fsp--;

					adaptor.addChild(root_0, expr10.getTree());

				}

				// Reached only when every element matched; on an error control jumps to the catch
				// and stop stays unset.
				retval.stop = input.LT(-1);

				retval.tree = (Object) adaptor.rulePostProcessing(root_0);
				adaptor.setTokenBoundaries(retval.tree, retval.start,
						retval.stop);

			} catch (RecognitionException re) {
				reportError(re);
				recover(input, re);
			}

			dbg.location(31, 5);

		} finally {
			dbg.exitRule("assignment");
			ruleLevel--;
			if (ruleLevel == 0) {
				dbg.terminate();
			}
		}

		return retval;
	}

	// $ANTLR end "assignment"

	public static class expr_return extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	// $ANTLR start "expr"
	// SonoAST.g:34:1:
	// expr : sumExpr spaces ( ( COMPARISON | '=' ) spaces sumExpr )? ;
	public final SonoASTParser.expr_return expr() throws RecognitionException {
		SonoASTParser.expr_return retval = new SonoASTParser.expr_return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token set13 = null;
		SonoASTParser.sumExpr_return sumExpr11 = null;

		SonoASTParser.spaces_return spaces12 = null;

		SonoASTParser.spaces_return spaces14 = null;

		SonoASTParser.sumExpr_return sumExpr15 = null;

		Object set13_tree = null;

		try {
			dbg.enterRule("expr");
			if (ruleLevel == 0) {
				dbg.commence();
			}
			ruleLevel++;
			dbg.location(34, 1);

			try {
				dbg.enterAlt(1);

				// SonoAST.g:35:9:
				// sumExpr spaces ( ( COMPARISON | '=' ) spaces sumExpr )?
				{
					root_0 = (Object) adaptor.nil();

					dbg.location(35, 9);
					pushFollow(FOLLOW_sumExpr_in_expr133);
					sumExpr11 = sumExpr();

					_fsp--;

					adaptor.addChild(root_0, sumExpr11.getTree());
					dbg.location(35, 18);
					pushFollow(FOLLOW_spaces_in_expr136);
					spaces12 = spaces();

					_fsp--;

					adaptor.addChild(root_0, spaces12.getTree());
					dbg.location(35, 25);
					// SonoAST.g:35:25:
					// ( ( COMPARISON | '=' ) spaces sumExpr )?
					int alt2 = 2;
					try {
						dbg.enterSubRule(2);
						try {
							dbg.enterDecision(2);

							int LA2_0 = input.LA(1);

							// The comparison tail is taken only when the next token is COMPARISON
							// or '='; any other token ends expr after the first sumExpr and its
							// spaces. Example: for ID COMPARISON NUM, sumExpr takes ID, spaces
							// matches nothing, LA(1) is COMPARISON, so the tail consumes it and
							// parses NUM as the second sumExpr.
							if ((LA2_0 == COMPARISON || LA2_0 == 15)) {
								alt2 = 1;
							}
						} finally {
							dbg.exitDecision(2);
						}

						switch (alt2) {
						case 1:
							dbg.enterAlt(1);

							// SonoAST.g:35:28:
							// ( COMPARISON | '=' )
							{
								dbg.location(35, 28);
								set13 = input.LT(1);
								if (input.LA(1) == COMPARISON || input.LA(1) == 15) {
									input.consume();
									adaptor.addChild(root_0,
											(Object) adaptor.create(set13));
									// Clearing errorRecovery after a good match lets reportError
									// report later errors again instead of staying silent.
									errorRecovery = false;
								} else {
									MismatchedSetException mse = new MismatchedSetException(
											null, input);
									dbg.recognitionException(mse);
									recoverFromMismatchedSet(input, mse,
											FOLLOW_set_in_expr141);
									throw mse;
								}

							dbg.location(35, 45);
							pushFollow(FOLLOW_spaces_in_expr147);
							spaces14 = spaces();

							_fsp--;

							// Operator, spaces and the second operand become further children of
							// the same nil root, not children of the operator.
							adaptor.addChild(root_0, spaces14.getTree());
							dbg.location(35, 52);
							pushFollow(FOLLOW_sumExpr_in_expr149);
							sumExpr15 = sumExpr();

							_fsp--;

							adaptor.addChild(root_0, sumExpr15.getTree());

						}
							break;

						}
					} finally {
						// exitSubRule is reported whether or not the optional tail was taken or
						// threw.
						dbg.exitSubRule(2);
					}

				}

				retval.stop = input.LT(-1);

				retval.tree = (Object) adaptor.rulePostProcessing(root_0);
				adaptor.setTokenBoundaries(retval.tree, retval.start,
						retval.stop);

			} catch (RecognitionException re) {
				reportError(re);
				recover(input, re);
			}

			dbg.location(37, 5);

		} finally {
			dbg.exitRule("expr");
			ruleLevel--;
			if (ruleLevel == 0) {
				dbg.terminate();
			}
		}

		return retval;
	}

	// $ANTLR end "expr"

	public static class sumExpr_return extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	// $ANTLR start "sumExpr"
	// SonoAST.g:40:1:
	// sumExpr : multExpr spaces ( ( '+' | '-' ) spaces multExpr )* ;
	public final SonoASTParser.sumExpr_return sumExpr()
			throws RecognitionException {
		SonoASTParser.sumExpr_return retval = new SonoASTParser.sumExpr_return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token set18 = null;
		SonoASTParser.multExpr_return multExpr16 = null;

		SonoASTParser.spaces_return spaces17 = null;

		SonoASTParser.spaces_return spaces19 = null;

		SonoASTParser.multExpr_return multExpr20 = null;

		Object set18_tree = null;

		try {
			dbg.enterRule("sumExpr");
			if (ruleLevel == 0) {
				dbg.commence();
			}
			ruleLevel++;
			dbg.location(40, 1);

			try {
				dbg.enterAlt(1);

				// SonoAST.g:41:5:
				// multExpr spaces ( ( '+' | '-' ) spaces multExpr )*
				{
					root_0 = (Object) adaptor.nil();

					dbg.location(41, 5);
					pushFollow(FOLLOW_multExpr_in_sumExpr182);
					multExpr16 = multExpr();

					_fsp--;

					adaptor.addChild(root_0, multExpr16.getTree());
					dbg.location(41, 14);
					pushFollow(FOLLOW_spaces_in_sumExpr184);
					spaces17 = spaces();

					_fsp--;

					adaptor.addChild(root_0, spaces17.getTree());
					dbg.location(41, 20);
					// SonoAST.g:41:20:
					// ( ( '+' | '-' ) spaces multExpr )*
					try {
						dbg.enterSubRule(3);

						loop3: while (true) {
							int alt3 = 2;
							try {
								dbg.enterDecision(3);

								int LA3_0 = input.LA(1);

								// The loop continues while the next token is '+' or '-' (types 16
								// and 17). Each pass adds the operator, its spaces and another
								// multExpr to the same nil root, so NUM '+' NUM '-' NUM gives a
								// flat row of children rather than nested operator nodes.
								if (((LA3_0 >= 16 && LA3_0 <= 17))) {
									alt3 = 1;
								}

							} finally {
								dbg.exitDecision(3);
							}

							switch (alt3) {
							case 1:
								dbg.enterAlt(1);

								// SonoAST.g:41:23:
								// ( '+' | '-' ) spaces multExpr
							{
								dbg.location(41, 23);
								set18 = input.LT(1);
								if ((input.LA(1) >= 16 && input.LA(1) <= 17)) {
									input.consume();
									adaptor.addChild(root_0,
											(Object) adaptor.create(set18));
									// Clearing errorRecovery after a good match lets reportError
									// report later errors again.
									errorRecovery = false;
								} else {
									MismatchedSetException mse = new MismatchedSetException(
											null, input);
									dbg.recognitionException(mse);
									recoverFromMismatchedSet(input, mse,
											FOLLOW_set_in_sumExpr188);
									throw mse;
								}

								dbg.location(41, 33);
								pushFollow(FOLLOW_spaces_in_sumExpr194);
								spaces19 = spaces();

								_fsp--;

								adaptor.addChild(root_0, spaces19.getTree());
								dbg.location(41, 40);
								pushFollow(FOLLOW_multExpr_in_sumExpr196);
								multExpr20 = multExpr();

								_fsp--;

								adaptor.addChild(root_0, multExpr20.getTree());

							}
								break;

							default:
								// Any other token ends the loop without being consumed and is left
								// for the caller.
								break loop3;
							}
						}
					} finally {
						dbg.exitSubRule(3);
					}

				}

				retval.stop = input.LT(-1);

				retval.tree = (Object) adaptor.rulePostProcessing(root_0);
				adaptor.setTokenBoundaries(retval.tree, retval.start,
						retval.stop);

			} catch (RecognitionException re) {
				reportError(re);
				recover(input, re);
			}

			dbg.location(42, 6);

		} finally {
			dbg.exitRule("sumExpr");
			ruleLevel--;
			if (ruleLevel == 0) {
				dbg.terminate();
			}
		}

		return retval;
	}

	// $ANTLR end "sumExpr"

	public static class multExpr_return extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	// $ANTLR start "multExpr"
	// SonoAST.g:44:1:
	// multExpr : ( multiplierExpr ( spaces ( '*' | '|' | '/' ) spaces
	// multiplierExpr )* |
	// STR );
	public final SonoASTParser.multExpr_return multExpr()
			throws RecognitionException {
		SonoASTParser.multExpr_return retval = new SonoASTParser.multExpr_return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token set23 = null;
		Token STR26 = null;
		SonoASTParser.multiplierExpr_return multiplierExpr21 = null;

		SonoASTParser.spaces_return spaces22 = null;

		SonoASTParser.spaces_return spaces24 = null;

		SonoASTParser.multiplierExpr_return multiplierExpr25 = null;

		Object set23_tree = null;
		Object STR26_tree = null;

		try {
			dbg.enterRule("multExpr");
			if (ruleLevel == 0) {
				dbg.commence();
			}
			ruleLevel++;
			dbg.location(44, 1);

			try {
				int alt5 = 2;
				try {
					dbg.enterDecision(5);

					int LA5_0 = input.LA(1);

					// NUM, ID and PATH are types 7 to 9, so this range plus '(' (21) selects the
					// arithmetic alternative. STR (6) selects a lone string, which this rule never
					// combines with '*', '|' or '/'.
					if (((LA5_0 >= NUM && LA5_0 <= PATH) || LA5_0 == 21)) {
						alt5 = 1;
					} else if ((LA5_0 == STR)) {
						alt5 = 2;
					}

					else {
						NoViableAltException nvae = new NoViableAltException(
								"44:1: multExpr : ( multiplierExpr ( spaces ( '*' | '|' | '/' ) spaces multiplierExpr )* | STR );",
								5, 0, input);

						dbg.recognitionException(nvae);
						throw nvae;

					}
				} finally {
					dbg.exitDecision(5);
				}

				switch (alt5) {
				case 1:
					dbg.enterAlt(1);

					// SonoAST.g:46:2:
					// multiplierExpr ( spaces ( '*' | '|' | '/' ) spaces
					// multiplierExpr )*
				{
					root_0 = (Object) adaptor.nil();

					dbg.location(46, 2);
					pushFollow(FOLLOW_multiplierExpr_in_multExpr226);
					multiplierExpr21 = multiplierExpr();

					_fsp--;

					adaptor.addChild(root_0, multiplierExpr21.getTree());
					dbg.location(46, 17);
					// SonoAST.g:46:17:
					// ( spaces ( '*' | '|' | '/' ) spaces multiplierExpr )*
					try {
						dbg.enterSubRule(4);

						// The loop body begins with spaces, which may match WS or nothing, and WS
						// may also follow a multExpr in sumExpr and expr. A single LA(1) test
						// cannot make this choice, so it is handed to dfa4.
						loop4: while (true) {
							int alt4 = 2;
							try {
								dbg.enterDecision(4);

								try {
									isCyclicDecision = true;
									alt4 = dfa4.predict(input);
								} catch (NoViableAltException nvae) {
									// A failed prediction is reported to the listener and rethrown
									// to the rule's catch, which recovers.
									dbg.recognitionException(nvae);
									throw nvae;
								}
							} finally {
								dbg.exitDecision(4);
							}

							switch (alt4) {
							case 1:
								dbg.enterAlt(1);

								// SonoAST.g:46:19:
								// spaces ( '*' | '|' | '/' ) spaces
								// multiplierExpr
							{
								dbg.location(46, 19);
								pushFollow(FOLLOW_spaces_in_multExpr230);
								spaces22 = spaces();

								_fsp--;

								adaptor.addChild(root_0, spaces22.getTree());
								dbg.location(46, 26);
								set23 = input.LT(1);
								// The operators '*', '|' and '/' are types 18 to 20, which is why
								// a range test suffices.
								if ((input.LA(1) >= 18 && input.LA(1) <= 20)) {
									input.consume();
									adaptor.addChild(root_0,
											(Object) adaptor.create(set23));
									errorRecovery = false;
								} else {
									MismatchedSetException mse = new MismatchedSetException(
											null, input);
									dbg.recognitionException(mse);
									recoverFromMismatchedSet(input, mse,
											FOLLOW_set_in_multExpr232);
									throw mse;
								}

								dbg.location(46, 44);
								pushFollow(FOLLOW_spaces_in_multExpr244);
								spaces24 = spaces();

								_fsp--;

								adaptor.addChild(root_0, spaces24.getTree());
								dbg.location(46, 51);
								pushFollow(FOLLOW_multiplierExpr_in_multExpr246);
								multiplierExpr25 = multiplierExpr();

								_fsp--;

								adaptor.addChild(root_0,
										multiplierExpr25.getTree());

							}
								break;

							default:
								// Leaves the multiplicative loop when dfa4 predicts the exit; the
								// token that follows stays unconsumed.
								break loop4;
							}
						}
					} finally {
						dbg.exitSubRule(4);
					}

				}
					break;
				case 2:
					dbg.enterAlt(2);

					// SonoAST.g:48:7:
					// STR
				{
					root_0 = (Object) adaptor.nil();

					dbg.location(48, 7);
					STR26 = input.LT(1);
					// The string alternative is a single STR token with no operators after it.
					match(input, STR, FOLLOW_STR_in_multExpr276);
					STR26_tree = (Object) adaptor.create(STR26);
					adaptor.addChild(root_0, STR26_tree);

				}
					break;

				}
				retval.stop = input.LT(-1);

				retval.tree = (Object) adaptor.rulePostProcessing(root_0);
				adaptor.setTokenBoundaries(retval.tree, retval.start,
						retval.stop);

			} catch (RecognitionException re) {
				reportError(re);
				recover(input, re);
			}

			dbg.location(49, 5);

		} finally {
			dbg.exitRule("multExpr");
			ruleLevel--;
			if (ruleLevel == 0) {
				dbg.terminate();
			}
		}

		return retval;
	}

	// $ANTLR end "multExpr"

	public static class multiplierExpr_return extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	// $ANTLR start "multiplierExpr"
	// SonoAST.g:51:1:
	// multiplierExpr : ( '(' spaces expr ')' | NUM | ID | PATH );
	public final SonoASTParser.multiplierExpr_return multiplierExpr()
			throws RecognitionException {
		SonoASTParser.multiplierExpr_return retval = new SonoASTParser.multiplierExpr_return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token char_literal27 = null;
		Token char_literal30 = null;
		Token NUM31 = null;
		Token ID32 = null;
		Token PATH33 = null;
		SonoASTParser.spaces_return spaces28 = null;

		SonoASTParser.expr_return expr29 = null;

		Object char_literal27_tree = null;
		Object char_literal30_tree = null;
		Object NUM31_tree = null;
		Object ID32_tree = null;
		Object PATH33_tree = null;

		try {
			dbg.enterRule("multiplierExpr");
			if (ruleLevel == 0) {
				dbg.commence();
			}
			ruleLevel++;
			dbg.location(51, 1);

			try {
				int alt6 = 4;
				try {
					dbg.enterDecision(6);

					// '(' (21) starts a parenthesised expr; NUM, ID and PATH each match exactly
					// one token. Any other token raises NoViableAltException, including STR, which
					// only multExpr accepts.
					switch (input.LA(1)) {
					case 21: {
						alt6 = 1;
					}
						break;
					case NUM: {
						alt6 = 2;
					}
						break;
					case ID: {
						alt6 = 3;
					}
						break;
					case PATH: {
						alt6 = 4;
					}
						break;
					default:
						NoViableAltException nvae = new NoViableAltException(
								"51:1: multiplierExpr : ( '(' spaces expr ')' | NUM | ID | PATH );",
								6, 0, input);

						dbg.recognitionException(nvae);
						throw nvae;

					}

				} finally {
					dbg.exitDecision(6);
				}

				switch (alt6) {
				case 1:
					dbg.enterAlt(1);

					// SonoAST.g:52:7:
					// '(' spaces expr ')'
				{
					root_0 = (Object) adaptor.nil();

					dbg.location(52, 7);
					char_literal27 = input.LT(1);
					match(input, 21, FOLLOW_21_in_multiplierExpr302);
					char_literal27_tree = (Object) adaptor
							.create(char_literal27);
					adaptor.addChild(root_0, char_literal27_tree);
					dbg.location(52, 11);
					pushFollow(FOLLOW_spaces_in_multiplierExpr304);
					spaces28 = spaces();

					_fsp--;

					adaptor.addChild(root_0, spaces28.getTree());
					dbg.location(52, 19);
					pushFollow(FOLLOW_expr_in_multiplierExpr307);
					// The recursion point: ( ( NUM ) ) calls expr twice, and each call's tree is
					// nested inside its caller's. Nesting depth is limited only by the Java call
					// stack.
					expr29 = expr();

					_fsp--;

					adaptor.addChild(root_0, expr29.getTree());
					dbg.location(52, 25);
					char_literal30 = input.LT(1);
					// Type 22 is ')'. If it is missing, match recovers using the follow set pushed
					// for this element.
					match(input, 22, FOLLOW_22_in_multiplierExpr310);
					char_literal30_tree = (Object) adaptor
							.create(char_literal30);
					adaptor.addChild(root_0, char_literal30_tree);

				}
					break;
				case 2:
					dbg.enterAlt(2);

					// SonoAST.g:57:7:
					// NUM
				{
					root_0 = (Object) adaptor.nil();

					dbg.location(57, 7);
					NUM31 = input.LT(1);
					match(input, NUM, FOLLOW_NUM_in_multiplierExpr348);
					NUM31_tree = (Object) adaptor.create(NUM31);
					adaptor.addChild(root_0, NUM31_tree);

				}
					break;
				case 3:
					dbg.enterAlt(3);

					// SonoAST.g:58:7:
					// ID
				{
					root_0 = (Object) adaptor.nil();

					dbg.location(58, 7);
					ID32 = input.LT(1);
					match(input, ID, FOLLOW_ID_in_multiplierExpr356);
					ID32_tree = (Object) adaptor.create(ID32);
					adaptor.addChild(root_0, ID32_tree);

				}
					break;
				case 4:
					dbg.enterAlt(4);

					// SonoAST.g:59:7:
					// PATH
				{
					root_0 = (Object) adaptor.nil();

					dbg.location(59, 7);
					PATH33 = input.LT(1);
					match(input, PATH, FOLLOW_PATH_in_multiplierExpr364);
					PATH33_tree = (Object) adaptor.create(PATH33);
					adaptor.addChild(root_0, PATH33_tree);

				}
					break;

				}
				retval.stop = input.LT(-1);

				retval.tree = (Object) adaptor.rulePostProcessing(root_0);
				adaptor.setTokenBoundaries(retval.tree, retval.start,
						retval.stop);

			} catch (RecognitionException re) {
				reportError(re);
				recover(input, re);
			}

			dbg.location(60, 9);

		} finally {
			dbg.exitRule("multiplierExpr");
			ruleLevel--;
			if (ruleLevel == 0) {
				dbg.terminate();
			}
		}

		return retval;
	}

	// $ANTLR end "multiplierExpr"

	public static class diez_return extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	// $ANTLR start "diez"
	// SonoAST.g:63:1:
	// diez : '#' spaces ID ;
	public final SonoASTParser.diez_return diez() throws RecognitionException {
		SonoASTParser.diez_return retval = new SonoASTParser.diez_return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token char_literal34 = null;
		Token ID36 = null;
		SonoASTParser.spaces_return spaces35 = null;

		Object char_literal34_tree = null;
		Object ID36_tree = null;

		try {
			dbg.enterRule("diez");
			if (ruleLevel == 0) {
				dbg.commence();
			}
			ruleLevel++;
			dbg.location(63, 1);

			try {
				dbg.enterAlt(1);

				// SonoAST.g:64:8:
				// '#' spaces ID
				{
					root_0 = (Object) adaptor.nil();

					dbg.location(64, 8);
					char_literal34 = input.LT(1);
					// '#' is type 23. Spaces may follow it, but the ID after them is required.
					match(input, 23, FOLLOW_23_in_diez396);
					char_literal34_tree = (Object) adaptor
							.create(char_literal34);
					adaptor.addChild(root_0, char_literal34_tree);
					dbg.location(64, 11);
					pushFollow(FOLLOW_spaces_in_diez397);
					spaces35 = spaces();

					_fsp--;

					adaptor.addChild(root_0, spaces35.getTree());
					dbg.location(64, 18);
					ID36 = input.LT(1);
					match(input, ID, FOLLOW_ID_in_diez399);
					ID36_tree = (Object) adaptor.create(ID36);
					adaptor.addChild(root_0, ID36_tree);

				}

				retval.stop = input.LT(-1);

				retval.tree = (Object) adaptor.rulePostProcessing(root_0);
				adaptor.setTokenBoundaries(retval.tree, retval.start,
						retval.stop);

			} catch (RecognitionException re) {
				reportError(re);
				recover(input, re);
			}

			dbg.location(65, 6);

		} finally {
			dbg.exitRule("diez");
			ruleLevel--;
			if (ruleLevel == 0) {
				dbg.terminate();
			}
		}

		return retval;
	}

	// $ANTLR end "diez"

	public static class ifstatement_return extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	// $ANTLR start "ifstatement"
	// SonoAST.g:93:1:
	// ifstatement : CONDITIONTOKEN spaces expr spaces 'then' spaces assignment
	// ( 'else' spaces assignment )? ;
	public final SonoASTParser.ifstatement_return ifstatement()
			throws RecognitionException {
		SonoASTParser.ifstatement_return retval = new SonoASTParser.ifstatement_return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token CONDITIONTOKEN37 = null;
		Token string_literal41 = null;
		Token string_literal44 = null;
		SonoASTParser.spaces_return spaces38 = null;

		SonoASTParser.expr_return expr39 = null;

		SonoASTParser.spaces_return spaces40 = null;

		SonoASTParser.spaces_return spaces42 = null;

		SonoASTParser.assignment_return assignment43 = null;

		SonoASTParser.spaces_return spaces45 = null;

		SonoASTParser.assignment_return assignment46 = null;

		Object CONDITIONTOKEN37_tree = null;
		Object string_literal41_tree = null;
		Object string_literal44_tree = null;

		try {
			dbg.enterRule("ifstatement");
			if (ruleLevel == 0) {
				dbg.commence();
			}
			ruleLevel++;
			dbg.location(93, 1);

			try {
				dbg.enterAlt(1);

				// SonoAST.g:94:8:
				// CONDITIONTOKEN spaces expr spaces 'then' spaces assignment (
				// 'else' spaces assignment )?
				{
					root_0 = (Object) adaptor.nil();

					dbg.location(94, 8);
					CONDITIONTOKEN37 = input.LT(1);
					// Expected layout: CONDITIONTOKEN, a condition expr, 'then' (24), one
					// assignment, and optionally 'else' (25) with a second assignment. Example:
					// CONDITIONTOKEN ID COMPARISON NUM 'then' RES '=' NUM 'else' RES '=' NUM.
					match(input, CONDITIONTOKEN,
							FOLLOW_CONDITIONTOKEN_in_ifstatement432);
					CONDITIONTOKEN37_tree = (Object) adaptor
							.create(CONDITIONTOKEN37);
					adaptor.addChild(root_0, CONDITIONTOKEN37_tree);
					dbg.location(94, 25);
					pushFollow(FOLLOW_spaces_in_ifstatement436);
					spaces38 = spaces();

					_fsp--;

					adaptor.addChild(root_0, spaces38.getTree());
					dbg.location(94, 32);
					pushFollow(FOLLOW_expr_in_ifstatement438);
					expr39 = expr();

					_fsp--;

					adaptor.addChild(root_0, expr39.getTree());
					dbg.location(94, 37);
					pushFollow(FOLLOW_spaces_in_ifstatement440);
					spaces40 = spaces();

					_fsp--;

					adaptor.addChild(root_0, spaces40.getTree());
					dbg.location(94, 44);
					string_literal41 = input.LT(1);
					// The spaces call before this allows WS between the condition and 'then'; the
					// token itself is required.
					match(input, 24, FOLLOW_24_in_ifstatement442);
					string_literal41_tree = (Object) adaptor
							.create(string_literal41);
					adaptor.addChild(root_0, string_literal41_tree);
					dbg.location(94, 51);
					pushFollow(FOLLOW_spaces_in_ifstatement444);
					spaces42 = spaces();

					_fsp--;

					adaptor.addChild(root_0, spaces42.getTree());
					dbg.location(94, 59);
					pushFollow(FOLLOW_assignment_in_ifstatement447);
					assignment43 = assignment();

					_fsp--;

					// Unlike root, no ';' is matched after this assignment.
					adaptor.addChild(root_0, assignment43.getTree());
					dbg.location(94, 71);
					// SonoAST.g:94:71:
					// ( 'else' spaces assignment )?
					int alt7 = 2;
					try {
						dbg.enterSubRule(7);
						try {
							dbg.enterDecision(7);

							int LA7_0 = input.LA(1);

							// 'else' is taken only when it is the very next token after the first
							// assignment. Otherwise the rule ends here and root then expects ';'.
							if ((LA7_0 == 25)) {
								alt7 = 1;
							}
						} finally {
							dbg.exitDecision(7);
						}

						switch (alt7) {
						case 1:
							dbg.enterAlt(1);

							// SonoAST.g:94:72:
							// 'else' spaces assignment
						{
							dbg.location(94, 72);
							string_literal44 = input.LT(1);
							match(input, 25, FOLLOW_25_in_ifstatement451);
							string_literal44_tree = (Object) adaptor
									.create(string_literal44);
							adaptor.addChild(root_0, string_literal44_tree);
							dbg.location(94, 80);
							pushFollow(FOLLOW_spaces_in_ifstatement454);
							spaces45 = spaces();

							_fsp--;

							adaptor.addChild(root_0, spaces45.getTree());
							dbg.location(94, 87);
							pushFollow(FOLLOW_assignment_in_ifstatement456);
							assignment46 = assignment();

							_fsp--;

							adaptor.addChild(root_0, assignment46.getTree());

						}
							break;

						}
					} finally {
						// The sub-rule exit is reported whether the else branch was taken or not.
						dbg.exitSubRule(7);
					}

				}

				retval.stop = input.LT(-1);

				retval.tree = (Object) adaptor.rulePostProcessing(root_0);
				adaptor.setTokenBoundaries(retval.tree, retval.start,
						retval.stop);

			} catch (RecognitionException re) {
				reportError(re);
				recover(input, re);
			}

			dbg.location(96, 5);

		} finally {
			dbg.exitRule("ifstatement");
			ruleLevel--;
			if (ruleLevel == 0) {
				dbg.terminate();
			}
		}

		return retval;
	}

	// $ANTLR end "ifstatement"

	public static class spaces_return extends ParserRuleReturnScope {
		Object tree;

		@Override
		public Object getTree() {
			return tree;
		}
	}

	// $ANTLR start "spaces"
	// SonoAST.g:98:1:
	// spaces : WS * ;
	public final SonoASTParser.spaces_return spaces()
			throws RecognitionException {
		SonoASTParser.spaces_return retval = new SonoASTParser.spaces_return();
		retval.start = input.LT(1);

		Object root_0 = null;

		Token WS47 = null;

		Object WS47_tree = null;

		try {
			dbg.enterRule("spaces");
			if (ruleLevel == 0) {
				dbg.commence();
			}
			ruleLevel++;
			dbg.location(98, 1);

			try {
				dbg.enterAlt(1);

				// SonoAST.g:99:8:
				// WS *
				{
					root_0 = (Object) adaptor.nil();

					dbg.location(99, 8);
					try {
						dbg.enterSubRule(8);

						loop8: while (true) {
							int alt8 = 2;
							try {
								dbg.enterDecision(8);

								int LA8_0 = input.LA(1);

								// Zero or more WS. On any other token the loop stops without
								// consuming it, and match runs only after LA(1) was seen to be WS,
								// so this rule cannot mismatch. With no whitespace it returns a
								// root with no children.
								if ((LA8_0 == WS)) {
									alt8 = 1;
								}

							} finally {
								dbg.exitDecision(8);
							}

							switch (alt8) {
							case 1:
								dbg.enterAlt(1);

								// SonoAST.g:99:8:
								// WS
							{
								dbg.location(99, 8);
								WS47 = input.LT(1);
								match(input, WS, FOLLOW_WS_in_spaces485);
								WS47_tree = (Object) adaptor.create(WS47);
								// Each WS token becomes a tree child, so whitespace stays in the
								// tree of every rule that calls spaces.
								adaptor.addChild(root_0, WS47_tree);

							}
								break;

							default:
								break loop8;
							}
						}
					} finally {
						dbg.exitSubRule(8);
					}

				}

				retval.stop = input.LT(-1);

				retval.tree = (Object) adaptor.rulePostProcessing(root_0);
				adaptor.setTokenBoundaries(retval.tree, retval.start,
						retval.stop);

			} catch (RecognitionException re) {
				reportError(re);
				recover(input, re);
			}

			dbg.location(100, 6);

		} finally {
			dbg.exitRule("spaces");
			ruleLevel--;
			if (ruleLevel == 0) {
				dbg.terminate();
			}
		}

		return retval;
	}

	// $ANTLR end "spaces"

	protected DFA4 dfa4 = new DFA4(this);
	/**
	 * Packed tables for the dfa4 loop decision, in the encoding that DFA.unpackEncodedString and
	 * unpackEncodedStringToUnsignedChars expand. They are expanded once, into the static fields
	 * and block below, and must be changed together because each array is indexed by DFA state.
	 */
	static final String DFA4_eotS = "\4\uffff";
	static final String DFA4_eofS = "\4\uffff";
	static final String DFA4_minS = "\2\5\2\uffff";
	static final String DFA4_maxS = "\2\31\2\uffff";
	static final String DFA4_acceptS = "\2\uffff\1\2\1\1";
	static final String DFA4_specialS = "\4\uffff}>";
	static final String[] DFA4_transitionS = { "\1\2\5\uffff\1\1\2\uffff"
			+ "\4\2\3\3\1\uffff\1\2\1\uffff\2\2",
			"\1\2\5\uffff\1\1\2\uffff" + "\4\2\3\3\1\uffff\1\2\1\uffff\2\2",
			"", "" };

	/**
	 * Shared by every DFA4 instance; nothing here writes to these arrays after they are built.
	 */
	static final short[] DFA4_eot = DFA.unpackEncodedString(DFA4_eotS);
	static final short[] DFA4_eof = DFA.unpackEncodedString(DFA4_eofS);
	static final char[] DFA4_min = DFA.unpackEncodedStringToUnsignedChars(DFA4_minS);
	static final char[] DFA4_max = DFA.unpackEncodedStringToUnsignedChars(DFA4_maxS);
	static final short[] DFA4_accept = DFA.unpackEncodedString(DFA4_acceptS);
	static final short[] DFA4_special = DFA.unpackEncodedString(DFA4_specialS);
	static final short[][] DFA4_transition;

	static {
		// One transition row per DFA state; the row count equals the number of encoded strings in
		// DFA4_transitionS, and the empty strings give empty rows.
		int numStates = DFA4_transitionS.length;
		DFA4_transition = new short[numStates][];
		for (int i = 0; i < numStates; i++) {
			DFA4_transition[i] = DFA.unpackEncodedString(DFA4_transitionS[i]);
		}
	}

	/**
	 * Predictor for the loop decision in multExpr. It is an inner class so that error can reach
	 * the enclosing parser's dbg.
	 */
	class DFA4 extends DFA {

		public DFA4(BaseRecognizer recognizer) {
			this.recognizer = recognizer;
			// Decision number 4 matches the enterDecision(4) call around the prediction in
			// multExpr.
			this.decisionNumber = 4;
			this.eot = DFA4_eot;
			this.eof = DFA4_eof;
			this.min = DFA4_min;
			this.max = DFA4_max;
			this.accept = DFA4_accept;
			this.special = DFA4_special;
			this.transition = DFA4_transition;
		}

		@Override
		public String getDescription() {
			// Text naming the loop this decision belongs to, returned when a prediction needs to
			// describe itself, such as in a failure.
			return "()* loopback of 46:17: ( spaces ( '*' | '|' | '/' ) spaces multiplierExpr )*";
		}

		@Override
		public void error(NoViableAltException nvae) {
			// Forwards a prediction failure to the debug listener so the debugger sees it.
			dbg.recognitionException(nvae);
		}

	}

}

/*
 * Builds the script AST by acting as an ANTLR TreeAdaptor whose tree-building calls drive a stack
 * of parsing states instead of creating a generic tree. Each nil() call from a rule yields a
 * Marker and asks the current state which nested state handles that rule; when the state cannot
 * tell from the marker alone, the marker is queued and the first token added later decides it.
 * addChild() routes raw tokens (create returns the token itself) and finished sub-ASTs to the
 * state that owns the given marker. rulePostProcessing() returns that state's AST and pops back to
 * the parent state. Any mismatch switches to ErrorState, after which every rule returns null until
 * reset() is called before the next parse.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.TreeAdaptor;

/**
 * This class enables ANTLR to build AST using custom factories.
 */
public class ANTLRAdaptor implements TreeAdaptor {

	/**
	 * Token type numbers read from the token file, handed to every state so each can classify
	 * tokens.
	 */
	private TokenTypes types = null;
	/**
	 * Parent states saved by setState; rulePostProcessing pops one to return to the enclosing
	 * rule's state.
	 */
	private Stack<ANTLRTreeAddHelper> states = new Stack<ANTLRTreeAddHelper>();
	/**
	 * Markers from nil() calls the current state could not place yet; they are resolved in order
	 * against the next token added.
	 */
	private List<Marker> markers = new LinkedList<Marker>();
	/**
	 * Passed into each new DefaultState and copied down the chain of states, which use it to build
	 * path expressions.
	 */
	private PathExpressionFactory factory = null;
	/**
	 * The state owning the innermost open rule; its marker must be the one ANTLR passes to
	 * addChild and rulePostProcessing.
	 */
	private ANTLRTreeAddHelper state = null;

	/**
	 * 
	 * @param tokenTypesStream
	 *            stream with token name - type value pairs
	 */
	public ANTLRAdaptor(InputStream tokenTypesStream, PathExpressionFactory pef) {
		// Reads all name-type pairs from the stream at once; the adaptor starts in DefaultState
		// with no marker, so the first nil() opens a RootRuleState.
		this.types = new TokenTypes(tokenTypesStream);
		this.factory = pef;
		this.state = new DefaultState(null, types, this.factory);
	}

	public ANTLRAdaptor(TokenTypes tokenTypes, PathExpressionFactory pef) {
		this.types = tokenTypes;
		this.factory = pef;
		this.state = new DefaultState(null, types, this.factory);
	}

	/**
	 * 
	 * @param tokenTypesFilesPath
	 *            path to the file with token name - type value pairs
	 */
	public ANTLRAdaptor(String tokenTypesFilesPath, PathExpressionFactory pef) {
		// A missing token file surfaces as IllegalArgumentException, so the file exception does
		// not appear in this constructor's signature.
		try {
			types = new TokenTypes(tokenTypesFilesPath);
			factory = pef;
			state = new DefaultState(null, types, factory);
		} catch (FileNotFoundException e) {
			throw new IllegalArgumentException("Token types file not found: " + tokenTypesFilesPath, e);
		}
	}

	/**
	 * This and the other stub TreeAdaptor methods return fixed null, 0 or false and keep no tree;
	 * the AST is assembled by nil, create(Token), addChild and rulePostProcessing.
	 */
	public Object becomeRoot(Object newRoot, Object oldRoot) {
		return null;
	}

	public Object becomeRoot(Token newRoot, Object oldRoot) {
		return null;
	}

	public Object dupNode(Object treeNode) {
		return null;
	}

	public Object dupTree(Object tree) {
		return null;
	}

	public Object getChild(Object t, int i) {
		return null;
	}

	public int getChildCount(Object t) {
		return 0;
	}

	public String getText(Object t) {
		return null;
	}

	public Token getToken(Object t) {
		return null;
	}

	public int getTokenStartIndex(Object t) {
		return 0;
	}

	public int getTokenStopIndex(Object t) {
		return 0;
	}

	public int getType(Object t) {
		return 0;
	}

	public int getUniqueID(Object node) {
		return 0;
	}

	public boolean isNil(Object tree) {
		return false;
	}

	/**
	 * Closes a rule, which succeeds only if root is the current state's marker and no error
	 * occurred. The state's AST goes back to ANTLR, which hands it to addChild for the parent
	 * rule's marker, and the saved parent state is popped. A null AST, as from SpacesState, is
	 * returned as is, and parent states ignore null children.
	 */
	public Object rulePostProcessing(Object root) {
		if (root == state.getMarker() && state.isSuccessfully()) {
			AST result;
			try {
				result = state.returnAST();
			} catch (ASTBuildingException e) {
				// A failed build enters ErrorState without popping; the stack stays as it is until
				// reset().
				this.state = new ErrorState(null, null, null);
				return null;
			}
			state = states.pop();
			return result;
		} else {
			// Reached on a marker mismatch or when already in ErrorState; the rule yields null.
			this.state = new ErrorState(null, null, null);
			return null;
		}
	}

	public void setText(Object t, String text) {

	}

	public void setTokenBoundaries(Object t, Token startToken, Token stopToken) {

	}

	public void setType(Object t, int type) {

	}

	/**
	 * Queued markers are resolved first using this child, cast to Token at that point, so the
	 * token that starts a rule picks that rule's state. Then t must be the current state's marker
	 * or the adaptor enters ErrorState. ErrorState has a null marker, so every later addChild
	 * lands there again.
	 */
	public void addChild(Object t, Object child) {
		if (this.markers.size() > 0) {
			this.switchState((Token) child, this.markers);
		}
		if (this.state.getMarker() != t) {
			this.state = new ErrorState(null, null, null);
		} else {
			this.state.addChild(child);
		}
	}

	/**
	 * Each call makes a fresh Marker used only by identity. If the current state can name the next
	 * rule's state without seeing a token, it is pushed and replaced now; otherwise, as with
	 * RootRuleState, SpacesState, PathExpressionState outside brackets or ErrorState, the marker
	 * waits in markers for the next addChild.
	 */
	public Object nil() {
		Marker marker = new Marker();
		ANTLRTreeAddHelper forwardState = this.state.getNextState(marker);
		if (forwardState != null) {
			this.setState(forwardState);
		} else {
			this.markers.add(marker);
		}
		return marker;
	}

	/**
	 * Returns the token itself, so states receive raw Tokens in addChild and classify them by type
	 * number.
	 */
	public Object create(Token payload) {
		return payload;
	}

	public Object create(int tokenType, Token fromToken) {
		return null;
	}

	public Object create(int tokenType, String text) {
		return null;
	}

	public Object create(int tokenType, Token fromToken, String text) {
		return null;
	}

	/**
	 * method, that will reset helper to be ready to receive next task
	 */
	public void reset() {
		state = new DefaultState(null, types, factory);
		states.clear();
		markers.clear();
	}

	/**
	 * Each queued marker asks the current state for its state given the token, and the answer
	 * becomes current, so the next marker is resolved one level deeper. Example: RootRuleState
	 * with one queued marker and a CONDITIONTOKEN token becomes IfThenElseState. A null answer
	 * drops all remaining markers and enters ErrorState. In ErrorState nothing happens, so markers
	 * pile up until reset().
	 */
	private void switchState(Token token, List<Marker> markers) {
		if (!(this.state instanceof ANTLRAdaptor.ErrorState)) {
			ANTLRTreeAddHelper newState = null;
			Iterator<Marker> markersIterator = markers.iterator();
			while (markersIterator.hasNext()) {
				newState = this.state.getNextState(token, markersIterator.next());
				markersIterator.remove();
				if (newState == null) {
					this.setState(new ErrorState(null, null, null));
					markers.clear();
					return;
				} else {
					this.setState(newState);
				}
			}
		}
	}

	/**
	 * Pushing the old state is what lets rulePostProcessing restore it; switchState also reaches
	 * ErrorState through this path.
	 */
	private void setState(ANTLRTreeAddHelper newState) {
		states.push(this.state);
		this.state = newState;
	}

	/**
	 * Live states keep the factory they were built with; only states created after the next
	 * reset() see this one.
	 */
	public void setPathExpressionFactory(PathExpressionFactory pef) {
		this.factory = pef;
	}

	/**
	 * Parses token name - type value pairs and exposes the type values
	 * through accessors
	 *
	 */
	static class TokenTypes {

		/**
		 * Type numbers filled by fillIntAttributes; they stay 0 if reading the pairs fails.
		 */
		private int comparsion = 0;
		private int div = 0;
		private int eq = 0;
		private int id = 0;
		private int ifToken = 0;
		private int minus = 0;
		private int mult = 0;
		private int num = 0;
		private int path = 0;
		private int plus = 0;
		private int res = 0;
		private int str = 0;
		private int verticalSlash = 0;
		private int leftBracket = 0;
		private int rightBracket = 0;
		private int becar = 0;
		/**
		 * Keys are token names or quoted literals exactly as written in the file; values are their
		 * type numbers.
		 */
		private Map map = null;

		TokenTypes(String fileNamePath) throws FileNotFoundException {
			this(new File(fileNamePath));
		}

		TokenTypes(File tokensFile) throws FileNotFoundException {
			this(new BufferedReader(new FileReader(tokensFile)));
		}

		public TokenTypes(InputStream is) {
			this(new BufferedReader(new InputStreamReader(is)));
		}

		/**
		 * An IOException is printed and swallowed, leaving the map null and every type 0; a
		 * missing key in fillIntAttributes instead throws NullPointerException on unboxing.
		 */
		public TokenTypes(BufferedReader br) {
			try {
				this.map = createMapByBufferedReader(br);
				this.fillIntAttributes(this.map);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * A quoted literal may itself contain '=', so its name runs to the next quote and its
		 * value starts two characters later: for "'='=12" the closing quote is at index 2, giving
		 * "'='" and "12". Other lines split on '=', so "NUM=7" gives NUM and 7. A blank line makes
		 * charAt(0) throw.
		 */
		private String[] splitRow(String row) {
			if (row.charAt(0) == '\'') {
				int lastQuoteIndex = row.indexOf('\'', 1);
				String[] result = new String[2];
				result[0] = row.substring(0, lastQuoteIndex + 1);
				result[1] = row.substring(lastQuoteIndex + 2);
				return result;
			} else {
				return row.split("=");
			}
		}

		/**
		 * Reads every line; a repeated name keeps the last value, and a non-numeric value throws
		 * NumberFormatException.
		 */
		private Map createMapByBufferedReader(BufferedReader br) throws IOException {
			Map map = new HashMap<String, Integer>();
			String currentString = null;
			while ((currentString = br.readLine()) != null) {
				String parts[] = this.splitRow(currentString);
				map.put(parts[0], Integer.valueOf(parts[1]));
			}
			return map;
		}

		private Map createMapByStream(InputStream stream) throws IOException {
			InputStreamReader sr = new InputStreamReader(stream);
			BufferedReader br = new BufferedReader(sr);
			return createMapByBufferedReader(br);
		}

		private Map createMapByFile(File tokensFile) throws IOException {
			FileReader fr = new FileReader(tokensFile);
			BufferedReader br = new BufferedReader(fr);
			return createMapByBufferedReader(br);
		}

		/**
		 * Each lookup is unboxed into an int, so the file must contain every one of these names;
		 * quoted ones are matched with their quotes.
		 */
		private void fillIntAttributes(Map map) {
			this.comparsion = (Integer) map.get("COMPARISON");
			this.div = (Integer) map.get("'/'");
			this.eq = (Integer) map.get("'='");
			this.id = (Integer) map.get("ID");
			this.ifToken = (Integer) map.get("CONDITIONTOKEN");
			this.minus = (Integer) map.get("'-'");
			this.mult = (Integer) map.get("'*'");
			this.num = (Integer) map.get("NUM");
			this.path = (Integer) map.get("PATH");
			this.plus = (Integer) map.get("'+'");
			this.res = (Integer) map.get("RES");
			this.str = (Integer) map.get("STR");
			this.verticalSlash = (Integer) map.get("'|'");
			this.leftBracket = (Integer) map.get("'('");
			this.rightBracket = (Integer) map.get("')'");
			this.becar = (Integer) map.get("'#'");
		}

		public int getIf() {
			return this.ifToken;
		}

		public int getRes() {
			return this.res;
		}

		public int getComparsion() {
			return this.comparsion;
		}

		public int getPath() {
			return this.path;
		}

		public int getStr() {
			return this.str;
		}

		public int getId() {
			return this.id;
		}

		public int getNum() {
			return this.num;
		}

		public int getEq() {
			return this.eq;
		}

		public int getPlus() {
			return this.plus;
		}

		public int getMinus() {
			return this.minus;
		}

		public int getMult() {
			return this.mult;
		}

		public int getDiv() {
			return this.div;
		}

		public int getVerticalSlash() {
			return this.verticalSlash;
		}

		public int getLeftBracket() {
			return this.leftBracket;
		}

		public int getRightBracket() {
			return this.rightBracket;
		}

		public int getBecar() {
			return this.becar;
		}

		/**
		 * True when the token's type number equals the given one.
		 */
		public boolean compareToken(Token token, int type) {
			return ((token).getType() == type);
		}

		/**
		 * Wraps the text in quotes before the lookup, so it is true only for tokens defined as
		 * quoted literals, e.g. text + matches key '+'.
		 */
		public boolean isCorrectToken(Token token) {
			String tmpKey = "'" + token.getText() + "'";
			return (this.map.get(tmpKey) != null);
		}
	}

	/**
	 * Base of the parsing states: each owns one rule's marker, collects the children ANTLR adds
	 * for it, builds the rule's AST in returnAST and names the state for each nested rule.
	 * getNextState(Marker) answers nil(); getNextState(Token, Marker) answers switchState for
	 * markers that had to be queued. A null from either means the nested rule is not allowed here.
	 */
	public abstract static class ANTLRTreeAddHelper {

		/**
		 * No shown state sets this to false; ErrorState overrides isSuccessfully instead.
		 */
		protected boolean successfully = true;
		protected Marker marker = null;
		protected TokenTypes types = null;
		protected PathExpressionFactory factory = null;

		public ANTLRTreeAddHelper(Marker marker, TokenTypes types, PathExpressionFactory factory) {
			this.marker = marker;
			this.types = types;
			this.factory = factory;
		}

		public abstract void addChild(Object child);

		public abstract AST returnAST() throws ASTBuildingException;

		public boolean isSuccessfully() {
			return this.successfully;
		}

		public Marker getMarker() {
			return this.marker;
		}

		public abstract ANTLRTreeAddHelper getNextState(Marker marker);

		public abstract ANTLRTreeAddHelper getNextState(Token token, Marker marker);
	}

	/**
	 * Setters for the inherited condition, action and alternative action, so IfThenElseState can
	 * fill them one at a time as sub-ASTs arrive.
	 */
	public static class IfThenElseANTLR extends IfThenElse {

		public void setExpression(ExpressionAST expression) {
			this.condition = expression;
		}

		public void setFirstStatement(StatementAST statement) {
			this.action = statement;
		}

		public void setSecondStatement(StatementAST statement) {
			this.alternativeAction = statement;
		}
	}

	/**
	 * Setter for the inherited result expression.
	 */
	public static class ResultStatementANTLR extends ResultStatement {
		public void setExpression(ExpressionAST expression) {
			this.result = expression;
		}
	}

	/**
	 * Comparison node whose operator text is fixed at construction and whose sides are set
	 * separately, since the right side arrives after the operator token.
	 */
	public static class ComparisonExpressionANTLR extends ComparisonExpression {

		private static final long serialVersionUID = 6520984907201681404L;

		public ComparisonExpressionANTLR(String operationExpresion) {
			super(operationExpresion);
		}

		public void setLeftPart(ExpressionAST expr) {
			this.leftPart = expr;
		}

		public void setRightPart(ExpressionAST expr) {
			this.rightPart = expr;
		}
	}

	/**
	 * Accepts nested rules in a fixed order counted by stateCounter: spaces, condition expression,
	 * two spaces, first result statement, spaces, second result statement; any further rule is
	 * refused.
	 */
	static class IfThenElseState extends ANTLRTreeAddHelper {

		private IfThenElseANTLR result = new IfThenElseANTLR();
		/**
		 * Number of nested rules opened so far; addChild also uses it to tell the two statements
		 * apart.
		 */
		private int stateCounter = 0;

		public boolean isConditionSetted = false;
		public boolean isActionSetted = false;
		public boolean isAlternativeSetted = false;

		public IfThenElseState(Marker marker, TokenTypes types, PathExpressionFactory factory) {
			super(marker, types, factory);
		}

		public void addSpecialChild(Object child) {
		}

		/**
		 * The first ResultStatementState is opened at counter 4 and returns while the counter is
		 * 5, so below 6 means first branch; the second opens at 6 and returns at 7, so above 6
		 * means second. A statement arriving at exactly 6 is dropped, and a later expression
		 * overwrites the condition.
		 */
		public void addChild(Object child) {
			if (child != null) {
				if (child instanceof ExpressionAST) {
					this.result.setExpression((ExpressionAST) child);
				} else if (child instanceof StatementAST) {
					if (stateCounter < 6) {
						this.result.setFirstStatement((StatementAST) child);
					} else if (stateCounter > 6) {
						this.result.setSecondStatement((StatementAST) child);
					}
				}
			}
		}

		/**
		 * Returned even when some parts were never set.
		 */
		public AST returnAST() {
			return this.result;
		}

		public ANTLRTreeAddHelper getNextState(Marker marker) {
			switch (this.stateCounter++) {
			case 0:
				return new SpacesState(marker, this.types, this.factory);
			case 1:
				return new ExpressionState(marker, this.types, this.factory);
			case 2:
				return new SpacesState(marker, this.types, this.factory);
			case 3:
				return new SpacesState(marker, this.types, this.factory);
			case 4:
				return new ResultStatementState(marker, this.types, this.factory);
			case 5:
				return new SpacesState(marker, this.types, this.factory);
			case 6:
				return new ResultStatementState(marker, this.types, this.factory);
			default:
				return null;
			}
		}

		public ANTLRTreeAddHelper getNextState(Token token, Marker marker) {
			return this.getNextState(marker);
		}
	}

	/**
	 * Two spaces rules, then any number of expression rules; the last expression received becomes
	 * the statement's result.
	 */
	static class ResultStatementState extends ANTLRTreeAddHelper {

		private ExpressionAST exprAST = null;
		private int state = 0;

		private ResultStatementANTLR rootChild = null;

		public ResultStatementState(Marker marker, TokenTypes types, PathExpressionFactory factory) {
			super(marker, types, factory);
		}

		protected void addNewChild(AST child) {
			this.rootChild.setExpression((ExpressionAST) child);
		}

		protected void addSpecialChild(Object child) {

		}

		/**
		 * Any AST child is cast to ExpressionAST and replaces the earlier one; tokens are ignored.
		 */
		public void addChild(Object child) {
			if (child != null) {
				if (child instanceof AST) {
					this.exprAST = (ExpressionAST) child;
				}
			}
		}

		/**
		 * state stops at 2, so every rule after the two spaces gets a fresh ExpressionState.
		 */
		public ANTLRTreeAddHelper getNextState(Marker marker) {
			switch (this.state) {
			case 0:
				this.state++;
				return new SpacesState(marker, this.types, this.factory);
			case 1:
				this.state++;
				return new SpacesState(marker, this.types, this.factory);
			case 2:
				return new ExpressionState(marker, this.types, this.factory);
			default:
				return null;
			}
		}

		public ANTLRTreeAddHelper getNextState(Token token, Marker marker) {
			return this.getNextState(marker);
		}

		/**
		 * A new wrapper is built on each call; with no expression the rule yields null, which
		 * parent states ignore.
		 */
		public AST returnAST() {
			if (this.exprAST != null) {
				ResultStatementANTLR resAST = new ResultStatementANTLR();
				resAST.setExpression(this.exprAST);
				return resAST;
			}
			return null;
		}

	}

	/**
	 * Keeps the last ID token as an identifier expression; every nested rule is treated as spaces.
	 */
	static class BecarState extends ANTLRTreeAddHelper {

		IDExpressionAST identifier = null;

		public BecarState(Marker marker, TokenTypes types, PathExpressionFactory factory) {
			super(marker, types, factory);
		}

		public void addChild(Object child) {
			if (child != null) {
				if (child instanceof Token) {
					Token payload = (Token) child;
					if (this.types.compareToken(payload, this.types.getId())) {
						this.identifier = new IDExpressionAST(payload.getText());
					}
				}
			}
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Marker marker) {
			return new SpacesState(marker, this.types, this.factory);
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Token token, Marker marker) {
			return this.getNextState(marker);
		}

		@Override
		public AST returnAST() {
			return this.identifier;
		}

	}

	/**
	 * Builds a product of factors. Nested rules cycle multiplier, spaces, spaces, multiplier, ...
	 * as state goes 0, 1, 2, 0. A single factor is returned unwrapped; an operator or second
	 * factor wraps it in a MultiplicationExpression.
	 */
	static class MultiplicationExpressionState extends ANTLRTreeAddHelper {
		private ExpressionAST result = null;
		private int state = 0;

		public MultiplicationExpressionState(Marker marker, TokenTypes types, PathExpressionFactory factory) {
			super(marker, types, factory);
		}

		/**
		 * Called for an operator token: makes the result a MultiplicationExpression, wrapping any
		 * single factor, and sets the denominator flag before the next factor is put, false for
		 * '*' and true for '/' or '|'. Example a / b: a is stored alone, '/' wraps it and sets
		 * true, then b is put.
		 */
		private void checkResult(boolean isDenominator) {
			if (!(this.result instanceof MultiplicationExpression)) {
				ExpressionAST previous = this.result;
				this.result = new MultiplicationExpression();
				if (previous != null) {
					((MultiplicationExpression) this.result).putChild(previous);
				}
			}
			((MultiplicationExpression) this.result).setIsDenominator(isDenominator);
		}

		/**
		 * A first factor is kept unwrapped. A result that already is a MultiplicationExpression,
		 * e.g. from brackets, is not wrapped again, so later factors are appended to it.
		 */
		private void checkResult(ExpressionAST newMember) {
			if (this.result != null) {
				if (!(this.result instanceof MultiplicationExpression)) {
					ExpressionAST previous = this.result;
					this.result = new MultiplicationExpression();
					((MultiplicationExpression) this.result).putChild(previous);
				}
				((MultiplicationExpression) this.result).putChild(newMember);
			} else {
				this.result = newMember;
			}
		}

		public void addChild(Object child) {
			if (child != null) {
				if (child instanceof ExpressionAST) {
					checkResult((ExpressionAST) child);
				} else if (child instanceof Token) {
					Token payload = (Token) child;
					if (this.types.compareToken(payload, this.types.getStr())) {
						// A string token replaces whatever was collected so far.
						this.result = new StringValueExpression(payload.getText());
					} else if (this.types.compareToken(payload, this.types.getMult())) {
						checkResult(false);
					} else if ((this.types.compareToken(payload, this.types.getDiv()))
							|| (this.types.compareToken(payload, this.types.getVerticalSlash()))) {
						checkResult(true);
					}
				}
			}
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Marker marker) {
			if (this.state == 0) {
				this.state++;
				return new MultiplierState(marker, this.types, this.factory);
			}
			if (this.state == 2) {
				this.state = 0;
			} else {
				this.state++;
			}
			return new SpacesState(marker, this.types, this.factory);
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Token token, Marker marker) {
			return this.getNextState(marker);
		}

		@Override
		public AST returnAST() {
			return this.result;
		}

	}

	/**
	 * Same scheme as MultiplicationExpressionState one level up: terms come from
	 * MultiplicationExpressionState rules, '+' and '-' set the negative flag before the next term,
	 * and a lone term is returned unwrapped.
	 */
	static class SumExpressionState extends ANTLRTreeAddHelper {

		private ExpressionAST result = null;
		private int stateCounter = 0;

		public SumExpressionState(Marker marker, TokenTypes types, PathExpressionFactory factory) {
			super(marker, types, factory);
		}

		private void checkResult(boolean isNegative) {
			if (!(this.result instanceof SumExpression)) {
				ExpressionAST previous = this.result;
				this.result = new SumExpression();
				if (previous != null) {
					((SumExpression) this.result).putChild(previous);
				}
			}
			((SumExpression) this.result).setIsNegative(isNegative);
		}

		private void checkResult(ExpressionAST newMember) {
			if (this.result != null) {
				if (!(this.result instanceof SumExpression)) {
					ExpressionAST previous = this.result;
					this.result = new SumExpression();
					((SumExpression) this.result).putChild(previous);
				}
				((SumExpression) this.result).putChild(newMember);
			} else {
				this.result = newMember;
			}
		}

		public void addChild(Object child) {
			if (child != null) {
				if (child instanceof ExpressionAST) {
					checkResult((ExpressionAST) child);
				} else if (child instanceof Token) {
					Token payload = (Token) child;
					if (this.types.compareToken(payload, this.types.getPlus())) {
						checkResult(false);
					} else if (this.types.compareToken(payload, this.types.getMinus())) {
						checkResult(true);
					}
				}
			}
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Marker marker) {
			if (this.stateCounter == 0) {
				this.stateCounter++;
				return new MultiplicationExpressionState(marker, this.types, this.factory);
			}
			if (this.stateCounter == 2) {
				this.stateCounter = 0;
			} else {
				this.stateCounter++;
			}
			return new SpacesState(marker, this.types, this.factory);
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Token token, Marker marker) {
			return null;
		}

		@Override
		public AST returnAST() {
			return this.result;
		}

	}

	/**
	 * Absorbs whatever is added and yields no AST. A rule nested inside it leaves its marker
	 * queued, and the next token makes getNextState(Token, Marker) return null, putting the
	 * adaptor into ErrorState.
	 */
	static class SpacesState extends ANTLRTreeAddHelper {

		public SpacesState(Marker marker, TokenTypes types, PathExpressionFactory factory) {
			super(marker, types, factory);
		}

		public void addChild(Object child) {
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Marker marker) {
			return null;
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Token token, Marker marker) {
			return null;
		}

		@Override
		public AST returnAST() {
			return null;
		}

	}

	/**
	 * An optional comparison: sum, spaces, spaces, sum, after which further rules are refused. An
	 * '=' or COMPARISON token wraps the current result as the left side, and the next expression
	 * becomes the right side.
	 */
	static class ExpressionState extends ANTLRTreeAddHelper {

		private ExpressionAST result = null;
		private int stateCounter = 0;
		/**
		 * True between the operator token and the right-hand expression.
		 */
		private boolean rigthPartOfComparison = false;

		public ExpressionState(Marker marker, TokenTypes types, PathExpressionFactory factory) {
			super(marker, types, factory);
		}

		public void addChild(Object child) {
			if (child != null) {
				if (child instanceof ExpressionAST) {
					ExpressionAST recieved = (ExpressionAST) child;
					if (this.rigthPartOfComparison) {
						((ComparisonExpressionANTLR) this.result).setRightPart(recieved);
						this.rigthPartOfComparison = false;
					} else {
						this.result = recieved;
					}
				} else if (child instanceof Token) {
					Token payload = (Token) child;
					if ((this.types.compareToken(payload, this.types.getEq()))
							|| (this.types.compareToken(payload, this.types.getComparsion()))) {
						// Example a = 1: the first sum gives a; '=' creates a comparison with
						// operator "=" and left part a; the second sum gives 1 as the right part
						// and clears the flag.
						ExpressionAST leftPart = this.result;
						this.result = new ComparisonExpressionANTLR(payload.getText());
						((ComparisonExpressionANTLR) this.result).setLeftPart(leftPart);
						this.rigthPartOfComparison = true;
					}
				}
			}
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Marker marker) {
			switch (this.stateCounter++) {
			case 0:
				return new SumExpressionState(marker, this.types, this.factory);
			case 1:
				return new SpacesState(marker, this.types, this.factory);
			case 2:
				return new SpacesState(marker, this.types, this.factory);
			case 3:
				return new SumExpressionState(marker, this.types, this.factory);
			default:
				return null;
			}
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Token token, Marker marker) {
			return this.getNextState(marker);
		}

		@Override
		public AST returnAST() throws ASTBuildingException {
			// An operator with no right side makes rulePostProcessing enter ErrorState.
			if (this.rigthPartOfComparison) {
				throw new ASTBuildingException();
			}
			return this.result;
		}

	}

	/**
	 * One factor: an ID, a number, a bracketed expression or, when no '(' has been seen, a path
	 * expression rule. The '(' token must arrive before the nested rule's nil() for the bracket
	 * branch to be taken.
	 */
	static class MultiplierState extends ANTLRTreeAddHelper {
		private boolean isBracketOpen = false;
		private AST resultAST = null;
		private int bracketStructureState = 0;

		public MultiplierState(Marker marker, TokenTypes types, PathExpressionFactory factory) {
			super(marker, types, factory);
		}

		public void addChild(Object child) {
			if (child != null) {
				if (child instanceof Token) {
					Token childToken = (Token) child;
					if (this.types.compareToken(childToken, this.types.getLeftBracket())) {
						this.isBracketOpen = true;
					} else if (this.types.compareToken(childToken, this.types.getId())) {
						this.resultAST = new IDExpressionAST(childToken.getText());
					} else if (this.types.compareToken(childToken, this.types.getNum())) {
						this.resultAST = new NumValueExpression(childToken.getText());
					}
				} else if (child instanceof AST) {
					this.resultAST = (AST) child;
				}
			}
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Marker marker) {
			// Inside brackets one spaces rule comes first and every later rule is an expression;
			// the last AST child becomes the result.
			if (this.isBracketOpen) {
				if (this.bracketStructureState == 0) {
					this.bracketStructureState++;
					return new SpacesState(marker, this.types, this.factory);
				} else {
					return new ExpressionState(marker, this.types, this.factory);
				}
			} else {
				return new PathExpressionState(marker, this.types, this.factory);
			}
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Token token, Marker marker) {
			return this.getNextState(marker);
		}

		@Override
		public AST returnAST() {
			return this.resultAST;
		}

	}

	/**
	 * A path token optionally followed by bracketed arguments. In bracket mode nested rules
	 * alternate spaces and expression, starting with spaces, and each expression is collected as
	 * an argument in order. Without brackets no nested rule is accepted.
	 */
	static class PathExpressionState extends ANTLRTreeAddHelper {

		private String path = null;
		private List<ExpressionAST> children = new ArrayList<ExpressionAST>();
		private boolean bracketMode = false;
		private boolean spacesMode = true;

		public PathExpressionState(Marker marker, TokenTypes types, PathExpressionFactory factory) {
			super(marker, types, factory);
		}

		public void addChild(Object child) {
			if (child != null) {
				if (child instanceof Token) {
					Token payload = (Token) child;
					if (this.types.compareToken(payload, this.types.getPath())) {
						// Drops the first character of the token text before using it as the path
						// name.
						this.path = payload.getText().substring(1);
					} else if (this.types.compareToken(payload, this.types.getLeftBracket())) {
						this.bracketMode = true;
					}
				}
				if (child instanceof ExpressionAST) {
					this.children.add((ExpressionAST) child);
				}
			}
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Marker marker) {
			if (this.bracketMode) {
				if (this.spacesMode) {
					this.spacesMode = false;
					return new SpacesState(marker, this.types, this.factory);
				} else {
					this.spacesMode = true;
					return new ExpressionState(marker, this.types, this.factory);
				}
			}
			return null;
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Token token, Marker marker) {
			return this.getNextState(marker);
		}

		/**
		 * With brackets the result is a PathExpression from the factory, or a
		 * DefaultPathExpression, given the collected arguments; without brackets the factory
		 * result is used, or a FieldHolderExpression when there is no factory or it returns null.
		 */
		@Override
		public AST returnAST() throws ASTBuildingException {
			if (this.bracketMode) {
				return this.createPathExpression(this.path);
			} else {
				AST result = this.createPathWitoutBracket(this.path);
				if (result == null) {
					result = new FieldHolderExpression(this.path);
				}
				return result;
			}
		}

		private PathExpression createPathExpression(String path) throws ASTBuildingException {
			PathExpression pe = this.findPathExpression(path);
			if (pe != null) {
				try {
					// A ClassCastException while applying the arguments becomes
					// ASTBuildingException, which makes rulePostProcessing enter ErrorState.
					pe.rebuildParamethers(this.children.toArray(new ExpressionAST[0]));
				} catch (ClassCastException cce) {
					throw new ASTBuildingException();
				}
			}
			return pe;
		}

		private PathExpression createPathWitoutBracket(String path) {
			if (this.factory != null)
				return this.factory.createExpression(path);
			else
				return null;
		}

		private PathExpression findPathExpression(String path) {
			if (this.factory != null) {
				PathExpression pe = this.factory.createExpression(path);
				if (pe != null) {
					return pe;
				}
			}
			return new DefaultPathExpression(path);
		}

	}

	/**
	 * Start state with no marker: the first rule opened becomes a RootRuleState, and no token can
	 * choose a state here.
	 */
	static class DefaultState extends ANTLRTreeAddHelper {
		AST parentNode = null;

		public DefaultState(Marker marker, TokenTypes types, PathExpressionFactory factory) {
			super(marker, types, factory);
		}

		public void addNewChild(AST child) {

		}

		public void addSpecialChild(Object child) {

		}

		public void addChild(Object child) {

		}

		public AST returnAST() {
			return null;
		}

		public ANTLRTreeAddHelper getNextState(Marker marker) {
			return new RootRuleState(marker, this.types, this.factory);
		}

		public ANTLRTreeAddHelper getNextState(Token token, Marker marker) {
			return null;
		}
	}

	/**
	 * Top rule: the marker of its nested rule is always queued, and that rule's first token picks
	 * the state: CONDITIONTOKEN gives IfThenElseState, RES gives ResultStatementState, '#' gives
	 * BecarState, anything else ErrorState. The last AST child is the result.
	 */
	static class RootRuleState extends ANTLRTreeAddHelper {

		private AST rootAST = null;

		public RootRuleState(Marker marker, TokenTypes types, PathExpressionFactory factory) {
			super(marker, types, factory);
		}

		public void addChild(Object child) {
			if (child instanceof AST) {
				this.rootAST = (AST) child;
			}
		}

		public AST returnAST() {
			return this.rootAST;
		}

		public ANTLRTreeAddHelper getNextState(Marker marker) {
			return null;
		}

		public ANTLRTreeAddHelper getNextState(Token token, Marker marker) {
			if (this.types.compareToken(token, this.types.getIf())) {
				return new IfThenElseState(marker, this.types, this.factory);
			} else if (this.types.compareToken(token, this.types.getRes())) {
				return new ResultStatementState(marker, this.types, this.factory);
			} else if (this.types.compareToken(token, this.types.getBecar())) {
				return new BecarState(marker, this.types, this.factory);
			}
			return null;
		}
	}

	/**
	 * Failure state with no marker: it ignores children, yields null and refuses nested rules, so
	 * the adaptor stays in it until reset().
	 */
	static class ErrorState extends ANTLRTreeAddHelper {

		public ErrorState(Marker marker, TokenTypes types, PathExpressionFactory factory) {
			super(marker, types, factory);
		}

		@Override
		public boolean isSuccessfully() {
			return false;
		}

		@Override
		public void addChild(Object child) {
		}

		@Override
		public AST returnAST() {
			return null;
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Marker marker) {
			return null;
		}

		@Override
		public ANTLRTreeAddHelper getNextState(Token token, Marker marker) {
			return null;
		}

	}

	/**
	 * Identity-only object returned by nil(); compared with == against a state's marker.
	 */
	public class Marker {
	}

	/**
	 * Thrown by returnAST when a rule's collected parts cannot form an AST; rulePostProcessing
	 * catches it and enters ErrorState.
	 */
	public static class ASTBuildingException extends Exception {

		private static final long serialVersionUID = 5750880998680341964L;

		public ASTBuildingException() {
		}

		public ASTBuildingException(String message) {
			super(message);
		}

	}

}

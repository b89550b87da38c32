grammar SonoAST;

// Form script language. The AST is built by commontype.ANTLRAdaptor, a TreeAdaptor driven by
// the order of the rule calls below, so the rules keep exactly this shape: no tree operators.
// Token types (RES=4 ... BOOLEAN=13, literals 14-25) follow the order of first use here and
// match the debug parser in the debugger package.
options {
	output = AST;
}

@header {
package com.epam.sono.business.common.repository.parser.scripting;
}

@lexer::header {
package com.epam.sono.business.common.repository.parser.scripting;
}

@members {
	private ErrorMessageReciever errorMessageReciever;

	public void setErrorMessageReciever(ErrorMessageReciever reciever) {
		errorMessageReciever = reciever;
	}

	public void displayRecognitionError(String[] tokenNames, RecognitionException e) {
		if (errorMessageReciever == null) {
			super.displayRecognitionError(tokenNames, e);
		} else {
			errorMessageReciever.addError(getErrorHeader(e), getErrorMessage(e, tokenNames));
		}
	}
}

@lexer::members {
	private ErrorMessageReciever errorMessageReceiver;

	public void setErrorMessageReceiver(ErrorMessageReciever receiver) {
		errorMessageReceiver = receiver;
	}

	public void displayRecognitionError(String[] tokenNames, RecognitionException e) {
		if (errorMessageReceiver == null) {
			super.displayRecognitionError(tokenNames, e);
		} else {
			errorMessageReceiver.addError(getErrorHeader(e), getErrorMessage(e, tokenNames));
		}
	}
}

root
	:	ifstatement ';'
	|	assignment ';'
	|	diez
	;

assignment
	:	RES spaces '=' spaces expr
	;

expr
	:	sumExpr spaces ( ( COMPARISON | '=' ) spaces sumExpr )?
	;

sumExpr
	:	multExpr ( spaces ( '+' | '-' ) spaces multExpr )*
	;

multExpr
	:	multiplierExpr ( spaces ( '*' | '|' | '/' ) spaces multiplierExpr )*
	|	STR
	;

multiplierExpr
	:	'(' spaces expr ')'
	|	NUM
	|	ID
	|	path
	;

// A field (@page.field) or a function (@formula.name) with its arguments: "@name( a , b )".
path
	:	PATH ( options { k = 1; } : '(' spaces ( expr spaces )* ')' )?
	;

diez
	:	'#' spaces ID
	;

ifstatement
	:	CONDITIONTOKEN spaces expr spaces 'then' spaces assignment ( 'else' spaces assignment )?
	;

spaces
	:	WS*
	;

RES	:	'res'
	;

CONDITIONTOKEN
	:	'if'
	;

COMPARISON
	:	'<>' | '<=' | '>=' | '<' | '>'
	;

STR	:	'\'' ( ~'\'' )* '\''
	;

NUM	:	( '0'..'9' )+ ( '.' ( '0'..'9' )+ )?
	;

ID	:	( 'a'..'z' | 'A'..'Z' | '_' ) ( 'a'..'z' | 'A'..'Z' | '0'..'9' | '_' )*
	;

PATH	:	'@' ( 'a'..'z' | 'A'..'Z' | '0'..'9' | '_' | '.' )+
	;

// Argument separators count as blanks.
WS	:	( ' ' | '\t' | ',' )+
	;

NEWLINE	:	( '\r' | '\n' )+ { skip(); }
	;

fragment
BOOLEAN	:	'true' | 'false'
	;

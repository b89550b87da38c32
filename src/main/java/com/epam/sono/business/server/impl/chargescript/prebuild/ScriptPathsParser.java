package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.util.exception.business.WrongChargeScriptException;

/**
 * Segregates all the paths is the script depending on its usage: among ET pathes and entity fields.
 */
public interface ScriptPathsParser {

	/**
	 * Parses script trees to extract formula paths and field paths.
	 *  
	 * @param <code>script</code> - script String to parse and represent  
	 */
	void processScript(String script) throws WrongChargeScriptException;

}

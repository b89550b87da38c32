package com.epam.sono.business.common.repository.parser.scripting.commontype;

import java.util.Stack;

/**
 * Callback that receives the result scope of a processed script.
 *
 */

public interface ResultListener {
	
	 /**
	 * @param scope - stack of DataContexts.
	 */
	public void processResult(Stack scope);

}

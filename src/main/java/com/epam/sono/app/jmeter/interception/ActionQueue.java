/*
 * Holds the recorded actions in call order as the single object that InterceptionContext
 * serializes. getActions returns the live list, so callers append to it directly.
 */
package com.epam.sono.app.jmeter.interception;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ActionQueue implements Serializable {
	private static final long serialVersionUID = 987654654312315450L;
	
	private List<Action> actions;
	
	public ActionQueue() {
		super();
		actions = new ArrayList<>();
	}
	
	public List<Action> getActions() {
		return actions;
	}

	@Override
	public String toString() {
		return MessageFormat.format("ActionQueue [actions={0}]", actions);
	}

}

package com.epam.sono.business.server.api.state.actions;

/**
 * State transition context stores binary XML data of the document.
 */
public class DocumentTransitionContext extends TransitionContext {

	/**
	 * Raw document XML, possibly signed. The array is stored and returned as is, not copied.
	 */
	private byte[] fnoBinaryData;

	public byte[] getFnoBinaryData() {
		return fnoBinaryData;
	}

	public void setFnoBinaryData(byte[] fnoBinaryData) {
		this.fnoBinaryData = fnoBinaryData;
	}

}

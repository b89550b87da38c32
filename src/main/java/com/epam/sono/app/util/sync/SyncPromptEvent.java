package com.epam.sono.app.util.sync;

import java.util.List;

/**
 * Text for the sync prompt window: prefix, then the items joined with the divider, then postfix.
 */
public class SyncPromptEvent {
	private String prefix;
	private List<String> items;
	private String itemDiv = ", ";
	private String postfix;

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public List<String> getItems() {
		return items;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}

	public String getItemDiv() {
		return itemDiv;
	}

	public String getPostfix() {
		return postfix;
	}
}

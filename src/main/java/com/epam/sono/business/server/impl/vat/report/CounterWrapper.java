/*
 * Keeps a running integer total that starts at zero and grows by each value passed to addValue.
 */
package com.epam.sono.business.server.impl.vat.report;

import java.io.Serializable;

/**
 * Serializable counter accumulating added values.
 */
public class CounterWrapper implements Serializable {
	int count = 0;
	private static final long serialVersionUID = 960499906872592253L;

	CounterWrapper() {
	}

	void addValue(int value) {
		this.count += value;
	}

	public int getCount() {
		return count;
	}
}

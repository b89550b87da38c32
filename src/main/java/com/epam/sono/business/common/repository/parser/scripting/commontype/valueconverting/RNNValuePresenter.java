/*
 * Zero-pads Number values to twelve digits, so 123 becomes "000000000123"; other objects use the
 * fallback formatter.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting;

public class RNNValuePresenter extends FixedLengthValueFormat {

	private static final int RNNLENGTH=12;

	public RNNValuePresenter(ValueFormat defaultFormatter) {
		super(defaultFormatter);
	}

	protected int getLength () {
		return RNNLENGTH;
	}

}

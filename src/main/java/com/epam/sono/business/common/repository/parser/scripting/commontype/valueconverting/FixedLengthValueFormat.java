/*
 * Formats numbers as their whole-number digits, left-padded with zeros to a width the subclass
 * sets; longer values are not cut.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype.valueconverting;

public abstract class FixedLengthValueFormat extends NumericValuePresenter {

	/**
	 * This initializer runs during construction, before subclass fields are set, so getLength must
	 * return a constant that needs no instance state.
	 */
	private int length=getLength();

	public FixedLengthValueFormat(ValueFormat defaultFormatter) {
		super(defaultFormatter);
	}

	protected abstract int getLength();

	protected String fillString(Number arg) {
		String rnnPresentation = Long.toString(arg.longValue());
		int thisLength = rnnPresentation.length();
		if (thisLength < length) {
			int k=length-thisLength;
			String prefix ="";
			for(int i=0; i<k; i++) {
				prefix +="0";
			}
			rnnPresentation=prefix+rnnPresentation;
		}
		return rnnPresentation;
	}

}

/*
 * Sorts parser messages into fatal, error and warning lists by the numeric code of a
 * ParsingErrorTypesEnum (0, 1 or 2), and returns the list for a given code. The passed flag starts
 * true and changes only through setPassed; adding messages never touches it.
 */
package com.epam.sono.business.common.xmlparser;

import com.epam.sono.business.common.xmlparser.constant.ParsingErrorTypesEnum;

import java.util.ArrayList;
import java.util.List;

public class ParserErrorMesages {
	private boolean passed = true;
	private List<String> fatalMessages = new ArrayList<>();
	private List<String> errorMessages = new ArrayList<>();
	private List<String> warningMessages = new ArrayList<>();
	private static final int WARNINGS_MAX_SIZE = 999;

	public ParserErrorMesages() {
	}

	/**
	 * A null type or a code outside 0 to 2 drops the message without any signal.
	 */
	public void addErrorMessage(ParsingErrorTypesEnum errorTypesEnum, String message){
		if(errorTypesEnum != null){
			switch (errorTypesEnum.getCode()){
				case 0:
					fatalMessages.add(message);
					break;
				case 1:
					errorMessages.add(message);
					break;
				case 2:
					if (warningMessages.size() < WARNINGS_MAX_SIZE) {
						warningMessages.add(message);
					}
					else {
						// With 999 warnings stored, the next one adds this note and the size
						// becomes 1000, so every later warning is dropped.
						if (warningMessages.size() == WARNINGS_MAX_SIZE) {
							warningMessages.add("More warnings found, which couldn't be displayed");
						}
					}
					break;
			}
		}
	}

	public List<String> getErrorMessages(ParsingErrorTypesEnum errorTypesEnum){
		// Stays null for a null type or an unknown code; otherwise the live list is returned.
		List<String> result = null;
		if(errorTypesEnum != null) {
			switch (errorTypesEnum.getCode()) {
				case 0:
					result = fatalMessages;
					break;
				case 1:
					result = errorMessages;
					break;
				case 2:
					result = warningMessages;
					break;
			}
		}
		return result;
	}

	public boolean isPassed() {
		return passed;
	}

	public void setPassed(boolean passed) {
		this.passed = passed;
	}
}

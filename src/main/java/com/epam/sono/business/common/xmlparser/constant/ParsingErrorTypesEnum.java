/*
 * Defines three shared parsing-severity constants, each pairing a name kept by AbstractEnum with
 * an integer code.
 */
package com.epam.sono.business.common.xmlparser.constant;

import com.epam.sono.business.util.AbstractEnum;

public class ParsingErrorTypesEnum extends AbstractEnum {

	private static final long serialVersionUID = 5884105250448129774L;

	protected ParsingErrorTypesEnum(String name, Integer code) {
		super(name);
		this.code = code;
	}

	private Integer code;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	/**
	 * Codes run 0, 1, 2 in declaration order; setCode changes the code on the shared constant for
	 * every holder.
	 */
	public static final ParsingErrorTypesEnum FATAL = new ParsingErrorTypesEnum("FATAL", 0);
	public static final ParsingErrorTypesEnum ERROR = new ParsingErrorTypesEnum("ERROR", 1);
	public static final ParsingErrorTypesEnum WARNING = new ParsingErrorTypesEnum("WARNING", 2);
}

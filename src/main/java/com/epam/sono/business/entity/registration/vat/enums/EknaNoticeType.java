/*
 * Defines a closed set of notice kinds as a class-based enum built on AbstractEnum. The private
 * constructor means the ten static fields below are the only instances, and values() and valueOf
 * hand EknaNoticeType.class to AbstractEnum's class-keyed helpers.
 */
package com.epam.sono.business.entity.registration.vat.enums;

import com.epam.sono.business.util.AbstractEnum;

public final class EknaNoticeType extends AbstractEnum {

	private static final long serialVersionUID = 1L;

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.registration.vat.enums.EknaNoticeEnum"; //$NON-NLS-1$
	
	/**
	 * Private constructor to prevent creation of new enum
	 */
	private EknaNoticeType(String name) {
		// The Russian phrase passed in becomes the name AbstractEnum holds for the constant. No
		// two constants share a phrase.
		super(name);
	}
	
	/**
	 * The constants differ only by their name string, so adding a notice kind means adding a field
	 * here with a new, distinct phrase.
	 */
	public static final EknaNoticeType AUDIT_START = new EknaNoticeType("о начале налоговой проверки");
	public static final EknaNoticeType AUDIT_PROLONG = new EknaNoticeType("о продлении налоговой проверки");
	public static final EknaNoticeType AUDIT_FINISH = new EknaNoticeType("об окончании налоговой проверки");
	public static final EknaNoticeType AUDIT_RESUME = new EknaNoticeType("о возобновлении налоговой проверки");
	public static final EknaNoticeType AUDIT_CANCEL = new EknaNoticeType("об отмене налоговой проверки");
	public static final EknaNoticeType AUDIT_SUSPEND = new EknaNoticeType("о приостановлении налоговой проверки");
	public static final EknaNoticeType AUDIT_STOP = new EknaNoticeType("об остановке налоговой проверки");
	public static final EknaNoticeType PYRAMID_PASSWORD = new EknaNoticeType("о пароле доступа к отчету «Пирамида»");
	public static final EknaNoticeType SUM_CONFIRM = new EknaNoticeType("о подтверждении возмещения НДС");
	public static final EknaNoticeType SUM_RETURN = new EknaNoticeType("о возврате из бюджета по заключению");
	
	
	/**
	 * Returns all possible values of enum for iteration
	 * 
	 * @return values
	 */
	public static EknaNoticeType[] values() {
		return AbstractEnum.values(EknaNoticeType.class);
	}

	/**
	 * Returns correct EknaNoticeType by its name
	 * 
	 * @param name
	 *            of enum
	 * @return enum value
	 */
	public static EknaNoticeType valueOf(String name) {
		// Supplying the class token lets the generic helper return the typed EknaNoticeType result
		// without a cast at this call site.
		return AbstractEnum.valueOf(EknaNoticeType.class, name);
	}

}

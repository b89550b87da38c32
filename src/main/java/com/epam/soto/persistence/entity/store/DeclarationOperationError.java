package com.epam.soto.persistence.entity.store;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Ошибки / Предупреждения для декларации / операции.
 * 
 */
public class DeclarationOperationError extends AbstractEnum {
	/** default */
	private static final long serialVersionUID = -1907886303276757940L;
	/** <span class="b">Предупреждение:</span> сумма НДС, уплаченного на таможне, и ранее зачтенная сумма НДС, уплаченного в отношении ввозимых товаров, указанных в подразделах 1.1-1.3 Раздела 7 Декларации (код 240), превышает исчисленную в
	 * соответствии с нормами Налогового кодекса РФ общую сумму НДС, уплаченного в отношении ввозимых товаров, указанных в подразделах 1.1-1.3 Раздела 7 Декларации. */
	public static final DeclarationOperationError NDS_FREED_GREATER = new DeclarationOperationError("NDS_FREED_GREATER", true);
	/** <span class="b">Предупреждение:</span> сумма акцизов, относимая к вычетам, превышает исчисленную в соответствии с Налоговым кодексом РФ общую сумму акциза от реализации подакцизных товаров (в т. ч. восстановленных к уплате). */
	public static final DeclarationOperationError EXCISE_FREED_GREATER = new DeclarationOperationError("EXCISE_FREED_GREATER", true);
	/** <span class="b">Предупреждение:</span> сумма вычетов, заявленная в данном периоде, превышает сумму налога, исчисленную по операциям, признаваемым объектом налогообложения, а также подлежащую уплате при ввозе на таможенную
	 * территорию Таможенного союза с налоговой базы. Подаваемые по таким операциям декларации применяются для возмещения сумм НДС, уплаченных в бюджет налоговым периодам, в которые состоялись такие операции. */
	public static final DeclarationOperationError NDS_RECKONED_POSTPONED_GREATER = new DeclarationOperationError("NDS_RECKONED_POSTPONED_GREATER", true);
	/** <span class="b">Ошибка:</span> сумма НДС, исчисленная в соответствии с нормами Налогового кодекса РФ, сумма, заявленная к вычету, и сумма налога, подлежащая уплате в бюджет, не равняются между собой. */
	public static final DeclarationOperationError NDS_NOT_EQUAL = new DeclarationOperationError("NDS_NOT_EQUAL", false);
	/** <span class="b">Ошибка:</span> сумма НДС, исчисленная по операциям, освобожденным от налогообложения в соответствии с нормами статей 149 и 150 Налогового кодекса РФ, и сумма подакцизных товаров с начисленным акцизом, освобожденных от
	 * налогообложения на основании пункта 2 статьи 181 Налогового кодекса РФ согласно разделу 6 Декларации, не равна сумме операций, освобожденных от налогообложения в соответствии с нормами статей 149 и 150 Налогового кодекса РФ, согласно
	 * Разделу 5 Декларации. */
	public static final DeclarationOperationError EXCISE_NOT_EQUAL = new DeclarationOperationError("EXCISE_NOT_EQUAL", false);

	/** <b>Это ошибка или предупреждение?</b> поле используется для отображения ошибок или предупреждений в разном виде. */
	private final boolean warning;

	/** Это ошибка или предупреждение? (поле используется для отображения ошибок или предупреждений в разном виде) */
	public boolean isWarning() {
		// This is true for NDS_FREED_GREATER, EXCISE_FREED_GREATER and
		// NDS_RECKONED_POSTPONED_GREATER. It is false for NDS_NOT_EQUAL and EXCISE_NOT_EQUAL.
		return warning;
	}

	/**
	 * Severity is fixed once, when each constant is created, and the flag is final, so it cannot
	 * change later. The protected constructor keeps the set closed to this class and its
	 * subclasses, the same way DeclarationOperation does. A new constant must choose true for a
	 * warning or false for an error here.
	 */
	protected DeclarationOperationError(String name, boolean warning) {
		super(name);
		this.warning = warning;
	}
}

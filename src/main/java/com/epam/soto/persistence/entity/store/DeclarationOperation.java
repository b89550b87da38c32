package com.epam.soto.persistence.entity.store;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Операция над декларацией.
 * 
 */
public class DeclarationOperation extends AbstractEnum {
	/** default */
	private static final long serialVersionUID = -5533183446042333225L;
	/** Создание декларации на основе сведений учетной бумажной формы декларации. */
	public static final DeclarationOperation RECEIVE_ON_PAPER = new DeclarationOperation("RECEIVE_ON_PAPER");
	/** Отметка о непредставлении декларации. */
	public static final DeclarationOperation TREAT_AS_NOT_PRESENTED = new DeclarationOperation("TREAT_AS_NOT_PRESENTED");
	/** Отклонение декларации или запроса на изменение статуса декларации. */
	public static final DeclarationOperation REJECT = new DeclarationOperation("REJECT");
	/** Подтверждение декларации. */
	public static final DeclarationOperation CONFIRM = new DeclarationOperation("CONFIRM");
	/** Редактирование подтвержденной декларации. */
	public static final DeclarationOperation EDIT_CONFIRMED = new DeclarationOperation("EDIT_CONFIRMED");
	/** Редактирование декларации с любым статусом. */
	public static final DeclarationOperation EDIT_ANY = new DeclarationOperation("EDIT_ANY");
	/** Редактирование отклоненной декларации. */
	public static final DeclarationOperation EDIT_REJECTED = new DeclarationOperation("EDIT_REJECTED");
	/** Операция которая требуется для модуля (Пользователи),(Отчеты)*/
	public static final DeclarationOperation VIEW_DECLARATION_ERRORS =new DeclarationOperation("VIEW_DECLARATION_ERRORS");

	/** Операция которая требуется для модуля (Пользователи),(Сведения о принятии бумажной формы декларации) */
	public static final DeclarationOperation ACCEPT_ON_PAPER = new DeclarationOperation("ACCEPT_ON_PAPER");
	public static final DeclarationOperation CITS_REQUEST = new DeclarationOperation("CITS_REQUEST");
	public static final DeclarationOperation CITS_RESPONCE = new DeclarationOperation("CITS_RESPONCE");

	/**
	 * The constructor is protected, so only the constants here and subclasses can create
	 * operations, keeping the set closed like an enum. Each constant passes its own field name as
	 * the name; new constants follow the same pattern.
	 */
	protected DeclarationOperation(String name) {
		super(name);
	}
}

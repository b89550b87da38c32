/*
 * Defines STM processing statuses as AbstractEnum constants, each with a Long statusId, and offers
 * the inherited generic values() and valueOf(String) typed to this class. The constructor is
 * protected and the class is not final, so a subclass can create further statuses through it.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;

/**
 * this class based on AbstractEnum and 
 * declarate all possible stm statuses.
 */
public class StmStatusEnum extends AbstractEnum {
	
	public static final String  ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.StmStatusEnum";

	protected StmStatusEnum(String name, Integer statusId) {
		super(name);
		// The field is declared further down, but an instance field can be assigned in a
		// constructor regardless of textual position, and statusId has no initializer that could
		// reset it.
		this.statusId = statusId.longValue();
	}

	/**
	 * Ids run 1 to 12 in declaration order.
	 */
	public static final StmStatusEnum CREATED = new StmStatusEnum("CREATED", 1);

	public static final StmStatusEnum MSG_CREATED = new StmStatusEnum("MSG_CREATED", 2);

	public static final StmStatusEnum MSG_SENDED = new StmStatusEnum("MSG_SENDED", 3);

	public static final StmStatusEnum PATENT_PRINTED = new StmStatusEnum("PATENT_PRINTED", 4);

	public static final StmStatusEnum PATENT_REFUSED = new StmStatusEnum("PATENT_REFUSED", 5);

	public static final StmStatusEnum INIS_ERROR = new StmStatusEnum("INIS_ERROR", 6);

	public static final StmStatusEnum SONO_ERROR = new StmStatusEnum("SONO_ERROR", 7);

	public static final StmStatusEnum STM_APPLIED = new StmStatusEnum("STM_APPLIED", 8);

	public static final StmStatusEnum STM_DENIED = new StmStatusEnum("STM_DENIED", 9);

	public static final StmStatusEnum STM_STOPPED = new StmStatusEnum("STM_STOPPED", 10);

	public static final StmStatusEnum STM_NOTICE_SNR_ERROR = new StmStatusEnum("STM_NOTICE_SNR_ERRORS", 11);

	public static final StmStatusEnum STM_NOTICE_SNR_CHANGE = new StmStatusEnum("STM_NOTICE_SNR_CHANGE", 12);

	private static final long serialVersionUID = 7299456290293113202L;
	
	private Long statusId;
	
	public Long getStatusId() {
		return statusId;
	}
	
	public static StmStatusEnum [] values() {
		return values(StmStatusEnum.class);
	}

	public static StmStatusEnum valueOf (String name) {
		// Delegates to the inherited valueOf with this class, so the result comes back typed as
		// StmStatusEnum.
		return  valueOf(StmStatusEnum.class, name);
	}
}

/*
 * Maps each declaration status shown in the GUI to a backend DeclarationStatus and a resource key
 * for its localized label. The fixed list feeds the filter widget, and three lookups translate
 * between a selected item, a backend status and a resource key. ALL has a null status, so any
 * lookup that lands on it gives null, which callers read as no status filter. toString resolves
 * the label through GuiBundleHolder on each call.
 */
package com.epam.sono.desktop2.modules.ts2.guicommon;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationStatus;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.util.Arrays;
import java.util.List;

public enum GuiDeclarationStatusEnum {
	ALL(null, TSKeyHolder.ALL), REGISTERED(DeclarationStatus.REGISTERED, TSKeyHolder.DECLARATION_STATUS_REGISTERED), PAPER_RECEIVED(DeclarationStatus.PAPER_RECEIVED, TSKeyHolder.DECLARATION_STATUS_RECIEVED_ON_PAPER), CONFIRM_REJECTED(
			DeclarationStatus.CONFIRM_REJECTED, TSKeyHolder.DECLARATION_STATUS_PROCESSED_REJECTED), NOT_PRESENTED(DeclarationStatus.NOT_PRESENTED, TSKeyHolder.DECLARATION_STATUS_NOT_PRESENTED), CONFIRMED(
			DeclarationStatus.CONFIRMED, TSKeyHolder.DECLARATION_STATUS_PROCESSED_CONFIRMED), RECALLED_BY_DELETE(DeclarationStatus.RECALLED_BY_DELETE, TSKeyHolder.DECLARATION_STATUS_RECALLED_BY_DELETE), RECALLED_BY_REPLACE(
			DeclarationStatus.RECALLED_BY_REPLACE, TSKeyHolder.DECLARATION_STATUS_RECALLED_BY_REPLACE), SENDED(DeclarationStatus.SENDED, TSKeyHolder.DECLARATION_STATUS_SENDED), ACCEPTED(DeclarationStatus.ACCEPTED,
			TSKeyHolder.DECLARATION_STATUS_ACCEPTED), ACCEPTED_WITH_ERROR(DeclarationStatus.ACCEPTED_WITH_ERROR, TSKeyHolder.DECLARATION_STATUS_ACCEPTED_WITH_ERROR), NOT_ACCEPTED(DeclarationStatus.NOT_ACCEPTED,
			TSKeyHolder.DECLARATION_STATUS_NOT_ACCEPTED), EXCLUDED_BY_ERRORS(DeclarationStatus.EXCLUDED_BY_ERRORS, TSKeyHolder.DECLARATION_STATUS_EXCLUDED_BY_ERRORS), CITS_REQUESTED(DeclarationStatus.CITS_REQUESTED,
			TSKeyHolder.DECLARATION_STATUS_CITS_REQUESTED), CITS_RESPONCE_RECIEVED(DeclarationStatus.CITS_RESPONCE_RECIEVED, TSKeyHolder.DECLARATION_STATUS_CITS_RESPONCE_RECIEVED);

	private final DeclarationStatus status;
	private final ResourceKeyHolder keyHolder;

	/**
	 * Display order for the filter and the only list the lookups search; a constant missing here
	 * cannot be found by them.
	 */
	private static final List<GuiDeclarationStatusEnum> declarationStatuses = Arrays.asList(ALL, REGISTERED, PAPER_RECEIVED, CONFIRM_REJECTED, NOT_PRESENTED, CONFIRMED, RECALLED_BY_DELETE, RECALLED_BY_REPLACE,
			SENDED, ACCEPTED, ACCEPTED_WITH_ERROR, NOT_ACCEPTED, EXCLUDED_BY_ERRORS, CITS_REQUESTED, CITS_RESPONCE_RECIEVED);

	GuiDeclarationStatusEnum(DeclarationStatus status, ResourceKeyHolder keyHolder) {
		this.status = status;
		this.keyHolder = keyHolder;
	}

	public ResourceKeyHolder getKeyHolder() {
		return keyHolder;
	}

	public DeclarationStatus getStatus() {
		return status;
	}

	public static List<GuiDeclarationStatusEnum> getList() {
		return declarationStatuses;
	}

	/**
	 * Picked over the ResourceKeyHolder overload whenever the argument's static type is Object;
	 * only an instance of this enum can match, so anything else returns null.
	 */
	public static DeclarationStatus getStatus(Object obj) {
	    if (obj == null) {
	        return null;
        }
		for (GuiDeclarationStatusEnum type : declarationStatuses) {
			if (obj.equals(type)) {
				return type.getStatus();
			}
		}
		return null;
	}

	/**
	 * Gives the localized label for a backend status, e.g. CONFIRMED gives the text for
	 * DECLARATION_STATUS_PROCESSED_CONFIRMED; null input returns null without searching.
	 */
	public static String getTitle(DeclarationStatus declStatus) {
	    if (declStatus == null) {
	        return null;
	    }
		for (GuiDeclarationStatusEnum statusEnum : declarationStatuses) {
			if (declStatus.equals(statusEnum.getStatus())) {
				return statusEnum.toString();
			}
		}
		return null;
	}

	
	 /**
	  * Finds the status whose resource key equals the given one; passing TSKeyHolder.ALL returns
	  * null because ALL has no status, the same result as an unknown key.
	  */
	 public static DeclarationStatus getStatus(ResourceKeyHolder keyHolder) {
	        if (keyHolder == null) {
	            return null;
	        }
	        for (GuiDeclarationStatusEnum statusEnum : declarationStatuses) {
	            if (keyHolder.equals(statusEnum.getKeyHolder())) {
	                return statusEnum.getStatus();
	            }
	        }
	        return null;
	    }
	 
	@Override
	public String toString() {
		return GuiBundleHolder.getMessage(keyHolder);
	}

}

/*
 * Maps declaration version reasons shown in the GUI to backend DeclarationVersionReason values and
 * resource keys for localized labels. Two fixed lists feed filters: a full one for incoming
 * journals and a shorter one for the outgoing journal. Both lookups search the full list, so they
 * handle every constant whichever list the widget showed. ALL has no backend value and so maps to
 * null.
 */
package com.epam.sono.desktop2.modules.ts2.guicommon;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationVersionReason;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.util.Arrays;
import java.util.List;

public enum GuiDeclarationVersionReasonEnum {
	ALL(null, TSKeyHolder.ALL), PRIMARY(DeclarationVersionReason.PRIMARY, TSKeyHolder.VERSION_REASON_PRIMARY), CORRECTION(DeclarationVersionReason.CORRECTION, TSKeyHolder.VERSION_REASON_CORRECTION), REVOCATION(
			DeclarationVersionReason.REVOCATION, TSKeyHolder.VERSION_REASON_REVOCATION), PARTIAL_RETURN(DeclarationVersionReason.PARTIAL_RETURN, TSKeyHolder.VERSION_REASON_PARTIAL_RETURN), PRICE_INCREASING(
			DeclarationVersionReason.PRICE_INCREASING, TSKeyHolder.VERSION_REASON_PRICE_INCREASING), INSTEAD_REVOKED(DeclarationVersionReason.INSTEAD_REVOKED, TSKeyHolder.VERSION_REASON_INSTEAD_REVOKED);

	private final DeclarationVersionReason versionReason;
	private final ResourceKeyHolder keyHolder;

	/**
	 * Order here differs from declaration order: INSTEAD_REVOKED comes before PRICE_INCREASING and
	 * PARTIAL_RETURN, and this is the order the filter shows.
	 */
	private static final List<GuiDeclarationVersionReasonEnum> versionReasons = Arrays.asList(ALL, PRIMARY, CORRECTION, REVOCATION, INSTEAD_REVOKED, PRICE_INCREASING, PARTIAL_RETURN);
	/**
	 * Leaves out CORRECTION and REVOCATION, so the outgoing journal filter offers five choices.
	 */
	private static final List<GuiDeclarationVersionReasonEnum> versionReasonsForOutgoingDeclJournal = Arrays.asList(ALL, PRIMARY, INSTEAD_REVOKED, PRICE_INCREASING, PARTIAL_RETURN);

	GuiDeclarationVersionReasonEnum(DeclarationVersionReason versionReason, ResourceKeyHolder keyHolder) {
		this.versionReason = versionReason;
		this.keyHolder = keyHolder;
	}

	public DeclarationVersionReason getVersionReason() {
		return versionReason;
	}

	public static List<GuiDeclarationVersionReasonEnum> getIncomingDeclJournalsList() {
		return versionReasons;
	}

	public static List<GuiDeclarationVersionReasonEnum> getOutgoingDeclJournalsList() {
		return versionReasonsForOutgoingDeclJournal;
	}

	/**
	 * Only an instance of this enum matches; ALL, null or another object all give null.
	 */
	public static DeclarationVersionReason getVersionReason(Object obj) {
		if (obj == null) {
			return null;
		}
		for (GuiDeclarationVersionReasonEnum reason : versionReasons) {
			if (obj.equals(reason)) {
				return reason.getVersionReason();
			}
		}
		return null;
	}

	/**
	 * Reverse lookup to the localized label, e.g. PARTIAL_RETURN gives the
	 * VERSION_REASON_PARTIAL_RETURN text; an unknown or null reason gives null.
	 */
	public static String getTitle(DeclarationVersionReason versionReason) {
		if (versionReason == null) {
			return null;
		}
		for (GuiDeclarationVersionReasonEnum reason : versionReasons) {
			if (versionReason.equals(reason.getVersionReason())) {
				return reason.toString();
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return GuiBundleHolder.getMessage(keyHolder);
	}
}

/*
 * Picks the highlight for each incoming declaration row and lists the legend entries for the
 * journal. getColor tests conditions in a fixed precedence and returns the first match: an error
 * flag, then REVOKED type, then an ORDINARY declaration with a recall present; otherwise it
 * returns no color.
 */
package com.epam.sono.desktop2.modules.ts.journals.declarations.incoming.color;

import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorInfo;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorManager;
import com.epam.soto.persistence.entity.data.IncomingDeclaration;
import com.epam.soto.persistence.entity.data.IncomingDeclarationType;

import java.util.Arrays;
import java.util.List;

public class IncomingDeclarationsColorManager extends ColorManager<IncomingDeclaration> {

    @Override
    public List<ColorInfo> getColorInfoList() {
        // The legend order here is ERROR then REVOKED, the reverse of the enum's declaration
        // order.
        return Arrays.asList(IncomingDeclarationsColor.ERROR, IncomingDeclarationsColor.REVOKED);
    }

    @Override
    public IncomingDeclarationsColor getColor(IncomingDeclaration decl) {
        // The error check comes first, so a revoked declaration that also has this flag set is
        // shown as ERROR, not REVOKED.
        if (decl.getFlkIdErrorReceived()) {
            return IncomingDeclarationsColor.ERROR;
        }
        if (decl.getType() == IncomingDeclarationType.REVOKED) {
            return IncomingDeclarationsColor.REVOKED;
        }
        // An ORDINARY declaration is marked REVOKED only when a recall is reported. For example,
        // an ORDINARY row with the recall flag true returns REVOKED, while the same row with the
        // flag false or null falls through to null.
        if (decl.getType() == IncomingDeclarationType.ORDINARY) {
        	// The null check is needed because the value is unboxed in the second operand; a null
        	// flag is treated as false.
        	if (decl.getIsIncomingRecallPresent() != null && decl.getIsIncomingRecallPresent()) {
        		return IncomingDeclarationsColor.REVOKED;
        	}
        }
        // Returning null means no highlight category matched this row.
        return null;
    }
}

/*
 * Picks a highlight for each declaration row and lists the highlights on offer. getColorInfoList
 * returns RED, ORANGE and GREEN in the same order in which getColor checks its rules.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.color;

import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationStatus;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorInfo;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorManager;

import java.util.Arrays;
import java.util.List;

public class OutgoingDeclarationsColorManager extends ColorManager<DeclarationData>  {

    @Override
    public List<ColorInfo> getColorInfoList() {
        ColorInfo[] colors = new ColorInfo[] 
                { OutgoingDeclarationsColor.RED, 
                  OutgoingDeclarationsColor.ORANGE,
                  OutgoingDeclarationsColor.GREEN};
        
        // Arrays.asList gives a fixed-size list over an array built fresh on each call.
        return Arrays.asList(colors);
    }

	@Override
	public OutgoingDeclarationsColor getColor(DeclarationData declaration) {
        // Rules are tried in priority order and the first match wins. For example, a REGISTERED
        // declaration with FLK errors that is also past its date is RED, not ORANGE. The expiry
        // rule ignores the status.
        if(declaration.getIntFlkErrorPresent() && declaration.getStatus() == DeclarationStatus.REGISTERED){
	        return OutgoingDeclarationsColor.RED;
	    } else if(declaration.isDateExpired()) {
	        return OutgoingDeclarationsColor.ORANGE;
	    } else if((declaration.getIntFlkWarningPresent() 
	              && (declaration.getStatus() == DeclarationStatus.REGISTERED 
	                  || declaration.getStatus() == DeclarationStatus.PAPER_RECEIVED))) {
	    	return OutgoingDeclarationsColor.GREEN;
	    }
	    // Returned when no rule matches, such as a declaration with warnings whose status is
	    // neither REGISTERED nor PAPER_RECEIVED.
	    return null;
	}

}

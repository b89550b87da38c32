/*
 * Holds the result of a recall chain. It starts out successful, and recording either an error key
 * or a deny reason marks it failed.
 */
package com.epam.sono.business.server.impl.fno.check.params;

import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

public class RecallOutcome implements ChainOutcomeMarker {

	private boolean isSuccess = true;
	
    private ResourceKeyHolder errorKey;
    private RecallDenyReasonEnum recallDenyReason;	
    
    @Override	
	public boolean isChainSuccess() {
        return isSuccess;
    }

	public void setChainSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

    public ResourceKeyHolder getErrorKey() {
		return errorKey;
	}

	public void setErrorKey(ResourceKeyHolder errorKey) {
		this.errorKey = errorKey;
		// Failure is set even when the key passed is null. A later setChainSuccess(true) would
		// undo it, so the order of calls matters.
		setChainSuccess(false);
	}

	public RecallDenyReasonEnum getRecallDenyReason() {
		return recallDenyReason;
	}

	public void setRecallDenyReason(RecallDenyReasonEnum recallDenyReason) {
		this.recallDenyReason = recallDenyReason;
		setChainSuccess(false);
	}	
	
}

/*
 * Period-choosing window for copying a draft. Only periods whose FNO version equals the draft's
 * version enable OK, and proceed does nothing here. The revision controls are hidden, although the
 * listener still loads revisions for a matching version.
 */
package com.epam.sono.desktop.ui.np.fno;

import com.epam.sono.business.entity.fnodom.FNO;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CopyDraftNPPeriodChoosingWindows extends AbstractNPPeriodChoosingWindows {
	
    private Integer fnoVersion;

    public CopyDraftNPPeriodChoosingWindows(Frame frame, String fnoCode, final Integer fnoVersion) {
        super(frame, fnoCode);
        this.fnoVersion = fnoVersion;
        this.revisionCheckBox.setVisible(false);
        this.revisionCombo.setVisible(false);
    }

    @Override
    protected void proceed(FNO fno) {
    }
    
    @Override
    protected ActionListener getTaxPeriodListener() {
    	return new CopyDraftTaxPeriodListener();
    }
    
    private class CopyDraftTaxPeriodListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            Integer version = findVersion(saveTaxPeriod());
            // Integer values are compared with equals, so a null or different version clears the
            // revisions and disables OK.
            if (version == null || !version.equals(fnoVersion)) {
                setRevisions(null);
                okBttn.setEnabled(false);
            } else {
                setRevisions(fnoDOMDelegate.findFnoRevisions(fnoCode, version));
                okBttn.setEnabled(true);
            }
        }
    }
}

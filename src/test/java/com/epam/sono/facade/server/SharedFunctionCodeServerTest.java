/*
 * Collects the access levels of every function the administration facade lists whose code equals
 * the R_VAT_REPAY_PROCESSING_FNO_300 code. It expects exactly levels 0 and 1.
 */
package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.facade.api.AdministrationFacade;

import java.util.Set;
import java.util.TreeSet;

import javax.rmi.PortableRemoteObject;

import org.junit.Test;

/** R.11.06 stands at two access levels (the pyramid view, processing form 300): the role screens offer both functions. */
public class SharedFunctionCodeServerTest {

    @Test
    public void bothLevelsOfASharedCodeAreOffered() throws Exception {
        AdministrationFacade facade = (AdministrationFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(TestServer.start()).lookup("ejb/AdministrationFacade"), AdministrationFacade.class);
        // A TreeSet sorts and drops duplicates, so its toString is "[0, 1]" in any arrival order
        // and with repeated levels. A missing level or a third level changes the string and fails.
        Set<Integer> levels = new TreeSet<>();
        for (Function f : facade.findFunctions().getRows()) {
            if (FunctionCodeEnum.R_VAT_REPAY_PROCESSING_FNO_300.getCode().equals(f.getCode())) {
                levels.add(f.getAccessLevel());
            }
        }
        assertEquals("[0, 1]", levels.toString());
    }
}

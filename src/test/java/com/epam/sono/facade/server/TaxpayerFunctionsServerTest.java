package com.epam.sono.facade.server;

import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.facade.api.AdministrationFacade;

import javax.rmi.PortableRemoteObject;

import org.junit.Test;

/** A taxpayer's certificate calls run as the anonymous system account, which may register the forms they send to an authorising body. */
public class TaxpayerFunctionsServerTest {

    @Test
    public void anonymousAccountRegistersForms() throws Exception {
        AdministrationFacade facade = (AdministrationFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(TestServer.start()).lookup("ejb/AdministrationFacade"), AdministrationFacade.class);
        Long anonymous = facade.findAccountByLogin(Account.ANONYMOUS_SYSTEM_ACCOUNT_LOGIN).getId();
        assertTrue(facade.findAccountFunctionsCodes(anonymous).contains(FunctionCodeEnum.R_FNO_DATA_REGISTER));
    }
}

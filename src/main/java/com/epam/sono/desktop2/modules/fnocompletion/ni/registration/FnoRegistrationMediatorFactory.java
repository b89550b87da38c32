/*
 * Maps form codes to the mediator that sets up their 0.* registration section. The table is filled
 * once in a static block when the class loads and is only read afterwards through getMediator.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.registration;

import java.util.HashMap;
import java.util.Map;

public final class FnoRegistrationMediatorFactory {

    /**
     * Keys are the form code plus an optional redaction suffix, e.g. "431.00" for the older layout
     * and "431.00_2013" for the 2013 one. Eighteen keys map to five mediator instances.
     */
    private static Map<String, FnoRegistrationMediator> mediatorsMap = new HashMap<>();

    static {
        // One ContractFNORegistrationMediator instance serves all fourteen contract codes, so
        // anything it kept in fields would be shared by each of those forms.
        ContractFNORegistrationMediator contractMediator = new ContractFNORegistrationMediator();
        mediatorsMap.put("101.03", contractMediator);
        mediatorsMap.put("101.04", contractMediator);
        mediatorsMap.put("700.00", contractMediator);
        mediatorsMap.put("701.00", contractMediator);
        mediatorsMap.put("701.01", contractMediator);
        mediatorsMap.put("500.00", contractMediator);
        mediatorsMap.put("510.00", contractMediator);
        mediatorsMap.put("520.00", contractMediator);
        mediatorsMap.put("530.00", contractMediator);
        mediatorsMap.put("540.00", contractMediator);
        mediatorsMap.put("580.00", contractMediator);
        mediatorsMap.put("590.00", contractMediator);
        mediatorsMap.put("641.00", contractMediator);
        mediatorsMap.put("651.00", contractMediator);

        FNO421RegistrationMediator fno421RegistrationMediator = new FNO421RegistrationMediator();
        mediatorsMap.put("421.00", fno421RegistrationMediator);

        FNO421RegistrationMediatorFrom2013 fno421RegistrationMediatorFrom2013 = new FNO421RegistrationMediatorFrom2013();
        mediatorsMap.put("421.00_2013", fno421RegistrationMediatorFrom2013);

        FNO431RegistrationMediator fno431RegistrationMediator = new FNO431RegistrationMediator();
        mediatorsMap.put("431.00", fno431RegistrationMediator);

        FNO431RegistrationMediatorFrom2013 fno431RegistrationMediatorFrom2013 = new FNO431RegistrationMediatorFrom2013();
        mediatorsMap.put("431.00_2013", fno431RegistrationMediatorFrom2013);

    }

    /**
     * Default constructor
     */
    private FnoRegistrationMediatorFactory() {
    }


    /**
     * Returns fno specific mediator
     * @param fnoCode fno code
     * @return fno specific mediator
     */
    public static FnoRegistrationMediator getMediator(String fnoCode) {

        // Lookup is exact, so "431.00" and "431.00_2013" resolve to different classes. A code not
        // registered above yields null, which callers have to handle.
        return mediatorsMap.get(fnoCode);
    }
}

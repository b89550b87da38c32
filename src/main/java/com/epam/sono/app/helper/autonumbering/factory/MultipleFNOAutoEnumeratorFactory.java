package com.epam.sono.app.helper.autonumbering.factory;

import com.epam.sono.app.helper.autonumbering.FNOAutoEnumerator;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumeratorHelper;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumeratorProxy;
import com.epam.sono.app.helper.autonumbering.FNODisabledAutoEnumerator;
import com.epam.sono.app.helper.autonumbering.MultipleFNOEnableAutoEnumerator;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;

import java.util.List;

/**
 * This class is responsible for creation of the
 *          {@link com.epam.sono.app.helper.autonumbering.FNOAutoEnumeratorProxy}
 *          instances which are associated with the forms of a
 *          {@link FnoModel}.
 * 
 */
public class MultipleFNOAutoEnumeratorFactory {

	/**
	 * Returns instance of auto-enumerator for FNO
	 * 
	 * @param declarationTypeList
	 *            - list of {@link DeclarationTypeEnum}
	 * @param fnoModel
	 * @param form
	 * @return instance of auto-enumerator for FNO
	 */
	public static FNOAutoEnumerator getInstance(
			List<DeclarationTypeEnum> declarationTypeList, FnoModel fnoModel,
			Form form) {
		// Nothing is cached here. Every call builds a new proxy and registers it in the model
		// under the form name and multiplied number.
		FNOAutoEnumeratorProxy result = null;
		FNOAutoEnumerator enabledEnumerator;
		FNOAutoEnumerator disabledEnumerator = FNODisabledAutoEnumerator
				.getInstance();
		// check if form with multipliedNumber supports autoEnumerations
		if (FnoDataHelper.isFormSupportAutoEnumeration(form.getCode(),
				fnoModel.getFnoData().getVersion())) {
			// create new one
			enabledEnumerator = new MultipleFNOEnableAutoEnumerator(fnoModel,
					form);
		} else {
			// The form has no auto-enumeration support, so both slots hold the disabled enumerator
			// and the proxy stays inert whatever state is chosen below.
			enabledEnumerator = disabledEnumerator;
		}
		// create new one
		result = new FNOAutoEnumeratorProxy(enabledEnumerator,
				disabledEnumerator);
		boolean shouldBeEnabled = FNOAutoEnumeratorHelper
				.shouldBeEnabled(declarationTypeList);
		// The state is set before the proxy is handed to the model.
		result.internalChangeEnumerator(shouldBeEnabled);
		fnoModel.addFNOAutoEnumerator(form.getFormName(),
				form.getMultipliedNumber(), result);
		return result;
	}
}

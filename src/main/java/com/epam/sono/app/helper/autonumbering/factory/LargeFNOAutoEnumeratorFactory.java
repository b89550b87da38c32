package com.epam.sono.app.helper.autonumbering.factory;

import com.epam.sono.app.helper.autonumbering.FNOAutoEnumerator;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumeratorHelper;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumeratorProxy;
import com.epam.sono.app.helper.autonumbering.FNODisabledAutoEnumerator;
import com.epam.sono.app.helper.autonumbering.LargeFNOEnabledAutoEnumerator;
import com.epam.sono.app.largeforms.LargeLocalDB;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;

import java.lang.ref.SoftReference;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for creation and holding of the
 *          {@link com.epam.sono.app.helper.autonumbering.FNOAutoEnumeratorProxy}
 *          instances which are associated with the Large FNO objects (instances
 *          of {@link LargeLocalDB}s).
 * 
 */
public class LargeFNOAutoEnumeratorFactory {

	/**
	 * Cache for enumerators. Keeps instances of
	 * {@link FNOAutoEnumeratorProxy}
	 */
	private static Map<LargeLocalDB, SoftReference<FNOAutoEnumeratorProxy>> enumeratorsMap = new IdentityHashMap<>();

	/**
	 * Returns instance of auto-enumerator for FNO
	 * 
	 * @param declarationTypeList
	 *            - list of {@link DeclarationTypeEnum}
	 * @param fno
	 *            - instance of {@link FNO}
	 * @param form
	 * @param localDb
	 *            - instance of {@link LargeLocalDB}
	 * @return instance of auto-enumerator for FNO
	 */
	public static FNOAutoEnumerator getInstance(
			List<DeclarationTypeEnum> declarationTypeList, FNO fno, Form form,
			LargeLocalDB localDb) {
		// A cache hit returns the existing proxy unchanged. In that case declarationTypeList, fno
		// and form are ignored, and the proxy keeps the enabled state it was last given.
		FNOAutoEnumeratorProxy result = null;
		// try to get it from the cache
		SoftReference<FNOAutoEnumeratorProxy> ref = enumeratorsMap.get(localDb);
		// The garbage collector may already have cleared the soft reference. A cleared entry
		// counts as a miss and is replaced below.
		if (ref != null) {
			// we got something
			result = ref.get();
		}
		if (result == null) {
			// create new one
			FNOAutoEnumerator enabledEnumerator = new LargeFNOEnabledAutoEnumerator(
					fno, form, localDb);
			FNOAutoEnumerator disabledEnumerator = FNODisabledAutoEnumerator
					.getInstance();
			result = new FNOAutoEnumeratorProxy(enabledEnumerator,
					disabledEnumerator);
			// depending on the declaration type for which this instance is
			// requested - it should stay enabled or should be disabled
			result.internalChangeEnumerator(FNOAutoEnumeratorHelper
					.shouldBeEnabled(declarationTypeList));
			// place new instance to the cache
			enumeratorsMap.put(localDb, new SoftReference<>(result));
		}
		return result;
	}

	/**
	 * Sets new state (enable or disable) to the enumerator
	 * 
	 * @param group
	 *            that contains local databases which enumerators state should
	 *            be changed
	 * @param shouldBeEnabled
	 *            Defines the type of the next enumerator (enabled or disabled)
	 * @return true if the enumerator was actually changed
	 */
	public static boolean changeEnumerator(LargeLocalDBGroup group,
			boolean shouldBeEnabled) {
		// Groups are matched with equals, while cache keys are compared by identity. The method
		// returns true only when at least one proxy went from disabled to enabled; switching
		// proxies off still returns false.
		boolean wasChanged = false;
		// change type of enumerators for LocalDBs in this group
		for (LargeLocalDB db : enumeratorsMap.keySet()) {
			if (db.getParentGroup().equals(group)) {
				// found another LocalDB
				SoftReference<FNOAutoEnumeratorProxy> ref = enumeratorsMap
						.get(db);
				FNOAutoEnumeratorProxy proxy = null;
				if (ref != null) {
					// we got something
					proxy = ref.get();
				}
				// Entries whose proxy was reclaimed are skipped. The next getInstance call for
				// that database builds a fresh proxy.
				if (proxy != null) {
					if (shouldBeEnabled != proxy.isEnabled()) {
						// need to change enumerator
						proxy.internalChangeEnumerator(shouldBeEnabled);
						// Only switching on renumbers the auto-enumerated fields; switching off
						// leaves field values untouched.
						if (shouldBeEnabled) {
							proxy.getEnabledEnumerator()
									.reEnumerateAutoEnumeratedFields();
							wasChanged = true;
						}
					}
				}
			}
		}
		return wasChanged;
	}

	/**
	 * Sets new state (enable or disable) to the enumerator
	 * 
	 * @param group
	 *            that contains local databases which enumerators state should
	 *            be changed
	 * @param declarationTypeList
	 *            the list of declaration types based on which need to decide if
	 *            the enumerator for this group and its databases should be
	 *            enabled
	 * @return true if the enumerator was actually changed
	 */
	public static boolean changeEnumerator(LargeLocalDBGroup group,
			List<DeclarationTypeEnum> declarationTypeList) {
		return changeEnumerator(group,
				FNOAutoEnumeratorHelper.shouldBeEnabled(declarationTypeList));
	}
}

/*
 * Checks that bundle keys have resources for given locales, and rewrites message text by swapping
 * known Russian or Kazakh wordings of keys for their current-locale wording.
 */
package com.epam.sono.business.util.localization;

import com.epam.sono.business.util.LocaleUtil;

import java.util.List;
import java.util.Locale;

/**
 * Some stuff for easier localization
 */
public abstract class LocalizationUtil {
    private LocalizationUtil() {}

    /**
     * Each holder's BundleHelper supplies every key constant; each key is checked against all
     * locales through checkResourceExistence and the bundle result is appended to the caller's
     * testCheckResult, which is also returned.
     */
    public static TestCheckResult checkBundles(List<BundleHolder> bundleHolders, Locale[] locales, TestCheckResult testCheckResult) {
        for (BundleHolder bundleHolder : bundleHolders) {
            TestCheckResult.BundleCheckResult bundleCheckResult = new TestCheckResult.BundleCheckResult(bundleHolder);
            BundleHelper bundleHelper = bundleHolder.getBundleHelper();
            ResourceKeyHolder[] keyHolders = bundleHelper.getKeys();
            if (keyHolders == null) {
                System.out.println("Null keyHolders for BH " +bundleHelper.getBaseName());
            }
            for (ResourceKeyHolder key : keyHolders) {
                TestCheckResult.KeyCheckResult keyCheckResult =  bundleHelper.checkResourceExistence(locales, key);
                bundleCheckResult.addKeyCheckResult(keyCheckResult);
            }

            testCheckResult.addBundleCheckResults(bundleCheckResult);
        }

        return testCheckResult;
    }

    /**
     * For each possible key in order, the Russian and Kazakh texts are fetched without a presence
     * check, so an absent text becomes the key name; any occurrence in msg is replaced by the
     * current-locale text. Later keys see the text already changed by earlier ones.
     */
    public static <E extends Enum<E> & BundleHolder> String localizeMessage(Class<E> clazzBundleHolder, String msg, Boolean isRP,
                                                                            ResourceKeyHolder... possibleKeys){
        String rusMsg, kazMsg;
        ResourceKeyHolder keyHolderRus;

        for (ResourceKeyHolder keyHolder : possibleKeys) {
            rusMsg = BundleHelper.getMessageExtended(clazzBundleHolder, keyHolder, LocaleUtil.RUS_LOCALE, false);
            kazMsg = BundleHelper.getMessageExtended(clazzBundleHolder, keyHolder, LocaleUtil.KAZ_LOCALE, false);
            // When isRP is true the replacement key is found by turning the key into a string,
            // appending "_RP" and converting it back through LocaleUtil.
            keyHolderRus = !isRP
                    ? keyHolder
                    :LocaleUtil.stringToResourceKey(LocaleUtil.resourceKeyToString(keyHolder) + "_RP" );
            if (msg.contains(kazMsg)){
                msg = msg.replace(kazMsg, BundleHelper.getMessage(clazzBundleHolder, keyHolderRus));
            }
            if (msg.contains(rusMsg)) {
                msg = msg.replace(rusMsg, BundleHelper.getMessage(clazzBundleHolder, keyHolderRus));
            }
        }
        return msg;
    }
}

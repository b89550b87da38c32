/*
 * Holds resource-check results as a tree of bundle, key and locale results, and rolls status
 * upward. A key passes only when each of its locale results is OK, a bundle only when each key
 * passes, and the whole test only when each bundle passes, so empty lists count as passing.
 * toString reports only failing bundles, keys and locales, then lists every checked bundle class.
 */
package com.epam.sono.business.util.localization;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TestCheckResult {
    /**
     * Separator line ending in the platform line separator; printed once at the top and again
     * after each failing bundle.
     */
    private static final String STRUT = "----------------------------------------------------------"
            + System.getProperty("line.separator");
    private static final String FOUR_SPACES = "    ";
    private static final String EIGHT_SPACES = "        ";
    private static final String TWO_SPACES = "  ";
    private static final String UNDEFINED_LOCALE = "undefined";
    private String testName;
    private List<BundleCheckResult> bundleCheckResults;
    /**
     * A LinkedHashSet keeps first-added order and drops duplicates, so several holder constants of
     * one enum class add a single entry.
     */
    private Set<Class<? extends BundleHolder>> bundleClasses;

    /**
     * Every state other than OK counts as a failure in the roll-up, including NOT_CHECKED.
     */
    public enum LocaleCheckState {
        NOT_CHECKED,
        OK,
        MESSAGE_ABSENT,
        MESSAGE_EMPTY,
        EXCEPTION_OCCURED
    }

    public enum GeneralCheckState {
        OK,
        NOT_PASSED
    }

    public final static class LocaleCheckResult {
        private Exception exception;
        private Locale locale;
        /**
         * Stays NOT_CHECKED until a checker sets a state, so an unchecked result fails.
         */
        private LocaleCheckState status = LocaleCheckState.NOT_CHECKED;

        public LocaleCheckResult(Locale locale) {
            this.locale = locale;
        }

        public LocaleCheckState getStatus() {
            return status;
        }

        public void setStatus(LocaleCheckState status) {
            this.status = status;
        }

        public Locale getLocale() {
            return locale;
        }

        public Exception getException() {
            return exception;
        }

        public void setException(Exception exception) {
            this.exception = exception;
        }

        public boolean isCheckOk() {
            return LocaleCheckState.OK.equals(status);
        }
    }

    public final static class KeyCheckResult {
        private ResourceKeyHolder key;
        private List<LocaleCheckResult> localeCheckResults;

        public KeyCheckResult(ResourceKeyHolder resourceKeyHolder) {
            this.key = resourceKeyHolder;
            this.localeCheckResults = new ArrayList<LocaleCheckResult>();
        }

        public String getKeyName() {
            return key.getKey();
        }

        public List<LocaleCheckResult> getLocaleCheckResults() {
            return localeCheckResults;
        }

        public void addLocaleCheckResult(LocaleCheckResult localeCheckResult) {
            localeCheckResults.add(localeCheckResult);
        }

        /**
         * Returns NOT_PASSED at the first non-OK locale result; with no locale results the key
         * reports OK.
         */
        public GeneralCheckState getCheckStatus() {
            for (LocaleCheckResult localeCheckResult : localeCheckResults) {
                if (!LocaleCheckState.OK.equals(localeCheckResult.getStatus())) {
                    return GeneralCheckState.NOT_PASSED;
                }
            }

            return GeneralCheckState.OK;
        }

        public boolean isCheckOk() {
            return GeneralCheckState.OK.equals(getCheckStatus());
        }
    }

    public final static class BundleCheckResult {
        private BundleHolder bundleHolder;
        private List<KeyCheckResult> keyCheckResults;

        public BundleCheckResult (BundleHolder bundleHolder) {
            this.bundleHolder = bundleHolder;
            this.keyCheckResults =  new ArrayList<KeyCheckResult>();
        }

        /**
         * Joins the holder's class name and its constant name with a dot, for example constant
         * MAIN of class a.B gives "a.B.MAIN".
         */
        public String getBundleHolderClassName() {
            return bundleHolder.getClass().getName() + "." + bundleHolder.name();
        }

        public BundleHolder getBundleHolder() {
            return bundleHolder;
        }

        public List<KeyCheckResult> getKeyCheckResults() {
            return keyCheckResults;
        }

        public void addKeyCheckResult(KeyCheckResult keyCheckResult) {
            keyCheckResults.add(keyCheckResult);
        }

        /**
         * Stops at the first key that does not pass; a bundle with no keys reports OK.
         */
        public GeneralCheckState getCheckStatus() {
            for (KeyCheckResult keyCheckResult : keyCheckResults) {
                if (!GeneralCheckState.OK.equals(keyCheckResult.getCheckStatus())) {
                    return GeneralCheckState.NOT_PASSED;
                }
            }

            return GeneralCheckState.OK;
        }

        public boolean isCheckOk() {
            return GeneralCheckState.OK.equals(getCheckStatus());
        }
    }

    public TestCheckResult(String testName) {
        this.bundleCheckResults = new ArrayList<BundleCheckResult>();
        this.bundleClasses = new LinkedHashSet<Class<? extends BundleHolder>>();
        this.testName = testName;
    }

    public String getTestName() {
        return testName;
    }

    public Set<Class<? extends BundleHolder>> getBundleClasses() {
        return bundleClasses;
    }

    public List<BundleCheckResult> getBundleCheckResults() {
        return bundleCheckResults;
    }

    /**
     * Also records the holder's class, so getBundleClasses lists each class that contributed a
     * result.
     */
    public void addBundleCheckResults(BundleCheckResult bundleCheckResult) {
        bundleCheckResults.add(bundleCheckResult);
        bundleClasses.add(bundleCheckResult.getBundleHolder().getClass());
    }

    /**
     * Recomputed from the whole tree on each call, so results added later change the answer.
     */
    public GeneralCheckState getCheckStatus() {
        for (BundleCheckResult bundleCheckResult :
                bundleCheckResults) {
            if (!GeneralCheckState.OK.equals(bundleCheckResult.getCheckStatus())) {
                return GeneralCheckState.NOT_PASSED;
            }
        }

        return GeneralCheckState.OK;
    }

    public boolean isCheckOk() {
        return GeneralCheckState.OK.equals(getCheckStatus());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        final String lineSep = System.getProperty("line.separator");

        // Output starts with a line separator and the separator line before any bundle is
        // reported.
        builder.append(lineSep).append(STRUT);
        for (BundleCheckResult bundleCheckResult : bundleCheckResults) {
            // Passing bundles are skipped entirely; only failing ones are described, with their
            // base name and key holder class taken from the holder's BundleHelper.
            if (!bundleCheckResult.isCheckOk()) {
                builder.append("Bundle holder \"")
                        .append(bundleCheckResult.getBundleHolderClassName())
                        .append("\" associated with \"")
                        .append(bundleCheckResult.getBundleHolder().getBundleHelper().getBaseName())
                        .append("\" path")
                        .append(" and key holder class \"")
                        .append(bundleCheckResult.getBundleHolder().getBundleHelper().getKeyHolderClass().getName())
                        .append("\" have problem(s):").append(lineSep);

                for (KeyCheckResult keyCheckResult : bundleCheckResult.getKeyCheckResults()) {
                    // Within a failing bundle only failing keys are printed, each indented by two
                    // spaces and quoted.
                    if (!keyCheckResult.isCheckOk()) {
                        builder.append(lineSep)
                                .append(TWO_SPACES)
                                .append("\"")
                                .append(keyCheckResult.getKeyName())
                                .append("\" key").append(lineSep);

                        for (LocaleCheckResult localeCheckResult : keyCheckResult.getLocaleCheckResults()) {
                            if (!localeCheckResult.isCheckOk()) {
                                // A null locale, as recorded when a key is checked with no
                                // locales, is printed as "undefined".
                                String currentLocale = localeCheckResult.getLocale() != null
                                        ? localeCheckResult.getLocale().toString()
                                        : UNDEFINED_LOCALE;

                                // OK results never get here because of the isCheckOk filter;
                                // NOT_CHECKED falls to the default branch and adds no text, yet
                                // the line separator after the switch is still appended, leaving a
                                // blank line.
                                switch (localeCheckResult.getStatus()) {
                                    case EXCEPTION_OCCURED:
                                        // The exception's own message is printed, so the text
                                        // depends on what the failing call threw.
                                        builder.append(FOUR_SPACES)
                                                .append("getting message for ")
                                                .append(currentLocale).append(" locale ")
                                                .append(" is failed, exception is thrown: ")
                                                .append(localeCheckResult.getException().getMessage());
                                        break;
                                    case MESSAGE_EMPTY:
                                        builder.append(FOUR_SPACES)
                                                .append("message for ")
                                                .append(currentLocale)
                                                .append(" locale is empty");
                                        break;
                                    case MESSAGE_ABSENT:
                                        builder.append(FOUR_SPACES)
                                                .append("message for ")
                                                .append(currentLocale)
                                                .append(" locale is absent");
                                        break;
                                    default:
                                        break;
                                }

                                builder.append(lineSep);
                            }
                        }
                    }
                }

                builder.append(STRUT);
            }
        }

        // The list of checked bundle classes is printed whether or not any check failed, in the
        // order the classes were first added.
        builder.append("The following bundle classes have been checked during test ")
                .append(testName).append(":").append(lineSep);
        for (Class<? extends BundleHolder> clazz : getBundleClasses()) {
            builder.append(FOUR_SPACES).append(clazz.getName()).append(lineSep);
        }

        return builder.toString();
    }
}

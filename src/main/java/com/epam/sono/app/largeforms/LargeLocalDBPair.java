package com.epam.sono.app.largeforms;

/**
 * Represents pair of large local DBs: temporary and the one, used permanently.
 */
public class LargeLocalDBPair {

    /**
     * Both instances share the form name; the temporary one carries the "tmp" suffix.
     */
    private LargeLocalDB temporary;
    private LargeLocalDB saved;

    public LargeLocalDBPair(final LargeLocalDBGroup group, final String largeFormName) {
        this.saved = LargeLocalDB.getInstance(group, largeFormName);
        this.temporary = LargeLocalDB.getTemporaryInstance(group , largeFormName);
    }

    public LargeLocalDB getSaved() {
        return saved;
    }

    public LargeLocalDB getTemporary() {
        return temporary;
    }

}

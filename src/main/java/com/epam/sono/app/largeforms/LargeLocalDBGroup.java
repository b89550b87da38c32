/*
 * Manages the set of large local databases for one document, keyed by form name, with a saved and
 * a temporary database per form. A group is built from the document's form data: the large form
 * names are worked out from the form definition and cached statically per code and version, and
 * the database mapping is fetched or created for the document id. A pluggable state object decides
 * which database of a pair callers get for editing or reading. Save copies temporary databases
 * over saved ones, close discards temporaries and shuts saved ones down, and delete removes
 * everything including the mapping.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.app.delegate.FnoDOMDelegate;
import com.epam.sono.app.delegate.FnoDOMDelegateImpl;
import com.epam.sono.app.delegate.LargeLocalDbDelegate;
import com.epam.sono.app.delegate.LargeLocalDbDelegateImpl;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.util.exception.LargeLocalDBException;
import com.epam.sono.business.util.exception.LargeLocalDBNotFoundException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LargeLocalDBGroup {

    private static final String LARGE_DB_DIR= "dataLarge";

    /**
     * Shared state objects; resolveState picks only initial, saved or final from the document
     * status, so the dispatched state is reached only through setState.
     */
    public static final LargeLocalDBGroupState INITIAL_STATE = new InitialLargeLocalDBGroupState();
    public static final LargeLocalDBGroupState SAVED_STATE = new SavedLargeLocalDBGroupState();
    public static final LargeLocalDBGroupState DISPATCHED_STATE = new DispatchedLargeLocalDBGroupState();
    public static final LargeLocalDBGroupState FINAL_STATE = new FinalLargeLocalDBGroupState();

    private static LargeLocalDbDelegate localDBDelegate = new LargeLocalDbDelegateImpl();

    private static FnoDOMDelegate fnoDelegate = new FnoDOMDelegateImpl();

    /**
     * Static cache of large form names keyed by form code and version, shared by all groups.
     */
    private static Map<LigthFNO, String[]> formCache = new HashMap<LigthFNO, String[]>();

    /**
     * One saved/temporary pair per large form name; pairs may also be added later on first
     * request.
     */
    private Map<String, LargeLocalDBPair> group;

    private LargeFnoDBMapping mapping;

    private LargeLocalDBGroupState state;

    /**
     * Mapping is looked up by document id and is created when missing only if createIfNotExists is
     * true; it may be null, which later affects naming and setDocumentId.
     */
    private LargeLocalDBGroup(final String[] largeFormNames,
            final Long documentId, final LargeLocalDBGroupState initialState, final boolean createIfNotExists) {
        state = initialState;
        mapping = localDBDelegate.getLargeDBMappingByDocumentId(documentId, createIfNotExists);
        group = new HashMap<String, LargeLocalDBPair>();
        for (String formName : largeFormNames) {
            group.put(formName, new LargeLocalDBPair(this, formName));
        }
    }

    /**
     * Returns only the saved database of each pair, in the map's iteration order.
     */
    public LargeLocalDB[] getAllLargeLocalDBs() {
        LargeLocalDB[] result = new LargeLocalDB[group.size()];
        int index = 0;
        for (Map.Entry<String, LargeLocalDBPair> entry : group.entrySet()) {
            result[index] = entry.getValue().getSaved();
            index++;
        }
        return result;
    }

    /**
     * The current state chooses which database of the pair is returned; this variant asks for one
     * that may be written.
     */
    public LargeLocalDB getLargeLocalDB(final String formName) throws LargeLocalDBException {
        return state.getCurrentLargeDB(getAndCheckPairOfDBs(formName), false);
    }

    public LargeLocalDB getLargeLocalDBForReadOnly(final String formName) throws LargeLocalDBException {
        return state.getCurrentLargeDB(getAndCheckPairOfDBs(formName), true);
    }

    /**
     * An unknown form name gets a new pair created and remembered, so the returned pair is never
     * null.
     */
    private LargeLocalDBPair getAndCheckPairOfDBs(String formName) throws LargeLocalDBNotFoundException {
        LargeLocalDBPair pair = group.get(formName);
        if (pair == null) {
            LargeLocalDBPair newPair = new LargeLocalDBPair(this, formName);
            group.put(formName, newPair);
            pair = newPair;
        }
        return pair;
    }
    
    /**
     * Temporary databases are deleted, not only closed, so unsaved edits are discarded; saved
     * databases are just shut down.
     */
    public void close() {
        if (!group.isEmpty()) {
            for (Map.Entry<String, LargeLocalDBPair> entry : group.entrySet()) {
                LargeLocalDBPair pair = entry.getValue();
                pair.getTemporary().delete();
                pair.getSaved().close();
            }
        }
    }

    /**
     * Requires a mapping; the update is done by mapping id through the delegate, and the in-memory
     * mapping object is not changed here.
     */
    public void setDocumentId(final Long documentId) {
        if (mapping == null) {
            throw new IllegalStateException("There is no mapping associated with this instance of large local DB");
        }
        localDBDelegate.updateLargeDBMapping(mapping.getId(), documentId);
    }

    public LargeLocalDBGroupState getState() {
        return state;
    }

    public void setState(final LargeLocalDBGroupState state) {
        this.state = state;
    }

    /**
     * Only pairs whose temporary directory exists are copied; copyTo clears each saved directory
     * before copying, so the saved data becomes an exact replica.
     */
    public void save() throws LargeLocalDBException {
        for (Map.Entry<String, LargeLocalDBPair> entry : group.entrySet()) {
            LargeLocalDBPair pair = entry.getValue();
            if (pair != null && pair.getTemporary() != null && pair.getTemporary().exists()) {
                pair.getTemporary().copyTo(pair.getSaved());
            }
        }
    }

    public void deletePairOfDBs(String formName) {
        LargeLocalDBPair pair = group.get(formName);
        if (pair != null) {
            pair.getSaved().delete();
            pair.getTemporary().delete();
        }
    }

    /**
     * Removes both databases of every pair, then the document mapping when one exists; the pairs
     * themselves stay in the map.
     */
    public void delete() {
        if (!group.isEmpty()) {
            for (Map.Entry<String, LargeLocalDBPair> entry : group.entrySet()) {
                LargeLocalDBPair pair = entry.getValue();
                pair.getTemporary().delete();
                pair.getSaved().delete();
            }
        }
        if (mapping != null) {
            localDBDelegate.removeLargeDBMapping(mapping);
        }
    }

    public LargeFnoDBMapping getMapping() {
        return mapping;
    }

    public com.epam.sono.business.common.largesupport.LargeLocalDB getAdaptedLargeLocalDB(final String formName) throws LargeLocalDBException {
        return getLargeLocalDB(formName).getAdaptedInstance();
    }

    /**
     * Both factories resolve form names and state the same way and differ only in whether a
     * missing mapping is created.
     */
    public static LargeLocalDBGroup newInstanceIfNotExists(
            final FnoData fnoData, final TabDocStatus documentStatus) throws FnoNotFoundException {
        return new LargeLocalDBGroup(
                resolveFormNames(fnoData), fnoData.getDocumentId(), resolveState(documentStatus), true);
    }

    public static LargeLocalDBGroup existingInstance(
            final FnoData fnoData, final TabDocStatus documentStatus) throws FnoNotFoundException {
        return new LargeLocalDBGroup(
                resolveFormNames(fnoData), fnoData.getDocumentId(), resolveState(documentStatus), false);
    }

    /**
     * Relative path one level above the working directory, shared by all groups and databases.
     */
    public static File getPathToLargeDBDirectory() {
        return new File(".." + File.separator + LARGE_DB_DIR);
    }

    /**
     * No status means a new document and gives the initial state; the accepted status gives the
     * final state; any other status gives the saved state.
     */
    private static LargeLocalDBGroupState resolveState(final TabDocStatus documentStatus) {
        if (documentStatus == null) {
            return INITIAL_STATE;
        } else if (DocStatusEnum.ACCEPTED.getStatusId().equals(documentStatus.getId())) {
            return FINAL_STATE;
        } else {
            return SAVED_STATE;
        }
    }

    private static String[] resolveFormNames(final FnoData fnoData) throws FnoNotFoundException {
        LigthFNO instance = new LigthFNO(fnoData.getCode(), fnoData.getVersion());
        // A cache hit skips loading the form definition, so later calls for the same code and
        // version reuse the first computed list.
        String[] formNames = formCache.get(instance);
        if (formNames == null) {
            FNO fno = fnoDelegate.getFnoFromLocalDB(fnoData.getCode(), fnoData.getVersion(), Localizations.getCurrentLocalization());
            if (fno == null) {
                throw new FnoNotFoundException(fnoData.getCode(), fnoData.getVersion().intValue());
            }

            FnoModel model = new FnoModel();
            model.setFno(fno);
            model.setFnoData(fnoData);

            List<String> fms = new ArrayList<String>();
            // The main form is considered only when its attachment forms list is non-null; each
            // attachment contributes itself and then its additional forms, in declaration order.
            if (fno.getMainForm() != null && fno.getMainForm().getAttachmentForms() != null) {
                if (FnoHelper.shouldProcessAsLargeFormWithoutCheckDB(model, fno.getMainForm())) {
                    fms.add(fno.getMainForm().getFormName());
                }
                for (AttachmentForm form : fno.getMainForm().getAttachmentForms()) {
                    if (FnoHelper.shouldProcessAsLargeFormWithoutCheckDB(model, form)) {
                        fms.add(form.getNameWithMultipliedNumber());
                    }
                    if (form.getAdditionalForms() != null) {
                        for (AdditionalForm addForm : form.getAdditionalForms()) {
                            if (FnoHelper.shouldProcessAsLargeFormWithoutCheckDB(model, addForm)) {
                                fms.add(addForm.getNameWithMultipliedNumber());
                            }
                        }
                    }
                }
            }
            // Stored even when empty, so a form with no large parts is not looked up again.
            formNames = fms.toArray(new String[0]);
            formCache.put(instance, formNames);
        }
        return formNames;
    }

    /**
     * Cache key of code and version only; the constructor rejects a null code or a version of zero
     * or less.
     */
    private static class LigthFNO {

        private String code;
        private int version;

        public LigthFNO(final String code, final int version) {
            if (code == null || version <= 0) {
                throw new IllegalArgumentException("Invalid code or version specified");
            }
            this.code = code;
            this.version = version;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LigthFNO)) {
                return false;
            }
            LigthFNO other = (LigthFNO)obj;
            return code.equals(other.code) && version == other.version;
        }

        @Override
        public int hashCode() {
            // Depends only on code and version, matching equals; for example, code hash 10 and
            // version 2 give 156 + 120 + 16 = 292.
            int hash = 99 + 57;
            hash += 12 * code.hashCode();
            hash += 8 * version;
            return hash;
        }
    }

}

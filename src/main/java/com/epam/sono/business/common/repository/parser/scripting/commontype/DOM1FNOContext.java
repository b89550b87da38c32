/*
 * Answers data-context queries for one FNO by forwarding every DataContext call to a nested
 * context built over the FNO's main form. That nested context searches for a sheet by name depth
 * first: the main form's own sheets, then each attachment form, then each attachment's additional
 * forms. Each form is pushed on the result stack while it is searched and popped on failure, so a
 * successful search leaves the path of forms on the stack. It also keeps the current form in line
 * with the current field, taken from the field's sheet group parent form. Each constructor first
 * initialises a RowsetProcessor from the FNO and then builds the nested context; refreshContext
 * replaces it.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

/**
 * @see DataContext
 */
public class DOM1FNOContext implements DataContext {

    /**
     * Extends the single-form context so sheet lookup spans the attachment hierarchy and the
     * current form follows the current field.
     */
    static class DOM1MainFormContext extends DOM1Context {

        protected MainForm mainForm = null;

        /**
         * The strategies hold no state, so one shared static instance per level serves every
         * context.
         */
        protected static IterationStrategy mainFormStrategy = new MainFormStrategy();

        protected static IterationStrategy attachedFormStrategy = new AttachmentFormStrategy();

        protected static IterationStrategy formStrategy = new FormStrategy();

        /**
         * Starts the search at the top level; commonFindSheet calls super.findSheet, not this
         * override, so the search does not recurse back into it.
         */
        @Override
        protected Sheet findSheet(String sheetName, Form form, Stack result) {
            return commonFindSheet(sheetName, form, result, mainFormStrategy);
        }

        /**
         * Each subclass chooses which child forms to descend into and which strategy applies one
         * level down, which caps the search at three levels.
         */
        static abstract class IterationStrategy {

            public abstract Sheet findChildForms(String sheetName, Form mainForm, Stack result,
                    DOM1MainFormContext context);

            /**
             * Returns the first sheet found among the given forms; a null or empty collection
             * gives null.
             */
            protected Sheet iterateCollection(Collection formCollection, Stack result, String sheetName,
                    IterationStrategy strategy, DOM1MainFormContext context) {
                Sheet probablyPage = null;
                if (formCollection != null) {
                    // The loop condition stops at the first hit, so later forms are not searched
                    // and their stack entries are never pushed.
                    for (Iterator attIter = formCollection.iterator(); attIter.hasNext() && probablyPage == null;) {
                        Form attachedForm = (Form) attIter.next();
                        probablyPage = context.commonFindSheet(sheetName, attachedForm, result, strategy);
                    }
                }
                return probablyPage;
            }

        }

        static class MainFormStrategy extends IterationStrategy {

            @Override
            public Sheet findChildForms(String sheetName, Form mainForm, Stack result, DOM1MainFormContext context) {
                // The cast requires a MainForm; any other Form type throws ClassCastException.
                return iterateCollection(((MainForm) mainForm).getAttachmentForms(), result, sheetName,
                        attachedFormStrategy, context);
            }

        }

        static class AttachmentFormStrategy extends IterationStrategy {

            @Override
            public Sheet findChildForms(String sheetName, Form attachedForm, Stack result, DOM1MainFormContext context) {
                // Attachments descend into their additional forms, which are searched with the
                // leaf strategy.
                return iterateCollection(((AttachmentForm) attachedForm).getAdditionalForms(), result, sheetName,
                        formStrategy, context);
            }

        }

        static class FormStrategy extends IterationStrategy {

            @Override
            public Sheet findChildForms(String sheetName, Form attachedForm, Stack result, DOM1MainFormContext context) {
                // Leaf level: additional forms are searched only for their own sheets.
                return null;
            }

        }

        /**
         * If main form M has attachment A whose additional form X holds the sheet, the stack ends
         * as [..., M, A, X]; forms searched without a hit are pushed and then popped.
         */
        protected Sheet commonFindSheet(String sheetName, Form form, Stack result, IterationStrategy strategy) {
            Sheet probablyPage = null;
            result.push(form);
            // The form's own sheets are checked before any child form.
            if ((probablyPage = super.findSheet(sheetName, form, result)) == null) {
                probablyPage = strategy.findChildForms(sheetName, form, result, this);
            }
            if (probablyPage == null) {
                result.pop();
            }
            return probablyPage;
        }

        /**
         * Field initialisers run after the superclass constructor, so this takes the inherited
         * form value; the second constructor leaves it that way.
         */
        protected Form currentForm = form;

        public DOM1MainFormContext(Form mainForm, RowsetProcessor processor) {
            super((MainForm) mainForm, processor);
            this.mainForm = (MainForm) mainForm;
            this.currentForm = mainForm;
        }

        public DOM1MainFormContext(Form mainForm, ValueHolderFactory factory, boolean isOriginaNaming,
                RowsetProcessor processor) {
            super((MainForm) mainForm, factory, isOriginaNaming, processor);
            this.mainForm = (MainForm) mainForm;
        }

        @Override
        public void setCurrentElement(Object element) {
            Field fieldElement = (Field) element;
            // The element must be a non-null Field: the cast rejects other types, and
            // getFormForField dereferences it.
            if (!isFieldOnCurrentForm(fieldElement)) {
                currentForm = getFormForField(fieldElement);
            }
            // The form is switched before delegating, so the superclass sees the new form when it
            // handles the element.
            super.setCurrentElement(element);
        }

        @Override
        public void setCurrentId(String newContextId) {
            super.setCurrentId(newContextId);
            // When the new id leaves no current element, the current form stays unchanged.
            if (currentElement != null) {
                currentForm = getFormForField(currentElement);
            }
        }

        /**
         * Requires the field's sheet and that sheet's group to be non-null.
         */
        private Form getFormForField(Field field) {
            Sheet sheet = field.getSheet();
            SheetGroup group = sheet.getSheetGroup();
            return group.getParentForm();
        }

        private boolean isFieldOnCurrentForm(Field fieldElement) {
            Form form = getFormForField(fieldElement);
            // Compares identity, not equals, so an equal but distinct form instance counts as a
            // different form.
            return form == currentForm;
        }

        @Override
        protected String getCurrentFormSONOName() {
            return currentForm.getFormName();
        }

        @Override
        public Form getCurrentForm() {
            return currentForm;
        }

        /**
         * Sets the current form.
         * @param form The current form to set.
         */
        public void setCurrentForm(Form form) {
            // Calls super.setCurrentElement so the overridden version does not reset currentForm
            // to the element's form; currentElement must be non-null here or getFormForField
            // throws NullPointerException.
            this.currentForm = form;
            if (!isFieldOnCurrentForm(currentElement)) {
                super.setCurrentElement(null);
            }
        }

    }

    /**
     * Replaced by each refreshContext call; anything registered on the old instance, such as
     * listeners, stays with that discarded instance.
     */
    private DOM1Context mainFormContext = null;

    Set listeners = new HashSet();

    /**
     * Passed to the nested context only by refreshContext(boolean, RowsetProcessor); the other
     * refreshContext ignores it.
     */
    protected ValueHolderFactory factory = new DOM1Context.DefaultFactory();

    protected FNO fno = null;

    protected RowsetProcessor rowsetProcessor = null;

    protected Form currentForm = null;

    /**
     * Must run before refreshContext, which reads fno.getMainForm().
     */
    private void init(FNO fno) {
        this.fno = fno;
        rowsetProcessor = new RowsetProcessor();
        rowsetProcessor.init(fno);
    }

    public DOM1FNOContext(FNO fno) {
        init(fno);
        refreshContext(rowsetProcessor);
    }

    public DOM1FNOContext(FNO fno, boolean isOriginalNaming) {
        init(fno);
        refreshContext(isOriginalNaming, rowsetProcessor);
    }

    public DOM1FNOContext(FNO fno, ValueHolderFactory factory, boolean isOriginalNaming) {
        // The nested context is first built with the default factory, then both it and this field
        // receive the given one.
        this(fno, isOriginalNaming);
        setValueHolderFactory(factory);
    }

    /**
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext#addHolderCreationListener(com.epam.sono.business.common.repository.parser.scripting.commontype.HolderCreationListener)
     */
    public void addHolderCreationListener(HolderCreationListener listener) {
        // Listeners are held by the nested context, not in the listeners set of this class.
        mainFormContext.addHolderCreationListener(listener);
    }

    /**
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext#getDataValueHolder(java.lang.String)
     */
    public DataValueHolder getDataValueHolder(String contextId) throws IllegalArgumentException {
        // Only null is rejected here; an empty string is passed on to the nested context.
        if (contextId == null) {
            throw new IllegalArgumentException(" String id must not be empty!");
        }
        return mainFormContext.getDataValueHolder(contextId);
    }

    /**
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext#removeHolderCreationListener(com.epam.sono.business.common.repository.parser.scripting.commontype.HolderCreationListener)
     */
    public void removeHolderCreationListener(HolderCreationListener listener) {
        mainFormContext.removeHolderCreationListener(listener);
    }

    /**
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext#setValueHolderFactory(com.epam.sono.business.common.repository.parser.scripting.commontype.ValueHolderFactory)
     */
    public void setValueHolderFactory(ValueHolderFactory factory) {
        // Stored so a later refreshContext(boolean, RowsetProcessor) builds with the same factory.
        this.factory = factory;
        mainFormContext.setValueHolderFactory(factory);
    }

    public void refreshContext(RowsetProcessor processor) {
        // Uses the constructor without a factory, so a factory set earlier is not applied to the
        // new context.
        mainFormContext = new DOM1MainFormContext(fno.getMainForm(), processor);

    }

    public void refreshContext(boolean isOriginalNaming, RowsetProcessor processor) {
        mainFormContext = new DOM1MainFormContext(fno.getMainForm(), factory, isOriginalNaming, processor);
    }

    /**
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext#getCurrentElement()
     */
    public Object getCurrentElement() {
        return mainFormContext.getCurrentElement();
    }

    /**
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext#getCurrentId()
     */
    public String getCurrentId() {
        return mainFormContext.getCurrentId();
    }

    /**
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext#setCurrentElement(java.lang.Object)
     */
    public void setCurrentElement(Object element) {
        // The nested context casts the element to Field.
        mainFormContext.setCurrentElement(element);
    }

    /**
     * @see com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext#setCurrentId(java.lang.String)
     */
    public void setCurrentId(String id) {
        mainFormContext.setCurrentId(id);
    }

}

/*
 * Represents a node in a tree of report rows. Each record holds its own row array, a level, a
 * parent link, an ordered list of child records, and a parallel list of the children's row arrays
 * that add keeps in step. Per-node display state is stored here but not acted on: sort column and
 * direction, expansion, child column widths, and whether children were loaded. The static fillNode
 * and addChildrenToNode copy the record tree into a Swing DefaultMutableTreeNode tree, with each
 * record as a node's user object.
 */
package com.epam.sono.app.model.registration.vat.report;

import com.epam.sono.business.entity.registration.vat.repayment.report.TaxPayerPyramid;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

public class PyramidRecord {
    private int level;

    private Object[] supplierData;

    private PyramidRecord parent;

    /**
     * add is the only method here that appends to this list or to arraySupplierData, which keeps
     * index i aligned across both lists; appending through the returned getters would break that.
     */
    private ArrayList<PyramidRecord> arrayRecordData = new ArrayList<PyramidRecord>();

    private int[] childrenColumnsWidths;

    /**
     * A new node defaults to sorting on column 0, ascending, and collapsed.
     */
    private int sortColumnIndex = 0;

    private boolean isAscent = true;

    private boolean isExpanded = false;

    private ArrayList<Object[]> arraySupplierData = new ArrayList<Object[]>();

    protected Long recordId;

    protected TaxPayerPyramid customer;

    private boolean childLoad;

    /**
     * Root record: it has no row of its own.
     */
    public PyramidRecord(int level) {
        // Uses an empty array instead of null for the root's row.
        this(level, new Object[0]);
    }

    public PyramidRecord(int level, Object[] supplierData) {
        this.level = level;
        this.supplierData = supplierData;
        this.childLoad = false;
    }

    /**
     * Appends the child, points its parent at this node, and records its row array by reference,
     * so later changes to the child's row show through. Adding the same record twice lists it
     * twice. Adding it to a second parent re-points its parent without removing it from the first.
     */
    public void add(PyramidRecord record) {
        arrayRecordData.add(record);
        record.setParent(this);
        arraySupplierData.add(record.getSupplierData());
    }

    public PyramidRecord getParent() {
        return parent;
    }

    protected void setParent(PyramidRecord parent) {
        this.parent = parent;
    }

    public int getLevel() {
        return level;
    }

    public Object[] getSupplierData() {
        return supplierData;
    }

    public ArrayList<PyramidRecord> getArrayRecordData() {
        return arrayRecordData;
    }

    public int[] getChildrenColumnsWidths() {
        return childrenColumnsWidths;
    }

    public void setChildrenColumnsWidths(int[] childrenColumnsWidths) {
        this.childrenColumnsWidths = childrenColumnsWidths;
    }

    public int getSortColumnIndex() {
        return sortColumnIndex;
    }

    public void setSortColumnIndex(int sortColumnIndex) {
        this.sortColumnIndex = sortColumnIndex;
    }

    public boolean isAscent() {
        return isAscent;
    }

    public void setAscent(boolean isAscent) {
        this.isAscent = isAscent;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public ArrayList<Object[]> getArraySupplierData() {
        return this.arraySupplierData;
    }

    /**
     * Clears rootNode's existing children first, so calling this again rebuilds the tree rather
     * than duplicating it. rootRecord itself gets no node of its own.
     */
    public static void fillNode(DefaultMutableTreeNode rootNode, PyramidRecord rootRecord) {
        rootNode.removeAllChildren();
        addChildrenToNode(rootNode, rootRecord);
    }

    /**
     * Works depth-first: each child record becomes a new node holding that record, is appended to
     * rootNode, and then receives its own children. A null record adds nothing, and recursion
     * depth equals the depth of the record tree.
     */
    public static void addChildrenToNode(DefaultMutableTreeNode rootNode, PyramidRecord rootRecord) {
        if (rootRecord != null) {
            int rowIndex = 0;
            for (PyramidRecord branchRecord : rootRecord.getArrayRecordData()) {
                DefaultMutableTreeNode branchNode =
                    new DefaultMutableTreeNode(branchRecord);
                rootNode.add(branchNode);
                addChildrenToNode(branchNode, branchRecord);
                rowIndex++;
            }
        }
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setCustomer(TaxPayerPyramid customer) {
        this.customer = customer;
    }

    public TaxPayerPyramid getCustomer() {
        return customer;
    }

    public boolean isChildLoad() {
        return childLoad;
    }

    public void setChildLoad(boolean childLoad) {
        this.childLoad = childLoad;
    }
}

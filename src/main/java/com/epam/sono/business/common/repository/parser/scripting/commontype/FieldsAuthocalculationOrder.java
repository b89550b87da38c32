/*
 * Sorts field scripts into calculation levels so that each script is placed after the scripts of
 * the fields it reads. setMap groups field-script pairs by qualified field name into unsorted,
 * then recalc moves those groups level by level into queues. It throws CycleDependenceException
 * with the pairs involved when no remaining group can be placed. getIterator walks the levels in
 * order and each level in name order. Iterators are tracked weakly so that recalc can flag them
 * whenever the queues are rebuilt.
 */
package com.epam.sono.business.common.repository.parser.scripting.commontype;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodom.Script;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;
import java.util.WeakHashMap;

/**
 * Calculate correct scripts calling order.
 * This object is can distinguish scripts that has at least one "incorrect" call on another script and break all iterators.
 */
public class FieldsAuthocalculationOrder {

    /**
     * Each set is one level; levels are appended in the order in which they become free of
     * unresolved references.
     */
    private List<Set<Pair>> queues = null;
    /**
     * Pairs keyed by getFieldName. recalc empties this map as it places groups, so a second recalc
     * without a new setMap produces no levels.
     */
    private Map<String, Set<Pair>> unsorted = null;
    private Comparator<Pair> pairComparator = new PairComparator();
    /**
     * Weak keys let iterators the caller drops be collected; recalc also locks the synchronized
     * wrapper explicitly while it loops over it.
     */
    private Set<OrderedFieldsIterator> iterators = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<OrderedFieldsIterator, Boolean>()));

    public void setMap(Map<FieldData, Script> relation) throws CycleDependenceException {

        fillUnsorted(relation);

        recalc();
    }

    /**
     * True if the script refers to any name in names other than its own field, so a self-reference
     * never holds a script back.
     */
    protected boolean existsReferred(Set<String> names, Script script) {
        Set<String> referredNames = script.getFields();
        for (String currentName : referredNames) {
            if (!script.getField().equals(currentName)) {
                if (names.contains(currentName)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void fillUnsorted(Map<FieldData, Script> relation) {
        unsorted = new HashMap<String, Set<Pair>>();
        Pair currentPair = null;
        Set<Map.Entry<FieldData, Script>> entrySet = relation.entrySet();
        Set<Pair> currentPairSet = null;
        String currentName = null;
        for (Map.Entry currentEntry : entrySet) {
            // Fields that share the same sheet and field name end up in one set.
            currentPair = new Pair(currentEntry);
            currentName = currentPair.getFieldName();
            currentPairSet = unsorted.get(currentName);
            if (currentPairSet == null) {
                currentPairSet = new HashSet<Pair>();
                unsorted.put(currentName, currentPairSet);
            }
            currentPairSet.add(currentPair);
        }
    }

    private List<Pair> formListByStack(String fieldName, Stack<String> names) {
        List<Pair> result = new LinkedList<Pair>();
        result.addAll(unsorted.get(fieldName));
        String currentName = null;
        boolean needPutToList = true;
        do {
            currentName = names.pop();
            if (currentName.equals(fieldName)) {
                needPutToList = false;
            } else {
                result.addAll(unsorted.get(currentName));
            }
        } while (needPutToList);

        return result;
    }

    private List<Pair> buildList(Stack<String> stack) {
        List result = new LinkedList<Pair>();
        String currentName;
        while (!stack.isEmpty()) {
            currentName = stack.pop();
            result.addAll(unsorted.get(currentName));
        }

        return result;
    }

    /**
     * Depth-first search over references: pushes this name, then follows each other referenced
     * name that has pairs. On meeting a name already on the stack it returns the pairs of every
     * stacked name, including names that only lead into the loop. When no loop is reachable it
     * pops its own name and returns null.
     */
    private List<Pair> checkThisPair(Pair pair, Stack names) {
        Set<String> fields = pair.getScript().getFields();
        Set<Pair> currentPairs = null;
        String thisName = pair.getFieldName();
        List<Pair> childrenDependencies = null;
        names.push(thisName);
        for (String fieldName : fields) {
            if (thisName.equals(fieldName)) {
                continue;
            }
            if (names.contains(fieldName)) {
                return buildList(names);
            }
            currentPairs = unsorted.get(fieldName);
            if (currentPairs != null && !currentPairs.isEmpty()) {
                for (Pair currentPair : currentPairs) {
                    childrenDependencies = checkThisPair(currentPair, names);
                    if (childrenDependencies != null) {
                        return childrenDependencies;
                    }
                }
            }
        }
        names.pop();
        return null;
    }

    /**
     * Starts the search from each pair of whichever name the key set's iterator yields first, and
     * returns the result of the last pair searched.
     */
    private List<Pair> findLinkedFields() {
        Iterator<String> iterator = unsorted.keySet().iterator();
        String arbitraryName = null;
        arbitraryName = iterator.next();
        Set<Pair> arbitraryPairs = unsorted.get(arbitraryName);
        List<Pair> result = null;
        for (Pair currentPair : arbitraryPairs) {
            result = checkThisPair(currentPair, new Stack<String>());
        }
        return result;
    }

    public void recalc() throws CycleDependenceException {
        queues = new LinkedList<Set<Pair>>();

        synchronized (iterators) {
            for (OrderedFieldsIterator iterator : iterators) {
                iterator.setObsolete();
            }
        }

        Set<Pair> currentPairSet = null;
        Set<Set<Pair>> unresolvedPairSet = null;
        Set<String> unresolvedNameSet = null;
        Script currentScript = null;

        // Each round builds one level. Example: A reads B and B reads nothing; round one places B,
        // round two places A, giving the levels [B], [A].
        while (!unsorted.isEmpty()) {
            currentPairSet = new TreeSet<Pair>(pairComparator);
            unresolvedPairSet = new HashSet<Set<Pair>>(unsorted.values());
            // Live view of unsorted's keys; removals wait until after the loop, so a script that
            // reads a name placed in this same round is deferred to a later level.
            unresolvedNameSet = unsorted.keySet();
            for (Set<Pair> currentPairs : unresolvedPairSet) {
                Iterator<Pair> currIter = currentPairs.iterator();
                Pair arbPair = null;
                // Only the first pair of each group is checked, and that check decides for the
                // whole group.
                arbPair = currIter.next();

                currentScript = arbPair.getScript();

                if (!existsReferred(unresolvedNameSet, currentScript)) {
                    currentPairSet.addAll(currentPairs);
                }
            }
            // No group is free while some remain, meaning each remaining script reads another
            // remaining name, for example A reads B and B reads A.
            if (currentPairSet.isEmpty()) {
                if (!unsorted.keySet().isEmpty()) {
                    List<Pair> loopedPairs = findLinkedFields();
                    throw new CycleDependenceException(" Some scripts are cycled", loopedPairs);
                }
            } else {
                for (Pair pair : currentPairSet) {
                    unsorted.remove(pair.getFieldName());
                }
                queues.add(currentPairSet);
            }
        }
    }

    /**
     * The iterator keeps the queues list that is current at this call; recalc assigns a new list,
     * so it does not change what existing iterators walk.
     */
    public Iterator<FieldsAuthocalculationOrder.Pair> getIterator() {
        OrderedFieldsIterator current = new OrderedFieldsIterator(this, queues);
        iterators.add(current);
        return current;
    }

    public void removeOrder(OrderedFieldsIterator iterator) {
        iterators.remove(iterator);
    }

    static class OrderedFieldsIterator implements Iterator<FieldsAuthocalculationOrder.Pair> {
        private Iterator<Set<Pair>> innerIterator = null;
        private Iterator<Pair> currentIterator = null;
        private boolean isObsolete = false;
        private FieldsAuthocalculationOrder order = null;

        public OrderedFieldsIterator(FieldsAuthocalculationOrder order, List<Set<Pair>> list) {
            this.order = order;
            innerIterator = list.iterator();
            if (innerIterator.hasNext()) {
                currentIterator = innerIterator.next().iterator();
            } else {
                currentIterator = new StubIterator();
            }
        }

        public void setObsolete() {
            isObsolete = true;
        }

        /**
         * Moves to the next level whenever the current one is exhausted, skipping empty levels
         * through recursion.
         */
        public boolean hasNext() {
            if (currentIterator.hasNext()) {
                return true;
            }
            if (innerIterator.hasNext()) {
                currentIterator = innerIterator.next().iterator();
                return hasNext();
            }
            return false;
        }

        public Pair next() {
            if (hasNext()) {
                return currentIterator.next();
            }
            throw new NoSuchElementException();
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        protected void finalize() throws Throwable {
            // Drops this iterator from the tracking set when it is collected.
            order.removeOrder(this);
            super.finalize();
        }

        static class StubIterator implements Iterator {
            public boolean hasNext() {
                return false;
            }

            public Object next() {
                throw new NoSuchElementException();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Orders a level by the scripts' target field name, ignoring case, then by hash code to tell
     * apart pairs with equal names.
     */
    static class PairComparator implements Comparator<Pair> {
        public int compare(Pair o1, Pair o2) {
            int result = o1.getScript().getField().compareToIgnoreCase(o2.getScript().getField());
            if (result != 0) {
                return result;
            }
            result =
                    o1.hashCode() - o2.hashCode();
            return result;
        }
    }


    public static class Pair {
        private FieldData field = null;
        private Script script = null;

        public Pair(Map.Entry<FieldData, Script> entry) {
            field = entry.getKey();
            script = entry.getValue();
        }

        public Script getScript() {
            return script;
        }

        public FieldData getFieldData() {
            return field;
        }

        /**
         * Qualified grouping key: sheet name "S1" and field "f2" give "S1.f2".
         */
        public String getFieldName() {
            return field.getParentSheetData().getName() + "." + field.getName();
        }


    }
}

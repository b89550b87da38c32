/*
 * Walks a parsed charge-script expression tree and collects the data paths it depends on: plain
 * and page-qualified field references, plus one formula path for each recognized formula call. The
 * walk starts in preBuild or traverseTree and dispatches on the node's runtime type. Field
 * references go to the shared simple-path registry. Each formula call goes to a dedicated
 * receiver, which reads the call's arguments and keeps the resulting FormulaPath for later lookup
 * by argument values. Every collected path is also added to one shared set, which the caller then
 * walks with isAllLinkerIterated and nextPath. tuneFactory hands the receivers to a
 * PreBuiltFormulaAdaptorFactory so later evaluation can find the path built for a given call.
 */
package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.AST;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ExpressionAST;
import com.epam.sono.business.common.repository.parser.scripting.commontype.FieldHolderExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ForEachPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.GetDate851PathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.GetFieldPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.IsFNOPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.PageMaxDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.PagesumPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.PathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ValueHolderExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.WrongExpressionTypeException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.cost.AverageCostPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.cost.WeightedAvgTransferCostPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetCurDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetCurMonthPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetCurYearPathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetFilDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetQuarterLastDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetTaxDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.date.GetWorkdaysDatePathExpression;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.ComplexFormulaPath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructure;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructuresHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.guides.MsuCodePathExpression;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Holds all state from one prebuild pass. The shared path set and the per-formula receivers fill
 * up during traversal and are never cleared, so reusing one instance for a second tree adds to
 * what the first pass left.
 */
public class PreBuilder implements Cloneable {

    /**
     * Every path found by any traversal. ThisSimplePathes is constructed with this same set
     * instance, so paths it creates also land here.
     */
    private Set<PathStructure> pathes = new HashSet<PathStructure>();
    
    /**
     * Set by resetIteration. It stays null until preBuild has run, and isAllLinkerIterated uses
     * that null to detect a missing preBuild call.
     */
    private Iterator<PathStructure> innerIterator = null;
    
    /**
     * The last path returned by nextPath.
     */
    private PathStructure currentPath = null;
    
    //versatile simple path structure
    private ThisSimplePathes thisSimplePathes = new ThisSimplePathes(pathes);
    
    //  *** Formula path structures
    
    
    //formula get_field() path structure
    private GetFieldPathes formulaGetFieldStructure = new GetFieldPathes();
    
    //formula for_each() path structure
    private ForEachFieldPathes formulaForEachStructure = new ForEachFieldPathes();
    
    //formula is_fno() path structure
    private IsFNOPathes formulaIsFNOStructure = new IsFNOPathes();
    
    //formula pagesum() path structure
    private PagesumPathes formulaPagesumStructure = new PagesumPathes();
    
    //formula get_workdays_date() path structure
    private GetWorkdaysDatePathes formulaGetWorkdaysDateStructure = new GetWorkdaysDatePathes();

    //Weighted average transfer cost formula path structure
    private WeightedAvgTransferCostPathes formulaWeightedAvgTransferCostPathesStructure = new WeightedAvgTransferCostPathes();

    //Average cost formula path structure
    private AvgCostPathes formulaAvgCostPathesStructure = new AvgCostPathes();

    /**
     * Receiver for get_msu_code calls, keyed by the name of their single field argument.
     */
    private MsuCodePathes formulaMsuCodePathesStructure = new MsuCodePathes();
    
    /**
     * Receiver for pagemaxdate calls, keyed by field name.
     */
    private PageMaxDatePathes formulaPageMaxDateStructure = new PageMaxDatePathes();

    /**
     * Receiver for getdate851 calls, keyed by field name.
     */
    private GetDate851Pathes formulaGetDate851Structure = new GetDate851Pathes();

    public PreBuilder() {
    }

    /**
     * The traversal result itself is discarded; what matters are its side effects on the shared
     * set and the receivers. Iteration is then restarted, so the iterator reflects the set as it
     * is after the walk.
     */
    public void preBuild(AST ast) {
        // A null root is rejected up front instead of failing somewhere inside the dispatch.
        if (ast == null) {
            throw new IllegalArgumentException(" Passed AST is null.");
        }

        traverseTree(ast);
        resetIteration();
    }

    /**
     * Returns true once nextPath has consumed every collected path. It throws
     * IllegalStateException when preBuild (or resetIteration) has never been called.
     */
    public boolean isAllLinkerIterated() throws IllegalStateException {
        if (innerIterator == null) {
            throw new IllegalStateException(" Prebuild was not called. ");
        }

        return !(innerIterator.hasNext());
    }

    /**
     * Requires a prior preBuild or resetIteration, because innerIterator is still null before
     * that. Calling it after the last element is reached fails in the underlying iterator, so
     * callers should check isAllLinkerIterated first.
     */
    public PathStructure nextPath() throws IllegalStateException {
        currentPath = innerIterator.next();
        return currentPath;
    }

    /**
     * Wraps a fresh iterator over the current set. Paths added after this call are not guaranteed
     * to appear in an iteration that is already under way.
     */
    public void resetIteration() {
        innerIterator = new PathesIterator<PathStructure>(pathes.iterator());
    }

    /**
     * Passes each formula receiver to the factory so it can look up the path built for a call by
     * that call's arguments. It should run after preBuild, since the receivers only hold paths
     * recorded during traversal.
     */
    public void tuneFactory(PreBuiltFormulaAdaptorFactory factory) {
        factory.setGetFieldPathSearcher(formulaGetFieldStructure);
        factory.setIsFNOPathSearcher(formulaIsFNOStructure);
        factory.setPagesumSearcher(formulaPagesumStructure);
        factory.setGetWorkdaysDatePathSearcher(formulaGetWorkdaysDateStructure);
        factory.setForEachPathSearcher(formulaForEachStructure);
        factory.setCostSearcher(formulaWeightedAvgTransferCostPathesStructure);
        factory.setAvgCostSearcher(formulaAvgCostPathesStructure);
        factory.setMsuCodeSearcher(formulaMsuCodePathesStructure);
        factory.setPageMaxDateSearcher(formulaPageMaxDateStructure);
        factory.setGetDate851Searcher(formulaGetDate851Structure);
    }

    //  **** Methods for traversing AST ****

    public SimplePathes getSimplePathes() {
        // Exposes the registry of field and simple formula paths, keyed by full dotted name.
        return thisSimplePathes;
    }

    /**
     * Dispatches a node by runtime type and adds any paths found to collection. A recognized
     * formula node is handed to its receiver, and its children are not walked here. Any other node
     * recurses into its children through processChildren, so paths nested inside operators or
     * unrecognized calls are still found.
     */
    private void processPathExpression(AST path, Set<PathStructure> collection) {
        if (path instanceof FieldHolderExpression) {
            makeSinglePath((FieldHolderExpression) path, collection);
        } else {
            // The order of the instanceof checks matters only if one expression class extends
            // another; the first matching branch wins.
            if (path instanceof PathExpression) {
                //get the path structure name
                if (path instanceof GetFieldPathExpression) {
                    processSinglePathExpression((GetFieldPathExpression) path, formulaGetFieldStructure, collection);
                } else if (path instanceof ForEachPathExpression) {
                    processSinglePathExpression((ForEachPathExpression) path, formulaForEachStructure, collection);
                } else if (path instanceof GetWorkdaysDatePathExpression) {
                    // This receiver also gets this PreBuilder, because it walks its own argument
                    // subtrees to decide whether each argument is a literal or depends on other
                    // paths.
                    processSinglePathExpression((GetWorkdaysDatePathExpression) path, formulaGetWorkdaysDateStructure,
                            collection, this);
                } else if (path instanceof IsFNOPathExpression) {
                        processSinglePathExpression((IsFNOPathExpression) path, formulaIsFNOStructure, collection);
                } else if (path instanceof PagesumPathExpression) {
                    processSinglePathExpression((PagesumPathExpression) path, formulaPagesumStructure, collection);
                } else if (path instanceof GetCurDatePathExpression
                        || path instanceof GetCurMonthPathExpression
                        || path instanceof GetCurYearPathExpression) {
                } else if (path instanceof GetFilDatePathExpression) {
                    // The current-date, month and year calls just above fall into an empty branch,
                    // so they record no path and their children are never visited. The three date
                    // calls here take no recorded arguments and become plain formula paths keyed
                    // as "formula." plus the formula name.
                    thisSimplePathes.makeFormulaPath("get_fil_date", collection);
                } else if (path instanceof GetTaxDatePathExpression) {
                    thisSimplePathes.makeFormulaPath("get_tax_date", collection);
                } else if (path instanceof GetQuarterLastDatePathExpression) {
                    thisSimplePathes.makeFormulaPath("get_quarter_last_date", collection);
                } else if (path instanceof AverageCostPathExpression) {
                    processSinglePathExpression((AverageCostPathExpression) path, formulaAvgCostPathesStructure, collection);
                } else if (path instanceof WeightedAvgTransferCostPathExpression) {
                    processSinglePathExpression((WeightedAvgTransferCostPathExpression) path,
                            formulaWeightedAvgTransferCostPathesStructure, collection);
                } else if (path instanceof MsuCodePathExpression) {
                    processSinglePathExpression((MsuCodePathExpression) path,  formulaMsuCodePathesStructure, collection);
                } else if (path instanceof PageMaxDatePathExpression) {
                    processSinglePathExpression((PageMaxDatePathExpression) path,  formulaPageMaxDateStructure, collection);
                } else if (path instanceof GetDate851PathExpression) {
                    processSinglePathExpression((GetDate851PathExpression) path,  formulaGetDate851Structure, collection);
                }  else {
                    // A PathExpression of a type not listed above is treated like an ordinary
                    // node, and its children are searched for paths.
                    processChildren(path, collection);
                }
            } else {
                processChildren(path, collection);
            }
        }
    }

    /**
     * Asks the receiver to build and store the path for this call, then records it in the global
     * set and in the current traversal's result. A receiver that could not read the arguments
     * returns null, and that null is added to both sets too.
     */
    private void processSinglePathExpression(PathExpression ast, PathReciever pathReceiver,
            Set<PathStructure> collection) {
        PathStructure structure = pathReceiver.addPath(ast);
        pathes.add(structure);
        collection.add(structure);
    }

    /**
     * Binds the PreBuilder before delegating. The receiver calls back into traverseTree while
     * building its path, so the binding must happen first.
     */
    private void processSinglePathExpression(PathExpression ast, LinkablePathReciever pathReceiver,
            Set<PathStructure> collection, PreBuilder preBuilder) {
        pathReceiver.setPreBuilder(preBuilder);
        processSinglePathExpression(ast, pathReceiver, collection);
    }
    
    /**
     * Splits the referenced name on literal dots. Examples: "page1.sum" gives pageName "page1",
     * fieldName "sum", key "page1.sum". "amount" gives a null page and key "amount".
     * "formula.get_x" is routed to the formula registry instead. For "a.b.c" the third token is
     * ignored for page and field, but the full string is still the key.
     */
    private void makeSinglePath(FieldHolderExpression ast, Set<PathStructure> collection) {
        //get the name of the field and make path from it
        String string = ast.getFieldName();
        String[] tokens = string.split("[.]");
        
        PathStructure ps = null;
        
        // The formula route adds its path to collection itself and leaves ps null. That is why the
        // null check below exists.
        if (tokens.length > 1) {
            if (tokens[0] != null && !processedAsSimpleFormula(tokens, string, collection)) {
                ps = thisSimplePathes.makeFieldPath(tokens[0], tokens[1], string);
            }
        } else {
            ps = thisSimplePathes.makeFieldPath(null, tokens[0], tokens[0]);
        }
        
        if (ps != null) {
            collection.add(ps);
        }
    }

    /**
     * Handles names starting with the token "formula". Example: "formula.calc.arg1" gives formula
     * "calc" with the single argument "arg1". "formula.calc" gives a formula with no arguments.
     * Any tokens after the third are dropped. Returns false for any other first token so the
     * caller builds a field path instead.
     */
    private boolean processedAsSimpleFormula(String[] tokens, String string, Set<PathStructure> collection) {
        //check if this path is formula.formulaName
        if (tokens[0].equals("formula")) {
            if (tokens.length > 2) {
                //make  path as a formula and provide third name as a formula argument
                thisSimplePathes.makeFormulaPath(tokens[1], new String[]{tokens[2]}, collection);
            } else {
                thisSimplePathes.makeFormulaPath(tokens[1], collection);
            }
            return true;
        }

        return false;
    }

    /**
     * Returns only the paths found under this node, in a new set. Every path is also kept in the
     * shared set and the receivers. GetWorkdaysDatePathes relies on the returned set being empty
     * to detect that an argument is a literal.
     */
    public Set<PathStructure> traverseTree(AST ast) {
        Set<PathStructure> result = new HashSet<PathStructure>();
        processPathExpression(ast, result);
        return result;
    }

    /**
     * Object.clone copies fields by reference, so the copy gets its own path set holding the same
     * path objects. The receivers, the registry and the iterator are the same objects as in the
     * original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        PreBuilder clone = (PreBuilder) super.clone();
        clone.pathes = new HashSet<PathStructure>();
        clone.pathes.addAll(pathes);

        return clone;
    }

    /**
     * Merges each child's result into the caller's collection. Each child starts with a fresh
     * result set via traverseTree.
     */
    private void processChildren(AST ast, Set<PathStructure> collection) {
        Iterator children = ast.getChildrenIterator();
        Set<PathStructure> current = null;

        while (children.hasNext()) {
            current = traverseTree((AST) children.next());
            collection.addAll(current);
        }
    }

    /**
     * Builds the path for one formula call and stores it so a later lookup by argument values can
     * find it.
     */
    public interface PathReciever {
        PathStructure addPath(PathExpression ast);
    }

    /**
     * Registry of field paths and simple formula paths, keyed by full dotted name. Each new path
     * is also written to the set passed in, which for PreBuilder is its own shared set.
     */
    protected static class ThisSimplePathes implements SimplePathes {

        /**
         * A repeated key replaces the earlier map entry, but the earlier path stays in the shared
         * set.
         */
        private Map<String, PathStructure> stringToPathes = new HashMap<String, PathStructure>();

        private Set<PathStructure> pathes = null;

        public ThisSimplePathes(Set<PathStructure> pathes) {
            this.pathes = pathes;
        }

        public PathStructure getPathById(String id) {
            return stringToPathes.get(id);
        }

        private void putPath(PathStructure ps, String keyName) {
            stringToPathes.put(keyName, ps);
            pathes.add(ps);
        }
        
        /**
         * Always creates a new FieldNamePath and registers it under fullName, even if that name
         * was seen before.
         */
        public PathStructure makeFieldPath(String pageName, String fieldName, String fullName) {
            PathStructure fieldNamePath = new FieldNamePath(pageName, fieldName);
            putPath(fieldNamePath, fullName);
            return fieldNamePath;
        }
        
        /**
         * Derives the key from page and field. Example: "page1" and "sum" give "page1.sum". A null
         * page gives the key "null.sum".
         */
        public PathStructure makeFieldPath(String pageName, String fieldName) {
            //get pageName.fieldName and make path from it
            String fullName = pageName + "." + fieldName;
            return makeFieldPath(pageName, fieldName, fullName);
        }

        /**
         * Shorthand for a formula with an empty argument array.
         */
        public PathStructure makeFormulaPath(String formulaName, Set<PathStructure> collection) {
            return makeFormulaPath(formulaName, new String[0], collection);
        }

        /**
         * Registers under "formula." plus the name, for example "formula.get_tax_date". The path
         * is added both to the registry and to the caller's traversal result.
         */
        public PathStructure makeFormulaPath(String formulaName, String[] paramList, Set<PathStructure> collection) {
            String fullName = "formula." + formulaName;

            PathStructure resultPath = new FormulaPath(formulaName, paramList);

            putPath(resultPath, fullName);
            if (resultPath != null) {
                collection.add(resultPath);
            }
            return resultPath;
        }

        public Set<PathStructure> getPathesSet() {
            return this.pathes;
        }
    }

    /**
     * FormulaPath that also records which argument form was used. PagesumPathes sets the variant
     * to 0 when the third argument is a field reference and 1 when it is a literal value.
     */
    public static class OverloadedNamePath extends FormulaPath {

        private int variant = 0;
        /**
         * Null until setPagesumOnRowset is called. Nothing in this class sets it during
         * construction.
         */
        private Boolean isPagesumOnRowset;

        public OverloadedNamePath(String pageName, String[] args, int variant) {
            super(pageName, args);
            this.variant = variant;
        }

        /**
         * Returns the index of variable which was overloaded
         * should be called from child in order to get the value of overloaded variant
         * @return
         */
        public int getVariant() {
            return this.variant;
        }
        
        /**
         * Contingent depending information, is 3rd value in pagesum is column or value,
         * in case of resultset need be taken column
         * @return
         */
        public Boolean isPagesumOnRowset() {
            return isPagesumOnRowset;
        }  
        
        public void setPagesumOnRowset(Boolean isPagesumOnRowset) {
            this.isPagesumOnRowset = isPagesumOnRowset;
        }  
    }

    //With this class an abstaction of wrapping some path as formula path will be shown
    public static abstract class FormulaPathSetWrapper implements PreBuilder.PathReciever {

        /**
         * Paths built successfully by createPath. Subclasses scan this set in their lookups.
         */
        protected Set<FormulaPath> formulaPathes = new HashSet<FormulaPath>();

        /**
         * Reads the call's arguments from the children iterator in order and builds the path. It
         * may throw when an argument value is missing or has the wrong type.
         */
        protected abstract FormulaPath createPath(Iterator children) throws NullValueException, WrongExpressionTypeException;

        /**
         * If createPath throws NullValueException or WrongExpressionTypeException, nothing is
         * stored and null is returned. Other exceptions, such as a ClassCastException from a
         * non-string argument, are not caught.
         */
        public PathStructure addPath(PathExpression ast) {
            Iterator children = ast.getChildrenIterator();
            FormulaPath fieldNamePath = null;
            try {
                fieldNamePath = createPath(children);
                formulaPathes.add(fieldNamePath);
            } catch (NullValueException ex) {
            } catch (WrongExpressionTypeException ex) {
            }
            return fieldNamePath;
        }
    }

    //Implementation of formula specific interfaces

    public static class GetFieldPathes extends FormulaPathSetWrapper
            implements PreBuiltFormulaAdaptorFactory.GetFieldPathes {

        /**
         * Linear scan that returns the first path whose two arguments exactly match code and
         * fieldname. It returns null when either parameter is null or nothing matches.
         */
        public FormulaPath getPathByParams(String code, String fieldname) {
            FormulaPath result = null;
            if (code != null && fieldname != null) {
                for (FormulaPath path : formulaPathes) {
                    if (code.equals(path.getArguments()[0]) && fieldname.equals(path.getArguments()[1])) {
                        result = path;
                        break;
                    }
                }
            }
            //TODO throw an exception in case you did not manage to obtain the
            //cloned instance
            return result;
        }

        /**
         * Both arguments are taken as literal values through getValue(false) and cast to String.
         * Example: get_field('X1', 'sum') is stored with the arguments X1 and sum.
         */
        @Override
        protected FormulaPath createPath(Iterator children) throws NullValueException, WrongExpressionTypeException {
            String code = (String) ((ExpressionAST) children.next()).getValue(false);
            String fieldName = (String) ((ExpressionAST) children.next()).getValue(false);
            String pathRow = "get_field";
            return new FormulaPath(pathRow, new String[]{code, fieldName});
        }
    }

    public static class ForEachFieldPathes extends FormulaPathSetWrapper
            implements PreBuiltFormulaAdaptorFactory.ForEachPathes {

        /**
         * A null aggType is treated as "sum". fnoCode must match exactly, while aggExpr and
         * aggType match ignoring case. Example: ("F1", "AMOUNT", null) finds a path stored with
         * the arguments F1, amount, SUM.
         */
        @Override
        public FormulaPath getPathByParams(String fnoCode, String aggExpr, String aggType) {
            FormulaPath result = null;
            if (aggType == null) {
                aggType = "sum";
            }
            if (fnoCode != null && aggExpr != null) {
                for (FormulaPath path : formulaPathes) {
                    if (fnoCode.equals(path.getArguments()[0])
                            && aggExpr.equalsIgnoreCase(path.getArguments()[1])
                            && aggType.equalsIgnoreCase(path.getArguments()[2])) {
                        result = path;
                        break;
                    }
                }
            }
            //TODO throw an exception in case you did not manage to obtain the
            //cloned instance
            return result;
        }

        /**
         * Expects exactly three literal arguments, in this order: FNO code, aggregate expression
         * and aggregate type. With fewer arguments, the iterator's next call throws.
         */
        @Override
        protected FormulaPath createPath(Iterator children) throws NullValueException, WrongExpressionTypeException {
            String fnoCode = (String) ((ExpressionAST) children.next()).getValue(false);
            String aggExpr = (String) ((ExpressionAST) children.next()).getValue(false);
            String aggType = (String) ((ExpressionAST) children.next()).getValue(false);
            String formulaName = "for_each";

            return new FormulaPath(formulaName, new String[] {fnoCode, aggExpr, aggType});
        }
    }

    public static class IsFNOPathes extends FormulaPathSetWrapper
            implements PreBuiltFormulaAdaptorFactory.IsFNOPathes {

        /**
         * Matches on the single code argument only. It returns null for a null code or no match.
         */
        public FormulaPath getPathByParams(String code) {
            FormulaPath result = null;
            if (code != null) {
                for (FormulaPath path : formulaPathes) {
                    if (code.equals(path.getArguments()[0])) {
                        result = path;
                        break;
                    }
                }
            }
            //TODO throw an exception in case you did not manage to obtain the
            //cloned instance
            return result;
        }

        /**
         * One literal argument, stored as the only element of the argument array.
         */
        @Override
        protected FormulaPath createPath(Iterator children) throws NullValueException, WrongExpressionTypeException {
            String code = (String) ((ExpressionAST) children.next()).getValue(false);
            String pathRow = "is_fno";
            return new FormulaPath(pathRow, new String[]{code});
        }
    }

    //getdate851 formula path structure
    public static class GetDate851Pathes implements PreBuiltFormulaAdaptorFactory.GetDate851Pathes, PathReciever  {

        private Set<FormulaPath> formulaPathes = new HashSet<FormulaPath>();

        /**
         * The first child must be a FieldHolderExpression. Its field name, not its value, becomes
         * the only argument. Any further children are ignored.
         */
        @Override
        public PathStructure addPath(PathExpression ast) {
            Iterator iter = ast.getChildrenIterator();
            String pathRow = "getdate851";

            ExpressionAST first = (ExpressionAST) iter.next();

            FormulaPath single = null;
            String fieldName = ((FieldHolderExpression) first).getFieldName();
            single = new FormulaPath(pathRow, new String[]{fieldName});
            formulaPathes.add(single);
            return single;
        }

        @Override
        public FormulaPath getPathByParams(String fieldName) {
            if (fieldName != null) {
                for (FormulaPath path : formulaPathes) {
                    if (fieldName.equals(path.getArguments()[0])) {
                        return path;
                    }
                }
            }
            //TODO throw an exception in case you did not manage to obtain the
            //cloned instance
            return null;
        }
    }

    //pagesum('keyFieldName')
    //Because of contingent implementation there are 3 type of construction at the time:
    // 1. Value reference, 2. Field reference, 3. field name
    public static class PagesumPathes implements PreBuiltFormulaAdaptorFactory.PagesumPathes, PathReciever  {

        /**
         * Paths from the one-argument form, pagesum(field).
         */
        private Set<FormulaPath> formulaPathes = new HashSet<FormulaPath>();

        /**
         * Three-argument form whose third argument is a field reference (variant 0).
         */
        private Set<FormulaPath> pathesByField = new HashSet<FormulaPath>();

        /**
         * Three-argument form whose third argument is a literal value (variant 1), stored through
         * its toString.
         */
        private Set<FormulaPath> pathesByValue = new HashSet<FormulaPath>();

        /**
         * Searches only the one-argument form. A three-argument call is never found here.
         */
        public FormulaPath getPathByParams(String fieldName) {
            FormulaPath result = null;
            if (fieldName != null) {
                for (FormulaPath path : formulaPathes) {
                    if (fieldName.equals(path.getArguments()[0])) {
                        result = path;
                        break;
                    }
                }
            }

            return result;
        }

        /**
         * Searches only variant-0 paths. It needs all three names to be non-null and equal to the
         * stored arguments in order.
         */
        public FormulaPath getPathByFieldSpecifiedValue(String keyFieldName, String valueName, String fieldName) {
            FormulaPath result = null;
            if (keyFieldName != null && valueName != null && fieldName != null) {
                for (FormulaPath path : pathesByField) {
                    if (keyFieldName.equals(path.getArguments()[0])
                            && valueName.equals(path.getArguments()[1])
                            && fieldName.equals(path.getArguments()[2])) {
                        result = path;
                        break;
                    }
                }
            }

            return result;
        }
        
        /**
         * Searches only variant-1 paths. The third parameter is compared with the literal's string
         * form, for example "5" for a numeric literal 5.
         */
        public FormulaPath getPathByValue(String keyFieldName, String valueName, String conditionFieldName) {
            FormulaPath result = null;
            if (keyFieldName != null && valueName != null && conditionFieldName != null) {
                for (FormulaPath path : pathesByValue) {
                    if (keyFieldName.equals(path.getArguments()[0])
                            && valueName.equals(path.getArguments()[1])
                            && conditionFieldName.equals(path.getArguments()[2])) {
                        result = path;
                        break;
                    }
                }
            }

            return result;
        }

        /**
         * Checks hasNext after the first child to choose the form. One argument gives a plain
         * FormulaPath. Otherwise exactly three are read; with two, the third next call throws. The
         * first two arguments must always be field references. Example: pagesum(key, amount, 'A')
         * gives the arguments key, amount, A with variant 1.
         */
        public PathStructure addPath(PathExpression ast) {
            Iterator iter = ast.getChildrenIterator();
            String pathRow = "pagesum";
            
            ExpressionAST first = (ExpressionAST) iter.next();
            FormulaPath single = null;
            
            if (iter.hasNext()) {
                String keyFieldName = ((FieldHolderExpression) first).getFieldName();
                FieldHolderExpression valueField = (FieldHolderExpression) iter.next();
                String valueFieldName = valueField.getFieldName();
                
                ExpressionAST third = (ExpressionAST) iter.next();
                String thirdString = null;

                // The third argument's node type decides both the variant number and which lookup
                // set the path goes into.
                if (third instanceof FieldHolderExpression) {                    
                    thirdString = ((FieldHolderExpression) third).getFieldName();
                    single = new OverloadedNamePath(pathRow, new String[]{keyFieldName, valueFieldName, thirdString}, 0);
                    pathesByField.add(single);
                } else {
                    thirdString = ((ValueHolderExpression) third).getValue(false).toString();
                    single = new OverloadedNamePath(pathRow, new String[]{keyFieldName, valueFieldName, thirdString}, 1);
                    pathesByValue.add(single);
                }
            } else {
                String fieldName = ((FieldHolderExpression) first).getFieldName();
                single = new FormulaPath(pathRow, new String[]{fieldName});
                formulaPathes.add(single);
            }
            
            return single;
        }
    }

    //pagemaxdate('fieldName')
    public static class PageMaxDatePathes implements PreBuiltFormulaAdaptorFactory.PageMaxDatePathes, PathReciever  {

        private Set<FormulaPath> formulaPathes = new HashSet<FormulaPath>();

        /**
         * Reads only the first child, which must be a field reference, and stores its name as the
         * single argument.
         */
        public PathStructure addPath(PathExpression ast) {
            Iterator iter = ast.getChildrenIterator();
            String pathRow = "pagemaxdate";

            ExpressionAST first = (ExpressionAST) iter.next();

            FormulaPath single = null;
            String fieldName = ((FieldHolderExpression) first).getFieldName();
            single = new FormulaPath(pathRow, new String[]{fieldName});
            formulaPathes.add(single);
            return single;
        }

        /**
         * First path whose argument equals fieldName, or null.
         */
        public FormulaPath getPathByParams(String fieldName) {
            FormulaPath result = null;
            if (fieldName != null) {
                for (FormulaPath path : formulaPathes) {
                    if (fieldName.equals(path.getArguments()[0])) {
                        result = path;
                        break;
                    }
                }
            }

            return result;
        }
    }

    //get_workdays_date(CurDate, 5)
    public class GetWorkdaysDatePathes extends PreBuilder.FormulaPathSetWrapper
            implements PreBuiltFormulaAdaptorFactory.GetWorkdaysDatePathes, PreBuilder.LinkablePathReciever {
        
        //TODO use the data path row common constants ( insteed of insertion string )
        
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        
        /**
         * Must be set through setPreBuilder before createPath runs; processPathExpression does
         * this on every call.
         */
        private PreBuilder preBuilder = null;
        
        private static final String DAYPARAMNAME = "day";
        private static final String DATEPARAMNAME = "date";
        
        
        /**
         * Builds the path, then fills its date and day holders from the first and second children.
         * Any paths those arguments depend on are attached to the result as its dependencies.
         */
        @Override
        protected FormulaPath createPath(Iterator children) throws NullValueException, WrongExpressionTypeException {
            
            String pathRow = "get_workdays_date";
            String[] params = new String[]{DATEPARAMNAME, DAYPARAMNAME};
            ComplexFormulaPath result = new ComplexFormulaPath(pathRow, params);
            
            Set<PathStructure> pathes = new HashSet<PathStructure>();
            
            processFirstField((ExpressionAST)children.next(), result, pathes);
            processSecondField((ExpressionAST)children.next(), result, pathes);
            
            result.setPathes(pathes);
            
            return result;
        }
        
        /**
         * Uses traverseTree to test the argument; this also adds any paths found to the shared
         * set. No paths means a literal: a Date is used directly, and a string is parsed with the
         * day.month.year pattern above. A parse failure becomes WrongExpressionTypeException,
         * which addPath catches, so no path is recorded. Otherwise the expression is kept for
         * later evaluation and its paths are added.
         */
        private void processFirstField(ExpressionAST expression, ComplexFormulaPath cfp,  Set<PathStructure> pathes)
                throws NullValueException, WrongExpressionTypeException {
            Set<PathStructure> pss = preBuilder.traverseTree(expression);
            ComplexFormulaPath.ArgumentHolder first = null;
            ComplexFormulaPath.ArgumentHolder argument;
            if (pss.isEmpty()) {
                Object rawData = expression.getValue(false);
                Date startDate = null;
                //TODO Refactor this code to reuqired date object factory - intellectual data converter
                if (rawData instanceof Date) {
                    startDate = (Date) rawData;
                } else {
                    try {
                        startDate = format.parse((String) rawData);
                    } catch (ParseException e) {
                        throw new WrongExpressionTypeException(" Date : " + rawData + " has a wrong sample. ");
                    }
                }
                argument = new ComplexFormulaPath.DateFixedValueArgument(startDate);
            } else {
                argument = new ComplexFormulaPath.DateExpressionArgument(expression);
                pathes.addAll(pss);
            }
            cfp.setArgumentHolder(DATEPARAMNAME, argument);
        }

        /**
         * Same literal-or-expression test as the date argument. A literal must be a Long and is
         * narrowed with intValue. Example: get_workdays_date(x, 5) gives a fixed day of 5.
         */
        private void processSecondField(ExpressionAST expression, ComplexFormulaPath cfp,  Set<PathStructure> pathes) 
                throws NullValueException, WrongExpressionTypeException  {
            Set<PathStructure> pss = preBuilder.traverseTree(expression);
            ComplexFormulaPath.ArgumentHolder second = null;
            ComplexFormulaPath.ArgumentHolder argument;
            if (pss.isEmpty()) {
                int quantity = ((Long)expression.getValue(false)).intValue();
                argument = new ComplexFormulaPath.IntegerFixedValueArgument(new Integer(quantity));
            } else {
                argument = new ComplexFormulaPath.IntegerExpressionArgument(expression);
                pathes.addAll(pss);
            }
            cfp.setArgumentHolder(DAYPARAMNAME, argument);
        }
        
        /**
         * Only a non-null date and a day of zero or more are searched. For each stored path, its
         * equal counterpart in clonedPathes is bound to dataContext, and its date and day are
         * evaluated. The match returned is the stored path, not the clone. Candidates whose
         * arguments cannot be evaluated because data is missing are skipped.
         */
        @Override
        public FormulaPath getPathByParams(Date date, int day, DataContext dataContext, PathStructuresHolder clonedPathes) {
            FormulaPath result = null;
            
            if (date != null && day > -1) {
                Set<FormulaPath> formulaSet = clonedPathes.getFormulas();     
                ComplexFormulaPath currentCFP = null;
                ComplexFormulaPath clonedCFP = null;
                for (FormulaPath path: formulaPathes) {
                    if (path instanceof ComplexFormulaPath) {
                        currentCFP = (ComplexFormulaPath) path;
                        clonedCFP = findClonedVersion(currentCFP, formulaSet);
                        //TODO validate the right cloned version is gotten
                        ComplexFormulaPath.ArgumentHolder dateHolder = clonedCFP.getArgumentHolder(DATEPARAMNAME);
                        // The context must be set on both holders before getDate or getInteger is
                        // called, because expression arguments are evaluated from it.
                        dateHolder.setDataContext(dataContext);
                        ComplexFormulaPath.ArgumentHolder dayHolder = clonedCFP.getArgumentHolder(DAYPARAMNAME);
                        dayHolder.setDataContext(dataContext);
                        try {
                            if (compareData(dateHolder.getDate(), date) && dayHolder.getInteger() == day) {
                                result = path;
                                break;
                            }
                        } catch (MissedDataInDeclarationException e) {
                            //all the arguments data must be filled
                        }
                    }
                }
            }

            return result;
        }

        @Override
        public FormulaPath getPathByParams(Iterator<ExpressionAST> expressions) {
            return null;
        }

        @Override
        public void setPreBuilder(PreBuilder preBuilder) {
            this.preBuilder = preBuilder;
        }
        
        /**
         * Null-safe equality: true when both are null or when they are equal, and false when only
         * one of them is null.
         */
        private boolean compareData(Date oneDate, Date anotherDate) {
            if (oneDate == null && anotherDate == null) {
                return true;
            }
            if (oneDate != null) {
                return oneDate.equals(anotherDate);
            }
            return false;
        }
        
        /**
         * Finds the formula in the cloned set that equals the original, using
         * ComplexFormulaPath.equals. It throws IllegalStateException when there is none, so every
         * stored complex path must have an equal counterpart in that set.
         */
        private ComplexFormulaPath findClonedVersion(ComplexFormulaPath originalFP,  Set<FormulaPath> formulaSet) {            
            ComplexFormulaPath currentCFP = null;
            for (FormulaPath  formula: formulaSet) {
                if (formula instanceof ComplexFormulaPath) {
                    currentCFP = (ComplexFormulaPath) formula;
                    if (currentCFP.equals(originalFP)) {
                        return currentCFP;
                    }
                }
            }

            throw new IllegalStateException(" It is not managed to find the cloned version for path like : "
                    + originalFP.getFormulaName() + " .");
        }
    }
    
    //get_average_cost
    public static class AvgCostPathes implements PreBuiltFormulaAdaptorFactory.AvgCostPathes, PathReciever  {

        private Set<FormulaPath> pathesByValue = new HashSet<FormulaPath>();

        /**
         * Needs three arguments: a mineral-code field, a second field and a literal. A call with
         * just one argument returns null and records nothing. Example: get_average_cost(m, k, 7)
         * gives the arguments m, k, 7.
         */
        public PathStructure addPath(PathExpression ast) {
            Iterator iter = ast.getChildrenIterator();
            String pathRow = "get_average_cost";

            ExpressionAST first = (ExpressionAST) iter.next();

            FormulaPath single = null;

            if (iter.hasNext()) {
                String mineralCodeFieldName = ((FieldHolderExpression) first).getFieldName();

                FieldHolderExpression kbkField = (FieldHolderExpression) iter.next();
                String kbkFieldName = kbkField.getFieldName();

                ExpressionAST keyFieldValue = (ExpressionAST) iter.next();
                String keyFieldSpecificValue = ((ValueHolderExpression) keyFieldValue).getValue(false).toString();

                single = new FormulaPath(pathRow, new String[]{mineralCodeFieldName, kbkFieldName, keyFieldSpecificValue});
                pathesByValue.add(single);
            }
            return single;
        }

        /**
         * The parameter order differs from the stored order: mineralCodeFieldName is compared with
         * the first argument and kbkFieldName with the second. All three parameters must be
         * non-null.
         */
        public FormulaPath getPathByValue(String kbkFieldName,
                String mineralCodeFieldName, String conditionFieldName) {
            FormulaPath result = null;

            if (kbkFieldName != null && mineralCodeFieldName != null && conditionFieldName != null) {
                for (FormulaPath path : pathesByValue) {
                    if (mineralCodeFieldName.equals(path.getArguments()[0])
                            && kbkFieldName.equals(path.getArguments()[1])
                            && conditionFieldName.equals(path.getArguments()[2])) {
                        result = path;
                        break;
                    }
                }
            }

            return result;
        }
    }

    //get_msu_code
    public static class MsuCodePathes implements PreBuiltFormulaAdaptorFactory.MsuCodePathes, PathReciever  {

        private Set<FormulaPath> pathesByValue = new HashSet<FormulaPath>();

        /**
         * A call with no arguments returns null and stores nothing. Otherwise the first child must
         * be a field reference, and its name is the only argument.
         */
        public PathStructure addPath(PathExpression ast) {
            Iterator iter = ast.getChildrenIterator();
            String pathRow = "get_msu_code";

            FormulaPath single = null;

            if (iter.hasNext()) {
                ExpressionAST first = (ExpressionAST) iter.next();
                String msuCodeFieldName = ((FieldHolderExpression) first).getFieldName();

                single = new FormulaPath(pathRow, new String[]{msuCodeFieldName});
                pathesByValue.add(single);
            }
            return single;
        }

        /**
         * First stored path whose argument equals msuFieldName, or null.
         */
        public FormulaPath getPathByValue(String msuFieldName) {
            FormulaPath result = null;

            if (msuFieldName != null) {
                for (FormulaPath path : pathesByValue) {
                    if (msuFieldName.equals(path.getArguments()[0])) {
                        result = path;
                        break;
                    }
                }
            }

            return result;
        }
    }
    
    
    //Weighted average transfer cost path definition
    public static class WeightedAvgTransferCostPathes implements PreBuiltFormulaAdaptorFactory.WeightedAvgTransferCostPathes, PathReciever {

        private Set<FormulaPath> pathesByValue = new HashSet<FormulaPath>();

        /**
         * Needs four arguments: three field references (key, group-by, value) followed by a
         * literal. A call with just one argument returns null. Example: (k, g, v, 3) gives the
         * arguments k, g, v, 3.
         */
        @Override
        public PathStructure addPath(PathExpression ast) {
            Iterator iter = ast.getChildrenIterator();
            String pathRow = "get_weighted_avg_transfer_cost";

            ExpressionAST first = (ExpressionAST) iter.next();

            FormulaPath single = null;

            if (iter.hasNext()) {
                String keyFieldName = ((FieldHolderExpression) first).getFieldName();

                FieldHolderExpression groupByField = (FieldHolderExpression) iter.next();
                String groupByFieldName = groupByField.getFieldName();

                FieldHolderExpression valueField = (FieldHolderExpression) iter.next();
                String valueFieldName = valueField.getFieldName();

                ExpressionAST keyFieldValue = (ExpressionAST) iter.next();
                String keyFieldSpecificValue = ((ValueHolderExpression) keyFieldValue).getValue(false).toString();

                single = new FormulaPath(pathRow,
                        new String[]{keyFieldName, groupByFieldName, valueFieldName, keyFieldSpecificValue});
                pathesByValue.add(single);
            }
            return single;
        }

        /**
         * Parameters compare with the stored arguments in order: kbkFieldName with the key field,
         * mineralCodeFieldName with the group-by field, then the value field and the literal's
         * string form. All four must be non-null.
         */
        @Override
        public FormulaPath getPathByValue(String kbkFieldName, String mineralCodeFieldName, String valueName,
                String conditionFieldName) {
            FormulaPath result = null;

            if (kbkFieldName != null && mineralCodeFieldName != null && valueName != null && conditionFieldName != null) {
                for (FormulaPath path : pathesByValue) {
                    if (kbkFieldName.equals(path.getArguments()[0])
                            && mineralCodeFieldName.equals(path.getArguments()[1])
                            && valueName.equals(path.getArguments()[2])
                            && conditionFieldName.equals(path.getArguments()[3])) {
                        result = path;
                        break;
                    }
                }
            }

            return result;
        }
    }

    
    
    //This interface lets a path receiver be given the preBuilder
    public static interface LinkablePathReciever extends PathReciever {
        /**
         * Called by PreBuilder just before addPath, so the receiver can use traverseTree on its
         * argument subtrees.
         */
        public void setPreBuilder(PreBuilder preBuilder);
    }
}

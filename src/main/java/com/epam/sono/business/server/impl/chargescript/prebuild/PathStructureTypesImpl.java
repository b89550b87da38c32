/*
 * Gathers, across every script passed to processScript, the distinct field-name paths and formula
 * paths the scripts reference, and answers data-type lookups for field paths. Each script is
 * parsed into a tree and handed to the one shared PreBuilder, and its simple-path set is then
 * split by path kind into the two sets. Types are not worked out here: they arrive as a whole map
 * through setFieldTypesMap, and getByPath reads from that map.
 */
package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.AST;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ASTFactory;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructure;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructureTypes;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.util.exception.business.WrongChargeScriptException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects the field and formula paths of all scripts of a form through one PreBuilder, and
 * keeps the data types later found for the field paths.
 */
public class PathStructureTypesImpl implements ScriptPathsParser, PathStructureTypes, PathsAssociations<ExpressionDataType> {

	/**
	 * One instance serves all scripts; getPreBuilder exposes it so callers can read what it built.
	 */
	private final PreBuilder preBuilder = new PreBuilder();

	/**
	 * Sets, so a path used by several scripts is kept once, by the equality of the path classes.
	 */
	private final Set<FieldNamePath> structures = new HashSet<FieldNamePath>();

	private final Set<FormulaPath> formulas = new HashSet<FormulaPath>();

	/**
	 * setFieldTypesMap replaces this map rather than merging into it; it starts empty, so
	 * getByPath returns null until a map is set.
	 */
	private Map<FieldNamePath, ExpressionDataType> fieldTypes = new HashMap<FieldNamePath, ExpressionDataType>();

	@Override
	public void processScript(String script) throws WrongChargeScriptException {
		// A null tree means the script did not parse, and it is rejected with the script text in
		// the message.
		AST ast = new ASTFactory().getAST(script);
		if (ast == null) {
			throw new WrongChargeScriptException(" Script : " + script + " has a wrong sintax.");
		}
		preBuilder.preBuild(ast);
		// Paths of any other kind are ignored.
		for (PathStructure path : preBuilder.getSimplePathes().getPathesSet()) {
			if (path instanceof FieldNamePath) {
				structures.add((FieldNamePath) path);
			} else if (path instanceof FormulaPath) {
				formulas.add((FormulaPath) path);
			}
		}
	}

	@Override
	public Set<FieldNamePath> getStructures() {
		return structures;
	}

	@Override
	public Set<FormulaPath> getFormulas() {
		return formulas;
	}

	public PreBuilder getPreBuilder() {
		return preBuilder;
	}

	@Override
	public void setFieldTypesMap(Map<FieldNamePath, ExpressionDataType> types) {
		// Keeps the caller's map itself, so later changes to that map show in getByPath.
		fieldTypes = types;
	}

	/** @return the type found for a field path; null for other paths and unknown fields */
	@Override
	public ExpressionDataType getByPath(PathStructure path) {
		return fieldTypes.get(path);
	}
}

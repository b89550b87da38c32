/*
 * Turns a message dictionary file into a map from numeric code to text, kept in a TreeMap sorted
 * by code. readLines loads the whole file as UTF-8, or else as windows-1251, and parse then splits
 * each non-blank line at its first tab or equals sign. A read error, a missing separator or a bad
 * number all end in CantParseLocalizationException.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.util.exception.CantParseLocalizationException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.MalformedInputException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads a NAT message dictionary (1251/1252 .fno or .gui): one message a line, "code=text" or
 * "code&lt;TAB&gt;text". Blank lines are skipped.
 */
public class LocalizationDictParser {

	public Map<Long, String> parse(String path) throws CantParseLocalizationException {
		Map<Long, String> result = new TreeMap<Long, String>();
		// Counts every line, blank ones too, so an error message gives the line's real position in
		// the file.
		int lineNo = 0;
		try {
			for (String line : readLines(path)) {
				lineNo++;
				if (line.trim().isEmpty()) {
					continue;
				}
				int tab = line.indexOf('\t');
				int eq = line.indexOf('=');
				// The earlier of the two separators wins: in "12\tA=B" the tab at index 2 beats
				// '=' at index 4, which gives code 12 and text "A=B".
				int sep = tab < 0 ? eq : (eq < 0 ? tab : Math.min(tab, eq));
				if (sep < 0) {
					throw new CantParseLocalizationException("No message code in line " + lineNo + " of " + path);
				}
				// A byte order mark before the code is removed so that Long.valueOf can parse it.
				// A repeated code overwrites the earlier text, and the text keeps any spaces after
				// the separator.
				result.put(Long.valueOf(line.substring(0, sep).trim().replace("\uFEFF", "")), line.substring(sep + 1));
			}
		} catch (IOException e) {
			throw new CantParseLocalizationException("Can not read " + path, e);
		} catch (NumberFormatException e) {
			throw new CantParseLocalizationException("Bad message code in line " + lineNo + " of " + path, e);
		}
		return result;
	}

	private static List<String> readLines(String path) throws IOException {
		try {
			return Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
		} catch (MalformedInputException e) {
			// a dictionary that is not UTF-8 is NAT's Windows-1251 text
			return Files.readAllLines(Paths.get(path), Charset.forName("windows-1251"));
		}
	}
}

/*
 * Encodes each PatternView cell as one digit from 0 to 8, so a pattern string, its cell list and
 * its hash convert into one another; stringToPattern undoes patternToString.
 */
package com.quavetia.water.drop.lock.screen.pattren.view;

import com.quavetia.water.drop.lock.screen.pattren.view.PatternView.Cell;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a pattern into the string kept in the preferences and back, and into its SHA-1.
 */
public class PatternUtils {

	/** Each cell as the digit row * 3 + column, in the order drawn. */
	public static String patternToString(List<Cell> pattern) {
		StringBuilder string = new StringBuilder();
		for (Cell cell : pattern) {
			// For example, row 1, column 2 gives 5; each cell stays one digit because row and
			// column run from 0 to 2.
			string.append(cell.row * 3 + cell.column);
		}
		return string.toString();
	}

	public static List<Cell> stringToPattern(String string) {
		List<Cell> pattern = new ArrayList<Cell>();
		for (int i = 0; i < string.length(); i++) {
			// For example, '7' gives index 7, which is row 2, column 1. An empty string gives an
			// empty list, and characters other than 0 to 8 give cells outside the grid.
			int index = string.charAt(i) - '0';
			pattern.add(new Cell(index / 3, index % 3));
		}
		return pattern;
	}

	/** Hex SHA-1 of the cell sequence: only the same cells in the same order give the same. */
	public static String patternToSha1(List<Cell> pattern) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-1").digest(
					patternToString(pattern).getBytes(StandardCharsets.US_ASCII));
			// %040x pads the unsigned hash with leading zeros to 40 hex digits, so a hash that
			// starts with a zero byte keeps its length.
			return String.format("%040x", new BigInteger(1, hash));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-1, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}

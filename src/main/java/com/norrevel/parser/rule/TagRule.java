/*
 * Keeps fixed sets of HTML tag names and full-width Chinese punctuation marks, and answers
 * membership tests and punctuation counts against them. One eager instance fills the static sets
 * in its private constructor, and every query goes through getInstance. Tag lookups are exact,
 * case-sensitive string matches, so names must be passed in lowercase.
 */
package com.norrevel.parser.rule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TagRule {
	/**
	 * Created during static initialisation, before the set fields below are reached. Because those
	 * fields have no initialisers, the sets assigned by the constructor survive; adding an
	 * initialiser to any of them would overwrite or null that set afterwards.
	 */
	private static TagRule instance = new TagRule();

	private static Set<String> SET_INVALID_CONTENT_TAG;
	private static Set<String> SET_CONTENT_CHILD_TAG;
	private static Set<String> SET_TITLE_TAG;
	private static Set<String> SET_OMIT_TAG;
	private static Set<String> SET_LINK_TAG;

	private static Set<String> SET_CONTENT_RESERVED_TAG;

	private static Set<String> SET_LISTPAGE_BLOCK_TAG;

	private static Set<String> SET_C_PUNCTATION;
	private static Set<String> SET_C_PUNCTATION_STRIT;

	private TagRule() {
		SET_INVALID_CONTENT_TAG = new HashSet<String>();
		SET_CONTENT_CHILD_TAG = new HashSet<String>();
		SET_TITLE_TAG = new HashSet<String>();
		SET_OMIT_TAG = new HashSet<String>();
		SET_LINK_TAG = new HashSet<String>();
		SET_CONTENT_RESERVED_TAG = new HashSet<String>();
		SET_LISTPAGE_BLOCK_TAG = new HashSet<String>();
		SET_C_PUNCTATION = new HashSet<String>();
		SET_C_PUNCTATION_STRIT = new HashSet<String>();

		SET_INVALID_CONTENT_TAG.add("comment");
		SET_INVALID_CONTENT_TAG.add("doctype");
		SET_INVALID_CONTENT_TAG.add("script");
		SET_INVALID_CONTENT_TAG.add("style");
		SET_INVALID_CONTENT_TAG.add("label");

		// "a" is also in the content-child set, so a link tag answers true to both
		// InvalidContentNode and ContentChildNode.
		SET_INVALID_CONTENT_TAG.add("a");
		SET_INVALID_CONTENT_TAG.add("title");
		SET_INVALID_CONTENT_TAG.add("unknown");

		SET_INVALID_CONTENT_TAG.add("head");
		SET_INVALID_CONTENT_TAG.add("body");
		SET_INVALID_CONTENT_TAG.add("meta");

		SET_CONTENT_CHILD_TAG.add("p");
		SET_CONTENT_CHILD_TAG.add("br");
		SET_CONTENT_CHILD_TAG.add("a");
		SET_CONTENT_CHILD_TAG.add("b");

		SET_CONTENT_CHILD_TAG.add("object");
		SET_CONTENT_CHILD_TAG.add("span");
		SET_CONTENT_CHILD_TAG.add("center");

		SET_CONTENT_CHILD_TAG.add("strong");
		SET_CONTENT_CHILD_TAG.add("font");

		SET_TITLE_TAG.add("h1");
		SET_TITLE_TAG.add("h2");
		SET_TITLE_TAG.add("h3");
		SET_TITLE_TAG.add("div");
		SET_TITLE_TAG.add("span");
		SET_TITLE_TAG.add("p");
		SET_TITLE_TAG.add("td");

		SET_TITLE_TAG.add("font");
		SET_TITLE_TAG.add("strong");
		SET_TITLE_TAG.add("center");
		SET_TITLE_TAG.add("li");
		SET_TITLE_TAG.add("h5");

		SET_OMIT_TAG.add("style");
		SET_OMIT_TAG.add("script");
		SET_OMIT_TAG.add("select");
		SET_OMIT_TAG.add("comment");
		SET_OMIT_TAG.add("iframe");

		SET_LINK_TAG.add("a");
		SET_LINK_TAG.add("img");

		SET_CONTENT_RESERVED_TAG.add("strong");
		SET_CONTENT_RESERVED_TAG.add("b");

		SET_LISTPAGE_BLOCK_TAG.add("table");
		SET_LISTPAGE_BLOCK_TAG.add("div");
		SET_LISTPAGE_BLOCK_TAG.add("td");

		// Full-width comma, full stop, colon, question mark, exclamation mark and enumeration
		// comma; the ASCII forms of these marks are not counted.
		SET_C_PUNCTATION.add("，");
		SET_C_PUNCTATION.add("。");
		SET_C_PUNCTATION.add("：");
		SET_C_PUNCTATION.add("？");
		SET_C_PUNCTATION.add("！");
		SET_C_PUNCTATION.add("、");

		// The strict set keeps only the full-width comma and full stop.
		SET_C_PUNCTATION_STRIT.add("，");
		SET_C_PUNCTATION_STRIT.add("。");
	}

	public static TagRule getInstance() {
		return instance;
	}

	public boolean InvalidContentNode(String tag) {
		if (SET_INVALID_CONTENT_TAG.contains(tag)) {
			return true;
		}
		return false;
	}

	public boolean ContentChildNode(String tag) {
		if (SET_CONTENT_CHILD_TAG.contains(tag)) {
			return true;
		}
		return false;
	}

	public boolean TitleChildNode(String tag) {
		if (SET_TITLE_TAG.contains(tag)) {
			return true;
		}
		return false;
	}

	public boolean isOmitTAG(String tag) {
		return SET_OMIT_TAG.contains(tag);
	}

	public boolean isLinkTAG(String tag) {
		return SET_LINK_TAG.contains(tag);
	}

	public boolean isContentReservedTAG(String tag) {
		return SET_CONTENT_RESERVED_TAG.contains(tag);
	}

	public boolean isListPageBlockTAG(String tag) {
		return SET_LISTPAGE_BLOCK_TAG.contains(tag);
	}

	/**
	 * Counts every character that belongs to the six-mark set; for 你好，世界。对吗？ it returns 3, while
	 * CDotStatStrit returns 2 for the same text.
	 */
	public int CDotStat(String s) {
		return CDotStatBasic(s, SET_C_PUNCTATION);
	}

	public int CDotStatStrit(String s) {
		return CDotStatBasic(s, SET_C_PUNCTATION_STRIT);
	}

	/**
	 * Tallies each mark in a map one character at a time, then sums the tallies, so the result
	 * equals the number of matching characters. A null string throws NullPointerException at
	 * toCharArray.
	 */
	private int CDotStatBasic(String s, Set<String> set) {
		int sum = 0;
		Map<String, Integer> counts = new HashMap<String, Integer>();

		char[] chars = s.toCharArray();

		for (char c : chars) {
			String str = String.valueOf(c);
			if (set.contains(str)) {
				Integer count = 1;
				if (counts.containsKey(str)) {
					count = counts.get(str);
					count++;
				}
				counts.put(str, count);
			}
		}

		Iterator<Map.Entry<String, Integer>> iter = counts.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<String, Integer> entry = iter.next();
			sum += entry.getValue().intValue();
		}

		return sum;
	}

	/**
	 * Returns the index of the first character in the six-mark set, or -1 for null or no match;
	 * for 标题：内容 it returns 2.
	 */
	public int firstOfPunctation(String s) {
		if (s == null)
			return -1;

		for (int i = 0; i < s.length(); i++) {
			String str = String.valueOf(s.charAt(i));
			if (SET_C_PUNCTATION.contains(str)) {
				return i;
			}
		}
		return -1;
	}
}

/*
 * Stand-in for the maker's common HtmlUtil (com.norrevel.common, not served by any registry):
 * unescaping HTML entities is handed on to commons-lang3.
 */
package com.norrevel.common.util;

import org.apache.commons.lang3.StringEscapeUtils;

public class HtmlUtil {
	public static String htmlUnescape(String s) {
		return StringEscapeUtils.unescapeHtml4(s);
	}
}

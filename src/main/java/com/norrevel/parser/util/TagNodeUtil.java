/*
 * Returns the trimmed text of the first title element found anywhere under the node, passed
 * through BaseUtil.filterTag, or "" if there is none.
 */
package com.norrevel.parser.util;

import org.htmlcleaner.TagNode;

/**
 * @Description: 通过标签类来获取相关信息
 */
public class TagNodeUtil {

	public static String extractHtmlTitle(TagNode node) {
		Object[] ns = node.getElementsByName("title", true);
		if (ns.length > 0 && ((TagNode) ns[0]).getText() != null) {
			return BaseUtil.filterTag(((TagNode) ns[0]).getText().toString()
					.trim());
		} else {
			return "";
		}
	}

}

/*
 * Single contract that turns one fetched page into an extracted Article.
 */
package com.norrevel.parser;

import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.HtmlContent;

public interface Parser {
	public Article parseContent(HtmlContent hc);
}

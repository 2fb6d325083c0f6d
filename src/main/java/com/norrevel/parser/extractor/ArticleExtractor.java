/*
 * Contract for extractors that fill Article fields from a page's root tag node, tree and paragraph
 * list.
 */
package com.norrevel.parser.extractor;

import com.norrevel.parser.htmltree.GRHtmlTree;
import com.norrevel.parser.model.Article;

import java.util.List;

import org.htmlcleaner.TagNode;

public interface ArticleExtractor {

	public Article extract(Article article, TagNode rootnode,
			GRHtmlTree htmltree, List list);
}

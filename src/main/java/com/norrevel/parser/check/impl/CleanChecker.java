/*
 * Removes carriage returns and line feeds from title, anchor, time and source; all four must be
 * non-null, since each is dereferenced directly.
 */
package com.norrevel.parser.check.impl;

import com.norrevel.parser.check.ArticleChecker;
import com.norrevel.parser.model.Article;

public class CleanChecker implements ArticleChecker {

	@Override
	public Article check(Article article) {
		article.setTitle(article.getTitle().replaceAll("\\r|\\n", ""));
		article.setAnchor(article.getAnchor().replaceAll("\\r|\\n", ""));
		article.setTime(article.getTime().replaceAll("\\r|\\n", ""));
		article.setSource(article.getSource().replaceAll("\\r|\\n", ""));
		return article;
	}

}

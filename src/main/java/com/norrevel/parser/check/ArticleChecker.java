/*
 * Contract for one article cleanup step: take an Article, return the adjusted Article.
 */
package com.norrevel.parser.check;

import com.norrevel.parser.model.Article;

public interface ArticleChecker {
	public Article check(Article article);
}

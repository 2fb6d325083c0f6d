/*
 * Returns the article unchanged in every case; the host lookup does not affect the result.
 */
package com.norrevel.parser.check.impl;

import com.norrevel.parser.check.ArticleChecker;
import com.norrevel.parser.model.Article;

public class PolicyContentChecker implements ArticleChecker {

	@Override
	public Article check(Article article) {
		String host = article.getHost();
		if (host == null) {
			return article;
		}
		return article;
	}
}

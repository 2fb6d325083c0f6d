/*
 * Cleans an article's site category breadcrumb. It clears the category if it holds markup;
 * otherwise it strips spaces, label prefixes, separators and a trailing title, and stores the
 * result back.
 */
package com.norrevel.parser.check.impl;

import com.norrevel.parser.check.ArticleChecker;
import com.norrevel.parser.model.Article;

public class ArticleCatChecker implements ArticleChecker {
	@Override
	public Article check(Article article) {
		String s_cat = article.getSiteCat();
		if (s_cat == null) {
			return article;
		}
		// Any '<' or '&lt;' empties the category instead of cleaning it.
		if (s_cat.indexOf("<") >= 0 || s_cat.indexOf("&lt;") >= 0) {
			article.setSiteCat("");
			return article;
		}
		s_cat = s_cat.replaceAll(" ", "");

		// Each label cut keeps the text after the label's first occurrence, and the cuts run in
		// sequence. Example: "当前位置：首页 > 财经 > 标题" with title "标题" becomes "首页>财经>标题", then loses
		// the title and the trailing '>' to give "首页>财经".
		int nindex = s_cat.indexOf("位置：");
		if (nindex >= 0) {
			s_cat = s_cat.substring(nindex + "位置：".length());
		}

		nindex = s_cat.indexOf("位置:");
		if (nindex >= 0) {
			s_cat = s_cat.substring(nindex + "位置:".length());
		}
		nindex = s_cat.indexOf("位置是：");
		if (nindex >= 0) {
			s_cat = s_cat.substring(nindex + "位置是：".length());
		}
		nindex = s_cat.indexOf("位置");
		if (nindex >= 0) {
			s_cat = s_cat.substring(nindex + "位置".length());
		}

		nindex = s_cat.indexOf("浏览：");
		if (nindex >= 0) {
			s_cat = s_cat.substring(nindex + "浏览：".length());
		}

		nindex = s_cat.indexOf("访问：");
		if (nindex >= 0) {
			s_cat = s_cat.substring(nindex + "访问：".length());
		}

		if (s_cat.startsWith(">")) {
			s_cat = s_cat.substring(">".length());
		}
		s_cat = s_cat.replaceAll("‖", "");

		// Requires a non-null title; its spaces are removed so it lines up with the space-free
		// category.
		String stitle = article.getTitle().replaceAll(" ", "");
		if (s_cat.endsWith(stitle)) {
			s_cat = s_cat.substring(0, s_cat.length() - stitle.length());
		}
		if (s_cat.endsWith("在线投稿")) {
			s_cat = s_cat.substring(0, s_cat.length() - "在线投稿".length());
		}
		if (s_cat.endsWith(">")) {
			s_cat = s_cat.substring(0, s_cat.length() - 1);
		}
		article.setSiteCat(s_cat);
		return article;
	}
}

/*
 * Makes sure an article has a title. An empty one falls back to the anchor text, or to the HTML
 * title when the anchor is empty too, each tagged with its own code (-2 or -1). A present title is
 * cleaned of stock codes, source lines and date-times.
 */
package com.norrevel.parser.check.impl;

import com.norrevel.parser.check.ArticleChecker;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.util.RegexUtil;

public class ArticleTitleChecker implements ArticleChecker {
	
	/**
	 * 文章标题检测
	 * */
	@Override
	public Article check(Article article) {
		String title = article.getTitle();
		String anchor = article.getAnchor();
		
        if (title == null || title.isEmpty()) { // 没有抽取到title
        	if (anchor == null || anchor.isEmpty()) {
        		article.setTitle(article.getHtmlTitle(), -1);
        	} else {
        		article.setTitle(anchor, -2); // 从anchor标签抽取
        	}
        } else {
        	title = RegexUtil.replaceStockCode(title); //中石化（600028) 6月经营数据 ，则删除代码
        	title = RegexUtil.replaceTitleWase(title); //标题时间删除 ：来源：中国财经信息网  2013-07-01 09:14:19
        	title = RegexUtil.replaceDateTime(title); //标题时间删除
        	article.setTitle(title);
        }
		return article;
	}

}

/*
 * Finds an article's publication time. extractTime scans paragraphs of 6 to 200 trimmed characters
 * in order and sets the first date RegexUtil.parseDate finds, together with its node ID. Along the
 * way it saves paragraphs that come after the title position. repairTime tries
 * RegexUtil.parseDateSpecial on those saved items, but only if the time is still empty.
 */
package com.norrevel.parser.extractor.impl;

import com.norrevel.parser.extractor.ArticleExtractor;
import com.norrevel.parser.htmltree.GRHtmlTree;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.Paragraph;
import com.norrevel.parser.util.BaseUtil;
import com.norrevel.parser.util.RegexUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.htmlcleaner.TagNode;

public class ArticleTimeExtractor implements ArticleExtractor {


	private static Logger logger = Logger.getLogger(ArticleTimeExtractor.class);

	public ArticleTimeExtractor() {
	}	
	
	
	@Override
	public Article extract(Article article, TagNode rootnode, GRHtmlTree htmltree, List list) {
		// 1. 时间抽取
		extractTime(article, htmltree, list);
	
		return article;
	}

	private boolean extractTime(Article article, GRHtmlTree htmltree, List list) {
		List<HtmlNodeItem> list_htmlnode = new ArrayList<HtmlNodeItem>();
		
		for(int i=0; i<list.size(); i++) {
			
			Paragraph p = (Paragraph )list.get(i);
			
			String sContent = p.getContentS().trim();
			
			if( sContent.length() < 6 ) continue;		//date的最短长度(yyyy年x月y日)<年月日>的长度为6
			if( sContent.length() > 200 ) continue;
			
			//标题之后的节点，用于时间备用提取
			if( p.getNodeID() > article.getTitlePos()  ) {
				// Only paragraphs scanned before the first parseDate hit are saved, because the
				// loop breaks on that hit.
				HtmlNodeItem item = new HtmlNodeItem(sContent, p.getNodeID());
				list_htmlnode.add(item);
			}
			
			
			String time = RegexUtil.parseDate(sContent);
			if(!BaseUtil.emptyStr(time)) {
				article.setTime(time, p.getNodeID());
				break;
			}
		}
		
		//时间提取修复
		repairTime(article, list_htmlnode);
		// Returns true on every path, whether or not a time was found.
		return true;
	}
	
	//降级时间的提取及修复调整
	private boolean repairTime(Article article, List<HtmlNodeItem> list_htmlnode) {
		// The first saved item that parseDateSpecial accepts wins; items stay in paragraph order.
		if(BaseUtil.emptyStr(article.getTime())) {
			for(int i=0;i<list_htmlnode.size();i++) {
				HtmlNodeItem item = list_htmlnode.get(i);
				
				String time = RegexUtil.parseDateSpecial(item.getTagValue());
				if(!BaseUtil.emptyStr(time)) {
					article.setTime(time, item.getPos());
					return true;
				}
			}
			return true;
		}
		return true;
	}
	

}

/*
 * Picks an article title by matching short paragraphs against the page's <title> text and the
 * article's anchor text. extract first stores the HTML title and meta keywords read from the root
 * node; extractTitle relies on this order, since it returns false when the HTML title is null.
 * Each paragraph of 4 to 50 characters that occurs within the title, or contains the anchor,
 * becomes an HtmlNodeItem. calHtmlNodeItemScore adds heading and length bonuses, the list is
 * sorted by descending score, and the top item becomes the title.
 */
package com.norrevel.parser.extractor.impl;

import com.norrevel.parser.extractor.ArticleExtractor;
import com.norrevel.parser.htmltree.GRHtmlTree;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.Paragraph;
import com.norrevel.parser.util.BaseUtil;
import com.norrevel.parser.util.NodeUtil;
import com.norrevel.parser.util.RegexUtil;
import com.norrevel.parser.util.TagNodeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;
import org.htmlcleaner.TagNode;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ArticleTitleExtractor implements ArticleExtractor {
 
	private static Logger logger = Logger.getLogger(ArticleTitleExtractor.class);
	
	/**
	 * Orders items by descending score only. Collections.sort is stable, so tied items keep
	 * paragraph order.
	 */
	class HtmlNodeItemCompare implements Comparator {
		public int compare(Object o1, Object o2) {
			int num1 = ((HtmlNodeItem) o1).getScore();	//只按得分排序
			int num2 = ((HtmlNodeItem) o2).getScore();
			if (num1 > num2) return -1;
			else if (num1 < num2) return 1;
			else return 0;
		}

}

	@SuppressWarnings("unchecked")
	@Override
	public Article extract(Article article, TagNode rootnode, GRHtmlTree htmltree, List list) {
		article.setHtmlTitle(TagNodeUtil.extractHtmlTitle(rootnode));
		article.setKeywords(this.extractHtmlKeywords(rootnode));

		// 1. 标题抽取
		extractTitle(article, htmltree, list);
		return article;
	}
	
	protected boolean extractTitle(Article article, GRHtmlTree htmltree,List list) {
		if (article.getHtmlTitle() == null)
			return false;

		String html_title = BaseUtil.unescapeHtml(article.getHtmlTitle());
		
		String html_anchor = BaseUtil.unescapeHtml(article.getAnchor());
		if(html_anchor==null) html_anchor = "";
		// Every '...' is removed so a shortened anchor can still match. An empty anchor disables
		// the anchor test.
		html_anchor = html_anchor.replaceAll("\\.\\.\\.", "");

		List<HtmlNodeItem> list_htmlnode = new ArrayList<HtmlNodeItem>();

		for (int i = 0; i < list.size(); i++) {
			Paragraph p = (Paragraph) list.get(i);
			String sContent = p.getContentS().trim();
			if (sContent.length() < 4)
				continue;
			if (sContent.length() > 50)
				continue;

			// Paragraphs that hold any link are dropped unless their tag is h1.
			if(	p.getLinkNum()>=1 ) {
				//direct select
				if(!"h1".equals(p.getTagName()) ) continue;	
			}			

			String stmp = BaseUtil.unescapeHtml(sContent);
			stmp = RegexUtil.replaceDateTime(stmp);

			int title_pos = -1;
			int anchor_pos = -1;
			// A title match means the paragraph is a substring of the page title; an anchor match
			// is the reverse, with the anchor inside the paragraph.
			title_pos = html_title.indexOf(stmp);
			
			if (html_anchor.length() > 0) {
				anchor_pos = stmp.indexOf(html_anchor);
			}

			if( title_pos >= 0 || anchor_pos >= 0 ) {
				HtmlNodeItem item = new HtmlNodeItem(sContent, p.getTagName(), p.getNodeID());
				// Each kind of match adds 100, so an item matching both starts at 200.
				if (title_pos >= 0)
					item.setScore(item.getScore()+100);
				if (anchor_pos >= 0)
					item.setScore(item.getScore()+100);
				list_htmlnode.add(item);
			}				

		}

		//值最大的节点做为标题的候选
		for (int i = 0; i < list_htmlnode.size(); i++) {
			calHtmlNodeItemScore(list_htmlnode.get(i));
		}
		Comparator compareWeight = new HtmlNodeItemCompare();
		Collections.sort(list_htmlnode, compareWeight);
		logger.debug("==title node txt==\n" + list_htmlnode.toString());
		
		boolean bTitle = false;
		if (list_htmlnode.size() > 0) {
			HtmlNodeItem item = list_htmlnode.get(0);
			// The stored title is the trimmed original text, not the unescaped form used for
			// matching.
			article.setTitle(item.getTagValue(), item.getPos());
			bTitle = true;
		}

		return bTitle;
	}

	/**
	 * Adds 100 for h1 or h2 plus one point per character. For example, a 12-character h1 matching
	 * the title scores 100 + 100 + 12 = 212, while a 30-character div matching only the title
	 * scores 130.
	 */
	protected void calHtmlNodeItemScore(HtmlNodeItem item) {
		if (item == null)
			return;

		if ("h1".equals(item.getTagName()) || "h2".equals(item.getTagName())) {
			item.setScore(item.getScore()+100);
		}

		if (item.getTagValue() != null) {
			item.setScore(item.getScore() + item.getTagValue().length());
		}
	}
		
	/**
	 * Reads the first <title> element of a DOM Document, trims it and passes it through
	 * BaseUtil.filterTag; returns an empty string when there is none.
	 */
	protected String extractHtmlTitle(Document doc) {
		NodeList ns = doc.getElementsByTagName("title");
		if(ns.getLength()>0 && NodeUtil.getNodeValue(ns.item(0))!=null) {
			
			return BaseUtil.filterTag(NodeUtil.getNodeValue(ns.item(0)).trim());
		}
		
		return "";
	}	
	
	
	/**
	 * htmlkeywords抽取
	 * 
	 * @param node
	 * @return
	 */
	protected String extractHtmlKeywords(TagNode node) {
		// Searches the whole subtree, ignoring case, for elements whose name attribute is
		// 'keywords'. It skips those without a content attribute and returns an empty string if
		// none has one.
		Object[]ns = node.getElementsByAttValue("name", "keywords", true, false);
		
		for(Object on: ns){  
			TagNode n = (TagNode)on;
			if(n.getAttributeByName("content")!=null) {
				return n.getAttributeByName("content").trim();
			}
		}//end for
		
		return "";
	}	
}

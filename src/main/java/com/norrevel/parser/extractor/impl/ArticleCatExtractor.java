/*
 * Finds an article's site category among the page's paragraphs. extract delegates to extractCat,
 * which scans the paragraphs in order and keeps those of 2 to 199 characters as HtmlNodeItems. The
 * first kept text that RegexUtil.parseCatSentence accepts, once formatMapCat normalises it to
 * non-empty, becomes the category along with its node ID. repairCat then makes two fallback passes
 * over the kept items, but only while the article's category is still empty: first with
 * parseCatSentence, then with parseCatSentenceSpecial.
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

public class ArticleCatExtractor implements ArticleExtractor {

	private static Logger logger = Logger.getLogger(ArticleCatExtractor.class);

	
	@SuppressWarnings("unchecked")
	@Override
	public Article extract(Article article, TagNode rootnode, GRHtmlTree htmltree, List list) {
		
		// 1. 降级分类抽取
		extractCat(article, htmltree, list);
		
		return article;
	}	
	
	/**
	 * Returns true only if the main pass set a category. Items are still collected after a hit, so
	 * repairCat always receives every short paragraph, though it only uses them when the category
	 * is empty.
	 */
	private boolean extractCat(Article article, GRHtmlTree htmltree, List list) {

		List<HtmlNodeItem> list_htmlnode = new ArrayList<HtmlNodeItem>();
		boolean bCat = false;
		
		for(int i=0; i<list.size(); i++) {
			Paragraph p = (Paragraph )list.get(i);
			
			String sContent = p.getContentS().trim();
			// Runs of spaces and tabs are collapsed before the length tests, so padding alone
			// cannot push a line past 199 characters; for example, 'a    b' becomes 'a b'.
			sContent = sContent.replaceAll(" {2,}", " ").replaceAll("\\t{2,}", "\t");
			if( sContent.length() >= 200  ) continue;
			if( sContent.length() < 2 ) continue;
			sContent = sContent.trim();			

			HtmlNodeItem item = new HtmlNodeItem(sContent, p.getNodeID());
			list_htmlnode.add(item);					
						
			if(bCat) continue;	//已提取分类
			
			String cat = RegexUtil.parseCatSentence(sContent);
			if(!BaseUtil.emptyStr(cat)) {
				// A parsed category that normalises to empty is ignored, and the scan keeps
				// looking.
				cat = formatMapCat(cat);
				if(!BaseUtil.emptyStr(cat)) {
					bCat = true;
					article.setSiteCat(cat, p.getNodeID());
				}
					
			}
		}	//end for
		
					
		repairCat(article, list_htmlnode);
		return bCat;
	}
	
	private String formatMapCat(String cat) {
		if(cat == null) return null;
		
		// Maps each separator form (&raquo;, ->, &gt;, →, ' - ', '|') to '>', removes all ASCII
		// and full-width spaces, then merges repeated '>'. For example, 'Home &gt; News &gt;&gt;
		// Sports' becomes 'Home>News>Sports'. ' - ' is mapped before spaces are removed, so its
		// surrounding spaces still match.
		String s_cat = cat.replaceAll("&raquo;",">").replaceAll("-&gt;",">").replaceAll("->",">").replaceAll("&gt;&gt;",">").replaceAll(">>",">");
		s_cat = s_cat.replaceAll("&gt; &gt;", ">").replaceAll("&gt;",">").replaceAll("&gt",">").replaceAll("→",">").replaceAll(" - ", ">").replaceAll("\\|", ">").replaceAll("&nbsp;", " ").trim();
		s_cat = s_cat.replaceAll(" ", "").replaceAll("　", "").replaceAll(">+", ">");
		return s_cat;
	}
	

	//降级分类抽取使用
	private void repairCat(Article article, List<HtmlNodeItem> list_htmlnode) {
		
		//从已经提取的node，进行分类信息提取
		if(BaseUtil.emptyStr(article.getSiteCat())) {
			for(int i=0;i<list_htmlnode.size();i++) {
				HtmlNodeItem item = list_htmlnode.get(i);
				String txt = item.getTagValue();
				// indexOf > 0 requires the separator to come after the first character, so a line
				// that begins with '>' is skipped.
				if(txt != null && (txt.indexOf("&gt;")>0||txt.indexOf(">")>0)) {
					//去掉换行，多空格替换为单空格
					String s = txt.replaceAll("\n","").replaceAll("\r","").replaceAll(" {2,}", " ");
					String cat = RegexUtil.parseCatSentence(s);
					if(!BaseUtil.emptyStr(cat)) {						
						article.setSiteCat(this.formatMapCat(cat), item.getPos());						
					}
					
					// Stops at the first item that yields a category.
					if(!BaseUtil.emptyStr(article.getSiteCat())) break;
					
				}
			}
		}
			
		//特殊处理分类,例如:在首页 &gt; 娱乐 &gt; 八卦
		if(BaseUtil.emptyStr(article.getSiteCat()) ) {
			// The second pass repeats the first with parseCatSentenceSpecial and is reached only
			// when the first pass left the category empty.
			for(int i=0;i<list_htmlnode.size();i++) {
				HtmlNodeItem item = list_htmlnode.get(i);
				String txt = item.getTagValue();
				if(txt != null && (txt.indexOf("&gt;")>0||txt.indexOf(">")>0)) {
					logger.debug("txt222="+txt);
					//去掉换行，多空格替换为单空格
					String s = txt.replaceAll("\n","").replaceAll("\r","").replaceAll(" {2,}", " ");
					String cat = RegexUtil.parseCatSentenceSpecial(s);
					if(!BaseUtil.emptyStr(cat)) {						
						article.setSiteCat(this.formatMapCat(cat), item.getPos());						
					}
					
					if(!BaseUtil.emptyStr(article.getSiteCat())) break;					
				}
			}
		}		
		
	}	
}

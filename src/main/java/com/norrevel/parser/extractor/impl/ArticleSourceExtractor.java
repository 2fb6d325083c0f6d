/*
 * Determines an article's source name from short paragraphs, a dictionary and per-host XPath
 * rules. The constructor loads the dictionary from /sourcedict.txt and the host-to-XPath config
 * from /source.properties into one SourceDict. extract then runs three steps in order.
 * extractSource looks for a dictionary hit in paragraphs at or after the title position.
 * repairSource fills the source from the page through the first matching host's XPath, only when
 * the source is still empty. formatSource strips prefixes and title marks.
 */
package com.norrevel.parser.extractor.impl;

import com.norrevel.parser.extractor.ArticleExtractor;
import com.norrevel.parser.htmltree.GRHtmlTree;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.Paragraph;
import com.norrevel.parser.util.BaseUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

public class ArticleSourceExtractor implements ArticleExtractor {

	/**
	 * Holds both the source-name dictionary and the host-to-XPath map; the constructor fills it
	 * once.
	 */
	private SourceDict m_dictsource = null;
	
	private static Logger logger = Logger.getLogger(ArticleSourceExtractor.class);

		
	public ArticleSourceExtractor() {
		//加载词典
		m_dictsource = new SourceDict(this.getClass().getResourceAsStream("/sourcedict.txt"));
		logger.info("source dict count ="+m_dictsource.getSourceCount());
		
		//加载站点XPath配置文件
		m_dictsource.initSourceConfig(this.getClass().getResourceAsStream("/source.properties"));
		logger.info("source config count ="+m_dictsource.getConfigCount());
		
	}	
	
	
	@Override
	public Article extract(Article article, TagNode rootnode, GRHtmlTree htmltree, List list) {
		// 1. 来源抽取
		extractSource(article, htmltree, list);
	
		//来源为空时，按站点XPath补充
		repairSource(article, rootnode);
		
		//来源最终清理
		formatSource(article);
		return article;
	}

	
	private boolean extractSource(Article article, GRHtmlTree htmltree, List list) {
		boolean bSource = false;
		
		for(int i=0; i<list.size(); i++) {
			Paragraph p = (Paragraph )list.get(i);
			// Paragraphs before the title position are skipped; a paragraph at the title position
			// itself is still considered.
			if( p.getNodeID()<article.getTitlePos()) continue;
			
			String sContent = p.getContentS().trim();
			if( sContent.length() >= 200 ) continue;
			if( sContent.length() < 2 ) continue;

			if(bSource) continue;	//已提取来源
			
			if( sContent.length() >= 2 && sContent.length()<=40  ) {
				
				/**
				 * 以一句串中"来源："的来源并且有来源取匹配到，作为来源名
				 */
				int nindex; 
				String s_source = "";
				// The three label forms (full-width colon, ASCII colon, trailing space) are tried
				// in turn, and a later match overwrites an earlier one. The text after the label
				// is the candidate, so '来源：ABC' gives 'ABC'.
				nindex = sContent.indexOf("来源："); if(nindex>=0)s_source = sContent.substring(nindex+"来源：".length());
				nindex = sContent.indexOf("来源:"); if(nindex>=0)s_source = sContent.substring(nindex+"来源:".length());
				nindex = sContent.indexOf("来源 "); if(nindex>=0)s_source = sContent.substring(nindex+"来源 ".length());
				
				if(m_dictsource.existDict(s_source)) {
					article.setSource(s_source, p.getNodeID());
					bSource = true;
				}
				
				
				/**
				 * 段落只要匹配到字典的內容，就直接作为来源名
				 */
				if(!bSource)
				if(m_dictsource.existDict(sContent)) {
					// Falls back to the whole paragraph when its text is itself a dictionary
					// entry.
					article.setSource(sContent, p.getNodeID());
					bSource = true;
				} 
				
			}
			
			// Stops at the first paragraph that yields a source.
			if(bSource) break;
		}	//end for
		
		return bSource;
	}
	
	//对已经提取的来源进行修复替换
	public boolean repairSource(Article article, TagNode rootnode) {
		
		// Returns false only when the article has no host; otherwise it returns true whether or
		// not anything was set. Each map key is tested as a substring of the host, so
		// 'example.com' matches 'news.example.com'. The first such entry in iteration order is
		// used.
		String host = article.getHost();
		if(host==null) return false;
		
		//依据host列表，查找xpath指定串
		Map<String, String> hm_map = m_dictsource.getSourceXPathMap();	
		Iterator iter = hm_map.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			
			String key = (String)entry.getKey();
			String value = (String)entry.getValue();
			if( host.indexOf(key) >= 0 ) {
				String source = getElementsByXpath(rootnode,value);
				if(!BaseUtil.emptyStr(source)) {
					//来源为空时替换
					if(BaseUtil.emptyStr(article.getSource())) {
						article.setSource(source);
					}
				}
				
				// Only the first host match is tried, even when its XPath finds nothing.
				break;	//按host只用匹配第一条就行
			}
		}
		
		return true;
	}
	
	private String getElementsByXpath(TagNode rootnode, String xpath) {
		 
		try {
			
			// Returns the text of the first matched node whose getText is non-null. It returns
			// null when nothing matches or when XPath evaluation throws, in which case the stack
			// trace is printed.
			Object[] ns = rootnode.evaluateXPath(xpath);
			
			for(Object on: ns){  
				TagNode n = (TagNode)on;
				if(n.getText()!=null) return n.getText().toString();
			}  
			
		} catch (XPatherException e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
	
	
	private void formatSource(Article article) {
		// The longest prefix is removed first so '文章来源:' goes whole, then any bare '来源', then the
		// 《》 marks; for example, '来源：《ABC》' becomes 'ABC'.
		String source = article.getSource();
		if(source==null) return;
		
		//去掉来源前缀及书名号
		source = source.replaceAll("文章来源:", "").replaceAll("来源:", "").replaceAll("来源：", "").replaceAll("来源", "");
		source = source.replaceAll("《", "").replaceAll("》", "").trim();
		
		// If stripping leaves nothing, the original source is kept rather than cleared.
		if(!BaseUtil.emptyStr(source)) article.setSource(source);
	}
	
	public SourceDict getSourceDict() {
		return m_dictsource;
	}

}

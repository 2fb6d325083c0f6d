/*
 * Makes a second attempt at the title for pages of type 1 whose title position is not positive but
 * whose content and site-category positions are. It walks node IDs backwards and takes the first
 * paragraph that chooseTitle accepts. The walk starts just before the time position (or the
 * earlier source position), or just before the content position when no time is known. It ends at
 * the bound derived from the category node.
 */
package com.norrevel.parser.extractor.impl;

import com.norrevel.parser.extractor.ArticleExtractor;
import com.norrevel.parser.htmltree.GRHtmlTree;
import com.norrevel.parser.htmltree.model.GRTreeItem;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.Paragraph;
import com.norrevel.parser.rule.TagRule;
import com.norrevel.parser.util.BaseUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.htmlcleaner.TagNode;

public class ArticleTitleReExtractor implements ArticleExtractor {

	private static Logger logger = Logger.getLogger(ArticleTitleReExtractor.class);
	private TagRule tagrule;
	/**
	 * When true, each step logs at debug level.
	 */
	boolean debug = true;

	public ArticleTitleReExtractor() {
		tagrule = TagRule.getInstance();
	}	

	
	@Override
	public Article extract(Article article, TagNode rootnode, GRHtmlTree htmltree, List list) {
		if(article.getPageType()==1 && article.getTitlePos()<=0 
				&& article.getContentPos()>0 && article.getSiteCatPos()>0 ) {
			reExtractTitle(article, htmltree, list);
		}
		
		return null;
	}
	
	private boolean reExtractTitle(Article article, GRHtmlTree htmltree, List list) {
		boolean bFindTitle = false;
		
		if(debug)logger.debug("article.getTimePos()="+ article.getTimePos()+";-->article.getSiteCatPos()="+article.getSiteCatPos());
		int sitecat_begin = -1;
		GRTreeItem siteitem = null,sibling = null;
		if(article.getSiteCatPos()>0) {
			siteitem = htmltree.getItemByIndex(article.getSiteCatPos());
			// The backward search stops at sitecat_begin, the value getMaxID returns for the
			// category item.
			sitecat_begin = htmltree.getMaxID(siteitem, -1);				
			if(debug)logger.debug("sitecat_begin="+sitecat_begin);
		}
		
		int time_begin = -1;
		if(article.getTimePos()>0) {
			time_begin = article.getTimePos();
			
		}
		
		
		// When both source and time come after the category, the search starts from whichever is
		// earlier. For example, category 10, source 25 and time 30 give a start of 25, and the
		// loop begins at 24.
		if( article.getSiteCatPos()>0 && article.getSourcePos()>article.getSiteCatPos()
				&& article.getTimePos()>article.getSiteCatPos() ) {
			time_begin = Math.min(article.getSourcePos(), article.getTimePos());
		}
		
		
		if(debug)logger.debug("time_begin="+time_begin);
		// Without a positive category bound, nothing is searched and false is returned.
		if(sitecat_begin>0) {
			if(time_begin>0) {
				for(int nArrayId=time_begin-1;nArrayId>=sitecat_begin;nArrayId--) {
					
					// A node ID with no matching paragraph yields null, which chooseTitle rejects.
					Paragraph p = findParagraph(list,nArrayId);
					bFindTitle = chooseTitle(article, p);
					if(bFindTitle) return bFindTitle;
				}
			}
			else {
				for(int nArrayId=article.getContentPos()-1;nArrayId>=sitecat_begin;nArrayId--) {
					
					Paragraph p = findParagraph(list,nArrayId);
					bFindTitle = chooseTitle(article,p);
					if(bFindTitle) return bFindTitle;
				}
			}
		}
		
		return bFindTitle;
	}
	
	/**
	 * Linear search by node ID, so each step of the backward walk makes one pass over the list.
	 */
	private Paragraph findParagraph(List list, int nodeid) {
		if(list == null) return null;
		
		for(int i=0; i<list.size();i++) {	
			Paragraph p = (Paragraph)list.get(i);
			if(p.getNodeID() == nodeid) return p;
		}
		
		return null;
	}
	
	private boolean chooseTitle(Article article, Paragraph p) {
		
		
		if(p==null) return false;
		
		String sContent;
		
		// The link ratio divides link-word length by the word count, using 1.0 when the count is 2
		// or less; for example, 3 link words among 10 give 0.3, which is over the 0.2 limit.
		double nWordCLen = p.getWordCNum()>2 ? p.getWordCNum() : 1.0;
		double dlink = p.getLinkWordLen()/nWordCLen;
		
		sContent = p.getContentS().trim();
		
		if( sContent.length() < 7 ) return false;
		if( sContent.length()>35 ) return false;			
		if( dlink>0.2 ) return false;
		if( p.getTagNum()>=2) return false;
		
		//*******************************
		//Use english char to limit
		//*******************************
		int echarcount = BaseUtil.EngCharStat(sContent);
		int cdotcount = tagrule.CDotStatStrit(sContent);
		
		// Candidates must be 7 to 35 characters long, a link ratio of at most 0.2 and fewer than
		// two tags before the character tests below.
		if(debug) logger.debug("EE:nArrayId="+p.getNodeID()+";node="+p.getTagName()+"; length="+sContent.length()+
				"; echarcount="+echarcount+";BlockContent="+sContent );
		
		// Rejects text that is half or more English characters, such as 10 of 20.
		if( echarcount >= 0.5*sContent.length() ) return false;				
		// Any non-zero TagRule.CDotStatStrit count rejects the paragraph.
		if( cdotcount > 0 ) return false;						
		// Character 10 is a line feed, so multi-line text is rejected.
		if( sContent.indexOf(10) >= 0 ) return false;
		
		article.setTitle(sContent, p.getNodeID());
		return true;
	}
	
}

/*
 * Parses policy and regulation pages with the same clean, DOM, tree, text-block and extractor
 * pipeline as NewsParser, differing in two places. When no text block qualifies it stores the
 * page's HTML title on the article instead of looking for links. Link blocks are never collected,
 * whatever stat_list says, although a short page with a link block is still marked as a navigation
 * page.
 */
package com.norrevel.parser.impl;

import com.norrevel.parser.htmltree.GRHtmlTree;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.LinkBlockItem;
import com.norrevel.parser.model.Paragraph;
import com.norrevel.parser.util.ArticleUtil;
import com.norrevel.parser.util.BaseUtil;
import com.norrevel.parser.util.TagNodeUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.htmlcleaner.TagNode;
import org.w3c.dom.Document;

public class PolicyParser extends NewsParser {
	private static Logger logger = Logger.getLogger(PolicyParser.class);

	@Override
	public Article parse(String htmlContent, String url, long fetchtime, boolean stat_list, String anchorTxt) {
		if (htmlContent == null || url == null) {
			return null;
		}
		// new a article Object
		Article article = new Article();
		article.setUrl(url);
		article.setHost(BaseUtil.getUrlHost(url));
		article.setFetchTime(fetchtime);
		if (anchorTxt != null)
			article.setAnchor(anchorTxt.trim());
		long start = System.currentTimeMillis();
		// 1. clean html to tagnode
		TagNode tagnode = getHtmlTagNode(htmlContent);
		if (tagnode == null) {
			logger.warn("cannot convert to tagnode:" + url);
			return article;
		}
		// 2. convert to DOM
		Document doc = TagNode2Document(tagnode);
		if (doc == null) {
			logger.warn("cannot createDOM:" + url);
			return article;
		}
		// new a Tree Object
		GRHtmlTree htmlTree = new GRHtmlTree();
		if (debug)
			htmlTree.setDebug(debug);
		if (!htmlTree.constructTree(doc)) {
			logger.warn("cannot constructTree:" + url);
			doc = null;
			tagnode = null;
			return article;
		}
		// 3. calculate the max txt node block
		htmlTree.calMaxTxtBlock();
		logger.debug("my dom time:" + (System.currentTimeMillis() - start));
		// 4. choose a possibale txt node
		Paragraph p = chooseTxtNode(article, GRHtmlTree.POSSIBILTY_FIRST, htmlTree);
		if (p == null) {
			// 对于政策法规，尽量取出title
			String htmlTitle = TagNodeUtil.extractHtmlTitle(tagnode);
			article.setHtmlTitle(htmlTitle);
			logger.debug("cannot choose txt node:" + url);
			return article;
		}
		if (article.getPageType() == 1) {
			// article meta info extract ; from tagnode
			article.setContentPos(p.getNodeID());
			// clean content from the chosen node
			extractNodeTxt(article, htmlTree);
			// html page meta articel extract;
			article = extract(article, doc, tagnode, htmlTree);
			if (debug) {
				logger.debug(" ======== article1 ========");
				ArticleUtil.printArticleInfo(article);
			}
			// for list page to extract: re find article;
			if (article.getTitlePos() <= 0)
				article = reExtractArticleUse2ndNode(article, doc, tagnode, htmlTree);
			if (article.getTitlePos() <= 0)
				article = reExtractArticleTCSameLevel(article, doc, tagnode, htmlTree);
			// try to use template2extract title
			if (article.getTitlePos() <= 0 && article.getContentPos() > 0 && article.getSiteCatPos() > 0) {
				List<Paragraph> list1 = htmlListNodeFromContent2Body(article, htmlTree);
				// The re-extractor field is private to NewsParser, hence the getter; it must have
				// been set for this path to run.
				getTitleReExtactor().extract(article, tagnode, htmlTree, list1);
			}
			article = check(article);
		}
		// 如果正文文字很少且有链接块，则当作导航页
		if (article.getPageType() == 1) {
			Paragraph psum = article.getParagraphSum();
			if (psum != null && psum.getWordNum() < 100) {
				htmlTree.calMaxLinkBlock();
				LinkBlockItem b = htmlTree.getPossibleLinkNode(GRHtmlTree.POSSIBILTY_FIRST);
				if (b != null) {
					article.setPageType(2);
				}
			}
		}
		// no list extract
		htmlTree.clear();
		logger.debug("extract to end,total time=" + (System.currentTimeMillis() - start));
		return article;
	}

}

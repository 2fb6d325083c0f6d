/*
 * Moves data between the workflow GDoc and the parser models. convertGdoc2HtmlContent builds
 * parser input from a fetched document. addArticleField2GDoc writes extraction results back under
 * fixed field names, and convertGDoc2ArticleField reads some of those names back into an Article.
 * sendLog2Dashboard reports each extraction to a dashboard record keyed by the document's
 * page_md5, adding field-presence flags from convertArticle2DashboardRecord when it succeeded.
 */
package com.norrevel.parser.util;

import com.norrevel.common.util.HtmlUtil;
import com.norrevel.dashboard_client.DashboardRecordFactory;
import com.norrevel.dashboard_client.DashboardRecordIf;
import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.HtmlContent;
import com.norrevel.workflow.doc.GDoc;

public class GDocUtil {
	/**
	 * 将GDoc转化为HtmlContent
	 * 
	 * @param gdoc
	 * @return	HtmlContent
	 */
	public static HtmlContent convertGdoc2HtmlContent (GDoc gdoc) {
		HtmlContent htmlContent = new HtmlContent();
		// The anchor text is read from the document's "anchor" field.
		htmlContent.setAnchor(gdoc.get("anchor"));
		htmlContent.setContent(gdoc.getContent());
		htmlContent.setFetchTime(gdoc.getFetchTime());
		htmlContent.setUrl(gdoc.getUrl());
		return htmlContent;
	}
	
	/**
	 * 将抽取到的信息写入到GDoc中
	 * 
	 * @param article
	 * @param gdoc
	 */
	public static void addArticleField2GDoc (Article article, GDoc gdoc) {
		// Title and description are stored HTML-unescaped, while np_description_tag keeps the
		// markup as extracted.
		String title = HtmlUtil.htmlUnescape(article.getTitle());
		String description = HtmlUtil.htmlUnescape(article.getContent());
		
		gdoc.set("title", title);
		gdoc.set("time", article.getTime());
		gdoc.set("source", article.getSource());
		gdoc.set("description", description);
		gdoc.set("np_description_tag", article.getContentTag());
		gdoc.set("np_site_cat", article.getSiteCat());
		gdoc.set("np_keywords", article.getKeywords());
		gdoc.addAll("np_paragraph", article.getParagraph());		
	}
	
	/**
	 * 将已经存在的gDoc中的信息添加到article中
	 * 
	 * @param gdoc
	 * @return	article
	 */
	public static Article convertGDoc2ArticleField (GDoc gdoc) {
		// Only six fields are read back: keywords and np_paragraph values written by
		// addArticleField2GDoc are not restored.
		Article article = new Article();
		article.setTitle(gdoc.get("title"));
		article.setTime(gdoc.get("time"));
		article.setSource(gdoc.get("source"));
		article.setContent(gdoc.get("description"));
		article.setContentTag(gdoc.get("np_description_tag"));
		article.setSiteCat(gdoc.get("np_site_cat"));
		return article;
	}
	
	/**
	 * 向仪表盘写入情况
	 * Send log to dashboard  
	 * 
	 * @param result
	 * @param gdoc
	 * @param article
	 */
	public static void sendLog2Dashboard (boolean result, GDoc gdoc, Article article) {
		// Records are grouped under "workflow_extract" and identified by the page's MD5 field.
		DashboardRecordIf dr = DashboardRecordFactory.getDashboardRecord("workflow_extract", gdoc.get("page_md5"));
		if (result) {
			dr.setIsOK(true);
			convertArticle2DashboardRecord(article, dr);
		}
		else {
			// On failure no field flags are set; article is not read here, so it may be null.
			dr.setIsOK(false);
		}
		// commit runs in both branches, after all values are set.
		dr.commit();
	}
	
	/**
	 * 将抽取到的信息转化为DashboardRecord
	 * 
	 * @param article
	 * @param dr
	 */
	public static void convertArticle2DashboardRecord(Article article, DashboardRecordIf dr){
        // Each flag is the string "true" or "false" from h, not a boolean.
        dr.set("extract_has_title", h(article.getTitle()));
        dr.set("extract_has_time", h(article.getTime()));
        dr.set("extract_has_origin", h(article.getSource()));
        dr.set("extract_has_description", h(article.getContent()));
        dr.set("extract_has_cat", h(article.getSiteCat()));
        // Page type 1 is recorded as a content page; every other value counts as a list page.
        if (article.getPageType() == 1) {
        	dr.set("extract_page_type", "extract_page_type_content");
        }
        else {
        	dr.set("extract_page_type", "extract_page_type_list");
        }
	}
	
	/**
	 * Judge whether string is not null and not ""
	 * 
	 * @param str
	 * @return "true" or "false"
	 */
	public static String h(String str){
		// Only null and the empty string give "false"; a single space gives "true".
		return String.valueOf(str!=null && !("".equals(str)));
	}
}

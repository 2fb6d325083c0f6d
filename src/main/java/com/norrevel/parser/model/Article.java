/*
 * Holds what extraction produced for one page: metadata strings, the main text, the node positions
 * where each was found, and the paragraph list and navigation links. Every string field starts as
 * "" and every position as -1, so callers can test for absence without null checks. The
 * two-argument setters record a value together with its position, while the one-argument setters
 * leave the position as it was. deepCopy gives a copy whose paragraph list and link map can be
 * changed without touching the original.
 */
package com.norrevel.parser.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 抽取结果：文章的元信息、正文及其所在节点位置(-1 为未找到)
 * pageType: 1 详情页, 2 导航页/列表页
 */
public class Article implements Cloneable {
	private String url = "";
	private String host = "";
	private String title = "";
	private String time = "";
	private String source = "";
	private String siteCat = "";
	private String content = "";
	private String contentTag = "";
	private String htmlTitle = "";
	private String anchor = "";
	private String keywords = "";
	private String timeBak = "";

	private int titlePos = -1;
	private int timePos = -1;
	private int sourcePos = -1;
	private int siteCatPos = -1;
	private int contentPos = -1;

	/**
	 * Only 1 and 2 get a name in getPageTypeName; the default 0 and any other value map to
	 * "Unknown".
	 */
	private int pageType = 0;
	private long fetchTime = 0;
	private long timeLong = 0;

	private Paragraph paragraphSum = null;
	private Paragraph paraBody = null;
	private LinkedList<Paragraph> paragraphs = new LinkedList<Paragraph>();
	// 导航页的链接，按页面顺序
	private LinkedHashMap<String, String> linkPair = new LinkedHashMap<String, String>();

	/**
	 * 复制一份文章，段落列表与链接各自独立
	 */
	@SuppressWarnings("unchecked")
	public Article deepCopy() {
		try {
			Article a = (Article) super.clone();
			// super.clone copies every field as it is, so the list and map are cloned next to give
			// the copy its own containers; the Paragraph objects inside them, and paragraphSum and
			// paraBody, stay shared with the original.
			a.paragraphs = (LinkedList<Paragraph>) paragraphs.clone();
			a.linkPair = (LinkedHashMap<String, String>) linkPair.clone();
			return a;
		} catch (CloneNotSupportedException e) {
			// Cannot be reached, because the class implements Cloneable; wrapping it means callers
			// need not handle a checked exception.
			throw new RuntimeException(e);
		}
	}

	public String getPageTypeName() {
		if (pageType == 1)
			return "DetailPage";
		if (pageType == 2)
			return "NavigationPage";
		return "Unknown";
	}

	/**
	 * Returns the live list, so changes made through it alter this article; deepCopy is how to get
	 * an independent list.
	 */
	public List<Paragraph> getParagraphs() {
		return paragraphs;
	}

	public void addParagraph(Paragraph p) {
		paragraphs.add(p);
	}

	public void removeParagraph(Paragraph p) {
		// Removes only the first matching entry, and because Paragraph does not override equals, a
		// match means the same object.
		paragraphs.remove(p);
	}

	public void clearParagraph() {
		paragraphs.clear();
	}

	// 各段落的文本
	public List<String> getParagraph() {
		// Builds a fresh list with one plain-text string per paragraph, in list order; it is empty
		// when there are no paragraphs.
		List<String> list = new ArrayList<String>();
		for (Paragraph p : paragraphs) {
			list.add(p.getContentS());
		}
		return list;
	}

	public void add2LinkPair(String url, String text) {
		// A url that is already present keeps its original place in the order but takes the new
		// text, because LinkedHashMap keeps first-insertion order.
		linkPair.put(url, text);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Sets the text and its node position together; passing -1 marks it as not found.
	 */
	public void setTitle(String title, int pos) {
		this.title = title;
		this.titlePos = pos;
	}

	public int getTitlePos() {
		return titlePos;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTime(String time, int pos) {
		this.time = time;
		this.timePos = pos;
	}

	public int getTimePos() {
		return timePos;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSource(String source, int pos) {
		this.source = source;
		this.sourcePos = pos;
	}

	public int getSourcePos() {
		return sourcePos;
	}

	public String getSiteCat() {
		return siteCat;
	}

	public void setSiteCat(String siteCat) {
		this.siteCat = siteCat;
	}

	public void setSiteCat(String siteCat, int pos) {
		this.siteCat = siteCat;
		this.siteCatPos = pos;
	}

	public int getSiteCatPos() {
		return siteCatPos;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentTag() {
		return contentTag;
	}

	public void setContentTag(String contentTag) {
		this.contentTag = contentTag;
	}

	public int getContentPos() {
		return contentPos;
	}

	public void setContentPos(int contentPos) {
		this.contentPos = contentPos;
	}

	public String getHtmlTitle() {
		return htmlTitle;
	}

	public void setHtmlTitle(String htmlTitle) {
		this.htmlTitle = htmlTitle;
	}

	public String getAnchor() {
		return anchor;
	}

	public void setAnchor(String anchor) {
		this.anchor = anchor;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getTimeBak() {
		return timeBak;
	}

	public void setTimeBak(String timeBak) {
		this.timeBak = timeBak;
	}

	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public long getFetchTime() {
		return fetchTime;
	}

	public void setFetchTime(long fetchTime) {
		this.fetchTime = fetchTime;
	}

	public void setTimeLong(long timeLong) {
		this.timeLong = timeLong;
	}

	public Paragraph getParagraphSum() {
		return paragraphSum;
	}

	public void setParagraphSum(Paragraph paragraphSum) {
		this.paragraphSum = paragraphSum;
	}

	public void setParaBody(Paragraph paraBody) {
		this.paraBody = paraBody;
	}
}

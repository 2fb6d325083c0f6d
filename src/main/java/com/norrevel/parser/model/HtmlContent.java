/*
 * Carries one page into Parser.parseContent: its url, raw html, anchor text and fetch time. The
 * no-argument constructor leaves the strings null and fetchTime 0, unlike Article, whose strings
 * start empty.
 */
package com.norrevel.parser.model;

/**
 * 待解析的网页：url、html内容、锚文本与抓取时间
 */
public class HtmlContent {
	private String url;
	private String content;
	private String anchor;
	private long fetchTime;

	public HtmlContent() {
	}

	public HtmlContent(String url, String content, String anchor, long fetchTime) {
		this.url = url;
		this.content = content;
		this.anchor = anchor;
		this.fetchTime = fetchTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAnchor() {
		return anchor;
	}

	public void setAnchor(String anchor) {
		this.anchor = anchor;
	}

	public long getFetchTime() {
		return fetchTime;
	}

	public void setFetchTime(long fetchTime) {
		this.fetchTime = fetchTime;
	}
}

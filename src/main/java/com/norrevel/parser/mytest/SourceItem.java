/*
 * Describes one labelled sample page for testing: the file that holds it, the charset used to
 * decode it, its url and anchor, and the expected Article, which is set afterwards through
 * setArticle.
 */
package com.norrevel.parser.mytest;

import com.norrevel.parser.model.Article;

/**
 * 一个已标注的样例页面：文件、编码、url、锚文本及正确的抽取结果
 */
public class SourceItem {
	private String filename;
	private String charset;
	private String url;
	private String anchor;
	private Article article;

	public SourceItem(String filename, String charset, String url) {
		// The three-argument form uses an empty anchor.
		this(filename, charset, url, "");
	}

	public SourceItem(String filename, String charset, String url, String anchor) {
		this.filename = filename;
		this.charset = charset;
		this.url = url;
		this.anchor = anchor;
	}

	public String getFilename() {
		return filename;
	}

	public String getCharset() {
		return charset;
	}

	public String getUrl() {
		return url;
	}

	public String getAnchor() {
		return anchor;
	}

	public Article getArticle() {
		return article;
	}

	public void setArticle(Article article) {
		this.article = article;
	}
}

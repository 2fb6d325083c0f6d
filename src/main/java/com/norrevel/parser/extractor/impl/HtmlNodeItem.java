/*
 * Carries one candidate text fragment for the extractors: its text, node position, optional tag
 * name and a score that title scoring adds to. The cat and time extractors use the two-argument
 * constructor, which leaves the tag name empty, while the title extractor supplies the tag name.
 */
package com.norrevel.parser.extractor.impl;

import com.norrevel.parser.model.Paragraph;

/**
 * html节点
 */
public class HtmlNodeItem {

	// 节点名称
	private String tagName = "";
	// 节点值
	private String tagValue = "";
	// 节点位置
	private int pos = -1;

	/**
	 * Starts at 0; the title extractor raises it through setScore.
	 */
	private int score = 0;
	
	/**
	 * Neither constructor sets this field; it stays null unless setParagraph is called.
	 */
	private Paragraph paragraph = null;

	public HtmlNodeItem(String tagvalue, int pos) {
		this.tagValue = tagvalue;
		this.pos = pos;
	}
	
	public HtmlNodeItem(String tagvalue, String tagname, int pos) {
		this.tagValue = tagvalue;
		this.tagName = tagname;
		this.pos = pos;
	}

	public String getTagValue() {
		return tagValue;
	}

	public void setTagValue(String tagvalue) {
		this.tagValue = tagvalue;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagname) {
		this.tagName = tagname;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	@Override
	public String toString() {
		return "HtmlNodeItem [pos=" + pos
				+ ", score=" + score + ", tagName=" + tagName
				+ ", tagValue=" + tagValue + "]";
	}



	public Paragraph getParagraph() {
		return paragraph;
	}

	public void setParagraph(Paragraph paragraph) {
		this.paragraph = paragraph;
	}

	

}

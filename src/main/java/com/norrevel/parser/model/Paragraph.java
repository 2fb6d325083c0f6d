/*
 * Accumulates the text of one node in two buffers, one plain and one keeping selected tags. It
 * also holds integer counters for words, links, images, tags and similar, plus a node id, a tag
 * name and a double weight. Callers append text piece by piece and write the counters through
 * setters; nothing here computes them, so they hold only what callers set. The two reserved flags
 * are stored for callers to read, and this class never reads them itself.
 */
package com.norrevel.parser.model;

/**
 * 一个节点文本的统计信息：正文、带标签的正文、字数、标点、链接等
 */
public class Paragraph {
	private StringBuffer content = new StringBuffer();
	private StringBuffer contentTag = new StringBuffer();
	// 是否保留可保留的标签(strong、b)到contentTag
	private boolean reservedTag = true;
	// 是否保留文本中的换行
	private boolean reservedEnter = false;

	private int wordNum = 0;
	private int wordCNum = 0;
	private int dotCNum = 0;
	private int linkNum = 0;
	private int aNum = 0;
	private int imgNum = 0;
	private int linkWordLen = 0;
	private int tagNum = 0;
	/**
	 * Stays -1 until a node is assigned, matching Article's not-found positions.
	 */
	private int nodeID = -1;
	private int paraCount = 0;
	private String tagName = "";
	private double dweight = 0.0;

	/**
	 * Returns the live buffer, so appends through it reach this paragraph; after resetContentNew,
	 * a reference taken earlier no longer points at the current text.
	 */
	public StringBuffer getContent() {
		return content;
	}

	public StringBuffer getContentTag() {
		return contentTag;
	}

	public String getContentS() {
		return content.toString();
	}

	public String getContentTagS() {
		return contentTag.toString();
	}

	/**
	 * StringBuffer appends the four characters "null" when given a null argument.
	 */
	public void appendContent(CharSequence s) {
		content.append(s);
	}

	public void appendContentTag(CharSequence s) {
		contentTag.append(s);
	}

	public void resetContentNew(String s) {
		// Replaces the buffer object rather than clearing it; a null s makes the StringBuffer
		// constructor throw NullPointerException.
		content = new StringBuffer(s);
	}

	public void resetContentTagNew(String s) {
		contentTag = new StringBuffer(s);
	}

	public boolean isReservedTag() {
		return reservedTag;
	}

	public void setReservedTag(boolean reservedTag) {
		this.reservedTag = reservedTag;
	}

	public boolean isReservedEnter() {
		return reservedEnter;
	}

	public void setReservedEnter(boolean reservedEnter) {
		this.reservedEnter = reservedEnter;
	}

	public int getWordNum() {
		return wordNum;
	}

	public void setWordNum(int wordNum) {
		this.wordNum = wordNum;
	}

	public int getWordCNum() {
		return wordCNum;
	}

	public void setWordCNum(int wordCNum) {
		this.wordCNum = wordCNum;
	}

	public int getDotCNum() {
		return dotCNum;
	}

	public void setDotCNum(int dotCNum) {
		this.dotCNum = dotCNum;
	}

	public int getLinkNum() {
		return linkNum;
	}

	public void setLinkNum(int linkNum) {
		this.linkNum = linkNum;
	}

	public int getANum() {
		return aNum;
	}

	public void setANum(int aNum) {
		this.aNum = aNum;
	}

	public int getImgNum() {
		return imgNum;
	}

	public void setImgNum(int imgNum) {
		this.imgNum = imgNum;
	}

	public int getLinkWordLen() {
		return linkWordLen;
	}

	public void setLinkWordLen(int linkWordLen) {
		this.linkWordLen = linkWordLen;
	}

	public int getTagNum() {
		return tagNum;
	}

	public void setTagNum(int tagNum) {
		this.tagNum = tagNum;
	}

	public int getNodeID() {
		return nodeID;
	}

	public void setNodeID(int nodeID) {
		this.nodeID = nodeID;
	}

	public void setParaCount(int paraCount) {
		this.paraCount = paraCount;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public double getDweight() {
		return dweight;
	}

	public void setDweight(double dweight) {
		this.dweight = dweight;
	}
}

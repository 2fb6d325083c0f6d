/*
 * Extends Paragraph with link statistics for one candidate link block on a list page: anchor
 * counts per path, the block's links, and link and time weights that sit beside the inherited
 * dweight.
 */
package com.norrevel.parser.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 列表页中一个候选的链接块
 */
public class LinkBlockItem extends Paragraph {
	// 块内各路径下a标签的个数
	private HashMap<String, Integer> hm = new HashMap<String, Integer>();
	private int aCount = 0;
	// 块内的链接：url -> 链接文字
	private LinkedHashMap<String, String> linkPair = new LinkedHashMap<String, String>();
	private double linkWeight = 0.0;
	private ArrayList<String> listTime = null;
	private int timeWeight = 0;

	public void addLinkPair(String url, String text) {
		// linkNum counts calls, not distinct urls: a repeated url replaces its text in the map but
		// still adds one to the count.
		linkPair.put(url, text);
		setLinkNum(getLinkNum() + 1);
	}

	public LinkedHashMap<String, String> getLinkPair() {
		return linkPair;
	}

	public HashMap<String, Integer> getHm() {
		return hm;
	}

	public void setHm(HashMap<String, Integer> hm) {
		this.hm = hm;
	}

	public int getACount() {
		return aCount;
	}

	public void setACount(int aCount) {
		this.aCount = aCount;
	}

	public double getLinkWeight() {
		return linkWeight;
	}

	public void setLinkWeight(double linkWeight) {
		this.linkWeight = linkWeight;
	}

	public void setListTime(ArrayList<String> listTime) {
		this.listTime = listTime;
	}

	public int getTimeWeight() {
		return timeWeight;
	}

	public void setTimeWeight(int timeWeight) {
		this.timeWeight = timeWeight;
	}

	@Override
	public String toString() {
		// Prints counts, weights and the path map only; the link map and listTime are left out.
		return "LinkBlockItem [nodeID=" + getNodeID() + ", aCount=" + aCount
				+ ", weight=" + getDweight() + ", linkNum=" + getLinkNum()
				+ ", linkWeight=" + linkWeight + ", timeWeight=" + timeWeight
				+ ", hm=" + hm + "]";
	}
}

/*
 * Builds a tree of GRTreeItem entries that mirrors the element nodes of a DOM document, then
 * scores subtrees to find likely content blocks. constructTree must run first: it walks the DOM
 * depth-first and records each element's label, class, layer and its direct p and br child counts.
 * calMaxTxtBlock ranks items by paragraph count, then weights the top few by text length, position
 * and punctuation-to-link ratio, and keeps them in list_DetailGraphs for getPossibleNode.
 * calMaxLinkBlock counts a tags per subtree and groups them by path, then deduplicates and filters
 * the candidates by link-text length and date counts, keeping them in list_BlockItem for
 * getPossibleLinkNode.
 */
package com.norrevel.parser.htmltree;

import com.norrevel.parser.htmltree.model.GRTreeItem;
import com.norrevel.parser.model.LinkBlockItem;
import com.norrevel.parser.model.Paragraph;
import com.norrevel.parser.rule.TagRule;
import com.norrevel.parser.util.FormatUtil;
import com.norrevel.parser.util.NodeUtil;
import com.norrevel.parser.util.RegexUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

public class GRHtmlTree extends GRTree {
	private static Logger logger = Logger.getLogger(GRHtmlTree.class);
	/**
	 * Indexes into the ranked candidate lists for getPossibleNode and getPossibleLinkNode; 0 is
	 * the highest-weighted candidate.
	 */
	public final static int POSSIBILTY_FIRST = 0;
	public final static int POSSIBILTY_SECOND = 1;
	public final static int POSSIBILTY_THIRD = 2;
	/**
	 * On by default, so the ranking steps log every candidate unless setDebug(false) is called.
	 */
	private boolean debug = true;
	/**
	 * Filled by calMaxTxtBlock and sorted by weight, highest first; callers get this same list
	 * object, which the next run or clear() empties.
	 */
	private List<Paragraph> list_DetailGraphs = new ArrayList();// 保存页面中可能是神经节点的节点信息
	/**
	 * Filled by calMaxLinkBlock; callers get this same list object, and the next run or clear()
	 * empties it.
	 */
	private List<LinkBlockItem> list_BlockItem = new ArrayList(); // 保存可能是标题所在的神经节点区域

	private String url = "";
	TagRule tagrule = TagRule.getInstance();

	/**
	 * All four comparators sort in descending order, so index 0 after sorting holds the largest
	 * paragraph count, a-count or weight.
	 */
	class TreeItemCompare implements Comparator {
		public int compare(Object o1, Object o2) {
			int num1 = ((GRTreeItem) o1).getParaCount();
			int num2 = ((GRTreeItem) o2).getParaCount();
			if (num1 > num2)
				return -1;
			if (num1 < num2)
				return 1;
			return 0;
		}
	}

	class TreeItemAcountCompare implements Comparator {
		public int compare(Object o1, Object o2) {
			int num1 = ((GRTreeItem) o1).getACount();
			int num2 = ((GRTreeItem) o2).getACount();
			if (num1 > num2)
				return -1;
			if (num1 < num2)
				return 1;
			return 0;
		}
	}

	class ParagraphCompare implements Comparator {
		public int compare(Object o1, Object o2) {
			double num1 = ((Paragraph) o1).getDweight();
			double num2 = ((Paragraph) o2).getDweight();
			if (num1 > num2)
				return -1;
			if (num1 < num2)
				return 1;
			return 0;
		}
	}

	class LinkBlockItemCompare implements Comparator {
		public int compare(Object o1, Object o2) {
			double num1 = ((LinkBlockItem) o1).getDweight();
			double num2 = ((LinkBlockItem) o2).getDweight();
			if (num1 > num2)
				return -1;
			if (num1 < num2)
				return 1;
			return 0;
		}
	}

	public class WeighItem {
		double weight = 0.0;
		int pos = -1; // 权值最大的中枢节点
		int paracount = 0; // 子孙中<p> 或者<br> 的个数
	};

	public Paragraph getPossibleNode() {
		return getPossibleNode(POSSIBILTY_FIRST);
	}

	/**
	 * The list is sorted by weight descending, so once this index has weight zero or less, every
	 * later one does too. For weights 40.2, 3.1 and -5.0, indexes 0 and 1 return a block and index
	 * 2 returns null.
	 */
	public Paragraph getPossibleNode(int posiblity) {
		if (list_DetailGraphs.size() <= posiblity)
			return null; // 没有更多的候选了
		Paragraph p = list_DetailGraphs.get(posiblity);
		if (p.getDweight() <= 0.0)
			return null; // 如果剩下来的为负数，直接返回null
		return p;
	}

	public List<Paragraph> calMaxTxtBlock() {
		if (ivectr_TreeItems.size() < 1)
			return null;
		Comparator compare = new TreeItemCompare();
		// Sorts a shallow copy so ivectr_TreeItems keeps its own order.
		Vector ivetor_tmp = (Vector) ivectr_TreeItems
				.clone();
		Collections.sort(ivetor_tmp, compare);

		if (debug) {
			logger.debug("Node count:" + this.getCount());

			for (int i = 0; i < getCount(); i++) {
				GRTreeItem o = (GRTreeItem) ivetor_tmp.get(i);
				if (o.getParaCount() > 0)
					logger.debug("node pos=" + o.getID() + ";Label="
							+ o.getLabel() + ";class=" + o.getClassName()
							+ "; pCount:" + o.getPCount() + " brCount:"
							+ o.getBrCount() + " ");
			}
		}

		GRTreeItem item = (GRTreeItem) ivetor_tmp.get(0); // 按照子孙中含有段落个数的multi进行排序后，排在最前面的就作为可能的权值

		// A top paragraph count of zero means no item has paragraphs, and null is returned without
		// touching list_DetailGraphs.
		if (item != null && item.getParaCount() > 0) {
			int maxParaCount = item.getParaCount();
			// 取排序靠前（最多12个）、段落数不低于最大值30%或不少于2的节点作为候选
			list_DetailGraphs.clear();
			// Takes at most the 12 highest counts, and the first item that fails both tests ends
			// the loop because the copy is sorted. A count of 2 or more always passes; a count of
			// 1 passes only when the maximum is 3 or less.
			for (int i = 0; i < getCount() && i < 12; i++) {
				GRTreeItem o = (GRTreeItem) ivetor_tmp.get(i);
				if ((o.getParaCount() >= 0.3 * maxParaCount)
						|| (o.getParaCount() >= 2)) {
					Paragraph p = new Paragraph();
					Node node = getItemDataByIndex(o.getID());
					// calBlockWeight reads the word, link and dot counts stored on p, so it must
					// run after ElementStatic.
					NodeUtil.ElementStatic((Element) node, p, "");
					p.setParaCount(o.getParaCount());
					p.setNodeID(o.getID());
					calBlockWeight(p);
					list_DetailGraphs.add(p);
				} else
					break;
			}
			Comparator compareWeight = new ParagraphCompare();
			// Re-sorts by computed weight, so getPossibleNode(0) gives the best-scoring block
			// rather than the one with the most paragraphs.
			Collections.sort(list_DetailGraphs, compareWeight);
			if (debug) {
				for (int i = 0; i < list_DetailGraphs.size(); i++) {
					Paragraph p = list_DetailGraphs.get(i);
					logger.debug("Choose Node:" + i + " Pos:" + p.getNodeID()
							+ " weight:" + p.getDweight());
				}
			}

			ivetor_tmp.clear();
			ivetor_tmp = null;
			return list_DetailGraphs;
		} else {
			return null;
		}
	}

	/**
	 * The weight is (word count minus link word length) times a position factor times a content
	 * factor.
	 */
	private void calBlockWeight(Paragraph p) {

		// 计算整体权值
		int NodeCount = getCount() > 1 ? getCount() : 1;

		// 计算位置因子dlocation
		double dplower = 1.0 - (double) p.getNodeID() / (double) NodeCount;
		// Example with 200 nodes: node 20 gives dplower 0.9, kept as dlocation. Node 4 gives 0.98,
		// which is above 0.95, so dlocation becomes 0.02. Node 190 gives 0.05, which is raised to
		// the floor of 0.1.
		double dlocation = dplower > 0.95 ? 1.0 - dplower
				: (dplower > 0.1 ? dplower : 0.1);

		// 计算内容因子
		double dLinkPower = (p.getLinkNum() > 1 ? p.getLinkNum() : 1);
		double nCDotNum = (p.getDotCNum() > 1 ? p.getDotCNum() : 1);
		// Both counts are floored at 1. A dot-to-link ratio above 1 is damped by the power 0.67,
		// so 30 dots and 5 links give about 3.3; 2 dots and 10 links give 0.2. With 0 dots and 3
		// links the raw ratio fails the test, so the floored value 1/3 is used.
		double factor = (p.getDotCNum() / dLinkPower) > 1 ? Math
				.pow(nCDotNum / dLinkPower, 0.67) : nCDotNum / dLinkPower;

		// Subtracting link text makes link-heavy blocks score low. If link length exceeds word
		// count the weight is negative, and getPossibleNode treats that as no candidate.
		double weight = (p.getWordNum() - p.getLinkWordLen()) * dlocation
				* factor;
		if (debug) {
			logger.debug("nodepos=" + p.getNodeID() + ";NodeCount="
					+ NodeCount);
			logger.debug("nCharNum=" + p.getWordNum() + ";nLinkWordLen="
					+ p.getLinkWordLen() + ";nCDotNum=" + p.getDotCNum()
					+ ";dLinkPower=" + dLinkPower + ";dlocation=" + dlocation
					+ ";factor=" + factor + ";weight=" + weight);
		}
		p.setDweight(weight);
	}

	/**
	 * Returns null when no item exists at this index; otherwise returns the DOM node stored by
	 * constructTree.
	 */
	public Node getItemDataByIndex(int itemPos) {
		GRTreeItem item = getItemByIndex(itemPos);
		if (item == null)
			return null;
		else
			return (Node) item.getData();
	}

	/**
	 * Casts to Element; every item built by constructTree holds an Element.
	 */
	public String getTreeItemTxt(int itemPos) {
		Element node = (Element) this.getItemDataByIndex(itemPos);
		StringBuffer sb = new StringBuffer();
		NodeUtil.ElementInnerTxt(node, sb);
		return sb.toString();
	}

	/**
	 * Compares the name of each element, in document order, with the label of the item at the same
	 * index. It returns true only if the items follow that order, and items past the last element
	 * are not checked.
	 */
	public boolean compareWithDom(Document doc) {
		DocumentTraversal traversal = (DocumentTraversal) doc;
		NodeIterator iterator = traversal.createNodeIterator(doc
				.getDocumentElement(), NodeFilter.SHOW_ELEMENT, null, true);
		int i = 0;
		for (Node n = iterator.nextNode(); n != null; n = iterator.nextNode()) {
			if (!n.getNodeName().equals(this.getItemByIndex(i).getLabel())) {
				return false;
			}
			i++;
		}
		return true;
	}

	// 根据doc 建立数据结构
	public boolean constructTree(Document doc) {
		if (doc == null) {
			return false;
		}
		this.clearTreeItem();
		Element root = doc.getDocumentElement();

		GRTreeItem lti_Root = new GRTreeItem();
		lti_Root.setLabel(root.getTagName());
		lti_Root.setID(getCount());
		lti_Root.setParent(null);

		lti_Root.setData(root);
		lti_Root.setLayer(1);

		insertItemLast(null, lti_Root);
		this.initSubTree(lti_Root);
		this.resetTreeItemID();
		return true;
	}

	/**
	 * Depth-first: each element child gets an ID taken from the current count and a layer one
	 * deeper than its parent. It is inserted before its own children are walked. Text, comment and
	 * other non-element nodes are skipped.
	 */
	protected boolean initSubTree(GRTreeItem ati_Item) {
		// 参数检查
		if (ati_Item == null) {
			return false;
		}
		Node start = (Node) ati_Item.getData();

		if (start == null) {
			return false;
		}

		Node child = start.getFirstChild();
		for (; child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				GRTreeItem lti_Child = new GRTreeItem();
				lti_Child.setID(this.getCount());
				lti_Child.setLabel(child.getNodeName());
				lti_Child.setClassName(NodeUtil.getNodeClassValue(child));

				lti_Child.setData(child);
				lti_Child.setLayer(ati_Item.getLayer() + 1);
				// Only direct p and br children raise this item's counts; deeper ones count toward
				// their own parents.
				if ("p".equals(child.getNodeName())) {
					ati_Item.setPCount(ati_Item.getPCount() + 1);
				}
				if ("br".equals(child.getNodeName())) {
					ati_Item.setBrCount(ati_Item.getBrCount() + 1);
				}

				insertItemLast(ati_Item, lti_Child);
				this.initSubTree(lti_Child);
			}
		}
		return true;
	}

	public void outPrintln(String ps) {
		System.out.println(ps);
	}

	public boolean dump2File(String filename) {
		GRTreeItem lti_Root = this.getRootItem();
		// Any exception, including a write error, is printed and returns false; try-with-resources
		// closes the writer in both cases.
		try (FileWriter fw = new FileWriter(filename)) {

			fw.write("<" + lti_Root.getLabel() + ">" + lti_Root.getID() + "\n");
			dumpNode2File(lti_Root, fw);
			fw.write("</" + lti_Root.getLabel().trim() + ">\r\n");
		} catch (Exception e) {
			System.out.println("create file error:" + filename);
			e.printStackTrace();
			return false;
		}
		return true;

	}

	/**
	 * A child that has its own children gets an opening tag with class and ID. P and Br counts are
	 * added when either is nonzero, then an ACount line when positive, and the method recurses
	 * into it. A leaf child is written self-closed, with its ID inside an HTML comment.
	 */
	protected boolean dumpNode2File(GRTreeItem root, FileWriter fw)
			throws IOException {
		if (root == null || fw == null) {
			return false;
		} else {
			GRTreeItem child = getFirstChild(root);
			// A root with no children writes nothing, not even a closing tag; the recursion only
			// enters items that have children.
			if (child == null) {

				return false;
			}
			GRTreeItem sibling = child.getNextSibling();
			String spacechar = "";
			if (child.getLayer() > 0) {
				spacechar = FormatUtil
						.padRightWithTab(spacechar, child.getLayer());
			}
			// 第一个孩子节点
			if (getFirstChild(child) != null) {
				if (child.getPCount() > 0 || child.getBrCount() > 0) {
					fw.write(spacechar + "<" + child.getLabel() + " class ='"
							+ child.getClassName() + "'>" + child.getID()
							+ " P:" + child.getPCount() + " Br:"
							+ child.getBrCount() + "\n");
				} else
					fw.write(spacechar + "<" + child.getLabel() + " class ='"
							+ child.getClassName() + "'>" + child.getID()
							+ "\n");
				if (child.getACount() > 0)
					fw.write("ACount:" + child.getACount() + "\n");
				dumpNode2File(child, fw);
			} else {

				fw.write(spacechar + "<" + child.getLabel() + " class ='"
						+ child.getClassName() + "'/>" + "<!--" + child.getID()
						+ "-->\n");
			}
			// 剩下的孩子节点
			for (; sibling != null; sibling = sibling.getNextSibling()) {
				spacechar = "";
				if (sibling.getLayer() > 0) {
					spacechar = FormatUtil.padRightWithTab(spacechar, sibling
							.getLayer());
				}
				// 此孩子节点有孙子级别的节点
				if (getFirstChild(sibling) != null) {

					if (sibling.getPCount() > 0 || sibling.getBrCount() > 0) {
						fw.write(spacechar + "<" + sibling.getLabel()
								+ " class ='" + sibling.getClassName() + "'>"
								+ sibling.getID() + " P:" + sibling.getPCount()
								+ " Br:" + sibling.getBrCount() + "\n");
					} else
						fw.write(spacechar + "<" + sibling.getLabel()
								+ " class ='" + sibling.getClassName() + "'>"
								+ sibling.getID() + "\n");
					if (sibling.getACount() > 0)
						fw.write("ACount:" + sibling.getACount() + "\n");
					dumpNode2File(sibling, fw);
				} else {

					fw.write(spacechar + "<" + sibling.getLabel()
							+ " class ='" + sibling.getClassName() + "'/>"
							+ "<!--" + sibling.getID() + "-->\n");
				}

			}
			// dump2File writes the tree root's closing tag itself, so only items that have a
			// parent close here.
			if (root.iti_Parent != null && root.getLayer() > 0) {
				spacechar = "";
				fw.write(FormatUtil.padRightWithTab(spacechar, root.getLayer())
						+ "</" + root.getLabel() + ">\n");
			}
			return true;
		}
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Matches by reference, not equals. Returns the position in ivectr_TreeItems, or -1 when no
	 * item holds this exact object.
	 */
	public int findItemData(Object data) {
		int lti_Return = -1;
		GRTreeItem lti_Temp = null;
		for (int i = 0; i < ivectr_TreeItems.size(); i++) {
			lti_Temp = (GRTreeItem) ivectr_TreeItems.elementAt(i);
			if (lti_Temp.getData() == data) {
				lti_Return = i;
				break;
			}
		}
		return lti_Return;
	}

	public LinkBlockItem getPossibleLinkNode(int posiblity) {
		if (list_BlockItem.size() <= posiblity)
			return null; // 没有更多的候选了
		LinkBlockItem p = list_BlockItem.get(posiblity);
		if (p.getDweight() <= 0.0)
			return null; // 如果剩下来的为负数，直接返回null
		return p;
	}

	public List<LinkBlockItem> calMaxLinkBlock() {
		if (ivectr_TreeItems.size() < 1)
			return null;
		// Refreshes the a-count on every item first, because the sort and the 10-link threshold
		// depend on it.
		calAllItemACount();
		Comparator compare = new TreeItemAcountCompare();
		Vector ivetor_tmp = (Vector) ivectr_TreeItems
				.clone();
		Collections.sort(ivetor_tmp, compare);

		if (debug) {
			logger.debug("Node count:" + this.getCount() + " Sort result:");

			for (int i = 0; i < getCount(); i++) {
				GRTreeItem o = (GRTreeItem) ivetor_tmp.get(i);
				if (o.getACount() > 15)
					logger.debug(o.getID() + ":" + o.getFullName() + " ACount:"
							+ o.getACount());
			}
		}

		GRTreeItem item = (GRTreeItem) ivetor_tmp.get(0); // 按照子孙中含有a链接标签的个数进行排序后，排在最前面的就作为可能的权值

		if (item != null && item.getACount() > 0) {
			ArrayList<LinkBlockItem> list_tmp = new ArrayList();

			// Unlike calMaxTxtBlock, there is no cap and no early exit. Every item with at least
			// 10 a tags and a label that TagRule accepts as a list-page block becomes a candidate.
			for (int i = 0; i < getCount(); i++) {
				GRTreeItem o = (GRTreeItem) ivetor_tmp.get(i);
				if ((o.getACount() >= 10)
						&& (tagrule.isListPageBlockTAG(o.getLabel()))) {
					if (debug)
						logger.debug("Pos:" + o.getID() + " Label:"
								+ o.getLabel() + " Acount:" + o.getACount());
					LinkBlockItem b = new LinkBlockItem();
					b.setNodeID(o.getID());
					b.setHm(this.itemACountStat(o));
					b.setACount(o.getACount());
					calLinkBlockItemWeight(b);
					list_tmp.add(b);
					if (debug)
						logger.debug("block Pos:" + o.getID()
								+ " block String:" + b.toString());
				}
			}

			Comparator compareWeight = new LinkBlockItemCompare();
			Collections.sort(list_tmp, compareWeight);
			if (debug) {
				for (int i = 0; i < list_tmp.size(); i++) {
					LinkBlockItem p = list_tmp.get(i);
					logger.debug("1. sort by weight** Pos:" + p.getNodeID()
							+ " weight:" + p.getDweight() + " Acount:"
							+ p.getACount());
				}
			}
			// 为了去掉重复的节点，先考虑第一重复的情况
			ArrayList<LinkBlockItem> list_tmp2 = new ArrayList();
			// Sorting by weight puts equal weights next to each other, and each run of equal
			// weights collapses to the member with the fewest a tags; later members win ties. For
			// weights 20, 20 and 12 with a-counts 50, 30 and 15, the 30 and the 15 are kept.
			if (list_tmp.size() > 0) {
				LinkBlockItem group = list_tmp.get(0);
				double groupWeight = group.getDweight();
				int groupCount = group.getACount();
				double candidateWeight = 0.0;
				int candidateCount = 0;
				for (int i = 1; i < list_tmp.size(); i++) {
					LinkBlockItem candidate = list_tmp.get(i);
					candidateWeight = candidate.getDweight();
					candidateCount = candidate.getACount();
					if (candidateWeight == groupWeight) {
						if (candidateCount <= groupCount) {
							group = candidate;
							groupCount = candidateCount;
						}
					} else {
						// 新组开始
						list_tmp2.add(group);
						groupWeight = candidateWeight;
						groupCount = candidateCount;
						group = candidate;

					}

				}
				list_tmp2.add(group);// 包含最后一组
			}
			if (debug) {
				for (int i = 0; i < list_tmp2.size(); i++) {
					LinkBlockItem p = list_tmp2.get(i);
					logger.debug("2. dedup by weight** Pos:" + p.getNodeID()
							+ " weight:" + p.getDweight() + " Acount:"
							+ p.getACount());
				}
			}

			// Becomes true once any block has more than 10 dates; the final filter then requires
			// more than 10 dates from every block.
			boolean bFindTime = false;

			for (int i = 0; i < list_tmp2.size(); i++) {
				LinkBlockItem p = list_tmp2.get(i);
				Node node = this.getItemDataByIndex(p.getNodeID());
				NodeUtil.ElementLinkPairStat((Element) node, p, this.getUrl());
				calBlockLinkWeight(p);
				calBlockTimeWeight(p);
				if (p.getTimeWeight() > 10)
					bFindTime = true;
				logger.debug("3. cal weight** Pos:" + p.getNodeID()
						+ " weight:" + p.getDweight() + " LinkWeight:"
						+ p.getLinkWeight() + "; timeweight="
						+ p.getTimeWeight() + " Acount:" + p.getACount());
			}
			list_BlockItem.clear();
			// Keeps blocks whose average link text length is above 7. For example, 12 links with
			// 120 characters in total give 10 and pass; 60 characters give 5 and fail.
			for (int i = 0; i < list_tmp2.size(); i++) {
				LinkBlockItem p = list_tmp2.get(i);
				if (bFindTime) {
					if (p.getLinkWeight() > 7 && p.getTimeWeight() > 10)
						list_BlockItem.add(p);
				} else {
					if (p.getLinkWeight() > 7)
						list_BlockItem.add(p);
				}
			}
			if (debug) {
				for (int i = 0; i < list_BlockItem.size(); i++) {
					LinkBlockItem p = list_BlockItem.get(i);
					logger.debug("4. Last result** Pos:" + p.getNodeID()
							+ " weight:" + p.getDweight() + " LinkWeight:"
							+ p.getLinkWeight() + "; timeweight="
							+ p.getTimeWeight() + " Acount:" + p.getACount());
				}
			}

			ivetor_tmp.clear();
			ivetor_tmp = null;
			return list_BlockItem;
		} else {
			return null;
		}
	}

	/**
	 * Each count comes from a fresh recursive walk of the item's subtree, so the total work grows
	 * with the sum of all subtree sizes.
	 */
	private void calAllItemACount() {
		GRTreeItem lti_Temp = null;
		for (int i = 0; i < this.ivectr_TreeItems.size(); i++) {
			lti_Temp = (GRTreeItem) ivectr_TreeItems.elementAt(i);
			lti_Temp.setACount(this.getSubordinateItemACount(lti_Temp));
		}
	}

	/**
	 * Counts the item itself when its label is a, plus every a tag below it; null yields 0.
	 */
	public int getSubordinateItemACount(GRTreeItem lti_Item) {
		int li_Return = 0;
		GRTreeItem lti_ItemChild = null;
		if (lti_Item == null) {
			return li_Return;
		}

		// 此节点为a标签
		if (lti_Item.getLabel().equals("a")) {
			li_Return += 1;
		}
		for (lti_ItemChild = this.getFirstChild(lti_Item); lti_ItemChild != null; lti_ItemChild = this
				.getNextSibling(lti_ItemChild)) {
			li_Return += this.getSubordinateItemACount(lti_ItemChild);
		}

		return li_Return;
	}

	public HashMap<String, Integer> itemACountStat(GRTreeItem lti_Item) {
		HashMap<String, Integer> hm = new HashMap();
		String path = "";
		if (lti_Item == null) {
			return hm;
		}
		this.itemACountSubStat(lti_Item, path, hm);
		return hm;

	}

	/**
	 * The path builds up each item's getFullName from the block down, separated by slashes.
	 * Strings are immutable, so appending here never changes the path a sibling sees. Each a item
	 * adds 1 to the entry for its own path, so 20 links with the same structure form one entry of
	 * 20.
	 */
	public void itemACountSubStat(GRTreeItem lti_Item, String path,
			HashMap<String, Integer> hm) {
		GRTreeItem lti_ItemChild = null;
		if (lti_Item == null) {
			return;
		}

		path += lti_Item.getFullName() + "/";
		if (lti_Item.getLabel().equals("a")) {
			Integer count = 1;

			// 此节点为a标签
			if (hm.containsKey(path)) {
				count = hm.get(path);
				count++;
			}
			hm.put(path, count);
		}
		for (lti_ItemChild = this.getFirstChild(lti_Item); lti_ItemChild != null; lti_ItemChild = this
				.getNextSibling(lti_ItemChild)) {
			this.itemACountSubStat(lti_ItemChild, path, hm);
		}

	}

	/**
	 * The weight is the largest count in the path map. A block whose 25 a tags split 18 and 7
	 * across two paths gets weight 18.
	 */
	private void calLinkBlockItemWeight(LinkBlockItem b) {

		// 计算整体权值
		int ATotalCount = b.getACount() > 1 ? b.getACount() : 1;

		// 权值取同一路径下a标签个数的最大值
		int max = 0;
		HashMap<String, Integer> hm = b.getHm();
		if (hm != null) {
			java.util.Iterator iter = hm.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				if ((Integer) entry.getValue() > max)
					max = (Integer) entry.getValue();
			}
		}

		double weight = max;
		b.setDweight(weight);
	}

	/**
	 * Sums the lengths of the non-null values in the link pair map and stores the sum as
	 * linkWordLen. It then divides by the link count, floored at 1. It reads the map filled by
	 * ElementLinkPairStat, so it must follow that call.
	 */
	private void calBlockLinkWeight(LinkBlockItem p) {

		// 计算权重 linkwordlen/linknum
		double dLinkNum = (p.getLinkNum() > 1 ? p.getLinkNum() : 1);
		LinkedHashMap<String, String> hm = p.getLinkPair();
		int linkWordLen = 0;
		if (hm != null) {
			java.util.Iterator iter = hm.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				if (entry.getValue() != null)
					linkWordLen += ((String) entry.getValue()).length();
			}
		}
		p.setLinkWordLen(linkWordLen);
		double linkWeight = p.getLinkWordLen() * 1.0 / dLinkNum;
		p.setLinkWeight(linkWeight);

	}

	/**
	 * The time weight is the number of date strings found in the block's content. When
	 * parseDateList2 returns null, the previous list and weight are kept.
	 */
	private void calBlockTimeWeight(LinkBlockItem p) {

		String s = p.getContentS();

		ArrayList<String> listTime = RegexUtil.parseDateList2(s);
		if (listTime != null) {
			p.setListTime(listTime);
			p.setTimeWeight(listTime.size());
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns the largest ID in the subtree, or maxid if that is larger; null returns -1 whatever
	 * maxid is.
	 */
	public int getMaxID(GRTreeItem lti_Item, int maxid) {
		int li_Return = 0;
		GRTreeItem lti_ItemChild = null;
		if (lti_Item == null) {
			return -1;
		}

		li_Return = lti_Item.getID();
		if (li_Return < maxid) {
			li_Return = maxid;
		}
		for (lti_ItemChild = this.getFirstChild(lti_Item); lti_ItemChild != null; lti_ItemChild = this
				.getNextSibling(lti_ItemChild)) {
			li_Return = this.getMaxID(lti_ItemChild, li_Return);
		}

		return li_Return;
	}

	/**
	 * Also empties lists already returned to callers, since they are the same objects.
	 */
	public void clear() {
		if (ivectr_TreeItems != null)
			ivectr_TreeItems.clear();
		if (list_BlockItem != null)
			list_BlockItem.clear();
		if (list_DetailGraphs != null)
			list_DetailGraphs.clear();
	}

}

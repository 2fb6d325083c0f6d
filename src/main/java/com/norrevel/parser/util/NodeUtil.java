/*
 * Walks W3C DOM trees to pull page text and statistics for content extraction, and turns DOM nodes
 * back into XML text. NodeStatic and ElementStatic call each other to recurse over an element's
 * children. Together they fill a Paragraph with counts (tags, links, images, words, punctuation),
 * with plain content, and optionally with a copy that keeps a few tags. ElementLinkPairStat does a
 * similar walk that records each link's absolute URL and text into a LinkBlockItem. Every walk
 * checks the shared TagRule instance and skips an omitted tag together with its whole subtree.
 * documentToXML, nodeListToXML, nodeToXML and elementNodeToXML call one another recursively to
 * rebuild markup, leaving out node kinds they do not handle.
 */
package com.norrevel.parser.util;

import com.norrevel.parser.model.LinkBlockItem;
import com.norrevel.parser.model.Paragraph;
import com.norrevel.parser.rule.TagRule;

import java.net.URI;
import java.net.URISyntaxException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class NodeUtil {

	/**
	 * 获取CLASS属性名的属性值
	 * 
	 * @param node
	 *            要获取属性值的节点
	 * @return
	 */
	public static String getNodeClassValue(Node node) {
		return NodeUtil.getNodeAttrValueByAttrName(node, "class");
	}

	/**
	 * 根据传入的属性名称获得属性值
	 * 
	 * @param node
	 *            节点
	 * @param attrName
	 *            属性名称
	 * @return
	 */
	public static String getNodeAttrValueByAttrName(Node node, String attrName) {
		// Returns an empty string for a null node or name, a missing attribute, or an attribute
		// with a null value, so callers cannot tell an absent attribute from an empty one. Names
		// are matched exactly and case-sensitively.
		if (node == null || attrName == null)
			return "";
		NamedNodeMap attrs = node.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			if (attrs.item(i).getNodeName() != null
					&& attrName.equals(attrs.item(i).getNodeName())) {
				if (attrs.item(i).getNodeValue() != null)
					return attrs.item(i).getNodeValue();
				else
					return "";
			}
		}
		return "";
	}

	/**
	 * Depth-first walk that records each non-omitted a element as a link pair and feeds every text
	 * node, including text inside links, into the block's content. The key is the href resolved
	 * against url, or an empty string when there is no href or it cannot be resolved. The pair is
	 * added only when the link's trimmed, tag-filtered inner text is non-empty.
	 */
	public static void ElementLinkPairStat(Element node, LinkBlockItem linkBlock,
			String url) {
		if (node == null || url == null || linkBlock == null)
			return;
		String nodeName = node.getNodeName();
		TagRule tagrule = TagRule.getInstance();
		// 需要忽略的标签直接跳过
		if (tagrule.isOmitTAG(nodeName))
			return;
		String key = "";
		String value = "";
		if ("a".equals(nodeName)) {
			NamedNodeMap attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				if (attrs.item(i).getNodeName() != null
						&& "href".equals(attrs.item(i).getNodeName()))
					key = Convert2AbsoluteURL(url, attrs.item(i).getNodeValue());
			}
			StringBuffer sb = new StringBuffer();
			// The link's inner text is collected separately here; the child loop below still
			// visits the same text, so it also lands in the content.
			ElementInnerTxt(node, sb);
			value = BaseUtil.filterTag(sb.toString().trim());
			if (!BaseUtil.emptyStr(value))
				linkBlock.addLinkPair(key, value);
		}
		NodeList nodes = node.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
				ElementLinkPairStat((Element) nodes.item(i), linkBlock, url);
			if (nodes.item(i).getNodeType() == Node.TEXT_NODE) {
				TextNodeLinkStatic(nodes.item(i), linkBlock);
			}
		}
	}
	/**
	 * 对于text节点，作一些正文信息提取
	 * 
	 * @param node
	 * @param linkBlock
	 */
	public static void TextNodeLinkStatic(Node node, LinkBlockItem linkBlock) {
		// Whitespace-only text is kept with runs of spaces collapsed to one (tabs and newlines
		// stay), so words stay separated. Other text goes through BaseUtil.filterTag untrimmed.
		if (node.getNodeValue() != null) {

			String svalue = node.getNodeValue();
			String s = svalue.trim();
			if (s.length() <= 0) {
				linkBlock.appendContent(svalue.replaceAll(" +", " "));
			} else
				linkBlock.appendContent(BaseUtil.filterTag(node.getNodeValue()));
		}
	}

	/**
	 * 对节点为ELEMENT_NODE的节点进行正文提取 该节点子节点需要遍历
	 * 
	 * @param node
	 *            需要进行统计的节点
	 * @param para
	 *            用于保存统计信息的结构
	 * @param url
	 *            当前pageurl地址（用于转绝对路径实用）
	 */
	public static void ElementStatic(Element node, Paragraph para, String url) {
		if (node == null || para == null)
			return;
		// The tag is counted before the omit check, so omitted elements still raise the tag count
		// even though their children are never visited.
		para.setTagNum(para.getTagNum() + 1);
		String nodeName = node.getNodeName();
		TagRule tagrule = TagRule.getInstance();
		// 需要忽略的标签直接跳过
		if (tagrule.isOmitTAG(nodeName))
			return;
		// p、br、div节点前强制换行
		if ("p".equals(nodeName) || "br".equals(nodeName)
				|| "div".equals(nodeName)) {
			// Mirrors the leading break into the tag-keeping copy when that copy is enabled.
			para.appendContent("\n");
			if (para.isReservedTag())
				para.appendContentTag("\n");
		}
		// 存储可保留标签的开始TAG（a保留href，img保留src）
		if (para.isReservedTag() && tagrule.isContentReservedTAG(nodeName)) {
			if (!"br".equals(nodeName))
				para.appendContentTag("<" + nodeName);
			if ("a".equals(nodeName)) {
				NamedNodeMap attrs = node.getAttributes();
				for (int i = 0; i < attrs.getLength(); i++) {
					if (attrs.item(i).getNodeName() != null
							&& "href".equals(attrs.item(i).getNodeName())) {
						String temp = Convert2AbsoluteURL(url, attrs.item(i)
								.getNodeValue());
						para.appendContentTag(" "
								+ attrs.item(i).getNodeName() + "=\"" + temp
								+ "\"");
					}
				}
			} else if ("img".equals(nodeName)) {
				NamedNodeMap attrs = node.getAttributes();
				for (int i = 0; i < attrs.getLength(); i++) {
					if (attrs.item(i).getNodeName() != null
							&& "src".equals(attrs.item(i).getNodeName())) {
						String temp = Convert2AbsoluteURL(url, attrs.item(i)
								.getNodeValue());
						para.appendContentTag(" "
								+ attrs.item(i).getNodeName() + "=\"" + temp
								+ "\"");
					}
				}
			}
			if (!"br".equals(nodeName))
				para.appendContentTag(">");
		}
		// a节点统计
		if ("a".equals(nodeName)) {
			// Adds the trimmed length of the link's full inner text, omitted subtrees excluded, to
			// the link word length; for example, " more " adds 4.
			StringBuffer sb = new StringBuffer();
			ElementInnerTxt(node, sb);
			if (sb != null)
				para.setLinkWordLen(para.getLinkWordLen()
						+ sb.toString().trim().length());
		}
		// 遍历子节点
		NodeList nodes = node.getChildNodes();
		// Children go through NodeStatic, so nested a and img elements are counted there before
		// their own ElementStatic call.
		for (int i = 0; i < nodes.getLength(); i++)
			NodeStatic(nodes.item(i), para, url);
		// 可存储标签部分的结束TAG存储
		if (para.isReservedTag() && tagrule.isContentReservedTAG(nodeName)) {
			if (!"br".equals(nodeName))
				para.appendContentTag("</" + nodeName + ">");
			else
				para.appendContentTag("<" + nodeName + "/>");
		}
		// Only p and br get a trailing break; div gets only the leading one.
		if ("p".equals(nodeName) || "br".equals(nodeName)) {
			para.appendContent("\n");
			if (para.isReservedTag())
				para.appendContentTag("\n");
		}
	}
	/**
	 * 将node节点分成ELEMENT_NODE与TEXT_NODE两个节点进行分别作提取
	 * 
	 * @param node
	 *            需要进行统计的节点
	 * @param para
	 *            用于保存统计信息的结构
	 * @param url
	 *            当前pageurl地址（用于转绝对路径实用）
	 */
	public static void NodeStatic(Node node, Paragraph para, String url) {
		// An a element raises both the a count and the link count, and an img raises the image
		// count, before ElementStatic runs, so these counts include omitted tags. Text goes to
		// TextNodeStatic; comments, CDATA and other node kinds add nothing.
		if (node == null || para == null)
			return;
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE: {
			// 链接节点加一，a节点加入anum中
			if ("a".equals(node.getNodeName())) {
				para.setANum(para.getANum() + 1);
				para.setLinkNum(para.getLinkNum() + 1);
			}
			if ("img".equals(node.getNodeName())) {
				para.setImgNum(para.getImgNum() + 1);
			}
			ElementStatic((Element) node, para, url);
		}
			break;
		case Node.TEXT_NODE: {
			TextNodeStatic(node, para);
		}
			break;
		default: {
			return;
		}
		}
	}

	/**
	 * 对于text节点，作一些正文信息提取
	 * 
	 * @param node
	 * @param para
	 */
	public static void TextNodeStatic(Node node, Paragraph para) {
		TagRule tagrule = TagRule.getInstance();
		if (node.getNodeValue() != null) {
			String svalue = node.getNodeValue();
			String s = svalue.trim();
			// Whitespace-only text adds nothing to the counts, and it reaches the content, with
			// space runs collapsed, only when line breaks are kept. Other text adds its trimmed
			// length to the word count; for example, "  ab " adds 2. When breaks are not kept, the
			// trimmed text first loses CRLF pairs and then lone LF, so a lone CR stays.
			if (s.length() <= 0) {
				if (para.isReservedEnter()) {
					para.appendContent(svalue.replaceAll(" +", " "));
				}
			} else {
				// 字数统计
				para.setWordNum(para.getWordNum() + s.length());
				// 存储正文换行支持
				if (para.isReservedEnter())
					para.appendContent(BaseUtil.filterTag(node.getNodeValue()));
				else
					para.appendContent(BaseUtil.filterTag(s.replaceAll("\\r\\n", "")
							.replaceAll("\\n", "")));
				// The tag-keeping copy gets the same text as the plain content, chosen by the same
				// line-break setting. Below this, the character count labelled as Chinese is the
				// trimmed length minus what BaseUtil.EngCharStat reports.
				if (para.isReservedTag()) {
					if (para.isReservedEnter())
						para.appendContentTag(BaseUtil.filterTag(node.getNodeValue()));
					else
						para.appendContentTag(BaseUtil.filterTag(s.replaceAll(
								"\\r\\n", "").replaceAll("\\n", "")));
				}
				// 常用标点符号统计
				para.setDotCNum(para.getDotCNum() + tagrule.CDotStat(s));
				// 中文字数
				para.setWordCNum(para.getWordCNum() + s.length()
						- BaseUtil.EngCharStat(s));
			}
		}
	}

	/**
	 * 对于ELEMENT_NODE类型的节点进行文本提取
	 * 
	 * @param node
	 *            需要进行提取的节点
	 * @param Text
	 *            提取出的文本追加到其中
	 */
	public static void ElementInnerTxt(Element node, StringBuffer Text) {
		if (node == null) {
			return;
		}
		// An omitted element contributes nothing, not even text from its descendants. Otherwise
		// child text is joined depth-first with no separator; for example, <a>Foo<b>bar</b></a>
		// yields "Foobar".
		TagRule tagrule = TagRule.getInstance();
		// 需要忽略的标签直接跳过
		if (tagrule.isOmitTAG(node.getNodeName()))
			return;
		NodeList nodes = node.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			NodeInnerTxt(nodes.item(i), Text);
		}
	}

	/**
	 * 将节点分为ELEMENT_NODE与TEXT_NODE两个节点调用其相应的提取方式进行节点内部文本的提取
	 * 
	 * @param node
	 *            需要进行提取的节点
	 * @param Text
	 *            提取出的文本追加到其中
	 */
	public static void NodeInnerTxt(Node node, StringBuffer Text) {
		if (node == null) {
			return;
		}
		// Only element and text nodes contribute; comments, CDATA sections and other kinds are
		// ignored.
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE: {
			ElementInnerTxt((Element) node, Text);
			break;
		}
		case Node.TEXT_NODE: {
			if (node.getNodeValue() != null)
				Text.append(node.getNodeValue());
			break;
		}
		default:
			;
		}
	}

	/**
	 * 
	 * @param url
	 *            根URL地址
	 * @param innerUrl
	 *            要转成绝对路径的相对路径
	 * @return 转好的绝对路径
	 */
	public static String Convert2AbsoluteURL(String url, String innerUrl) {
		URI base = null;
		URI abs = null;
		try {
			base = new URI(url);
		} catch (URISyntaxException e) {
			return "";
		}
		try {
			abs = base.resolve(innerUrl);
		} catch (Exception e) {
			return "";
		}
		return abs.toString();
	}

	/**
	 * 从text节点中获取值
	 * 
	 * @param node
	 * @return
	 */
	public static String getNodeValue(Node node) {
		if (node == null) {
			return null;
		}
		// Returns the value of the first direct text child only, or null when there is none.
		Text text = getTextNode(node);
		if (text != null) {
			return text.getNodeValue();
		}
		return null;
	}

	/**
	 * 取得node下面的第一个text节点
	 * 
	 * @param node
	 * @return
	 */
	public static Text getTextNode(Node node) {
		if (node == null) {
			return null;
		}
		// Only direct children are examined, so deeper text is not found. The first text child may
		// be whitespace lying between elements.
		if (node.hasChildNodes()) {
			NodeList list = node.getChildNodes();
			for (int i = 0; i < list.getLength(); i++) {
				if (list.item(i).getNodeType() == Node.TEXT_NODE) {
					return (Text) list.item(i);
				}
			}
		}
		return null;
	}

	/**
	 * 取得node下面的第一个NODE_ELEMENT节点
	 * 
	 * @param node
	 * @return
	 */
	public static Element getFirstChildElement(Node node) {
		if (node == null) {
			return null;
		}
		NodeList nodes = node.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				return (Element) nodes.item(i);
			}
		}
		return null;
	}

	/**
	 * 取得node的下一个NODE_ELEMENT节点
	 * 
	 * @param node
	 * @return
	 */
	public static Element getNextSiblingElement(Node node) {
		if (node == null) {
			return null;
		}
		// Skips text, comment and other non-element siblings.
		Node pnode = node.getNextSibling();
		while (pnode != null) {
			if (pnode.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) pnode;
			}
			pnode = pnode.getNextSibling();
		}
		return null;
	}

	/**
	 * document转xml
	 * 
	 * @param d
	 * @return
	 */
	public static String documentToXML(Document d) {
		if (d == null) {
			return null;
		}
		// The declaration falls back to UTF-8 when the document reports no encoding, and leaves
		// out the version when none is reported. For example, version 1.0 with encoding GBK gives
		// <?xml version="1.0" encoding="GBK"?>.
		String xmlEncoding = d.getXmlEncoding();
		if (xmlEncoding == null || xmlEncoding.equals("")) {
			xmlEncoding = "encoding=\"UTF-8\"";
		} else {
			xmlEncoding = "encoding=\"" + xmlEncoding + "\"";
		}
		String xmlVersion = d.getXmlVersion();
		if (xmlVersion == null || xmlVersion.equals("")) {
			xmlVersion = "";
		} else {
			xmlVersion = "version=\"" + xmlVersion + "\"";
		}
		StringBuffer str = new StringBuffer("<?xml " + xmlVersion + " "
				+ xmlEncoding + "?>");
		// Document-level children go through nodeToXML, where a doctype yields null and is
		// dropped, so the output has no DOCTYPE.
		str.append(nodeListToXML(d.getChildNodes()));
		return str.toString();
	}

	public static StringBuffer nodeListToXML(NodeList nodes) {
		StringBuffer str = new StringBuffer();
		if (nodes == null) {
			return str;
		}
		// Null results from nodeToXML are skipped, so node kinds that are not handled vanish from
		// the output.
		for (int i = 0; i < nodes.getLength(); i++) {
			StringBuffer buffer = nodeToXML(nodes.item(i));
			str.append(buffer != null ? buffer.toString() : "");
		}
		return str;
	}

	/**
	 * 获取node的xml
	 * 
	 * @param node
	 * @return
	 */
	public static StringBuffer nodeToXML(Node node) {
		if (node == null) {
			return null;
		}
		// Text and attribute values pass through BaseUtil.escapeHtml, while CDATA and comment
		// content are written as they are. Processing instructions, entity references and the
		// other kinds that return null are left out.
		switch (node.getNodeType()) {
		case Node.ATTRIBUTE_NODE: {
			return new StringBuffer(node.getNodeName() + "=\""
					+ BaseUtil.escapeHtml(node.getNodeValue()) + "\"");
		}
		case Node.CDATA_SECTION_NODE: {
			return new StringBuffer("<![CDATA[" + node.getNodeValue() + "]]>");
		}
		case Node.COMMENT_NODE: {
			return new StringBuffer("<!--" + node.getNodeValue() + "-->");
		}
		case Node.DOCUMENT_FRAGMENT_NODE: {
			return null;
		}
		case Node.DOCUMENT_NODE: {
			return null;
		}
		case Node.DOCUMENT_TYPE_NODE: {
			return null;
		}
		case Node.ELEMENT_NODE: {
			return elementNodeToXML((Element) node);
		}
		case Node.ENTITY_NODE: {
			return null;

		}
		case Node.ENTITY_REFERENCE_NODE: {
			return null;

		}
		case Node.NOTATION_NODE: {
			return null;
		}
		case Node.TEXT_NODE: {
			return new StringBuffer(BaseUtil.escapeHtml(node.getNodeValue()));
		}
		default: {
			return null;
		}
		}
	}

	/**
	 * 获取ELEMENT_NODE的xml
	 */
	public static StringBuffer elementNodeToXML(Element node) {
		if (node == null) {
			return null;
		}
		String nodeName = node.getNodeName();
		// Every element gets an explicit end tag, even when empty, so an empty br becomes
		// <br></br>. Attributes follow the NamedNodeMap order.
		StringBuffer str = new StringBuffer("<" + nodeName);
		NamedNodeMap attrs = node.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			StringBuffer buffer = nodeToXML(attrs.item(i));
			if (buffer != null) {
				str.append(" ").append(buffer);
			}
		}
		str.append(">");
		str.append(nodeListToXML(node.getChildNodes()));
		str.append("</" + nodeName + ">");
		return str;
	}
}

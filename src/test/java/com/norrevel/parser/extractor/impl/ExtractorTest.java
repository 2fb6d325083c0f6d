/*
 * Checks how the source dictionary parses its config and looks up words, and how the category
 * extractor handles whitespace. Config and dictionary lines come from UTF-8 streams built in
 * memory.
 */
package com.norrevel.parser.extractor.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norrevel.parser.model.Article;
import com.norrevel.parser.model.Paragraph;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class ExtractorTest {

	/**
	 * Joins the lines with newlines into a UTF-8 byte stream, so a file's contents can be written
	 * inline.
	 */
	static InputStream lines(String... lines) throws UnsupportedEncodingException {
		return new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8"));
	}

	@Test
	public void sourceConfigKeepsColonsInXPathAndSkipsEmptyValues() throws Exception {
		SourceDict dict = new SourceDict(lines("新华网"));
		// Only the first colon separates host from XPath, so the colons inside an XPath survive. A
		// host with nothing after its colon gets no entry.
		Map<String, String> config = dict.initSourceConfig(lines("a.com://a[contains(@href,'http:')]", "b.com:", "c.com://span[@id='s']"));
		assertNotNull(config);
		assertEquals("//a[contains(@href,'http:')]", config.get("a.com"));
		assertFalse(config.containsKey("b.com"));
		assertEquals("//span[@id='s']", config.get("c.com"));
	}

	@Test
	public void sourceDictsKeepTheirOwnWords() throws Exception {
		SourceDict xinhua = new SourceDict(lines("新华网"));
		// A second dictionary is built only to show that its words do not appear in the first.
		new SourceDict(lines("人民网"));
		assertTrue(xinhua.existDict("新华网"));
		assertFalse(xinhua.existDict("人民网"));
	}

	@Test
	public void catExtractorKeepsTabInCategory() {
		Paragraph p = new Paragraph();
		// A run of tabs collapses to a single tab while the spaces around each > are removed. The
		// paragraph's node id, 5, becomes the category position.
		p.appendContent("首页\t\t> 财经 > 正文");
		p.setNodeID(5);
		Article a = new ArticleCatExtractor().extract(new Article(), null, null, Arrays.asList(p));
		assertEquals("首页\t>财经>正文", a.getSiteCat());
		assertEquals(5, a.getSiteCatPos());
	}
}

/*
 * Runs two command-line tools on local inputs. FetchTools reads url,category lines, fetches each
 * page from a loopback HTTP server and writes category,link-text lines. GRHtmlTreeMain dumps a
 * demo HTML tree to an XML file. The server and the temp files are removed in finally blocks.
 */
package com.norrevel.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norrevel.parser.impl.NewsParserTest;
import com.norrevel.parser.mytest.GRHtmlTreeMain;
import com.norrevel.parser.tools.FetchTools;
import com.norrevel.parser.util.BaseUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void fetchToolsWritesCategoryLinks() throws Exception {
		// The output should hold only the dd links inside the all-sort div; the dt link and the dd
		// in the other div must be left out.
		byte[] page = ("<html><body><div id=\"all-sort\"><dl><dt><a href=\"/\">全部</a></dt>"
				+ "<dd><a href=\"/1\">银行</a></dd><dd><a href=\"/2\">证券</a></dd></dl></div>"
				+ "<div><dl><dd><a href=\"/3\">其他</a></dd></dl></div></body></html>").getBytes("utf-8");
		HttpServer server = NewsParserTest.serve(page, "utf-8");
		File in = File.createTempFile("fetch", ".in");
		File out = File.createTempFile("fetch", ".out");
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cat.html";
			// The line without a comma adds nothing to the output and does not stop the run.
			Files.write(in.toPath(), Arrays.asList(url + ",金融", "no comma here"));
			FetchTools.main(new String[] { in.getPath(), out.getPath() });
			assertEquals(Arrays.asList("金融,银行", "金融,证券"), Files.readAllLines(out.toPath()));

			// a bad url stops the run, and what was written before it is kept
			Files.write(in.toPath(), Arrays.asList(url + ",金融", "no-url,其他"));
			try {
				FetchTools.main(new String[] { in.getPath(), out.getPath() });
				fail();
			} catch (MalformedURLException e) {
			}
			assertEquals(Arrays.asList("金融,银行", "金融,证券"), Files.readAllLines(out.toPath()));
		} finally {
			server.stop(0);
			in.delete();
			out.delete();
		}
	}

	@Test
	public void grHtmlTreeMainDumpsTree() throws Exception {
		File tree = new File("src/test/resources/demotree.xml");
		// Deleted first, so the assertions read the file this run writes and not an old one.
		tree.delete();
		GRHtmlTreeMain.main(new String[0]);
		String xml = BaseUtil.readFile(tree.getPath(), "UTF-8");
		assertTrue(xml.startsWith("<html>0\n"));
		assertTrue(xml.contains("<div class ='list'>10\nACount:12\n"));
		assertTrue(xml.trim().endsWith("</html>"));
	}
}

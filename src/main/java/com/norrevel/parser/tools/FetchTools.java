/*
 * Command-line tool that reads lines of the form URL,label from an input file and fetches each URL
 * as UTF-8. The NewsParser from the Spring context cleans each page into a TagNode. The text of
 * every anchor at //div[@id='all-sort']/dl/dd/a is written to the output file as a label,text
 * line. The parser is set up in the constructor, so the context file must be on the classpath
 * before main runs.
 */
package com.norrevel.parser.tools;

import com.norrevel.parser.impl.NewsParser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.Utils;
import org.htmlcleaner.XPatherException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class FetchTools {
	private NewsParser parser;
	private static Logger logger = Logger.getLogger(FetchTools.class);

	public FetchTools() {
		init();
	}

	public NewsParser getParser() {
		return parser;
	}

	public void setParser(NewsParser parser) {
		this.parser = parser;
	}

	private void init() {
		try {

			ApplicationContext ctx = new ClassPathXmlApplicationContext(
					"classpath:META-INF/applicationContext_parser.xml");
			parser = (NewsParser) ctx.getBean("NewsParser");

		} catch (Throwable t) {
			logger.error("cant get spring classpath:META-INF/applicationContext_parser.xml");
			t.printStackTrace();
			logger.error(t.getMessage());
		}

	}

	public static void main(String[] args) throws Exception {
		String usage = "java com.norrevel.parser.tools.FetchTools <input_file> <output_file> ";
		logger.info("args.length="+args.length);
		// Two arguments are required; with fewer the tool prints usage and exits with status 1.
		if (args.length < 2) {
			System.err.println("Usage: " + usage);
			System.exit(1);
		}
		FetchTools hp = new FetchTools();
		
		logger.info("=========begin ============");
		String inputfile = args[0];
		String outputfile = args[1];
		List<String> list = FetchTools.readFileAsList(inputfile);
		try (FileWriter outputFile = new FileWriter(outputfile)) {
			logger.info("url size = "+list.size());
			for(int i=0;i<list.size();i++){
			
				String line = list.get(i);
				// Lines with no comma, or whose first comma is at index 0, are skipped. Only the
				// first two fields are used, so URL,Books,old gives the value Books and drops old.
				if(line.indexOf(",")>0){
					String[] arr = line.split(",", -1);
					String key = arr[0];
					String value = arr[1];
					// A malformed URL throws out of main and ends the run; try-with-resources
					// still closes the writer.
					URL url  = new URL(key);
					logger.info("i="+i+";Key="+key+"; value="+value);
					StringBuffer content = Utils.readUrl(url,  "utf-8");
					TagNode tagnode = hp.parser.getHtmlTagNode(content.toString());
					// Pages the parser cannot turn into a tree are logged and skipped.
					if(tagnode==null){
						logger.warn("cannot convert to tagnode:"+url);
						continue;
					}
				
					try {
						// An XPath failure only prints a stack trace, and processing moves on to
						// the next line.
						Object[] ns = tagnode.evaluateXPath("//div[@id='all-sort']/dl/dd/a");
						for(Object on: ns){
							TagNode n = (TagNode)on;
							logger.info(value+","+n.getText()+"\n");
							outputFile.write(value+","+n.getText()+"\n");
						}
					} catch (XPatherException e) {
						e.printStackTrace();
					}
				
				}
			
			}
		
		}
		logger.info("write success, file = "+ outputfile);
	}

	  /**
	   * Reads with the platform default charset and returns trimmed lines with blank ones removed;
	   * an empty file gives an empty list.
	   */
	  public static List<String> readFileAsList(String path)throws IOException {
		  List<String> ls = new ArrayList<String>();  
		  InputStream in = new FileInputStream(path); 
		  BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		  
		  String line = "";
		  while ((line = reader.readLine()) != null) {
		
			  if(line==null || "".equals(line.trim()))
				  continue;
			  
			  ls.add(line.trim());
		  }
		  reader.close();
		 
		  return ls;
	  }
}

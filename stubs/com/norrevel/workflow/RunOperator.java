/*
 * Example of the workflow host's part (the maker's workflow is not served by any registry):
 * reads an HTML file into a GDoc, hands it to the operator named on the command line and prints
 * the fields the operator wrote.
 */
package com.norrevel.workflow;

import com.norrevel.workflow.doc.GDoc;
import com.norrevel.workflow.operator.Operator;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

public class RunOperator {
	public static void main(String[] args) throws Exception {
		if (args.length < 4) {
			System.err.println("Usage: java com.norrevel.workflow.RunOperator <operator_class> <html_file> <charset> <url> [anchor]");
			System.exit(1);
		}
		Operator op = (Operator) Class.forName(args[0]).newInstance();
		GDoc gdoc = new GDoc(args[3], new String(Files.readAllBytes(Paths.get(args[1])), args[2]));
		gdoc.setFetchTime(System.currentTimeMillis());
		if (args.length > 4)
			gdoc.set("anchor", args[4]);
		gdoc = op.process(gdoc);
		for (Map.Entry<String, List<String>> field : gdoc.getFields().entrySet()) {
			for (String value : field.getValue())
				System.out.println(field.getKey() + "=" + value);
		}
	}
}

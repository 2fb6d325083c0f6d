/*
 * Stand-in for the maker's workflow operator base class (com.norrevel.workflow, not served by any
 * registry): the workflow hands each document to an operator's process and takes back the result.
 */
package com.norrevel.workflow.operator;

import com.norrevel.workflow.doc.GDoc;

public abstract class Operator {
	public abstract GDoc process(GDoc gdoc);
}

/*
 * Checks the sibling links after an item is inserted between two children of a root, and the
 * escaping of text for JavaScript.
 */
package com.norrevel.parser.htmltree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.norrevel.parser.htmltree.model.GRTreeItem;

import org.junit.Test;

public class GRTreeTest {

	@Test
	public void insertItemLinksBothNeighbours() {
		GRTree tree = new GRTree();
		GRTreeItem root = new GRTreeItem(0), a = new GRTreeItem(1), b = new GRTreeItem(2), c = new GRTreeItem(3);
		tree.insertItemLast(null, root);
		tree.insertItemLast(root, a);
		tree.insertItemLast(root, c);
		// Inserting b after a returns 1 here. b must then be linked both ways: a, b, c going
		// forward and c, b, a going back.
		assertEquals(1, tree.insertItem(root, a, b));
		assertSame(b, tree.getNextSibling(a));
		assertSame(c, tree.getNextSibling(b));
		assertSame(b, tree.getPrevSibling(c));
		assertSame(a, tree.getPrevSibling(b));
	}

	@Test
	public void actionStringEscapesQuoteAndBackslash() {
		// Each single quote and each backslash gets one backslash put in front of it.
		assertEquals("it\\'s a \\\\ b", new GRTree().adjustActionStringForJavaScript("it's a \\ b"));
	}
}

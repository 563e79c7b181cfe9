/*
 * These tests drive RdfEngine directly and inspect getErrors after each process call. A subject
 * with no rdf:type is left out of the model and recorded as an error. Empty input both throws and
 * appends a message.
 */
package com.tr.solbevo.abstractionLayer.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.tr.solbevo.abstractionLayer.CalaisModel;

import java.util.Arrays;

import org.junit.Test;

/**
 * Checks the errors that RdfEngine records while it reads.
 */
public class RdfEngineTest {

	@Test
	public void recordsUntypedSubjectsAndRejectedInput() {
		RdfEngine engine = new RdfEngine();
		// Subject a has a type; subject b has only a literal.
		CalaisModel model = engine.process("<http://example.org/a> a <http://example.org/T> ."
				+ " <http://example.org/b> <http://example.org/name> \"B\" .", Engine.Format.N3);

		assertNotNull(model.getCalaisObjectById("http://example.org/a"));
		assertNull(model.getCalaisObjectById("http://example.org/b"));
		assertEquals(Arrays.asList("There isn't a class with the id:http://example.org/b"), engine.getErrors());

		assertThrows(IllegalArgumentException.class, () -> engine.process("", Engine.Format.N3));
		// Index 1, because the error from the earlier call is still in the list, so errors build
		// up across calls on one engine.
		assertEquals("failed to create model calais due to the string is empty", engine.getErrors().get(1));
	}
}

/*
 * These tests read RDF/XML text, N3 text, a byte stream and a temporary file through the static
 * read methods of CalaisModelCreator. They then check the CalaisModel that comes back: object
 * types, literals and external URIs, references resolved to model objects, and back references
 * grouped first by field and then by referrer type. They also check lookups by id and type, and
 * that a missing file, empty text and truncated XML each raise IllegalArgumentException.
 */
package com.tr.solbevo.abstractionLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.tr.solbevo.abstractionLayer.engine.Engine;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reads RDF through the facade as a caller does and checks the model built from it.
 */
public class CalaisModelCreatorTest {

	private static final String C = "http://example.org/c#";

	/**
	 * Three subjects: a Doc with a literal title and a source pointing at a URI that has no
	 * subject here, plus two Persons that each point at the Doc through c:doc. This gives the
	 * expected counts of three objects, two types and two referrers.
	 */
	private static final String RDF_XML = "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'"
			+ " xmlns:t='http://example.org/t#' xmlns:c='" + C + "'>"
			+ "<t:Doc rdf:about='http://example.org/d'><c:title>Report</c:title>"
			+ "<c:source rdf:resource='http://example.org/feed'/></t:Doc>"
			+ "<t:Person rdf:about='http://example.org/p1'><c:doc rdf:resource='http://example.org/d'/></t:Person>"
			+ "<t:Person rdf:about='http://example.org/p2'><c:doc rdf:resource='http://example.org/d'/></t:Person>"
			+ "</rdf:RDF>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsRdfXmlIntoObjectsWithTheirFields() {
		CalaisModel model = CalaisModelCreator.readText(RDF_XML, Engine.Format.RDF);

		CalaisObject doc = model.getCalaisObjectById("http://example.org/d");
		CalaisObject person = model.getCalaisObjectById("http://example.org/p1");
		assertEquals("http://example.org/t#Doc", doc.getType());
		assertEquals(Arrays.asList("Report"), doc.getLiterals().get(C + "title"));
		// The source target is not a subject in the document, so it is expected among the external
		// URIs rather than the references.
		assertEquals(Arrays.asList("http://example.org/feed"), doc.getExternalURIs().get(C + "source"));
		assertEquals(Arrays.asList(doc), person.getReferences().get(C + "doc"));
		// Back references are looked up by field name, then by the referrer's type.
		List<CalaisObject> referrers = doc.getBackReferencesByFieldName(C + "doc").get("http://example.org/t#Person");
		// Compared as sets because order is not asserted; the size check below catches duplicates
		// that a set would hide.
		assertEquals(new HashSet<CalaisObject>(model.getCalaisObjectByType("http://example.org/t#Person")),
				new HashSet<CalaisObject>(referrers));
		assertEquals(2, referrers.size());
		assertEquals(3, model.getAllCalaisObjects().size());
	}

	@Test
	public void looksUpByIdAndType() {
		CalaisModel model = CalaisModelCreator.readText(RDF_XML, Engine.Format.RDF);

		// Null, empty and unknown keys all yield null, and type lookup gives null rather than an
		// empty list.
		assertNull(model.getCalaisObjectById(null));
		assertNull(model.getCalaisObjectById(""));
		assertNull(model.getCalaisObjectByType(null));
		assertNull(model.getCalaisObjectByType(""));
		assertNull(model.getCalaisObjectByType("http://example.org/t#Unknown"));
		assertEquals(new HashSet<String>(Arrays.asList("http://example.org/t#Doc", "http://example.org/t#Person")),
				model.getAllTypes());
	}

	@Test
	public void readsN3Text() {
		CalaisModel model = CalaisModelCreator.readText(
				"<http://example.org/a> a <http://example.org/t#T> ; <" + C + "name> \"A\" .", Engine.Format.N3);

		CalaisObject a = model.getCalaisObjectById("http://example.org/a");
		assertEquals("http://example.org/t#T", a.getType());
		assertEquals(Collections.singletonList("A"), a.getLiterals().get(C + "name"));
	}

	@Test
	public void readsStreamAndFile() throws Exception {
		CalaisModel fromStream = CalaisModelCreator.readInputStream(
				new ByteArrayInputStream(RDF_XML.getBytes("UTF-8")), Engine.Format.RDF);
		File file = folder.newFile("in.rdf");
		FileOutputStream out = new FileOutputStream(file);
		out.write(RDF_XML.getBytes("UTF-8"));
		out.close();
		CalaisModel fromFile = CalaisModelCreator.readFile(file.getPath(), Engine.Format.RDF);

		assertEquals(3, fromStream.getAllCalaisObjects().size());
		assertEquals(fromStream.getAllTypes(), fromFile.getAllTypes());
		// assertSame shows that a reference target is the very instance the model returns for that
		// id.
		assertSame(fromFile.getCalaisObjectById("http://example.org/d"),
				fromFile.getCalaisObjectById("http://example.org/p2").getReferences().get(C + "doc").get(0));
	}

	@Test
	public void rejectsBadInput() {
		// A missing file is also reported as IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> CalaisModelCreator.readFile(
				new File(folder.getRoot(), "missing.rdf").getPath(), Engine.Format.RDF));
		assertThrows(IllegalArgumentException.class, () -> CalaisModelCreator.readText("", Engine.Format.RDF));
		// Cutting the text at 120 characters leaves the XML unclosed.
		assertThrows(IllegalArgumentException.class,
				() -> CalaisModelCreator.readText(RDF_XML.substring(0, 120), Engine.Format.RDF));
	}
}

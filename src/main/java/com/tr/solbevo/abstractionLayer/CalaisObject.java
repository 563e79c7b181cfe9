package com.tr.solbevo.abstractionLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The CalaisObject holds the id, type, literals, external uris, references
 * and back references of a single object from the RDF.
 */
public class CalaisObject {

	private String objectId;

	private String type;

	/**
	 * Each map groups values by predicate URI. The add methods create a list on first use, so they
	 * never leave a key mapped to an empty list.
	 */
	private Map<String, List<String>> literals = new HashMap<String, List<String>>();

	private Map<String, List<String>> externalURIs = new HashMap<String, List<String>>();

	private Map<String, List<CalaisObject>> references = new HashMap<String, List<CalaisObject>>();

	/**
	 * Keyed first by predicate URI, then by the referring object's type.
	 */
	private Map<String, Map<String, List<CalaisObject>>> backReferences = new HashMap<String, Map<String, List<CalaisObject>>>();

	/**
	 * Create a new CalaisObject with the given id and type.
	 * 
	 * @param objectId
	 *            the id of the object.
	 * @param type
	 *            the type of the object.
	 */
	public CalaisObject(String objectId, String type) {
		this.objectId = objectId;
		this.type = type;
	}

	/**
	 * Return the object id.
	 * 
	 * @return the object id.
	 */
	public String getObjectId() {
		return objectId;
	}

	/**
	 * Return the type of the CalaisObject
	 * 
	 * @return the type of the CalaisObject
	 */
	public String getType() {
		return type;
	}

	/**
	 * Return a map of the literals.<br>
	 * The map key is the literal field name and the value is a List of the
	 * object values.
	 * 
	 * @return a map of the literals.
	 */
	public Map<String, List<String>> getLiterals() {
		// The live map is returned, not a copy, so callers that change it change this object. The
		// same holds for the other map getters.
		return literals;
	}

	/**
	 * Return a map of the references to other CalaisObjects.<br>
	 * The map key is the field name and the values is a List of the reference
	 * objects.
	 * 
	 * @return a map of the references to other CalaisObject.
	 */
	public Map<String, List<CalaisObject>> getReferences() {
		return references;
	}

	/**
	 * Return a map of the back references objects.<br>
	 * The map key is the field name and the value is a Map where the key is the
	 * object type and the value is a List of the back reference objects.
	 * 
	 * @return a map of the back references objects.
	 */
	public Map<String, Map<String, List<CalaisObject>>> getBackReferences() {
		return backReferences;
	}

	/**
	 * Return a map of the back references objects by field name. The map key is
	 * the object type and the value is a List of the back reference objects
	 * related to the field name.
	 * 
	 * @param fieldName
	 * @return a map of the back references objects.
	 */
	public Map<String, List<CalaisObject>> getBackReferencesByFieldName(
			String fieldName) {
		// Returns null when no object refers to this one through the given field.
		return backReferences.get(fieldName);
	}

	/**
	 * Return a map of the external uris (the references that has been found in
	 * the C-RDF, but did not include in the RDF).<br>
	 * 
	 * The map key is the field name and the value is a List of the external
	 * uris.
	 * 
	 * @return a map of the external uris.
	 */
	public Map<String, List<String>> getExternalURIs() {
		return externalURIs;
	}

	/**
	 * Add a literal to the CalaisObject
	 * 
	 * @param fieldName
	 *            the field name of the literal
	 * @param value
	 *            the value of the literal
	 */
	public void addLiteral(String fieldName, String value) {
		List<String> values = literals.get(fieldName);
		if (values == null) {
			values = new ArrayList<String>();
			literals.put(fieldName, values);
		}
		// Duplicates are kept, so adding the same value twice stores it twice. The same holds for
		// references and external URIs.
		values.add(value);
	}

	/**
	 * Add a reference to a CalaisObject
	 * 
	 * @param fieldName
	 *            the field name of the reference
	 * @param value
	 *            the referred object
	 */
	public void addReference(String fieldName, CalaisObject value) {
		List<CalaisObject> values = references.get(fieldName);
		if (values == null) {
			values = new ArrayList<CalaisObject>();
			references.put(fieldName, values);
		}
		values.add(value);
	}

	/**
	 * Add a calais object to the back reference.
	 * 
	 * @param fieldName
	 *            the field name of the back reference
	 * @param calaisObject
	 *            the back reference object
	 */
	public void addBackReference(String fieldName, CalaisObject calaisObject) {
		// The referring object's type picks the inner list. Field "f" used by objects of types A
		// and B gives {f: {A: [...], B: [...]}}.
		String type = calaisObject.getType();
		Map<String, List<CalaisObject>> typesValues = backReferences
				.get(fieldName);
		if (typesValues == null) {
			typesValues = new HashMap<String, List<CalaisObject>>();
			backReferences.put(fieldName, typesValues);
		}
		List<CalaisObject> values = typesValues.get(type);
		if (values == null) {
			values = new ArrayList<CalaisObject>();
			typesValues.put(type, values);
		}
		values.add(calaisObject);
	}

	/**
	 * Add an external uri to the CalaisObject
	 * 
	 * @param fieldName
	 *            the field name of the external uri
	 * @param value
	 *            the external uri
	 */
	public void addExternalURI(String fieldName, String value) {
		List<String> values = externalURIs.get(fieldName);
		if (values == null) {
			values = new ArrayList<String>();
			externalURIs.put(fieldName, values);
		}
		values.add(value);
	}

}

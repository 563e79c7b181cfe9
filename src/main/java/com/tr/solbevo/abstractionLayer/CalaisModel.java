package com.tr.solbevo.abstractionLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The CalaisModel holds all the CalaisObjects, indexed by id and by type.
 */
public class CalaisModel {

	// all the calais objects will be saved in a hash so you will be
	// able to get the object by it's id.
	private Map<String, CalaisObject> classesById = new HashMap<String, CalaisObject>();

	// all the calais objects will be saved in a hash of lists so you
	// will be able to get a list of the objects by their type.
	private Map<String, List<CalaisObject>> classesByType = new HashMap<String, List<CalaisObject>>();

	/**
	 * Add an object to the calais model
	 * 
	 * @param calaisObject
	 *            the CalaisObject to add
	 */
	public void addCalaisObject(CalaisObject calaisObject) {
		// A repeated id replaces the earlier entry here, but the type list below keeps both. Two
		// objects with id "a" and type "T" give one object by id and two by type.
		classesById.put(calaisObject.getObjectId(), calaisObject);
		String type = calaisObject.getType();
		List<CalaisObject> objectsByType = classesByType.get(type);
		if (objectsByType == null) {
			objectsByType = new ArrayList<CalaisObject>();
			classesByType.put(type, objectsByType);
		}
		objectsByType.add(calaisObject);
	}

	/**
	 * This function will return a calaisObject by its id.
	 * 
	 * @param id
	 *            the object id.
	 * @return the calais object or null if there isn't an object with the
	 *         passed id.
	 */
	public CalaisObject getCalaisObjectById(String id) {
		// A null or empty id returns null without a map lookup.
		if (id == null || id.isEmpty()) {
			return null;
		}
		return classesById.get(id);
	}

	/**
	 * This function will return all the calaisObject by the given type.
	 * 
	 * @param type
	 *            the object Type.
	 * @return a list of objects of the given type of null if there isn't
	 *         objects of the given type.
	 */
	public List<CalaisObject> getCalaisObjectByType(String type) {
		// The stored list itself is returned, so changes to it alter the model. An unknown type
		// also gives null.
		if (type == null || type.isEmpty()) {
			return null;
		}
		return classesByType.get(type);
	}

	/**
	 * Return a set of all the available types 
	 * 
	 * @return a set of all the available types
	 */
	public Set<String> getAllTypes() {
		// The key set is a view backed by the map, so it reflects later additions.
		return classesByType.keySet();
	}

	/**
	 * Return a list of all the calais objects
	 * 
	 * @return a list of all the calais objects
	 */
	public List<CalaisObject> getAllCalaisObjects() {
		// Returns a fresh list in hash order. Editing it leaves the model unchanged.
		return new ArrayList<CalaisObject>(classesById.values());
	}

}

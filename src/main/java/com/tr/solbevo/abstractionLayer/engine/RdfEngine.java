package com.tr.solbevo.abstractionLayer.engine;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.SimpleSelector;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.tr.solbevo.abstractionLayer.CalaisModel;
import com.tr.solbevo.abstractionLayer.CalaisObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RdfEngine implements Engine {
	
	private static Logger log = LoggerFactory.getLogger(RdfEngine.class);
	
	private static final String RDF_TYPE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#type";
	/**
	 * Errors pile up for the life of this engine, across calls. Nothing clears them.
	 */
	private List<String> errors = new ArrayList<String>();
	
	/**
	 * Return the list of all the errors that has been logged
	 * 
	 * @return a list of the errors that has been occurred 
	 */
	public List<String> getErrors() {
		// A read-only view over the live list, so errors recorded later still appear in it.
		return Collections.unmodifiableList(errors);
	}
	

	/**
	 * Log the error to the errors list and to the log file
	 * 
	 * @param message the error message.
	 */
	protected void onError(String message) {
		onError(message, null);
	}
	
	/**
	 * Log the error to the errors list and to the log file
	 * 
	 * @param message the error message.
	 * @param throwable the error throwable
	 */
	protected void onError(String message,  Throwable throwable) {
		if (throwable != null){
			log.error(message, throwable);
		}else{
			log.error(message);
		}
		// The message is kept in the list even when the throwable is logged alongside it.
		errors.add(message);
	}
	
	/* (non-Javadoc)
	 * @see com.tr.solbevo.abstractionLayer.engine.Engine#process(java.io.InputStream, com.tr.solbevo.abstractionLayer.engine.Engine.Format)
	 */
	@Override
	public CalaisModel process(InputStream inputStream, Format rdfFormat)
			throws IllegalArgumentException {
		
		// Null input is recorded and rejected before any parsing.
		if (inputStream == null) {
			onError("failed to create model calais due to the inputStream is empty");
			throw new IllegalArgumentException("failed to create model calais due"
					+ " to the inputStream is empty");
		}

		try {
			
			Model model = createModelForInputStream(inputStream, rdfFormat);
			
			return process(model);
			
			
		} catch (Exception e) {
			// Any parse or conversion failure is recorded and rethrown, so no partial model is
			// returned from here.
			onError("failed to create model calais", e);
			throw new IllegalArgumentException(
					"failed to create model calais", e);
		}
	}

	/* (non-Javadoc)
	 * @see com.tr.solbevo.abstractionLayer.engine.Engine#process(java.lang.String, com.tr.solbevo.abstractionLayer.engine.Engine.Format)
	 */
	@Override
	public CalaisModel process(String rdfText, Format rdfFormat) throws IllegalArgumentException {
		// Null and empty text are rejected alike. Whitespace-only text still goes on to the
		// parser.
		if (rdfText == null || rdfText.length() == 0){
			onError("failed to create model calais due to the string is empty");
			throw new IllegalArgumentException("failed to create model calais due"
					+ " to the string is empty");
		}
		try {
			Model model = createModelForText(rdfText, rdfFormat);
			
			return process(model);
		} catch (Exception e) {
			onError("failed to create model calais", e);
			throw new IllegalArgumentException(
					"failed to create model calais", e);
			
		} 
	}

	/**
	 * This method will create a Model object from the rdf which will be in
	 * the InputStream inputStream.
	 * 
	 * @param inputStream An inputStream of the RDF
	 * @param rdfFormat The format of the RDF (RDF or N3)
	 * @return A Model with the rdf.
	 */
	protected Model createModelForInputStream(InputStream inputStream, Format rdfFormat) {
		Model model = ModelFactory.createDefaultModel();
		
		// A null base URI is passed. The format string selects the Jena reader.
		model.read(inputStream, null, rdfFormat.getValue());
		
		return model;
	}
	
	/**
	 * This method will create a Model object from the rdf.
	 * 
	 * @param rdfText The rdf
	 * @param rdfFormat The format of the RDF (RDF or N3)
	 * @return A Model with the rdf.
	 * @throws Exception
	 */
	protected Model createModelForText(String rdfText, Format rdfFormat) throws Exception {
		// The text is always turned into UTF-8 bytes before parsing.
		InputStream inputStream = new ByteArrayInputStream(
				rdfText.getBytes("UTF-8"));
		
		return createModelForInputStream(inputStream, rdfFormat);
	}
	

	/**
	 * This method will go through the Model files.<br>
	 * it will actually do two iterations through the Model file, as follows:<br>
	 * First iteration - will extract all the CalaisObjects (if there is any on the file).<br>
	 * Second iteration - will attach all the data to the CalaisObjects.<br>
	 * 
	 * @param model the Model that has been read from the RDF
	 * @return CalaisModel that holds all the Calais Objects from the RDF.
	 */
	private CalaisModel process(Model model) {
		
		// create a map of objects
		Map<String, CalaisObject> classesMap = new HashMap<String, CalaisObject>();
		
		// 1st iteration - will create all the Calais objects
		createTheClasses(model, classesMap);
		
		// 2nd iteration - will add the data to the Calais objects
		addDataToClasses(model, classesMap);
		
		// create and return the CalaisModel
		return createCalaisModel(classesMap);
	}

	/**
	 * This method will extract all the CalaisObjects (if there is any on the file).<br>
	 *
	 * @param model
	 * @param classesMap
	 */
	private void createTheClasses(Model model, Map<String, CalaisObject> classesMap) {
		// Every object must exist before the second pass, because a reference may point to a
		// subject whose type statement comes later.
		StmtIterator iter = model.listStatements(new SimpleSelector(null, null, (RDFNode) null) {
			// The selector was built with a null predicate, so predicate == null always holds. The
			// match then rests only on the statement's predicate being rdf:type.
			public boolean selects(Statement s) {
				return (predicate == null
							&& s.getPredicate().getURI().equals(RDF_TYPE)
						);
			}

		});

		while (iter.hasNext()) {
			// get the class type.
			Statement typeStatement = iter.nextStatement();

			// Only subjects with an rdf:type statement become objects. A subject with several
			// types keeps only the one read last, since its map entry is replaced.
			String classType = typeStatement.getObject().toString();
			String classId = typeStatement.getSubject().toString();

			// create the class
			CalaisObject calaisObject = new CalaisObject(classId, classType);
			
			// add the class to the map
			classesMap.put(classId, calaisObject);
		}
	}
	
	/**
	 * This method will attach all the data to the CalaisObjects.<br>
	 * Includes all the fields of the object (literals, references and back references)
	 * 
	 * @param model
	 * @param classesMap
	 */
	private void addDataToClasses(Model model, Map<String, CalaisObject> classesMap) {
		// iterate through all the model statements
		StmtIterator iterator = model.listStatements();
		
		// Holds the previous statement's object, so consecutive statements about one subject skip
		// the map lookup.
		CalaisObject calaisObject = null;
		Statement statement = null;
		
		// iterate through all the statements and will add all the data to the CalaisObjects
		while (iterator.hasNext()) {
			// A statement that fails is recorded and skipped, so the remaining statements are
			// still processed.
			try{
				// get the statement 
				statement = iterator.nextStatement();
				Property predicate = statement.getPredicate();
				
				// did not handle object type statements. 
				if (predicate.toString().equals(RDF_TYPE)) {

					// Type statements were already handled in the first pass.
					continue;
				}
				
				String fieldName = predicate.toString();
				
				// check if the calais object has been changed
				String classKey = statement.getSubject().toString();
				// The lookup runs only when the subject differs from the cached object's id.
				if (calaisObject == null || 
						!calaisObject.getObjectId().equals(classKey)) {
					calaisObject = classesMap.get(classKey);
				}

				// A subject without rdf:type has no object. Each of its statements is recorded as
				// an error and skipped.
				if (calaisObject == null) {
					// Did not found a class that match to the id.
					onError(
							"There isn't a class with the id:" + 
							statement.getSubject().toString());
					continue;
				}
				
				// try to add the object (into a reference or back reference)
				RDFNode rdfNode = statement.getObject();
				
				// A resource naming a known object becomes a reference plus a back reference. Any
				// other resource is kept as an external URI string.
				if (rdfNode instanceof Resource) {
					// if the object is a reference
					CalaisObject fieldValue = classesMap.get(rdfNode
							.toString());
					
					if (fieldValue != null) {
						// add the reference to the calais object 
						calaisObject.addReference(fieldName, fieldValue);
						
						// also create the back reference
						fieldValue.addBackReference(fieldName, calaisObject);
					} else {
						// add the external uri to the calais object
						calaisObject.addExternalURI(fieldName, rdfNode
								.toString());
					}
				} else {
					// add the literal to the calais object
					calaisObject.addLiteral(fieldName, rdfNode.toString());
				}
			}catch(Exception e){
				// catching any exception that can occur in the process and continue with the other fields
				onError(e.getMessage(), e);
			}
		}
	}

	/**
	 * This method will create the CalaisModel from the 
	 * CalaisObjects that has been created
	 * 
	 * @param classesMap
	 * @return the CalaisModel holding all the CalaisObjects
	 */
	private CalaisModel createCalaisModel(Map<String, CalaisObject> classesMap) {
		CalaisModel calaisModel = new CalaisModel();
		// Objects enter the model in hash order, so type lists do not follow input order.
		for (CalaisObject calaisObject : classesMap.values()) {
			calaisModel.addCalaisObject(calaisObject);
		}

		return calaisModel;
	}

}

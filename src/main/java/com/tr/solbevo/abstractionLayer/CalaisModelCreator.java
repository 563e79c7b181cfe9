/*
 * Builds a CalaisModel from a file name, RDF text or an input stream through static methods only.
 * Each call chooses an RdfEngine for the RDF and N3 formats and passes parsing to it. readFile
 * opens the file, hands the stream to readInputStream, and closes the stream itself.
 */
package com.tr.solbevo.abstractionLayer;

import com.tr.solbevo.abstractionLayer.engine.Engine;
import com.tr.solbevo.abstractionLayer.engine.RdfEngine;

import java.io.FileInputStream;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The CalaisModelCreator will be the Facade to the process level.
 * This class will creates a new CalaisModel.
 * All creation of the model will be through this class.
 */
public class CalaisModelCreator {
	private static final Logger log = LoggerFactory.getLogger(CalaisModelCreator.class);

	private CalaisModelCreator(){
		// Avoid creating an instance of this class
	}
	
	public static CalaisModel readFile(String fileName, Engine.Format inputFormat) throws IllegalArgumentException {
		log.debug("CalaisModel, readFile method, file name:" + fileName);
		
		FileInputStream inputStream = null;
		CalaisModel calaisModel = null;
		
		// The inner finally closes the stream even when parsing throws, and the outer catch also
		// takes a failing close, rewrapping every failure, even the engine's own
		// IllegalArgumentException, with the file name.
		try {
			try {
				inputStream = new FileInputStream(fileName);
				calaisModel = CalaisModelCreator.readInputStream(inputStream, inputFormat);
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
			}
			return calaisModel;
		} catch (Exception e) {
			log.error("Failed to load the file:" + fileName, e);
			throw new IllegalArgumentException("Failed to load the file:" +fileName, e);
		}
	}
	
	public static CalaisModel readText(String rdfText, Engine.Format inputFormat) throws IllegalArgumentException {
		log.debug("CalaisModel, readText method");
		Engine engine = null;
		
		// A new RdfEngine is made on each call, so its error list holds only this parse's errors.
		if (inputFormat.equals(Engine.Format.RDF) || inputFormat.equals(Engine.Format.N3)) {
			engine = new RdfEngine();
		}
		
		return engine.process(rdfText, inputFormat);
	}
	
	public static CalaisModel readInputStream(InputStream inputStream, Engine.Format inputFormat) throws IllegalArgumentException {
		log.debug("CalaisModel, readInputStream method");
		Engine engine = null;
		
		if (inputFormat.equals(Engine.Format.RDF) || inputFormat.equals(Engine.Format.N3)) {
			engine = new RdfEngine();
		}
		
		return engine.process(inputStream, inputFormat);
	}

}

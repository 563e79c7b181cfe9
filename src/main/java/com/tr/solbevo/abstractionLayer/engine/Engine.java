package com.tr.solbevo.abstractionLayer.engine;

import com.tr.solbevo.abstractionLayer.CalaisModel;

import java.io.InputStream;

/**
 * An Engine interface - Every process that will create a CalaisModel will
 * implement this interface.
 */
public interface Engine {
	
	/**
	 * Each constant carries the language name passed to the RDF reader: RDF reads as "RDF/XML" and
	 * N3 as "N3".
	 */
	public static enum Format {
		RDF("RDF/XML"),
		N3("N3");
		
		private String format;
		
		private Format(String format) {
			this.format = format;
		}

		/**
		 * Returns the reader language string, not the constant name.
		 */
		public String getValue() {
			return format;
		}
	}

	/**
	 * This method will process the input stream (e.g. of a .rdf or .n3 file)
	 * and will return the CalaisModel model with the extracted calais objects.
	 * 
	 * @param inputStream
	 *            the input stream of the RDF
	 * @param rdfFormat
	 *            - The format of the RDF (RDF or N3)
	 * @return The CalaisModel with the CalaisObjects that the RDF includes.
	 * @throws IllegalArgumentException
	 *             if any error occurred.
	 */
	public CalaisModel process(InputStream inputStream, Format rdfFormat)
			throws IllegalArgumentException;

	/**
	 * This method will process the text and will return the CalaisModel model 
	 * with the extracted calais objects.
	 * 
	 * @param rdfText
	 *            - The rdf text
	 * @param rdfFormat
	 *            - Format is the format you are sending the text (RDF or N3)
	 *            If the text in RDF/Xml please send Format.RDF.
	 * @return The CalaisModel with the CalaisObjects that the RDF includes.
	 * @throws IllegalArgumentException
	 *             if any error occured.
	 */
	public CalaisModel process(String rdfText, Format rdfFormat)
			throws IllegalArgumentException;

}

import com.tr.solbevo.abstractionLayer.CalaisModel;
import com.tr.solbevo.abstractionLayer.CalaisModelCreator;
import com.tr.solbevo.abstractionLayer.CalaisObject;
import com.tr.solbevo.abstractionLayer.engine.Engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the RDF file named first on the command line, in the format named second (RDF or N3),
 * and prints each object with its literals, references, back references and external URIs.
 */
public class ReadRdf {

	public static void main(String[] args) {
		CalaisModel model = CalaisModelCreator.readFile(args[0], Engine.Format.valueOf(args[1]));
		for (CalaisObject object : model.getAllCalaisObjects()) {
			System.out.println(object.getObjectId() + " (" + object.getType() + ")");
			System.out.println("  literals: " + object.getLiterals());
			System.out.println("  references: " + ids(object.getReferences()));
			for (Map.Entry<String, Map<String, List<CalaisObject>>> field : object.getBackReferences().entrySet()) {
				System.out.println("  back references " + field.getKey() + ": " + ids(field.getValue()));
			}
			System.out.println("  external URIs: " + object.getExternalURIs());
		}
	}

	private static Map<String, List<String>> ids(Map<String, List<CalaisObject>> objects) {
		Map<String, List<String>> ids = new TreeMap<String, List<String>>();
		for (Map.Entry<String, List<CalaisObject>> entry : objects.entrySet()) {
			List<String> values = new ArrayList<String>();
			for (CalaisObject object : entry.getValue()) {
				values.add(object.getObjectId());
			}
			ids.put(entry.getKey(), values);
		}
		return ids;
	}
}

/*
 * Maps file extensions to the names of BinaryResource classes and creates resource objects from
 * either a class name or an extension. One lazily created instance holds the map, seeded with the
 * XML implementation's own extension, and getResourceByClass adds further entries as classes are
 * loaded so that later extension lookups find them. Each lookup builds a new object by reflection,
 * and any failure is logged and returned as null.
 */
package sk.minotra.j2me.tools.resourcebuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import sk.minotra.j2me.tools.resourcebuilder.model.BinaryResource;
import sk.minotra.j2me.tools.resourcebuilder.model.impl.XMLBinaryResource;

/**
 * Factory used for BinaryResource (*.xxx)
 * 
 */
public class BinaryResourceFactory {

	/**
	 * Created by the first getInstance call and reused afterwards.
	 */
	private static BinaryResourceFactory instance = null;
	/**
	 * Key is the extension exactly as a class reports it; value is the fully qualified class name
	 * to instantiate.
	 */
	private HashMap<String, String> supportedFiles = new HashMap<String, String>();
	private ResourceBundle res = null;
	private Logger logger = null;
	
	private BinaryResourceFactory() {
		res = ResourceBundle.getBundle(ResourceBuilder.class.getName());		
		logger = Logger.getLogger(BinaryResourceFactory.class.getName());
		supportedFiles.put(new XMLBinaryResource().supportedFileExtension(), XMLBinaryResource.class.getName());
	}	

	/**
	 * @return instance of this class
	 */
	public static BinaryResourceFactory getInstance() {
		if (instance == null) {
			instance = new BinaryResourceFactory();
		}
		return instance;
	}
	
	/**
	 * 
	 * @param className name of class that extends BinaryResource class
	 * @return new instance of BinaryResource created from className class
	 */
	public BinaryResource getResourceByClass(String className) {
		try {
			BinaryResource resource = (BinaryResource) Class.forName(className).newInstance();
			// Only an extension with no entry yet is registered, so the first class mapped to an
			// extension keeps it.
			if (supportedFiles.get(resource.supportedFileExtension()) == null) {
				supportedFiles.put(resource.supportedFileExtension(), resource.getClass().getName());
			}
			return resource;
		} catch (Exception e) {
		    logger.log(Level.SEVERE, res.getString("exception.getInstanceError"), new Object[] {e.getMessage()});
		    logger.log(Level.FINE, "Exception", e);
			return null;
		}
	}

	/**
	 * 
	 * @param extension of Binary Resource like xml,..
	 * @return new instance of BinaryResource created from file with given extension
	 */
	public BinaryResource getResourceByExtension(String extension) {
		try {
			// The caller's extension is first matched against the keys without regard to case,
			// e.g. "XML" finds the key "xml"; with no match the key is null and className stays
			// null.
			String className = supportedFiles.get(getKeyExtension(extension));
			if (className != null) {
				return (BinaryResource) Class.forName(className).newInstance();
			} 
		} catch (Exception e) {
			logger.log(Level.SEVERE, res.getString("exception.getInstanceError"), new Object[] {e.getMessage()});
		    logger.log(Level.FINE, "Exception", e);
		}
		// Reached when no class is mapped to the extension or instantiation fails.
		return null;
	}
	
	private String getKeyExtension(String fileExtension) {
		Iterator<String> it = supportedFiles.keySet().iterator();	
		while (it.hasNext()) {
			String k = it.next();
			if (k.equalsIgnoreCase(fileExtension)) {
				return k;
			}
		}
		return null;
	}
}

/*
 * Maps file extensions to StringResource class names and builds string resources from a class name
 * or an extension; ResourceBuilder picks a loader this way from the last three characters of the
 * input file name. One lazily created instance holds the map, seeded with the XML implementation's
 * extension, and getStringResourceByClass registers further classes the first time their extension
 * appears. Each lookup creates a new object by reflection and turns any failure into a logged
 * null.
 */
package sk.minotra.j2me.tools.resourcebuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import sk.minotra.j2me.tools.resourcebuilder.model.StringResource;
import sk.minotra.j2me.tools.resourcebuilder.model.impl.XmlStringResource;

/**
 * Factory used for StringResource (*.xxx)
 * 
 */
public class StringResourceFactory {

	/**
	 * Created by the first getInstance call and reused afterwards.
	 */
	private static StringResourceFactory instance = null;
	private HashMap<String, String> supportedFiles = new HashMap<String, String>();
	private ResourceBundle res = null;
	private Logger logger = null;
	
	private StringResourceFactory() {
		res = ResourceBundle.getBundle(ResourceBuilder.class.getName());		
		logger = Logger.getLogger(StringResourceFactory.class.getName());
		supportedFiles.put(new XmlStringResource().supportedFileExtension(), XmlStringResource.class.getName());
	}
	
	/**
	 * @return instance of this class
	 */
	public static StringResourceFactory getInstance() {
		if (instance == null) {
			instance = new StringResourceFactory();
		}
		return instance;
	}
	
	/**
	 * 
	 * @param className name of class that extends StringResource class
	 * @return new instance of StringResource created from className class
	 */
	public StringResource getStringResourceByClass(String className) {
		try {
			StringResource resource = (StringResource) Class.forName(className).newInstance();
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
	 * @param fileExtension of String Resource like xml,..
	 * @return new instance of StringResource created from file with fileExtension extension
	 */
	public StringResource getStringResourceByExtension(String fileExtension) {
		try {
			// Unlike a plain key lookup, the request matches any registered key that contains it,
			// ignoring case; with no match the key is null and className stays null.
			String className = supportedFiles.get(getKeyExtension(fileExtension));
			if (className != null) {
				return (StringResource) Class.forName(className).newInstance();
			} 
		} catch (Exception e) {
			logger.log(Level.SEVERE, res.getString("exception.getInstanceError"), new Object[] {e.getMessage()});
		    logger.log(Level.FINE, "Exception", e);
		}
		// Reached when no class matches the extension or instantiation fails.
		return null;
	}
	
	private String getKeyExtension(String fileExtension) {
		Iterator<String> it = supportedFiles.keySet().iterator();	
		while (it.hasNext()) {
			String k = it.next();
			// Substring test: the key "xml" matches the requests "xml", "XML" and "ml"; when
			// several keys match, the HashMap's iteration order decides which one is returned.
			if (k.toLowerCase().indexOf(fileExtension.toLowerCase()) != -1) {
				return k;
			}
		}
		return null;
	}
}

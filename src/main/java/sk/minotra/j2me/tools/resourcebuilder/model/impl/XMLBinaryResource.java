/*
 * Parses an XML list of file names and stores each named file's bytes in the inherited item list.
 * Names resolve against the folder that holds the XML, not the working directory. The input stream
 * is closed whether parsing and reading succeed or fail.
 */
package sk.minotra.j2me.tools.resourcebuilder.model.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;
import org.w3c.dom.NodeList;
import org.w3c.dom.Element;

import sk.minotra.j2me.tools.resourcebuilder.model.BinaryResource;

/**
 * Binary resource read from XML that lists files relative to its own folder:
 * <pre>
 * &lt;binaryresource&gt;
 *   &lt;file name="img/logo.png"/&gt;
 * &lt;/binaryresource&gt;
 * </pre>
 * Items keep the document order.
 */
public class XMLBinaryResource extends BinaryResource {

	@Override
	public String supportedFileExtension() {
		return "xml";
	}

	@Override
	public void load(File a_file, String a_encoding) throws Exception {
		InputStream input = new FileInputStream(a_file);
		try {
			InputSource source = new InputSource(input);
			if (a_encoding != null) {
				source.setEncoding(a_encoding);
			}
			// getElementsByTagName searches the whole document, so file elements count at any
			// depth.
			NodeList files = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getElementsByTagName("file");
			// Taking the absolute file first gives a bare name like "res.xml" a parent folder;
			// otherwise getParentFile is null and names resolve against the working directory.
			File folder = a_file.getAbsoluteFile().getParentFile();
			// Clearing comes after parsing succeeds, so malformed XML leaves the earlier items in
			// place; a file that fails to read stops the loop with the items added so far.
			clear();
			for (int i = 0; i < files.getLength(); i++) {
				String name = ((Element) files.item(i)).getAttribute("name");
				addItem(Files.readAllBytes(new File(folder, name).toPath()));
			}
		} finally {
			input.close();
		}
	}
}

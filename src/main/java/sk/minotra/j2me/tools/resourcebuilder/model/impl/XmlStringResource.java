/*
 * Parses an XML string table. The root's languages attribute fixes the columns, and each string
 * element adds a row whose cells come from the attributes named by those codes.
 * setSupportedLanguages empties the earlier table before any row is added.
 */
package sk.minotra.j2me.tools.resourcebuilder.model.impl;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import sk.minotra.j2me.tools.resourcebuilder.model.StringResource;

/**
 * String resource read from XML:
 * <pre>
 * &lt;strings languages="en,sk"&gt;
 *   &lt;string id="HELLO" en="Hello" sk="Ahoj"/&gt;
 * &lt;/strings&gt;
 * </pre>
 * Rows keep the document order; a missing language attribute gives an empty string.
 */
public class XmlStringResource extends StringResource {

	@Override
	public String supportedFileExtension() {
		return "xml";
	}

	@Override
	public void load(InputStream a_input, String a_encoding) throws Exception {
		InputSource source = new InputSource(a_input);
		if (a_encoding != null) {
			source.setEncoding(a_encoding);
		}
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement();
		// Splitting on commas and then trimming turns "en, sk" into "en" and "sk"; a missing
		// languages attribute reads as "", which splits into one empty code.
		String[] languages = root.getAttribute("languages").split(",");
		for (int i = 0; i < languages.length; i++) {
			languages[i] = languages[i].trim();
		}
		setSupportedLanguages(languages);
		// The search covers all descendants, so string elements count at any depth.
		NodeList rows = root.getElementsByTagName("string");
		for (int i = 0; i < rows.getLength(); i++) {
			Element row = (Element) rows.item(i);
			String[] strings = new String[languages.length];
			for (int j = 0; j < languages.length; j++) {
				// getAttribute returns "" for an absent attribute, so the ONLY row with no sk
				// attribute gets "" in column 1.
				strings[j] = row.getAttribute(languages[j]);
			}
			addString(row.getAttribute("id"), strings);
		}
	}
}

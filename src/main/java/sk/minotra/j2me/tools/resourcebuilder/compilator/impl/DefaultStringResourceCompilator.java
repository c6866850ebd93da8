/*
 * Compiles one language column of a string table into an int row count followed by one writeUTF
 * string per row. An unknown language is rejected before the DataOutputStream is made, so nothing
 * reaches the output on that error.
 */
package sk.minotra.j2me.tools.resourcebuilder.compilator.impl;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Arrays;

import sk.minotra.j2me.tools.resourcebuilder.ResourceBuilder;
import sk.minotra.j2me.tools.resourcebuilder.compilator.StringResourceCompilator;
import sk.minotra.j2me.tools.resourcebuilder.model.StringResource;

/**
 * Writes an int count of rows, then each row's string in the language with writeUTF, as
 * DataInputStream reads it back.
 */
public class DefaultStringResourceCompilator implements StringResourceCompilator {

	@Override
	public void generate(StringResource a_resource, String a_language, OutputStream a_output) throws IOException {
		// The code becomes a column index by its position in getSupportedLanguages, matched
		// exactly with String.equals; with languages "en,sk", "sk" gives 1 and "fr" gives -1.
		int language = Arrays.asList(a_resource.getSupportedLanguages()).indexOf(a_language);
		if (language == -1) {
			throw new IllegalArgumentException(MessageFormat.format(ResourceBuilder.res.getString("errormessage.unsupportedLanguage"), a_language));
		}
		DataOutputStream dos = new DataOutputStream(a_output);
		dos.writeInt(a_resource.getSize());
		for (int i = 0; i < a_resource.getSize(); i++) {
			// writeUTF writes a two-byte length and then modified UTF-8, so a string over 65535
			// encoded bytes makes it throw UTFDataFormatException.
			dos.writeUTF(a_resource.getString(i, language));
		}
		dos.flush();
	}
}

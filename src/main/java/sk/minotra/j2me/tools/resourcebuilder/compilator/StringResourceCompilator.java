package sk.minotra.j2me.tools.resourcebuilder.compilator;

import java.io.IOException;
import java.io.OutputStream;

import sk.minotra.j2me.tools.resourcebuilder.model.StringResource;

/**
 * Writes the strings of one language in a binary form that a MIDlet reads. ResourceBuilder and
 * the Ant tasks create implementations by class name, so they need a public no-arg constructor.
 */
public interface StringResourceCompilator {

	/**
	 * @param a_resource the loaded strings
	 * @param a_language code of the language to write
	 * @param a_output where the compiled strings go; it stays open
	 * @throws IOException when writing fails
	 */
	void generate(StringResource a_resource, String a_language, OutputStream a_output) throws IOException;
}

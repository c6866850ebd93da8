package sk.minotra.j2me.tools.resourcebuilder.compilator;

import java.io.IOException;
import java.io.OutputStream;

import sk.minotra.j2me.tools.resourcebuilder.model.BinaryResource;

/**
 * Packs the items of a binary resource in a form that a MIDlet reads. ResourceBuilder and the
 * Ant task create implementations by class name, so they need a public no-arg constructor.
 */
public interface BinaryResourceCompilator {

	/**
	 * @param a_resource the loaded items
	 * @param a_output where the packed items go; it stays open
	 * @throws IOException when writing fails
	 */
	void generate(BinaryResource a_resource, OutputStream a_output) throws IOException;
}

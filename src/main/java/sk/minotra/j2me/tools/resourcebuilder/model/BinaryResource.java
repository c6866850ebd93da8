package sk.minotra.j2me.tools.resourcebuilder.model;

import java.io.File;
import java.util.Vector;

/**
 * List of binary items (file contents). Subclasses read the list from one file format;
 * {@link sk.minotra.j2me.tools.resourcebuilder.BinaryResourceFactory} creates them by class name.
 */
public abstract class BinaryResource {

	/**
	 * Items are kept in the order they were added.
	 */
	private Vector<byte[]> items = new Vector<byte[]>();

	/**
	 * @return extension of the files this resource reads, like xml
	 */
	public abstract String supportedFileExtension();

	/**
	 * Reads the list from the file, replacing what was held before.
	 * 
	 * @param a_file the resource file; the items it names are relative to its folder
	 * @param a_encoding encoding of the file, or null for the one the file declares
	 * @throws Exception when the file or an item cannot be read
	 */
	public abstract void load(File a_file, String a_encoding) throws Exception;

	/**
	 * Drops all items.
	 */
	protected void clear() {
		// Subclasses call this during load so that the new list replaces the old one instead of
		// adding to it.
		items.clear();
	}

	/**
	 * @param a_data bytes of the item to append
	 */
	protected void addItem(byte[] a_data) {
		items.add(a_data);
	}

	/**
	 * @return number of items
	 */
	public int getSize() {
		return items.size();
	}

	/**
	 * @param a_index index of the item
	 * @return bytes of the item
	 */
	public byte[] getItem(int a_index) {
		// The stored array comes back as it is, so writing into it changes the item. An index out
		// of range throws ArrayIndexOutOfBoundsException.
		return items.get(a_index);
	}
}

package sk.minotra.j2me.tools.resourcebuilder.model;

import java.io.InputStream;
import java.util.Vector;

/**
 * Table of strings: one row per string id, one column per language. Subclasses read the table
 * from one file format; {@link sk.minotra.j2me.tools.resourcebuilder.StringResourceFactory}
 * creates them by class name.
 */
public abstract class StringResource {

	/**
	 * The table stays empty until setSupportedLanguages is called, so a resource that never loaded
	 * has no columns and no rows.
	 */
	private String[] languages = new String[0];
	/**
	 * ids and strings run in parallel: row i is ids[i] with strings[i]. They are filled together
	 * in addString and cleared together.
	 */
	private Vector<String> ids = new Vector<String>();
	private Vector<String[]> strings = new Vector<String[]>();

	/**
	 * @return extension of the files this resource reads, like xml
	 */
	public abstract String supportedFileExtension();

	/**
	 * Reads the table from the stream, replacing what was held before.
	 * 
	 * @param a_input stream with the resource file
	 * @param a_encoding encoding of the stream, or null for the one the file declares
	 * @throws Exception when the stream cannot be read or parsed
	 */
	public abstract void load(InputStream a_input, String a_encoding) throws Exception;

	/**
	 * Starts a new table.
	 * 
	 * @param a_languages language codes, one per column
	 */
	protected void setSupportedLanguages(String[] a_languages) {
		// The array is kept as given, not copied. Every row array is indexed by position in this
		// array, so a shorter row makes getString throw.
		this.languages = a_languages;
		// Clearing the rows here is what makes load replace the old table.
		this.ids.clear();
		this.strings.clear();
	}

	/**
	 * Appends a row.
	 * 
	 * @param a_id id of the string
	 * @param a_strings one string per language, in the order of the language codes
	 */
	protected void addString(String a_id, String[] a_strings) {
		this.ids.add(a_id);
		this.strings.add(a_strings);
	}

	/**
	 * @return language codes, one per column
	 */
	public String[] getSupportedLanguages() {
		// This is the stored array, so a caller who changes it changes this resource.
		return languages;
	}

	/**
	 * @return number of rows
	 */
	public int getSize() {
		return ids.size();
	}

	/**
	 * @param a_row index of the row
	 * @return id of the string in the row
	 */
	public String getId(int a_row) {
		return ids.get(a_row);
	}

	/**
	 * @param a_row index of the row
	 * @param a_language index of the language in {@link #getSupportedLanguages()}
	 * @return the string
	 */
	public String getString(int a_row, int a_language) {
		return strings.get(a_row)[a_language];
	}

	/**
	 * @param a_row index of the row
	 * @param a_language index of the language in {@link #getSupportedLanguages()}
	 * @param a_string the new string
	 */
	public void setString(int a_row, int a_language, String a_string) {
		// The row array passed to addString is changed in place.
		strings.get(a_row)[a_language] = a_string;
	}
}

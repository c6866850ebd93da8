/*
 * Ant task that tests whether a file opens as a ZIP archive. It records the answer as "true" or
 * "false" in the project property named by the property attribute. execute opens the file with
 * ZipFile and closes it again, and it treats any exception as a no.
 */
package sk.minotra.j2me.tools.resourcebuilder.anttask;

import java.io.File;
import java.util.zip.ZipFile;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class IsZipFileTask extends Task {

	private File file = null;
	private String property = null;

	/**
	 * @return the property
	 */
	public String getProperty() {
		return property;
	}

	/**
	 * @param a_property
	 *            the property to set
	 */
	public void setProperty(String a_property) {
		this.property = a_property;
	}

	/**
	 * @return the file
	 */
	public File getFile() {
		return file;
	}

	/**
	 * @param a_file
	 *            the file to set
	 */
	public void setFile(File a_file) {
		this.file = a_file;
	}

	@Override
	public void execute() throws BuildException {
		try {
			log("Checking ZIP type (file=" + file.getName() + ")...");
			// Opening parses the archive structure, so a missing file, a non-ZIP file or a read
			// error throws here and lands in the catch below.
			ZipFile zipFile = new ZipFile(file);
			zipFile.entries();
			zipFile.close();
			getProject().setProperty(property, "true");
			log("File " + file.getName() + " is ZIP type file!");
		} catch (Exception e) {
			// The property is set on both paths, so later targets can rely on it holding one of
			// the two values.
			getProject().setProperty(property, "false");
			log("File " + file.getName() + " is NOT ZIP type file!");
		}
	}

}

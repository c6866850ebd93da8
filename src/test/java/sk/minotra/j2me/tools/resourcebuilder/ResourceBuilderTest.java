/*
 * Runs ResourceBuilder.main with command-line arguments and captures what it prints. Compiled
 * output is read back with DataInputStream in the layouts the default compilators write. Also
 * checks the unknown-language error of compileStringResource, and how both resource factories find
 * caller classes by name and by extension. stringsXml and readStrings are public static because
 * AntTasksTest and ResourceBuilderFrameTest reuse them. After each test the language property is
 * cleared and any window main opened is disposed.
 */
package sk.minotra.j2me.tools.resourcebuilder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sk.minotra.j2me.tools.resourcebuilder.model.BinaryResource;
import sk.minotra.j2me.tools.resourcebuilder.model.StringResource;

/**
 * Command line jobs through ResourceBuilder.main (it opens the window too, so run under Xvfb),
 * and the rules the compilation rests on.
 */
public class ResourceBuilderTest {

	/**
	 * Fully qualified names as the -c option takes them, since the builder creates compilators by
	 * class name.
	 */
	public static final String STRING_COMPILATOR = "sk.minotra.j2me.tools.resourcebuilder.compilator.impl.DefaultStringResourceCompilator";
	public static final String BINARY_COMPILATOR = "sk.minotra.j2me.tools.resourcebuilder.compilator.impl.DefaultBinaryResourceCompilator";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Kept so runMain can restore the real standard output.
	 */
	private PrintStream stdout = System.out;

	/** @return path of the test strings: HELLO, BYE and ONLY (no sk) in en and sk */
	public static String stringsXml() throws Exception {
		// Going through a URI gives a file-system path; this works only while test resources are a
		// directory on the classpath.
		return new File(ResourceBuilderTest.class.getResource("/strings.xml").toURI()).getPath();
	}

	/** Reads a compiled string resource back as a MIDlet does. */
	public static String[] readStrings(File a_file) throws Exception {
		DataInputStream in = new DataInputStream(new FileInputStream(a_file));
		try {
			// The leading int sizes the array; each following readUTF consumes one length-prefixed
			// string.
			String[] strings = new String[in.readInt()];
			for (int i = 0; i < strings.length; i++) {
				strings[i] = in.readUTF();
			}
			// Asserting end of stream proves nothing follows the last string, so a wrong count
			// fails the test.
			assertEquals(-1, in.read());
			return strings;
		} finally {
			in.close();
		}
	}

	private String runMain(String... a_args) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Restoring in finally keeps a throwing main from leaving System.out redirected for later
		// tests.
		System.setOut(new PrintStream(out, true));
		try {
			ResourceBuilder.main(a_args);
		} finally {
			System.setOut(stdout);
		}
		return out.toString();
	}

	@After
	public void closeWindow() {
		// Some tests set the language property; clearing it keeps it out of the next test. rbf
		// stays null if no window was opened.
		System.clearProperty("language");
		if (ResourceBuilder.rbf != null) {
			ResourceBuilder.rbf.dispose();
		}
	}

	@Test
	public void helpPrintsUsage() {
		assertTrue(runMain("-h").contains("usage: java -jar ResourceBuilder.jar"));
	}

	@Test
	public void compilesStringsOfTheLanguageFromSystemProperty() throws Exception {
		File out = new File(folder.getRoot(), "strings.bin");
		// "sk" selects column 1; the ONLY row has no sk attribute, hence the trailing "".
		System.setProperty("language", "sk");
		runMain("-c", STRING_COMPILATOR, "-s", stringsXml(), "-o", out.getPath());
		assertArrayEquals(new String[] {"Ahoj", "Zbohom", ""}, readStrings(out));
	}

	@Test
	public void missingOutputPrintsMessageAndHelp() throws Exception {
		System.setProperty("language", "sk");
		// No -o is given, so a message is expected in place of an output file.
		String printed = runMain("-c", STRING_COMPILATOR, "-s", stringsXml());
		assertTrue(printed.contains(ResourceBuilder.res.getString("errormessage.outputFilenameNotSpecified")));
		assertTrue(printed.contains("usage:"));
	}

	@Test
	public void packsListedBinaryFiles() throws Exception {
		File dir = folder.newFolder("img");
		Files.write(new File(dir, "logo.png").toPath(), new byte[] {1, 2, 3});
		Files.write(folder.newFile("level.dat").toPath(), "level".getBytes("UTF-8"));
		File xml = folder.newFile("res.xml");
		// Names resolve from the XML's folder, so img/logo.png sits in a subfolder and level.dat
		// beside the XML.
		Files.write(xml.toPath(), "<binaryresource><file name=\"img/logo.png\"/><file name=\"level.dat\"/></binaryresource>".getBytes("UTF-8"));
		File out = new File(folder.getRoot(), "res.bin");
		runMain("-c", BINARY_COMPILATOR, "-b", xml.getPath(), "-o", out.getPath());
		DataInputStream in = new DataInputStream(new FileInputStream(out));
		// Expected layout: count 2, then length 3 with bytes 1,2,3, then length 5 with "level",
		// then end of stream.
		assertEquals(2, in.readInt());
		byte[] logo = new byte[in.readInt()];
		in.readFully(logo);
		assertArrayEquals(new byte[] {1, 2, 3}, logo);
		byte[] level = new byte[in.readInt()];
		in.readFully(level);
		assertEquals("level", new String(level, "UTF-8"));
		assertEquals(-1, in.read());
		in.close();
	}

	@Test
	public void languageMissingFromResourceFailsNamingIt() throws Exception {
		try {
			// "fr" is not among en and sk, so an IllegalArgumentException naming it is expected.
			ResourceBuilder.compileStringResource(STRING_COMPILATOR, stringsXml(), new File(folder.getRoot(), "fr.bin").getPath(), "fr");
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("fr"));
		}
	}

	/** A caller's own string resource format. */
	public static class TxtStringResource extends StringResource {
		public String supportedFileExtension() {
			return "txt";
		}

		/**
		 * An empty load is enough, since the test only checks lookup.
		 */
		public void load(InputStream a_input, String a_encoding) {
		}
	}

	/** A caller's own binary resource format. */
	public static class TxtBinaryResource extends BinaryResource {
		public String supportedFileExtension() {
			return "txt";
		}

		public void load(File a_file, String a_encoding) {
		}
	}

	@Test
	public void factoriesRegisterCallersClassByExtension() {
		StringResourceFactory strings = StringResourceFactory.getInstance();
		// An unknown class name gives null; once a class has been looked up by name, the test
		// expects "TXT" to find it by extension regardless of case, and "dat" to find nothing.
		assertNull(strings.getStringResourceByClass("no.such.Resource"));
		assertTrue(strings.getStringResourceByClass(TxtStringResource.class.getName()) instanceof TxtStringResource);
		assertTrue(strings.getStringResourceByExtension("TXT") instanceof TxtStringResource);
		assertNull(strings.getStringResourceByExtension("dat"));

		BinaryResourceFactory binaries = BinaryResourceFactory.getInstance();
		assertNull(binaries.getResourceByClass("no.such.Resource"));
		assertTrue(binaries.getResourceByClass(TxtBinaryResource.class.getName()) instanceof TxtBinaryResource);
		assertTrue(binaries.getResourceByExtension("TXT") instanceof TxtBinaryResource);
		assertNull(binaries.getResourceByExtension("dat"));
	}
}

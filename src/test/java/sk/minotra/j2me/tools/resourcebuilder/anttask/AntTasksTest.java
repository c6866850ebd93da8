/*
 * Loads src/test/resources/build.xml into a fresh Ant project for each test, with work pointing at
 * a temporary folder. Each test then runs one target and checks the files or properties it leaves.
 * Compiled strings are read back with ResourceBuilderTest.readStrings.
 */
package sk.minotra.j2me.tools.resourcebuilder.anttask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sk.minotra.j2me.tools.resourcebuilder.ResourceBuilderTest;

/**
 * The Ant tasks, loaded with taskdef by a real Ant project from src/test/resources/build.xml.
 */
public class AntTasksTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Project project;

	@Before
	public void loadBuildFile() throws Exception {
		project = new Project();
		project.init();
		// Set before configureProject so ${work} resolves while the build file is parsed; a user
		// property also cannot be overridden by the build file.
		project.setUserProperty("work", folder.getRoot().getAbsolutePath());
		ProjectHelper.configureProject(project, new File(getClass().getResource("/build.xml").toURI()));
	}

	private File file(String a_name) {
		return new File(folder.getRoot(), a_name);
	}

	@Test
	public void stringResourceTaskCompilesFileAndFileset() throws Exception {
		// The target needs strings.xml in the work folder; the copy under set/xml is for the
		// fileset, whose output the test expects beside it as menu.str.
		Files.copy(new File(ResourceBuilderTest.stringsXml()).toPath(), file("strings.xml").toPath());
		folder.newFolder("set", "xml");
		Files.copy(file("strings.xml").toPath(), file("set/xml/menu.xml").toPath());
		project.executeTarget("strings");
		// Two outputs of one file: en for the single file and sk for the fileset copy, where ONLY
		// gives "".
		assertArrayEquals(new String[] {"Hello", "Bye", "Only English"}, ResourceBuilderTest.readStrings(file("en.bin")));
		assertArrayEquals(new String[] {"Ahoj", "Zbohom", ""}, ResourceBuilderTest.readStrings(file("set/xml/menu.str")));
	}

	@Test
	public void binaryResourceTaskPacksFiles() throws Exception {
		project.executeTarget("binary");
		DataInputStream in = new DataInputStream(new FileInputStream(file("res.bin")));
		// The binary target is expected to pack one item whose bytes spell "item".
		assertEquals(1, in.readInt());
		byte[] item = new byte[in.readInt()];
		in.readFully(item);
		assertEquals("item", new String(item, "UTF-8"));
		in.close();
	}

	@Test
	public void isZipFileTaskTellsJarFromText() {
		project.executeTarget("iszip");
		assertEquals("true", project.getProperty("jar.zip"));
		assertEquals("false", project.getProperty("text.zip"));
	}

	@Test
	public void setJADPropertiesNumbersNamesAndValues() {
		project.executeTarget("jad");
		// Names and values are numbered from 1; the third value is expected to be the empty
		// string.
		assertEquals("MIDlet-Name", project.getProperty("jadName1"));
		assertEquals("Game", project.getProperty("jadValue1"));
		assertEquals("Minotra", project.getProperty("jadValue2"));
		assertEquals("MIDlet-Version", project.getProperty("jadName3"));
		assertEquals("", project.getProperty("jadValue3"));
	}

	@Test
	public void stringOptimizerKeepsStringsBesideClasses() {
		project.executeTarget("optimize");
		// Expected: the string file beside used classes stays, the one in unused goes, and other
		// files stay.
		assertTrue(file("used/en.str").exists());
		assertFalse(file("unused/en.str").exists());
		assertTrue(file("unused/keep.txt").exists());
	}
}

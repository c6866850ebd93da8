/*
 * Opens the main window through ResourceBuilder.main with -s and drives it from the test thread.
 * GUI actions are posted to the event dispatch thread, and helpers poll for dialogs to show and
 * close before the table is read. Each test starts from the three-row, two-language table of
 * stringsXml and disposes the window afterwards.
 */
package sk.minotra.j2me.tools.resourcebuilder.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import sk.minotra.j2me.tools.resourcebuilder.ResourceBuilder;
import sk.minotra.j2me.tools.resourcebuilder.ResourceBuilderTest;
import sk.minotra.j2me.tools.resourcebuilder.dialog.ImportDialog;

/**
 * The window as "java -jar ResourceBuilder.jar -s strings.xml" opens it; run under Xvfb.
 */
public class ResourceBuilderFrameTest {

	private JTable table;
	private JMenuItem importItem;

	@Before
	public void openWindow() throws Exception {
		ResourceBuilder.main(new String[] {"-s", ResourceBuilderTest.stringsXml()});
		table = find(ResourceBuilder.rbf, JTable.class, null);
		// Index 1 of the File menu is Import..., added after Open.
		importItem = ResourceBuilder.rbf.getJMenuBar().getMenu(0).getItem(1);
	}

	@After
	public void closeWindow() {
		ResourceBuilder.rbf.dispose();
	}

	private static <T extends Component> T find(Container a_parent, Class<T> a_type, String a_text) {
		for (Component child : a_parent.getComponents()) {
			// With a text given, a matching component is cast to JButton, so text lookups work
			// only for buttons.
			if (a_type.isInstance(child) && (a_text == null || a_text.equals(((JButton) child).getText()))) {
				return a_type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, a_type, a_text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T extends Window> T waitForWindow(Class<T> a_type) throws InterruptedException {
		// Polls up to 100 times, 100 ms apart, about ten seconds, for a showing window of the
		// type.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (a_type.isInstance(window) && window.isShowing()) {
					return a_type.cast(window);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + a_type.getSimpleName() + " shown");
	}

	private static void waitUntilClosed(Window a_window) throws Exception {
		for (int i = 0; i < 100 && a_window.isDisplayable(); i++) {
			Thread.sleep(100);
		}
		// An empty invokeAndWait returns only after earlier queued events have run, such as table
		// updates, so the table is read in its final state.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
	}

	private String[][] cells() {
		String[][] cells = new String[table.getRowCount()][table.getColumnCount()];
		for (int row = 0; row < cells.length; row++) {
			for (int column = 0; column < cells[row].length; column++) {
				cells[row][column] = (String) table.getValueAt(row, column);
			}
		}
		return cells;
	}

	private String[][] importLines(final String a_text, final int a_offset, final String a_language, final String a_button) throws Exception {
		// invokeLater, because the import dialog is modal: the click does not return until the
		// dialog closes, and the test thread must stay free to fill and close it.
		SwingUtilities.invokeLater(new Runnable() { public void run() { importItem.doClick(); } });
		final ImportDialog dialog = waitForWindow(ImportDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				find(dialog, JTextArea.class, null).setText(a_text);
				find(dialog, JSpinner.class, null).setValue(a_offset);
				find(dialog, JComboBox.class, null).setSelectedItem(a_language);
				// A null button closes the dialog through WINDOW_CLOSING, like the title-bar
				// close.
				if (a_button == null) {
					dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
				} else {
					find(dialog, JButton.class, a_button).doClick();
				}
			}
		});
		waitUntilClosed(dialog);
		return cells();
	}

	@Test
	public void showsRowsOfTheFileGivenWithS() {
		// Three columns: ID, then en and sk.
		assertEquals(3, table.getColumnCount());
		assertEquals("sk", table.getColumnName(2));
		assertEquals(3, table.getRowCount());
		assertEquals("BYE", table.getValueAt(1, 0));
		assertEquals("Zbohom", table.getValueAt(1, 2));
		assertTrue(importItem.isEnabled());
	}

	@Test
	public void importPutsLinesFromOffsetIntoLanguage() throws Exception {
		String[][] expected = cells();
		expected[1][2] = "Dovidenia";
		expected[2][2] = "Len anglicky";
		assertEquals(expected, importLines("Dovidenia\nLen anglicky\nbeyond the rows", 1, "sk", "OK"));
	}

	@Test
	public void cancelledOrClosedImportChangesNothing() throws Exception {
		String[][] before = cells();
		assertEquals(before, importLines("X\nY", 0, "en", "Cancel"));
		// Cancel and the window close must both leave every cell as it was.
		assertEquals(before, importLines("X\nY", 0, "en", null));
	}

	@Test
	public void unreadableFileIsReportedAndWindowStays() throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Run on the dispatch thread because it shows a modal message dialog; invokeLater
				// leaves the test free to find and close it.
				ResourceBuilder.rbf.openResource("missing.xml", 1);
			}
		});
		Window message = waitForWindow(javax.swing.JDialog.class);
		assertTrue(String.valueOf(find(message, JOptionPane.class, null).getMessage()).contains("missing.xml"));
		// The error message pane has one button, OK.
		find(message, JButton.class, null).doClick();
		waitUntilClosed(message);
		assertTrue(ResourceBuilder.rbf.isShowing());
		// The frame assigns the loaded resource only after load succeeds, so the old table stays.
		assertEquals("Zbohom", table.getValueAt(1, 2));
	}
}

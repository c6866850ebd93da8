package sk.minotra.j2me.tools.resourcebuilder.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import sk.minotra.j2me.tools.resourcebuilder.ResourceBuilder;
import sk.minotra.j2me.tools.resourcebuilder.StringResourceFactory;
import sk.minotra.j2me.tools.resourcebuilder.dialog.ImportDialog;
import sk.minotra.j2me.tools.resourcebuilder.model.StringResource;

/**
 * Main window: shows the open string resource as a table (id, then one column per language)
 * and imports pasted lines into it through {@link ImportDialog}.
 */
public class ResourceBuilderFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = 3184907215396342867L;
	private StringResource resource = null;
	private JMenuItem openItem = new JMenuItem("Open...");
	private JMenuItem importItem = new JMenuItem("Import...");
	private AbstractTableModel tableModel = new AbstractTableModel() {
		private static final long serialVersionUID = -4305126218316447152L;

		@Override
		public int getRowCount() {
			// With no resource the table is empty, so getColumnName and getValueAt are not called
			// while resource is null.
			return resource == null ? 0 : resource.getSize();
		}

		@Override
		public int getColumnCount() {
			// The id column comes first, then one column per language: "en,sk" gives 3 columns.
			return resource == null ? 0 : resource.getSupportedLanguages().length + 1;
		}

		@Override
		public String getColumnName(int a_column) {
			// Column n shows language n-1 because column 0 holds the id.
			return a_column == 0 ? "ID" : resource.getSupportedLanguages()[a_column - 1];
		}

		@Override
		public Object getValueAt(int a_row, int a_column) {
			return a_column == 0 ? resource.getId(a_row) : resource.getString(a_row, a_column - 1);
		}
	};

	/**
	 * Create the frame; closing it ends the program.
	 */
	public ResourceBuilderFrame() {
		super(ResourceBuilder.RESOURCE_BUILDER_NAME);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JMenu fileMenu = new JMenu("File");
		openItem.addActionListener(this);
		fileMenu.add(openItem);
		importItem.addActionListener(this);
		// Import stays off until a resource loads, because the import handler reads resource.
		importItem.setEnabled(false);
		fileMenu.add(importItem);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		setJMenuBar(menuBar);
		getContentPane().add(new JScrollPane(new JTable(tableModel)));
		setSize(800, 600);
	}

	/**
	 * Loads a resource file and shows it. A file that cannot be loaded is logged and reported in
	 * a message dialog.
	 * 
	 * @param a_fileName name of the file; its last three characters choose the resource class
	 * @param a_type 1 for a string resource, the only type the window shows
	 */
	public void openResource(String a_fileName, int a_type) {
		// Any other type is ignored without a message.
		if (a_type != 1) {
			return;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(a_fileName);
			// The last three characters pick the class: "strings.xml" gives "xml". A name shorter
			// than three characters throws here and goes to the error dialog.
			StringResource loaded = StringResourceFactory.getInstance().getStringResourceByExtension(a_fileName.substring(a_fileName.length() - 3));
			loaded.load(fis, null);
			// The field is set only after load succeeds, so a failed open keeps the table shown
			// before.
			resource = loaded;
			importItem.setEnabled(true);
			// The structure is refired, not just the data, because the new file may have other
			// languages and so another column count.
			tableModel.fireTableStructureChanged();
		} catch (Exception ex) {
			String message = MessageFormat.format(ResourceBuilder.res.getString("errormessage.openError"), a_fileName, ex);
			ResourceBuilder.logger.log(Level.SEVERE, message, ex);
			JOptionPane.showMessageDialog(this, message, ResourceBuilder.RESOURCE_BUILDER_NAME, JOptionPane.ERROR_MESSAGE);
		} finally {
			// fis is still null when the file could not be opened; this catch takes that case as
			// well as errors on close.
			try { fis.close(); } catch (Exception ex) {}
		}
	}

	/**
	 * Handles the File menu.
	 */
	@Override
	public void actionPerformed(ActionEvent a_e) {
		if (a_e.getSource() == openItem) {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				openResource(chooser.getSelectedFile().getPath(), 1);
			}
		} else if (a_e.getSource() == importItem) {
			ImportDialog dialog = new ImportDialog(true, resource);
			dialog.setVisible(true);
			// When null comes back, the table is left as it was.
			String[] lines = dialog.getValue();
			if (lines != null) {
				for (int i = 0; i < lines.length; i++) {
					int row = dialog.getOffset() + i;
					// Rows outside the table are dropped. With offset 1, three lines and 3 rows,
					// rows 1 and 2 are set and the third line is ignored.
					if (row >= 0 && row < resource.getSize()) {
						resource.setString(row, dialog.getLanguage(), lines[i]);
					}
				}
				// Only cell values changed, so the columns stay as they are.
				tableModel.fireTableDataChanged();
			}
			dialog.dispose();
		}
	}
}

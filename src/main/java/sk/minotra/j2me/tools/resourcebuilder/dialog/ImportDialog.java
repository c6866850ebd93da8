/*
 * Swing dialog that collects pasted text lines, an integer offset and a language index, using a
 * StringResource whose supported languages fill the combo box. The constructor builds the widgets
 * with SpringLayout and wires both buttons to actionPerformed. The caller shows the dialog and,
 * once it is hidden, reads getValue, getOffset and getLanguage. The canceled flag, set by the
 * buttons and by the close control, decides whether getValue returns the lines or null.
 */
package sk.minotra.j2me.tools.resourcebuilder.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import sk.minotra.j2me.tools.resourcebuilder.model.StringResource;

public class ImportDialog extends JDialog implements ActionListener {
	
	private static final long serialVersionUID = -725556522053235446L;
	private final JPanel contentPanel = new JPanel();
	private StringResource stringResource = null;
	/**
	 * Starts false, so if the dialog is hidden in some other way than Cancel or the close control,
	 * its text counts as accepted.
	 */
	private boolean canceled = false;
	private JLabel lblOffset;
	private JSpinner spinner;
	private JComboBox<String> comboBox;
	private JTextArea txtrTest;
	private JButton okButton;
	private JButton cancelButton;
	
	/**
	 * Create the dialog.
	 */
	public ImportDialog(boolean a_modal, StringResource a_stringResource) {
		// When the dialog is modal, setVisible(true) blocks the caller until OK, Cancel or the
		// close control hides the dialog, so the getters can be read right after that call
		// returns.
		setModal(a_modal);
		// Closing the dialog with the window's close control counts as Cancel.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent a_e) {
				canceled = true;
			}
		});
		this.stringResource = a_stringResource;
		setBounds(100, 100, 623, 521);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		SpringLayout sl_contentPanel = new SpringLayout();
		contentPanel.setLayout(sl_contentPanel);
		
		lblOffset = new JLabel("Offset");
		sl_contentPanel.putConstraint(SpringLayout.NORTH, lblOffset, 11,
				SpringLayout.NORTH, contentPanel);
		sl_contentPanel.putConstraint(SpringLayout.WEST, lblOffset, 10,
				SpringLayout.WEST, contentPanel);
		sl_contentPanel.putConstraint(SpringLayout.EAST, lblOffset, 72,
				SpringLayout.WEST, contentPanel);
		contentPanel.add(lblOffset);
		
		spinner = new JSpinner();
		sl_contentPanel.putConstraint(SpringLayout.NORTH, spinner, 8,
				SpringLayout.NORTH, contentPanel);
		sl_contentPanel.putConstraint(SpringLayout.WEST, spinner, 64,
				SpringLayout.WEST, contentPanel);
		sl_contentPanel.putConstraint(SpringLayout.SOUTH, spinner, 47,
				SpringLayout.NORTH, contentPanel);
		sl_contentPanel.putConstraint(SpringLayout.EAST, spinner, 118,
				SpringLayout.WEST, contentPanel);
		contentPanel.add(spinner);
		
		JLabel lblLanguage = new JLabel("Language");
		sl_contentPanel.putConstraint(SpringLayout.NORTH, lblLanguage, 11,
				SpringLayout.NORTH, contentPanel);
		sl_contentPanel.putConstraint(SpringLayout.WEST, lblLanguage, 202,
				SpringLayout.WEST, contentPanel);
		sl_contentPanel.putConstraint(SpringLayout.EAST, lblLanguage, 264,
				SpringLayout.WEST, contentPanel);
		contentPanel.add(lblLanguage);
		
		comboBox = new JComboBox<String>();
		sl_contentPanel.putConstraint(SpringLayout.NORTH, comboBox, 8,
				SpringLayout.NORTH, contentPanel);
		sl_contentPanel.putConstraint(SpringLayout.WEST, comboBox, 274,
				SpringLayout.WEST, contentPanel);
		sl_contentPanel.putConstraint(SpringLayout.SOUTH, comboBox, 47,
				SpringLayout.NORTH, contentPanel);
		sl_contentPanel.putConstraint(SpringLayout.EAST, comboBox, 367,
				SpringLayout.WEST, contentPanel);
		// The combo box keeps the order of getSupportedLanguages, so getLanguage returns an index
		// into that array. An empty array leaves nothing selected, and getLanguage then returns
		// -1.
		String[] strings = this.stringResource.getSupportedLanguages();
		for (int i = 0; i < strings.length; i++) {
			this.comboBox.addItem(strings[i]);
		}
		contentPanel.add(comboBox);
		
		// The text area ends up inside the scroll pane created at the end of the constructor,
		// because adding a component to a new parent takes it out of contentPanel. From then on,
		// the scroll pane's constraints place it.
		this.txtrTest = new JTextArea();
		sl_contentPanel.putConstraint(SpringLayout.NORTH, txtrTest, -5,
				SpringLayout.NORTH, contentPanel);
		sl_contentPanel.putConstraint(SpringLayout.WEST, txtrTest, 0,
				SpringLayout.WEST, lblOffset);
		sl_contentPanel.putConstraint(SpringLayout.SOUTH, txtrTest, 0,
				SpringLayout.NORTH, lblOffset);
		sl_contentPanel.putConstraint(SpringLayout.EAST, txtrTest, 0,
				SpringLayout.EAST, contentPanel);
		// If OK is pressed without editing, getValue returns this text as a single line.
		txtrTest.setText("test");
		contentPanel.add(txtrTest);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				okButton = new JButton("OK");
				okButton.setActionCommand("OK");
				okButton.addActionListener(this);
				buttonPane.add(okButton);
				// Enter pressed in the text area inserts a newline instead of pressing OK, because
				// the text area handles Enter itself.
				getRootPane().setDefaultButton(okButton);
			}
			{
				cancelButton = new JButton("Cancel");
				cancelButton.setActionCommand("Cancel");
				cancelButton.addActionListener(this);
				buttonPane.add(cancelButton);
			}
		}
		
		JScrollPane scrollPane = new JScrollPane(txtrTest,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The scroll pane sits 30 pixels below the Offset label and is anchored 13 pixels from the
		// bottom and 10 from the right, so it grows with the dialog.
		sl_contentPanel.putConstraint(SpringLayout.NORTH, scrollPane, 30,
				SpringLayout.SOUTH, lblOffset);
		sl_contentPanel.putConstraint(SpringLayout.WEST, scrollPane, 10,
				SpringLayout.WEST, contentPanel);
		sl_contentPanel.putConstraint(SpringLayout.SOUTH, scrollPane, -13,
				SpringLayout.SOUTH, contentPanel);
		sl_contentPanel.putConstraint(SpringLayout.EAST, scrollPane, -10,
				SpringLayout.EAST, contentPanel);
		contentPanel.add(scrollPane);
	}
	
	/**
	 * OK keeps the text and Cancel drops it; closing the window drops it as Cancel does.
	 */
	@Override
	public void actionPerformed(ActionEvent a_e) {
		if (a_e.getSource().equals(this.okButton)) {
			this.canceled = false;
			setVisible(false);
		} else if (a_e.getSource().equals(this.cancelButton)) {
			this.canceled = true;
			setVisible(false);
		}
	}
	
	/**
	 * @return the value
	 */
	public String[] getValue() {
		if (this.canceled) {
			return null;
		} else {
			// Splits on "\r\n", "\n" or a lone "\r", so text from any platform gives one entry per
			// line; for example, "a\r\nb\rc" gives {"a", "b", "c"}. split drops trailing empty
			// lines, and empty text gives a one-element array holding "".
			return this.txtrTest.getText().split("\r?\n|\r");
		}
	}
	
	public int getOffset() {
		// A default JSpinner uses an unbounded number model that holds Integer values, so the cast
		// succeeds and negative offsets can be returned.
		return (Integer) this.spinner.getValue();
	}
	
	public int getLanguage() {
		// This is the position in the supported-languages array, not the language string itself.
		return this.comboBox.getSelectedIndex();
	}
	
}

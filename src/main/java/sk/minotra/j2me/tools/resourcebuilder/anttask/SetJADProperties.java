package sk.minotra.j2me.tools.resourcebuilder.anttask;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Ant task that turns two comma-separated lists into numbered project properties such as
 * attributeName1 and attributeValue1.
 */
public class SetJADProperties extends Task {
	
	private String attribute = null;
	private String jadPropertyNames = null;
	private String jadPropertyValues = null;
	
	/**
	 * @return the attribute
	 */
	public String getAttribute() {
		return attribute;
	}

	/**
	 * @param a_attribute the attribute to set
	 */
	public void setAttribute(String a_attribute) {
		this.attribute = a_attribute;
	}

	/**
	 * @return the jadPropertyNames
	 */
	public String getJadPropertyNames() {
		return jadPropertyNames;
	}
	
	/**
	 * @param a_jadPropertyNames the jadPropertyNames to set
	 */
	public void setJadPropertyNames(String a_jadPropertyNames) {
		this.jadPropertyNames = a_jadPropertyNames;
	}
	
	/**
	 * @return the jadPropertyValues
	 */
	public String getJadPropertyValues() {
		return jadPropertyValues;
	}
	
	/**
	 * @param a_jadPropertyValues the jadPropertyValues to set
	 */
	public void setJadPropertyValues(String a_jadPropertyValues) {
		this.jadPropertyValues = a_jadPropertyValues;
	}
	
	@Override
	public void execute() throws BuildException {
		// split drops trailing empty fields, so "a,b,," yields two names; an empty string yields
		// one empty name.
		String[] names = jadPropertyNames.split(",");
		String[] values = jadPropertyValues.split(",");
		
		for(int i=0;i<names.length;i++) {
			getProject().setProperty(attribute+"Name"+(i+1), names[i]);
			// Names without a matching value get an empty value, so fewer values than names is
			// allowed.
			getProject().setProperty(attribute+"Value"+(i+1), i < values.length ? values[i] : "");
		}
	}
}

/*
 * Ant task that compiles one resource file into binary form by passing a compiler class name, the
 * source file's absolute path and a destination path to ResourceBuilder.compileBinaryResource. Ant
 * fills the three fields through the setters from the task's attributes before it calls execute.
 */
package sk.minotra.j2me.tools.resourcebuilder.anttask;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

import sk.minotra.j2me.tools.resourcebuilder.ResourceBuilder;

public class BinaryResourceTask extends Task {
    
    private String compilatorClassname = null;
    private String destfile = null;
    private File resourceName = null;
    
    public void setCompilatorClassname(String a_compilatorClassname) {
        this.compilatorClassname = a_compilatorClassname;
    }
    
    public void setDestfile(String a_destfile) {
        this.destfile = a_destfile;
    }
    
    /**
     * @param a_resourceName
     *            the resourceName to set
     */
    public void setResourceName(File a_resourceName) {
        this.resourceName = a_resourceName;
    }
    
    @Override
    public void execute() throws BuildException {
        try {
            // Any failure is wrapped in a BuildException so that Ant reports it. A missing
            // resourceName attribute also ends up there, because getAbsolutePath on null throws.
            ResourceBuilder.compileBinaryResource(
                    compilatorClassname,
                    resourceName.getAbsolutePath(), destfile);
        } catch (Exception e) {
            throw new BuildException(e);
        }
    }
}

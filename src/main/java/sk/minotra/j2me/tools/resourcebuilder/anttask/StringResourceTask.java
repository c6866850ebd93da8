/*
 * Ant task that compiles string resources through ResourceBuilder.compileStringResource, passing
 * the compiler class name and language unchanged. With a nested fileset it compiles every included
 * file to an output beside itself. Without one, it compiles the single resourceName file to
 * destfile. Ant sets the fields from attributes and the nested element before execute runs.
 */
package sk.minotra.j2me.tools.resourcebuilder.anttask;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;

import sk.minotra.j2me.tools.resourcebuilder.ResourceBuilder;

public class StringResourceTask extends Task {
    
    private File resourceName = null;
    private String compilatorClassname = null;
    private String language = null;
    private String destfile = null;
    private String toExt = null;
    private FileSet fileset = null;
    
    public void setCompilatorClassname(String a_compilatorClassname) {
        this.compilatorClassname = a_compilatorClassname;
    }
    
    public void setDestfile(String a_destfile) {
        this.destfile = a_destfile;
    }
    
    public void setLanguage(String a_language) {
        this.language = a_language;
    }
    
    /**
     * @param a_resourceName
     *            the resourceName to set
     */
    public void setResourceName(File a_resourceName) {
        this.resourceName = a_resourceName;
    }
    
    /**
     * @param a_fileset
     *            the fileset to set
     */
    public void addFileset(FileSet a_fileset) {
        // Only one fileset is kept, so a second nested fileset replaces the first and only the
        // last one is compiled.
        this.fileset = a_fileset;
    }
    
    /**
     * @return the toExt
     */
    public String getToExt() {
        return toExt;
    }
    
    /**
     * @param a_toExt
     *            the toExt to set
     */
    public void setToExt(String a_toExt) {
        this.toExt = a_toExt;
    }
    
    @Override
    public void execute() throws BuildException {
        try {
            // The fileset takes precedence. When it is present, resourceName and destfile are
            // ignored, and toExt must be set because it is read for every file.
            if (fileset != null) {
                DirectoryScanner ds = fileset.getDirectoryScanner(getProject());
                // Included paths are relative to the fileset's base directory, so each one is
                // joined to getBasedir for both the input and the output path.
                String[] files = ds.getIncludedFiles();
                for (int i = 0; i < files.length; i++) {
                    // A name not ending in lowercase ".xml", such as "a.XML", is left unchanged by
                    // the replacement below, so its output path equals its input path.
                    System.out.println("Compile file: " + files[i]);
                    // The output file sits beside the input, with the trailing ".xml" replaced by toExt; a
                    // leading dot is added if missing, so "bin" and ".bin" both give "strings.bin"
                    // from "strings.xml".
                    ResourceBuilder.compileStringResource(
                            compilatorClassname,
                            ds.getBasedir() + File.separator + files[i],
                            ds.getBasedir()
                                    + File.separator
                                    + files[i].replaceAll(
                                            "\\.xml$",
                                            this.toExt.startsWith(".") ? this.toExt
                                                    : "." + this.toExt),
                            language);
                }
            } else {
                // In single-file mode toExt is not used and destfile is passed as given. A missing
                // resourceName makes getAbsolutePath throw, which the catch below wraps.
                ResourceBuilder.compileStringResource(
                        compilatorClassname,
                        resourceName.getAbsolutePath(), destfile,
                        language);
            }
            
        } catch (Exception e) {
            // The first failing file stops the loop, so the files after it in the fileset are not
            // compiled.
            throw new BuildException(e);
        }
    }
}

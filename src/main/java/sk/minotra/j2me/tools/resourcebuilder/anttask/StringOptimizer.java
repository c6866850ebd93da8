/*
 * Ant task that walks a directory tree depth first, starting at dir. In each directory without a
 * .class file of its own, it deletes every entry whose name ends with ext and prints each removal.
 * execute wraps any failure from the walk in a BuildException.
 */
package sk.minotra.j2me.tools.resourcebuilder.anttask;

import java.io.File;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class StringOptimizer extends Task {
    
    private File dir = null;
    private String ext = null;
    
    /**
     * @return the dir
     */
    public File getDir() {
        return dir;
    }
    
    /**
     * @param a_dir
     *            the dir to set
     */
    public void setDir(File a_dir) {
        this.dir = a_dir;
    }
    
    /**
     * @return the ext
     */
    public String getExt() {
        return ext;
    }
    
    /**
     * @param a_ext
     *            the ext to set
     */
    public void setExt(String a_ext) {
        this.ext = a_ext;
    }
    
    @Override
    public void execute() throws BuildException {
        try {
            removeUnusedStrings(this.dir);
        } catch (Exception e) {
            throw new BuildException(e);
        }
    }
    
    /**
     * Deletes files with the configured extension from every directory
     * (recursively) that contains no .class file.
     */
    private void removeUnusedStrings(File a_dir) {
        // list returns null when a_dir is not a readable directory, and the loop then throws;
        // execute wraps that exception.
        String[] l = a_dir.list();
        Vector<String> v = new Vector<String>();
        boolean hasClassFile = false;
        for (int i = 0; i < l.length; i++) {
            File f = new File(a_dir.getAbsolutePath() + File.separator + l[i]);
            // Subdirectories are processed before this directory decides anything. Each directory
            // judges only its own entries, so a .class file in a child does not protect files in
            // the parent.
            if (f.isDirectory()) {
                removeUnusedStrings(f);
            }
            // The name is lowercased but ext is not, so ext must be given in lowercase to match.
            // For example, ".txt" matches "A.TXT", while ".TXT" matches nothing.
            if (f.getName().toLowerCase().endsWith(this.ext)) {
                v.add(l[i]);
            }
            // One .class entry in this directory is enough to keep every matching file in it.
            if (f.getName().toLowerCase().endsWith(".class")) {
                hasClassFile = true;
            }
        }
        if (!hasClassFile) {
            for (int i = 0; i < v.size(); i++) {
                System.out.println("Removed: "
                        + a_dir.getAbsolutePath()
                        + File.separator + v.get(i));
                new File(a_dir.getAbsolutePath() + File.separator + v.get(i))
                        .delete();
            }
        }
    }
}

package sk.minotra.j2me.tools.resourcebuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;

import sk.minotra.j2me.tools.resourcebuilder.compilator.BinaryResourceCompilator;
import sk.minotra.j2me.tools.resourcebuilder.compilator.StringResourceCompilator;
import sk.minotra.j2me.tools.resourcebuilder.gui.ResourceBuilderFrame;
import sk.minotra.j2me.tools.resourcebuilder.model.BinaryResource;
import sk.minotra.j2me.tools.resourcebuilder.model.StringResource;

/**
 * Main class of application that can work as standalone or console application
 * 
 */
public class ResourceBuilder {

	/**
	 * Name of this application
	 */
	public static final String RESOURCE_BUILDER_NAME = "ResourceBuilder";	

	/**
	 * main frame of the application
	 */
	public static ResourceBuilderFrame rbf = null;
	
	/**
	 * get resource bundle for this class
	 */
	public static ResourceBundle res = ResourceBundle.getBundle(ResourceBuilder.class.getName());

	/**
	 * Logger
	 */
    public static Logger logger = Logger.getLogger(ResourceBuilder.class.getName());	
    
    /**
     * Main method of application.
     * 
     * @param args command line parameters
     */
    public static void main(String[] args) {
	    	// create options
	        Options options = new Options();
	        // The same help text template serves both resource options, filled with a different
	        // label.
	        options.addOption("s", true, MessageFormat.format(res.getString("help.resfile"), "String resources"));
	        options.addOption("b", true, MessageFormat.format(res.getString("help.resfile"), "Binary resources"));
	        options.addOption("h", false, res.getString("help.help"));
	        options.addOption("c", true, res.getString("help.compile"));
	        options.addOption("o", true, res.getString("help.outputCompiledFile"));
	        
	        // create the parser
	        CommandLineParser parser = new PosixParser();
	        CommandLine cmdLine = null;	        
	        
	        try {
		        // parse the command line arguments
	            cmdLine = parser.parse( options, args );
		    } catch(ParseException exp) {
		    	// A parse failure leaves cmdLine null, so the GUI still opens but every command
		    	// line option is ignored.
		    	logger.log(Level.SEVERE, res.getString("exception.parsingError"), new Object[] {exp.getMessage()});
	            logger.log(Level.FINE, "Exception", exp);
	            printHelp(options);
		    }	    
		       
		    // try to set look and feel of parent OS
		    try {
		        // Failing to apply the system look and feel is ignored; Swing keeps its default.
		        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		    } catch (Exception e) {}
		    
		    // create ResourceBuilders GUI
		    rbf = new ResourceBuilderFrame();
	    	// The frame is shown before any compilation, so it appears even in compile mode.
	    	rbf.setVisible(true);
	    	
	    	String fileName = null;
	    	if (cmdLine != null) {		    	
		    	String resourceName = null;
		    	String outputName = null;	    	
		    	
		        // tsak vsetky potrebne veci z command line parametrov
		        if (cmdLine.hasOption("h")) {
		        	// Printing help does not stop execution; later checks and compilation still
		        	// run.
		        	printHelp(options);
		        }
		        if (cmdLine.hasOption("s")) {
		        	fileName = cmdLine.getOptionValue("s");
		        }
		        if (cmdLine.hasOption("b")) {
		        	resourceName = cmdLine.getOptionValue("b");
		        }
		        if (cmdLine.hasOption("o")) {
		        	outputName = cmdLine.getOptionValue("o");
		        } 
		        // With neither -s nor -b given, the wrong-parameter message and help are printed.
		        if ((fileName == null) && (resourceName == null)) {
		        	logger.log(Level.INFO, res.getString("errormessage.wrongParam"));
		        	printHelp(options);
		        }
		        
		        if (cmdLine.hasOption("c")) {
		        	// kompilacny mod (cmd)
		        	String compilatorClassName = cmdLine.getOptionValue("c");
		        	// These validation failures only print messages and help; compilation is still
		        	// attempted with the missing value.
		        	if ((outputName == null) || (outputName.equals(""))) {
		        		System.out.println(res.getString("errormessage.outputFilenameNotSpecified"));
		        		printHelp(options);
		        	}
		        	if ((compilatorClassName == null) || (compilatorClassName.equals(""))) {
		        		System.out.println(res.getString("errormessage.compilatorClassnameNotSpecified"));
		        		printHelp(options);        	
		        	}
		        	// When both -s and -b are given, only the string resource is compiled.
		        	if (cmdLine.hasOption("s")) {
			        	if ((fileName == null) || (fileName.equals(""))) {
			        		System.out.println(res.getString("errormessage.resourceFileNotSpecified"));
			        		printHelp(options);
			        	}		        	
			      	
			        	// The target language comes from the JVM system property "language" (for
			        	// example -Dlanguage=en), not from a command line option, and may be null
			        	// when passed on.
			        	String language = System.getProperty("language");
			        	if ((language == null) || (language.equals(""))) {
			        		System.out.println(res.getString("errormessage.setLangugaeVariable"));		        		
			        	}
			        	
			        	try {
			        		// Compilation errors are printed here rather than thrown, so main
			        		// continues and still opens the file in the GUI.
			        		compileStringResource(compilatorClassName, fileName, outputName, language);    
			        	} catch (Exception ex) {
			        		ex.printStackTrace();
			        	}		        
		        	} else if (cmdLine.hasOption("b")) {
		        		if ((resourceName == null) || (resourceName.equals(""))) {
		        			System.out.println(res.getString("errormessage.resourceFileNotSpecified"));
			        		printHelp(options);
		        		}
		        		
		        		try {
		        			compileBinaryResource(compilatorClassName, resourceName, outputName);	
			        	} catch (Exception ex) {
			        		ex.printStackTrace();
			        	}
		        	}		        	
		        } 
	    	}
	        
	    	if (fileName != null) {
	    		// Runs in both GUI and compile modes whenever -s was given; the name is trimmed
	    		// because option values may carry surrounding spaces.
	    		rbf.openResource(fileName.trim(), 1);
	    	}
    }
    
    /**
     * Prints help for this application. Use case, possible options ...
     * 
     * @param options Possible options for this application
     */
    public static void printHelp(Options options) {
    	HelpFormatter formatter = new HelpFormatter();
    	// Usage line shown in the help output.
    	formatter.printHelp( "java -jar ResourceBuilder.jar", options );
    }
    
    /**
     * Method that create output file (in compiled version of string resource) from input file defined language. Error handling done via {@link ResourceBuilder#logger}.
     * 
     * @param compilatorClassName name of compilator for generating output file
     * @param resourceName name of input file
     * @param outputName name of generated (compiled) output file
     * @param language which language will be in output file
     */
    public static void compileStringResource(String compilatorClassName, String resourceName, String outputName, String language) throws Exception {
		FileOutputStream fos = null;
		FileInputStream fis = null;
		
		logger.log(Level.INFO, "Compilator:    " + compilatorClassName);
		logger.log(Level.INFO, "Resource Name: " + resourceName);		
		logger.log(Level.INFO, "Output Name:   " + outputName);
		logger.log(Level.INFO, "Language:      " + language);
		
		try {		
			// The input is opened first, so a missing input leaves an existing output file as it was.
			fis = new FileInputStream(resourceName);	
			fos = new FileOutputStream(outputName);
			
			// The extension is taken as the last three characters, e.g. "strings.xml" gives "xml";
			// a name shorter than three characters throws StringIndexOutOfBoundsException, and an
			// unsupported extension makes resource null and fails on load with a
			// NullPointerException.
			StringResource resource = StringResourceFactory.getInstance().getStringResourceByExtension(resourceName.substring(resourceName.length() - 3));
			resource.load(fis, null);
			
			logger.log(Level.INFO, res.getString("info.resourceFileLoaded"), new Object[] {resourceName});
			
			// The compilator is loaded by name and must have a public no-arg constructor and
			// implement StringResourceCompilator, otherwise a ClassNotFoundException or
			// ClassCastException is thrown.
			StringResourceCompilator compilator = (StringResourceCompilator) (Class.forName(compilatorClassName).newInstance());
			compilator.generate(resource, language, fos);
		} catch (Exception ex) {
			logger.log(Level.SEVERE, res.getString("errormessage.compilationError"));
			logger.log(Level.FINE, "Exception", ex);
			// The exception is rethrown after logging so callers decide how to report it.
			throw ex;
		} finally {
			// Each stream is closed separately, with its errors swallowed, so a null stream from
			// an earlier failure does not hide the original exception.
			try { fos.close(); } catch (Exception ex) {}
			try { fis.close(); } catch (Exception ex) {}
			
		}
	}
    
    /**
     * Method that create output file (in compiled version of binary resource) from input file. Error handling done via {@link ResourceBuilder#logger}.
     * 
     * @param compilatorClassName name of compilator for generating output file
     * @param resourceName name of input file
     * @param outputName name of generated (compiled) output file
     */
    public static void compileBinaryResource(String compilatorClassName, String resourceName, String outputName) throws Exception {
		FileOutputStream fos = null;
		
		logger.log(Level.INFO, "Compilator Class Name: " + compilatorClassName);
		logger.log(Level.INFO, "Resource Name:         " + resourceName);		
		logger.log(Level.INFO, "Output Name:           " + outputName);
		
		try {		
			// Same three-character extension rule as for string resources; an unsupported
			// extension makes resource null and fails on the next line.
			BinaryResource resource = BinaryResourceFactory.getInstance().getResourceByExtension(resourceName.substring(resourceName.length() - 3));
			// Unlike string resources, the binary resource loads from a File, so this method opens
			// no input stream itself.
			resource.load(new File(resourceName), null);
			fos = new FileOutputStream(outputName);
			
			logger.log(Level.INFO, res.getString("info.resourceFileLoaded"), new Object[] {resourceName});
			
			BinaryResourceCompilator compilator = (BinaryResourceCompilator) (Class.forName(compilatorClassName).newInstance());
			compilator.generate(resource, fos);
		} catch (Exception ex) {
			logger.log(Level.SEVERE, res.getString("errormessage.compilationError"));
			logger.log(Level.FINE, "Exception", ex);
			throw ex;
		} finally {
			try { fos.close(); } catch (Exception ex) {}			
		}
    }
}

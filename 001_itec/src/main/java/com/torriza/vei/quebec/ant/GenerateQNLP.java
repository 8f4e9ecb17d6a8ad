/*
 * An Ant task that writes a launcher.qnlp XML file. Ant calls the setters with the task's
 * attributes before it calls execute. execute copies those values into a QNLP.INFO and adds SHA-1
 * hex checksums of the executable and JRE files from FileChecker. It also turns the executable
 * version text into a number and marshals the result with JAXB into qnlpPath. Any failure is
 * rethrown as a BuildException, which fails the build.
 */
package com.torriza.vei.quebec.ant;

import com.torriza.vei.quebec.checker.FileChecker;
import com.torriza.vei.quebec.quebecsettings.QNLP;

import java.io.File;
import java.io.FileWriter;

import javax.xml.bind.JAXB;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class GenerateQNLP extends Task{

	private String executableAddress;
	private String pathToExecutable;
	private String executableVersion;
	private String executableName;
	
	private String jreAddress;
	private String pathToJre;
	private String jreVersion;
	
	private String nextQnlpAddress;
	private String failAddress;
	private String jnlpAddress;
	private String applicationTitle;
	private String qnlpPath;
	private String aclPath;
	
	@Override
	public void execute() {
		QNLP qnlp = new QNLP();
		QNLP.INFO info = new QNLP.INFO();
		try {
			info.setNextQNLP(nextQnlpAddress);
			info.setExecutableAddress(executableAddress);
			info.setExecutableName(executableName);
			// Reads the whole file at pathToExecutable, so a missing file raises an exception here
			// and aborts the task.
			info.setExecutableHash(FileChecker.createChecksum(pathToExecutable));
			// Stays -1 if no number can be built from the version text. It is a long, so four
			// parts such as "3.1.2.4" (3001002004) fit.
			long formattedExecutableVersion = -1;
			try {
				formattedExecutableVersion = Long.parseLong(executableVersion);
			} catch (NumberFormatException e1) {
				// Concatenate every numeric part, zero-padded to three digits
				String[] ids = executableVersion.split(("\\D+"));
				String numericMinorVersions = "";
				// Splitting text that starts with a non-digit gives a leading empty string, which
				// fails parseInt and is skipped. For example, "v2.10" gives ["", "2", "10"], then
				// "002010", then 2010.
				for(String key: ids) {
					try {
						Integer.parseInt(key);
						numericMinorVersions += String.format("%03d", Integer.parseInt(key));
					} catch(NumberFormatException e) {
						
					}
				}
				try {
					// If no digits were found the text is empty, so this throws and the version
					// stays -1. Seven or more parts give 21 or more digits, which overflow a long
					// and also end at -1.
					formattedExecutableVersion = Long.parseLong(numericMinorVersions);
				} catch(NumberFormatException e) {
					System.out.println("Could not format \"" + executableVersion + "\" to a integer.");
				}
			}

			// Stored as text, so a failed conversion is written as "-1".
			info.setExecutableVersion(formattedExecutableVersion + "");
			info.setJreAddress(jreAddress);
			info.setJreHash(FileChecker.createChecksum(pathToJre));
			info.setJreVersion(jreVersion);
			info.setFailAddress(failAddress);
			info.setTitle(applicationTitle);
			// A null field, which includes one dropped by its setter, leaves that location unset
			// in the output.
			if(jnlpAddress!=null){
				info.setJNLPLocation(jnlpAddress);
			}
			if(aclPath!=null){
				info.setACLLocation(aclPath);
			}
			qnlp.setInformation(info);
			String filename = (qnlpPath + File.separator + "launcher.qnlp");
			FileWriter writer = new FileWriter(filename);
			System.out.println("Saving QNLP file to: " + filename);
			JAXB.marshal(qnlp, writer);
			writer.close();
		} catch (Exception e) {
			// Every failure lands here, including a missing checksum file and a JAXB or I/O error.
			e.printStackTrace();
			throw new BuildException(e);
		}
		
	}

	public void setExecutableAddress(String executableAddress) {
		this.executableAddress = executableAddress;
	}

	public void setPathToExecutable(String pathToExecutable) {
		this.pathToExecutable = pathToExecutable;
	}

	public void setExecutableVersion(String executableVersion) {
		this.executableVersion = executableVersion;
	}

	public void setJreAddress(String jreAddress) {
		this.jreAddress = jreAddress;
	}

	public void setPathToJre(String pathToJre) {
		this.pathToJre = pathToJre;
	}

	public void setJreVersion(String jreVersion) {
		this.jreVersion = jreVersion;
	}

	public void setNextQnlpAddress(String nextQnlpAddress) {
		this.nextQnlpAddress = nextQnlpAddress;
	}

	public void setFailAddress(String failAddress) {
		this.failAddress = failAddress;
	}

	public void setJnlpAddress(String jnlpAddress) {
		// Any value containing "$" leaves the field null; an Ant property reference left
		// unexpanded, such as "${x}", is one example. A null argument throws NullPointerException.
		if(jnlpAddress.contains("$")){
			this.jnlpAddress = null;
		} else {
			this.jnlpAddress = jnlpAddress;
		}
	}

	public void setApplicationTitle(String applicationTitle) {
		this.applicationTitle = applicationTitle;
	}

	public void setQnlpPath(String qnlpPath) {
		this.qnlpPath = qnlpPath;
	}
	
	public void setExecutableName(String executableName) {
		this.executableName = executableName;
	}
	
	public void setACLPath(String aclPath_){
		if(aclPath_.contains("$")){
			this.aclPath = null;
		} else {
			this.aclPath = aclPath_;
		}
	}

}

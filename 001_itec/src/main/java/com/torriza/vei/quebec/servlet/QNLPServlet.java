/*
 * Answers every HTTP request with a QNLP settings document marshalled to XML. Each call reuses the
 * cached object if there is one; otherwise it builds one from EnvProperties keys prefixed by the
 * servlet's "prefix" init parameter and stores FileChecker checksums of two files under
 * /download/. The base URL comes from the configured context, or failing that from the request.
 * Only the configured case is cached, since a URL built from the request can differ from one
 * request to the next. Any exception is logged and, if nothing has been sent yet, turned into a
 * 500 status.
 */
package com.torriza.vei.quebec.servlet;

import com.torriza.vei.quebec.checker.FileChecker;
import com.torriza.vei.quebec.quebecsettings.QNLP;

import itec.util.servlet.EnvProperties;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXB;

public class QNLPServlet extends HttpServlet {
	
	/**
	 * The cached document, set only when a context URL is configured. While it is null, every
	 * request rebuilds the document.
	 */
	private QNLP qnlp = null;
	
	@Override
	public void service(HttpServletRequest req, HttpServletResponse res) {
		try{
			QNLP current = qnlp;
			if(current == null) {
					
				String prefix = getServletConfig().getInitParameter("prefix");
				String configuredContext = EnvProperties.get(prefix + ".q.context", null);
				String qContext = (configuredContext != null) ? configuredContext : req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort() + req.getContextPath(); // Defaults to the context URL of the request.
				if(!qContext.endsWith("/")) qContext += "/";
				System.out.println("Quebec: Generating qnlp for " + prefix + " on " + req.getRequestURL().toString());

				String downloadLocation = qContext + "download/";

				current = new QNLP();
	 
				QNLP.INFO info = new QNLP.INFO();
				info.setNextQNLP(qContext + EnvProperties.get(prefix + ".q.next.qnlp", ""));
				info.setExecutableAddress(downloadLocation + EnvProperties.get(prefix + ".q.zip.name", ""));
				info.setExecutableName(EnvProperties.get(prefix + ".q.title", "") + ".exe");

				// This zip name must be the same one used for the executable address above, so
				// that the checksum describes the file the client downloads.
				info.setExecutableHash( FileChecker.
						createChecksum(this.getServletContext().getResourceAsStream("/download/" + EnvProperties.get(prefix + ".q.zip.name", ""))) );

				int version = -1;
				String versionString = EnvProperties.get(prefix + ".q.version", "");
				
				try { 
					version = Integer.parseInt(versionString); // Try and read it all as an integer.
				} catch (NumberFormatException nfe0) { 
					// if not cut out any non-digit and format everything to 3 digits at a time.  (Example "1.10.1" would be 001010001)
					String[] subStrings = versionString.split("\\D+");
					String formatString = "";

					// Pieces that still fail to parse are skipped. For example, "v2.0" splits into
					// "", "2" and "0", the empty piece is dropped, and the rest give "002000",
					// which parses as 2000.
					for (String s:subStrings) {
						
						try { 
							Integer.parseInt(s);
							formatString += String.format("%03d", Integer.parseInt(s));
						} catch (NumberFormatException nfe) { }
					}
					
					try {
						version = Integer.parseInt(formatString);
					} catch (NumberFormatException nfe1) { System.err.println("Could not format \"" + versionString + "\" to a integer."); }
				}
						
				info.setExecutableVersion(version + "");
				
				info.setJreVersion(EnvProperties.get(prefix + ".q.jre.version", ""));
				info.setJreAddress(downloadLocation + EnvProperties.get(prefix + ".q.jre.zip.name", ""));
				info.setJreHash(
						FileChecker.
						createChecksum(this.getServletContext().getResourceAsStream("/download/" + EnvProperties.get(prefix + ".q.jre.zip.name", ""))) 				);
					
				info.setFailAddress(qContext);
				info.setTitle(EnvProperties.get(prefix + ".q.title", ""));

				
				String tmpLoc=null;
				if ( (tmpLoc= EnvProperties.get(prefix + ".q.jnlp.path", null)) !=null)
				{
					info.setJNLPLocation(tmpLoc);
				}
				if ( (tmpLoc= EnvProperties.get(prefix + ".q.acl.path", null)) !=null)
				{	
					info.setACLLocation(tmpLoc);
				}
					
				current.setInformation(info);

				if (configuredContext != null) {
					qnlp = current;
				}
					
			}

			res.setContentType("text/xml");

			JAXB.marshal(current, res.getOutputStream());
			
			res.getOutputStream().flush();
		}
		catch(Exception e){
			e.printStackTrace(System.err);
			// reset clears headers and buffered output, so the error status is not mixed with
			// partial XML. Once the response is committed nothing more can be changed, and the
			// client keeps whatever was already sent.
			if (!res.isCommitted()) { res.reset(); res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR); }
		}
	}
}

package com.torriza.vei.quebec.proxy;

import com.github.markusbernhardt.proxy.ProxySearch;
import com.github.markusbernhardt.proxy.selector.misc.BufferedProxySelector;
import com.github.markusbernhardt.proxy.util.PlatformUtil;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Helper to encapsulate all the ProxySearch logic for determining the right proxy.
 */
public class DetermineProxy 
{
    private static ProxySelector myProxySelector;
	private static ProxySearch proxySearch;
	private static Logger logger = Logger.getLogger(DetermineProxy.class);
    
    /**
     * Do the proxy detection related work and apply the detected settings to current jvm.
     * @param testURL The url which will be tested for proxy information. This may be null.
     */
    public static void determine(String testURL)
    {
    	// A null URL does nothing. A malformed one is only logged.
    	if (testURL!=null){
    		URL url;
			try {
				url = new URL(testURL);
				determine(url);
			} catch (MalformedURLException e) {
			    logger.error(e);
			}
    	} 
    }
    
    public static void determine(URL testURL)
    {
    	if(proxySearch==null){
    	       //Create a new proxy Search instance
	        proxySearch = new ProxySearch();

	        //Set size for proxy cache. 
	        proxySearch.setPacCacheSettings(32, 1000*60*5, BufferedProxySelector.CacheScope.CACHE_SCOPE_URL);
	        
	        //On Windows add strategies for IE, Firefox and Java.
	        if(PlatformUtil.getCurrentPlattform() == PlatformUtil.Platform.WIN){
	            // Strategies are consulted in the order added. Off Windows none are added here.
	            proxySearch.addStrategy(ProxySearch.Strategy.IE);
	            proxySearch.addStrategy(ProxySearch.Strategy.FIREFOX);
	            proxySearch.addStrategy(ProxySearch.Strategy.JAVA);
	        }
	       	        
	        //Create proxy selector to use.
	        myProxySelector = proxySearch.getProxySelector();
	
	        //Install as the default, or keep the existing default if none was found.
	        if (myProxySelector == null) {
	            myProxySelector = ProxySelector.getDefault();
	        } else {
	            ProxySelector.setDefault(myProxySelector);
	        }
    	}
        
    	logger.info("Determining proxy information for " + testURL);
        try{ 
	        final URI testURI = testURL.toURI();
	        List<Proxy> proxylist = myProxySelector.select(testURI);
	        
	        // Only the first proxy returned is applied and the rest are ignored.
	        if(proxylist.size()>0){	        
		        //Apply the first entry found.
		        if(proxylist.get(0).type() == Proxy.Type.HTTP){
		           final InetSocketAddress proxy = (InetSocketAddress)proxylist.get(0).address();
		           testURL.getProtocol();
		           
		           // Only "https" sets the https.* properties. Every other protocol sets http.*
		           // ones.
		           if(testURL.getProtocol().equals("https")) {
		            	System.setProperty("https.proxyHost", proxy.getHostName());
		            	System.setProperty("https.proxyPort",proxy.getPort()+"");
		           } else{
		            	System.setProperty("http.proxyHost", proxy.getHostName());
		            	System.setProperty("http.proxyPort",proxy.getPort()+"");
		           }
		           logger.info("Proxy: HTTP");	            	
		        }else if (proxylist.get(0).type() == Proxy.Type.SOCKS){
		            final InetSocketAddress proxy = (InetSocketAddress)proxylist.get(0).address();
		            System.setProperty("socksProxyHost", proxy.getHostName());
		            System.setProperty("socksProxyPort",proxy.getPort()+"");
		            logger.info("Proxy: SOCKS");
		        }  else if (proxylist.get(0).type() == Proxy.Type.DIRECT){
		        	   logger.info("Proxy: Direct");
		        }	        	
	        }
        }catch(Exception e){
        	logger.error(e);
        }
    }
    
}

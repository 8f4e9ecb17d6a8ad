package com.torriza.vei.util;

import itec.util.BuildNumber;
import itec.util.Files;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * SubClassLoader.java
 * 
 * The point of this class is to be able to execute different versions of the same class in the
 * same JVM.  Classes found on the given paths are defined by this loader; anything not found there
 * is left to the parent loader.
 */

public 
class SubClassLoader 
extends ClassLoader
{
	private Collection<File> classpath;
	/**
	 * Caches every class returned, including ones delegated to the parent, so repeated lookups
	 * return the same Class.
	 */
	private Map<String,Class<?>> classes = new HashMap<String,Class<?>>();
	/**
	 * Maps a resource path to the first URL found, so later changes on disk are not seen.
	 */
	private Map<String,URL> cache = new HashMap<String,URL>();
	/**
	 * Maps a library name to an extracted temporary file path, so it is not copied again.
	 */
	private Map<String,String> libraries=new HashMap<String,String>();
	
	/** 
	 * Create a {@link ClassLoader} with classes loaded from a different path on the disk.
	 * 
	 * @param classpath The paths to search.  Earlier paths take precedence over later ones.
	 */
	public SubClassLoader(File ... classpath)
	{
		this(Arrays.asList(classpath));
	}

	/** 
	 * Create a {@link ClassLoader} with classes loaded from a different path on the disk.
	 * 
	 * @param classpath The paths to search.  Earlier paths take precedence over later ones.
	 */
	public SubClassLoader(Collection<File> classpath)
	{
		this.classpath = classpath;
	}

	/** 
	 * Invoke a specific static method using an alternative classpath for a different library.
	 * 
	 * @param classpath  Alternative classpath to use.
	 * @param className  Class to invoke method on.
	 * @param returnType Return type of method to invoke.
	 * @param method     Name of method to invoke.
	 * @param params     Parameters to send to the method.
	 * 
	 * @return Whatever was returned.
	 * 
	 * @throws Exception Any error or reported exception.
	 */
	public
	static
	<T>T invokeStaticOn(File[] classpath,String className,Class<T> returnType,String method,Object ...params)
	throws Exception
	{
		// Each call builds a new loader, so classes from separate calls are distinct even for the
		// same path.
		Class<?>   clazz=forName(className,classpath);
		Class<?>[] types=new Class[params.length];
		
		for(int i=0;i<params.length;i++)
			types[i]=params[i].getClass();
		
		return (T)clazz.getMethod(method,types).invoke(null,params);
	}
	
	/**
	 * Create a new instance using an alternative search class path.
	 * 
	 * @param classpath  Class path to search for the class to construct.
	 * @param className  Name of the new class.
	 * @param params     Parameters to send to the constructor.
	 * 
	 * @return A new instance of the class.
	 * 
	 * @throws Exception Any exception that occurs.
	 */
	public
	static
	Object newInstanceFrom(File[] classpath,String className,Object ... params)
	throws Exception
	{
		Class<?>   clazz=forName(className,classpath);
		Class<?>[] types=new Class[params.length];
		
		for(int i=0;i<params.length;i++)
			types[i]=params[i].getClass();
		
		return clazz.getConstructor(types).newInstance(params);
	}
	
	
	
	/**
	 * Retrieve the class after searching an alternative search path.
	 * 
	 * @param className Fully qualified class name.
	 * @param classpath Alternative search path.
	 * 
	 * @return The class.
	 * 
	 * @throws ClassNotFoundException If unable to find the class.
	 */
	public
	static
	Class<?> forName(String className,File ... classpath)
	throws ClassNotFoundException
	{
		SubClassLoader      loader=new SubClassLoader(classpath);
		return loader.loadClass(className);
	}

	/**
	 * Child-first order: this loader's paths are searched before the parent, reversing normal
	 * delegation, so the local copy wins.
	 */
	@Override 
	protected synchronized 
	Class<?> loadClass(String name,boolean resolve)
	throws ClassNotFoundException
	{
		Class<?> clazz=classes.get(name);
		
		if(clazz==null)
		{
			if((clazz=findClassH(name))==null)
				clazz=super.loadClass(name,resolve);
			
			// Cached before resolving, so later lookups skip both search paths.
			classes.put(name,clazz);
		}

        if (resolve)
            resolveClass(clazz);
        
		return clazz;
	}
	
	protected 
	Class<?> findClassH(String name)
	throws ClassNotFoundException
	{
		Class<?> clazz=null;
		URL      url=find(name.replace('.','/') + ".class");
		
		if(url!=null)
		{
			ByteArrayOutputStream out=new ByteArrayOutputStream();
			
			try
			{
				Files.copy(url.openStream(),out);
			}
			catch(IOException e)
			{
				throw new ClassNotFoundException(name,e);
			}
			
			// A read failure is reported as ClassNotFoundException before defineClass is reached.
			clazz=defineClass(name,out.toByteArray(),0,out.size());
		}
		
		return clazz;
	}
	
	private
	URL find(String name)
	{
		URL url=cache.get(name);

		if(url==null)
		for(File file:classpath)
		{
			try
			{
				if(file.isDirectory())
				{
					// Reassigning the loop variable affects only this iteration.
					file=new File(file,name);
					
					if(file.exists())
					{
						url=new URL("file:///"+file);
						cache.put(name, url);
						
						return url;
					}
				}
				else if(file.getName().toLowerCase(java.util.Locale.ENGLISH).endsWith(".jar"))
				{
					// The JarFile is closed once the entry has been looked up.
					JarFile  jar  =new JarFile(file);
					ZipEntry entry=jar.getEntry(name);
					jar.close();
					
					if(entry!=null)
					{
						// Builds a jar: URL with "!/" separating the archive path from the entry
						// name.
						url=new URL("jar:file:///"+file+"!/"+entry.getName());

						cache.put(name, url);
						
						return url;
					}
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}

		return url;
	}
	
	@Override
	protected
	String findLibrary(String name)
	{
		String fileName=libraries.get(name);
		
		if(fileName!=null && new File(fileName).exists())
			return fileName;
		
		String libName=System.mapLibraryName(name);
		URL url=find(libName);
		
		if(url!=null)
		{
			// URL.getProtocol returns "file" without "://", so this test never matches and every
			// library is copied to a temp file.
			if("file://".equals(url.getProtocol()))
			{
				fileName=url.toString().substring(7);
			}
			else
			{
				try
				{
					// The temp file keeps the platform library file's extension, from its last
					// dot onward.
					File tempFile=File.createTempFile(getClass().getName(),libName.substring(libName.lastIndexOf('.')));
					
					fileName=tempFile.getAbsolutePath();
					
					Files.copy(url.openStream(),tempFile);
		
					libraries.put(name,fileName);
				}
				catch(IOException e)
				{
					throw new IllegalStateException("Failed to copy library "+name+" to filesystem "+fileName+" from "+url,e);
				}
			}
		}
		else
			fileName=super.findLibrary(name);
		
		return fileName;
	}
	
	/**
	 * Find a resource on the path provided.
	 * 
	 * @return Url or null if not found.
	 */
	public
	URL getResource(String name)
	{
		URL url = find(name);
		
        // Falls back to the parent only when the local paths have no match: child-first, like
        // class loading.
        url = url==null ? super.getResource(name) : url; 

        return url;
	}
	
    @Override 
    protected Enumeration<URL> findResources(String name) 
    throws IOException
    {
    	// The first local match, at most one, is listed ahead of all the parent's resources.
    	Vector<URL> list=new Vector<URL>();
    	
    	for(File file:classpath)
		{
			try
			{
				if(file.isDirectory())
				{
					file=new File(file,name);
					
					if(file.exists())
					{
						list.add(new URL("file:///"+file));
						
						break;
					}
				}
				else if(file.getName().toLowerCase(java.util.Locale.ENGLISH).endsWith(".jar"))
				{
					JarFile  jar  =new JarFile(file);
					ZipEntry entry=jar.getEntry(name);
					jar.close();
					
					if(entry!=null)
					{
						list.add(new URL("jar:file:///"+file+"!/"+entry.getName()));
						break;
					}
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
    	
    	// super.findResources here is ClassLoader's own, which returns an empty enumeration; the
    	// parent is not consulted.
    	for(Enumeration<URL> e=super.findResources(name);e.hasMoreElements();)
    		list.add(e.nextElement());
    	 
        return list.elements();
    }
    
    public static  
	void main(String[] args)
	throws Exception
    {
    	SubClassLoader SubClassLoader1=new SubClassLoader(new File("C:\\workspace\\451f\\blue\\lib\\itec.jar"));
    	SubClassLoader SubClassLoader2=new SubClassLoader(new File("C:\\workspace\\451f\\blue\\lib\\itec.jar"));
    	SubClassLoader SubClassLoader3=new SubClassLoader(new File("C:\\workspace\\451f\\clio\\WebContent\\WEB-INF\\lib\\itec.jar"));

    	String STR="itec.util.BuildNumber";
    	// Compares identity across loaders: the same loader twice yields one Class, while separate
    	// loaders yield distinct Classes.
    	final Class<?>[] loaded = new Class<?>[] { 
    										              SubClassLoader1.loadClass(STR),
                                                          SubClassLoader1.loadClass(STR), 
                                                          SubClassLoader2.loadClass(STR),
                                                          SubClassLoader3.loadClass(STR), 
                                                          SubClassLoader.class.getClassLoader().loadClass(STR),
                                                          SubClassLoader.class.getClassLoader().loadClass(STR),
                                                          BuildNumber.class
    									         };
    	
    	for(int i=0;i<loaded.length;i++)
    		System.out.println("c"+i+": "+loaded[i]+": "+loaded[i].hashCode()+" :"+loaded[i].getResource("build.properties"));

    	System.out.println("bn0:"+BuildNumber.currentBuildNumber(BuildNumber.class));
    	System.out.println("bn1:"+BuildNumber.currentBuildNumber(SubClassLoader1.loadClass(STR)));
    	System.out.println("bn3:"+BuildNumber.currentBuildNumber(SubClassLoader3.loadClass(STR)));
    	
    	
    	System.out.println("buildNumber: "+SubClassLoader.invokeStaticOn(
    			new File[]{new File("C:\\workspace\\451f\\dlb\\lib\\itec.jar")},
    			"itec.util.BuildNumber",Object.class,"currentBuildNumber",
    			SubClassLoader3.loadClass(STR)));
    	
    	System.out.println("hex: "+SubClassLoader.invokeStaticOn(new File[]{new File("C:\\workspace\\451f\\dlb\\lib\\itec.jar")},"itec.util.Hex",
    			String.class,"encodeToString", new byte[] {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19}));
	}

	@Override
	public
	String toString()
	{
		return getClass().getName()+": "+classpath;
	}
}

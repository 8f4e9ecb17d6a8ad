package com.torriza.vei.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Delegate
 *
 * A dynamic delegate of any implemented classes. Useful when you have various
 * implementation for 1 interface and don't want to have to spend time adding
 * each separately to a single class that implements all.  This class allows you
 * to write:
 *
 * Instead of:
 *
 * <code>
 * public class MyMergedExploratoryApImp<br />
 * <i>implements</i> ExploratoryApI,CpcProductApI,SpendingOnlyIntf <br />
 * {<br />
 * 		private ExploratoryApImp exp;<br />
 * 		private ExploratoryApImp cpc;<br />
 * 		private SpendingOnlyIntfImp spond;<br />
 * 		...<br />
 * 		<i>public</i> Num extendedIntercept()<br />
 * 		{<br />
 * 			<i>return</i> exp.extendedIntercept();<br />
 * 		}<br />
 *
 * 		<i>public</i> Num interceptSpendrate()<br />
 * 		{<br />
 * 			<i>return</i> exp.interceptSpendrate();<br />
 * 		}<br />
 *
 * 		<i>public</i> Num getMinElig()<br />
 * 		{<br />
 * 			<i>return</i> spond.getMinElig();<br />
 * 		}<br />
 *
 * 		... and so on for every single method in every interface<br />
 * }</code>
 *
 * Just write:
 *
 * <code>
 * Object o =<br />
 * 	Delegate.create(new ExploratoryApImp(),new SpendingOnlyIntfImp());
 * </code>
 *
 * Note: This class is pretty much useless once any of the methods have been
 * called with overlapping names.  For example, if one of A.equals(), A.hashCode
 * or A.toString() is called then the first argument to create() will always be
 * used even if it doesn't implement the method.  However, if none of the methods
 * are overlapping it works great.
 *
 */
public class Delegate
{
    /**
     * Returns the first non-bootstrap loader that resolves every implementation's class name to
     * that exact same Class object, so the proxy can see all of them.
     */
    private static ClassLoader findClassLoader(Object ... implementations)
    {
        // The label lets a mismatch in the inner loop move on to the next candidate loader.
        l1:
        for(Object implementation:implementations)
        {
            ClassLoader classLoader=implementation.getClass().getClassLoader();
            // Bootstrap classes report a null loader, and a null loader cannot be tested with
            // loadClass.
            if(classLoader==null) continue;

            for(Object other:implementations)
            {
                try
                {
                    // A different Class for the same name means this loader would see another copy
                    // of the type, so the candidate is rejected.
                    if(other.getClass()!=classLoader.loadClass(other.getClass().getName()))
                        continue l1;
                }
                catch(ClassNotFoundException e)
                {
                    continue l1;
                }
            }

            return classLoader;
        }

        // Also thrown when the implementations array is empty.
        throw new RuntimeException("No viable class loader found.  Specify one.");
    }

    public static <T> T create(final Object ... implementations)
    {
        return create((ClassLoader)null,implementations);
    }

    public static <T> T create(ClassLoader classloader,Object ... implementations)
    {
        // The proxy implements the union of the interfaces declared directly by each
        // implementation's class; interfaces of superclasses are not included.
        Set<Class<?>> implementedInterfaces=new HashSet<Class<?>>();
        for(Object implementation:implementations)
            implementedInterfaces.addAll(Arrays.asList(implementation.getClass().getInterfaces()));

        // The first implementation's class is passed as asInterface, but it is only used for the
        // unchecked cast. An empty array throws ArrayIndexOutOfBoundsException here.
        return (T)create(classloader,implementations[0].getClass(),implementedInterfaces,implementations);
    }

    /**
     * Create a delegation interface for a set of implementations.
     *
     * @param <T>
     *
     * @param asInterface The class to cast the returned object as.
     * @param implementations  The implementations to use.
     *
     * @return A casted delegate.
     *
     * @throws RuntimeException If unable to find an appropriate class loader.
     */
    public static <T> T create(Class<T> asInterface,final Object ... implementations)
    {
        return create(null,asInterface,implementations);
    }
    
    /**
     * Create a delegation interface for a set of implementations.
     *
     * @param <T>
     *
     * @param classloader The class loader to use.  Null to attempt to find
     *                    one if any of the implementations match exactly.
     * @param asInterface The class to cast the returned object as.
     * @param implementations  The implementations to use.
     *
     * @return A casted delegate.
     *
     * @throws RuntimeException If unable to find an appropriate class loader.
     */
    public static <T> T create(ClassLoader classloader,Class<T> asInterface,final Object ... implementations)
    {
        Set<Class<?>> implementedInterfaces=new HashSet<Class<?>>();
        for(Object implementation:implementations)
            implementedInterfaces.addAll(Arrays.asList(implementation.getClass().getInterfaces()));

        // asInterface is added so the proxy can be cast to it even when no implementation declares
        // it.
        implementedInterfaces.add(asInterface);

        return create(classloader,asInterface,implementedInterfaces,implementations);
    }

    private static <T> T create(ClassLoader         classloader,
                                Class<T>            asInterface,
                         final Collection<Class<?>> implementedInterfaces,
                         final Object ...           implementations)
    {
        // Use a loader that sees every implementation's class.
        if(classloader==null)
            classloader=findClassLoader(implementations);

        return (T)
            Proxy.newProxyInstance(classloader,
                                   implementedInterfaces.toArray(new Class[0]),
                                   new InvocationHandler()
                                   {
                                       // Each call goes to the first implementation, in argument
                                       // order, with a public method matching the name and
                                       // parameter types. This is why shared methods such as
                                       // equals always reach the first one.
                                       @Override public Object invoke(Object proxy,Method method,Object[] args)
                                       throws Throwable
                                       {
                                           for(Object impl:implementations)
                                           {
                                               try
                                               {
                                                   // getMethod finds public methods only, including
                                                   // inherited ones, so every implementation has
                                                   // equals, hashCode and toString.
                                                   Method implMethod=impl.getClass().getMethod(method.getName(),method.getParameterTypes());
                                                   // Exceptions thrown by the target come back wrapped
                                                   // in InvocationTargetException and are unwrapped below.
                                                   return implMethod.invoke(impl,args);
                                               }
                                               catch(InvocationTargetException e)
                                               {
                                                   throw e.getCause();
                                               }
                                               catch(NoSuchMethodException e)
                                               {
                                                   continue;
                                               }
                                           }
                                           // Reached only when no implementation has a matching
                                           // public method.
                                           throw new NoSuchMethodException(method.toString());
                                       }
                                   });
    }
}

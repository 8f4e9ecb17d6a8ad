/*
 * Reads Windows registry keys and values by running the reg command-line tool and parsing its text
 * output. getChildren and getKeys both strip a trailing backslash from the key and pass a query to
 * regSanitized. They then filter the lines it returns: subkey lines become child names, and
 * indented value lines become a map from name to value. When the class loads, it checks that reg
 * can be started at all.
 */
package com.torriza.vei.windowsWindowHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registry Reader used to read registry data from a windows system.
 * This class can be used on a windows system (it wont work on a non windows system)
 */
public 
class 
WindowsRegistryReader
{
    static {
        // Runs once, when the class loads. If reg cannot be started, the RuntimeException stops
        // the class from initialising, and every later use of the class fails.
        try {
            Runtime.getRuntime().exec("reg");
        }
        catch (Exception e) {
            throw new RuntimeException("Unable to start due to lack of permission" +
                                       " to execute windows command \"reg\" ", e);
        }
    }
    
    public static
   List<String>
    getChildren(String key)
    {
        if(key.endsWith("\\")){
            key=key.substring(0, key.length()-1);
        }
        
        List<String> results = regSanitized("query \"" +key+"\"");
        List<String> ret = new ArrayList<String>();
        
        for(String result: results) {
            // Keeps only lines that begin with the key and are longer than it, and strips the key
            // and one separator character from each. With key HKLM\SOFTWARE, the line
            // HKLM\SOFTWARE\Foo yields Foo, and the key's own line is dropped.
            if(result.startsWith(key) && result.length()>key.length()) {
                ret.add(result.substring(key.length()+1));                
            }
        }
        
        return ret;
    }
    
    public static 
   Map<String,Object> 
    getKeys(String key)
    {
        if(key.endsWith("\\")){
            key=key.substring(0, key.length()-1);
        }

        String query= "query \"" +key+"\"";
        
        System.err.println("About to reg query:"+query);
        
        List<String> results = regSanitized( query );
        Map<String,Object> ret = new HashMap<String,Object>();


        //HKEY_LOCAL_MACHINE\SOFTWARE    REG_BINARY    empty
        //DataByte        REG_BINARY    6E0473656E736F72512  71

        for(String result: results) {

            // data lines all start with 4 spaces
            if(result.startsWith("    ")){
                
                // Splits each value line on a tab or four spaces into name, type and data. A line
                // with fewer than three fields maps its name to null. Types other than REG_SZ and
                // REG_BINARY are left out of the map.
                String keyval[]=result.trim().split("\t| {4}");
                
                if(keyval.length<3){
                    ret.put(keyval[0], null); 
                    continue;
                }
                if(keyval[1].equals("REG_SZ")){
                    ret.put(keyval[0], keyval[2]); 
                }
                else if(keyval[1].equals("REG_BINARY")){
                    
                    // hex string to bytes, high nibble first
                    byte inputData[]=keyval[2].toUpperCase(Locale.ENGLISH).getBytes();
                    byte data[]=new byte[keyval[2].length()/2];
                    for(int i=0;i<inputData.length;i++){
                        // Each hex digit becomes a value from 0 to 15, and digits at even
                        // positions are shifted into the high nibble. For example, 6E gives (6 <<
                        // 4) + 14 = 0x6E.
                        data[i>>1]+=(inputData[i] - (inputData[i]>'9' ? ('A'-10): '0'))<<((i&1)==0 ? 4:0);
                    }
                    ret.put(keyval[0], data);
                }
            }
        }
        return ret;
    }

    private static 
   List<String>
    regSanitized(String query)
    {
        try {
            String cmdCall= "";
            // From major version 6 the full sysnative path, where present, is used so a 32-bit JVM
            // reaches the 64-bit reg.exe instead of a redirected one.
            String sysnative = System.getenv("windir") +"\\sysnative\\reg.exe";
            if(WindowsWindowsVersion.getWindowsVersion() < 6 || !new File(sysnative).exists()){
                cmdCall = "reg ";
            }
            else {
                cmdCall=sysnative + " "; //64bit redir
            }
            Process process = Runtime.getRuntime().exec( cmdCall +  query);
            try {
            Reader is=new InputStreamReader(process.getInputStream());
            StringWriter sw=new StringWriter(1048576);
            char data[]=new char[1024];
            int len;
    
            // Copies standard output until read returns -1. On that final -1 the copy loop writes
            // nothing.
            do {

                len=is.read(data);

                for(int i=0;i<len;i++){
                    sw.write(data[i]);
                }
            }
            while(len!=-1);

            String lines[]=sw.toString().split("\r\n");
            List<String> ret=new ArrayList<String>(lines.length/2);
            for(String line: lines){
                
                // Drops blank lines and the REG.EXE version header, which leaves key lines and
                // indented value lines.
                if((line.trim().length()>0)
                  &(! line.startsWith("! REG.EXE VERSION"))
                  ){
                    ret.add( line);
                }
            }
            return ret;
            }
            finally {
                // Whether reading succeeded or threw, the process is destroyed and its three
                // streams are closed, and failures while closing are ignored.
                process.destroy();
                try {
                    process.getInputStream().close();
                    process.getErrorStream().close();
                    process.getOutputStream().close();
                }
                catch (IOException ex) {}
            }
        }
        catch (Exception e) {
            // Any failure is printed, and the method returns null instead of a list.
            e.printStackTrace();
        }
        return null;
    }

    public static 
   void
    main(String args[])
    {
        System.out.println(getKeys(args[0]));
    }
}

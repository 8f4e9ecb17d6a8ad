/*
 * Reads the Windows registry by running the reg command line tool and parsing its text output.
 * getChildren and getKeys each run "reg query" on a key through regSanitized, which captures the
 * output, keeps the useful lines and releases the process. Class initialization runs reg once, so
 * the class cannot be loaded where that command cannot be started.
 */
package com.torriza.vei.quebec.windowsHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistryReader
{
    /**
     * Running reg with no arguments only checks that the command can be started; any failure
     * becomes a RuntimeException, which makes class initialization fail.
     */
    static
    {
        try
        {
            release(Runtime.getRuntime().exec("reg"));
        }
        catch (Exception e)
        {
            throw new RuntimeException("Unable to start due to lack of permission to execute windows command \"reg\"");
        }
    }

    public static List<String> getChildren(String key)
    {
        // A trailing backslash is dropped so that the prefix test and the substring below skip
        // exactly one separator.
        if (key.endsWith("\\"))
            key = key.substring(0, key.length()-1);
        List<String> output = regSanitized("query \"" + key + "\"");
        List<String> children = new ArrayList<String>();
        for (String line : output)
        {
            // Subkey lines repeat the full path, and the length test leaves out the key's own
            // header line. For key HKLM\SOFTWARE, the line HKLM\SOFTWARE\Foo yields Foo.
            if (line.startsWith(key) && line.length() > key.length())
                children.add(line.substring(key.length() + 1));
        }

        return children;
    }

    /**
     * @return All values for the specified registry key
     */
    public static Map<String, Object> getKeys(String key)
    {
        if (key.endsWith("\\"))
            key = key.substring(0, key.length()-1);
        List<String> output = regSanitized("query \"" + key + "\"");
        Map<String, Object> keys = new HashMap<String, Object>();

        for (String line : output)
        {
            // Value lines are indented by four spaces and are split on a tab or four spaces into
            // name, type and data. A line with fewer than three parts is stored with a null value.
            if (line.startsWith("    "))
            {
                // Extract values
                String[] parts = line.trim().split("\t| {4}");
                if (parts.length < 3)
                    keys.put(parts[0], null);
                else if (parts[1].equals("REG_SZ"))
                    keys.put(parts[0], parts[2]);
                else if (parts[1].equals("REG_BINARY"))
                {
                    byte[] upper = parts[2].toUpperCase().getBytes();
                    byte[] data = new byte[parts[2].length()/2];
                    // Each pair of hex digits becomes one byte: the even digit is shifted into the
                    // high nibble and the odd digit is added as the low nibble. For "1A", '1'
                    // gives 1<<4 = 16 and 'A' gives 10, so the byte is 26.
                    for (int i = 0; i < upper.length; i++)
                    {
                        data[i>>1] += ((upper[i] - (upper[i]>'9' ? 'A'-10 : '0')) << ((i & 1) == 0 ? 4 : 0));
                    }
                    keys.put(parts[0], data);
                }

                // TODO support more data types
            }
        }

        return keys;
    }

    /**
     * Executes the windows reg command
     * @param command
     * @return trimmed down command windows output
     */
    private static List<String> regSanitized(String command)
    {
        Process p = null;
        try
        {
            // Start reg
            p = Runtime.getRuntime().exec("reg " + command);

            // Store the output
            Reader i = new InputStreamReader(p.getInputStream());
            StringWriter writer = new StringWriter(1048576);
            char[] buffer = new char[1024];
            while (true)
            {
                int read = i.read(buffer);
                for (int a = 0; a < read; a++)
                    writer.write(buffer[a]);
                // The loop stops at end of stream, so output still buffered after process exit is
                // read too.
                if (read < 0)
                    break;
            }

            // Split on new lines and discard useless "reg version" line
            String[] lines = writer.toString().split("\r\n");
            List<String> result = new ArrayList<String>(lines.length / 2);
            for (String line : lines)
            {
                if (line.trim().length() > 0 &
                            !line.startsWith("! REG.EXE VERSION"))
                    result.add(line);
            }

            return result;
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            // The process and its streams are released on every path, including the one that
            // returns null after an exception.
            if (p != null)
                release(p);
        }
    }

    /**
     * Closes all three process streams and then destroys the process; an IOException while closing
     * is ignored, so destroy still runs.
     */
    private static void release(Process p)
    {
        try
        {
            p.getOutputStream().close();
            p.getInputStream().close();
            p.getErrorStream().close();
        }
        catch (IOException e)
        {
        }
        p.destroy();
    }

    public static void main(String[] args)
    {
        for (String s : RegistryReader.getKeys("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion").keySet())
            System.err.println(s.toString());
    }
}

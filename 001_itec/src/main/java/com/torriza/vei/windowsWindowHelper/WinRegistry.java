package com.torriza.vei.windowsWindowHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads keys of the Windows registry given by a root handle (HKEY_CURRENT_USER 0x80000001,
 * HKEY_LOCAL_MACHINE 0x80000002) and a path, through WindowsRegistryReader's reg query. The view
 * flag (0x100 the 64-bit, 0x200 the 32-bit view) is not handed on: reg reads the native view, where
 * the 32-bit keys stand under Wow6432Node.
 */
public class WinRegistry
{
    private static String path(int hkey, String key)
    {
        return (hkey == 0x80000001 ? "HKEY_CURRENT_USER\\" : "HKEY_LOCAL_MACHINE\\") + key;
    }

    /**
     * @return the names of the key's subkeys; none when the key is missing
     */
    public static List<String> readStringSubKeys(int hkey, String key, int wow)
    {
        return WindowsRegistryReader.getChildren(path(hkey, key));
    }

    /**
     * @return the key's text values by name
     */
    public static Map<String, String> readStringValues(int hkey, String key, int wow)
    {
        Map<String, String> values = new HashMap<String, String>();
        for (Map.Entry<String, Object> value : WindowsRegistryReader.getKeys(path(hkey, key)).entrySet())
        {
            if (value.getValue() instanceof String)
            {
                values.put(value.getKey(), (String)value.getValue());
            }
        }
        return values;
    }
}

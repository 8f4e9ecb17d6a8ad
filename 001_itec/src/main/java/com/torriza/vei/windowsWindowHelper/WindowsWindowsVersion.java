package com.torriza.vei.windowsWindowHelper;

/**
 * The version of Windows the JVM runs on.
 */
public class WindowsWindowsVersion
{
    /**
     * @return the major Windows version (5 for XP, 6 for Vista to 8.1, 10 for 10 and 11), or 0
     *         when the operating system is not Windows
     */
    public static int getWindowsVersion()
    {
        if (!System.getProperty("os.name").startsWith("Windows")) {
            return 0;
        }
        return Integer.parseInt(System.getProperty("os.version").split("\\.")[0]);
    }
}

/*
 * Reads a Windows file's version resource through JNA and the system Version library.
 * getExecutableVersion first asks for the resource size, then fills a native buffer of that size.
 * It then queries the root block "\\", which points at a VS_FIXEDFILEINFO. The two 32-bit
 * file-version words are split into four 16-bit numbers and joined with dots. It returns "" when
 * the file has no version resource or the query fails.
 */
package com.torriza.vei.quebec.launcher;

import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;
import com.sun.jna.win32.W32APIOptions;

import java.io.IOException;

/**
 * This class uses JNA to retrieve version information about a file.
 *
 */
public class FileVersionInfo {
	/*
    BOOL WINAPI GetFileVersionInfo(
    				  _In_       LPCTSTR lptstrFilename,
					    _Reserved_ DWORD dwHandle,
					    _In_       DWORD dwLen,
					    _Out_      LPVOID lpData
					  );
					  */

	/*
	 BOOL WINAPI VerQueryValue(
	  __in        LPCVOID pBlock,
	  __in        LPCTSTR lpSubBlock,
	  __out       LPVOID *lplpBuffer,
	  __out       PUINT puLen
	);
	*/
	interface Version extends Library {
	
	  /**
	   * Loaded when the interface is first used, with Unicode options so that Java Strings are
	   * passed as wide strings to the W functions. Where the library cannot be found, the load
	   * throws UnsatisfiedLinkError.
	   */
	  Version INSTANCE = Native.loadLibrary("Version",Version.class, W32APIOptions.UNICODE_OPTIONS);
	
	  /**
	   * The GetFileVersionInfoSize function determines whether the operating system can retrieve version information for a specified file.
	   */
	  int GetFileVersionInfoSizeW(
	   String lptstrFilename,
	   int dwHandle
	  );
	
	  /**
	   * The GetFileVersionInfo function retrieves version information for the specified file.
	   */
	  boolean GetFileVersionInfoW(
	   String filename,
	   int handle,
	   int len,
	   Pointer data
	  );
	
	  /**
	   * The VerQueryValue function retrieves specified version information from the specified version-information resource. 
	   */
	  int VerQueryValueW(
	   Pointer block,
	   String subBlock,
	   PointerByReference lplpBuffer,
	   IntByReference puLen
	  );
	}
	
	 public static String getExecutableVersion(String filePath_) {
	        String format = "";
	        // A size of 0 means no version information could be found, so the method returns ""
	        // before allocating anything.
	        int size = Version.INSTANCE.GetFileVersionInfoSizeW(filePath_, 0);
	        if (size == 0) {
	        	return format;
	        }
 
	        byte [] bl = new byte[size];
	        // A native block of size bytes, which GetFileVersionInfoW fills and VerQueryValueW
	        // then reads from.
	        Memory m = new Memory(bl.length);

	        PointerByReference versionInfoPtrPtr = new PointerByReference();
	        IntByReference puLenByRef = new IntByReference();

	        Version.INSTANCE.GetFileVersionInfoW(filePath_, 0, size, m);

	        // The Java literal "\\" is a single backslash, which names the root block that holds
	        // the fixed file info. A zero return or a null result pointer ends with "".
	        if (Version.INSTANCE.VerQueryValueW(m, "\\", versionInfoPtrPtr, puLenByRef) == 0 || versionInfoPtrPtr.getValue() == null) {
	        	return format;
	        }

	        FileVersionInfo.VS_FIXEDFILEINFO vinfoDerefed = new FileVersionInfo.VS_FIXEDFILEINFO(versionInfoPtrPtr.getValue());
	        // The structure points into m. read copies the native bytes into the Java fields in
	        // the order set by FieldOrder.
	        vinfoDerefed.read();

	        int [] otherVersions = new int[4]; 
	        otherVersions[0] = vinfoDerefed.dwFileVersionMS >>> 16; 
	        otherVersions[1] = vinfoDerefed.dwFileVersionMS & 0xffff; 
	        otherVersions[2] = vinfoDerefed.dwFileVersionLS >>> 16; 
	        otherVersions[3] = vinfoDerefed.dwFileVersionLS & 0xffff; 
 
	        int i = 0;
	        while(i < otherVersions.length){
	        	// The i++ runs before the condition is tested, so the check already sees the next
	        	// index. A dot therefore follows only parts 0 to 2.
	        	format += otherVersions[i++] + ((i<otherVersions.length)?".":"");
	        }
	        return format;
	 }
	
    /**
     * Runs against a fixed path. It prints the joined version, then repeats the same native calls
     * without the size and pointer checks and prints each of the four parts on its own line.
     */
    public static void main(String[] arg) throws IOException {
        System.out.println(getExecutableVersion("C:\\Test\\ProxyTest.exe"));
    	
        int size = Version.INSTANCE.GetFileVersionInfoSizeW("C:\\Test\\ProxyTest.exe", 0);

        byte [] bl = new byte[size];
        Memory m = new Memory(bl.length);

        PointerByReference versionInfoPtrPtr = new PointerByReference();
        IntByReference puLenByRef = new IntByReference();

        Version.INSTANCE.GetFileVersionInfoW("C:\\Test\\ProxyTest.exe", 0, size, m);

        Version.INSTANCE.VerQueryValueW(m, "\\", versionInfoPtrPtr, puLenByRef);

        FileVersionInfo.VS_FIXEDFILEINFO vinfoDerefed = new FileVersionInfo.VS_FIXEDFILEINFO(versionInfoPtrPtr.getValue());
        vinfoDerefed.read();

        int [] otherVersions = new int[4]; 
        otherVersions[0] = vinfoDerefed.dwFileVersionMS >>> 16; 
        otherVersions[1] = vinfoDerefed.dwFileVersionMS & 0xffff; 
        otherVersions[2] = vinfoDerefed.dwFileVersionLS >>> 16; 
        otherVersions[3] = vinfoDerefed.dwFileVersionLS & 0xffff; 

        for(int i = 0; i < otherVersions.length; i++){
                System.out.println(otherVersions[i]);
        }
    }


    /**
     * FieldOrder gives JNA the native layout of thirteen consecutive DWORDs, each mapped to a
     * signed Java int. That is why words above 0x7FFFFFFF read as negative and need the unsigned
     * handling above.
     */
    @Structure.FieldOrder({ "dwSignature", "dwStrucVersion", "dwFileVersionMS", "dwFileVersionLS", "dwProductVersionMS", "dwProductVersionLS", "dwFileFlagsMask", "dwFileFlags", "dwFileOS", "dwFileType", "dwFileSubtype", "dwFileDateMS", "dwFileDateLS" })
    public static class VS_FIXEDFILEINFO extends Structure {
        // Wraps existing native memory instead of allocating new memory. The fields stay zero
        // until read is called.
        public VS_FIXEDFILEINFO(Pointer memory) {
            super(memory);
        }
        public int dwSignature;
        public int dwStrucVersion;
        public int dwFileVersionMS;
        public int dwFileVersionLS;
        public int dwProductVersionMS;
        public int dwProductVersionLS;
        public int dwFileFlagsMask;
        public int dwFileFlags;
        public int dwFileOS;
        public int dwFileType;
        public int dwFileSubtype;
        public int dwFileDateMS;
        public int dwFileDateLS;
    }
}

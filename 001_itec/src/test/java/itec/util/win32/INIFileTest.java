package itec.util.win32;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class INIFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsSectionsListsAndSingleValues() throws Exception {
		File f = tmp.newFile("RP121032.ini");
		Files.write(f.toPath(), ("; drivers\n[RP1210Support]\nAPIImplementations=SIM32, OTHER\n\n"
				+ "[VendorInformation]\nName=Simulated Adapter\n").getBytes(StandardCharsets.ISO_8859_1));
		INIFile ini = new INIFile(f);
		assertEquals(Arrays.asList("SIM32", "OTHER"), ini.get("RP1210Support", "APIImplementations"));
		assertEquals("Simulated Adapter", ini.getOne("vendorinformation", "NAME"));
		assertNull(ini.get("VendorInformation", "Devices"));
		assertNull(ini.getOne("DeviceInformation1", "DeviceDescription"));
	}
}

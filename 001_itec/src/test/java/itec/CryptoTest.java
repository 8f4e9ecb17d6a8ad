package itec;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CryptoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final byte[] TEXT = "engine serial 79123456\n".getBytes(StandardCharsets.US_ASCII);

	private static String hex(byte[] b, int from, int to) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < to; i++)
			sb.append(String.format("%02X", b[i] & 0xFF));
		return sb.toString();
	}

	@Test
	public void encryptThenDecryptWithKeyAndIvGivesTheInputBack() throws Exception {
		File plain = tmp.newFile(), enc = tmp.newFile(), dec = tmp.newFile();
		Files.write(plain.toPath(), TEXT);
		String key = "000102030405060708090A0B0C0D0E0F", iv = "F0E0D0C0B0A090807060504030201000";
		Crypto.main(new String[] { "-enc", "-in", plain.getPath(), "-out", enc.getPath(), "-key", key, "-iv", iv });
		Crypto.main(new String[] { "-dec", "-in", enc.getPath(), "-out", dec.getPath(), "-key", key, "-iv", iv });
		assertArrayEquals(TEXT, Files.readAllBytes(dec.toPath()));
	}

	@Test
	public void passwordDecryptReadsASaltedInput() throws Exception {
		byte[] salt = { 1, 2, 3, 4, 5, 6, 7, 8 };
		ByteArrayOutputStream pwSalt = new ByteArrayOutputStream();
		pwSalt.write("secret".getBytes(StandardCharsets.US_ASCII));
		pwSalt.write(salt);
		byte[] keyIv = MessageDigest.getInstance("SHA-256").digest(pwSalt.toByteArray());
		File plain = tmp.newFile(), body = tmp.newFile(), salted = tmp.newFile(), dec = tmp.newFile();
		Files.write(plain.toPath(), TEXT);
		Crypto.main(new String[] { "-enc", "-in", plain.getPath(), "-out", body.getPath(), "-key", hex(keyIv, 0, 16), "-iv",
				hex(keyIv, 16, 32) });
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		file.write("Salted__".getBytes(StandardCharsets.US_ASCII));
		file.write(salt);
		file.write(Files.readAllBytes(body.toPath()));
		Files.write(salted.toPath(), file.toByteArray());
		Crypto.main(new String[] { "-dec", "-in", salted.getPath(), "-out", dec.getPath(), "-password", "secret" });
		assertArrayEquals(TEXT, Files.readAllBytes(dec.toPath()));
	}
}

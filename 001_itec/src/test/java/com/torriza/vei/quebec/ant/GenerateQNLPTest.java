package com.torriza.vei.quebec.ant;

import static org.junit.Assert.assertEquals;

import com.torriza.vei.quebec.checker.FileChecker;
import com.torriza.vei.quebec.quebecsettings.QNLP;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.bind.JAXB;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenerateQNLPTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void antTaskWritesLauncherQnlp() throws Exception {
		File dir = tmp.getRoot();
		Files.write(new File(dir, "Blue.zip").toPath(), "app".getBytes(StandardCharsets.US_ASCII));
		Files.write(new File(dir, "jre.zip").toPath(), "jre".getBytes(StandardCharsets.US_ASCII));
		File build = new File(dir, "build.xml");
		Files.write(build.toPath(), ("<project default='qnlp'>"
				+ "<taskdef name='qnlp' classname='" + GenerateQNLP.class.getName() + "'/>"
				+ "<target name='qnlp'><qnlp qnlpPath='${basedir}' applicationTitle='Blue' executableName='Blue.exe'"
				+ " executableAddress='http://localhost/download/Blue.zip' pathToExecutable='${basedir}/Blue.zip' executableVersion='v1.2.15'"
				+ " jreAddress='http://localhost/download/jre.zip' pathToJre='${basedir}/jre.zip' jreVersion='17'"
				+ " nextQnlpAddress='http://localhost/next.qnlp' failAddress='http://localhost/'"
				+ " jnlpAddress='${jnlp.url}' aclPath='http://localhost/secure/acl'/></target></project>")
				.getBytes(StandardCharsets.UTF_8));
		Project project = new Project();
		project.init();
		project.setUserProperty("basedir", dir.getPath());
		ProjectHelper.configureProject(project, build);
		project.executeTarget(project.getDefaultTarget());

		QNLP.INFO info = JAXB.unmarshal(new File(dir, "launcher.qnlp"), QNLP.class).getInformation();
		assertEquals("Blue", info.getTitle());
		assertEquals("1002015", info.getExecutableVersion());
		assertEquals(FileChecker.createChecksum(new File(dir, "Blue.zip").getPath()), info.getExecutableHash());
		assertEquals(FileChecker.createChecksum(new File(dir, "jre.zip").getPath()), info.getJreHash());
		assertEquals(null, info.getJNLPLocation());
		assertEquals("http://localhost/secure/acl", info.getACLLocation());
	}

	@Test
	public void aFourPartVersionIsWrittenAsOneNumber() throws Exception {
		File dir = tmp.getRoot();
		Files.write(new File(dir, "Blue.zip").toPath(), "app".getBytes(StandardCharsets.US_ASCII));
		GenerateQNLP task = new GenerateQNLP();
		task.setQnlpPath(dir.getPath());
		task.setPathToExecutable(new File(dir, "Blue.zip").getPath());
		task.setPathToJre(new File(dir, "Blue.zip").getPath());
		task.setExecutableVersion("3.1.2.4");
		task.execute();
		assertEquals("3001002004", JAXB.unmarshal(new File(dir, "launcher.qnlp"), QNLP.class).getInformation().getExecutableVersion());
	}
}

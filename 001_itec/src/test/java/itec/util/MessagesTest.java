package itec.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessagesTest {

	private final Messages messages = Messages.getMessages(com.torriza.vei.adapter.Resources.class);

	@Test
	public void fillsTheBundleTextWithItsArguments() {
		assertEquals("Playback is not supported for the CAN protocol.",
				messages.msg("Protocol.Playback_not_supported", "CAN"));
		assertEquals("Connect with the USB cable using J1939",
				messages.msg("RP1210AMenuItem.Connect_with_the_cable", new Object[] { "USB", "J1939" }));
	}

	@Test
	public void marksAMissingKeyAndFindsTheKeyOfAShownText() {
		assertEquals("!No.such_key!", messages.msg("No.such_key"));
		assertEquals("Source Address", messages.getUS(messages.msg("ModuleTableModel.source_address")));
	}
}

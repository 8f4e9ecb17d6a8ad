/*
 * Queues work records as signed files in the application's WAC directory and submits them later.
 * queueWac builds a WacDataFile from the vehicle data, the logged-on user, the dealer values saved
 * by DealerInformationDialog and any keystrokes, then writes it through SignedObj using its WAC
 * string as the file name. getRequests reads every file back with the same signing key name and
 * deletes the files it cannot read. process submits the requests that have no id yet and rewrites
 * each one in place. A single shared instance is reached through getInstance.
 */
package com.torriza.vei.blue.wac;

import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.base.Throwables;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.internationaldelivers.evalue.service_kb_cust.iknowdataservice.IKNowDataService;
import com.internationaldelivers.evalue.service_kb_cust.iknowdataservice.IKNowDataServiceSoap;
import com.torriza.io.SignedObj;
import com.torriza.vei.blue.Resources;

import itec.blue.Blue;
import itec.util.Messages;
import itec.util.ProgressListener;
import itec.util.servlet.EnvProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.ws.BindingProvider;

import org.apache.log4j.Logger;

public class WacProcessor {
	private static final Messages messages = Messages.getMessages(Resources.class);

	private WacProcessor() {
	}

	// Singleton property.
	private static WacProcessor instance = new WacProcessor();

	public static WacProcessor getInstance() {
		return instance;
	}

	public void queueWac(String vin, String engineSerialNumber, String mileage, List<WacDataFile.KeyStroke> keyStrokes, Calendar start, Calendar end) throws IOException {

		final WacDataFile.Vehicle vehicle = new WacDataFile.Vehicle(
				vin,
				vin.substring(vin.length() - 8),// chassis
				engineSerialNumber,
				mileage);

		String logonUserId = null;
		try {
			logonUserId = Blue.getInstance().getLogonUserId();
		}
		catch (Throwable t) {
			logger.warn("Unable to get UserID.", t);
		}

		final WacDataFile.User user = new WacDataFile.User(
				logonUserId,
				DealerInformationDialog.getDealerLocation(),
				DealerInformationDialog.getDealerAccount());

		// The record time is taken now, and it feeds the WAC string that names the file.
		final WacDataFile wacDataFile = new WacDataFile(
				Calendar.getInstance(),
				user,
				vehicle,
				new WacDataFile.UpdateInfo(
						"SMX", // toolId
						start,
						end));

		// add keystrokes
		if (keyStrokes != null) {
			for (WacDataFile.KeyStroke keyStroke : keyStrokes) {
				wacDataFile.add(keyStroke);
			}
		}

		write(new WacRequest(wacDataFile));
	}

	/**
	 * The same name both signs in write and verifies in getRequests, so the two must stay in step.
	 */
	private final String signingKeyName = getClass().getName() + " 1";
	static final String KEY_ID = "00000000-0000-0000-0000-000000000000";

	private void write(WacRequest request) throws IOException {
		// The file name is the record's WAC string, so writing a request whose WAC is unchanged
		// overwrites its earlier file.
		final OutputStream out = new FileOutputStream(new File(getWacDir(), request.getWacDataFile().getWac()));
		try {
			SignedObj.marshal(request, signingKeyName, out);
		}
		catch (Throwable t) {
			// An IOException is rethrown as is. Other checked exceptions are wrapped in a
			// RuntimeException, while runtime exceptions and errors pass through unchanged.
			Throwables.propagateIfInstanceOf(t, IOException.class);
			throw Throwables.propagate(t);
		}
		finally {
			out.close();
		}
	}

	static final Logger logger = Logger.getLogger(WacProcessor.class);

	IKNowDataServiceSoap getIKNowDataService() {
		try {
			final IKNowDataService iknds = new IKNowDataService();
			final IKNowDataServiceSoap soap = iknds.getIKNowDataServiceSoap();

			// The endpoint comes from the environment property named after this class plus
			// .address, falling back to the built-in address. Any failure while building the
			// client is rethrown unchecked.
			final BindingProvider bp = (BindingProvider)soap;
			// @formatter:off
			bp.getRequestContext().put(
					BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
					EnvProperties.get(WacProcessor.class.getName() + ".address",
					"https://service.example/service_kb_cust/iKNowDataService/iKNowDataService.asmx"));
			// @formatter:on
			return soap;
		}
		catch (Throwable t) {
			throw Throwables.propagate(t);
		}
	}

	public List<WacRequest> getRequests() {
		// Lists.newArrayList forces the lazy transform, so every file is read, and any unreadable
		// one deleted, before this returns. Failed reads yield null, which the notNull filter
		// drops.
		return Lists.newArrayList(
				Iterables.filter(
						Iterables.transform(
								Arrays.asList(getWacDir().listFiles()),
								new Function() {
									public WacRequest readRequest(File file) {
										try {
											InputStream in = null;
											try {
												in = new FileInputStream(file);
												final WacRequest request
														= SignedObj.unmarshal(WacRequest.class, signingKeyName, in);
												return request;
											}
											finally {
												if (in != null) {
													try {
														in.close();
													}
													catch (IOException e) {
														// ignored
													}
												}
											}
										}
										catch (ClassCastException e) {
											// Each of these four failure kinds deletes the file so
											// it is not read again on later calls. Other
											// exceptions propagate out of getRequests.
											logger.warn("failed to read file:" + file.getName() + ". Deleting.", e);
											file.delete();
										}
										catch (IOException e) {
											logger.warn("failed to read file:" + file.getName() + ". Deleting.", e);
											file.delete();
										}
										catch (NoSuchAlgorithmException e) {
											logger.warn("failed to read file:" + file.getName() + ". Deleting.", e);
											file.delete();
										}
										catch (JAXBException e) {
											logger.warn("failed to read file:" + file.getName() + ". Deleting.", e);
											file.delete();
										}

										return null;
									};

									@Override
									public Object apply(Object o) {
										return readRequest((File)o);
									}
								}),
						Predicates.notNull()));
	}

	private File getWacDir() {
		return Blue.getInstance().getWacDir();
	}

	public void process(ProgressListener pl) throws IOException {
		final List<WacRequest> requests = getRequests();

		pl.setRange(0, requests.size());

		// Cancellation is checked before each request, so a cancel takes effect before the next
		// submission rather than during one.
		for (int step = 0; !pl.isCanceled() && step < requests.size(); ++step) {
			final WacRequest request = requests.get(step);

			// Requests that already carry an id are skipped, and progress is reported only for the
			// ones submitted.
			if (request.getId() == null) {
				pl.setProgress(
						messages.msg("WacProcessor.processing_", request.getWacDataFile().getWac()),
						step);
				request.submit();
				// Rewriting after submit stores the request as it now stands under the same WAC
				// file name, replacing the queued copy.
				write(request);
			}
		}
	}

	public void delete(WacRequest wac) {
		// Removes the file named by the request's WAC string.
		new File(getWacDir(), wac.getWacDataFile().getWac()).delete();
	}

}

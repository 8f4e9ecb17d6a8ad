/*
 * Declares listing VETS types, reading vehicle events for a type, and finding a type by its type,
 * SPN and FMI numbers. A VETSType carries two value descriptions whose units are looked up in the
 * database, and its newResult decodes one record of a byte frame into a VETSResult holding three
 * display strings.
 */
package itec.v.elec.engine.feature;

import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.uom.INumericValidator;
import com.torriza.vei.vehicle.uom.IUnit;
import com.torriza.vei.vehicle.uom.IValueInfo;

import itec.denim.DataAccess;
import itec.denim.Unit;
import itec.util.Messages;
import itec.v.RangeValidator;
import itec.v.ValueInfo;
import itec.v.elec.Resources;
import itec.v.elec.engine.EngineFeature;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public interface VETSFeature extends EngineFeature {
	public static class VETSResult {
		private final VETSType type;
		private static final Messages msg = Messages.getMessages(Resources.class);
		private final String data1;
		private final String data2;
		private final String time;

		/**
		 * Record layout from offset: bytes 0-1 and 2-5 are little-endian unsigned values, the
		 * first shown without unit and the second with it, and bytes 6-11 hold the time, so the
		 * frame needs offset+12 bytes for the date form and offset+10 for the hours form.
		 */
		public VETSResult(VETSType type, byte[] data, int offset, ValueInfo vi1, ValueInfo vi2) {
			this.type = type;
			long data1Value = ((0xFF & data[offset + 0]) | ((0xFF & data[offset + 1]) << 8));
			@SuppressWarnings("unchecked")
			INumericValidator<Long, ?> iNumericValidator = (INumericValidator<Long, ?>) vi1.getValidator();
			data1 = iNumericValidator.rawToDisplayString(data1Value);
			// The top byte is widened to long before shifting so values from 0x80 up do not make
			// the sum negative.
			long data2Value = ((0xFF & data[offset + 2]) | ((0xFF & data[offset + 3]) << 8) | ((0xFF & data[offset + 4]) << 16) | ((long) (0xFF & data[offset + 5]) << 24));
			data2 = vi2.rawToDisplayStringWithUnit(data2Value);
			// A byte 6 of 250 or more selects base-250 digits at bytes 7-9 counting twentieths of
			// an hour: 10, 2, 0 gives 510, printed as 25.50.
			if ((data[offset + 6] & 0xFF) >= 250) {
				int hours_20 = (data[offset + 7] & 0xFF) + (data[offset + 8] & 0xFF) * 250 + (data[offset + 9] & 0xFF) * 62500;
				time = new DecimalFormat("0.00").format(hours_20 / (double) 20);
			} else {
				// Otherwise the time is a GMT date: seconds are byte 6 over 4, day is byte 9 over
				// 4, month is made zero-based for Calendar, and year counts from 1985.
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
				cal.set((data[offset + 11] & 0xFF) + 1985, (data[offset + 10] & 0xFF) - 1, (data[offset + 9] & 0xFF) / 4, data[offset + 8] & 0xFF,
						data[offset + 7] & 0xFF, (data[offset + 6] & 0xFF) / 4);
				time = new SimpleDateFormat(msg.msg("Global.DT_FORMAT")).format(cal.getTime());
			}

		}

		public VETSType getType() {
			return type;
		}

		public String getData1() {
			return data1;
		}

		public String getData2() {
			return data2;
		}

		public String getTime() {
			return time;
		}
	}

	static final int RESET_VETS_PGN = 0xFF41;

	public static class VETSType {
		private final int type;
		private final int spn;
		private final int fmi;

		public int getType() {
			return type;
		}

		public int getSpn() {
			return spn;
		}

		public int getFmi() {
			return fmi;
		}

		public ValueInfo getValueInfo1() {
			return valueInfo1;
		}

		public ValueInfo getValueInfo2() {
			return valueInfo2;
		}

		private final ValueInfo valueInfo1 = new ValueInfo();
		private final ValueInfo valueInfo2 = new ValueInfo();

		private final String name;

		/**
		 * Units are looked up by name through the shared entity manager, so construction needs
		 * database access; the two ranges are 0-65535 and 0-0xffffffff.
		 */
		@SuppressWarnings("rawtypes")
		public VETSType(int type,
				int spn,
				int fmi,
				String config1,
				String display1,
				String config2,
				String display2,
				String name) {
			this.type = type;
			this.spn = spn;
			this.fmi = fmi;
			valueInfo1.setConfigType(IValueInfo.ValueType.U16);
			@SuppressWarnings("unchecked")
			IUnit configUnit1 = Unit.find(DataAccess.getInstance().getEntityManager(), config1);
			valueInfo1.setValidator(new RangeValidator(0l,
					0l,
					65535l,
					configUnit1,
					Unit.find(DataAccess.getInstance().getEntityManager(), display1)));
			valueInfo2.setConfigType(IValueInfo.ValueType.U32);
			@SuppressWarnings("unchecked")
			IUnit configUnit2 = Unit.find(DataAccess.getInstance().getEntityManager(), config2);
			valueInfo2.setValidator(new RangeValidator(0l,
					0l,
					0xffffffffl,
					configUnit2,
					Unit.find(DataAccess.getInstance().getEntityManager(), display2)));
			this.name = name;
		}

		/**
		 * An overload, not Object.equals: it matches raw type, SPN and FMI numbers.
		 */
		public boolean equals(int type, int spn, int fmi) {
			return this.type == type && this.spn == spn && this.fmi == fmi;

		}

		public String getName() {
			return name;
		}

		public VETSResult newResult(byte[] frame, int offset) {
			return new VETSResult(this, frame, offset, valueInfo1, valueInfo2);
		}

		public IUnit getDisplayUnits() {
			return valueInfo1.getDisplayUnit();
		}
	}

	public List<VETSType> getVETSTypes();
	
	public List<VETSResult> getVehicleEvents(VETSType type);
	
	public VETSType getVETSType(int type, int spn, int fmi);

	IGlobal findSParameter(int ptid, int pid);
}

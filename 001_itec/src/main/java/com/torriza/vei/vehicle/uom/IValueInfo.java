/*
 * Describes how a value is held in raw form, converted for display, validated, and packed into or
 * unpacked from bytes. ValueType lists the primitive encodings a value can use. Each encoding
 * records a C type name, signedness, bit width, a digit count, whether it is integral, its numeric
 * range and whether it is BCD.
 */
package com.torriza.vei.vehicle.uom;

public interface IValueInfo extends Cloneable {
	
	public enum ValueType {
		
		/**
		 * Constructor arguments are, in order: C type name, signed, bit width, digits, integer,
		 * minimum, maximum, BCD. Declaration order also decides which constant find returns.
		 */
		U16("unsigned short", false, 16, 5, true,
				0, 65535.0,
				false),
		S16("short", true, 16, 5, true, -32768.0, 
                          32767.0, false),
		CHAR("char", false, 8, 0, true, 
				0, 
				            255.0, 
				false),
		U8("unsigned byte", false, 8, 3, true, 
				0, 
	                           255.0, 
				false),
		S8("byte", true, 8, 3, true, -128.0, 
	                          127.0, 
				false),
		U24("unsigned int", false, 24, 8, true,
				0,
				            16777215.0, 
				false),
		U32("unsigned int", false, 32, 10, true,
				0,
	                               4294967295.0, 
				false),
		S32("int", true, 32, 10, true, -2147483648.0, 
	                          2147483647.0, 
				false),
		F32("float", true, 32, 7, false,
				-Float.MAX_VALUE, Float.MAX_VALUE, 						
				false),
		U64("unsigned long long", false, 64, 20, true,         
                                      0, 
		                                 1.8446744073709552E19, 
				false),
		S64("long long", true, 64, 20, true,       -9.223372036854776E18, 
                                          9.223372036854776E18, 
				false),
		F64("double", true, 64, 16, false, 
				-Double.MAX_VALUE, Double.MAX_VALUE, 
				false),
		U1("1 bit", false, 1, 1, true, 0, 1.0, 
				false),
		U2("2 bits", false, 2, 1, true, 0, 3.0, 
				false),
		U3("3 bits", false, 3, 1, true, 0, 7.0, 
				false),
		U4("4 bits", false, 4, 2, true, 0, 15.0,
				 false),
		U5("5 bits", false, 5, 2, true, 0, 31.0,
				 false),
		U6("6 bits", false, 6, 2, true, 0, 63.0, 
				false),
		U7("7 bits", false, 7, 3, true, 0, 127.0,
				false),
		U12("12 bits", false, 12, 4, true, 0, 4095.0,
				 false),
		BCD8("1 byte BCD", false, 8, 2, true, 0, 
				               99.0, true),       
		BCD16("2 byte BCD", false, 16, 4, true, 0,  
				               9999.0, true),       
		BCD24("3 byte BCD", false, 24, 6, true, 0,  
				               999999.0, true),       
		BCD32("4 byte BCD", false, 32, 8, true, 0,  
				               99999999.0, true),       
		BCD40("5 byte BCD", false, 40, 10,true, 0,  
				               9999999999.0, true),       
		BCDSTRING("bcdstring", false, 8,  0, true, 0,  
				               255.0, true), 		

		;
		/**
		 * Returns the first constant in declaration order that matches the width, signedness and
		 * integrality and has a non-zero digit count, or null if none matches. CHAR and BCDSTRING
		 * have zero digits, so find never returns them. For example, find(8, false, true) skips
		 * CHAR and returns U8 ahead of BCD8, and find(16, false, true) returns U16 ahead of BCD16.
		 */
		public static ValueType find(final int bitwidth, 
				final boolean signed, final boolean integer) {
			for (ValueType v: values()) {
				if ((v.bitWidth == bitwidth) && (v.signed == signed) 
						&& (v.integer == integer) && (v.digits > 0))
					return v;
			}
			return null;
		}
		
		private final String cType;
		private final boolean signed;
		private final int bitWidth;
		private final int digits;
		private final boolean integer;
		private final boolean bcd;
		private final double maxValue;
		private final double minValue;
		
		ValueType(final String cType, 
				  final boolean signed, 
				  final int bitwidth,
				  final int digits,
				  final boolean integer,
				  final double minValue,
				  final double maxValue,
				  final boolean bcd) {
			this.signed = signed;
			this.bitWidth = bitwidth;
			this.digits = digits;
			this.cType = cType;
			this.integer = integer;
			this.minValue = minValue;
			this.maxValue = maxValue;
			this.bcd = bcd;
		}

		public int getBitWidth() {
			return bitWidth;
		}
		
		/**
		 * Rounds the bit width up to whole bytes: U1 gives 1 + 0/8 = 1, U12 gives 1 + 11/8 = 2,
		 * and BCD40 gives 1 + 39/8 = 5.
		 */
		public int getByteWidth() {
			return 1 + (getBitWidth() - 1)/8;
		}

		public String getCType() {
			return cType;
		}
		
		public int getDigits() {
			return digits;
		}
		
		
		public double getMaxValue() {
			return maxValue;
		}
		
		public double getMinValue() {
			return minValue;
		}
		
		public boolean isBcd() {
			return bcd;
		}
		
		public boolean isInteger() {
			return integer;
		}
		
		public boolean isSigned() {
			return signed;
		}
		
	}
	
	/**
	 * Makes Object.clone public and narrows its return type to this interface, so callers need no
	 * cast.
	 */
	public IValueInfo clone();
	
	public StringBuffer appendValidationString(StringBuffer sb);

	public Object displayToDisplay(Object d);
	
	public Object displayToRaw(Object disp);
	
	public ValueType getConfigType();
	
	public IUnit getDisplayUnit();
	
	public IUnit getRawUnit();

	public IValidator<?,?> getValidator();
	
	public abstract int marshalLength(Object raw) throws MarshalException;
	
	public abstract int getLength();
	
	public abstract void marshalRaw(Object raw, byte[] dest, int offset)
			throws MarshalException;
	
	public abstract boolean rawToBoolean(Object raw);
	
	public UnitValue rawToUnitValue(Number raw);

	abstract public Object rawToDisplay(Object raw);

	abstract public String rawToDisplayString(Object raw);

	abstract public String rawToDisplayStringWithUnit(Object raw);
	
	public abstract Object unmarshalRaw(byte[] bytes, int offset)
			throws MarshalException;

}

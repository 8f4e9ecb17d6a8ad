/*
 * Declares the access-check contract: integer access levels running from DISABLED (-100) to
 * UNAVAILABLE (10000), checked through hasLevel for a given calibration Family, plus a separate
 * check for a Permission. Family lists the calibration families, each with a name, a description
 * and a group, and find maps text back to a constant.
 */
package com.torriza.vei.permission;

public interface Access {
	
	public static final int DISABLED = -100;
	
	public static final int DIAGNOSTIC = -10;
	public static final int EDIT_PROGRAM = 0;
	public static final int ADVANCED = 10;
	public static final int LIMITED = 0;
	public static final int FLEET = 25;
	public static final int TEM = 30;
	public static final int DEALER = 35;
	public static final int PROGRAM_SUPPORT = 40;
	public static final int PLANT = 45;
	public static final int ENGINEERING = 50;
	public static final int SOFTWARE = 55;
	public static final int DEVELOPER = 100;
	public static final int UNAVAILABLE = 10000;
	
	/**
	 * The level is a plain int, so any of the constants above, or any other number, can be passed;
	 * how it is compared against the holder's level is left to implementations.
	 */
	public boolean hasLevel(int level, Family calibrationFamily_);
	public boolean hasPermission(Permission permission);
	
	public enum Family {
		ALL("ALL","All","Internal"), SOME("SOME", "Some", "Internal"), ESC("ESC", "ESC", "ESC") , TELEMATICS("Telematics", "Telematics", "Telematics"), ENGINE("Engine", "Engine", "Engine");
		private Family(String familyName_, String description_, String group_){
			familyName = familyName_;
			description = description_;
			group = group_;
		}
		private final String familyName;
		private final String description;
		private final String group;
		public String getFamilyName() {
			return familyName;
		}
		public String getDescription() {
			return description;
		}
		public String getGroup() {
			return group;
		}
		@Override
		public String toString(){
			return familyName;
		}
		/**
		 * Linear scan comparing s case-insensitively against familyName only, ignoring description
		 * and group. For example, find("esc") returns ESC and an unknown name returns null. A null
		 * s throws NullPointerException.
		 */
		public static Family find(String s) {
			for(Family x : Family.values()){
				if(s.equalsIgnoreCase(x.getFamilyName())){
					return x;
				}
			}
			return null;
		}
	}
	
}

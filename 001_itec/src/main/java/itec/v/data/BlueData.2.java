package itec.v.data;

import com.torriza.vei.blue.Resources;
import com.torriza.vei.vehicle.elec.SGlobal;
import com.torriza.vei.vehicle.uom.IValueInfo;
import itec.util.HashMapK;
import itec.util.MapK;
import itec.util.Messages;
import itec.v.ListValidator;
import itec.v.RangeValidator;
import itec.v.ValueInfo;
import itec.v.ValueValidator;
import itec.v.elec.SResult;
import itec.v.elec.STask;
import itec.v.elec.engine.Engines;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Source of static data
 *
 */

public class BlueData
{
	private static final Messages messages = Messages.getMessages(Resources.class);

	private static MapK<Integer, SResult> resultsById;
	private static MapK<Integer, Collection<SResult>> resultSetsByTestId;
	public static final STask[] tasks;
	/**
	 * Each constant gives a message key, an access level and either engines or child sets. A
	 * constant can only name sets declared above it, so NORTH_AMERICAN_ENGINES must stay after
	 * PREMAXX, MAXX and SCR_ENGINES.
	 */
	public enum BrandEngineSet {
		SCR_ENGINES("EngineSelectionDialog.scr_engines", 0, Engines.b718),		
		PREMAXX("EngineSelectionDialog.pre_maxxforce", 0, Engines.i63BX, Engines.v83BX, Engines.i308, Engines.t444e, Engines.i313, Engines.v126, Engines.v128),
		MAXX("EngineSelectionDialog.north_america", 0,  Engines.v155, Engines.v134, Engines.v152, Engines.v179, Engines.i326, Engines.i334, Engines.i367, Engines.i766, Engines.i783, Engines.b764, Engines.i770),
		GLOBAL("EngineSelectionDialog.global", 0, Engines.P418V50, Engines.i341, Engines.P625V13, Engines.P800V24, Engines.P800V32, Engines.P1090V52, Engines.NP600E3, Engines.NP820E4, Engines.NP600E5, Engines.b716),
		CAT("EngineSelectionDialog.cat", 0, Engines.ct11, Engines.ct15, Engines.ct764, Engines.ct718),
		/**
		 * This is the only set with a non-zero access level (50). Every other set uses 0.
		 */
		ENG_MAXX("EngineSelectionDialog.engineering", 50, Engines.i746),
		MILI("EngineSelectionDialog.mili", 0, Engines.military13),
		PERK("EngineSelectionDialog.perk", 0, Engines.i1300EDI, Engines.i1600EDI),
		JND("EngineSelectionDialog.jnd", 0, Engines.NP820E4, Engines.P1090V52),
		/**
		 * This set holds no engines of its own. Its list is built from PREMAXX, MAXX and
		 * SCR_ENGINES, in that order.
		 */
		NORTH_AMERICAN_ENGINES("EngineSelectionDialog.north_america", 0, PREMAXX,  MAXX, SCR_ENGINES),
		MWM("EngineSelectionDialog.global", 0, Engines.P418V50, Engines.i341, Engines.P625V13, Engines.P800V24, Engines.P800V32, Engines.P1090V52, Engines.NP600E3, Engines.NP820E4, Engines.NP600E5);

		private final List<Engines> engines;
		private final String messageKey;
		private final int accessLevel;
		private List<BrandEngineSet> children;
		
		/**
		 * Child engines go in first, in child order, and duplicates between children are kept. Own
		 * engines are added next, and only if they are not already in the list. For example, with
		 * children {A,B} and {B} and own engines {A,C}, the list is A,B,B,C. The stored list
		 * cannot be modified.
		 */
		private BrandEngineSet(String messageKey, int accessLevel, List<BrandEngineSet> children, List<Engines> engines ) {
			this.messageKey = messageKey;
			this.accessLevel = accessLevel; 
			this.children = children;
			List<Engines> list = new ArrayList<Engines>();
			// The list is built from the children here, but getEngines rebuilds it from the
			// children on every call. Any change to the merge rule must be made in both places.
			if (!children.isEmpty()) {
				//add all child engines to group
				for (BrandEngineSet set : children) {
					for(Engines engine : set.getEngines()) {
						list.add(engine);
					}
				}
			}
			for (Engines et : engines) {
				if(!list.contains(et)) {
					list.add(et);
				}
			}
			this.engines = Collections.unmodifiableList(list);
		}
		
		/**
		 * A constant given only Engines arguments resolves to this overload, so it has no children
		 * and getEngines returns the stored list.
		 */
		private BrandEngineSet(String messageKey, int accessLevel, Engines...engines) {
			this(messageKey, accessLevel, Collections.<BrandEngineSet>emptyList(), Collections.unmodifiableList(Arrays.asList(engines)));
		}
		
		/**
		 * A constant given child sets resolves to this overload. It has no own engines, so its
		 * list is just the children's engines put together.
		 */
		private BrandEngineSet(String name, int accessLevel , BrandEngineSet... children) {
			this(name, accessLevel, Collections.unmodifiableList(Arrays.asList(children)), Collections.<Engines>emptyList());
		}
		
		/**
		 * A set with children returns a new list on each call, so child changes are always
		 * reflected. The list keeps duplicates between children and cannot be modified. A set
		 * without children returns the same stored list every time.
		 */
		public List<Engines> getEngines() {
			if(!children.isEmpty()) {
				List<Engines> list = new ArrayList<Engines>();
				//add all child engines to group
				for (BrandEngineSet set : children) {
					for(Engines engine : set.getEngines()) {
						list.add(engine);
					}
				}
				return Collections.unmodifiableList(list);
			} else {
				return this.engines;
			}
			
		}
		
		public String getName() {
			// The display name is looked up through messages on each call, so it follows the
			// current resource bundle.
			return messages.msg(messageKey);
		}
		
		public int getAccessLevel() {
			return accessLevel;
		}
		
		public List<BrandEngineSet> getChildren() {
			return children;
		}
	}
	
	/**
	 * Passing 0 to getResultSetByTestId returns every registered result, not one group. Any result
	 * code can be found here, including codes that belong to no group. Returns null when no result
	 * has this code.
	 */
	public synchronized static SGlobal getTestResultById(int id) {
    	for (SResult sResult : getResultSetByTestId(0)) {
			if (sResult.getId() == id) {
				return sResult;
			}
		}
		return null;
	}
	
	 /**
	  * The tables are built on the first call and reused after that. The method is synchronized,
	  * so no other caller can see them half built. An id of 0 returns all results. Any other id
	  * returns the results of that test group.
	  */
	 private synchronized static Collection<SResult> getResultSetByTestId(int id) {
        // The readiness check uses resultSetsByTestId, which is assigned only after resultsById is
        // full. If the build throws partway, the next call starts over with a new resultsById.
        if(resultSetsByTestId == null) {
         //then create data
            resultsById = new HashMapK<Integer, SResult>();
            // create results and add to by-id map
            DataItem result = DataItem.UNKNOWN;
            //---- Doser ----
            // DOSER_ST_ERRMSK0 - Doser Stuck.  Pass/Fail
            result = DataItem.DOSER_ST_ERRMSK0;
            // Every doser entry is a single pass/fail value built by makeDoserSTResult. Putting
            // the same code twice in resultsById would replace the earlier entry.
            int offset = SResult.createResultOffset(1,1,0);
            
            String posResult = messages.msg("TorrizaData.succeeded");
            String negResult = messages.msg("TorrizaData.Doser_Stuck");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK1 - Doser Shutoff Stuck
            result = DataItem.DOSER_ST_ERRMSK1;
            offset = SResult.createResultOffset(1,1,1);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.Doser_Shutoff_Stuck");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK10 - Fuel Delivery Pump output too high
            result = DataItem.DOSER_ST_ERRMSK10;
            offset = SResult.createResultOffset(2,1,2);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.FDP_high");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK3 - Valve leaking
            result = DataItem.DOSER_ST_ERRMSK3;
            offset = SResult.createResultOffset(1,1,3);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.Valve_leaking");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK4 - Valve stuck
            result = DataItem.DOSER_ST_ERRMSK4;
            offset = SResult.createResultOffset(1,1,4);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.valve_stuck");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK12 - Injector plugged
            result = DataItem.DOSER_ST_ERRMSK12;
            offset = SResult.createResultOffset(2,1,4);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.injector_plugged");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK6 - Injector leaking
            result = DataItem.DOSER_ST_ERRMSK6;
            offset = SResult.createResultOffset(1,1,6);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.injector_leaking");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));
  
            // DOSER_ST_ERRMSK13 - Biased pressure 1
            result = DataItem.DOSER_ST_ERRMSK13;
            offset = SResult.createResultOffset(2,1,5);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.biased_pressure1");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            // DOSER_ST_ERRMSK14 - Biased pressure 2
            result = DataItem.DOSER_ST_ERRMSK14;
            offset = SResult.createResultOffset(2,1,6);
            posResult = messages.msg("TorrizaData.succeeded");
            negResult = messages.msg("TorrizaData.biased_pressure2");
            resultsById.put(result.getCode(), makeDoserSTResult(result, offset, posResult, negResult));

            //---- ERT ----
            // I783_ERT_RUNUP - ERT Speed Increase, ERT_RUNUP
            ValueInfo vi = new ValueInfo();      
            // Both ERT results share this ValueInfo: unsigned 16-bit, range 0 to 64255, with units
            // ms and s.
            vi.setValidator(new RangeValidator(0L, 0L, 64255L, findUnit("ms"), findUnit("s")));
            vi.setConfigType(IValueInfo.ValueType.U16);
            resultsById.put(DataItem.I783_ERT_RUNUP.getCode(), new SResult(DataItem.I783_ERT_RUNUP.getCode(), messages.msg("TorrizaData.ert_speed_increase"), "ERT_RUNUP", "", vi,
                    SResult.createResultOffset(1, 2, 0)));

            // I783_ERT_RUNDOWN - ERT Speed Decrease, ERT_RUNDOWN
            resultsById.put(DataItem.I783_ERT_RUNDOWN.getCode(), new SResult(DataItem.I783_ERT_RUNDOWN.getCode(), messages.msg("TorrizaData.ert_speed_decrease"), "ERT_RUNDOWN", "", vi,
                    SResult.createResultOffset(3, 2, 0)));

            //---- RCT ----
            vi = new ValueInfo();
            // One ValueInfo is shared by all six cylinder results. If it is changed later, all six
            // change together.
            RangeValidator rv = new RangeValidator(0L, 0L, 64255L, findUnit("RPM/8"), findUnit("RPM"));
            vi.setValidator(rv);
            vi.setConfigType(IValueInfo.ValueType.U16);
            // I783_RCT_CYLINDER1 - Cylinder 1
            resultsById.put(DataItem.I783_RCT_CYLINDER1.getCode(), new SResult(DataItem.I783_RCT_CYLINDER1.getCode(), messages.msg("TorrizaData.rct_cylinder", 1), "RCT_CYLINDER1", "", vi,
                    SResult.createResultOffset(1, 2, 0)));

            // I783_RCT_CYLINDER5 - Cylinder 5
            resultsById.put(DataItem.I783_RCT_CYLINDER5.getCode(), new SResult(DataItem.I783_RCT_CYLINDER5.getCode(), messages.msg("TorrizaData.rct_cylinder", 5), "RCT_CYLINDER5", "", vi,
                    SResult.createResultOffset(3, 2, 0)));

            // I783_RCT_CYLINDER3 - Cylinder 3
            resultsById.put(DataItem.I783_RCT_CYLINDER3.getCode(), new SResult(DataItem.I783_RCT_CYLINDER3.getCode(), messages.msg("TorrizaData.rct_cylinder", 3), "RCT_CYLINDER3", "", vi,
                    SResult.createResultOffset(5, 2, 0)));

            // I783_RCT_CYLINDER6 - Cylinder 6
            resultsById.put(DataItem.I783_RCT_CYLINDER6.getCode(), new SResult(DataItem.I783_RCT_CYLINDER6.getCode(), messages.msg("TorrizaData.rct_cylinder", 6), "RCT_CYLINDER6", "", vi,
                    SResult.createResultOffset(7, 2, 0)));

            // I783_RCT_CYLINDER2 - Cylinder 2
            resultsById.put(DataItem.I783_RCT_CYLINDER2.getCode(), new SResult(DataItem.I783_RCT_CYLINDER2.getCode(), messages.msg("TorrizaData.rct_cylinder", 2), "RCT_CYLINDER2", "", vi,
                    SResult.createResultOffset(9, 2, 0)));

            // I783_RCT_CYLINDER4 - Cylinder 4
            resultsById.put(DataItem.I783_RCT_CYLINDER4.getCode(), new SResult(DataItem.I783_RCT_CYLINDER4.getCode(), messages.msg("TorrizaData.rct_cylinder", 4), "RCT_CYLINDER4", "", vi,
                    SResult.createResultOffset(11, 2, 0)));

            //---- HPPT ----
            // I783_HPPT_STATUS1 - Pressure Increase, Group 1
            vi = new ValueInfo();
            List<ValueValidator> lv = new ArrayList<ValueValidator>();

            // The code is a 2-bit status: 0 normal, 1 too slow, 2 too fast. Code 3 has no label in
            // this list.
            lv.add(new ValueValidator(0L, messages.msg("TorrizaData.Normal")));
            lv.add(new ValueValidator(1L, messages.msg("TorrizaData.Too_slow")));
            lv.add(new ValueValidator(2L, messages.msg("TorrizaData.Too_fast")));

            vi.setValidator(new ListValidator(lv));
            vi.setConfigType(IValueInfo.ValueType.U2);
            resultsById.put(DataItem.I783_HPPT_STATUS1.getCode(), new SResult(DataItem.I783_HPPT_STATUS1.getCode(), messages.msg("TorrizaData.pressure_inc_1"),"HPPT_STATUS1", "", vi,
                    SResult.createResultOffset(1, 1, 0)));

            // I783_HPPT_STATUS2 - Pressure Increase, Group 2
            resultsById.put(DataItem.I783_HPPT_STATUS2.getCode(), new SResult(DataItem.I783_HPPT_STATUS2.getCode(), messages.msg("TorrizaData.pressure_inc_2"),"HPPT_STATUS2", "", vi,
                    SResult.createResultOffset(1, 1, 2)));

            // I783_HPPT_STATUS3 - Pressure Increase, Group 3
            resultsById.put(DataItem.I783_HPPT_STATUS3.getCode(), new SResult(DataItem.I783_HPPT_STATUS3.getCode(), messages.msg("TorrizaData.pressure_inc_3"),"HPPT_STATUS3", "", vi,
                    SResult.createResultOffset(1, 1, 4)));

            // I783_HPPT_STATUS4 - Pressure Increase, Group 4
            resultsById.put(DataItem.I783_HPPT_STATUS4.getCode(), new SResult(DataItem.I783_HPPT_STATUS4.getCode(), messages.msg("TorrizaData.pressure_inc_4"),"HPPT_STATUS4", "", vi,
                    SResult.createResultOffset(1, 1, 6)));

            // I783_HPPT_INCREASE_TIME1 - Pressure Increase Time, Group 1
            vi = new ValueInfo();
            rv = new RangeValidator(0L, 0L, 64255L, findUnit("ms"), findUnit("s"));
            vi.setValidator(rv);
            vi.setConfigType(IValueInfo.ValueType.U16);
            // The time results start at first argument 2 and step by 2 up to 16. This follows the
            // four status entries at position 1.
            resultsById.put(DataItem.I783_HPPT_INCREASE_TIME1.getCode(), new SResult(DataItem.I783_HPPT_INCREASE_TIME1.getCode(), messages.msg("TorrizaData.hppt_inc_1"),"HPPT_INCREASE_TIME1", "", vi,
                    SResult.createResultOffset(2, 2, 0)));

            // I783_HPPT_INCREASE_TIME2 - Pressure Increase Time, Group 2
            resultsById.put(DataItem.I783_HPPT_INCREASE_TIME2.getCode(), new SResult(DataItem.I783_HPPT_INCREASE_TIME2.getCode(), messages.msg("TorrizaData.hppt_inc_2"),"HPPT_INCREASE_TIME2", "", vi,
                    SResult.createResultOffset(4, 2, 0)));

            // I783_HPPT_INCREASE_TIME3 - Pressure Increase Time, Group 3
            resultsById.put(DataItem.I783_HPPT_INCREASE_TIME3.getCode(), new SResult(DataItem.I783_HPPT_INCREASE_TIME3.getCode(), messages.msg("TorrizaData.hppt_inc_3"),"HPPT_INCREASE_TIME3", "", vi,
                    SResult.createResultOffset(6, 2, 0)));

            // I783_HPPT_INCREASE_TIME4 - Pressure Increase Time, Group 4
            resultsById.put(DataItem.I783_HPPT_INCREASE_TIME4.getCode(), new SResult(DataItem.I783_HPPT_INCREASE_TIME4.getCode(), messages.msg("TorrizaData.hppt_inc_4"), "HPPT_INCREASE_TIME4", "", vi,
                    SResult.createResultOffset(8, 2, 0)));

            // I783_HPPT_DECREASE_TIME1 - Pressure Decrease Time, Group 1
            resultsById.put(DataItem.I783_HPPT_DECREASE_TIME1.getCode(), new SResult(DataItem.I783_HPPT_DECREASE_TIME1.getCode(), messages.msg("TorrizaData.hppt_dec_1"),"HPPT_DECREASE_TIME1", "", vi,
                    SResult.createResultOffset(10, 2, 0)));

            // I783_HPPT_DECREASE_TIME2 - Pressure Decrease Time, Group 2
            resultsById.put(DataItem.I783_HPPT_DECREASE_TIME2.getCode(), new SResult(DataItem.I783_HPPT_DECREASE_TIME2.getCode(), messages.msg("TorrizaData.hppt_dec_2"), "HPPT_DECREASE_TIME2", "", vi,
                    SResult.createResultOffset(12, 2, 0)));

            // I783_HPPT_DECREASE_TIME3 - Pressure Decrease Time, Group 3
            resultsById.put(DataItem.I783_HPPT_DECREASE_TIME3.getCode(), new SResult(DataItem.I783_HPPT_DECREASE_TIME3.getCode(), messages.msg("TorrizaData.hppt_dec_3"),"HPPT_DECREASE_TIME3", "", vi,
                    SResult.createResultOffset(14, 2, 0)));

            // I783_HPPT_DECREASE_TIME4 - Pressure Decrease Time, Group 4
            resultsById.put(DataItem.I783_HPPT_DECREASE_TIME4.getCode(), new SResult(DataItem.I783_HPPT_DECREASE_TIME4.getCode(), messages.msg("TorrizaData.hppt_dec_4"),"HPPT_DECREASE_TIME4", "", vi,
                    SResult.createResultOffset(16, 2, 0)));

            //---- AMT ----
            vi = new ValueInfo();
            // A new list is used so the HPPT ListValidator keeps its own three entries.
            lv = new ArrayList<ValueValidator>();

            // Each code has a label: 0 not tested, 1 ok, 2 failed, 3 reserved.
            lv.add(new ValueValidator(0L, messages.msg("TorrizaData.not_tested")));
            lv.add(new ValueValidator(1L, messages.msg("TorrizaData.test_ok")));
            lv.add(new ValueValidator(2L, messages.msg("TorrizaData.test_failed")));
            lv.add(new ValueValidator(3L, messages.msg("Global.reserved")));

            vi.setValidator(new ListValidator(lv));
            vi.setConfigType(IValueInfo.ValueType.U2);

            // The AMT pairs use the same two-bit step in the third argument (0,2,4,6) inside
            // first-argument positions 1 to 3.
            resultsById.put(DataItem.I783_AMT_THROTTLE_ON.getCode(), new SResult(DataItem.I783_AMT_THROTTLE_ON.getCode(), messages.msg("TorrizaData.intake_throttle_on"), "AMT_THROTTLE_ON", "", vi,
                    SResult.createResultOffset(1, 1, 0)));

            resultsById.put(DataItem.I783_AMT_THROTTLE_OFF.getCode(), new SResult(DataItem.I783_AMT_THROTTLE_OFF.getCode(), messages.msg("TorrizaData.intake_throttle_off"), "AMT_THROTTLE_OFF", "", vi,
                    SResult.createResultOffset(1, 1, 2)));

            resultsById.put(DataItem.I783_AMT_EGR_ON.getCode(), new SResult(DataItem.I783_AMT_EGR_ON.getCode(), messages.msg("TorrizaData.egr_valve_on"), "AMT_EGR_ON", "", vi,
                    SResult.createResultOffset(1, 1, 4)));

            resultsById.put(DataItem.I783_AMT_EGR_OFF.getCode(), new SResult(DataItem.I783_AMT_EGR_OFF.getCode(), messages.msg("TorrizaData.egr_valve_off"), "AMT_EGR_OFF", "", vi,
                    SResult.createResultOffset(1, 1, 6)));

            resultsById.put(DataItem.I783_AMT_BOOST1_ON.getCode(), new SResult(DataItem.I783_AMT_BOOST1_ON.getCode(), messages.msg("TorrizaData.boost_con_on", 1), "AMT_BOOST1_ON", "", vi,
                    SResult.createResultOffset(2, 1, 0)));

            resultsById.put(DataItem.I783_AMT_BOOST1_OFF.getCode(), new SResult(DataItem.I783_AMT_BOOST1_OFF.getCode(), messages.msg("TorrizaData.boost_con_off", 1), "AMT_BOOST1_OFF", "", vi,
                    SResult.createResultOffset(2, 1, 2)));

            resultsById.put(DataItem.I783_AMT_BOOST2_ON.getCode(), new SResult(DataItem.I783_AMT_BOOST2_ON.getCode(), messages.msg("TorrizaData.boost_con_on", 2), "AMT_BOOST2_ON", "", vi,
                    SResult.createResultOffset(2, 1, 4)));

            resultsById.put(DataItem.I783_AMT_BOOST2_OFF.getCode(), new SResult(DataItem.I783_AMT_BOOST2_OFF.getCode(), messages.msg("TorrizaData.boost_con_off", 2), "AMT_BOOST2_OFF", "", vi,
                    SResult.createResultOffset(2, 1, 6)));

            resultsById.put(DataItem.I783_AMT_BRAKE_ON.getCode(), new SResult(DataItem.I783_AMT_BRAKE_ON.getCode(), messages.msg("TorrizaData.engine_brake_on"), "AMT_BRAKE_ON", "", vi,
                    SResult.createResultOffset(3, 1, 0)));

            resultsById.put(DataItem.I783_AMT_BRAKE_OFF.getCode(), new SResult(DataItem.I783_AMT_BRAKE_OFF.getCode(), messages.msg("TorrizaData.engine_brake_off"), "AMT_BRAKE_OFF", "", vi,
                    SResult.createResultOffset(3, 1, 2)));
            
            //Fault ID
            resultsById.put(DataItem.FAULT_ID.getCode(), new SResult(DataItem.FAULT_ID.getCode(), messages.msg("I783Engine.fault_id"), "FAULT_ID", "", vi,
                    SResult.createResultOffset(115, 2, 0)));

            // map id groupings to individual tests
            // then create resultSet Map to retrieve from each TestID (retrieved via map lookup from result Map)
            MapK<Integer, Integer[]> groupResultsMap = new HashMapK<Integer, Integer[]>();
            // The group keys (46, 36, 12, 52, 8) are the ids callers pass to getResultSetByTestId.
            // The order of each array sets the order of the returned collection. That order is not
            // the order of registration.
            groupResultsMap.put(46, new Integer[]{DataItem.DOSER_ST_ERRMSK0.getCode(), DataItem.DOSER_ST_ERRMSK1.getCode(),
                    DataItem.DOSER_ST_ERRMSK3.getCode(), DataItem.DOSER_ST_ERRMSK4.getCode(), DataItem.DOSER_ST_ERRMSK6.getCode(),
                    DataItem.DOSER_ST_ERRMSK10.getCode(), DataItem.DOSER_ST_ERRMSK12.getCode(), DataItem.DOSER_ST_ERRMSK13.getCode(),
                    DataItem.DOSER_ST_ERRMSK14.getCode()});  // Doser

            groupResultsMap.put(36, new Integer[]{DataItem.I783_ERT_RUNUP.getCode(), DataItem.I783_ERT_RUNDOWN.getCode()}); // ERT Test

            groupResultsMap.put(12, new Integer[]{DataItem.I783_RCT_CYLINDER1.getCode(), DataItem.I783_RCT_CYLINDER2.getCode(),
                    DataItem.I783_RCT_CYLINDER3.getCode(), DataItem.I783_RCT_CYLINDER4.getCode(),DataItem.I783_RCT_CYLINDER5.getCode(),
                    DataItem.I783_RCT_CYLINDER6.getCode()}); // RCT Test

            groupResultsMap.put(52, new Integer[]{DataItem.I783_HPPT_DECREASE_TIME1.getCode(), DataItem.I783_HPPT_DECREASE_TIME2.getCode(),
                            DataItem.I783_HPPT_DECREASE_TIME3.getCode(), DataItem.I783_HPPT_DECREASE_TIME4.getCode(),
                            DataItem.I783_HPPT_INCREASE_TIME1.getCode(), DataItem.I783_HPPT_INCREASE_TIME2.getCode(), DataItem.I783_HPPT_INCREASE_TIME3.getCode(), DataItem.I783_HPPT_INCREASE_TIME4.getCode(),
                            DataItem.I783_HPPT_STATUS1.getCode(), DataItem.I783_HPPT_STATUS2.getCode(), DataItem.I783_HPPT_STATUS3.getCode(), DataItem.I783_HPPT_STATUS4.getCode()}); // HPPT Test

            groupResultsMap.put(8, new Integer[]{DataItem.I783_AMT_BOOST1_OFF.getCode(), DataItem.I783_AMT_BOOST1_ON.getCode(),
                    DataItem.I783_AMT_BOOST2_OFF.getCode(), DataItem.I783_AMT_BOOST2_ON.getCode(), DataItem.I783_AMT_BRAKE_OFF.getCode(),
                    DataItem.I783_AMT_BRAKE_ON.getCode(), DataItem.I783_AMT_EGR_OFF.getCode(), DataItem.I783_AMT_EGR_ON.getCode(),
                    DataItem.I783_AMT_THROTTLE_OFF.getCode(), DataItem.I783_AMT_THROTTLE_ON.getCode()});

            // This is assigned only after resultsById is complete, because the null check above
            // relies on it.
            resultSetsByTestId = new HashMapK<Integer, Collection<SResult>>();
            Collection<SResult> resultSet;

            Set<Integer> ids = groupResultsMap.keySet();
            for(Integer groupId : ids) {
                resultSet = new ArrayList<SResult>();
                // Each code is looked up in resultsById. A code that was never put there gives
                // whatever getK returns for a missing key.
                for(Integer i : groupResultsMap.getK(groupId)) {
                    resultSet.add(resultsById.getK(i));
                }
                resultSetsByTestId.put(groupId, resultSet);
            }
        }
        // An id with no group gives whatever getK returns for a missing key. Id 0 always returns
        // the live values view of resultsById.
        if (id != 0)
            return resultSetsByTestId.getK(id);
        else
            return resultsById.values();
     }

    /**
     * This builds a one-bit result where 0 shows posResult and 1 shows negResult. The name,
     * abbreviation and description come from the DataItem. Only the offset and the two labels
     * change from one doser entry to the next.
     */
    private static SResult makeDoserSTResult(DataItem result, int offset, String posResult, String negResult)
    {
        ValueInfo vi = new ValueInfo();
        vi.setConfigType(IValueInfo.ValueType.U1);

        List<ValueValidator> lv = new ArrayList<ValueValidator>();
        lv.add(new ValueValidator(0L, posResult));
        lv.add(new ValueValidator(1L, negResult));

        vi.setValidator(new ListValidator(lv));
        return new SResult(result.getCode(), result.getName2(), result.getAbbr(), result.getDesc(), vi, offset);
    }
}

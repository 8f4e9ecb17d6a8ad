/*
 * Defines how a fault reports an optional freeze frame. hasFreezeFrame says whether one exists,
 * and getFaultFreezeFrameInformation returns it as a fault code with a list of header values and a
 * map from string keys to lists of state values.
 */
package itec.v.elec.engine;

import com.torriza.vei.vehicle.elec.SGlobal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IFreezeFrameFault {

    boolean hasFreezeFrame();
    FreezeFrameInformation getFaultFreezeFrameInformation();

    /**
     * The getters return the live list and map, so callers fill them in place. Both start empty
     * and are never null.
     */
    final class FreezeFrameInformation {

        private String faultCode;
        private List<SGlobal> headerInformation;
        private Map<String, List<SGlobal>> stateInformation;

        public FreezeFrameInformation(String faultCode) {
            this.faultCode = faultCode;
            this.headerInformation = new ArrayList<>();
            this.stateInformation = new HashMap<>();
        }

        public String getFaultCode() {
            return faultCode;
        }

        public List<SGlobal> getHeaderInformation() {
            return headerInformation;
        }

        public Map<String, List<SGlobal>> getStateInformation() {
            return stateInformation;
        }
    }
}

package itec.v.elec.engine.macros;

import com.torriza.vei.vehicle.elec.SFault;

import org.mozilla.javascript.annotations.JSGetter;

/**
 * Script wrapper for one engine fault: its SPN, FMI, text, status and occurrence count.
 */
public class JSFault extends JSObject {

    private final SFault fault;

    public JSFault(SFault fault) {
        super("Fault");
        this.fault = fault;
    }

    @JSGetter("id")
    public int getId() {
        return fault.getId();
    }

    @JSGetter("spn")
    public int getSpn() {
        return fault.getWhat();
    }

    @JSGetter("fmi")
    public int getFmi() {
        return fault.getHow();
    }

    @JSGetter("message")
    public String getMessage() {
        return fault.getMessage();
    }

    @JSGetter("status")
    public String getStatus() {
        return String.valueOf(fault.getFaultStatus());
    }

    @JSGetter("count")
    public int getCount() {
        return fault.getOccurrenceCount();
    }

    @JSDefault
    public String defaultValue() {
        return fault.getWhat() + "-" + fault.getHow() + " " + fault.getMessage();
    }
}

package itec.v.elec.engine.macros;

import com.torriza.vei.vehicle.SResponse;

import itec.v.elec.STask;

import org.mozilla.javascript.annotations.JSFunction;
import org.mozilla.javascript.annotations.JSGetter;

/**
 * Script wrapper for one engine test: its name, id, result, return code and whether it runs, and
 * start(), which runs it and returns true when it succeeded.
 */
public class JSTest extends JSObject {

    private final STask task;

    public JSTest(STask task) {
        super("Test");
        this.task = task;
    }

    @JSGetter("name")
    public String getName() {
        return task.getName();
    }

    @JSGetter("id")
    public int getId() {
        return task.getId();
    }

    @JSGetter("result")
    public String getResult() {
        return task.getResult();
    }

    @JSGetter("returnCode")
    public int getReturnCode() {
        return task.getReturnCode();
    }

    @JSGetter("active")
    public boolean isActive() {
        return task.isActive();
    }

    @JSFunction("start")
    public boolean start() {
        SResponse response = task.execute();
        return response != null && response.isSuccess();
    }

    @JSDefault
    public String defaultValue() {
        return task.getName();
    }
}

/*
 * Process-wide abstract holder for engine test data, which subclasses supply as results by test id
 * and as task lists per engine. setInstance must run once before getInstance. A second set, or a
 * get before any set, throws IllegalStateException.
 */
package itec.v.elec.engine;

import itec.v.elec.SResult;
import itec.v.elec.STask;

import java.util.Collection;

@Deprecated
public abstract class EngineTestData {
  private static EngineTestData instance;
  
  public abstract Collection<SResult> getResultSetByTestId (int testId);
  
  public abstract Collection<STask> getSupportedTasks (DEngine engine);
  
  public abstract STask[] getActuatorTests (DEngine engine);
  
  public abstract STask[] getKOERActuatorTests (DEngine engine);
  
  public abstract STask[] getCoolantTests (DEngine engine);
  
  public abstract STask[] getKOERDaerationTests (DEngine engine);
  
  public static synchronized EngineTestData getInstance () {
    if (instance == null) {
      throw new IllegalStateException("The engine test data has not been set.");
    }
    return instance;
  }
  
  /**
   * Synchronized together with getInstance. Passing null leaves the holder unset, so a later set
   * is still allowed.
   */
  public static synchronized void setInstance (EngineTestData _instance) {
    if (instance != null) {
      throw new IllegalStateException("Engine test data has already been set.");
    }
    instance = _instance;
  }
}

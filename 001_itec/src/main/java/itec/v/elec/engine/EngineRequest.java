/*
 * A unit of engine work that reports a timestamp and runs via execute.
 */
package itec.v.elec.engine;

public interface EngineRequest {
  public long getTimeStamp ();
  
  public void execute ();
}

package itec.util.j1939;

/**
 * <CODE>SAE_J1939</CODE> anchors the SAE J1939 catalogue <CODE>signals.xml</CODE>, the parameter groups and suspect
 * parameters that lie next to this class.
 */
public class SAE_J1939
{
}

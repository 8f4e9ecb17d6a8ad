package itec.util.adapter;

/**
 * <CODE>RP1210AErrors</CODE> holds the RP1210A error codes.
 */
public interface RP1210AErrors
{
}

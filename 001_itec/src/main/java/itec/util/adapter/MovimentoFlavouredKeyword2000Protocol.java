package itec.util.adapter;

/**
 * <CODE>MovimentoFlavouredKeyword2000Protocol</CODE> is Keyword 2000 with the shorter P3min/P4min timings that the
 * Movimento adapter connects with.
 */
public class MovimentoFlavouredKeyword2000Protocol extends Keyword2000Protocol
{
    public static final MovimentoFlavouredKeyword2000Protocol PROTOCOL = new MovimentoFlavouredKeyword2000Protocol();

    protected MovimentoFlavouredKeyword2000Protocol()
    {
        setP3Min(55);
        setP4Min(5);
    }

    @Override
    public boolean implementsProtocol(Protocol p)
    {
        return p == Protocol.Keyword2000 || super.implementsProtocol(p);
    }
}

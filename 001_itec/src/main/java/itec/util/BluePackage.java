package itec.util;

/**
 * The application packages a licence can name, by brand and package number. Each keeps its
 * licence under its own application id in the licence store.
 */
public enum BluePackage
{
    SMX_PRO(0, 0),
    SMX_LITE(0, 1),
    SMX_MWM(0, 2),
    SMX_MILI(0, 3),
    SMX_FLASH(0, 4),
    SMX_CAT(1, 0),
    SMX_CAT_OLD(1, 1),
    SMX_PERKINS(2, 0),
    SMX_JND(3, 0);

    private final int brandNum;
    private final int packageNum;

    private BluePackage(int brandNum, int packageNum)
    {
        this.brandNum = brandNum;
        this.packageNum = packageNum;
    }

    public int getBrandNum()
    {
        return brandNum;
    }

    public int getPackageNum()
    {
        return packageNum;
    }

    public String getName()
    {
        return name();
    }

    public String getAppId()
    {
        return name();
    }

    /**
     * @return the package with that brand and package number, or null
     */
    public static BluePackage findPackage(int brandNum, int packageNum)
    {
        for (BluePackage p : values())
        {
            if (p.brandNum == brandNum && p.packageNum == packageNum)
                return p;
        }
        return null;
    }
}

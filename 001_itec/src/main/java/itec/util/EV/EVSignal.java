/*
 * Models one signal read from an XML element, with bit position and length, scaling, limits, unit
 * and comment. It holds a raw integer and two listener lists, and each setRawValue or successful
 * setValue stores the value and notifies both lists. getValue turns the raw value into display
 * form. Id, group name and source address come from the owning EVGroup, and ordering and equality
 * rest on group id and name.
 */
package itec.util.EV;

import com.torriza.vei.permission.Access;
import com.torriza.vei.vehicle.elec.IGlobal;
import com.torriza.vei.vehicle.elec.SSignal;
import com.torriza.vei.vehicle.uom.IValueInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.w3c.dom.Element;

public class EVSignal implements SSignal, Comparable<EVSignal>
{
    private String                          name;
    private int                             startBit;
    private int                             length;
    private String                          valueType;
    private double                          initValue;
    private double                          factor;
    private double                          offset;
    private double                          min;
    private double                          max;
    private String                          format;
    private String                          unit;
    private String                          comment;
    private EVGroup                         group;

    /**
     * Starts at 0, because the constructor does not copy initValue into it; only setRawValue
     * changes it.
     */
    private int                             rawValue;

    private List<IGlobal.Listener>          updateListeners;
    private List<IGlobal.Listener>          changeListeners;

    public String getName() { return name; }
    public int getStartBit() { return startBit; }
    public int getLength() { return length; }
    public String getValueType() { return valueType; }
    public double getInitialValue() { return initValue; }
    public double getFactor() { return factor; }
    public double getOffset() { return offset; }
    public double getMin() { return min; }
    public double getMax() { return max; }
    public String getFormat() { return format; }
    public String getUnit() { return unit; }
    public String getComment() { return comment; }
    public EVGroup getEVGroup() { return group; }

    public int getRawValue() { return rawValue; }
    /**
     * Notifies on every call, even when the value is unchanged, update listeners first and then
     * change listeners, each receiving this signal. The lists are iterated directly, so a listener
     * must not add or remove listeners from inside update.
     */
    public void setRawValue(int arg) 
    {
        rawValue = arg;
        
        for (IGlobal.Listener l : updateListeners)
            l.update(this);
        
        for (IGlobal.Listener l : changeListeners)
            l.update(this);
    }
    
    /**
     * A missing or non-numeric value in any attribute parsed as a number makes the parse throw
     * NumberFormatException, so no signal is built.
     */
    public EVSignal(Element e, EVGroup group)
    {
        this.name = e.getAttribute("signalName");
        this.startBit = Integer.parseInt(e.getAttribute("startBit"));
        this.length = Integer.parseInt(e.getAttribute("length"));
        this.valueType = e.getAttribute("valueType");
        this.initValue = Double.parseDouble(e.getAttribute("initValue"));
        this.factor = Double.parseDouble(e.getAttribute("factor"));
        this.offset = Double.parseDouble(e.getAttribute("offset"));
        this.min = Double.parseDouble(e.getAttribute("min"));
        this.max = Double.parseDouble(e.getAttribute("max"));
        this.format = e.getAttribute("format");
        this.unit = e.getAttribute("unit");
        this.comment = e.getAttribute("comment");
        
        this.group = group;
        
        this.updateListeners = new ArrayList<IGlobal.Listener>();
        this.changeListeners = new ArrayList<IGlobal.Listener>();
    }    
    
    /*
     * Implementation of SSignal
     */
    
    public void addUpdateListener(IGlobal.Listener arg0)
    {
        updateListeners.add(arg0);
    }

    /**
     * Accepts only an Integer. Any other type fails the cast and null fails the unboxing, and both
     * are caught to return false without touching the raw value or the listeners; a Long 5L, for
     * example, returns false.
     */
    public boolean setValue(Object arg0) 
    {
        int value;
        try 
        {
            value = (Integer)arg0;
        } 
        catch (Throwable t) 
        {        
            return false;
        }
        setRawValue(value);
        return true;
    }
    
    public void addChangeListener(IGlobal.Listener arg0)
    {
        changeListeners.add(arg0);
    }

    public String getAbbreviation()
    {
        return null;
    }

    public Object getCachedValue()
    {
        return null;
    }

    public String getDescription()
    {
        return getComment();
    }

    public String getGroup()
    {
        return getEVGroup().getName();
    }

    public int getId()
    {
        return getEVGroup().getID();
    }

    public Object getValue()
    {
        // Tries the EVMap name table first and returns the name of the item whose value equals the
        // raw value; if there is no table or no match, the unit decides the form.
        EVNameValuePair pair = (EVNameValuePair) EVMap.getEVNameValuePairMap().getK(getName());
        
        if (pair != null)
        {
            for (EVNameValueItem item : pair.getItems())
                if (item.getValue() == getRawValue())
                    return item.getName();
        }
        
        // A "flag" unit gives TRUE for any nonzero raw value, and an empty unit returns the
        // Integer itself, not a String.
        if (getUnit().equals("flag"))
            return getRawValue() == 0 ? "FALSE" : "TRUE";
        else if (getUnit().equals(""))
            return getRawValue();
        
        // With raw 100, factor 0.5 and offset -40, the value is 10.0, so min 0 and max 250 give
        // "10.0" plus a space and the unit. Raw 600 gives 260.0, which clamps to 250.0.
        return clamp(getMin(),getOffsetValue(),getMax()) + " " + getUnit();
    }

    private double getOffsetValue() { return getRawValue() * getFactor() + getOffset(); }
    
    /**
     * Checks min first, so if min exceeds max, values below min return min and all others return
     * max.
     */
    private double clamp(double min, double value, double max)
    {
        return (value < min) ? min : ((value > max) ? max : value);
    }
    
    public IValueInfo getValueInfo()
    {
        return null;
    }

    public boolean hasReadAccess(Access arg0)
    {
        return true;
    }

    public boolean hasWriteAccess(Access arg0)
    {
        return false;
    }

    public void removeChangeListener(IGlobal.Listener arg0)
    {
        changeListeners.remove(arg0);
    }

    public void removeUpdateListener(IGlobal.Listener arg0)
    {
        updateListeners.remove(arg0);
    }

    public void clearListeners()
    {
        updateListeners.clear();
        changeListeners.clear();
    }

    @Deprecated
    public int getSubId()
    {
        return 0;
    }
    
    /**
     * Orders by group id ascending, then by name within a group.
     */
    public int compareTo(EVSignal o)
    {
        return getId()-o.getId()==0?getName().compareTo(o.getName()):getId()-o.getId();
    }
    
    /**
     * Equality and hashCode use the name alone, so same-named signals in different groups are
     * equal and a hash set keeps only one of them.
     */
    public boolean equals(Object o)
    {
        if (o instanceof EVSignal)
        {
            EVSignal sig = (EVSignal)o;
            return Objects.equals(sig.getName(), this.getName());
        }
        
        return false;
    }

    public int hashCode()
    {
        return Objects.hashCode(this.getName());
    }

    public String getReadErrorMessage() {
        return null;
    }

    public boolean isReadError() {
        return false;
    }

    public int getRefreshRate() {
        return 0;
    }

    public int getSourceAddress() {
        return this.getEVGroup().getSourceAddress();
    }

    public boolean isTimedout() {
        return false;
    }

    public void setWatched(Object arg0, boolean arg1) { /* nothing here */ }
}

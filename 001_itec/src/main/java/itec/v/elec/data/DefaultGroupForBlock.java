/*
 * Plain mutable bean pairing an int block with a group name, storing whatever the setters receive.
 */
package itec.v.elec.data;

@Deprecated
public class DefaultGroupForBlock {

    private int    block;
    /**
     * Stays null until setGroupName is called.
     */
    private String groupName;

    public int getBlock() {
        return block;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}

/*
 * Holds group ids, tables and offsets in the very arrays passed in, without copying them, plus a
 * separate default table.
 */
package unnamed;

public final class TableGroup {
    public final int[] groupIds;
    public final GroupTable[] tables;
    public final int[] offsets;
    public final GroupTable defaultTable;

    public TableGroup(int[] groupIds, GroupTable[] tables, int[] offsets, int[][][] extra, GroupTable defaultTable) {
        this.groupIds = groupIds;
        this.tables = tables;
        this.offsets = offsets;
        this.defaultTable = defaultTable;
    }
}

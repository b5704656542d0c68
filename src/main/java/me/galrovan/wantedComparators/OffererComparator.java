/*
 * Orders data-file entry ids alphabetically and case-sensitively by their Offered-by name, reading
 * the data file from disk for each side of every comparison.
 */
package me.galrovan.wantedComparators;

import java.util.Comparator;

import me.galrovan.wanted.Wanted;

public class OffererComparator implements Comparator<String> {

    private Wanted wanted;

    public OffererComparator(Wanted wanted){
        this.wanted = wanted;
    }

    @Override
    public int compare(String o1, String o2) {
        return wanted.getDataConfiguration().getString(o1 + ".Offered-by")
                .compareTo(wanted.getDataConfiguration().getString(o2 + ".Offered-by"));
    }
}

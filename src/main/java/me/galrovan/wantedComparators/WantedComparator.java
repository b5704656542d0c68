/*
 * Orders data-file entry ids alphabetically and case-sensitively by the wanted player's name
 * stored under Wanted, re-reading the data file for each side of every comparison.
 */
package me.galrovan.wantedComparators;

import java.util.Comparator;

import me.galrovan.wanted.Wanted;

public class WantedComparator implements Comparator<String> {

    private Wanted wanted;

    public WantedComparator(Wanted wanted){
        this.wanted = wanted;
    }

    @Override
    public int compare(String o1, String o2) {
        return wanted.getDataConfiguration().getString(o1 + ".Wanted")
                .compareTo(wanted.getDataConfiguration().getString(o2 + ".Wanted"));
    }
}

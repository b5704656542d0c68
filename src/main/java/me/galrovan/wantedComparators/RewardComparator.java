/*
 * Orders data-file entry ids by their integer Reward, smallest first; a missing Reward reads as 0,
 * and the data file is re-read for every comparison.
 */
package me.galrovan.wantedComparators;

import java.util.Comparator;

import me.galrovan.wanted.Wanted;

public class RewardComparator implements Comparator<String> {

    private Wanted wanted;

    public RewardComparator(Wanted wanted){
        this.wanted = wanted;
    }

    @Override
    public int compare(String o1, String o2) {
        return wanted.getDataConfiguration().getInt(o1 + ".Reward") - wanted.getDataConfiguration().getInt(o2 + ".Reward");
    }
}

/*
 * Orders data-file entry ids by their stored Date, oldest first, parsing with the same dd-MM-yyyy
 * HH:mm:ss pattern WantedPlayer writes; each comparison re-reads the data file twice, and a
 * missing or malformed date throws.
 */
package me.galrovan.wantedComparators;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;

import me.galrovan.wanted.Wanted;

public class DateComparator implements Comparator<String> {

    private Wanted wanted;

    public DateComparator(Wanted wanted){
        this.wanted = wanted;
    }

    @Override
    public int compare(String o1, String o2) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
        return LocalDateTime.parse(wanted.getDataConfiguration().getString(o1 + ".Date"), dateTimeFormatter)
                .compareTo(LocalDateTime.parse(wanted.getDataConfiguration().getString(o2 + ".Date"), dateTimeFormatter));
    }
}

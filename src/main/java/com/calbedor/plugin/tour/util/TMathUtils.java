/*
 * Picks distinct random whole numbers from a range by listing the whole range, shuffling it and
 * taking the first entries.
 */
package com.calbedor.plugin.tour.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Small number helpers.
 */
public class TMathUtils {

    /**
     * Returns count distinct random numbers from min to max (both included), in random order.
     * When the range holds fewer numbers than count, every number of the range is returned once.
     */
    public static int[] getRandomArray(int min, int max, int count) {
        // A reversed range, or a count of zero or less, gives an empty array rather than an error.
        if (max < min || count <= 0) {
            return new int[0];
        }
        // The list holds every number of the range, so memory grows with max - min, not with
        // count.
        List<Integer> numbers = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            numbers.add(i);
        }
        Collections.shuffle(numbers);
        int size = Math.min(count, numbers.size());
        int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            result[i] = numbers.get(i);
        }
        return result;
    }
}

package app.sort;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class KeyComparatorTest {
    private static final Function1<String, Integer> LENGTH = s -> s == null ? null : s.length();

    @Test
    public void sortsByKeyAscendingAndDescendingWithNullKeysLowest() {
        List<String> list = new ArrayList<>(Arrays.asList("ccc", null, "a", "bb"));
        list.sort(new KeyComparator(LENGTH));
        assertEquals(Arrays.asList(null, "a", "bb", "ccc"), list);
        list.sort(new DescendingKeyComparator(LENGTH));
        assertEquals(Arrays.asList("ccc", "bb", "a", null), list);
    }
}

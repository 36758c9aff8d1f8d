package org.welvelio.android.sahar.bean.common;

/**
 * 三个值的组合。
 */
public class Tuple3<A, B, C> {

    public A Item1;
    public B Item2;
    public C Item3;

    public Tuple3(A item1, B item2, C item3) {
        Item1 = item1;
        Item2 = item2;
        Item3 = item3;
    }
}

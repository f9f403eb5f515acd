package org.syvavik.fayton.A_activity;

import java.util.ArrayList;

public class SharedLists {
    public static ArrayList itemList = new ArrayList();
    public static ArrayList secondList = new ArrayList();
    public static ArrayList thirdList = new ArrayList();
}

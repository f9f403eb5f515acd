package org.syvavik.fayton.A_activity;

import java.util.ArrayList;

public class ItemList {
    public ArrayList items = new ArrayList();
}

package org.syvavik.fayton.A_activity;

import java.util.ArrayList;

public class ItemList {
    public ArrayList<com.google.android.gms.maps.model.e> markers = new ArrayList<com.google.android.gms.maps.model.e>();
}
